/*
 * Binds fourteen views of HomePageActivity by id from the given root view: image tiles, their
 * border and corner images, a scroll view, a layout and a TV RecyclerView. findRequiredViewAsType
 * fails at once if a view is missing or not of the expected class. unbind nulls every bound field
 * and then releases the target, and a second call throws IllegalStateException. Each field set
 * here must also be cleared in unbind, so a view added to the constructor needs a matching null
 * assignment below.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.view.RoundImageView3;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;

public class HomePageActivity_ViewBinding<T extends HomePageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HomePageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.guidance_round_iv = Utils.findRequiredViewAsType(source, R.id.guidance_round_iv, "field 'guidance_round_iv'", RoundImageView3.class);
    target.child_camera_round_iv = Utils.findRequiredViewAsType(source, R.id.child_camera_round_iv, "field 'child_camera_round_iv'", RoundImageView3.class);
    target.parent_activity_round_iv = Utils.findRequiredViewAsType(source, R.id.parent_activity_round_iv, "field 'parent_activity_round_iv'", RoundImageView3.class);
    // The field home_vipImg is filled from the view with id homepage_round_iv, so field name and
    // id differ here.
    target.home_vipImg = Utils.findRequiredViewAsType(source, R.id.homepage_round_iv, "field 'home_vipImg'", RoundImageView3.class);
    target.home_page_scrollview = Utils.findRequiredViewAsType(source, R.id.home_page_scrollview, "field 'home_page_scrollview'", ScrollView.class);
    target.hot_animator_rl = Utils.findRequiredViewAsType(source, R.id.hot_animator_rl, "field 'hot_animator_rl'", RelativeLayout.class);
    target.homepage_broder_iv = Utils.findRequiredViewAsType(source, R.id.homepage_broder_iv, "field 'homepage_broder_iv'", ImageView.class);
    target.guidance_broder_iv = Utils.findRequiredViewAsType(source, R.id.guidance_broder_iv, "field 'guidance_broder_iv'", ImageView.class);
    target.child_camera_broder_iv = Utils.findRequiredViewAsType(source, R.id.child_camera_broder_iv, "field 'child_camera_broder_iv'", ImageView.class);
    target.parent_activity_broder_iv = Utils.findRequiredViewAsType(source, R.id.parent_activity_broder_iv, "field 'parent_activity_broder_iv'", ImageView.class);
    // Bound as the tvwidget RecyclerViewTV class, so the layout must declare that type for this
    // id.
    target.home_column_class_rv = Utils.findRequiredViewAsType(source, R.id.home_column_class_rv, "field 'home_column_class_rv'", RecyclerViewTV.class);
    target.homepage_parent_activity_corner_iv = Utils.findRequiredViewAsType(source, R.id.homepage_parent_activity_corner_iv, "field 'homepage_parent_activity_corner_iv'", ImageView.class);
    target.homepage_learning_guidance_corner_iv = Utils.findRequiredViewAsType(source, R.id.homepage_learning_guidance_corner_iv, "field 'homepage_learning_guidance_corner_iv'", ImageView.class);
    target.homepage_child_camera_corner_iv = Utils.findRequiredViewAsType(source, R.id.homepage_child_camera_corner_iv, "field 'homepage_child_camera_corner_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; after that target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guidance_round_iv = null;
    target.child_camera_round_iv = null;
    target.parent_activity_round_iv = null;
    target.home_vipImg = null;
    target.home_page_scrollview = null;
    target.hot_animator_rl = null;
    target.homepage_broder_iv = null;
    target.guidance_broder_iv = null;
    target.child_camera_broder_iv = null;
    target.parent_activity_broder_iv = null;
    target.home_column_class_rv = null;
    target.homepage_parent_activity_corner_iv = null;
    target.homepage_learning_guidance_corner_iv = null;
    target.homepage_child_camera_corner_iv = null;

    // Dropping the reference stops the binding from holding the activity after unbind.
    this.target = null;
  }
}
