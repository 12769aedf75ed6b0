/*
 * Fixed paths on external storage for app downloads, the HTTP cache and the image cache, plus a
 * column id and a focus zoom factor.
 */
package com.lanrivel.qinzi.tv.constant;

import android.os.Environment;

import com.lanrivel.m_base.constant.BaseMyConfigConstant;

/**
 * 亲子TV配置常量（渠道号与接口地址见 BaseMyConfigConstant）
 */
public class MyConfigConstant extends BaseMyConfigConstant {

    /**
     * The storage root is read once when the class loads, and all three paths are built from it.
     */
    private static final String STORAGE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    //应用下载目录
    public static final String DOWNLOAD_PATH = STORAGE_PATH + "/qinzi_download/";
    //接口数据的磁盘缓存目录
    public static final String OKHTTP_PATH = STORAGE_PATH + "/qinzi_cache/okhttp";
    //图片缓存目录
    public static final String GLIDE_CACHE_DIR = STORAGE_PATH + "/qinzi_cache/glide";

    //卡通明星栏目id
    public static final String ANIMATION_STAR_ID = "animation_star";

    //获得焦点时的放大倍数
    public static float scaleXY = 1.1f;
}
