/*
 * A TextView whose typeface comes from an asset path: the default path, or the one given to the
 * String constructor. A process-wide cache means each font file is created only once.
 */
package com.open.tvwidget.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 使用assets中字体的TextView，默认字体 fonts/upright.ttf
 */
public class TextViewWithTTF extends TextView {

    private static final String DEFAULT_TTF_NAME = "fonts/upright.ttf";
    /**
     * Shared by every instance, keyed by asset path and never cleared.
     */
    private static final Map<String, Typeface> sTypefaces = new HashMap<>();

    public TextViewWithTTF(Context context) {
        this(context, DEFAULT_TTF_NAME);
    }

    public TextViewWithTTF(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTTF(DEFAULT_TTF_NAME);
    }

    public TextViewWithTTF(Context context, String aTTFName) {
        super(context);
        setTTF(aTTFName);
    }

    private void setTTF(String ttfName) {
        Typeface typeface;
        // The lookup and the creation happen under one lock, so two views asking for the same path
        // at once do not both create it.
        synchronized (sTypefaces) {
            typeface = sTypefaces.get(ttfName);
            if (typeface == null) {
                // createFromAsset throws if the asset is missing, and that makes the constructor
                // fail.
                typeface = Typeface.createFromAsset(getContext().getAssets(), ttfName);
                sTypefaces.put(ttfName, typeface);
            }
        }
        setTypeface(typeface);
    }
}
