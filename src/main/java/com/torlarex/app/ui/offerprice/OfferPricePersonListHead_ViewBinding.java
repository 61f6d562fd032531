/*
 * Binds OfferPricePersonListHead's list, "repaired" checkbox and tip, and sends clicks on the
 * checkbox to onViewClicked through a debouncing listener. unbind clears the fields and the
 * listener.
 */
package com.torlarex.app.ui.offerprice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlarex.app.R;

/**
 * Holds the checkbox view so that unbind can detach its click listener.
 */
public class OfferPricePersonListHead_ViewBinding implements Unbinder {
  private OfferPricePersonListHead target;

  private View viewCbRepaired;

  /**
   * The head serves as its own source view, so its child views must be inflated before binding.
   */
  @UiThread
  public OfferPricePersonListHead_ViewBinding(OfferPricePersonListHead target) {
    this(target, target);
  }

  @UiThread
  public OfferPricePersonListHead_ViewBinding(final OfferPricePersonListHead target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    // One lookup provides both the cbRepaired field and the view that gets the click listener.
    view = Utils.findRequiredView(source, R.id.cb_repaired, "field 'cbRepaired' and method 'onViewClicked'");
    // The cast to CheckBox throws, naming the field, when the view has another type.
    target.cbRepaired = Utils.castView(view, R.id.cb_repaired, "field 'cbRepaired'", CheckBox.class);
    viewCbRepaired = view;
    // The checkbox has already toggled when this fires, so onViewClicked reads the new state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferPricePersonListHead target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.cbRepaired = null;
    target.tvTip = null;

    // Clicks after unbind no longer reach the head's nulled fields.
    viewCbRepaired.setOnClickListener(null);
    viewCbRepaired = null;
  }
}
