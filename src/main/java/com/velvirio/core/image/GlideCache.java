/*
 * Clears and measures Glide's disk cache. Clearing runs on a new thread when called from the main
 * thread. The size is the recursive byte total of the image_manager_disk_cache folder under the
 * app cache directory, which getShowSize formats for display. Errors are printed and turned into
 * an empty string or zero.
 */
package com.velvirio.core.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.velvirio.core.util.AppUtil;

import java.io.File;

public class GlideCache {
    /**
     * Glide requires clearDiskCache off the main thread, hence the new thread there; from a
     * background caller it runs synchronously. Using the application context keeps the thread from
     * holding an activity.
     */
    public static void clearDiskCache(final Context context) {

        try {
            if (AppUtil.isMainThread()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context.getApplicationContext()).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context.getApplicationContext()).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCacheSize(Context context) {
        try {
            // Glide's default disk cache folder, the same one getCacheSizeLong sums.
            return getShowSize(getFolderSize(new File(context.getCacheDir(), "image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long getCacheSizeLong(Context context) {
        try {
            return getFolderSize(new File(context.getCacheDir(), "image_manager_disk_cache"));
        } catch (Exception e) {
            e.printStackTrace();
            return 0 ;
        }
    }

    private static long getFolderSize(File... dirs) throws Exception {
        long size = 0;
        try {
            for (File dir : dirs) {
                size = calculateSize(dir) + size;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Sums file lengths recursively; a directory that cannot be listed counts as zero. A missing
     * folder also counts as zero, because File.length() returns 0 for it.
     */
    private static long calculateSize(File file) {
        long size = 0;
        if (file == null) return 0L;
        if (!file.isDirectory()) {
            size = file.length();
        } else {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    size = calculateSize(f) + size;
                }
            }
        }
        return size;
    }


    /**
     * Integer division picks the unit: bytes below 1024 show in B, then whole KB, then MB, then GB
     * with two decimals padded with a zero. For example, 2048 bytes gives 2KB and 5 MB gives
     * 5.0MB. For 1074 MB, 1074*100/1024 = 104, shown as 1.04GB.
     */
    public static String getShowSize(long size) {
        if (size < 1024) {
            return String.valueOf(size) + "B";
        } else {
            size = size / 1024;
            if (size < 1024) {
                return String.valueOf(size) + "KB";
            } else {
                size = size / 1024;
                if (size < 1024 ) {
                    long temp = size * 100 ;
                    return String.valueOf(temp / 100) + "."
                            + String.valueOf(temp % 100) + "MB";
                } else {
                    size = size * 100 / 1024 ;
                    return String.valueOf(size / 100) + "." + (size % 100 < 10 ? "0" : "")
                            + String.valueOf(size % 100) + "GB";
                }
            }
        }
    }
}
