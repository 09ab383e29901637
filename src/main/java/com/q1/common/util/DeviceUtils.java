/*
 * Opens a MediaDrm for a fixed scheme UUID and reads the device unique id bytes. It hex-encodes
 * them and hashes that text through DigestUtils.getMD5. Any throwable, including a scheme the
 * device doesn't support, is logged and gives "".
 */
package com.q1.common.util;

import android.media.MediaDrm;

import java.util.UUID;

public final class DeviceUtils {
    /**
     * The scheme UUID passed to MediaDrm, built from its high and low 64-bit halves.
     */
    private static final UUID WIDEVINE_UUID = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);

    private DeviceUtils() {
    }

    /** MD5 of the device's Widevine unique id; "" where the device has none. */
    public static String getDrmId() {
        MediaDrm mediaDrm = null;
        try {
            mediaDrm = new MediaDrm(WIDEVINE_UUID);
            byte[] id = mediaDrm.getPropertyByteArray(MediaDrm.PROPERTY_DEVICE_UNIQUE_ID);
            if (id == null || id.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : id) {
                // %02x prints each byte as two lower-case digits even when the byte is negative:
                // -1 gives "ff". A 32-byte id therefore becomes 64 characters before hashing.
                hex.append(String.format("%02x", b));
            }
            return DigestUtils.getMD5(hex.toString());
        } catch (Throwable e) {
            CommLogUtils.w("DeviceUtils.getDrmId failed: " + e);
            return "";
        } finally {
            // Releases the DRM object on every path, including the early "" return and the catch.
            if (mediaDrm != null) {
                mediaDrm.close();
            }
        }
    }
}
