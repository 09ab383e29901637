/*
 * Each test opens a game activity through ScreensTestStart, stores a fresh ConfigEntity in the
 * config repository and registers PopViewObserver, then calls a Q1PlatformSDK entry point and
 * idles the main looper before looking at the views that call added. The pop helpers are reached
 * through static instances, so setUp and tearDown clear GamePopWindowHelper.mGamePopWindow and the
 * layout-change listener; otherwise one test's windows would reach the next. rowOf finds list rows
 * by title, so the checks do not depend on row order.
 */
package com.q1.sdk.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.ScreensTestStart;
import com.q1.sdk.common.ui.ViewLayoutManager;
import com.q1.sdk.common.webview.H5FragmentHelper;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.pop.entity.AgreementEntity;
import com.q1.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The user center's pages and the pop views over the game, as the game opens them through
 * Q1PlatformSDK: the terms page and its permission pages, the age tip, and the float ball.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = ScreensTestStart.SANDBOX)
public class UserCenterPagesTest {

    private Activity game;
    /**
     * Kept so a test can change fields and store the same object in the repository again, as the
     * logoff and button tests do.
     */
    private ConfigEntity config;

    @Before
    public void setUp() throws Exception {
        game = ScreensTestStart.start();
        // The pop window of an earlier test's activity.
        GamePopWindowHelper.mGamePopWindow = null;
        config = new ConfigEntity();
        config.setProtocalUrl("http://127.0.0.1/user.html");
        config.setPrivacyPolicyprotocalUrl("http://127.0.0.1/privacy.html");
        config.setAgeAppropriate(2);
        config.setAgeAppropriatePosition(1);
        config.setPermissionWithdrawBtnShow(1);
        // Puts the config where the SDK code gets it through CacheFactory, so the pages below read
        // these values.
        CacheFactory.obtainRepository(ConfigRepository.class).setInitConfigEntity(config);
        // What the SDK's init does.
        PopViewObserver.register();
    }

    @After
    public void tearDown() {
        // This test's activity goes away with its windows: the age pop must not outlive it.
        GamePopWindowHelper.mGamePopWindow = null;
        // Drops the listener ViewLayoutManager holds, so later layout changes do not call back
        // into this test's views.
        ViewLayoutManager.getInstance().setViewLayoutChangeListener(null);
    }

