package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.res.Resources;

import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;

/**
 * The SDK's resources, through the application context: strings by id, and the ids of views,
 * layouts and strings by name.
 */
public class ResUtils {

    private static Context context() {
        return CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
    }

    public static Resources getResources() {
        return context().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * The id of the string resource with this name.
     */
    public static int getString(String name) {
        return getIdentifier(name, "string");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    private static int getIdentifier(String name, String type) {
        Context context = context();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
