/*
 * Binds three TextViews of ExpenseRecordActivity by id from the given root view, failing at once
 * if one is missing or of another type. unbind nulls those fields and drops the target, so calling
 * it a second time throws IllegalStateException.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivel.qinzi.tv.R;

public class ExpenseRecordActivity_ViewBinding<T extends ExpenseRecordActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExpenseRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.shop_car_tv_date = Utils.findRequiredViewAsType(source, R.id.shop_car_tv_date, "field 'shop_car_tv_date'", TextView.class);
    target.shop_car_tv_record = Utils.findRequiredViewAsType(source, R.id.shop_car_tv_record, "field 'shop_car_tv_record'", TextView.class);
    target.shop_car_tv_state = Utils.findRequiredViewAsType(source, R.id.shop_car_tv_state, "field 'shop_car_tv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shop_car_tv_date = null;
    target.shop_car_tv_record = null;
    target.shop_car_tv_state = null;

    this.target = null;
  }
}
