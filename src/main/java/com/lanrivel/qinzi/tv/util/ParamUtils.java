/*
 * Builds a signed column request string that holds only columnId and pageNum, through
 * ApiParams.build.
 */
package com.lanrivel.qinzi.tv.util;

/**
 * 栏目请求参数（JSON 字符串，带签名）
 */
public class ParamUtils {

    public static String buildParams(String columnId, int pageNum) {
        return ApiParams.build("columnId", columnId, "pageNum", String.valueOf(pageNum));
    }
}
