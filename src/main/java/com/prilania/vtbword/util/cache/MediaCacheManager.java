/*
 * Sums and clears the contents of the internal and external cache directories by walking them
 * recursively, and formats byte counts for display. getCacheSize and clear both go through
 * cacheFolders, so they always cover the same two roots.
 */
package com.prilania.vtbword.util.cache;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Measures and empties the app's cache folders (internal and external).
 */
public class MediaCacheManager {
    private final Context context;

    private MediaCacheManager(Context context) {
        this.context = context;
    }

    public static MediaCacheManager getInstance(Context context) {
        return new MediaCacheManager(context);
    }

    /** The total size in bytes of what the cache folders hold. */
    public long getCacheSize() {
        long size = 0;
        for (File folder : cacheFolders()) {
            size += sizeOf(folder);
        }
        return size;
    }

    /** Deletes what the cache folders hold; the folders themselves stay. */
    public void clear() {
        for (File folder : cacheFolders()) {
            // getExternalCacheDir may be null when shared storage is unavailable, and listFiles is
            // null for a missing or unreadable folder; either case skips the folder.
            File[] children = folder == null ? null : folder.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    /** A size in bytes as text: "0 KB", "12.5 KB", "3.2 MB", "1 GB". */
    public static String getFormatSize(double size) {
        // Anything under 1 MiB is shown in KB: 12800 bytes gives 12.5 KB, and 1048576 bytes is the
        // first value shown as 1 MB.
        double kiloByte = size / 1024;
        if (kiloByte < 1024) {
            return format(kiloByte) + " KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return format(megaByte) + " MB";
        }
        return format(megaByte / 1024) + " GB";
    }

    private static String format(double value) {
        // Rounds half up to one decimal and drops a trailing zero, so 2.0 becomes "2" and 0
        // becomes "0".
        return new BigDecimal(value).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private File[] cacheFolders() {
        return new File[]{context.getCacheDir(), context.getExternalCacheDir()};
    }

    private static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, so its length counts; a folder's own entry adds
        // nothing, only what it holds.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        // Children go first because File.delete removes only empty folders.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
