/*
 * Encodes strings with the self-inverse ROT47 mapping, so one method both encodes and decodes.
 */
package com.lanrivel.qinzi.tv.utils;

/**
 * 密码的可逆编码：保存和发送前编码，显示前用同一方法解码
 * （对可见 ASCII 字符 '!'..'~' 做 ROT47，再做一次即得原文；其它字符不变）。
 */
public class MD5Util {

    public static String convertMD5(String inStr) {
        if (inStr == null) {
            return null;
        }
        char[] chars = inStr.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= '!' && c <= '~') {
                // Shifts by 47 within the 94 printable characters: 'A' becomes 'p', and 'p' maps
                // back to 'A'. Null returns null.
                chars[i] = (char) ('!' + (c - '!' + 47) % 94);
            }
        }
        return new String(chars);
    }
}
