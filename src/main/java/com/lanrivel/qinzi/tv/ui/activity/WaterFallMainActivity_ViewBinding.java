/*
 * Binds views for WaterFallMainActivity with ButterKnife. The constructor finds each required view
 * by id in source and stores it, cast to the field's type, in target; unbind sets every one of
 * those fields back to null. The fields are usable only between construction and unbind, and
 * unbind may run only once.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.common.blurkit.BlurLayout;
import com.lanrivel.qinzi.tv.view.BubbleIconLayout;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
import com.open.tvwidget.view.MainUpView;

public class WaterFallMainActivity_ViewBinding<T extends WaterFallMainActivity> implements
        Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public WaterFallMainActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if its id is missing or the view has another type, naming the field
        // from the description string in the error.
        target.water_fall_rv = Utils.findRequiredViewAsType(source, R.id.water_fall_rv,
                "field 'water_fall_rv'", RecyclerViewVerticalCenter.class);
        target.mainUpView1 = Utils.findRequiredViewAsType(source, R.id.mainUpView1,
                "field 'mainUpView1'", MainUpView.class);
        target.tv_isEmpty = Utils.findRequiredViewAsType(source, R.id.tv_isEmpty,
                "field 'tv_isEmpty'", TextView.class);
        target.inclue_title_tv_name = Utils.findRequiredViewAsType(source, R.id
                        .inclue_title_tv_name,
                "field 'inclue_title_tv_name'", TextView.class);
        target.inclue_title_tv_time = Utils.findRequiredViewAsType(source, R.id
                        .inclue_title_tv_time,
                "field 'inclue_title_tv_time'", TextView.class);
        target.inclue_title_tv_weather = Utils.findRequiredViewAsType(source, R.id
                        .inclue_title_tv_weather,
                "field 'inclue_title_tv_weather'", TextView.class);
        target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout,
                "field 'blurLayout'", BlurLayout.class);
        // water_fall_top_view is bound from the include_view_head id and must be a RelativeLayout.
        target.water_fall_top_view = Utils.findRequiredViewAsType(source, R.id
                        .include_view_head,
                "field 'water_fall_top_view'", RelativeLayout.class);
        // main_group is bound from the rl_group id.
        target.main_group = Utils.findRequiredViewAsType(source, R.id.rl_group, "field" +
                        " 'main_group'",
                RelativeLayout.class);
        target.bubbleIconLayout = Utils.findRequiredViewAsType(source, R.id.bubbleIconLayout,
                "field 'bubbleIconLayout'", BubbleIconLayout.class);
        target.welfare_rl = Utils.findRequiredViewAsType(source, R.id.welfare_rl,
                "field 'welfare_rl'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The same eleven fields set in the constructor are cleared, dropping the activity's
        // references to its views.
        target.water_fall_rv = null;
        target.mainUpView1 = null;
        target.tv_isEmpty = null;
        target.inclue_title_tv_name = null;
        target.inclue_title_tv_time = null;
        target.inclue_title_tv_weather = null;
        target.blurLayout = null;
        target.water_fall_top_view = null;
        target.main_group = null;
        target.bubbleIconLayout = null;
        target.welfare_rl = null;

        this.target = null;
    }
}
