/*
 * Maps each API command to a base host and builds its full request URL. The host is chosen per
 * command group from three inputs: whether the app package is debuggable, whether the SDK runs in
 * overseas mode, and runtime values held by ReportDataManager (the domain and the inner report
 * URL). makeUrl appends the command's path to that host, then can swap the scheme and host for one
 * set in app meta-data.
 */
package com.q1.sdk.apm.network;

import android.text.TextUtils;
import android.util.Log;

import com.q1.sdk.apm.base.Q1InitProvider;
import com.q1.sdk.apm.report.MetaUtils;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.apm.utils.Q1BaseUtils;

public class Router {
    private static final String HOST_LOGIN_DEBUG = "http://login.dev.sdk.example:800/mapi.asmx/";
    private static final String HOST_LOGIN_EA = "https://login-ea.sdk.example/mapi.asmx/";

    private static final String HOST_REGISTER_DEBUG = "http://passport.dev.sdk.example:800/mapi.asmx/";
    private static final String HOST_REGISTER_EA = "https://passport-ea.sdk.example/mapi.asmx/";

    private static final String HOST_APPDATA_DEBUG = "http://appdata.dev.sdk.example:800/v2/api/";
    private static final String HOST_APPDATA_EA = "https://appdata-ea.sdk.example/v2/api/";

    private static final String HOST_ORDER_DEBUG = "http://pay.dev.sdk.example:800/payment/";
    private static final String HOST_ORDER_EA = "https://pay-ea.sdk.example/payment/";

    private static final String HOST_APPPAYCONFIRM_DEBUG = "http://paycheckapi.dev.sdk.example:800/api/";
    private static final String HOST_APPPAYCONFIRM_EA = "https://paycheck-ea.sdk.example/api/";

    private static final String HOST_SDK_API_DEBUG = "http://sdkapi.dev.sdk.example:800/api/sdk/v2/";
    private static final String HOST_SDK_API_EA = "https://sdkapi.sdk.example/api/sdk/v2/";

    private static final String HOST_SDK_API_OVERSEAS = "http://sdk-overseas-api.dev.overseas.example/api/overseas/sdk/v2/";
    private static final String HOST_SDK_API_OVERSEAS_EA = "https://sdkapi-ea.sdk.example/api/overseas/sdk/v2/";

    private static final String HOST_SDK_API_TIME_SYNC = "https://sdkapi.sdk.example/api/sdk/v2/accounts/date";

    /**
     * Reads the same domain entry that getHostSdkApiRelease uses to build the release SDK API
     * host.
     */
    public static String getDomain() {
        return ReportDataManager.getInstance().getData("domain").toString();
    }


    /**
     * Returns the base host for cmd. Each case tests the debug and overseas flags in its own
     * order, but only their combination decides the result.
     */
    public static String getHost(Cmd cmd) {

        String host = "";
        switch (cmd) {
            // Overseas time sync goes to the app-data host; domestically it uses a complete
            // time-sync endpoint, which works because MSyncTime's path is empty, so makeUrl
            // appends nothing.
            case MSyncTime:
                if (Q1BaseUtils.isOverSea()) {
                    if (isDebugMode()) {
                        host = HOST_APPDATA_DEBUG;
                    } else {
                        host = HOST_APPDATA_EA;
                    }
                } else {
                    host = HOST_SDK_API_TIME_SYNC;
                }

                break;
            // Statistics logs: overseas builds use the app-data host, while domestic builds use
            // whatever inner report URL is stored at runtime, so that host can change without a
            // code change.
            case LOG_START:  //统计日志
            case LOG_LOGIN:
            case LOG_USER_LEVEL:
            case LOG_PAYMENT:
            case AppSdkCodeSet:
                if (Q1BaseUtils.isOverSea()) {
                    if (isDebugMode()) {
                        host = HOST_APPDATA_DEBUG;
                    } else {
                        host = HOST_APPDATA_EA;
                    }
                } else {
                    host = (String) ReportDataManager.getInstance().getData("innerReportUrl");
                }
                break;

            // APM task, config and upload commands go to the SDK API: the overseas or domestic
            // debug host in debug builds, otherwise the overseas release host or a host derived
            // from the stored domain.
            case QueryLogUploadTask:
            case AddUploadRecord:
            case UpdateTaskStatus:
            case GetRemoteConfig:
            case UploadFile:
                if (isDebugMode()) {
                    if (Q1BaseUtils.isOverSea()) {
                        host = HOST_SDK_API_OVERSEAS;
                    } else {
                        host = HOST_SDK_API_DEBUG;
                    }
                } else {
                    if (Q1BaseUtils.isOverSea()) {
                        host = HOST_SDK_API_OVERSEAS_EA;
                    } else {
                        host = getHostSdkApiRelease();
                    }
                }

                break;

            // Every other command, including login, binding, config and all order confirmations,
            // goes to the register host.
            default:
                if (isDebugMode()) {
                    host = HOST_REGISTER_DEBUG;
                } else {
                    host = HOST_REGISTER_EA;
                }
                break;
        }

        return host;
    }

