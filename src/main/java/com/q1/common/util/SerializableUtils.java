/*
 * Round-trips objects through Java serialization in memory. serialize writes one object graph to
 * bytes, and deserialize reads it back. Both log failures and return null, so a null result may
 * mean failure or, for deserialize, a null that was stored.
 */
package com.q1.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization to and from bytes; failures give null.
 */
public final class SerializableUtils {
    private SerializableUtils() {
    }

    public static byte[] serialize(Object obj) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // An object that doesn't implement Serializable throws NotSerializableException, an
            // IOException, and the method returns null.
            out.writeObject(obj);
        } catch (IOException e) {
            CommLogUtils.e("SerializableUtils.serialize failed: " + e.getMessage());
            return null;
        }
        // Runs after try-with-resources has closed and flushed the stream, so the array holds
        // everything that was written.
        return bytes.toByteArray();
    }

    public static Object deserialize(byte[] data) {
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            CommLogUtils.e("SerializableUtils.deserialize failed: " + e.getMessage());
            return null;
        }
    }
}
