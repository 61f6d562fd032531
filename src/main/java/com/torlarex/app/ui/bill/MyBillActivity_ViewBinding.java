/*
 * Binds MyBillActivity's three annotated view fields to their views and clears them again on
 * unbind. The one-argument constructor searches the activity's window decor view, so it must run
 * after setContentView has placed the layout.
 */
package com.torlarex.app.ui.bill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyBillActivity_ViewBinding implements Unbinder {
  private MyBillActivity target;

  @UiThread
  public MyBillActivity_ViewBinding(MyBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBillActivity_ViewBinding(MyBillActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The error message
    // names the field.
    target.billActionbar = Utils.findRequiredViewAsType(source, R.id.bill_actionbar, "field 'billActionbar'", KefuActionBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recycleBillDetail = Utils.findRequiredViewAsType(source, R.id.recycle_bill_detail, "field 'recycleBillDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBillActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billActionbar = null;
    target.refreshLayout = null;
    target.recycleBillDetail = null;
  }
}
