/*
 * Binds the views of the introduce activity's layout onto fields of the target activity, wires up
 * click handling, and undoes all of it on unbind. The constructor looks up each required view in
 * source by id and casts it to the field's type. The enroll and collection item views are also
 * kept in fields and given a debouncing click listener that forwards to target.enroll. unbind may
 * run at most once: it nulls every target field, detaches the two listeners and clears target, so
 * a second call throws.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.common.blurkit.BlurLayout;
import com.lanrivel.qinzi.tv.view.BubbleIconLayout;
import com.lanrivel.qinzi.tv.view.RecyclerViewVerticalCenter;
import com.open.tvwidget.view.DrawCornerView;
import com.open.tvwidget.view.MainUpView;
import com.open.tvwidget.view.ReflectItemView;

public class ActivityIntroduceActivity_ViewBinding<T extends ActivityIntroduceActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null means the bindings are already
   * gone.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the enroll item view.
   */
  private View view2131231029;

  private View view2131231028;

  @UiThread
  public ActivityIntroduceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class; the quoted string names the field in that error.
    target.mainUpView = Utils.findRequiredViewAsType(source, R.id.mainUpView, "field 'mainUpView'", MainUpView.class);
    target.introduce_sv = Utils.findRequiredViewAsType(source, R.id.introduce_sv, "field 'introduce_sv'", ScrollView.class);
    // Looked up as a plain View first because the same instance is needed both for the typed field
    // and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.introduce_enroll_riv, "field 'introduce_enroll_riv' and method 'enroll'");
    target.introduce_enroll_riv = Utils.castView(view, R.id.introduce_enroll_riv, "field 'introduce_enroll_riv'", ReflectItemView.class);
    view2131231029 = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a rapid
    // double press reaches enroll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enroll(p0);
      }
    });
    // The collection item forwards to the same enroll method, passing the clicked view as p0.
    view = Utils.findRequiredView(source, R.id.introduce_collection_riv, "field 'introduce_collection_riv' and method 'enroll'");
    target.introduce_collection_riv = Utils.castView(view, R.id.introduce_collection_riv, "field 'introduce_collection_riv'", ReflectItemView.class);
    view2131231028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enroll(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.introduce_recyclerview = Utils.findRequiredViewAsType(source, R.id.introduce_recyclerview, "field 'introduce_recyclerview'", RecyclerViewVerticalCenter.class);
    target.introduce_viewgroup = Utils.findRequiredViewAsType(source, R.id.introduce_viewgroup, "field 'introduce_viewgroup'", ScrollView.class);
    target.activity_collection_iv = Utils.findRequiredViewAsType(source, R.id.activity_collection_iv, "field 'activity_collection_iv'", DrawCornerView.class);
    target.activity_introduce_name = Utils.findRequiredViewAsType(source, R.id.activity_introduce_name, "field 'activity_introduce_name'", TextView.class);
    target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'blurLayout'", BlurLayout.class);
    target.enroll_broder = Utils.findRequiredViewAsType(source, R.id.enroll_broder, "field 'enroll_broder'", ImageView.class);
    target.collection_broder = Utils.findRequiredViewAsType(source, R.id.collection_broder, "field 'collection_broder'", ImageView.class);
    target.bubbleIconLayout = Utils.findRequiredViewAsType(source, R.id.bubbleIconLayout, "field 'bubbleIconLayout'", BubbleIconLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: this.target is nulled at the end, so a repeat call fails
    // here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainUpView = null;
    target.introduce_sv = null;
    target.introduce_enroll_riv = null;
    target.introduce_collection_riv = null;
    target.tv_title = null;
    target.introduce_recyclerview = null;
    target.introduce_viewgroup = null;
    target.activity_collection_iv = null;
    target.activity_introduce_name = null;
    target.blurLayout = null;
    target.enroll_broder = null;
    target.collection_broder = null;
    target.bubbleIconLayout = null;

    // Removing the listeners drops the anonymous classes' references to target, so these views no
    // longer hold the activity.
    view2131231029.setOnClickListener(null);
    view2131231029 = null;
    view2131231028.setOnClickListener(null);
    view2131231028 = null;

    this.target = null;
  }
}
