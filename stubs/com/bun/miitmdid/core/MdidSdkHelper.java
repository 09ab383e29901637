/* Stand-in for the MSA (miitmdid) device id SDK, which no registry here serves and which needs the
 * vendor's id service of a device. It answers at once with ids made from the device's Android id
 * (the OAID) and package (VAID, AAID), through the listener's form of the version that was started. */
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {
    public static final int INIT_OK = 0;
    private static boolean sCertInit;

    public static boolean InitCert(Context context, String cert) {
        // Any non-empty text counts as a good certificate here; the real SDK checks the
        // certificate and can return false for one that does not match the app.
        sCertInit = !TextUtils.isEmpty(cert);
        return sCertInit;
    }

    public static int InitSdk(Context context, boolean isGetOAID, com.bun.miitmdid.interfaces.IIdentifierListener listener) {
        Ids ids = new Ids(context);
        if (sCertInit) {
            listener.onSupport(ids);
        } else {
            listener.OnSupport(true, ids);
        }
        return INIT_OK;
    }

    public static int InitSdk(Context context, boolean isGetOAID, com.bun.supplier.IIdentifierListener listener) {
        final Ids ids = new Ids(context);
        listener.OnSupport(true, new com.bun.supplier.IdSupplier() {
            public String getOAID() {
                return ids.getOAID();
            }

            public String getVAID() {
                return ids.getVAID();
            }

            public String getAAID() {
                return ids.getAAID();
            }
        });
        return INIT_OK;
    }

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        final Ids ids = new Ids(context);
        listener.OnSupport(true, new com.bun.miitmdid.supplier.IdSupplier() {
            public String getOAID() {
                return ids.getOAID();
            }

            public String getVAID() {
                return ids.getVAID();
            }

            public String getAAID() {
                return ids.getAAID();
            }
        });
        return INIT_OK;
    }

    private static final class Ids implements IdSupplier {
        private final String device;
        private final String packageName;

        Ids(Context context) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            device = androidId == null ? "" : androidId;
            packageName = context.getPackageName();
        }

        private static String id(String seed) {
            return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        }

        /**
         * Fixed answers in this stub; in the real supplier they depend on the device's id service.
         */
        public boolean isSupported() {
            return true;
        }

        public boolean isLimited() {
            return false;
        }

        public String getOAID() {
            return id("oaid:" + device);
        }

        public String getVAID() {
            return id("vaid:" + device + ":" + packageName);
        }

        public String getAAID() {
            return id("aaid:" + device + ":" + packageName);
        }
    }
}
