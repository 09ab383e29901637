/*
 * Stand-in for the channel SDK (WeltaNia): its sign-in and billing service is not rebuilt. Every
 * call answers through the BREventListener on the main thread: the protocol is agreed unless the
 * system property weltania.protocol is "decline"; sign-in gives a fresh local uid and token;
 * billing never takes money (the order ends unpaid, or cancelled when weltania.pay is "cancel");
 * exit is confirmed only when weltania.exit is "confirm".
 */
package com.weltania.android.core;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaUser;
import com.weltania.android.event.BREventListener;

import java.util.UUID;

public class WeltaNiaApi {
    private static final String TAG = "WeltaNia";
    private static WeltaNiaApi instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BREventListener listener;
    private WeltaNiaUser user;
    private WeltaNiaRole lastRole;

    public static synchronized WeltaNiaApi getInstance() {
        if (instance == null) {
            instance = new WeltaNiaApi();
        }
        return instance;
    }

    public void setEventListener(BREventListener listener) {
        this.listener = listener;
    }

    public void onProtocol() {
        boolean agreed = !"decline".equals(System.getProperty("weltania.protocol"));
        post(l -> l.onProtocolEnd(state(agreed ? WeltaNiaState.Code.success : WeltaNiaState.Code.fail, "protocol")));
    }

    public void onInit() {
        post(l -> l.onInitFinished(state(WeltaNiaState.Code.success, "init")));
    }

    public void onLogin() {
        user = new WeltaNiaUser("wn" + Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000L),
                UUID.randomUUID().toString());
        final WeltaNiaUser signedIn = user;
        post(l -> l.onLoginFinished(state(WeltaNiaState.Code.success, "login"), signedIn));
    }

    public void onLogout() {
        user = null;
        post(l -> l.onLogoutFinished(state(WeltaNiaState.Code.success, "logout")));
    }

    public void onPay(final WeltaNiaPay pay) {
        final WeltaNiaState result = "cancel".equals(System.getProperty("weltania.pay"))
                ? state(WeltaNiaState.Code.cancel, "cancelled")
                : state(WeltaNiaState.Code.fail, "unpaid");
        post(l -> l.onPayFinished(result, pay));
    }

    public void onUpRole(final WeltaNiaRole role) {
        lastRole = role;
        post(l -> l.onUpRoleFinished(state(WeltaNiaState.Code.success, "role"), role));
    }

    public void onExit() {
        boolean confirmed = "confirm".equals(System.getProperty("weltania.exit"));
        post(l -> l.onExitFinished(state(confirmed ? WeltaNiaState.Code.success : WeltaNiaState.Code.cancel, "exit")));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The signed-in user, or null. */
    public WeltaNiaUser getUser() {
        return user;
    }

    /** The last role the game reported. */
    public WeltaNiaRole getLastRole() {
        return lastRole;
    }

    private static WeltaNiaState state(WeltaNiaState.Code code, String message) {
        return new WeltaNiaState(code, message);
    }

    private interface Call {
        void on(BREventListener listener);
    }

    private void post(final Call call) {
        handler.post(() -> {
            if (listener != null) {
                call.on(listener);
            }
        });
    }
}
