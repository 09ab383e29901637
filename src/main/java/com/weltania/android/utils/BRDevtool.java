/*
 * Forwards debugging records from the app to a separate devtools package through its content
 * provider. Construction launches that package's debug screen; if the launch throws, every later
 * send becomes a no-op. Each record is inserted at a URI built from a type and an event name, with
 * values keyed data[0], data[1], and so on. The first three keys are always a timestamp, the
 * package name and the app name. On the third "onUpRole" event, a scripted permission test is
 * scheduled against the current activity.
 */
package com.weltania.android.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.webkit.JavascriptInterface;

import com.weltania.android.BRApplication;
import com.weltania.android.core.ActivityHolder;
import com.weltania.android.core.ChannelConfig;
import com.weltania.android.core.ChannelManager;
import com.weltania.android.utils.BRUtils.Worker;

import java.lang.reflect.Field;

public class BRDevtool {
    /**
     * Lazily created singleton; init replaces it unconditionally, so a second init call discards
     * the first instance.
     */
    private static BRDevtool instance = null;

    public static void init(final Application app) {
        instance = new BRDevtool(app);
    }

    public static BRDevtool getInstance() {
        if (BRUtils.isEmpty(instance))
            init(BRUtils.getApplication());
        return instance;
    }

    private static final String devtoolsPackage = "com.weltania.devtools";
    /**
     * Base of every insert URI; buildUri appends "/type/event" to it.
     */
    private static final String providerUri = "content://com.weltania.devtools.Provider";

    private static final String codeType = "code";
    private static final String eventType = "event";

    private String packageName = "";
    private String appName = "";
    private ContentResolver resolver;

    /**
     * Cleared only when the constructor fails. It then gates send and both caller-lookup helpers.
     */
    private boolean enabled = true;

