/*
 * Turns byte arrays into hex strings and hashes strings with MD5, SHA-256 and HMAC-SHA256,
 * returning each digest as hex. Each method first asks PatchProxy to handle the call; when it
 * reports isSupported, its result is returned and the body is skipped. The hashing methods encode
 * their input, digest it, then pass the bytes to one of the three hex encoders. They return an
 * empty string when a caught exception stops the digest step.
 */
package com.q1.sdk.common.helper;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA256Helper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Needs a non-null array. Each byte is masked with 0xFF so a negative byte maps to 0–255: -1
     * gives "ff". A one-digit result such as "a" for 0x0A is padded to "0a", so every byte gives
     * two lowercase characters.
     */
    public static String byte2Hex(byte[] bytes){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 342,
                new Class[]{byte[].class}, String.class);
        if (patch.isSupported){
            return (String) patch.result;
        }
        StringBuffer stringBuffer = new StringBuffer();
        String temp = null;
        for (int i=0;i<bytes.length;i++){
            temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length()==1){
                stringBuffer.append("0");

            }
            stringBuffer.append(temp);
        }
        return stringBuffer.toString();
    }

    /**
     * Uses the same two-digits-per-byte lowercase encoding as byte2Hex, but a null array ends the
     * loop at once and yields an empty string instead of throwing.
     */
    public static String byteArrayToHexString(byte[] bytes) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 338,
                new Class[]{byte[].class}, String.class);
        if (patch.isSupported){
            return (String) patch.result;
        }
        StringBuilder sb = new StringBuilder();
        for(int i = 0; bytes != null && i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if(hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }

        return sb.toString().toLowerCase();
    }

    public static String bytesToHex(byte[] bytes){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 341,
                new Class[]{byte[].class}, String.class);
        if (patch.isSupported){
            return (String) patch.result;
        }
        StringBuffer hexStrBuffer = new StringBuffer();
        for (int i =0;i < bytes.length;i++){
            // Adding 256 turns a signed byte into its unsigned value, so -1 becomes 255. Values
            // below 16 get a leading zero, and the whole result is uppercased with the default
            // locale.
            int v = bytes[i];
            if (v < 0){
                v +=256;
            }
            if (v < 16){
                hexStrBuffer.append("0");
            }
            hexStrBuffer.append(Integer.toHexString(v));
        }
        return hexStrBuffer.toString().toUpperCase(Locale.getDefault());
    }

    public static String getMD5(String str) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 340,
                new Class[]{String.class}, String.class);
        if (patch.isSupported){
            return (String) patch.result;
        }
        // bytesToHex yields uppercase, so the final toLowerCase gives lowercase MD5 hex of the
        // UTF-8 bytes. Any exception, including one from a null str, leaves the empty string.
        String md5Str = "";
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("utf-8"));
            md5Str = bytesToHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5Str.toLowerCase(Locale.getDefault());
    }

    public static String getSHA256StrJava(String str) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 343,
                new Class[]{String.class}, String.class);
        if (patch.isSupported){
            return (String) patch.result;
        }
        // Only the two checked exceptions are caught, so a null str still throws; a caught failure
        // returns the empty string. On success the result is 64 lowercase hex characters.
        String encodeStr = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes("UTF-8"));
            encodeStr = byte2Hex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    public static String sha256_HMAC(String params, String key) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{params, key}, null, changeQuickRedirect, true, 339,
                new Class[]{String.class, String.class}, String.class);
        if (patch.isSupported){
            return (String) patch.result;
        }
        Mac mac = null;//获取Mac对象
        String result = "";
        try {
            mac = Mac.getInstance("HmacSHA256");
            //获取对应平台的SecretKeySpec对象
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            //用SecretKeySpec对象初始化Mac对象
            mac.init(secretKeySpec);
            // Both key and params go through getBytes() with the platform default charset, so the
            // digest of non-ASCII text depends on that default.
            byte[] digest = mac.doFinal(params.getBytes());
            result = byteArrayToHexString(digest);
        } catch (Exception e) {
            // Any failure, such as a null key or params, is logged under the HELPER tag and the
            // empty string is returned.
            Q1LogUtils.e(Q1LogTagType.HELPER, "Error HmacSHA256 ===========" + e.getMessage());
        }
        return result;
    }

}
