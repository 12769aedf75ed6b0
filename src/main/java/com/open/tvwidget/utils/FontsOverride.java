/*
 * Loads a font from assets and writes it by reflection into one of Typeface's static fields, named
 * by the caller. Views that read that default afterwards get the new font.
 */
package com.open.tvwidget.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

/**
 * 用 assets 里的字体替换系统默认字体（Typeface 的静态字段 DEFAULT、SERIF 等）
 */
public class FontsOverride {

    private FontsOverride() {
    }

    /**
     * 字体文件不存在或字段不能替换时保持原字体
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        // The font is loaded before the field is looked up. Any exception, such as a missing asset
        // or a wrong field name, is printed and swallowed, and the field keeps its old value.
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
