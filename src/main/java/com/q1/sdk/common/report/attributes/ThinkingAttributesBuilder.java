/*
 * Collects user properties, super properties, login data and an event, then pushes them to the
 * ThinkingStrategy registered for one report target. addThinking must run first because it looks
 * the strategy up in the ReportRepository config. Every push method (userSet, userAdd, login,
 * trackOther and the rest) silently does nothing while no strategy was found. The setX methods
 * only fill the maps or fields, and nothing is sent until the matching push method is called. This
 * class never clears the maps, so later pushes resend earlier entries. Every method returns this
 * for chaining.
 */
package com.q1.sdk.common.report.attributes;

import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;

import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingStrategy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAttributesBuilder {

    public ThinkingStrategy thinkingStrategy;
    /**
     * Holds increments per property, which userAdd sends as one call per key.
     */
    public final Map<String, Number> userAddMap = new HashMap<>();
    public final Map<String, Object> userSet = new HashMap<>();
    public final Map<String, Object> userSetOnce = new HashMap<>();
    public final Map<String, Object> setSuperProperties = new HashMap<>();
    public ThinkingAnalyticsEvent event;
    /**
     * Stays empty until setLoginData is called, and login passes it on as is.
     */
    public String loginData = "";

    public ThinkingAttributesBuilder addThinking(ReportTarget reportTarget) {
        thinkingStrategy = findThinkingStrategy(reportTarget);
        return this;
    }

    /**
     * Returns the first strategy whose target is the same instance (==) and which is a
     * ThinkingStrategy. Other strategy types for the same target are skipped. A null result turns
     * every push into a no-op.
     */
    private ThinkingStrategy findThinkingStrategy(ReportTarget target) {
        List<ReportStrategy> list = ReportRepository.getInstance().getConfig().getReportStrategies();
        for (ReportStrategy strategy : list) {
            if (strategy.getReportTarget() == target) {
                if (strategy instanceof ThinkingStrategy) {
                    return (ThinkingStrategy) strategy;
                }
            }
        }
        return null;
    }

    public ThinkingAttributesBuilder userSet() {
        if (thinkingStrategy != null) {
            // Builds a new JSONObject from the map, holding every entry set so far.
            thinkingStrategy.userSet(new JSONObject(userSet));
        }
        return this;
    }

    public ThinkingAttributesBuilder userSetOnce() {
        if (thinkingStrategy != null) {
            thinkingStrategy.userSetOnce(new JSONObject(userSetOnce));
        }
        return this;
    }

    public ThinkingAttributesBuilder setSuperProperties() {
        if (thinkingStrategy != null) {
            thinkingStrategy.setSuperProperties(new JSONObject(setSuperProperties));
        }
        return this;
    }

    public ThinkingAttributesBuilder clearSuperProperties() {
        if (thinkingStrategy!=null){
            thinkingStrategy.clearSuperProperties();
        }
        return this;
    }

    public ThinkingAttributesBuilder setEvent(ThinkingAnalyticsEvent event) {
        this.event = event;
        return this;
    }

    public ThinkingAttributesBuilder login() {
        if (thinkingStrategy != null) {
            // Sends whatever setLoginData stored, or the empty string if it was never called.
            thinkingStrategy.login(loginData);
        }
        return this;
    }

    public ThinkingAttributesBuilder logout(){
        if (thinkingStrategy!=null){
            thinkingStrategy.logout();
        }
        return this;
    }

    public ThinkingAttributesBuilder trackOther() {
        if (thinkingStrategy != null) {
            // Sends the event from setEvent, so call setEvent first or null is passed.
            thinkingStrategy.trackOther(event);
        }
        return this;
    }

    public ThinkingAttributesBuilder userAdd() {
        if (thinkingStrategy != null) {
            // Each key becomes its own userAdd call, and they follow HashMap iteration order
            // rather than insertion order.
            Set<String> set = userAddMap.keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Number value = userAddMap.get(key);
                thinkingStrategy.userAdd(key, value);
            }

        }
        return this;
    }

    public ThinkingAttributesBuilder setUserAdd(String name, Number value) {
        userAddMap.put(name, value);
        return this;
    }

    public ThinkingAttributesBuilder setUserAddJson(String json) {
        // JSON entries are merged in and overwrite existing keys with the same name.
        jsonPutNumberMap(json, userAddMap);
        return this;
    }

    public ThinkingAttributesBuilder setUserSet(String name, Object value) {
        userSet.put(name, value);
        return this;
    }

    public ThinkingAttributesBuilder setUserSetJson(String json) {
        jsonPutMap(json, userSet);
        return this;
    }

    public ThinkingAttributesBuilder setUserSetOnce(String name, Object value) {
        userSetOnce.put(name, value);
        return this;
    }

    public ThinkingAttributesBuilder setUserSetOnceJson(String json) {
        jsonPutMap(json, userSetOnce);
        return this;
    }

    public ThinkingAttributesBuilder setSetSuperProperties(String name, Object value) {
        setSuperProperties.put(name, value);
        return this;
    }

    public ThinkingAttributesBuilder setSetSuperPropertiesJson(String json) {
        jsonPutMap(json, setSuperProperties);
        return this;
    }

    /**
     * Copies every top-level key into the map, replacing entries with the same name. Malformed
     * JSON throws before any key is copied, so the map stays unchanged and the error is only
     * printed.
     */
    private void jsonPutMap(String json, Map<String, Object> map) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object object = jsonObject.get(key);
                map.put(key, object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // values are read as numbers
    private void jsonPutNumberMap(String json, Map<String, Number> map) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Numbers are kept as parsed, and numeric strings are read as doubles, so
                // {"coins":2.7} stores 2.7. A non-numeric value throws and ends the loop, but keys
                // copied before it stay in the map.
                Object raw = jsonObject.get(key);
                Number number = raw instanceof Number ? (Number) raw : jsonObject.getDouble(key);
                map.put(key, number);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ThinkingAttributesBuilder setLoginData(String json) {
        loginData = json;
        return this;
    }

    /**
     * Returns the empty string when no strategy was found, otherwise whatever the strategy
     * reports.
     */
    public String getThinkingDistinctId() {
        String id = "";
        if (thinkingStrategy != null) {
            id = thinkingStrategy.getDistinctId();
        }
        return id;
    }

    /**
     * Uses the same empty-string fallback when there is no strategy.
     */
    public String getThinkingPresetProperties() {
        String properties = "";
        if (thinkingStrategy != null) {
            properties = thinkingStrategy.getPresetProperties();
        }
        return properties;
    }
}
