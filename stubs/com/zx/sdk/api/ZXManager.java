/* Stand-in for the ZX device id SDK, which no registry here serves and which needs the vendor's id
 * service of a device. Once started, it answers at once with a ZX id made from the device's Android
 * id, the OAID as the MSA stand-in (com.bun.miitmdid) makes it, and app and vendor ids from the
 * Android id and package. */
package com.zx.sdk.api;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ZXManager {
    private static final long VALID_MILLIS = 24L * 60 * 60 * 1000;
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void allowPermissionDialog(boolean allow) {
        // the stand-in asks for no permission
    }

    public static void getZXID(ZXIDListener listener) {
        if (sContext == null) {
            listener.onFailed(-1, "ZXManager not initialized");
            return;
        }
        String androidId = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        String device = androidId == null ? "" : androidId;
        String packageName = sContext.getPackageName();
        JSONObject aids = new JSONObject();
        try {
            aids.put("appAid", id("aaid:" + device + ":" + packageName));
            aids.put("venderAid", id("vaid:" + device + ":" + packageName));
        } catch (JSONException e) {
            listener.onFailed(-1, e.toString());
            return;
        }
        listener.onSuccess(new ZXID(id("zxid:" + device), id("oaid:" + device),
                System.currentTimeMillis() + VALID_MILLIS, aids));
    }

    private static String id(String seed) {
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
