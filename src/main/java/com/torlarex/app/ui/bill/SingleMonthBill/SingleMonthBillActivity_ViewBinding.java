/*
 * Assigns SingleMonthBillActivity's action bar and recycler view from the view tree. By default it
 * searches the activity's decor view; otherwise it searches the given root. unbind clears both
 * fields and the stored target, so calling it twice throws IllegalStateException.
 */
package com.torlarex.app.ui.bill.SingleMonthBill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.KefuActionBar;

public class SingleMonthBillActivity_ViewBinding implements Unbinder {
  private SingleMonthBillActivity target;

  @UiThread
  public SingleMonthBillActivity_ViewBinding(SingleMonthBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SingleMonthBillActivity_ViewBinding(SingleMonthBillActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type makes the call fail, and
    // the quoted field name is used in the failure message.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.singlemonth_bill_actionbar, "field 'actionbar'", KefuActionBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_singlemonth_bill_detail, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleMonthBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.recyclerView = null;
  }
}
