/*
 * Computes the request signature used by RequestBodyUtils. Parameters other than sign that have
 * non-empty values are sorted by name and joined as name=value&. The secret is appended as
 * key=..., and the result is hashed to uppercase hex MD5.
 */
package com.lanrivel.qinzi.tv.utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 请求签名：参数按名称排序拼成 key=value&...&key=密钥，取 MD5 的大写十六进制
 */
public class SignUtils {

    //签名密钥
    public static String secret = "YOUR_SIGN_SECRET";

    public static String buildSign(HashMap<String, String> params, String secret) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Natural String order is case-sensitive, so uppercase names sort before lowercase. For
        // example, {b=2, a=1, c=""} gives "a=1&b=2&key=" plus the secret.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            // sign 本身和空值不参与签名
            if ("sign".equals(key) || value == null || value.length() == 0) {
                continue;
            }
            sb.append(key).append('=').append(value).append('&');
        }
        sb.append("key=").append(secret);
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255 so %02X prints exactly two digits,
                // for example -1 as FF.
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the sign is an empty string rather than an
            // exception.
            return "";
        }
    }
}
