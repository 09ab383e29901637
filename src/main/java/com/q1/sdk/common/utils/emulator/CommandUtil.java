package com.q1.sdk.common.utils.emulator;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs a shell command and reads its output; reads system properties through getprop.
 */
public class CommandUtil {
    private static volatile CommandUtil sInstance;

    public static CommandUtil getSingleInstance() {
        if (sInstance == null) {
            synchronized (CommandUtil.class) {
                if (sInstance == null) {
                    sInstance = new CommandUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * The property's value, or null when it can't be read or is empty.
     */
    public String getProperty(String propName) {
        String value = exec("getprop " + propName);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /**
     * The command's standard output (lines joined with \n), or null when it can't be run.
     */
    public String exec(String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            StringBuilder sb = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            }
            process.waitFor();
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
