/*
 * Keeps a static registry of Q1Mender objects keyed by mender id and passes fetch requests on to
 * all of them. initQ1Mender creates, initializes and debug-loads a mender before storing it,
 * replacing any earlier entry with the same id. fetchAllPatch walks every key and calls fetchPatch
 * with the same ids on each mender. getQ1MenderObj throws for an id that was never registered.
 */
package com.q1.sdk.common.mender;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Q1MenderManager {

    /**
     * A plain HashMap, so fetch order across menders is not defined.
     */
    public static Map<String, Q1Mender> menderObjs = new HashMap<String, Q1Mender>();

    public static Q1Mender getQ1MenderObj(String menderId) {
        if (menderObjs.containsKey(menderId)) {
            return menderObjs.get(menderId);
        } else {
            throw new RuntimeException(menderId + "对应的mender还未初始化，请检查代码流程");
        }
    }

    public static void initQ1Mender(Application application, String menderId) {
        Log.d("Mender","Q1MenderManager.initQ1Mender(),menderId: " + menderId);
        Q1Mender q1Mender = new Q1Mender();
        q1Mender.init(application, menderId);
        q1Mender.debugLoadPatch();
        // Stored even when init returned early, so a blacklisted or closed mender is registered
        // and its fetchPatch returns false.
        menderObjs.put(menderId, q1Mender);
    }

    public static void fetchAllPatch(String appId, String pid, String userId, String uuid) {
        Iterator<String> keys = menderObjs.keySet().iterator();
        while (keys.hasNext()) {
            Q1Mender patch = null;
            String key = keys.next();
            Log.d("Mender", "Q1MenderManager.fetchAllPatch(),key: " + key);
            // The key comes from the map itself, so this lookup does not throw.
            patch = getQ1MenderObj(key);
            patch.fetchPatch(appId, pid, userId, uuid);
        }
    }
}
