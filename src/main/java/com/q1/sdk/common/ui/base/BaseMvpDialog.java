/*
 * The lifecycle is set to CREATED in onCreate, RESUMED after show and DESTROYED after dismiss. A
 * back key press also releases the top window held by UIManager before the dialog's own key
 * handling runs.
 */
package com.q1.sdk.common.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.q1.common.androidx.lifecycle.common.Lifecycle;
import com.q1.common.androidx.lifecycle.common.LifecycleOwner;
import com.q1.common.androidx.lifecycle.common.LifecycleRegistry;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.core.R;

/**
 * Base of the presenter-backed SDK dialogs (update, share, map). The constructor sets up the
 * window and layout through initDialog and builds the presenter; the views are bound in initView
 * and filled in initData when the window attaches. The dialog is a LifecycleOwner, so LiveData
 * observers registered with it stop at dismiss.
 */
public abstract class BaseMvpDialog<T extends BasePresenter> extends BaseReportDialog implements LifecycleOwner {

    public T mPresenter;
    public LifecycleRegistry mLifecycleRegistry;

    public BaseMvpDialog() {
        // Uses the activity held by ContextRepository and, through the next constructor, the
        // DialogTheme style.
        this(CacheFactory.obtainRepository(ContextRepository.class).getActivity());
    }

    public BaseMvpDialog(Context context) {
        this(context, R.style.DialogTheme);
    }

    public BaseMvpDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The registry exists before initDialog and initInject run, so both can call getLifecycle.
        mLifecycleRegistry = new LifecycleRegistry(this);
        // requestFeature has to come before setContentView; Android rejects window features
        // requested after content is added, so initDialog keeps that order.
        initDialog();
        // initInject runs while the superclass constructor runs, so fields declared in the
        // subclass still hold defaults and their initializers have not run yet.
        mPresenter = initInject();
    }

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public void initDialog() {
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResId());
        // Neither the back key nor a touch outside dismisses the dialog; code has to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public abstract T initInject();

    public abstract void initView();

    public abstract void initData();

    public abstract int getLayoutResId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView runs before initData, so the data step can fill views that are already bound.
        initView();
        initData();
    }

    @Override
    public void show() {
        super.show();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mLifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is handled, so one back press releases one window, not one for the down
        // and one for the up event.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            UIManager.getInstance().releaseTopUI();
        }
        return super.dispatchKeyEvent(event);
    }
}
