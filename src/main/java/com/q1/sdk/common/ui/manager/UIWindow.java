/*
 * Wraps a class identifying a UI and builds instances by passing this window and the arguments,
 * packed into an Object array, to DialogFactory.obtainClazz.
 */
package com.q1.sdk.common.ui.manager;

import com.q1.sdk.common.ui.DialogFactory;

public class UIWindow {

    public Class clazz;

    public UIWindow(Class clazz) {
        this.clazz = clazz;
    }

    public Class getClazz() {
        return clazz;
    }

    public <V> BaseUIFun instance(V v) {
        return (BaseUIFun) DialogFactory.obtainClazz(this, new Object[]{v});
    }

    public <V> BaseUIFun instance(V v0, V v1) {
        return (BaseUIFun) DialogFactory.obtainClazz(this, new Object[]{v0, v1});
    }

    /**
     * A null array yields null without calling the factory.
     */
    public <V> BaseUIFun instance(V... V) {
        if (V == null) {
            return null;
        }
        return (BaseUIFun) DialogFactory.obtainClazz(this, V);
    }

}
