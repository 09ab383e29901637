/*
 * Collects key/value pairs into a HashMap<String, Object>, either through a Builder whose put
 * calls chain and whose build returns the map, or in one call for a single pair. Each Builder owns
 * one ParamsHelper and writes straight into its params map, so the builder and the map it returns
 * share state.
 */
package com.q1.sdk.common.helper;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成 Map<String,Object> 帮助类
 */
public class ParamsHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ParamsHelper(){
        params = new HashMap<>();
    }

    public Map<String, Object> params;

    /**
     * 生成构造器
     * @return
     */
    public static Builder createParams(){
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 344,
                new Class[0], Builder.class);
        if (patch.isSupported){
            return (Builder) patch.result;
        }
        return new Builder();
    }

    /**
     * 快速生成
     * @return
     */
    public static Map<String,Object> createParams(String key, Object value){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 345,
                new Class[]{String.class, Object.class}, Map.class);
        if (patch.isSupported){
            return (Map<String,Object>) patch.result;
        }
        // Builds a map holding exactly one entry.
        return new Builder().put(key, value).build();
    }

    public static class Builder{
        public static ChangeQuickRedirect changeQuickRedirect;

        public ParamsHelper mHelper;

        public Builder(){
            mHelper = new ParamsHelper();
        }

        public Builder put(String key, Object value){
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 346,
                    new Class[]{String.class, Object.class}, Builder.class);
            if (patch.isSupported){
                return (Builder) patch.result;
            }
            // A repeated key overwrites the earlier value, and HashMap accepts null keys and
            // values.
            mHelper.params.put(key, value);
            return this;
        }

        public Map<String, Object> build(){
            PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 347,
                    new Class[0], Map.class);
            if (patch.isSupported){
                return (Map<String, Object>) patch.result;
            }
            // Returns the live map rather than a copy, so a put on the builder after build also
            // changes the map already handed out.
            return mHelper.params;
        }

    }

}
