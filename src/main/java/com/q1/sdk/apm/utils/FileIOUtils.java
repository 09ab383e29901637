/*
 * Writes a string to a file as UTF-8 and reports success as a boolean.
 */
package com.q1.sdk.apm.utils;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileIOUtils {

    /** Writes content to the file (replacing it), creating its folders; false on failure. */
    public static boolean writeFileFromString(String filePath, String content) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // A missing folder that cannot be created fails before any file is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        // The stream truncates any existing file and try-with-resources closes it; null content is
        // written as the text "null".
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(String.valueOf(content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.w("Q1SDK_APM", "writeFileFromString(" + filePath + "): " + e);
            return false;
        }
    }
}
