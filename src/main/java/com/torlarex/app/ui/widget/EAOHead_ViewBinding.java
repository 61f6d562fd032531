/*
 * Fills each bound view field of an EAOHead by looking up its id under a source view, and clears
 * them again on unbind. The constructor resolves every field at once; after unbind, the same
 * instance cannot be unbound a second time.
 */
package com.torlarex.app.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;

public class EAOHead_ViewBinding implements Unbinder {
  private EAOHead target;

  @UiThread
  public EAOHead_ViewBinding(EAOHead target) {
    // With one argument the widget itself is the source, since EAOHead inflates its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public EAOHead_ViewBinding(EAOHead target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name goes into that error message.
    target.tvWarrantyDesc = Utils.findRequiredViewAsType(source, R.id.tv_warranty_desc, "field 'tvWarrantyDesc'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.tvSaleprice = Utils.findRequiredViewAsType(source, R.id.tvSaleprice, "field 'tvSaleprice'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tvTotalPrice, "field 'tvTotalPrice'", TextView.class);
    target.tvRepairedDesc = Utils.findRequiredViewAsType(source, R.id.tv_repaired_desc, "field 'tvRepairedDesc'", TextView.class);
    target.ivRepairedIcon = Utils.findRequiredViewAsType(source, R.id.iv_repaired_Icon, "field 'ivRepairedIcon'", ImageView.class);
    target.llRepaired = Utils.findRequiredViewAsType(source, R.id.ll_repaired, "field 'llRepaired'", LinearLayout.class);
    target.ivWarrantyIcon = Utils.findRequiredViewAsType(source, R.id.iv_warranty_Icon, "field 'ivWarrantyIcon'", ImageView.class);
    target.llWarraty = Utils.findRequiredViewAsType(source, R.id.ll_warraty, "field 'llWarraty'", LinearLayout.class);
    target.dividerRepaired = Utils.findRequiredViewAsType(source, R.id.divider_repaired, "field 'dividerRepaired'", ImageView.class);
    target.dividerWarranty = Utils.findRequiredViewAsType(source, R.id.divider_warranty, "field 'dividerWarranty'", ImageView.class);
    target.dividerCost = Utils.findRequiredViewAsType(source, R.id.divider_cost, "field 'dividerCost'", ImageView.class);
    target.rvCost = Utils.findRequiredViewAsType(source, R.id.rv_cost, "field 'rvCost'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and then nulling the stored target makes a second call throw instead of clearing the
    // fields twice.
    EAOHead target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the widget's references to its child views.
    target.tvWarrantyDesc = null;
    target.desc = null;
    target.tvSaleprice = null;
    target.tvTotalPrice = null;
    target.tvRepairedDesc = null;
    target.ivRepairedIcon = null;
    target.llRepaired = null;
    target.ivWarrantyIcon = null;
    target.llWarraty = null;
    target.dividerRepaired = null;
    target.dividerWarranty = null;
    target.dividerCost = null;
    target.rvCost = null;
  }
}
