/*
 * Computes fingerprints of the app's signing certificate and compares them with expected values.
 * getSignInfo reads the package's signatures and keeps only the first in the static mSignature.
 * getMD5, getSha1 and getSHA256 fill that cache on first use, then hash its bytes through
 * getSignatureByteString into uppercase colon-separated hex. checkMD5 and checkSHA1 compare such a
 * string with the one passed in, and every method first lets an installed patch supply its result
 * through PatchProxy.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.security.MessageDigest;

public class AppSignUtil {
    public static final String TAG = AppSignUtil.class.getSimpleName();
    public static final String SHA1 = "SHA1";
    public static final String MD5 = "MD5";
    public static final String SHA256 = "SHA256";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached first signing signature, shared by all hash getters; it stays null until getSignInfo
     * finds one, so later calls retry the lookup.
     */
    public static Signature mSignature;

    public static void getSignInfo(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1727, new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // A null context or an empty package name leaves mSignature untouched and only logs a
        // warning.
        if (null == context) {
            Q1LogUtils.w(Q1LogTagType.UTILS, TAG + "getSignInfo context is null.");
            return;
        }
        String packageName = context.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            Q1LogUtils.w(Q1LogTagType.UTILS, TAG + "getSignInfo packageName is null.");
            return;
        }

        // 只保存第一个签名
        Signature[] signatures = getSignatures(context, packageName);
        // A null or empty array also leaves the cache as it was.
        if (signatures != null && signatures.length > 0) {
            mSignature = signatures[0];
        }
    }

    public static Signature[] getSignatures(Context context, String packageName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 1735, new Class[]{Context.class, String.class}, Signature[].class);
        if (proxyResult.isSupported) {
            return (Signature[]) proxyResult.result;
        }
        Signature[] signatures = null;
        try {
            // GET_SIGNATURES makes the package manager fill PackageInfo.signatures; any exception
            // is printed and null is returned.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signatures;
    }

    /**
     * 获取当前应用 MD5
     *
     * @param context 上下文
     * @return 当前应用的 MD5 值.
     */
    public static String getMD5(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1729, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Lazy fill: if getSignInfo finds no signature, mSignature stays null and
        // getSignatureByteString returns an empty string.
        if (null == mSignature) {
            getSignInfo(context);
        }
        String md5 = getSignatureByteString(mSignature, MD5);
        Q1LogUtils.d(Q1LogTagType.UTILS, "getMD5 suc");
        return md5;
    }

    /**
     * 获取当前应用的 SHA256
     *
     * @param context 上下文
     * @return 当前应用的 SHA256
     */
    public static String getSHA256(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1730, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (null == mSignature) {
            getSignInfo(context);
        }
        String sha256 = getSignatureByteString(mSignature, SHA256);
        Q1LogUtils.d(Q1LogTagType.UTILS, "getSHA256 suc");
        return sha256;
    }

    /**
     * 获取当前应用的 SHA1
     *
     * @param context 上下文
     * @return 当前应用的 SHA1
     */
    public static String getSha1(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1728, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (mSignature == null) {
            getSignInfo(context);
        }
        String sha1 = getSignatureByteString(mSignature, SHA1);
        Q1LogUtils.d(Q1LogTagType.UTILS, "getSha1 suc");
        return sha1;
    }

    /**
     * 校验SHA1是否正确
     *
     * @param context
     * @param mSha1
     * @return
     */
    public static boolean checkSHA1(Context context, String mSha1) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, mSha1}, null, changeQuickRedirect, true, 1731, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // An empty expected value never matches, and the comparison is exact and case-sensitive,
        // so mSha1 must be in the same uppercase colon form, such as AB:01:...
        if (TextUtils.isEmpty(mSha1)) {
            return false;
        } else {
            String sha1 = getSha1(context);
            if (TextUtils.isEmpty(sha1)) {
                return false;
            } else {
                return sha1.equals(mSha1);
            }
        }
    }

    /**
     * 校验MD5是否正确
     *
     * @param context
     * @param mMd5
     * @return
     */
    public static boolean checkMD5(Context context, String mMd5) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, mMd5}, null, changeQuickRedirect, true, 1732, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Same rules as checkSHA1, applied to the MD5 string.
        if (TextUtils.isEmpty(mMd5)) {
            return false;
        } else {
            String md5 = getMD5(context);
            if (TextUtils.isEmpty(md5)) {
                return false;
            } else {
                return md5.equals(mMd5);
            }
        }
    }

    /**
     * Produces lowercase hex without separators; type is the MessageDigest algorithm name, and an
     * unknown one leaves the result empty.
     */
    public static String getSignatureString(Signature sig, String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sig, type}, null, changeQuickRedirect, true, 1733, new Class[]{Signature.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        byte[] hexBytes = sig.toByteArray();
        String fingerprint = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(type);
            byte[] digested = digest.digest(hexBytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digested) {
                // OR-ing 0x100 forces three hex digits so substring(1, 3) keeps a leading zero:
                // byte 0x0A gives 0x10A, then "10a", then "0a".
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }
            fingerprint = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fingerprint;
    }

    public static String getSignatureByteString(Signature signature, String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{signature, type}, null, changeQuickRedirect, true, 1734, new Class[]{Signature.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null signature gives an empty string, which the check methods treat as a mismatch.
        if (signature == null) {
            Q1LogUtils.w(Q1LogTagType.UTILS, TAG + "getSignatureByteString Signature is null.");
            return "";
        }
        byte[] hexBytes = signature.toByteArray();
        String fingerprint = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(type);
            byte[] digested = digest.digest(hexBytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digested) {
                // Same padding trick, uppercased and followed by a colon: byte 0xFF gives "1ff",
                // then "FF:".
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3).toUpperCase());
                sb.append(":");
            }
            // Drops the trailing colon, so digest bytes 0x0A, 0xFF become "0A:FF".
            fingerprint = sb.substring(0, sb.length() - 1).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fingerprint;
    }
}
