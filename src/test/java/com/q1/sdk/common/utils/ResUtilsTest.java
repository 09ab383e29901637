package com.q1.sdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.constants.enums.LocalMsgEnum;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ChannelPrivacyPolicyDialog;
import com.q1.sdk.core.R;
import com.q1.sdk.core.module.provider.PureUtilTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The SDK's texts and layouts resolve through ResUtils: by id for the local messages, by name for
 * the screens that look their layout up at runtime.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResUtilsTest {

    @Before
    public void setUp() {
        // The SDK's tool layer as its start sets it up, then the application as BizToolTask stores it.
        new PureUtilTask(RuntimeEnvironment.getApplication(), null).run();
        ContextRepository repo = CacheFactory.obtainRepository(ContextRepository.class);
        repo.setApplication(RuntimeEnvironment.getApplication());
        repo.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @Test
    public void localMessagesAndLayoutsByNameResolveToTheAppResources() {
        String agreement = RuntimeEnvironment.getApplication().getString(R.string.q1_common_agreement);
        assertEquals(agreement, LocalMsgEnum.one.msg);
        assertTrue(LocalMsgEnum.contains(agreement));

        ChannelPrivacyPolicyDialog dialog = new ChannelPrivacyPolicyDialog(new PrivacyPolicyCallback() {
            @Override
            public void onAgreed() {
            }

            @Override
            public void onRefused() {
            }
        });
        assertEquals(R.layout.dialog_privacy_policy, dialog.getLayoutResId());
    }
}
