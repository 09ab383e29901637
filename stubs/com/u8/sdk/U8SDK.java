/*
 * Stand-in for the U8 framework (outside SDK, not rebuilt): holds the activity and settings
 * (manifest meta-data U8_*), creates the user and pay plugins the meta-data U8_USER_PLUGIN and
 * U8_PAY_PLUGIN name, forwards activity events to the plugins' callbacks, verifies a channel login
 * with the U8 server (U8_SERVER_URL + "user/getToken") and asks it for an order
 * ("pay/getOrderID"). Results go to the platform layer's listener on the main thread.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.u8.sdk.verify.UToken;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class U8SDK {
    private static final String TAG = "U8SDK";
    private static U8SDK instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<IActivityCallback> activityCallbacks = new ArrayList<>();
    private Application application;
    private Activity context;
    private SDKParams sdkParams;
    private IU8SDKListener listener;

    public static synchronized U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public interface OrderCallback {
        void onOrder(String orderID, String extension);

        void onFailed(String msg);
    }

    public void setSDKListener(IU8SDKListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity) {
        context = activity;
        if (application == null) {
            application = activity.getApplication();
        }
        getSDKParams();
    }

    /** Creates the plugin the meta-data key names, with its (Activity) constructor; null when none is set. */
    public Object newPlugin(String metaKey) {
        String className = getSDKParams().getString(metaKey);
        if (className == null) {
            return null;
        }
        try {
            Constructor<?> constructor = Class.forName(className).getConstructor(Activity.class);
            return constructor.newInstance(context);
        } catch (Exception e) {
            Log.e(TAG, "plugin " + className + " not created", e);
            return null;
        }
    }

    public Activity getContext() {
        return context;
    }

    public Application getApplication() {
        return application;
    }

    public SDKParams getSDKParams() {
        if (sdkParams == null) {
            Context ctx = context != null ? context : application;
            if (ctx == null) {
                return new SDKParams(null);
            }
            try {
                sdkParams = new SDKParams(ctx.getPackageManager()
                        .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData);
            } catch (PackageManager.NameNotFoundException e) {
                sdkParams = new SDKParams(null);
            }
        }
        return sdkParams;
    }

    public void setActivityCallback(IActivityCallback callback) {
        if (callback != null && !activityCallbacks.contains(callback)) {
            activityCallbacks.add(callback);
        }
    }

    // ---- results from the plugins ----

    public void onResult(final int code, final String msg) {
        Log.d(TAG, "onResult " + code + " " + msg);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onResult(code, msg);
            }
        });
    }

    public void onLoginResult(String result) {
        verify(result, false);
    }

    public void onSwitchAccount(String result) {
        verify(result, true);
    }

    public void onLogout() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onLogout();
            }
        });
    }

    private void verify(final String extension, final boolean switchAccount) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appID", String.valueOf(getAppID()));
        params.put("channelID", String.valueOf(getCurrChannel()));
        params.put("subChannelID", String.valueOf(getSubChannel()));
        params.put("extension", extension);
        post(getAuthURL(), params, new Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                UToken token = new UToken();
                JSONObject data = json.optJSONObject("data");
                token.setSuc(json.optInt("state") == 1 && data != null);
                if (data != null) {
                    token.setUserID(data.optInt("userID"));
                    token.setSdkUserID(data.optString("sdkUserID"));
                    token.setUsername(data.optString("username"));
                    token.setSdkUsername(data.optString("sdkUserName"));
                    token.setToken(data.optString("token"));
                    token.setExtension(data.optString("extension"));
                    token.setTimestamp(data.optString("timestamp"));
                }
                deliverToken(token, switchAccount);
            }

            @Override
            public void onError(String msg) {
                UToken token = new UToken();
                token.setSuc(false);
                deliverToken(token, switchAccount);
            }
        });
    }

    private void deliverToken(UToken token, boolean switchAccount) {
        if (listener == null) {
            return;
        }
        if (switchAccount) {
            listener.onSwitchAccount(token);
        } else {
            listener.onLoginResult(token);
        }
    }

    /** Asks the U8 server for an order of this payment. */
    public void requestOrder(PayParams params, final OrderCallback callback) {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("appID", String.valueOf(getAppID()));
        form.put("channelID", String.valueOf(getCurrChannel()));
        form.put("productID", params.getProductId());
        form.put("productName", params.getProductName());
        form.put("money", String.valueOf(params.getPrice()));
        form.put("roleID", params.getRoleId());
        form.put("serverID", params.getServerId());
        form.put("extension", params.getExtension());
        post(getOrderURL(), form, new Answer() {
            @Override
            public void onAnswer(JSONObject json) {
                JSONObject data = json.optJSONObject("data");
                if (json.optInt("state") == 1 && data != null) {
                    callback.onOrder(data.optString("orderID"), data.optString("extension"));
                } else {
                    callback.onFailed("order refused");
                }
            }

            @Override
            public void onError(String msg) {
                callback.onFailed(msg);
            }
        });
    }

    private interface Answer {
        void onAnswer(JSONObject json);

        void onError(String msg);
    }

    private void post(final String url, final Map<String, String> params, final Answer answer) {
        new Thread(() -> {
            JSONObject json = null;
            String error = null;
            try {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(e.getKey()).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                if (conn.getResponseCode() != 200) {
                    error = "http " + conn.getResponseCode();
                } else {
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            bytes.write(buffer, 0, n);
                        }
                        json = new JSONObject(bytes.toString("UTF-8"));
                    }
                }
            } catch (Exception e) {
                error = String.valueOf(e);
            }
            final JSONObject result = json;
            final String failure = error;
            Log.d(TAG, "POST " + url + " -> " + (result != null ? result : failure));
            mainHandler.post(() -> {
                if (result != null) {
                    answer.onAnswer(result);
                } else {
                    answer.onError(failure);
                }
            });
        }, "u8-http").start();
    }

    // ---- application and activity events ----

    public void onAppCreateAll(Application app) {
        application = app;
    }

    public void onAppCreate(Application app) {
        application = app;
    }

    public void onAppAttachBaseContext(Application app, Context base) {
        application = app;
    }

    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
    }

    public void onTerminate() {
    }

    public void attachBaseContext(Activity activity, Context base) {
        for (IActivityCallback c : new ArrayList<>(activityCallbacks)) c.attachBaseContext(activity, base);
    }

    public void onCreate() {
        for (IActivityCallback c : new ArrayList<>(activityCallbacks)) c.onCreate();
    }

    public void onStart() {
        for (IActivityCallback c : new ArrayList<>(activityCallbacks)) c.onStart();
    }

    public void onPause() {
        for (IActivityCallback c : new ArrayList<>(activityCallbacks)) c.onPause();
    }

    public void onResume() {
        for (IActivityCallback c : new ArrayList<>(activityCallbacks)) c.onResume();
    }

    public void onStop() {
        for (IActivityCallback c : new ArrayList<>(activityCallbacks)) c.onStop();
    }

    public void onDestroy() {
        for (IActivityCallback c : new ArrayList<>(activityCallbacks)) c.onDestroy();
    }

    public void onRestart() {
        for (IActivityCallback c : new ArrayList<>(activityCallbacks)) c.onRestart();
    }

    public void onBackPressed() {
        for (IActivityCallback c : new ArrayList<>(activityCallbacks)) c.onBackPressed();
    }

    public void onNewIntent(Intent intent) {
        for (IActivityCallback c : new ArrayList<>(activityCallbacks)) c.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (IActivityCallback c : new ArrayList<>(activityCallbacks)) c.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (IActivityCallback c : new ArrayList<>(activityCallbacks)) c.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IActivityCallback c : new ArrayList<>(activityCallbacks)) c.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    // ---- settings ----

    public int getCurrChannel() {
        return getSDKParams().getInt("U8_CHANNEL");
    }

    public int getSubChannel() {
        return getSDKParams().getInt("U8_SUB_CHANNEL");
    }

    public int getAppID() {
        return getSDKParams().getInt("U8_APPID");
    }

    public String getAppKey() {
        return getSDKParams().getString("U8_APPKEY");
    }

    public String getPayPrivateKey() {
        return getSDKParams().getString("U8_PAY_PRIVATEKEY");
    }

    public boolean isSingleGame() {
        return getSDKParams().getBoolean("U8_SINGLE_GAME");
    }

    public boolean isAuth() {
        return !"false".equals(getSDKParams().getString("U8_AUTH"));
    }

    public boolean isGetOrder() {
        return !"false".equals(getSDKParams().getString("U8_GET_ORDER"));
    }

    public String getU8ServerURL() {
        String url = getSDKParams().getString("U8_SERVER_URL");
        return url == null ? "" : (url.endsWith("/") ? url : url + "/");
    }

    public String getOrderURL() {
        return getU8ServerURL() + "pay/getOrderID";
    }

    public String getAuthURL() {
        return getU8ServerURL() + "user/getToken";
    }

    public String getAnalyticsURL() {
        return getU8ServerURL() + "user/";
    }

    public String getPayCompleteURL() {
        return getU8ServerURL() + "pay/complete";
    }

    public String getPayCheckURL() {
        return getU8ServerURL() + "pay/check";
    }

    public boolean isUseU8Analytics() {
        return getSDKParams().getBoolean("U8_ANALYTICS");
    }

    public boolean isSDKShowSplash() {
        return getSDKParams().getBoolean("U8_SDK_SHOW_SPLASH");
    }

    public String getSDKVersionCode() {
        return getSDKParams().getString("U8_SDK_VERSION_CODE");
    }

    public String getSDKVersionName() {
        return getSDKParams().getString("U8_SDK_VERSION_NAME");
    }
}
