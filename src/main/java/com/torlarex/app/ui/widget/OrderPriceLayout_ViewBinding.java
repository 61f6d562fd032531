/*
 * Binds OrderPriceLayout's recycler view, found in the layout it inflated into itself, and clears it on unbind.
 */
package com.torlarex.app.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;

/**
 * Holds OrderPriceLayout until unbind; a second unbind throws IllegalStateException because target
 * is already null.
 */
public class OrderPriceLayout_ViewBinding implements Unbinder {
  private OrderPriceLayout target;

  @UiThread
  public OrderPriceLayout_ViewBinding(OrderPriceLayout target) {
    // Searches the target's own view tree for the id.
    this(target, target);
  }

  @UiThread
  public OrderPriceLayout_ViewBinding(OrderPriceLayout target, View source) {
    this.target = target;

    // Throws if no RecyclerView with id listview is found; the quoted field name goes into the
    // message.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPriceLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field drops the target's reference to the recycler view.
    target.listview = null;
  }
}
