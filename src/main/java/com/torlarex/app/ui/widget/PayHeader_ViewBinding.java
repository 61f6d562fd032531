/*
 * Assigns PayHeader's two text views from the source view and nulls them on unbind. The lookups
 * throw if either view is missing or of another type.
 */
package com.torlarex.app.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;

public class PayHeader_ViewBinding implements Unbinder {
  private PayHeader target;

  @UiThread
  public PayHeader_ViewBinding(PayHeader target) {
    this(target, target);
  }

  @UiThread
  public PayHeader_ViewBinding(PayHeader target, View source) {
    this.target = target;

    target.realPrice = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'realPrice'", TextView.class);
    target.originPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'originPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayHeader target = this.target;
    // Guards against unbinding twice. The first call clears target, so the second throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realPrice = null;
    target.originPrice = null;
  }
}
