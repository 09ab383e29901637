/*
 * Encrypts and decrypts strings with AES in CBC mode, doing PKCS7 padding and unpadding itself
 * because the cipher runs with NoPadding. The key and IV are the UTF-8 bytes of strings that must
 * be 32 and 16 characters long, giving a 256-bit key when the characters are ASCII. Ciphertext
 * travels as Base64 without line wrapping, and any failure inside the cipher step yields an empty
 * string.
 */
package com.q1.common.evade.encrypt;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCbc {
    public static final String TAG = "AesCbc";
    public final static int IV_LENGHT = 16;
    public final static int KEYLENGHT = 32;

    /**
     * 字符串长度不够的,后面补0
     */
    public static String addZeroForNum(String str, int strLength) {
        // Appends one "0" at a time until the length reaches strLength, so "abc" with 5 gives
        // "abc00", and a string already that long or longer comes back unchanged.
        int strLen = str.length();
        while (strLen < strLength) {
            StringBuffer sb = new StringBuffer();
            sb.append(str).append("0");// 右补0
            str = sb.toString();
            strLen = str.length();
        }
        return str;
    }

    /**
     * @param message 被加密字符串
     * @return Base64编码的密文，出错时为空字符串
     */
    public static String encryptAES(String message, String keyStr, String iv) {

        // These checks sit outside the try block, so bad key or IV arguments throw to the caller
        // instead of turning into an empty result.
        if (TextUtils.isEmpty(iv) || TextUtils.isEmpty(keyStr)) {
            throw new RuntimeException("encryptAES(), iv或者key为空");
        }

        if (iv.length() != IV_LENGHT || keyStr.length() != KEYLENGHT) {
            throw new RuntimeException("encryptAES(), iv或者key长度不对,iv应为16为长度，key为32位长度");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyStr.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));

            // Padding must come before doFinal, since NoPadding rejects input that is not a
            // multiple of the 16-byte block size.
            byte[] by = pkcs7padding(message, cipher.getBlockSize());
            byte[] encryptResultStr = cipher.doFinal(by);
            return Base64.encodeToString(encryptResultStr, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static byte[] pkcs7padding(String plainText, int blockSize) {
        byte[] plainTextByte = plainText.getBytes(StandardCharsets.UTF_8);
        // Always adds between 1 and blockSize bytes, so a 5-byte input gets 11 bytes of value 11,
        // and a 16-byte input gets a full extra block of 16s.
        int needLength = blockSize - plainTextByte.length % blockSize;
        byte paddingByte = (byte) needLength;
        byte[] result = new byte[plainTextByte.length + needLength];
        System.arraycopy(plainTextByte, 0, result, 0, plainTextByte.length);
        for (int i = plainTextByte.length; i < result.length; i++) {
            result[i] = paddingByte;
        }
        return result;
    }

    public static String decryptAES(String message, String keyStr, String iv) {

        if (TextUtils.isEmpty(iv) || TextUtils.isEmpty(keyStr)) {
            throw new RuntimeException("decryptAES(), iv或者key为空");
        }

        if (iv.length() != IV_LENGHT || keyStr.length() != KEYLENGHT) {
            throw new RuntimeException("decryptAES(), iv或者key长度不对,iv应为16为长度，key为32位长度");
        }

        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            SecretKeySpec keySpec = new SecretKeySpec(keyStr.getBytes(StandardCharsets.UTF_8), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
            // Bad Base64 or a ciphertext that is not a whole number of blocks throws inside the
            // try block, which makes the method return an empty string.
            byte[] encryptedByte = Base64.decode(message, Base64.NO_WRAP);
            byte[] plainbyte = cipher.doFinal(encryptedByte);
            // Drop the PKCS7 padding bytes before decoding
            return new String(plainbyte, 0, unpaddedLength(plainbyte), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static int unpaddedLength(byte[] data) {
        if (data.length == 0) {
            return 0;
        }
        // The last byte, read as unsigned, gives the pad count. For example, a block ending in 03
        // 03 03 loses 3 bytes. If the count falls outside 1 to length, or any of those trailing
        // bytes differs, the full data is kept rather than raising an error.
        int pad = data[data.length - 1] & 0xff;
        if (pad < 1 || pad > data.length) {
            return data.length;
        }
        for (int i = data.length - pad; i < data.length; i++) {
            if ((data[i] & 0xff) != pad) {
                return data.length;
            }
        }
        return data.length - pad;
    }
}
