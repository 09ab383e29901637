/*
 * Two separate file helpers: one writes text as UTF-8 and the other reads back one Java-serialized
 * object. Neither throws on I/O failure. Each logs through CommLogUtils.e and returns false or
 * null, so callers must check the result.
 */
package com.q1.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public final class FileIOUtils {
    private FileIOUtils() {
    }

    /** Writes the text to the file (replacing it); false on failure. */
    public static boolean writeString(File file, String content) {
        if (file == null || content == null) {
            return false;
        }
        if (file.getParentFile() != null) {
            // The result of mkdirs is ignored. If the directory can't be made, opening the stream
            // fails and the method returns false.
            file.getParentFile().mkdirs();
        }
        // FileOutputStream without append truncates the existing file. try-with-resources closes
        // the writer, which flushes the encoded text.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            writer.write(content);
            return true;
        } catch (IOException e) {
            CommLogUtils.e("FileIOUtils.writeString failed: " + e.getMessage());
            return false;
        }
    }

    /** Reads one serialized object from the file; null when missing or unreadable. */
    public static Object readObject(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        // Reads only the first object. A file in another format fails with
        // StreamCorruptedException, an IOException, and gives null.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            CommLogUtils.e("FileIOUtils.readObject failed: " + e.getMessage());
            return null;
        }
    }
}
