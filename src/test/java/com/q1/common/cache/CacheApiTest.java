/*
 * Checks that Q1CacheUtils keeps its two storage tiers apart. A value stored with
 * setSPreferencesData reads back after init runs a second time, while a value stored with
 * setMemoryData is gone by then.
 */
package com.q1.common.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.q1.sdk.common.utils.Q1CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheApiTest {

    @Test
    public void aValueWrittenToTheLastingTierReadsBackAfterTheCacheIsRebuilt() {
        Q1CacheUtils.init(RuntimeEnvironment.getApplication());
        Q1CacheUtils.setSPreferencesData("servers", Arrays.asList("s1", "s2"));
        Q1CacheUtils.setMemoryData("session", "only-in-memory");

        // A second init stands for a restart; only what the preferences tier persisted should
        // survive it.
        Q1CacheUtils.init(RuntimeEnvironment.getApplication());

        // The anonymous TypeToken subclass keeps List<String> as a generic type at run time, so
        // the stored list is read back as a list of strings.
        List<String> servers = Q1CacheUtils.getSPreferencesData("servers",
                new com.q1.common.cache.reflect.TypeToken<List<String>>() {
                }.getType());
        assertEquals(Arrays.asList("s1", "s2"), servers);
        assertNull(Q1CacheUtils.getMemoryData("session", String.class));
    }
}
