/*
 * Binds PriceDetailListLayout's recycler view, found in the layout it inflated into itself, and clears it on unbind.
 */
package com.torlarex.app.ui.pricedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;

/**
 * No listeners are bound here, so unbind only nulls the recycler field.
 */
public class PriceDetailListLayout_ViewBinding implements Unbinder {
  private PriceDetailListLayout target;

  /**
   * The layout is its own source, so its content must be inflated into it before this constructor
   * runs.
   */
  @UiThread
  public PriceDetailListLayout_ViewBinding(PriceDetailListLayout target) {
    this(target, target);
  }

  @UiThread
  public PriceDetailListLayout_ViewBinding(PriceDetailListLayout target, View source) {
    this.target = target;

    // This lookup throws, naming the field, when R.id.listview is missing or is not a
    // RecyclerView.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceDetailListLayout target = this.target;
    // Unbinding a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
