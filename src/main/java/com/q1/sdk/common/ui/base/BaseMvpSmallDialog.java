/*
 * Base for small, non-cancelable MVP dialogs that also act as a lifecycle owner, so observers can
 * follow the dialog's state. The constructor inflates the layout, asks the subclass for its
 * presenter, then creates the lifecycle registry and title helper. Views and data are set up only
 * when the window attaches. onCreate, onStart and show move the lifecycle state forward, focus
 * changes send resume and stop events, and dismiss ends it in DESTROYED. The Back key releases the
 * top UI through UIManager before normal key handling.
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.q1.common.androidx.lifecycle.common.Lifecycle;
import com.q1.common.androidx.lifecycle.common.LifecycleOwner;
import com.q1.common.androidx.lifecycle.common.LifecycleRegistry;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.help.TitleViewHelp;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.core.R;

/**
 * Title:
 * 各业务Dialog基类
 * <p>
 * Description:
 * MVP模式支持
 *
 */
public abstract class BaseMvpSmallDialog<T extends BasePresenter> extends BaseReportDialog implements LifecycleOwner {
    //Presenter
    public T mPresenter;
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }
    public LifecycleRegistry mLifecycleRegistry;
    public TitleViewHelp mTitleViewHelp;
    public BaseMvpSmallDialog() {
        // With no argument, the dialog binds to the activity held by ContextRepository.
        this(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
    }

    public BaseMvpSmallDialog(Activity context) {
        super(context, R.style.DialogTheme);
        initDialog();
        // initInject runs before initBase, so inside it mLifecycleRegistry and getLifecycle() are
        // still null.
        mPresenter = initInject();
        initBase();
    }

    private void initBase() {
        mLifecycleRegistry = new LifecycleRegistry(this);
        mTitleViewHelp = new TitleViewHelp(this);
    }

    private void initDialog() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // getLayoutResId is called from the constructor, before subclass field initialisers have
        // run, so it must not depend on subclass fields.
        setContentView(getLayoutResId());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Runs on every attach, so a dialog shown again after dismiss repeats initView and
        // initData.
        initView();
        initData();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mLifecycleRegistry != null){
            // DESTROYED is set even when the parent dismiss returned early because the activity
            // was finishing.
            mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus){
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }else{
            mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }


    /**
     * 初始化Presenter
     */
    public abstract T initInject();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 布局id
     */
    public abstract int getLayoutResId();

    @Override
    public void show() {
        super.show();
        // Set after super.show(), which dispatches onCreate and onStart first, so the state climbs
        // CREATED, STARTED, RESUMED in that order.
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    /**
     * 重写dispatchKeyEvent，规范点击Back按钮的逻辑
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Because the dialog is not cancelable, the default Back handling in super does not
            // close it, so closing on Back relies on UIManager.
            UIManager.getInstance().releaseTopUI();
        }
        return super.dispatchKeyEvent(event);
    }
}
