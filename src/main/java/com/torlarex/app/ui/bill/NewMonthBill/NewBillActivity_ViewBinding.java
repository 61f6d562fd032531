/*
 * Assigns NewBillActivity's annotated view fields from the view tree. The one-argument constructor
 * searches the activity's decor view. The two-argument constructor looks up each id under the
 * given root and stores the typed view in the matching field. unbind clears those fields and the
 * stored target.
 */
package com.torlarex.app.ui.bill.NewMonthBill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;
import com.torlarex.app.ui.newoffer.TipPageLinearLayout;
import com.torlarex.app.ui.widget.KefuActionBar;

public class NewBillActivity_ViewBinding implements Unbinder {
  private NewBillActivity target;

  @UiThread
  public NewBillActivity_ViewBinding(NewBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBillActivity_ViewBinding(NewBillActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of a different type makes the call fail, and
    // the quoted field name is used in the failure message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.bill_emonth_actionbar, "field 'actionbar'", KefuActionBar.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_bill_emonth_desc, "field 'desc'", TextView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tipLayout, "field 'tipLayout'", TipPageLinearLayout.class);
    target.recycle_emonth_bill = Utils.findRequiredViewAsType(source, R.id.recycle_emonth_bill, "field 'recycle_emonth_bill'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBillActivity target = this.target;
    // Because the target was set to null on the first call, a second unbind throws instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.desc = null;
    target.tipLayout = null;
    target.recycle_emonth_bill = null;
  }
}
