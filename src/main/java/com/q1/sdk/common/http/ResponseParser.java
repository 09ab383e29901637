/*
 * Converts a response body into the data type declared by a callback class. parse finds a
 * parameterized interface on the class's hierarchy, takes its first type argument, and
 * deserializes JSON into that type with GsonUtils. Non-string bodies are serialized to JSON first,
 * so strings and objects follow the same path. One shared instance is exposed through getInstance.
 */
package com.q1.sdk.common.http;

import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerCallback;
import com.q1.sdk.common.exception.Q1ExceptionManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 接口回调返回体处理。
 */
public class ResponseParser {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ResponseParser sInstance = new ResponseParser();

    public static ResponseParser getInstance() {
        return sInstance;
    }

    /**
     * 寻找继承的父类ParameterizedType，递归寻找类的父类的ParameterizedType Type参数类型
     */
    public ParameterizedType getSuperTypeRecursive(Class<?> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{clazz}, this, changeQuickRedirect, false, 441,
                new Class[]{Class.class}, ParameterizedType.class);
        if (proxyResult.isSupported) {
            return (ParameterizedType) proxyResult.result;
        }
        // The search recurses up superclasses until it reaches a class whose direct superclass is
        // Object, then returns that class's first parameterized interface; if it has none, each
        // class on the way back down offers its own first parameterized interface, else null.
        // Example: for C extends B, where B implements I<Foo>, the call on C recurses to B and
        // returns I<Foo>.
        ParameterizedType result = null;
        Class<?> superclass = clazz.getSuperclass();
        if (!"Object".equals(superclass.getSimpleName())) {
            result = getSuperTypeRecursive(superclass);
        }
        if (result == null) {
            Type[] types = clazz.getGenericInterfaces();
            for (Type type : types) {
                if (type instanceof ParameterizedType) {
                    result = (ParameterizedType) type;
                    break;
                }
            }
        }
        return result;
    }

    public <T> T parse(Object obj, Class<? extends InnerCallback> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, clazz}, this, changeQuickRedirect, false, 440,
                new Class[]{Object.class, Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        ParameterizedType type = getSuperTypeRecursive(clazz);
        // When no parameterized type is found, a developer error goes to the SDK exception
        // listener and null is returned.
        if (type == null) {
            Q1ExceptionManager.getInstance()
                    .getExceptionListener()
                    .onSdkDevException("ResponseParser not match type for parameter.");
            return null;
        }
        // Only the first type argument is used, so a callback declared against I<User>
        // deserializes to User.
        Type actualTypeArgument = type.getActualTypeArguments()[0];
        // A String is taken as JSON text as it stands; any other object is first turned into JSON
        // by GsonUtils.toJson and then read back as the target type.
        String jsonStr = obj instanceof String ? (String) obj : GsonUtils.toJson(obj);
        T t = null;
        t = GsonUtils.toBean(jsonStr, actualTypeArgument);
        return t;
    }
}
