/*
 * Creates an instance of a given class by reflection, either through its no-argument constructor
 * or through the public constructor that matches the given parameter types, and never returns
 * null. Any caught reflection failure is printed and logged, then turned into a
 * NullPointerException that names the class. Both methods are static synchronized, so they share
 * the class lock and calls from different threads run one at a time.
 */
package com.q1.sdk.common.utils;

import android.util.Log;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.reflect.InvocationTargetException;

public class Reflect {
    /**
     * Needs an accessible no-argument constructor; an exception thrown by that constructor itself
     * is not among the caught ones and reaches the caller.
     */
    public static synchronized <T> T obtainClazz(Class<T> clazz) {
        T t = null;
        try {
            t = clazz.newInstance();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (t == null) {
            String message = "DataSourceFactory.obtain(Class clazz) , " + clazz.getName() + " cannot find. ";
            Q1LogUtils.e(Q1LogTagType.COMMON, message);
            throw new NullPointerException(message);
        }
        return t;
    }

    public static synchronized <T> T obtainClazz(Class<T> clazz, Object[] initArgs, Class<?>... getParameterTypes) {
        T t = null;
        try {
            Log.d("Reflect1604", "clazz:" + clazz.getName());
            Log.d("Reflect1604", "parameterTypes[0]:" + getParameterTypes[0].getName());
            // initArgs must match getParameterTypes in count and order; a constructor that throws
            // arrives wrapped in InvocationTargetException, which is logged below.
            t = clazz.getConstructor(getParameterTypes).newInstance(initArgs);
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            Q1LogUtils.e(Q1LogTagType.COMMON, "反射 " + clazz.getCanonicalName() + " 失败，请检查该对象方法是否存在，异常信息：" + e.getMessage());
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            Q1LogUtils.e(Q1LogTagType.COMMON, "反射 " + clazz.getCanonicalName() + " 失败，获取构造参数失败，异常信息：" + e.getMessage());
            e.printStackTrace();
        }

        if (t == null) {
            String message = "DataSourceFactory.obtain(Class clazz) , " + clazz.getName() + " cannot find. ";
            Q1LogUtils.e(Q1LogTagType.COMMON, message);
            throw new NullPointerException(message);
        }
        return t;
    }
}
