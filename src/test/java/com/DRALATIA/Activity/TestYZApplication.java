package com.DRALATIA.Activity;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The device's part that Robolectric leaves out: Android creates the content providers the
 * manifest declares after Application.attachBaseContext and before Application.onCreate (highest
 * initOrder first); Robolectric only makes them when their authority is first used. Robolectric
 * runs the app as this class (its "Test" + application name rule), so the project's
 * YZApplication starts in the device's order (the providers come right before its onCreate, once
 * Robolectric has made the application the context's application).
 */
public class TestYZApplication extends YZApplication {
    @Override
    public void onCreate() {
        try {
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers == null) {
                return;
            }
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
            for (ProviderInfo info : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                provider.attachInfo(this, info);
                ShadowContentResolver.registerProviderInternal(info.authority, provider);
            }
        } catch (Exception e) {
            throw new IllegalStateException("installing the manifest's providers failed", e);
        }
        super.onCreate();
    }
}
