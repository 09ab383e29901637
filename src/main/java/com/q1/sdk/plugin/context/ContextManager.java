package com.q1.sdk.plugin.context;

import android.app.Activity;
import android.content.Context;

import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.data.cache.CacheFactory;

/**
 * The application and the current activity for the plugin layer, as the SDK's ContextRepository holds them.
 */
public class ContextManager {

    public static Context getContext() {
        return CacheFactory.obtainRepository(ContextRepository.class).getApplication();
    }

    public static Activity getCurrentActivity() {
        return CacheFactory.obtainRepository(ContextRepository.class).getActivity();
    }
}
