/*
 * Packs the given files and folders into one zip archive.
 */
package com.q1.sdk.apm.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    /**
     * Zips the given files (a missing or null path is skipped) into outPath.
     *
     * @param keepDirStructure true: a folder goes in with its relative paths; false: its files go
     *                         in flat
     */
    public static void toZip(String[] srcPaths, String outPath, boolean keepDirStructure) throws IOException {
        File out = new File(outPath);
        File parent = out.getParentFile();
        // The mkdirs result is not checked; if the folder cannot be made, opening the output
        // stream below throws.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // The archive is created, possibly empty, even when none of the sources exist.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(out))) {
            for (String path : srcPaths) {
                if (path == null) {
                    continue;
                }
                File file = new File(path);
                if (file.exists()) {
                    // A top-level entry is named after the file itself, not its full path.
                    add(zip, file, file.getName(), keepDirStructure);
                }
            }
        }
    }

    private static void add(ZipOutputStream zip, File file, String name, boolean keepDirStructure) throws IOException {
        if (file.isDirectory()) {
            // Recurses into folders, and an empty folder adds no entry. E.g. folder "logs" holding
            // a.txt gives "logs/a.txt" with keepDirStructure, "a.txt" without; flat names from two
            // folders can clash, and ZipOutputStream throws on a duplicate entry.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(zip, child, keepDirStructure ? name + "/" + child.getName() : child.getName(), keepDirStructure);
                }
            }
            return;
        }
        zip.putNextEntry(new ZipEntry(name));
        // Reads each whole file into memory before writing it.
        zip.write(Files.readAllBytes(file.toPath()));
        zip.closeEntry();
    }
}
