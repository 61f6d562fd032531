/*
 * Binds OfferPriceEnterpriseListHead's list, warranty and tips rows, both checkboxes and the tip,
 * and sends clicks on either checkbox to onViewClicked through a debouncing listener. unbind
 * clears the fields and both listeners.
 */
package com.torlarex.app.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torlarex.app.R;

public class OfferPriceEnterpriseListHead_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private OfferPriceEnterpriseListHead target;

  /**
   * Keeps the checkbox view itself, so unbind can remove its click listener after the target's
   * field has been cleared.
   */
  private View viewCbChangeWarraty;

  private View viewCbRepaired;

  @UiThread
  public OfferPriceEnterpriseListHead_ViewBinding(OfferPriceEnterpriseListHead target) {
    // With one argument, the target is also the root searched for the ids, so the views must be
    // inside its own hierarchy.
    this(target, target);
  }

  @UiThread
  public OfferPriceEnterpriseListHead_ViewBinding(final OfferPriceEnterpriseListHead target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text goes into that error message.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
    target.llWarraty = Utils.findRequiredViewAsType(source, R.id.ll_warraty, "field 'llWarraty'", LinearLayout.class);
    // Looked up in two steps rather than one, because the raw view is needed again for the
    // listener.
    view = Utils.findRequiredView(source, R.id.cb_change_warraty, "field 'cbChangeWarraty' and method 'onViewClicked'");
    target.cbChangeWarraty = Utils.castView(view, R.id.cb_change_warraty, "field 'cbChangeWarraty'", CheckBox.class);
    viewCbChangeWarraty = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that follows the previous one too
    // quickly, so a burst of taps calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both checkboxes call the same onViewClicked, so it must tell them apart by the view
        // passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_repaired, "field 'cbRepaired' and method 'onViewClicked'");
    target.cbRepaired = Utils.castView(view, R.id.cb_repaired, "field 'cbRepaired'", CheckBox.class);
    viewCbRepaired = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as for the warranty checkbox, called with this checkbox as the argument.
        target.onViewClicked(p0);
      }
    });
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferPriceEnterpriseListHead target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.llWarraty = null;
    target.cbChangeWarraty = null;
    target.cbRepaired = null;
    target.llTips = null;
    target.tvTip = null;

    // Removing the listeners drops their inner-class references to the target.
    viewCbChangeWarraty.setOnClickListener(null);
    viewCbChangeWarraty = null;
    viewCbRepaired.setOnClickListener(null);
    viewCbRepaired = null;
  }
}
