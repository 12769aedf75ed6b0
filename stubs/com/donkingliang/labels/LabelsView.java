// Stand-in for LabelsView (com.donkingliang.labels): shows a list of text labels in a row.
package com.donkingliang.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Each label becomes a TextView child, in order. The library wraps labels onto several lines;
 * this stand-in lays them out in one horizontal row.
 */
public class LabelsView extends LinearLayout {

    public LabelsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (String label : labels) {
            TextView textView = new TextView(getContext());
            textView.setText(label);
            textView.setPadding(10, 0, 10, 0);
            addView(textView);
        }
    }
}
