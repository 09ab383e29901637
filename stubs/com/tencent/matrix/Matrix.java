/*
 * Stand-in for Tencent Matrix (not served by Maven Central as a jar that runs here; its tracers
 * hook the device runtime): the members the APM calls; no tracing runs, so no issue is reported.
 */
package com.tencent.matrix;

import android.app.Application;

import com.tencent.matrix.plugin.Plugin;
import com.tencent.matrix.plugin.PluginListener;

import java.util.ArrayList;
import java.util.List;

public class Matrix {
    private static volatile Matrix sInstance;

    private final Application application;
    private final PluginListener pluginListener;
    private final List<Plugin> plugins;

    private Matrix(Application application, PluginListener pluginListener, List<Plugin> plugins) {
        this.application = application;
        this.pluginListener = pluginListener;
        this.plugins = plugins;
    }

    public static Matrix init(Matrix matrix) {
        if (sInstance == null) {
            sInstance = matrix;
        }
        return sInstance;
    }

    public static boolean isInstalled() {
        return sInstance != null;
    }

    public static Matrix with() {
        // Before init this stub returns null, where Matrix throws a RuntimeException.
        return sInstance;
    }

    public List<Plugin> getPlugins() {
        return plugins;
    }

    public static class Builder {
        private final Application application;
        private PluginListener pluginListener;
        private final List<Plugin> plugins = new ArrayList<>();

        public Builder(Application application) {
            this.application = application;
        }

        public Builder pluginListener(PluginListener pluginListener) {
            this.pluginListener = pluginListener;
            return this;
        }

        public Builder plugin(Plugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public Matrix build() {
            // A listener that was never set stays null here; Matrix falls back to a
            // DefaultPluginListener.
            return new Matrix(application, pluginListener, plugins);
        }
    }
}
