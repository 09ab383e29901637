/*
 * Runs as the launch screen: it starts the Q1 SDK and then hands control to MainActivity. onCreate
 * returns early when the task is only being brought back to the front. Otherwise initQ1Sdk reads
 * the Q1_GAME_PRIVACY meta value to pick one of two privacy callbacks, and ShowPrivateProtocol
 * asks for the channel privacy policy on channel builds. With privacy set to 1, MainActivity
 * starts at once; with any other value it starts only after the user agrees. A refusal in either
 * callback ends the process.
 */
package com.DRALATIA.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.q1.common.util.MetaUtils;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.Q1Callback;

public class LaunchActivity extends Activity {
    private String m_loginType = "Guest";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent0 = getIntent();
        // When an existing task is only brought to the front, this activity closes so the SDK is
        // not set up again and a second MainActivity is not launched.
        if ((intent0.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        initQ1Sdk();//InitSDK
        ShowPrivateProtocol();
    }

    private void initQ1Sdk() {
        // MetaUtils needs the application instance, which YZApplication.onCreate assigns, before
        // the privacy flag can be read.
        MetaUtils.init(YZApplication.getInstance());
        int privacy = MetaUtils.getInt("Q1_GAME_PRIVACY");
        Log.d("YZTag", "Q1_GAME_PRIVACY:" + privacy);
        // A value of 1 launches the game before SDK init and uses the callback that handles
        // refusal only; any other value leaves the launch to mQ1Callback.
        if (privacy == 1) {
            initGame();
            Q1SdkHelper.init(this, mQ1Callback1);
        } else {
            Q1SdkHelper.init(this, mQ1Callback);
        }
    }

    private Q1Callback mQ1Callback = new DefaultCallback() {
        @Override
        public void onAgreePriCallback(boolean isAgree) {
            super.onAgreePriCallback(isAgree);
            Log.d("YZTag", "onAgreePriCallback isAgree:" + isAgree + ",ischannel:" + Q1SdkHelper.isChannelSDK() + "Q1PID()=" + Q1PID());
            // Agreement launches the game; refusal ends the whole process through System.exit(0).
            if (isAgree) {
                initGame();
            } else {
                Log.d("YZTag", "refuse" + isAgree);
                System.exit(0);
            }
        }
    };

    private Q1Callback mQ1Callback1 = new DefaultCallback() {
        @Override
        public void onAgreePriCallback(boolean isAgree) {
            super.onAgreePriCallback(isAgree);
            Log.d("YZTag", "onAgreePriCallback isAgree:" + isAgree + ",ischannel:" + Q1SdkHelper.isChannelSDK() + "Q1PID()=" + Q1PID());
            // In this mode initQ1Sdk has already launched the game, so only refusal is handled
            // here.
            if (!isAgree) {
                Log.d("YZTag", "refuse" + isAgree);
                System.exit(0);
            }
        }
    };

    /**
     * Concatenating with an empty string always yields a non-null result, and an exception from
     * getPid gives an empty string.
     */
    public String Q1PID() {
        try {
            return "" + Q1SdkHelper.getPid();
        } catch (Exception e) {
            Log.d("YZTag", "Q1PID not");
        }
        return "";
    }

    public void Q1UserEventReported(final int MonitorID, final int NameID, final String MonitorName, final int Count, final String Fields, final String ExtA, final String ExtB) {
        try {
            // NameID is sent as its decimal string and the second argument is always empty;
            // exceptions are logged and swallowed so event reporting does not interrupt the
            // caller.
            Q1SdkHelper.trackUserEvent(MonitorID,
                    "",
                    Fields,
                    NameID + "",
                    MonitorName,
                    Count,
                    ExtA,
                    ExtB
            );
        } catch (Exception e) {
            Log.d("YZTag", "Q1Login Q1UserEventReported");
        }
    }

    public void ShowPrivateProtocol() {
        Log.d("YZTag", "ShowPrivateProtocol");
        //显示隐私协议(如果是渠道的Apk）
        if (Q1SdkHelper.isChannelSDK()) {
            // Only channel builds request the channel privacy policy; other builds do nothing
            // here.
            Q1SdkHelper.shouldShowChannelPrivacyPolicy();
        }
    }

    public void initGame() {
        // finish() after starting MainActivity removes the launch screen, so Back does not return
        // to it.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
