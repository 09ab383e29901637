package com.q1.sdk.common.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.q1.sdk.common.constants.CommonBusConstant;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.data.livedata.LiveDataBus;
import com.q1.sdk.common.entity.ConfigEntity;
import com.q1.sdk.common.repository.AppRepository;
import com.q1.sdk.common.repository.ConfigRepository;
import com.q1.sdk.common.ui.manager.CommonUIWindow;
import com.q1.sdk.common.ui.manager.UIManager;
import com.q1.sdk.common.ui.ScreensTestStart;
import com.q1.sdk.common.usecase.DebugUseCase;
import com.q1.sdk.core.R;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.stub.server.CoreRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's check of a debug detection code, and the debug dialogs that an accepted code opens: the menu, the check id binding and the
 * privacy-agreement switch (or the page saying the game has none); back returns to the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = ScreensTestStart.SANDBOX)
public class DebugDialogsTest {

    private Activity game;
    private ConfigEntity config;

    @Before
    public void setUp() throws Exception {
        game = ScreensTestStart.start();
        config = new ConfigEntity();
        CacheFactory.obtainRepository(ConfigRepository.class).setInitConfigEntity(config);
    }

    private Dialog shown() {
        return ScreensTestStart.shownDialog();
    }

    @Test
    public void detectionCodeIsCheckedByTheServer() throws Exception {
        List<Boolean> results = new ArrayList<>();
        LiveDataBus.get().with(CommonBusConstant.AccountLoginRegister.checkDebugCode, Boolean.class)
                .observeForever(results::add);
        results.clear();
        DebugUseCase debug = CacheFactory.obtainUseCase(DebugUseCase.class);

        debug.checkDebugCode("wrong");
        ScreensTestStart.waitFor(() -> results.size() == 1);
        assertEquals(Boolean.FALSE, results.get(0));
        assertEquals(0, UIManager.getInstance().size());

        debug.checkDebugCode(CoreRoutes.debugCode(Q1MetaUtils.appId()));
        ScreensTestStart.waitFor(() -> results.size() == 2);
        assertEquals(Boolean.TRUE, results.get(1));
        Dialog menu = shown();
        assertTrue(menu instanceof DebugMainDialog);
        menu.findViewById(R.id.iv_debug_close).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void menuLeadsToEachDebugPageAndBack() {
        // What DebugUseCase shows once the detection code is accepted.
        UIManager.getInstance().show(CommonUIWindow.DebugMainDialog);
        Dialog menu = shown();
        assertTrue(menu instanceof DebugMainDialog);

        menu.findViewById(R.id.btn_debug_check_id).performClick();
        Dialog checkId = shown();
        assertTrue(checkId instanceof DebugCheckIdDialog);
        EditText id = checkId.findViewById(R.id.check_id);
        id.setText("12");
        assertFalse(checkId.findViewById(R.id.confirm).isEnabled());
        id.setText("1234");
        assertTrue(checkId.findViewById(R.id.confirm).isEnabled());
        checkId.findViewById(R.id.iv_debug_back).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(checkId.isShowing());
        assertTrue(menu.isShowing());

        config.setPolicyAgreementStatus(1);
        CacheFactory.obtainRepository(ConfigRepository.class).setInitConfigEntity(config);
        menu.findViewById(R.id.btn_debug_private).performClick();
        Dialog privateDebug = shown();
        assertTrue(privateDebug instanceof DebugPrivateDialog);
        assertEquals(game.getString(R.string.q1_debug_jump_private),
                ((TextView) privateDebug.findViewById(R.id.tv_title)).getText().toString());
        privateDebug.findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(privateDebug.isShowing());

        config.setPolicyAgreementStatus(0);
        CacheFactory.obtainRepository(ConfigRepository.class).setInitConfigEntity(config);
        menu.findViewById(R.id.btn_debug_private).performClick();
        Dialog noPrivate = shown();
        assertTrue(noPrivate instanceof DebugNoPrivateDialog);
        assertEquals(game.getString(R.string.q1_debug_no_private),
                ((TextView) noPrivate.findViewById(R.id.tv_title)).getText().toString());

        menu.findViewById(R.id.iv_debug_close).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, UIManager.getInstance().size());
    }

    @Test
    public void bindingACheckIdStoresItAndLeavesTheScreenFree() {
        UIManager.getInstance().show(CommonUIWindow.DebugMainDialog);
        shown().findViewById(R.id.btn_debug_check_id).performClick();
        Dialog checkId = shown();
        ((EditText) checkId.findViewById(R.id.check_id)).setText("1234");
        long start = System.nanoTime();
        checkId.findViewById(R.id.confirm).performClick();
        // The app exits a while later: the click itself returns at once.
        assertTrue(System.nanoTime() - start < 1_000_000_000L);
        assertEquals("1234", CacheFactory.obtainRepository(AppRepository.class).getCheckId());
        CacheFactory.obtainRepository(AppRepository.class).setCheckId("");
        UIManager.getInstance().releaseALl();
    }
}
