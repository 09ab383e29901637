package com.q1.sdk.common.utils;

import android.content.Context;
import android.provider.Settings;

import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.adapter.MdidAdapter;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;

/**
 * Device ids: the Android id, and the OAID through the MSA id SDK (MdidAdapter).
 */
public class DeviceUtils {

    private static Context context() {
        return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Asks the id SDK for the OAID; the callback gets it (with the VAID as message) when the SDK
     * answers, or a failure when the SDK can't be started.
     */
    public static void getOaidAsyc(final InnerCallback<String> callback) {
        MdidAdapter adapter = new MdidAdapter(new MdidAdapter.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String oaid, String vaid, String aaid) {
                callback.onSuccess(oaid, vaid);
            }
        });
        int ret = adapter.getDeviceIds(context());
        if (ret == -1) {
            callback.onFailure(ret, "oaid sdk init failed");
        }
    }
}
