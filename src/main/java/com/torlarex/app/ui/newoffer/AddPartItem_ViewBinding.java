/*
 * Connects AddPartItem's view fields to the views in its inflated layout and later disconnects
 * them. The constructor looks up each field's view by ID and stores it straight into the target's
 * fields. unbind sets every one of those fields back to null and can run only once.
 */
package com.torlarex.app.ui.newoffer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;

public class AddPartItem_ViewBinding implements Unbinder {
    private AddPartItem target;

    @UiThread
    public AddPartItem_ViewBinding(AddPartItem target) {
        // Searches the target itself, which works because AddPartItem inflates its layout into
        // itself.
        this(target, target);
    }

    @UiThread
    public AddPartItem_ViewBinding(AddPartItem target, View source) {
        this.target = target;

        // findRequiredView throws IllegalStateException naming the field when an ID is missing
        // from the layout; findRequiredViewAsType also throws when the view has a different type.
        // A layout change that drops or retypes one of these views therefore fails here, at bind
        // time.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPerPrice = Utils.findRequiredViewAsType(source, R.id.tvPerPrice, "field 'tvPerPrice'", TextView.class);
        target.tvReduce = Utils.findRequiredViewAsType(source, R.id.tvReduce, "field 'tvReduce'", ImageView.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", ImageView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.divider1 = Utils.findRequiredView(source, R.id.divider1, "field 'divider1'");
        target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
        target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
        target.priceParent = Utils.findRequiredViewAsType(source, R.id.priceParent, "field 'priceParent'", LinearLayout.class);
        target.editContainer = Utils.findRequiredViewAsType(source, R.id.editContainer, "field 'editContainer'", LinearLayout.class);
        target.tvHold = Utils.findRequiredViewAsType(source, R.id.tvHold, "field 'tvHold'", TextView.class);
        target.imCustomFlag = Utils.findRequiredViewAsType(source, R.id.imCustomFlag, "field 'imCustomFlag'", TextView.class);
        // The field name and the layout ID differ here: ivWarranty comes from iv_warranty.
        target.ivWarranty = Utils.findRequiredViewAsType(source, R.id.iv_warranty, "field 'ivWarranty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPartItem target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so the binding holds no reference to the view
        // afterwards.
        this.target = null;

        // From here on, any code in AddPartItem that uses these fields throws
        // NullPointerException.
        target.divider = null;
        target.ivIcon = null;
        target.tvName = null;
        target.tvPerPrice = null;
        target.tvReduce = null;
        target.count = null;
        target.tvAdd = null;
        target.tvPrice = null;
        target.divider1 = null;
        target.divider2 = null;
        target.parentView = null;
        target.priceParent = null;
        target.editContainer = null;
        target.tvHold = null;
        target.imCustomFlag = null;
        target.ivWarranty = null;
    }
}
