/*
 * Starts the channel build through ChannelTestSupport and asks Q1PlatformSDK for the channel
 * privacy policy. It then clicks the agree button on the dialog that appears and checks that the
 * callback reports agreement once.
 */
package com.q1.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.channel.ChannelTestSupport;
import com.q1.sdk.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The channel's privacy policy as the game asks for it in the channel build. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.q1.sdk.sandbox.channelprivacy")
public class ChannelPrivacyPolicyTest {

    @Test
    public void channelPolicyShowsAndTheAnswerReachesTheGame() throws Exception {
        ChannelTestSupport.start();
        assertTrue(Q1PlatformSDK.isChannelSDK());

        List<String> answers = new ArrayList<>();
        Q1PlatformSDK.showChannelPrivacyPolicy(new PrivacyPolicyCallback() {
            @Override public void onAgreed() { answers.add("agreed"); }
            @Override public void onRefused() { answers.add("refused"); }
        });
        // Runs the posted work that shows the dialog before the latest dialog is looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The agree button is found by its resource id inside the shown dialog.
        dialog.findViewById(R.id.btn_agree_bc_pr03).performClick();
        ShadowLooper.idleMainLooper();
        // Exactly one entry: onAgreed ran once and onRefused never did.
        assertEquals(List.of("agreed"), answers);
    }
}
