package com.q1.sdk.plugin.interf;

import java.util.Map;

/**
 * <pre>
 *     desc   : 数据上报
 * </pre>
 */
public interface IReport {

    /**
     * 上报事件.
     */
    void track(String eventType, Map<String, Object> data);
}
