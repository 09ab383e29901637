package com.q1.sdk.common.entity;

import java.util.Map;

/**
 * The developer config the server gives: its custom params as a JSON text (a list of key/value
 * pairs), and the map made from them that the repository reads.
 */
public class DeveloperConfigEntity {
    private String customParams;
    private Map<String, Object> customParamsMap;

    public String getCustomParams() {
        return customParams;
    }

    public Map<String, Object> getCustomParamsMap() {
        return customParamsMap;
    }

    public void setCustomParamsMap(Map<String, Object> customParamsMap) {
        this.customParamsMap = customParamsMap;
    }

    @Override
    public String toString() {
        return "DeveloperConfigEntity{customParams='" + customParams + "', customParamsMap=" + customParamsMap + '}';
    }

    public static class CustomParams {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
