/*
 * Calls run in order: readInfo parses a downloaded zip without needing an instance, save copies it
 * in, and load turns the kept copy into redirect objects. One manager per application context is
 * held in sInstance. The set of loaded menderIds is static, so it outlives a replaced manager.
 * uninstall touches only files.
 */
package com.q1.mender.manager;

import android.content.Context;

import com.q1.mender.entity.PatchInfo;
import com.q1.mender.utils.GsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import dalvik.system.DexClassLoader;

/**
 * Keeps each menderId's patch in filesDir/mender/<menderId>: patch.zip (as downloaded: patch.json and
 * classes.dex) and patch.json. Loading puts the patch's redirect objects into the patched classes'
 * changeQuickRedirect fields; that needs dex loading, which only a device does.
 */
public class PatchManager {
    public static final String PATCH_FILE = "patch.zip";
    public static final String INFO_FILE = "patch.json";

    private static PatchManager sInstance;
    /**
     * Holds the menderIds whose load finished in this process; uninstall does not remove entries.
     */
    private static final Set<String> sLoaded = new HashSet<>();

    private final Context mContext;

    private PatchManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PatchManager getInstance(Context context) {
        // Compared by identity, so a different application context replaces the manager along with
        // its files directory and class loader.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new PatchManager(context);
        }
        return sInstance;
    }

    /** The manager made by an earlier getInstance, or null. */
    public static synchronized PatchManager peek() {
        return sInstance;
    }

    public File patchDir(String menderId) {
        return new File(new File(mContext.getFilesDir(), "mender"), menderId);
    }

    /** Reads patch.json out of a downloaded patch file. */
    public static PatchInfo readInfo(File patchFile) throws IOException {
        try (ZipFile zip = new ZipFile(patchFile)) {
            ZipEntry entry = zip.getEntry(INFO_FILE);
            if (entry == null) {
                throw new IOException("no " + INFO_FILE + " in " + patchFile.getName());
            }
            try (InputStream in = zip.getInputStream(entry)) {
                PatchInfo info = GsonUtils.toBean(new String(readAll(in), StandardCharsets.UTF_8), PatchInfo.class);
                // A null parse result becomes an IOException, so a returned info is never null.
                if (info == null) {
                    throw new IOException("empty " + INFO_FILE);
                }
                return info;
            }
        }
    }

    /** Keeps a parsed patch; it takes effect when it is loaded (install, or the next start). */
    public void save(String menderId, File patchFile, PatchInfo info) throws IOException {
        File dir = patchDir(menderId);
        // Clearing the directory first drops the previous patch and any optimized output built
        // from it.
        delete(dir);
        dir.mkdirs();
        try (InputStream in = new FileInputStream(patchFile);
             OutputStream out = new FileOutputStream(new File(dir, PATCH_FILE))) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        // patch.json is written only after the zip copy is complete, so savedInfo sees a patch
        // only once both files exist; a failure part way leaves no info, and the menderId counts
        // as having no patch.
        try (OutputStream out = new FileOutputStream(new File(dir, INFO_FILE))) {
            out.write(GsonUtils.toJson(info).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The kept patch of menderId, or null. */
    public PatchInfo savedInfo(String menderId) {
        File file = new File(patchDir(menderId), INFO_FILE);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // A read failure gives null, the same as no patch.
            return GsonUtils.toBean(new String(readAll(in), StandardCharsets.UTF_8), PatchInfo.class);
        } catch (IOException e) {
            return null;
        }
    }

    /** Loads the kept patch into the running process. */
    public void load(String menderId) throws Exception {
        PatchInfo info = savedInfo(menderId);
        if (info == null) {
            throw new IOException("no patch for " + menderId);
        }
        File dir = patchDir(menderId);
        // DexClassLoader writes its optimized dex here, inside the patch directory, so save and
        // uninstall remove it too.
        File optimized = new File(dir, "oat");
        optimized.mkdirs();
        // The app class loader is the parent, so redirect classes can use the app's own classes.
        ClassLoader loader = new DexClassLoader(new File(dir, PATCH_FILE).getAbsolutePath(),
                optimized.getAbsolutePath(), null, mContext.getClassLoader());
        if (info.getPatchedClasses() != null) {
            for (Map.Entry<String, String> entry : info.getPatchedClasses().entrySet()) {
                // Each redirect class needs a public no-argument constructor, and the field must
                // be static because it is set with a null target; any failure stops the loop,
                // keeps the fields already set and leaves the menderId out of sLoaded.
                Object redirect = loader.loadClass(entry.getValue()).newInstance();
                Field field = mContext.getClassLoader().loadClass(entry.getKey()).getDeclaredField("changeQuickRedirect");
                field.setAccessible(true);
                field.set(null, redirect);
            }
        }
        // Marked loaded only after every redirect is in place.
        synchronized (sLoaded) {
            sLoaded.add(menderId);
        }
    }

    public boolean isLoaded(String menderId) {
        synchronized (sLoaded) {
            return sLoaded.contains(menderId);
        }
    }

    /** Removes the kept patch; a loaded one stays in this process until it ends. */
    public void uninstall(String menderId) {
        delete(patchDir(menderId));
    }

    private static void delete(File file) {
        // listFiles gives null for a plain file or a missing path, which ends the recursion;
        // delete results are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
