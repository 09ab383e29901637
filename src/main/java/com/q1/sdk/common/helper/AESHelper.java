package com.q1.sdk.common.helper;

import android.text.TextUtils;
import android.util.Base64;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.DeviceRepository;
import com.q1.sdk.common.repository.GameConfigRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加密工具类
 */
public class AESHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static String key = "";

    public static final int KEYLENGHT = 32;
    public static final String KEY_ALGORITHM = "AES";
    public static final String DEFAULT_CIPHER_ALGORITHM = "AES/ECB/NoPadding";// 默认的加密算法


    /*** AES算法工作模式 ECB 电子密码本模式：Electronic CodeBook
     * NoPadding填充模式
     * PKCS5Padding 当密钥长度为16字节（byte）即128位时，PKCS5Padding等同于PKCS7Padding*/

    public static final String CIPHER_ALGORITHM = "AES/ECB/PKCS7Padding";

    /**
     * AES 加密加密
     *
     * @param data
     * @return
     */
    public static String encrypt(String data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 324, new Class[]{String.class}, String.class); if (patchProxyResult.isSupported) { return (String) patchProxyResult.result;}
        try {
            getKey();
            if (TextUtils.isEmpty(AESHelper.key)) {
                Q1LogUtils.w(Q1LogTagType.HELPER, " key cannot be empty");
                return "";
            }
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);

            /**
             * 这里设置固定长度的字节 字符补位
             * 不足字节的补0
             */
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = data.getBytes("UTF-8");
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), KEY_ALGORITHM));

            byte[] result = cipher.doFinal(plaintext);
            return new String(Base64.encode(result, Base64.NO_WRAP), "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.e(Q1LogTagType.HELPER, "encrypt Exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * AES 解密操作
     *
     * @param base64Data
     * @return
     */
    public static String desEncrypt(String base64Data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{base64Data}, null, changeQuickRedirect, true, 327, new Class[]{String.class}, String.class); if (patchProxyResult.isSupported) { return (String) patchProxyResult.result;}
        try {
            getKey();
            if (TextUtils.isEmpty(AESHelper.key)) {
                Q1LogUtils.w(Q1LogTagType.HELPER, " key cannot be empty");
                return "";
            }
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            byte[] encrypted1 = Base64.decode(base64Data, Base64.NO_WRAP);

            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), KEY_ALGORITHM));
            byte[] result = cipher.doFinal(encrypted1);
            return new String(result, "utf-8").replaceAll("\\u0000+$", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String desEncrypt(String data, String key, String CIPHER_ALGORITHM) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data, key, CIPHER_ALGORITHM}, null, changeQuickRedirect, true, 329, new Class[]{String.class, String.class, String.class}, String.class); if (patchProxyResult.isSupported) { return (String) patchProxyResult.result;}
        try {
            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.d(Q1LogTagType.HELPER, " key cannot be empty");
                return "";
            }
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            byte[] encrypted1 = Base64.decode(data, Base64.NO_WRAP);

            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), KEY_ALGORITHM));
            byte[] result = cipher.doFinal(encrypted1);
            return new String(result, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.e(Q1LogTagType.HELPER, "desEncrypt Exception: " + e.getMessage());
        }
        return null;
    }

    public static String encrypt(String data, String key, String CIPHER_ALGORITHM) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data, key, CIPHER_ALGORITHM}, null, changeQuickRedirect, true, 326, new Class[]{String.class, String.class, String.class}, String.class); if (patchProxyResult.isSupported) { return (String) patchProxyResult.result;}
        try {
            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.d(Q1LogTagType.HELPER, " key cannot be empty");
                return "";
            }
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

            /**
             * 这里设置固定长度的字节 字符补位
             * 不足字节的补0
             */
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = data.getBytes("UTF-8");
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), KEY_ALGORITHM));

            byte[] result = cipher.doFinal(plaintext);
            return new String(Base64.encode(result, Base64.NO_WRAP), "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * AES/ECB/NoPadding
     *
     * @param key                 解密密钥
     * @param encryptedBase64Data Base64编码的密文
     * @return
     */
    public static String desEncrypt(String key, String encryptedBase64Data) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{key, encryptedBase64Data}, null, changeQuickRedirect, true, 328, new Class[]{String.class, String.class}, String.class); if (patchProxyResult.isSupported) { return (String) patchProxyResult.result;}
        if (TextUtils.isEmpty(key)) {
            Q1LogUtils.e(Q1LogTagType.HELPER, "desEncrypt, key is empty");
            return "";
        }
        if (TextUtils.isEmpty(encryptedBase64Data)) {
            Q1LogUtils.e(Q1LogTagType.HELPER, "desEncrypt, 原字符串data为空");
            return "";
        }
        try {
            byte[] data = Base64.decode(encryptedBase64Data, Base64.NO_WRAP);

            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);

            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(), KEY_ALGORITHM));
            byte[] result = cipher.doFinal(data);
            return new String(result, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            Q1LogUtils.e(Q1LogTagType.HELPER, "desEncrypt Exception: " + e.getMessage());
        }
        return null;
    }

    public static String encrypt(String data, String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data, key}, null, changeQuickRedirect, true, 325, new Class[]{String.class, String.class}, String.class); if (patchProxyResult.isSupported) { return (String) patchProxyResult.result;}
        try {
            if (TextUtils.isEmpty(key)) {
                Q1LogUtils.w(Q1LogTagType.HELPER, " key cannot be empty");
                return "";
            }
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);

            /**
             * 这里设置固定长度的字节 字符补位
             * 不足字节的补0
             */
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = data.getBytes("UTF-8");
            int plaintextLength = dataBytes.length;
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(), KEY_ALGORITHM));

            byte[] result = cipher.doFinal(plaintext);
            return new String(Base64.encode(result, Base64.NO_WRAP), "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void main(String[] args) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 320, new Class[]{String[].class}, void.class); if (patchProxyResult.isSupported) { return;}
        String str = "123456";//要加密的内容

        String encrypt = encrypt(str);

        System.out.println(encrypt);
        encrypt = desEncrypt("LFEt60GoMTj5/mQQ7HjJeA==");

        System.out.println(encrypt);


    }

    /**
     * 获取远程注册uuid key
     * 必须使用 AES/ECB/NoPadding
     *
     * @return
     */
    public static String getKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 321, new Class[]{}, String.class); if (patchProxyResult.isSupported) { return (String) patchProxyResult.result;}
        DeviceRepository deviceRepository = CacheFactory.obtainRepository(DeviceRepository.class);
        key = deviceRepository.getUuid();

        if (key.length() > KEYLENGHT) {
            key = key.substring(0, KEYLENGHT);
        } else {
            key = addZeroForNum(key, KEYLENGHT);
        }
        Q1LogUtils.d(Q1LogTagType.HELPER, " getKey, length:" + key.length());
        return key;
    }

    /**
     * 获取 key pid
     *
     * @return
     */
    public static String getPidKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 322, new Class[]{}, String.class); if (patchProxyResult.isSupported) { return (String) patchProxyResult.result;}
        String pidKey = "";
        GameConfigRepository gameConfigRepository = CacheFactory.obtainRepository(GameConfigRepository.class);
        pidKey = gameConfigRepository.getPid();
        if (pidKey.length() > KEYLENGHT) {
            pidKey = pidKey.substring(0, KEYLENGHT);
        } else {
            pidKey = addZeroForNum(pidKey, KEYLENGHT);
        }
        return pidKey;
    }

    /**
     * 获取 key 域名
     *
     * @return
     */
    public static String getDomainKey(String hostUrl) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{hostUrl}, null, changeQuickRedirect, true, 323, new Class[]{String.class}, String.class); if (patchProxyResult.isSupported) { return (String) patchProxyResult.result;}
        String host = "";
        try {
            URL url = new URL(hostUrl);
            host = url.getHost();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (host.length() > AESHelper.KEYLENGHT) {
            host = host.substring(0, AESHelper.KEYLENGHT);
        } else {
            host = addZeroForNum(host, AESHelper.KEYLENGHT);
        }
        Q1LogUtils.i(Q1LogTagType.HELPER, "上报的加密key：" + host);
        return host;
    }

    /**
     * @param str
     * @param encoding 目标长度
     * @Description 补全0
     */
    public static String addZeroForNum(String str, int encoding) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str, new Integer(encoding)}, null, changeQuickRedirect, true, 331, new Class[]{String.class, int.class}, String.class); if (patchProxyResult.isSupported) { return (String) patchProxyResult.result;}
        int strLen = str.length();
        StringBuffer sb;
        while (strLen < encoding) {
            sb = new StringBuffer();
            sb.append(str).append("0");// 右补0
            str = sb.toString();
            strLen = str.length();
        }
        return str;
    }

    /**
     * 根据种子生成128位AES密钥
     *
     * @param seed
     * @return
     */
    public static SecretKeySpec getSecretKey(String seed) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{seed}, null, changeQuickRedirect, true, 330, new Class[]{String.class}, SecretKeySpec.class); if (patchProxyResult.isSupported) { return (SecretKeySpec) patchProxyResult.result;}
        SecretKeySpec secretKeySpec = null;
        try {
            // A seeded SecureRandom is not repeatable on Android, so the 128 bits are taken from
            // the seed's SHA-256 digest: the same seed always gives the same key.
            final byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes());
            secretKeySpec = new SecretKeySpec(Arrays.copyOf(digest, 16), KEY_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            Q1LogUtils.e(Q1LogTagType.HELPER, e.getMessage());
            e.printStackTrace();
        }
        return secretKeySpec;
    }
}
