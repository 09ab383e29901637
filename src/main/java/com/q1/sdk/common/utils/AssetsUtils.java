/*
 * Reads files bundled in the app's assets: one method tests whether an asset can be opened, and
 * the other parses an asset as an X.509 certificate. Both close the stream they open in a finally
 * block, and both first let an installed patch answer through PatchProxy.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AssetsUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean doesFileExist(Context context, String doesFileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, doesFileName}, null, changeQuickRedirect, true, 1744, new Class[]{Context.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        try {
            in = assetManager.open(doesFileName);
            // The stream is closed in finally after this value is chosen; a failed open, as for a
            // missing file, gives false.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns the parsed certificate, or null when the asset cannot be opened or parsed;
     * CertificateFactory accepts DER or PEM input and reads the first certificate in the stream.
     */
    public static X509Certificate getPemPeriod(Context context, String fileName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, fileName}, null, changeQuickRedirect, true, 1745, new Class[]{Context.class, String.class}, X509Certificate.class);
        if (proxyResult.isSupported) {
            return (X509Certificate) proxyResult.result;
        }
        AssetManager assetManager = context.getAssets();
        InputStream in = null;
        X509Certificate cert = null;
        try {
            in = assetManager.open(fileName);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            cert = (X509Certificate) cf.generateCertificate(in);
        } catch (IOException | CertificateException e) {
            // Both failure kinds are only printed, so callers must check for null.
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cert;
    }
}
