/*
 * Shows a fragment in a full-screen overlay laid over an activity's content, with a title bar,
 * back and close buttons and a tappable backdrop. showFragment must run first: it inflates and
 * attaches the overlay, places the first fragment, sizes the content panel and registers this
 * object with EventServiceUserCase as the close listener. After that, nextFragment and back push
 * and pop fragments on mFragmentStack, which mirrors what is on screen. onClose detaches the
 * overlay, empties the stack and restores the UI that showFragment hid through PopBizUtils and
 * UIManager. A single shared instance holds all of this state.
 */
package com.q1.sdk.pop;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.PopBizUtils;
import com.q1.sdk.common.ui.base.BaseFragment;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.AntiShakeUtils;
import com.q1.sdk.common.utils.DisplayUtil;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;

import java.util.Stack;

/**
 * 以浮层形式展示fragment的容器，可以自定义title
 */
public class SingleFragmentContainer implements ISingletContainerListener, View.OnClickListener {

    /**
     * Fallback share of the screen, in percent, used when the requested proportion falls outside
     * 50 to 100.
     */
    public static final double DEFAULT_PERCENTAGE = 80;
    public static final String TAG = "SingleFragmentContainer";

    public View mTitleRl;
    public ImageView mBackIv;
    public TextView mTitleView;
    public View mRootView;
    public View view_show;
    public View ll_single_content;
    public Activity activity;
    /**
     * Fragments in the order they were shown, with the visible one on top; when this empties, the
     * overlay closes.
     */
    public Stack<BaseFragment> mFragmentStack = new Stack<>();

    /**
     * Holder class: the JVM creates INSTANCE once, on the first call to getInstance, without
     * explicit locking.
     */
    public static class SingletonInner {
        public static final SingleFragmentContainer INSTANCE = new SingleFragmentContainer();
    }

    private SingleFragmentContainer() {
    }

    public static SingleFragmentContainer getInstance() {
        return SingleFragmentContainer.SingletonInner.INSTANCE;
    }

    /**
     * 展示另外一个fragment
     */
    public void showFragment(Activity activity, BaseFragment baseFragment, double percentage, String title) {
        // The activity is kept for later fragment transactions. The root view is attached with
        // MATCH_PARENT so the overlay covers the whole content area.
        this.activity = activity;
        LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRootView = inflate.inflate(R.layout.single_fragment_layout, null, false);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        activity.addContentView(mRootView, fl);
        // The first fragment is placed before initView wires the title and listeners and before
        // setPageProportion sizes the panel.
        replaceFragment(activity, baseFragment);
        initView(title);
        setPageProportion(percentage);
        CacheFactory.obtainUseCase(EventServiceUserCase.class).setSingletContainerListener(this);
        PopBizUtils.showUserCenterState();
        UIManager.getInstance().hideAll();
    }

    private void initView(String title) {
        ll_single_content = mRootView.findViewById(R.id.ll_single_content);
        mTitleRl = mRootView.findViewById(R.id.rl_title);
        mBackIv = mRootView.findViewById(R.id.iv_back);
        mTitleView = mRootView.findViewById(R.id.tv_title);
        ImageView mClose = mRootView.findViewById(R.id.iv_close);
        view_show = mRootView.findViewById(R.id.view_show);

        mTitleView.setText(title);
        view_show.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
    }

    private void replaceFragment(Activity activity, BaseFragment baseFragment) {
        FragmentManager fragmentManager = activity.getFragmentManager();
        // The first fragment replaces whatever is in fl_single_content and is not put on the
        // fragment back stack, so only mFragmentStack tracks it.
        fragmentManager.beginTransaction().replace(R.id.fl_single_content, baseFragment).commit();
        mFragmentStack.add(baseFragment);
    }

