/*
 * Receives WeChat callbacks as an activity. On creation and on each activity result it publishes
 * itself on the LiveDataBus channel for doWXHandleIntent, then asks the WeChat community use case
 * to handle its intent. Both entry points run the same two steps in the same order, so subscribers
 * see the activity before the use case processes it.
 */
package com.q1.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.constants.BusForeverConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.usecase.WeChatOpenCommunityUseCase;

public class WXEntryActivity extends Activity {

  public final String TAG = WXEntryActivity.class.getSimpleName();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // LiveData setValue must run on the main thread, which holds here because lifecycle callbacks
    // run there.
    LiveDataBus.get()
        .with(BusForeverConstant.User.doWXHandleIntent, WXEntryActivity.class)
        .setValue(this);
    CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class)
        .doWXHandleIntent(this);

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LiveDataBus.get()
        .with(BusForeverConstant.User.doWXHandleIntent, WXEntryActivity.class)
        .setValue(this);
    CacheFactory.obtainUseCase(WeChatOpenCommunityUseCase.class)
        .doWXHandleIntent(this);
  }
}
