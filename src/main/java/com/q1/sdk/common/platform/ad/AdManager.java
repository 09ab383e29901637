/*
 * Declares what every tracking integration here must handle: Application setup, the user events
 * carried by AdParams (role creation, level-up, login, register, purchase), the user id, the
 * privacy status, and Activity lifecycle and permission-result callbacks.
 */
package com.q1.sdk.common.platform.ad;

import android.app.Application;

import com.q1.sdk.entity.AdParams;

public interface AdManager {

    void init(final Application application);

    void initChannel(final Application application);

    void createRole(AdParams params);

    void levelUp(AdParams params);

    void login(AdParams adParams);

    void register(AdParams adParams);

    void purchase(AdParams adParams);

    void setUserUniqueId(String uniqueId);

    void setPrivacyStatus(int status);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onStart();

    void onCreate();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

}