    private void setPageProportion(double percentage) {
        double percentage_get;
        // Values outside 50 to 100 fall back to 80, and the result is used as a fraction. For
        // example, 40 in portrait on a screen 2000 pixels high gives 0.8 × 2000 = 1600 pixels of
        // panel height.
        if (percentage < 50 || percentage > 100) {
            percentage_get = DEFAULT_PERCENTAGE / 100;
        } else {
            percentage_get = percentage / 100;
        }
        view_show.setVisibility(View.VISIBLE);
        // Screen size and orientation come from the activity held by ContextRepository, not from
        // the one passed to showFragment.
        Activity context = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        int[] ints = DisplayUtil.getScreenWidthHeight(context);
        int width = ints[0];
        int height = ints[1];
        LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) ll_single_content.getLayoutParams();
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = Double.valueOf(height * percentage_get).intValue();
        } else {
            mLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.width = Double.valueOf(width * percentage_get).intValue();
            // Only the landscape width is saved, under q1_viewWidth; for example, 90 on a screen
            // 2400 pixels wide stores 2160.
            SpUtils.putInt("q1_viewWidth", mLayoutParams.width);
        }
        ll_single_content.setLayoutParams(mLayoutParams);
    }

    /**
     * 进行fragment切换，直接显示新的fragment
     */
    public void nextFragment(BaseFragment baseFragment, String title) {
        if (activity == null) {
            //未初始化时直接返回，避免空指针
            Q1LogUtils.w(Q1LogTagType.RED_PACKET, "SingleFragmentContainer SingleFragmentContainer 未初始化");
            return;
        }
        FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
        // Later fragments are added on top instead of replacing the earlier ones, so the earlier
        // ones stay underneath and show again when back removes the top one.
        transaction.add(R.id.fl_single_content, baseFragment);
        transaction.commit();
        mFragmentStack.add(baseFragment);
        updateContainerView(title);
    }

    private void updateContainerView(CharSequence title) {
        mTitleView.setText(title);
        mBackIv.setVisibility(View.VISIBLE);
    }

    public void showTitleBar(boolean show) {
        if (mTitleRl != null) {
            mTitleRl.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Pops the top fragment and removes it in its own transaction. If the stack is then empty, the
     * whole overlay closes; otherwise the title bar takes its text from the new top fragment's
     * title view. If the stack is already empty, the overlay closes at once.
     */
    private void back() {
        Q1LogUtils.d(Q1LogTagType.RED_PACKET, "SingleFragmentContainer back");
        if (mFragmentStack.size() == 0) {
            onClose();
            Q1LogUtils.e(Q1LogTagType.COMMON, " back mFragmentStack size is 0");
            return;
        }
        BaseFragment preFragment = mFragmentStack.pop();
        if (preFragment != null) {
            //退出当前页面
            FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
            transaction.remove(preFragment);
            transaction.commit();
        }
        if (mFragmentStack.size() == 0) {
            //说明退到了初始状态
            onClose();
        } else {
            BaseFragment fragment = mFragmentStack.peek();
            //防止空指针作了个容错
            TextView titleView = fragment.getTitleView();
            if (titleView != null) {
                mTitleView.setText(titleView.getText());
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks that AntiShakeUtils reports as repeats within 500 ms are dropped before they
        // reach back or onClose.
        if (AntiShakeUtils.isInvalidClick(v, 500)) {
            return;
        }
        if (id == R.id.iv_back) {
            back();
        } else if (id == R.id.iv_close) {
            onClose();
        } else if (id == R.id.view_show) {
            onClose();
        }
    }


    @Override
    public void onClose() {
        Q1LogUtils.d(Q1LogTagType.RED_PACKET, "SingleFragmentContainer onClose");
        // Safe to call before showFragment, where it only logs. Later calls find no parent for the
        // root view, so they just clear the stack and restore the UI again.
        if (mRootView == null) {
            //未初始化时直接返回，避免空指针
            Q1LogUtils.w(Q1LogTagType.RED_PACKET, "SingleFragmentContainer SingleFragmentContainer 未初始化");
            return;
        }
        ViewGroup viewById = (ViewGroup) mRootView.getParent();
        if (viewById != null) {
            viewById.removeView(mRootView);
        }
        mFragmentStack.clear();
        PopBizUtils.hideUserCenterState();
        UIManager.getInstance().showAll();
    }
}
