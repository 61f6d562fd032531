/*
 * Assigns the footer's bound view fields from a source view and clears them again on unbind. The
 * one-argument constructor uses the footer itself as the source. Every lookup is required, so a
 * missing id or a view of the wrong type throws, naming the field in the message.
 */
package com.torlarex.app.ui.pricedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;

public class PriceDetailListLayoutFooter_ViewBinding implements Unbinder {
    private PriceDetailListLayoutFooter target;

    @UiThread
    public PriceDetailListLayoutFooter_ViewBinding(PriceDetailListLayoutFooter target) {
        // The footer is its own root view, so it serves as both target and source.
        this(target, target);
    }

    @UiThread
    public PriceDetailListLayoutFooter_ViewBinding(PriceDetailListLayoutFooter target, View source) {
        this.target = target;

        // Fields are filled in a fixed order; a failure on any one stops the rest from being
        // assigned.
        target.dividerRepaired = Utils.findRequiredViewAsType(source, R.id.divider_repaired, "field 'dividerRepaired'", ImageView.class);
        target.tvRepairedDesc = Utils.findRequiredViewAsType(source, R.id.tv_repaired_desc, "field 'tvRepairedDesc'", TextView.class);
        target.ivRepairedIcon = Utils.findRequiredViewAsType(source, R.id.iv_repaired_Icon, "field 'ivRepairedIcon'", ImageView.class);
        target.llRepaired = Utils.findRequiredViewAsType(source, R.id.ll_repaired, "field 'llRepaired'", LinearLayout.class);
        target.dividerWarranty = Utils.findRequiredViewAsType(source, R.id.divider_warranty, "field 'dividerWarranty'", ImageView.class);
        target.tvWarrantyDesc = Utils.findRequiredViewAsType(source, R.id.tv_warranty_desc, "field 'tvWarrantyDesc'", TextView.class);
        target.ivWarrantyIcon = Utils.findRequiredViewAsType(source, R.id.iv_warranty_Icon, "field 'ivWarrantyIcon'", ImageView.class);
        target.llWarraty = Utils.findRequiredViewAsType(source, R.id.ll_warraty, "field 'llWarraty'", LinearLayout.class);
        target.dividerCost = Utils.findRequiredViewAsType(source, R.id.divider_cost, "field 'dividerCost'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PriceDetailListLayoutFooter target = this.target;
        // unbind works only once: target is nulled here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the footer's views be released even while this binding
        // object is still held.
        target.dividerRepaired = null;
        target.tvRepairedDesc = null;
        target.ivRepairedIcon = null;
        target.llRepaired = null;
        target.dividerWarranty = null;
        target.tvWarrantyDesc = null;
        target.ivWarrantyIcon = null;
        target.llWarraty = null;
        target.dividerCost = null;
    }
}
