/*
 * Redirects resource ids compiled into the SDK modules to the ids of the same type and name in the
 * running application. init finds the Application through ActivityThread by reflection. For each
 * listed resource type it then reads every public static field of the R classes of four packages
 * and records id to (type, name) in the shared ids map. R later looks an id up, asks the
 * application's Resources for the matching identifier once, and caches the result in the entry.
 * The map is guarded by its own lock, and init must have set mApplication before R resolves any
 * registered id.
 */
package com.q1.sdk.common.utils;

import android.app.Application;
import android.util.SparseArray;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.exception.Q1ExceptionManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ResTransManager {

    public static Application mApplication;
    public static final SparseArray<ResId> ids = new SparseArray<>();

    /**
     * Suffixes appended after R$ to form the nested class names that init scans.
     */
    public final String[] resTypes = new String[]{"anim", "attr", "color", "dimen", "drawable", "id",
            "layout", "mipmap", "string", "style"};

    public final String SDK_PACKAGE_NAME = CommConstants.SDK_Q1_PACK_NAME;

    /**
     * Maps an SDK resource id to the host application's id of the same type and name.
     *
     * @param originId int
     * @return int
     */
    public static int R(int originId) {
        if (originId == -1) {
            return -1;
        }
        ResId resId;
        synchronized (ids) {
            resId = ids.get(originId);
        }
        // An id that init has not registered (yet) is used as it is.
        if (resId == null) {
            return originId;
        }
        if (resId.newId != -1) {
            return resId.newId;
        }
        String pName = mApplication.getPackageName();

        // getIdentifier gives 0 when the host has no such resource, and 0 is cached like any other
        // result, so that lookup is not retried. For example, if id 100 is registered as string
        // "title" and the host resolves it to 200, the first call stores and returns 200, and
        // later calls return 200 at once.
        int newId = mApplication.getResources().getIdentifier(resId.name, resId.Type, pName);
        resId.newId = newId;
        return newId;
    }

    private Application getApplicationByReflect() {
        Application app = null;
        try {
            final Class<?> activityThread = Class.forName("android.app.ActivityThread");
            final Method currentActivityThread = activityThread.getMethod("currentActivityThread");
            final Object at = currentActivityThread.invoke(null);
            final Method getApplication = activityThread.getMethod("getApplication");
            app = (Application) getApplication.invoke(at);
            if (app == null) {
                Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ResTransManager must init first");
            }
        } catch (Exception e) {
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("ResTransManager must init first: " + e.toString());
        }
        return (app);
    }

    /**
     * @return ResTransManager
     */
    public static ResTransManager getInstance() {
        return ResTransSingletonHolder.INSTANCE;
    }

    public void init() {
        mApplication = getApplicationByReflect();
        // A single try covers all four packages of a type, so a missing R class or failing field
        // stops the remaining packages for that type only; other types still load. Packages are
        // scanned in order, so an id value present in more than one keeps the last entry.
        for (String resType : resTypes) {
            try {
                final Field[] field = Class.forName(SDK_PACKAGE_NAME + ".R$" + resType).getFields();
                for (Field value : field) {
                    int id = value.getInt(null);
                    synchronized (ids) {
                        ids.put(id, new ResId(resType, value.getName()));
                    }
                }
                final Field[] coreSdkFields = Class.forName("com.q1.sdk.core.R$" + resType).getFields();
                for (Field coreSdkField : coreSdkFields) {
                    int id = coreSdkField.getInt(null);
                    synchronized (ids) {
                        ids.put(id, new ResId(resType, coreSdkField.getName()));
                    }
                }
                final Field[] userFields = Class.forName("com.q1.sdk.user.R$" + resType).getFields();
                for (Field userField : userFields) {
                    int id = userField.getInt(null);
                    synchronized (ids) {
                        ids.put(id, new ResId(resType, userField.getName()));
                    }
                }
                final Field[] payfields = Class.forName("com.q1.sdk.pay.R$" + resType).getFields();
                for (Field payfield : payfields) {
                    int id = payfield.getInt(null);
                    synchronized (ids) {
                        ids.put(id, new ResId(resType, payfield.getName()));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void initInBackground() {
        // Runs init on the IO pool; until it finishes, R passes ids through unchanged and
        // getResName returns an empty string.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    public static String getResName(int id) {
        ResId resId;
        synchronized (ids) {
            resId = ids.get(id);
        }
        if (resId == null) {
            return "";
        }
        return resId.name;
    }

    public static class ResId {
        public final String Type;
        public final String name;
        /**
         * -1 marks an entry whose host id has not been looked up yet.
         */
        public int newId = -1;

        public ResId(String type, String key) {
            this.Type = type;
            this.name = key;
        }
    }

    private ResTransManager() {
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance lazily.
     */
    public static class ResTransSingletonHolder {
        public static final ResTransManager INSTANCE = new ResTransManager();
    }
}
