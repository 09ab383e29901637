/*
 * Builds its view from dialog_restart with a fixed title; its single button closes the dialog and
 * restarts through the activity it was created with.
 */
package com.q1.mender.patch.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.q1.mender.patch.manager.R;

/** Offers the restart that makes a new patch take effect; confirm relaunches the app in a new process. */
public class RestartDialog extends Dialog {
    private final Activity mActivity;

    public RestartDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_restart);
        // Without cancelling, the confirm button is the only way to close the dialog.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_title)).setText("游戏已更新，请重启游戏");
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                restart();
            }
        });
    }

    private void restart() {
        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(mActivity.getPackageName());
        // Without a launch intent nothing is started, but the activity still finishes and the
        // process still ends.
        if (intent != null) {
            // NEW_TASK with CLEAR_TASK removes the old task's activities, so the relaunch begins
            // at the launcher activity alone.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mActivity.startActivity(intent);
        }
        mActivity.finish();
        // Killing the process makes the relaunch run in a fresh process, where a patch kept on
        // disk can be loaded at start.
        Process.killProcess(Process.myPid());
    }
}
