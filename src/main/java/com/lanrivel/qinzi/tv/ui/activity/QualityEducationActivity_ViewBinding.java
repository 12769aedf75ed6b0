/*
 * Binds three views from a layout to fields of a QualityEducationActivity: the constructor looks
 * each one up by id and assigns it to the target, and unbind clears those fields again.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivel.qinzi.tv.R;
import com.open.tvwidget.leanback.recycle.RecyclerViewTV;

public class QualityEducationActivity_ViewBinding<T extends QualityEducationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public QualityEducationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is a required lookup that also casts the view to the given class, so the layout
    // must contain all three ids.
    target.tv_isEmpty = Utils.findRequiredViewAsType(source, R.id.tv_isEmpty, "field 'tv_isEmpty'", TextView.class);
    target.best_new_title = Utils.findRequiredViewAsType(source, R.id.best_new_title, "field 'best_new_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.item_recyclerview, "field 'recyclerView'", RecyclerViewTV.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails here because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_isEmpty = null;
    target.best_new_title = null;
    target.recyclerView = null;

    this.target = null;
  }
}
