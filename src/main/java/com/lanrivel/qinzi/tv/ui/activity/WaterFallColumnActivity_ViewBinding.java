/*
 * Binds views for WaterFallColumnActivity with ButterKnife. The constructor finds each required
 * view by id in source and stores it in the matching field of target, and unbind sets those fields
 * back to null. The activity's fields are usable only between construction and unbind, and unbind
 * may run only once.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.view.BubbleIconLayout;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
import com.open.tvwidget.view.MainUpView;

public class WaterFallColumnActivity_ViewBinding<T extends WaterFallColumnActivity>
        implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public WaterFallColumnActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or the view has another type, naming
        // the field from this description string in the error.
        target.water_fall_rv = Utils.findRequiredViewAsType(source, R.id.water_fall_rv, "field" +
                        " 'water_fall_rv'",
                RecyclerViewVerticalCenter.class);
        // Field and id names differ here: mainUpView is bound from mainUpView1, iv_column_title
        // from view_head_iv and main_group from rl_group.
        target.mainUpView = Utils.findRequiredViewAsType(source, R.id.mainUpView1, "field " +
                        "'mainUpView'",
                MainUpView.class);
        target.tv_isEmpty = Utils.findRequiredViewAsType(source, R.id.tv_isEmpty, "field " +
                        "'tv_isEmpty'",
                TextView.class);
        target.inclue_title_tv_name = Utils.findRequiredViewAsType(source, R.id
                .inclue_title_tv_name, "field " +
                "'inclue_title_tv_name'", TextView.class);
        target.view_head_title = Utils.findRequiredViewAsType(source, R.id.view_head_title,
                "field 'view_head_title'", TextView.class);
        target.iv_column_title = Utils
                .findRequiredViewAsType(source, R.id.view_head_iv, "field 'iv_column_title'",
                        ImageView.class);
        // include_view_head and view_head are kept as plain View, so no type check is made for
        // them.
        target.include_view_head = Utils.findRequiredView(source, R.id.include_view_head, "field" +
                " 'include_view_head'");
        target.bubbleIconLayout = Utils.findRequiredViewAsType(source, R.id.bubbleIconLayout,
                "field 'bubbleIconLayout'", BubbleIconLayout.class);
        target.main_group = Utils.findRequiredViewAsType(source, R.id.rl_group, "field" +
                        " 'main_group'",
                RelativeLayout.class);
        target.view_waterfall_title = Utils.findRequiredViewAsType(source, R.id
                        .view_waterfall_title, "field " +
                        "'view_waterfall_title'",
                TextView.class);
        target.view_head = Utils.findRequiredView(source, R.id.view_head, "field 'view_head'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every field drops the activity's references to its views.
        target.water_fall_rv = null;
        target.mainUpView = null;
        target.tv_isEmpty = null;
        target.inclue_title_tv_name = null;
        target.view_head_title = null;
        target.iv_column_title = null;
        target.include_view_head = null;
        target.bubbleIconLayout = null;
        target.main_group = null;
        target.view_waterfall_title = null;
        target.view_head = null;

        this.target = null;
    }
}
