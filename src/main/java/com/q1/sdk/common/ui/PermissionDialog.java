/*
 * Shows a non-cancelable overlay over the current activity that explains a permission request,
 * with its text and page id taken from a PermissionUi entity. The window is full size, top-centred
 * and undimmed; in portrait it is also shifted down and laid out fullscreen with no limits. show
 * makes the window not focusable and applies immersive mode before it appears, and it reports a
 * missing window to Q1ExceptionManager instead of showing. showPermissionDialog and
 * dismissPermissionDialog act only when the showing state calls for it, so repeated calls do
 * nothing.
 */
package com.q1.sdk.common.ui;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.exception.UnknownEnum;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseReportDialog;
import com.q1.sdk.common.utils.StatusBarUtil;
import com.q1.sdk.core.R;

/**
 * 权限说明对话框
 */
public class PermissionDialog extends BaseReportDialog {
    public String content;
    public String pageId;
    public TextView textView;

    public PermissionDialog(PermissionEntity.PermissionUi permissionEntity) {
        super(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), R.style.WelcomeDialogTheme);
        // The layout is set first so that init, called at the end of the constructor, can find
        // tv_content.
        setContentView(R.layout.dialog_permission);
        Window window = getWindow();
        //设置弹窗位置
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // A zero dim amount leaves the activity behind at full brightness.
        wl.dimAmount = 0.0f;
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        // Both the offset and the fullscreen flags apply only when an activity exists and is in
        // portrait; landscape keeps the plain top-centred layout.
        if (activity != null && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // With TOP gravity this moves the window 50 pixels down from the top edge.
            wl.y = 50;
            wl.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        window.setAttributes(wl);
        //点击外部不会消失
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // With a null entity, content and pageId stay null, so the text view shows nothing and
        // getPageId returns null.
        if (permissionEntity != null) {
            content = permissionEntity.getContent();
            pageId = permissionEntity.getPermissionPageId();

        }
        init();
    }

    public void init() {
        textView = findViewById(R.id.tv_content);
        textView.setText(content);

    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public void show() {
        if (getWindow() == null) {
            Q1ExceptionManager.getInstance().getExceptionListener()
                    .onSdkUnknownException(UnknownEnum.BaseModule.UI, "PermissionDialog show getWindow() == null");
            return;
        }
        // A not-focusable window does not take key input from the activity, and touches outside it
        // go to the window behind.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Immersive mode is applied to the decor view before super.show, so the dialog appears
        // with the system bars already hidden.
        StatusBarUtil.fullScreenImmersive(getWindow().getDecorView());
        super.show();
    }

    public void showPermissionDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissPermissionDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