    private BRDevtool(final Application app) {
        try {
            // 开启调试模式
            final Intent intent = new Intent();
            intent.setClassName(devtoolsPackage, "com.weltania.devtools.ui.DebugActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Throws if the devtools activity cannot be started, for example when that package is
            // absent. The catch below then disables the tool before resolver is assigned, so send
            // must check enabled before it touches resolver.
            app.startActivity(intent);
            // 赋值
            resolver = app.getContentResolver();
            packageName = app.getPackageName();
            appName = BRUtils.getAppName();
            // 启动后续消息
            BRUtils.runDelayed(new BRUtils.Worker() {
                @Override
                protected void onRunning() throws Throwable {
                    if (app instanceof BRApplication)
                        onLoad(true);
                    sendEvent("WeltaNia", "9.6.4");
                    try {
                        // Reads a static TAG field from whatever class the current channel has.
                        // Any failure is only logged, so it cannot stop the earlier sendEvent.
                        final Field tagField = ChannelManager.getChannel().getClass().getDeclaredField("TAG");
                        tagField.setAccessible(true);
                        final Object tag = tagField.get(null);
                        BRDevtool.getInstance().sendEvent("Channel", tag, ChannelConfig.getChannelInfo());
                    } catch (final Throwable ex) {
                        BRLogger.w(ex);
                    }
                }
            }, 2000L);
        } catch (Throwable ex) {
            enabled = false;
            BRLogger.w(ex);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Goes through sendCode, so the event name becomes this method's name, recovered from the
     * stack.
     */
    @Keep
    private void onLoad(boolean extended) {
        sendCode(extended);
    }

    // 常规事件
    public void sendEvent(String eventName, Object... eventData) {
        send(eventType, eventName, eventData);
    }
    /**
     * The event name is the calling method's name, and the caller's caller adds its class and
     * method. For sendCallerEvent(1, "a") the keys are data[3]=class, data[4]=method, data[5]="1"
     * and data[6]="a".
     */
    public void sendCallerEvent(Object... eventData) {
        send(eventType, getCallerMethodName(0), getCallerClassName(1), getCallerMethodName(1), eventData);
    }

    /**
     * Counts "onUpRole" events over the instance's lifetime; testWorker ensures the test is
     * scheduled once.
     */
    private int upRoleCount = 0;
    private BRUtils.Worker testWorker;

    @Keep
    public static class DebugActivity extends Activity {
        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    private BRUtils.Worker createDebugWorker() {
        // The activity is captured when the worker is created, not when it runs 3 s later.
        final Activity activity = ActivityHolder.getCurrentActivity();
        final Worker endWorker = new Worker() {
            @Override
            protected void onRunning() throws Throwable {
                String[] PERMISSIONS_STORAGE = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Activity.requestPermissions exists only from API 23, hence the version
                    // branch. The final toast shows in both branches.
                    activity.requestPermissions(PERMISSIONS_STORAGE, 130);
                } else {
                    BRUtils.longToast("请使用版本高于6.0的设备测试该功能.");
                }
                BRUtils.longToast("测试结束, 请手动点击设备返回功能完善测试");
            }
        };
        return new Worker() {
            @Override
            protected void onRunning() throws Throwable {
                Intent intent = new Intent(activity, DebugActivity.class);
                activity.startActivityForResult(intent, 130);
                // The permission step runs 1 s after the result activity is launched.
                BRUtils.runDelayed(endWorker, 1000L);
            }
        };
    }

    // 代码执行事件
    public void sendCode(Object... codeData) {
        send(codeType, getCallerMethodName(0), getCallerClassName(1), getCallerMethodName(1), codeData);
    }

    /**
     * Insert failures are caught and logged, so callers never see an exception from sending.
     */
    private void send(String type, String event, Object... data) {
        try {
            if (!isEnabled())
                return;
            resolver.insert(buildUri(type, event), buildValues(data));
            if ("onUpRole".equals(event)) {
                upRoleCount += 1;
                // Counting runs only after a successful insert. With the sequence of 1, 2, 3
                // events, only the third schedules the test.
                if (BRUtils.isEmpty(testWorker) && upRoleCount == 3) {
                    testWorker = createDebugWorker();
                    BRUtils.runDelayed(testWorker, 3000L);
                    BRUtils.longToast("3s后将进行测试, 5s内请勿操作游戏");
                }
            }
        } catch (Throwable ex) {
            BRLogger.w(ex);
        }
    }

    // 获取调用方法名
    private String getCallerMethodName(int skip) {
        if (!isEnabled())
            return "";
        // The fixed offset 4 assumes a fixed call depth through sendCode or sendCallerEvent.
        // Calling these helpers from elsewhere reads a different frame.
        return Thread.currentThread().getStackTrace()[skip + 4].getMethodName();
    }
    // 获取调用类名
    private String getCallerClassName(int skip) {
        if (!isEnabled())
            return "";
        return Thread.currentThread().getStackTrace()[skip + 4].getClassName();
    }

    // 构建Uri
    private Uri buildUri(String type, String event) {
        // Example: type "event" with event "Channel" gives providerUri + "/event/Channel".
        return Uri.parse(String.format("%s/%s/%s", providerUri, type, event));
    }

    // 构建数据值
    @SuppressLint("DefaultLocale")
    private ContentValues buildValues(Object... data) {
        ContentValues values = new ContentValues();
        int index = 0;
        String keyName = null;
        // 送入基础信息
        values.put(String.format("data[%d]", index++), System.currentTimeMillis());
        values.put(String.format("data[%d]", index++), packageName);
        values.put(String.format("data[%d]", index++), appName);
        // 基础信息后数据
        for (int i = 0; i < data.length; i++) {
            if (BRUtils.isEmpty(data[i]))
                continue;
            keyName = String.format("data[%d]", index++);
            if (isPrimitive(data[i])) {
                values.put(keyName, String.valueOf(data[i]));
            } else if (data[i] instanceof Object[]) {
                // Takes back the key just reserved so the array's first element reuses it. Nested
                // elements are not filtered by isEmpty.
                index -= 1;
                Object[] elements = (Object[]) data[i];
                for (Object element : elements) {
                    keyName = String.format("data[%d]", index++);
                    if (isPrimitive(element)) {
                        values.put(keyName, String.valueOf(element));
                    } else {
                        values.put(keyName, BRJson.toJson(element));
                    }
                }
            } else {
                // Values that are neither boxed primitives, strings nor arrays are stored as their
                // JSON text.
                values.put(keyName, BRJson.toJson(data[i]));
            }
        }
        return values;
    }
    /**
     * Primitive array types such as int[] do not match here or as Object[], so they fall through
     * to JSON.
     */
    private boolean isPrimitive(Object o) {
        return o instanceof Integer
                || o instanceof Byte
                || o instanceof Long
                || o instanceof Double
                || o instanceof Float
                || o instanceof Character
                || o instanceof Short
                || o instanceof String
                || o instanceof Boolean;
    }

    // for Test
    @JavascriptInterface
    public void emptyTask() {
        // Posts a no-op to the main thread; as a JavascriptInterface it can be invoked from a
        // WebView's script.
        BRUtils.mainThread(new Worker() {
            @Override
            protected void onRunning() throws Throwable {
            }
        });
    }
    @JavascriptInterface
    public void requestStoragePermission() {
        BRUtils.mainThread(new Worker() {
            @Override
            protected void onRunning() throws Throwable {
                // Looks up the current activity on the main thread at call time, unlike
                // createDebugWorker, which captures it in advance.
                Activity activity = ActivityHolder.getCurrentActivity();
                String[] PERMISSIONS_STORAGE = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.requestPermissions(PERMISSIONS_STORAGE, 130);
                } else {
                    BRUtils.longToast("请使用Android版本高于6.0设备测试该功能.");
                }
            }
        });
    }
}
