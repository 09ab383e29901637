/*
 * Acts only as a gate before the game: on create it requests the WeltaNiaApi protocol step and
 * installs a listener that reacts to the protocol result alone. On success it reads the game's
 * main activity class name from the manifest meta-data key GAME_MAIN_ACTIVITY, starts that
 * activity and closes itself. On failure it finishes and ends the process. The other callbacks
 * have empty bodies.
 */
package com.dratalix.union.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaUser;
import com.weltania.android.core.WeltaNiaApi;
import com.weltania.android.event.BREventListener;

public class SplashActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeltaNiaApi.getInstance().onProtocol();
        WeltaNiaApi.getInstance().setEventListener(new BREventListener() {
            @Override
            public void onProtocolEnd(WeltaNiaState state) {
                if (state.isSuccess()){
                    jumpGame();
                }else {
                    finish();
                    System.exit(0);
                }
            }
            @Override
            public void onInitFinished(WeltaNiaState state) { }
            @Override
            public void onLoginFinished(WeltaNiaState state, WeltaNiaUser user) { }
            @Override
            public void onPayFinished(WeltaNiaState state, WeltaNiaPay pay) { }
            @Override
            public void onUpRoleFinished(WeltaNiaState state, WeltaNiaRole role) { }
            @Override
            public void onLogoutFinished(WeltaNiaState state) { }
            @Override
            public void onExitFinished(WeltaNiaState state) { }
        });
    }

    private void jumpGame(){
        try {
            // If the meta-data is missing, getMainActivity returns null and Class.forName throws.
            // That exception, like an unknown class name, is caught and printed, and the splash
            // stays open.
            Class<?> main = Class.forName(getMainActivity());
            Intent intent = new Intent(this, main);
            startActivity(intent);
            // The splash is finished only after startActivity has been called, so it does not
            // remain under the game in the back stack.
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String getMainActivity(){
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey("GAME_MAIN_ACTIVITY")){
                // String.valueOf converts whatever type the meta-data value holds into the class
                // name.
                return String.valueOf(info.metaData.get("GAME_MAIN_ACTIVITY"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Null is returned when the key is absent, metaData is null or the package lookup throws.
        return null;
    }
}
