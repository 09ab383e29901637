/*
 * Base for small non-cancelable business dialogs whose layout may hold a TitleView, found by the
 * resource name "title_view". The constructor sets up the window and layout and wires the title's
 * close and back buttons to dismiss. Subclasses fill in their views in init, which runs when the
 * window attaches. The title helpers do nothing when the layout has no title view. A Back key
 * press releases all UI through UIManager.
 */
package com.q1.sdk.common.ui.base;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.report.analytics.SensorsDataAPI;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.weight.TitleView;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.core.R;

/**
 * Title:
 * 各业务Dialog基类
 *
 */
public abstract class BaseSmallDialog extends BaseReportDialog {
	public TitleView mTitleView;

	public BaseSmallDialog() {
		// The no-argument form uses the activity held by ContextRepository.
		super(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), R.style.DialogTheme);
		initConfig();
	}

	public BaseSmallDialog(Activity context) {
		super(context, R.style.DialogTheme);
		initConfig();
	}

	private void initConfig() {
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// getLayoutResId is called from the constructor, before subclass field initialisers have
		// run.
		setContentView(getLayoutResId());
		setCancelable(false);
		setCanceledOnTouchOutside(false);

		// Resolved by name through ResUtils, so a layout without a view named title_view leaves
		// mTitleView null.
		mTitleView = (TitleView) findViewById(getId("title_view"));

		if (mTitleView != null) {
			mTitleView.setOnCloseClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					close();
				}
			});
			mTitleView.setOnBackClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The back button in the title bar dismisses the dialog just like the close
					// button does.
					close();
				}
			});
		}
	}

	private void close() {
		dismiss();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Runs on every attach, so init repeats when a dismissed dialog is shown again.
		init();
	}


	public int getId(String id) {
		return ResUtils.getId(id);
	}

	/**
	 * Returns the string resource id, not the text.
	 */
	public int getString(String id) {
		return ResUtils.getString(id);
	}

	public void setOnClickListener(int id, View.OnClickListener listener) {
		// The view must exist in the layout; if findViewById returns null, this call throws.
		findViewById(id).setOnClickListener(listener);
	}

	//初始化
	public abstract void init();

	//布局id
	public abstract int getLayoutResId();


	/**
	 * 重写dispatchKeyEvent，规范点击Back按钮的逻辑
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Unlike BaseMvpSmallDialog, which releases only the top UI, this calls releaseALl on
			// UIManager.
			UIManager.getInstance().releaseALl();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void show() {
		// BaseReportDialog.show also calls trackDialog, so each show passes through it twice.
		SensorsDataAPI.getInstance().trackDialog(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), this);
		super.show();
	}

	/**
	 * 设置Dialog title
	 *
	 * @param titleRes
	 */
	public void title(int titleRes) {
		if(mTitleView == null)
			return;
		mTitleView.setTitle(titleRes);
	}

	/**
	 * 设置Dialog title
	 *
	 * @param title
	 */
	public void title(String title) {
		if(mTitleView == null)
			return;
		mTitleView.setTitle(title);
	}

	/**
	 * 设置Dialog 关闭按钮是否显示
	 *
	 * @param isShow
	 */
	public void shouldShowClose(boolean isShow) {
		if(mTitleView == null)
			return;
		mTitleView.showClose(isShow);
	}

	/**
	 * 设置Dialog 返回按钮是否显示
	 *
	 * @param isShow
	 */
	public void shouldShowBack(boolean isShow) {
		if(mTitleView == null)
			return ;
		mTitleView.showBack(isShow);
	}

	/**
	 * 设置Dialog 标题是否显示
	 *
	 * @param isShow
	 */
	public void shouldShowTitle(boolean isShow) {
		if(mTitleView == null)
			return ;
		mTitleView.showTitle(isShow);
	}

	/**
	 * 设置Dialog 关闭按钮点击监听
	 *
	 * @param listener
	 */
	public void setOnCloseClickListener(View.OnClickListener listener) {
		if(mTitleView == null)
			return ;
		mTitleView.setOnCloseClickListener(listener);
	}

}
