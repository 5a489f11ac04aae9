/*
 * Measures a file tree's size recursively, formats byte counts in binary units, and deletes a
 * tree's contents with or without its root.
 */
package com.uc.uwt.utils;

import java.io.File;
import java.util.Locale;

/**
 * 本地缓存大小统计与清理
 */
public class LocalData {

    /**
     * Missing or null paths count as 0 and a file counts as its length. A directory sums its
     * children recursively, and a directory whose listing fails adds nothing.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) size += getFolderSize(f);
        }
        return size;
    }

    public static String formatSize(long size) {
        // Each threshold is a power of 1024; for example, 1536 becomes 1.50KB and 1048576 becomes
        // 1.00MB, using the default locale's decimal mark.
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.getDefault(), "%.2fKB", size / 1024d);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.getDefault(), "%.2fMB", size / 1024d / 1024);
        return String.format(Locale.getDefault(), "%.2fGB", size / 1024d / 1024 / 1024);
    }

    /** 删除目录下的文件，deleteThisPath 为 true 时连目录本身一起删除 */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (filePath == null) return;
        File file = new File(filePath);
        if (!file.exists()) return;
        // Children are always deleted with their own path included, so everything below a
        // directory goes before the directory itself is considered.
        File[] files = file.isDirectory() ? file.listFiles() : null;
        if (files != null) {
            for (File f : files) deleteFolderFile(f.getAbsolutePath(), true);
        }
        // With deleteThisPath false, a directory survives but empties. A plain file path is always
        // deleted.
        if (deleteThisPath || file.isFile()) file.delete();
    }
}
