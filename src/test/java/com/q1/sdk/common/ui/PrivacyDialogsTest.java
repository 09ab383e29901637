/*
 * Starts the game shell with ScreensTestStart before each test, then calls Q1PlatformSDK or
 * UIManager as the game would. It reads the dialog each call leaves on screen through shownDialog
 * and clicks its buttons by resource id. Decisions from the policy dialogs land in calls through
 * one PrivacyPolicyCallback, while the last test registers a DefaultCallback to see
 * setPrivacyState. Idling the looper after a click lets posted work run before the checks.
 */
package com.q1.sdk.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.TextView;

import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.callback.PrivacyPolicyCallback;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.common.webview.H5WebViewActivity;
import com.q1.sdk.core.R;
import com.q1.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The privacy screens as the game reaches them through Q1PlatformSDK: the policy dialog, the
 * confirmation after a refusal, the revocation from the agreement page, and the decision reaching
 * the game's callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = ScreensTestStart.SANDBOX)
public class PrivacyDialogsTest {

    private Activity game;
    /**
     * Decisions in the order they arrive; the checks expect a single entry, so a second callback
     * call fails them.
     */
    private final List<String> calls = new ArrayList<>();
    private final PrivacyPolicyCallback callback = new PrivacyPolicyCallback() {
        @Override
        public void onAgreed() {
            calls.add("agreed");
        }

        @Override
        public void onRefused() {
            calls.add("refused");
        }
    };

    @Before
    public void setUp() throws Exception {
        game = ScreensTestStart.start();
    }

    /**
     * Returns the dialog currently shown, so after a click it yields the next dialog.
     */
    private Dialog shown() {
        return ScreensTestStart.shownDialog();
    }

    @Test
    public void complianceViewAgreeTellsTheGame() {
        Q1PlatformSDK.showComplianceView(callback);
        Dialog policy = shown();
        assertTrue(policy instanceof PrivacyPolicyDialog);
        // The tv_protocol id is looked up by name in the game's package rather than through R.
        TextView protocol = policy.findViewById(game.getResources().getIdentifier("tv_protocol", "id", game.getPackageName()));
        assertTrue(protocol.getText().toString().startsWith(game.getString(R.string.q1_wj_tip)));

        policy.findViewById(R.id.btn_agree_bc_pr03).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("agreed"), calls);
        assertFalse(policy.isShowing());
    }

    @Test
    public void refusalIsConfirmedBeforeTheGameHearsIt() {
        Q1PlatformSDK.showComplianceView(callback);
        Dialog policy = shown();
        // Refusing opens a confirmation dialog instead of reporting, so nothing reaches calls yet.
        policy.findViewById(R.id.btn_refuse_bc_pr02).performClick();
        Dialog confirm = shown();
        assertTrue(confirm instanceof PrivacyConfirmationDialog);

        // "Back to the policy": nothing is decided yet.
        confirm.findViewById(R.id.btn_cancel_bc_ep02).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());
        assertTrue(policy.isShowing());
        assertTrue(calls.isEmpty());

        // The second refusal is confirmed with OK, and only then does the game hear "refused".
        policy.findViewById(R.id.btn_refuse_bc_pr02).performClick();
        shown().findViewById(R.id.btn_ok_bc_ep03).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("refused"), calls);
    }

    @Test
    public void refusalIsConfirmedBeforeTheResourcesAreRegistered() {
        // The background init that registers the SDK's resource ids may not have run yet.
        SparseArray<ResTransManager.ResId> registered = ResTransManager.ids.clone();
        // Clearing the registered ids simulates that state; the copy taken above is kept so they
        // can be put back.
        ResTransManager.ids.clear();
        try {
            Q1PlatformSDK.showComplianceView(callback);
            shown().findViewById(R.id.btn_refuse_bc_pr02).performClick();
            assertTrue(shown() instanceof PrivacyConfirmationDialog);
        } finally {
            // The ids are restored in finally, so a failing assertion doesn't leave later tests
            // without them.
            for (int i = 0; i < registered.size(); i++) {
                ResTransManager.ids.put(registered.keyAt(i), registered.valueAt(i));
            }
        }
    }

    @Test
    public void revocationRefusesAndAsksAgain() {
        // A separate activity stands in for the agreement page the revocation is shown from.
        Activity agreementPage = Robolectric.buildActivity(Activity.class).setup().get();
        UIManager.getInstance().show(CommonUIWindow.PrivacyRevocationDialog, agreementPage, callback);
        Dialog revocation = shown();
        assertTrue(revocation instanceof PrivacyRevocationDialog);
        TextView protocol = revocation.findViewById(game.getResources().getIdentifier("tv_protocol", "id", game.getPackageName()));
        assertTrue(protocol.getText().toString().startsWith(game.getString(R.string.q1_privacy_revocation)));

        // Confirming the revocation reports a refusal, finishes the agreement page and shows the
        // policy dialog again.
        revocation.findViewById(R.id.btn_ok).performClick();
        Dialog again = shown();

        assertEquals(Arrays.asList("refused"), calls);
        assertTrue(agreementPage.isFinishing());
        assertTrue(again instanceof PrivacyPolicyDialog);
    }

    @Test
    public void privacyPolicyViewOpensTheConfiguredPages() {
        // A config with stub-server URLs for both pages replaces the init config the views read
        // from.
        ConfigEntity config = new ConfigEntity();
        config.setPrivacyPolicyprotocalUrl(StubServer.baseUrl() + "/pages/privacy.html");
        config.setProtocalUrl(StubServer.baseUrl() + "/pages/user.html");
        CacheFactory.obtainRepository(ConfigRepository.class).setInitConfigEntity(config);

        Q1PlatformSDK.showPrivacyPolicyView();
        ShadowLooper.idleMainLooper();
        Intent privacy = shadowOf(game).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // The page's URL reaches H5WebViewActivity in the "url" extra.
        assertEquals(StubServer.baseUrl() + "/pages/privacy.html", privacy.getStringExtra("url"));

        // Argument 2 selects the user agreement page instead of the privacy policy.
        Q1PlatformSDK.showPrivacyPolicyView(2);
        ShadowLooper.idleMainLooper();
        assertEquals(StubServer.baseUrl() + "/pages/user.html", shadowOf(game).getNextStartedActivity().getStringExtra("url"));

        // Launching the page with the captured intent checks that it inflates its webview.
        Activity page = Robolectric.buildActivity(H5WebViewActivity.class, privacy).setup().get();
        assertNotNull(page.findViewById(R.id.webview));
    }

    @Test
    public void privacyStateReachesTheGameCallback() {
        final List<Boolean> results = new ArrayList<>();
        Q1PlatformSDK.setQ1Callback(new DefaultCallback() {
            @Override
            public void onAgreePriCallback(boolean result) {
                results.add(result);
            }
        });
        // (A refusal would end the game shell's process: it exits on refusal.)
        Q1PlatformSDK.setPrivacyState(true);
        // The callback result arrives once the looper runs, and after agreeing the policy no
        // longer needs to be shown.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(true), results);
        assertFalse(Q1PlatformSDK.shouldShowPrivacyPolicy());
    }
}
