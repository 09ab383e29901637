/*
 * Stand-in for the ThinkingData analytics SDK's ThinkingAnalyticsSDK (the SDK is not served by
 * Maven Central). One instance per app id. Events and user-property operations become records
 * ({"#type", "#event_name", "#time", "#distinct_id", "#account_id", "properties"}) that are posted
 * as JSON ({"#app_id", "data": [records]}) to the configured server URL + "/sync", one request per
 * record, in order, on a background thread; a record whose post fails stays queued and goes out
 * with the next one.
 */
package cn.thinkingdata.analytics;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType {
        APP_START, APP_END, APP_INSTALL, APP_CRASH, APP_VIEW_SCREEN, APP_CLICK
    }

    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final Map<String, ThinkingAnalyticsSDK> sInstances = new HashMap<>();
    private static boolean sTrackLog;
    private static long sTimeOffset;

    private final TDConfig config;
    /**
     * A new random id each time the process starts, also the default distinct id; the real SDK
     * keeps its device and distinct ids across launches.
     */
    private final String deviceId = UUID.randomUUID().toString();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    /**
     * Unsent records wait here only in memory and are lost with the process; the real SDK keeps
     * its queue in a local database.
     */
    private final List<JSONObject> pending = new ArrayList<>();
    private final List<AutoTrackEventType> autoTrack = new ArrayList<>();
    private JSONObject superProperties = new JSONObject();
    private DynamicSuperPropertiesTracker dynamicTracker;
    private String distinctId = deviceId;
    private String accountId;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        synchronized (sInstances) {
            ThinkingAnalyticsSDK instance = sInstances.get(config.appId);
            if (instance == null) {
                instance = new ThinkingAnalyticsSDK(config);
                sInstances.put(config.appId, instance);
            }
            return instance;
        }
    }

    public static void enableTrackLog(boolean enable) {
        sTrackLog = enable;
    }

    /** Corrects event times by the difference between the given server time and this clock. */
    public static void calibrateTime(long serverTimeMillis) {
        sTimeOffset = serverTimeMillis - System.currentTimeMillis();
    }

    public void identify(String identity) {
        distinctId = identity;
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    public void logout() {
        this.accountId = null;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public TDPresetProperties getPresetProperties() {
        return new TDPresetProperties(config.context == null ? "" : config.context.getPackageName(), deviceId);
    }

    public synchronized void setSuperProperties(JSONObject properties) {
        if (properties == null) {
            return;
        }
        copy(properties, superProperties);
    }

    public synchronized void clearSuperProperties() {
        superProperties = new JSONObject();
    }

    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        this.dynamicTracker = tracker;
    }

    /**
     * Only keeps the list; nothing is tracked automatically here, whereas the real SDK then
     * records app start, end, crash and similar events by itself.
     */
    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrack.clear();
        if (types != null) {
            autoTrack.addAll(types);
        }
    }

    public void track(ThinkingAnalyticsEvent event) {
        if (event == null) {
            return;
        }
        track(event.getEventName(), event.getProperties(), new Date(System.currentTimeMillis() + sTimeOffset));
    }

    public void track(String eventName, JSONObject properties, Date time) {
        JSONObject merged = new JSONObject();
        synchronized (this) {
            copy(superProperties, merged);
        }
        if (dynamicTracker != null) {
            copy(dynamicTracker.getDynamicSuperProperties(), merged);
        }
        copy(properties, merged);
        send(record("track", eventName, merged, time));
    }

    public void user_set(JSONObject properties) {
        send(record("user_set", null, properties, null));
    }

    public void user_setOnce(JSONObject properties) {
        send(record("user_setOnce", null, properties, null));
    }

    public void user_add(String propertyKey, Number value) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(propertyKey, value);
        } catch (JSONException e) {
            Log.w(TAG, "user_add: " + e);
            return;
        }
        send(record("user_add", null, properties, null));
    }

    private JSONObject record(String type, String eventName, JSONObject properties, Date time) {
        JSONObject record = new JSONObject();
        try {
            record.put("#type", type);
            if (eventName != null) {
                record.put("#event_name", eventName);
            }
            Date when = time != null ? time : new Date(System.currentTimeMillis() + sTimeOffset);
            record.put("#time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(when));
            record.put("#distinct_id", distinctId);
            if (accountId != null) {
                record.put("#account_id", accountId);
            }
            record.put("properties", properties == null ? new JSONObject() : new JSONObject(properties.toString()));
        } catch (JSONException e) {
            Log.w(TAG, "record: " + e);
        }
        return record;
    }

    private void send(final JSONObject record) {
        if (sTrackLog) {
            Log.i(TAG, "[" + config.appId + "] " + record);
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                pending.add(record);
                while (!pending.isEmpty()) {
                    if (!post(pending.get(0))) {
                        return;
                    }
                    pending.remove(0);
                }
            }
        });
    }

    private boolean post(JSONObject record) {
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("#app_id", config.appId);
            body.put("data", new JSONArray().put(record));
            connection = (HttpURLConnection) new URL(config.serverUrl + "/sync").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            Log.w(TAG, "post failed, kept for the next send: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.get(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
