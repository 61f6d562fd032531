/*
 * Binds FirstOfferPricePersonListHead's list, tip and "repaired" checkbox, and sends clicks on the
 * checkbox to onViewClicked through a debouncing listener. unbind clears the fields and the
 * listener.
 */
package com.torlarex.app.ui.newoffer;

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
 * Keeps the checkbox view so that unbind can detach its click listener.
 */
public class FirstOfferPricePersonListHead_ViewBinding implements Unbinder {
  private FirstOfferPricePersonListHead target;

  private View viewCbRepaired;

  /**
   * The head is itself the source view, so its layout must already be inflated into it when this
   * runs.
   */
  @UiThread
  public FirstOfferPricePersonListHead_ViewBinding(FirstOfferPricePersonListHead target) {
    this(target, target);
  }

  @UiThread
  public FirstOfferPricePersonListHead_ViewBinding(final FirstOfferPricePersonListHead target, View source) {
    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    // A single lookup serves both the cbRepaired field and the click wiring.
    view = Utils.findRequiredView(source, R.id.cb_repaired, "field 'cbRepaired' and method 'onViewClicked'");
    // The view is cast to CheckBox; a view of another type makes this throw, naming the field.
    target.cbRepaired = Utils.castView(view, R.id.cb_repaired, "field 'cbRepaired'", CheckBox.class);
    viewCbRepaired = view;
    // The checkbox toggles itself before its click listener fires, so onViewClicked already sees
    // the new checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstOfferPricePersonListHead target = this.target;
    // Unbinding twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tvTip = null;
    target.cbRepaired = null;

    // Removing the listener keeps clicks from reaching the head after its fields are nulled.
    viewCbRepaired.setOnClickListener(null);
    viewCbRepaired = null;
  }
}
