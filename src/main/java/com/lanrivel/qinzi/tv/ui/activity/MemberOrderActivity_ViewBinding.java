/*
 * Binds the member-order screen's views into fields of a MemberOrderActivity, and later clears
 * them. The constructor looks up every field's view by id in the given root view. unbind() sets
 * each of those fields back to null. The binding keeps the target so that unbind() can reach the
 * same activity. It can be unbound only once, and only after construction.
 */
package com.lanrivel.qinzi.tv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrivel.qinzi.tv.R;
import com.lanrivel.qinzi.tv.common.blurkit.BlurLayout;
import com.lanrivel.qinzi.tv.view.BubbleIconLayout;
import com.open.tvwidget.francyconverflow.FancyCoverFlow;
import com.open.tvwidget.view.DrawCornerView;

/**
 * Type parameter T lets a subclass of MemberOrderActivity be bound. Its fields are then filled in
 * the same way.
 */
public class MemberOrderActivity_ViewBinding<T extends MemberOrderActivity> implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind(). A null value marks bindings that are
   * already cleared.
   */
  protected T target;

  /**
   * Must run on the UI thread, because it reads and assigns views.
   */
  @UiThread
  public MemberOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent from source or the view is
    // not of the given class. The quoted field name appears in that error message. A layout change
    // that drops any of these ids therefore fails here, at bind time.
    target.rl_qr = Utils.findRequiredViewAsType(source, R.id.rl_qr, "field 'rl_qr'", RelativeLayout.class);
    target.qR_iv_zfb = Utils.findRequiredViewAsType(source, R.id.qR_iv_zfb, "field 'qR_iv_zfb'", DrawCornerView.class);
    target.qR_tv_zfb = Utils.findRequiredViewAsType(source, R.id.qR_tv_zfb, "field 'qR_tv_zfb'", TextView.class);
    target.qR_iv_wx = Utils.findRequiredViewAsType(source, R.id.qR_iv_wx, "field 'qR_iv_wx'", DrawCornerView.class);
    target.qR_tv_wx = Utils.findRequiredViewAsType(source, R.id.qR_tv_wx, "field 'qR_tv_wx'", TextView.class);
    target.ll_refillcar = Utils.findRequiredViewAsType(source, R.id.ll_refillcar, "field 'll_refillcar'", LinearLayout.class);
    target.edt_refillcar = Utils.findRequiredViewAsType(source, R.id.edt_refillcar, "field 'edt_refillcar'", EditText.class);
    target.refillcar_ok = Utils.findRequiredViewAsType(source, R.id.refillcar_ok, "field 'refillcar_ok'", Button.class);
    target.refill_alert = Utils.findRequiredViewAsType(source, R.id.refill_alert, "field 'refill_alert'", TextView.class);
    target.blurLayout = Utils.findRequiredViewAsType(source, R.id.blurLayout, "field 'blurLayout'", BlurLayout.class);
    target.iv_deal_check = Utils.findRequiredViewAsType(source, R.id.iv_deal_check, "field 'iv_deal_check'", ImageView.class);
    target.tv_deal = Utils.findRequiredViewAsType(source, R.id.tv_deal, "field 'tv_deal'", TextView.class);
    target.bubbleIconLayout = Utils.findRequiredViewAsType(source, R.id.bubbleIconLayout, "field 'bubbleIconLayout'", BubbleIconLayout.class);
    target.mFancyCoverFlow = Utils.findRequiredViewAsType(source, R.id.fancyCoverFlow, "field 'mFancyCoverFlow'", FancyCoverFlow.class);
  }

  /**
   * Subclasses that override this must call super, or the fields below stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_qr = null;
    target.qR_iv_zfb = null;
    target.qR_tv_zfb = null;
    target.qR_iv_wx = null;
    target.qR_tv_wx = null;
    target.ll_refillcar = null;
    target.edt_refillcar = null;
    target.refillcar_ok = null;
    target.refill_alert = null;
    target.blurLayout = null;
    target.iv_deal_check = null;
    target.tv_deal = null;
    target.bubbleIconLayout = null;
    target.mFancyCoverFlow = null;

    // Clearing the reference last lets the check above detect repeat calls.
    this.target = null;
  }
}
