/*
 * Static device queries: the model from Build, a MAC address read from the network interfaces with
 * a wired-then-wireless fallback, the application package name, and current heap use from the
 * Runtime.
 */
package com.lanrivel.m_base.utils;

import android.os.Build;

import com.lanrivel.qinzi.tv.app.Application;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * 设备信息：型号、MAC、包名、内存占用。
 */
public class DeviceMessageUtil {

    /**
     * 取不到网卡地址时的默认 MAC
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    private DeviceMessageUtil() {
    }

    /**
     * 设备型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 有线网卡 eth0 的 MAC，没有时取无线网卡 wlan0，都没有时返回默认值
     */
    public static String getMac() {
        // The wired interface wins when both exist; each lookup scans the interface list again.
        String mac = getMacOf("eth0");
        if (mac == null) {
            mac = getMacOf("wlan0");
        }
        return mac == null ? DEFAULT_MAC : mac;
    }

    private static String getMacOf(String name) {
        try {
            // getNetworkInterfaces can return null when no interfaces are found; Collections.list
            // then throws, and the catch below turns that into null.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface ni : interfaces) {
                if (!name.equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                byte[] address = ni.getHardwareAddress();
                // A matching interface without a hardware address gives null, which getMac treats
                // as absent and moves on.
                if (address == null || address.length == 0) {
                    return null;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : address) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %02x formats each byte as two lowercase hex digits, treating it as unsigned,
                    // so the bytes 0x0A and 0xFF become "0a:ff".
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 当前应用的包名
     */
    public static String getPackageName() {
        return Application.getInstance().getPackageName();
    }

    /**
     * 当前进程已使用的内存（字节）
     */
    public static long getUseringMemoryOfByte() {
        Runtime runtime = Runtime.getRuntime();
        // Bytes in use on the Java heap: the total reserved minus the free part. Native
        // allocations are not counted.
        return runtime.totalMemory() - runtime.freeMemory();
    }
}
