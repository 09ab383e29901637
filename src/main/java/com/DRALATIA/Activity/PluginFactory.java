package com.DRALATIA.Activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's plugins, listed by class name in the application meta-data "YZ_PLUGINS"
 * (comma-separated, index 0 first). initPlugin builds the plugin at an index, or gives null when
 * there is none or it can't be built.
 */
public class PluginFactory {
    private static final PluginFactory INSTANCE = new PluginFactory();
    private final List<String> pluginClasses = new ArrayList<>();

    public static PluginFactory getInstance() {
        return INSTANCE;
    }

    public void loadPluginInfo(Context context) {
        pluginClasses.clear();
        String plugins = Utils.getMetaValue(context, "YZ_PLUGINS", 0);
        if (TextUtils.isEmpty(plugins)) {
            return;
        }
        for (String name : plugins.split(",")) {
            pluginClasses.add(name.trim());
        }
    }

    public Object initPlugin(int index) {
        if (index < 0 || index >= pluginClasses.size()) {
            return null;
        }
        try {
            return Class.forName(pluginClasses.get(index)).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e("YZTag", "initPlugin " + pluginClasses.get(index), e);
            return null;
        }
    }
}
