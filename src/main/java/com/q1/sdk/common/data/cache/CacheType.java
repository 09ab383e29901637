/*
 * Computes how many entries a factory cache may hold from the app's per-process memory class in
 * megabytes, with one constant per cache kind that differs only in its upper cap.
 */
package com.q1.sdk.common.data.cache;

import android.app.ActivityManager;
import android.content.Context;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public interface CacheType {
    int calculateCacheSize(Context context);

    CacheType USE_CASE_FACTORY_CACHE = new CacheType() {

        // Cap on the entry count; the repository variant allows 100.
        public static final int MAX_SIZE = 50;
        public static final float MAX_SIZE_MULTIPLIER = 0.002f;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int calculateCacheSize(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 198,
                    new Class[]{Context.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            int memoryClass = am.getMemoryClass();

            // Scales megabytes by 1024 times 0.002 and truncates toward zero: a 48 MB class gives
            // 98.304, so 98, which is capped here to 50; a 16 MB class gives 32, which is kept as
            // is.
            int size = (int) (MAX_SIZE_MULTIPLIER * memoryClass * 1024);
            if (size >= MAX_SIZE) {
                return MAX_SIZE;
            } else {
                return size;
            }
        }
    };

    CacheType REPOSITORY_FACTORY_CACHE = new CacheType() {

        public static final int MAX_SIZE = 100;
        public static final float MAX_SIZE_MULTIPLIER = 0.002f;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int calculateCacheSize(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 199,
                    new Class[]{Context.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int memoryClass = am.getMemoryClass();
            // Same formula with a cap of 100: 48 MB gives 98, while 256 MB gives 524 and is cut to
            // 100.
            int size = (int) (MAX_SIZE_MULTIPLIER * memoryClass * 1024);
            if (size >= MAX_SIZE) {
                return MAX_SIZE;
            } else {
                return size;
            }
        }
    };
}
