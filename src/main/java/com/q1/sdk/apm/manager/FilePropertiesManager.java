/*
 * Loads an optional properties file into one shared Properties object and answers two lookups from
 * it. With no file, or before initProperties runs, the lookups return their defaults, false and 0.
 */
package com.q1.sdk.apm.manager;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Developer switches read from "q1_apm.properties" in the app's external files directory:
 * debugLog=true keeps logging on whatever the config says, logLevel=N sets the console level.
 */
public class FilePropertiesManager {

    private static final FilePropertiesManager INSTANCE = new FilePropertiesManager();
    private final Properties properties = new Properties();

    public static FilePropertiesManager getInstance() {
        return INSTANCE;
    }

    public void initProperties(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and then nothing is
        // loaded.
        File dir = context.getExternalFilesDir(null);
        File file = dir == null ? null : new File(dir, "q1_apm.properties");
        if (file == null || !file.isFile()) {
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            // A second call loads on top of the existing entries, replacing keys that have the
            // same name.
            properties.load(in);
        } catch (IOException e) {
            Log.w("Q1SDK_APM", "initProperties(): " + e);
        }
    }

    public boolean debugLogOpen() {
        // parseBoolean ignores case and treats any text other than true as false.
        return Boolean.parseBoolean(properties.getProperty("debugLog", "false"));
    }

    public int getLogLevel() {
        try {
            // Surrounding spaces are trimmed, so a value of " 3 " reads as 3; any text that is not
            // a number gives 0.
            return Integer.parseInt(properties.getProperty("logLevel", "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