    /**
     * Returns the index of the first row whose text contains title: an AgreementEntity row gives
     * its title, any other item its String.valueOf, so a null item reads as "null". Throws
     * AssertionError when nothing matches, so a bare call, as for the privacy policy row, asserts
     * that the row is listed.
     */
    private int rowOf(ListView list, String title) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String text = item instanceof AgreementEntity ? ((AgreementEntity) item).getTitle() : String.valueOf(item);
            if (text.contains(title)) {
                return i;
            }
        }
        throw new AssertionError(title + " not listed");
    }

    @Test
    public void agreementPageLeadsToThePermissionDetails() {
        // Grants just the camera permission; the test then expects one row in the permission list
        // and the camera name and description on its detail page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Q1PlatformSDK.showAgreementPage();
        ShadowLooper.idleMainLooper();

        SingleFragmentContainer container = SingleFragmentContainer.getInstance();
        // A non-null parent means the container's root view is in the window; after the close
        // button it must be null again.
        assertNotNull(container.mRootView.getParent());
        assertEquals(game.getString(R.string.q1_terms_service), container.mTitleView.getText().toString());
        ListView terms = container.mRootView.findViewById(R.id.list_view);
        rowOf(terms, game.getString(R.string.q1_privacy_policy));

        int row = rowOf(terms, game.getString(R.string.q1_permission_detail));
        // performItemClick takes no view here, the row as position and the same number as id.
        terms.performItemClick(null, row, row);
        ShadowLooper.idleMainLooper();

        // The top of mFragmentStack is the page the last click opened, here the permission list
        // and below its detail page.
        ListView permissions = (ListView) container.mFragmentStack.peek().findViewById(R.id.list_view);
        assertEquals(1, permissions.getAdapter().getCount());
        permissions.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();

        TextView title = (TextView) container.mFragmentStack.peek().findViewById(R.id.tv_permission_title);
        TextView des = (TextView) container.mFragmentStack.peek().findViewById(R.id.tv_permission_des);
        assertEquals(game.getString(R.string.q1_permission_camera_name), title.getText().toString());
        assertEquals(game.getString(R.string.q1_permission_camera_des), des.getText().toString());

        // iv_close belongs to the container root, so one click closes the whole container, not
        // just the top page.
        container.mRootView.findViewById(R.id.iv_close).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(container.mRootView.getParent());
    }

    @Test
    public void ageTipShowsAndCloses() {
        Q1PlatformSDK.showAgeUi();
        ShadowLooper.idleMainLooper();

        GamePopWindowHelper pop = GamePopWindowHelper.mGamePopWindow;
        assertNotNull(pop);
        // The pop root must be in a window, and the age image visible while the privacy text stays
        // gone.
        assertTrue(pop.mPopupWindowRoot.isAttachedToWindow());
        assertEquals(View.VISIBLE, pop.mAgeIv.getVisibility());
        assertEquals(View.GONE, pop.mPrivacyTv.getVisibility());

        Q1PlatformSDK.closeAgeUi();
        ShadowLooper.idleMainLooper();

        // The last item hidden takes the window away.
        assertNull(GamePopWindowHelper.mGamePopWindow);
        assertFalse(pop.mAgeIv.isAttachedToWindow());
    }

    @Test
    public void ageTipGoesWithTheActivityItShowsOn() {
        // A second activity made the SDK's current one, so the age tip attaches to it rather than
        // to game; destroying it must take the pop away.
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        CacheFactory.obtainRepository(ContextRepository.class).setActivity(page.get());
        Q1PlatformSDK.showAgeUi();
        ShadowLooper.idleMainLooper();
        View ageTip = GamePopWindowHelper.mGamePopWindow.mAgeIv;
        assertTrue(ageTip.isAttachedToWindow());

        // Runs the full pause, stop, destroy order, as a real activity ends.
        page.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertNull(GamePopWindowHelper.mGamePopWindow);
        assertFalse(ageTip.isAttachedToWindow());
    }

    @Test
    public void ageTipStepsAsideWhileTheTermsPageIsOpen() {
        Q1PlatformSDK.showAgeUi();
        ShadowLooper.idleMainLooper();
        // The same root view is checked three times: detached while the terms page is open and
        // attached again once it closes.
        View window = GamePopWindowHelper.mGamePopWindow.mPopupWindowRoot;
        assertTrue(window.isAttachedToWindow());

        Q1PlatformSDK.showAgreementPage();
        ShadowLooper.idleMainLooper();
        assertFalse(window.isAttachedToWindow());

        // onClose is called directly, not through iv_close, so this checks that the container's
        // own close path brings the pop back.
        SingleFragmentContainer.getInstance().onClose();
        ShadowLooper.idleMainLooper();
        assertTrue(window.isAttachedToWindow());
    }

    @Test
    public void floatBallComesAndGoes() {
        Q1PlatformSDK.showFloatBall();
        ShadowLooper.idleMainLooper();
        View ball = FloatBallHelper.getInstance().mBallView;
        assertNotNull(ball);
        assertTrue(ball.isAttachedToWindow());

        Q1PlatformSDK.hideFloatBall();
        ShadowLooper.idleMainLooper();
        assertFalse(ball.isAttachedToWindow());
        // After hiding, the helper must hold no ball view, so a later show builds a new one.
        assertNull(FloatBallHelper.getInstance().mBallView);
    }

    @Test
    public void logoffPageOpensForTheSignedInAccount() throws Exception {
        // The path ends in "session=", and the page URL is expected to be this path with the
        // signed-in user's session appended.
        String path = StubServer.baseUrl() + "/logoff.html?session=";
        config.setDestroyAccountPath(path);
        CacheFactory.obtainRepository(ConfigRepository.class).setInitConfigEntity(config);
        Q1PlatformSDK.login();
        // Login answers later; waitFor polls until UserData holds a user, whose session the URL
        // needs.
        ScreensTestStart.waitFor(() -> UserData.getInstance().getUserInfo() != null);

        Q1PlatformSDK.showLogoffPage();
        ShadowLooper.idleMainLooper();

        H5FragmentHelper h5 = H5FragmentHelper.getInstance();
        // The H5 fragment must be hosted on the game activity opened in setUp.
        assertSame(game, h5.mActivity);
        assertTrue(h5.mWebFragment.isAdded());
        assertEquals(path + UserData.getInstance().getUserInfo().getSession(),
                h5.mWebFragment.getArguments().getString("url"));
        // Closes the fragment so the H5FragmentHelper instance holds no fragment into the next
        // test.
        h5.closeH5Fragment();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void gameButtonsFollowTheConfig() {
        // With agreement 2 and logout 1, the test expects the agreement button shown and the
        // logoff button hidden; setLogoutBtnShow is the value isLogoffBtnShow reads.
        config.setAgreementBtnShow(2);
        config.setLogoutBtnShow(1);
        CacheFactory.obtainRepository(ConfigRepository.class).setInitConfigEntity(config);
        assertTrue(Q1PlatformSDK.isAgreementBtnShow());
        assertFalse(Q1PlatformSDK.isLogoffBtnShow());
    }
}
