/*
 * Round-trips a short JSON string through AesCbc.encryptAES and decryptAES with a fixed key and
 * IV, and checks that a key of the wrong length makes encryption throw.
 */
package com.q1.common.evade.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AesCbcTest {
    /**
     * The key is 32 characters and the IV 16; both tests reuse them, so decryption sees exactly
     * what encryption used.
     */
    private static final String KEY = "0123456789abcdef0123456789abcdef";
    private static final String IV = "fedcba9876543210";

    @Test
    public void encryptedMessageDecryptsBack() {
        String cipherText = AesCbc.encryptAES("{\"uid\":42}", KEY, IV);
        assertNotEquals("{\"uid\":42}", cipherText);
        assertEquals("{\"uid\":42}", AesCbc.decryptAES(cipherText, KEY, IV));
    }

    @Test
    public void keyOfWrongLengthIsRefused() {
        // A 5-character key is expected to fail with some RuntimeException, not with a checked
        // exception.
        assertThrows(RuntimeException.class, () -> AesCbc.encryptAES("x", "short", IV));
    }
}
