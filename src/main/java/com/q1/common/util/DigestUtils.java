/*
 * Hashes text with MD5 over its UTF-8 bytes and turns the 16-byte digest into 32 lower-case hex
 * characters.
 */
package com.q1.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtils {
    private DigestUtils() {
    }

    /** Lower-case hex MD5 of the UTF-8 bytes; null gives "". */
    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Zero padding keeps leading zeros (byte 0x0a gives "0a"), so the result is always
                // 32 characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected. Wrapping turns
            // the checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
