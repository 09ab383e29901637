/*
 * Builds each page as a vertical column: the title bar on top, then the subclass layout taking the
 * rest of the height. onCreateView stores the column in mRootView, which findViewById and
 * setOnClickListener search, and init runs only after that, in onViewCreated. The title bar's back
 * and close icons call back and close. Both act on the fragment manager's back stack, which
 * nextFragment fills with one entry per page it opens.
 */
package com.q1.sdk.common.ui.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.q1.sdk.common.ui.weight.TitleView;

/**
 * Base of the SDK's full pages. The page's layout sits under a title bar that stays hidden until
 * the page sets a title or asks for its back or close button. Back pops the page opened last with
 * nextFragment, or closes this page; close removes this page and every page opened from it.
 */
public abstract class BaseFragment extends Fragment {

    public View mRootView;
    public TitleView mTitleBar;

    public abstract int getLayoutResId();

    public abstract void init(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        // A clickable root consumes touches on its empty areas, so they do not reach the page
        // underneath; nextFragment stacks pages in the same container.
        root.setClickable(true);
        mTitleBar = new TitleView(getActivity());
        // The icons are set INVISIBLE rather than GONE, so they keep their 24dp size in the bar's
        // height once it is shown.
        mTitleBar.setVisibility(View.GONE);
        mTitleBar.showBack(false);
        mTitleBar.showClose(false);
        mTitleBar.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mTitleBar.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        root.addView(mTitleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflated against the root but not attached, then added with its own params: zero height
        // with weight 1 gives the content all the height the title bar leaves.
        View content = inflater.inflate(getLayoutResId(), root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // mRootView is the whole column, so findViewById searches the title bar as well as the
        // inflated layout.
        mRootView = root;
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // By now onCreateView has returned and mRootView is set, so subclasses can look up views
        // in init; before that, findViewById returns null.
        init(savedInstanceState);
    }

    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        // There is no null check: an id missing from the layout, or a call before the view exists,
        // throws NullPointerException.
        findViewById(id).setOnClickListener(listener);
    }

    public void setTitle(String title) {
        // A title alone makes the bar visible; the back and close icons keep whatever visibility
        // was last set.
        mTitleBar.setTitle(title);
        mTitleBar.setVisibility(View.VISIBLE);
    }

    public TextView getTitleView() {
        return mTitleBar == null ? null : mTitleBar.mTitleTv;
    }

    public RelativeLayout getTitleRl() {
        return mTitleBar;
    }

    public void shouldShowBack(boolean isShow) {
        // Passing false hides only the icon; the bar stays visible once shown, since nothing here
        // sets it back to GONE.
        mTitleBar.showBack(isShow);
        if (isShow) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    public void shouldShowClose(boolean isShow) {
        mTitleBar.showClose(isShow);
        if (isShow) {
            mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the next page over this one, in the same container; back returns here.
     */
    public void nextFragment(BaseFragment fragment) {
        // getId() is the container this page was added to, so the next page covers it in place.
        // addToBackStack makes popBackStack undo the add. The call needs this page to be attached,
        // otherwise getFragmentManager returns null and this throws.
        getFragmentManager().beginTransaction()
                .add(getId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    public void back() {
        FragmentManager fm = getFragmentManager();
        // A detached page has no manager, and then back does nothing.
        if (fm == null) {
            return;
        }
        // The back stack belongs to the shared manager, so this pops its latest entry even if
        // another page pushed it; with an empty stack, the page removes itself.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            fm.beginTransaction().remove(this).commit();
        }
    }

    public void close() {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        while (fm.getBackStackEntryCount() > 0) {
            // The pop has to be immediate, because the loop re-reads the count. An asynchronous
            // popBackStack would leave the count unchanged and the loop would never end. With two
            // pages opened, this pops twice.
            fm.popBackStackImmediate();
        }
        // A pop above may already have removed this page, if it was added by a back-stack entry;
        // the check skips a second remove.
        if (isAdded()) {
            fm.beginTransaction().remove(this).commit();
        }
    }
}