    /**
     * Builds the release SDK API host by inserting the stored domain between an https sdkapi.
     * prefix and the /api/sdk/v2/ path. A missing or empty domain yields an empty string, which
     * leaves makeUrl with just the command path.
     */
    private static String getHostSdkApiRelease() {
        String host = "";
        Object domainData = ReportDataManager.getInstance().getData("domain");
        String domain = domainData == null ? "" : domainData.toString();
        if (TextUtils.isEmpty(domain)) {
            return "";
        } else {
            host = "https://sdkapi." + domain + "/api/sdk/v2/";
            Log.i("Q1ApmSdk", "url: " + host);
            return host;
        }


    }

    /**
     * Debug here means the app package is debuggable, as reported by Q1InitProvider, not a runtime
     * SDK setting.
     */
    private static boolean isDebugMode() {
        return Q1InitProvider.isApkInDebug();
    }


    /**
     * Example: QueryLogUploadTask in a domestic release build gives the derived SDK API host plus
     * apm/task. If Q1_APM_HOST is set, the regex replaces only the leading scheme and host and
     * keeps /api/sdk/v2/apm/task. When the host is empty the URL has no scheme, so the regex
     * doesn't match and the URL is returned unchanged.
     */
    public static String makeUrl(Cmd cmd) {
        String url = getHost(cmd) + cmd.getPath();
        // The Q1_APM_HOST meta-data, when set, takes the place of the scheme and host.
        String apmHost = MetaUtils.apmHost();
        return TextUtils.isEmpty(apmHost) ? url : url.replaceFirst("^https?://[^/]+", apmHost);
    }

    /**
     * Each command carries the path appended after its host; the constant itself, not the path,
     * decides the host in getHost.
     */
    public enum Cmd {
        LOGIN("MUserLogOnV2"),
        CHECK_BIND("MCheckUserV2"),

        LOG_START("applog/addappstartlog"),
        LOG_LOGIN("applog/addapploginlog"),
        LOG_USER_LEVEL("AppLog/AddAppUserLevelLog"),
        LOG_PAYMENT("AddAppPayLog"),
        CONFIG("MGetConfigData"),
        MOpenUserLogOn("MOpenUserLogOn"),
        OrderAddUrl("MOrderAdd"),
        GenerateUrl("Catappult/GenerateUrl"),
        AppSdkCodeSet("AppLog/AppSdkCodeSet"),
        MGJUserLogOn("MGJUserLogOn"),


        GoogleOrderConfirm("GooglePlay/PayOrderConfirm"),
        SubOrderConfirm("GooglePlay/SubOrderConfirm"),
        OneStoreOrderConfirm("OneStore/PayOrderConfirm"),
        AmazonOrderConfirm("Amazon/PayOrderConfirm"),
        HuaWeiOrderConfirm("HuaWei/PayOrderConfirm"),
        MGJUserBind("MGJUserBindMuti"),
        MRefreshToken("MRefreshToken"),

        MSyncTime(""),

        QueryLogUploadTask("apm/task"),
        AddUploadRecord("apm/upload"),
        UpdateTaskStatus("apm/status"),
        GetRemoteConfig("apm/config"),
        UploadFile("apm/file"),
        ;

        private String path = "";

        Cmd(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }
    }
}
