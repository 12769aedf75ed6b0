/*
 * Static file helpers: an MD5-based download file name that is stable for the same URL and
 * version, a recursive byte count for a file or directory tree, and a formatter that turns bytes
 * into two-decimal units.
 */
package com.lanrivel.m_base.utils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;

/**
 * 文件工具：下载文件名、目录大小。
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 由下载地址和版本号得到下载任务 id，也是保存在下载目录下的 apk 文件名，
     * 同一地址同一版本得到同一个 id
     */
    public static String getDownloadId(String url, int versionCode) {
        // A null URL is hashed as if it were empty.
        String key = url == null ? "" : url;
        StringBuilder sb = new StringBuilder();
        try {
            // MD5 gives 16 bytes, which become 32 lowercase hex digits.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, this falls back to the hex of String.hashCode, which
            // is shorter but still the same for the same URL.
            sb.append(Integer.toHexString(key.hashCode()));
        }
        // For example, version 12 yields the 32 hex digits followed by "_12.apk".
        return sb.toString() + "_" + versionCode + ".apk";
    }

    /**
     * 文件或目录（含子目录）的总字节数，不存在时为 0
     */
    public static long getFileSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and that directory then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFileSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数格式化为 B / KB / MB / GB / TB，保留两位小数
     */
    public static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        // Divides until the value is below 1024 or the unit is TB: 1536 becomes 1.5 after one step
        // and prints as "1.50KB", and sizes past TB stay in TB with a larger number.
        while (value >= 1024 && unit < units.length - 1) {
            value = value / 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }
}
