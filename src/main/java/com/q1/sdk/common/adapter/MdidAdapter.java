/*
 * Obtains the device's OAID, VAID and AAID through the MdidSdkHelper library and hands them to an
 * AppIdsUpdater callback; the identifiers reach the caller only through that callback.
 * getDeviceIds first checks the end date of a certificate asset named after the package. If the
 * certificate has expired, it reports the expiry once per serial number and returns -1. Otherwise
 * it loads the native library and passes the PEM text to InitCert. It then tries InitSdk with
 * listener types from several library generations, each guarded by Class.forName, and returns the
 * first InitSdk result, or -1 when every attempt throws.
 */
package com.q1.sdk.common.adapter;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.AssetsUtils;
import com.q1.sdk.common.utils.Q1CacheUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MdidAdapter {

    /**
     * Shared-preferences key holding the serial number of the last expired certificate that was
     * reported.
     */
    public final static String SP_KEY_IS_REPORT = "MdidAdapterRepository_IsReport";
    public final static String KEY_PRE = "MdidAdapterRepository_";
    public final static String NAME_CERT = ".cert.pem";
    /**
     * Assigned in CallFromReflect as package name plus NAME_CERT, e.g. "a.b.cert.pem" for package
     * "a.b". It is also sent as pemName in the expiry report.
     */
    public static String ASSET_FILE_NAME_CERT = "";
    public static String TAG = "MdidAdapter";
    public AppIdsUpdater _listener = null;
    /**
     * Result of the last InitCert; it decides which listener variant is tried first.
     */
    public boolean isCertInit = false;

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid, String vaid, String aaid);
    }

    public MdidAdapter(AppIdsUpdater listener) {
        _listener = listener;
    }

    //客户需要将"assets目录下的*.cert.pem证书Copy到android工程目录的assets目录下，证书名需要和包名一致”，如com.test.mdidsdksample.cert.pem
    private boolean getPemPeriodValidity(Context context, String pemName) {
        // Returns false only when the certificate is readable and now is at or after its notAfter
        // date. A null certificate counts as valid. Only the end date is checked; the start date
        // is just logged.
        boolean success = true;
        //获取证书的有效期
        X509Certificate cert = AssetsUtils.getPemPeriod(context, pemName);
        if(cert != null) {
            Date begin = cert.getNotBefore();
            Date end = cert.getNotAfter();
            BigInteger serialNumber = cert.getSerialNumber();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String beginTime = sdf.format(begin);
            String endTime = sdf.format(end);
            //获取当前时间
            Date now = new Date(System.currentTimeMillis());
            // compareTo >= 0 treats the exact end instant as already expired.
            if(now.compareTo(end) >= 0) {
                Q1LogUtils.i(Q1LogTagType.OAID,"移动安全联盟，证书已经失效了，证书结束时间："+endTime + ",开始时间:"+beginTime+", 序列号:"+serialNumber.toString());

                BigInteger before_serialNumber = Q1CacheUtils.getSPreferencesData(SP_KEY_IS_REPORT, BigInteger.class);
                // A cached serial equal to this certificate's serial means the expiry was already
                // reported, so nothing is sent.
                if(before_serialNumber != null && serialNumber != null && before_serialNumber.compareTo(serialNumber) == 0){
                    Q1LogUtils.i(Q1LogTagType.OAID,"获取到缓存中的文件的序列号:"+before_serialNumber);
                    Q1LogUtils.i(Q1LogTagType.OAID,"获取到缓存中的文件，和当前证书的做对比，序列号一致，说明也已经上报过，不需要执行上报");
                    success = false;
                }else{
                    Q1LogUtils.i(Q1LogTagType.OAID,"判断没有上报过，标记已上报，下次不再上报");

                    //设置已上报了
                    Q1CacheUtils.setSPreferencesData(SP_KEY_IS_REPORT, serialNumber);

                    ReportApi.action("OAIDEfficacy")
                            .ext("pemName", ASSET_FILE_NAME_CERT)
                            .target(ReportTarget.BC_USER, ReportTarget.THINKING_SDK, ReportTarget.THINKING_GAME)
                            .track();
                    // Both expiry branches return false, which makes the caller stop with -1.
                    success = false;
                }
            }
        }
        return success;
    }

    /**
     * Reads the asset line by line and appends '\n' after every line, so the text always ends with
     * a newline. Any IOException, such as an absent asset, yields "", and that empty string is
     * still passed on to InitCert.
     */
    public static String loadPemFromAssetFile(Context context, String pemName) {
        try (InputStream in = context.getAssets().open(pemName);
             BufferedReader bin = new BufferedReader(new InputStreamReader(in))) {
            StringBuilder builder = new StringBuilder();
             for (String line; (line = bin.readLine()) != null; ) {
                 builder.append(line);
                 builder.append('\n');
             }
             return builder.toString();
            }
        catch (IOException e) {
            Q1LogUtils.w(Q1LogTagType.OAID,"loadPemFromAssetFile failed:"+e.getMessage());
            return "";
        }
    }

    private int CallFromReflect(Context context) {

        // The assignment inside the condition sets ASSET_FILE_NAME_CERT before both the validity
        // check and the later PEM load. An expired certificate returns -1 before the native
        // library is loaded.
        if(!getPemPeriodValidity(context, ASSET_FILE_NAME_CERT = Q1Utils.getPackName()+NAME_CERT))
            return -1;

        try {
            System.loadLibrary("msaoaidsec");
            Q1LogUtils.d(Q1LogTagType.OAID,"packName:"+ASSET_FILE_NAME_CERT);
            isCertInit = MdidSdkHelper.InitCert(context, loadPemFromAssetFile(context,ASSET_FILE_NAME_CERT));
        } catch (Error error) {
            isCertInit = false;
            Q1LogUtils.w(Q1LogTagType.OAID,"InitCert exception:"+error.getMessage());
        }
        Q1LogUtils.d(Q1LogTagType.OAID,"InitCert:" + isCertInit);

        // When InitCert succeeded, identifiers are forwarded from the one-argument onSupport and
        // the two-argument OnSupport is left empty; the else branch does the reverse.
        if(isCertInit) {
            try {
                Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
                Q1LogUtils.d(Q1LogTagType.OAID,"移动安全联盟1.1.0及以上版本");
                // A returned InitSdk code ends the method at once. The blocks below run only if
                // Class.forName or InitSdk throws an Exception.
                return MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean isSupport, IdSupplier _supplier) {

                    }

                    public void onSupport(IdSupplier _supplier) {
                        if (_supplier == null) {
                            return;
                        }
                        String oaid = _supplier.getOAID();
                        String vaid = _supplier.getVAID();
                        String aaid = _supplier.getAAID();

                        // isSupported and isLimited are only logged; the identifiers are forwarded
                        // whatever their values.
                        boolean isSupported = _supplier.isSupported();
                        boolean isLimited = _supplier.isLimited();
                        Q1LogUtils.i(Q1LogTagType.OAID,"isSupported:"+isSupported+",isLimited:"+isLimited);

                        if (_listener != null) {
                            _listener.OnIdsAvalid(oaid, vaid, aaid);
                        }
                    }
                });
            } catch (Exception e) {
                Q1LogUtils.i(Q1LogTagType.OAID,"移动安全联盟1.1.0及以上版本"+"," + e.getMessage());
                e.printStackTrace();
            }
        } else {
            //OAID_VERSION 1.0.23至1.0.30
            try {
                Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
                Q1LogUtils.i(Q1LogTagType.OAID,"移动安全联盟1.0.23至1.0.30");
                return MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {

                    @Override
                    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                        if (_supplier == null) {
                            return;
                        }
                        String oaid = _supplier.getOAID();
                        String vaid = _supplier.getVAID();
                        String aaid = _supplier.getAAID();

                        if (_listener != null) {
                            _listener.OnIdsAvalid(oaid, vaid, aaid);
                        }
                    }

                    public void onSupport(IdSupplier _supplier) {

                    }
                });
            } catch (Exception e) {
                Q1LogUtils.w(Q1LogTagType.OAID,"移动安全联盟1.0.23至1.0.30 异常：" + e.getMessage());
                e.printStackTrace();
            }
        }

        //OAID_VERSION 1.0.13
        try {
            Class.forName("com.bun.supplier.IIdentifierListener");
            Q1LogUtils.i(Q1LogTagType.OAID,"移动安全联盟1.0.13");
            JLibrary.InitEntry(context);
            return MdidSdkHelper.InitSdk(context, true, new com.bun.supplier.IIdentifierListener() {
                public void OnSupport(boolean isSupport, com.bun.supplier.IdSupplier _supplier) {
                    if (_supplier == null) {
                        return;
                    }
                    String oaid = _supplier.getOAID();
                    String vaid = _supplier.getVAID();
                    String aaid = _supplier.getAAID();

                    if (_listener != null) {
                        _listener.OnIdsAvalid(oaid, vaid, aaid);
                    }
                }
            });
        } catch (Exception e) {
            Q1LogUtils.w(Q1LogTagType.OAID,"移动安全联盟1.0.13 异常：" + e.getMessage());
            e.printStackTrace();

            //OAID_VERSION 1.0.10
            try {
                Class.forName("com.bun.miitmdid.core.IIdentifierListener");
                Q1LogUtils.i(Q1LogTagType.OAID,"移动安全联盟1.0.10");
                JLibrary.InitEntry(context);
                return MdidSdkHelper.InitSdk(context, true, new com.bun.miitmdid.core.IIdentifierListener() {
                    public void OnSupport(boolean isSupport, com.bun.miitmdid.supplier.IdSupplier _supplier) {
                        if (_supplier == null) {
                            return;
                        }
                        String oaid = _supplier.getOAID();
                        String vaid = _supplier.getVAID();
                        String aaid = _supplier.getAAID();

                        if (_listener != null) {
                            _listener.OnIdsAvalid(oaid, vaid, aaid);
                        }
                    }
                });
            } catch (Exception ee) {
                Q1LogUtils.w(Q1LogTagType.OAID,"移动安全联盟1.0.10 异常："+ ee.getMessage());
                ee.printStackTrace();
            }
        }

        // -1 is returned only when every InitSdk attempt above threw.
        return -1;
    }

    /**
     * Public entry point. It returns -1 for an expired certificate or when no library variant
     * worked; any other value is InitSdk's own return code.
     */
    public int getDeviceIds(Context context) {
        int ret = CallFromReflect(context);
        Q1LogUtils.d(Q1LogTagType.OAID,"return value: " + ret);

        return ret;
    }
}
