/*
 * Finds the footer's three views under the source view, assigns them to PayFooter's fields, and
 * clears them on unbind. A missing or mistyped view makes the lookup throw, and a second unbind
 * throws IllegalStateException.
 */
package com.torlarex.app.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;

public class PayFooter_ViewBinding implements Unbinder {
  private PayFooter target;

  @UiThread
  public PayFooter_ViewBinding(PayFooter target) {
    // The widget is its own source, so the views are searched for in its own inflated layout.
    this(target, target);
  }

  @UiThread
  public PayFooter_ViewBinding(PayFooter target, View source) {
    this.target = target;

    target.discount = Utils.findRequiredViewAsType(source, R.id.tv_quote_discount, "field 'discount'", TextView.class);
    target.bargain = Utils.findRequiredViewAsType(source, R.id.tv_bargain, "field 'bargain'", TextView.class);
    target.ll_bargain = Utils.findRequiredViewAsType(source, R.id.ll_bargain, "field 'll_bargain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discount = null;
    target.bargain = null;
    target.ll_bargain = null;
  }
}
