/*
 * Binds the header's three view fields from a source view and clears them again on unbind. Each
 * lookup requires the id to exist with the stated type; otherwise it fails at bind time. unbind
 * may run only once: the stored target is nulled first, so a second call throws.
 */
package com.torlarex.app.ui.bill.SingleMonthBill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.BillStatusProgressBar;

public class singleMonthHeader_ViewBinding implements Unbinder {
    private singleMonthHeader target;

    @UiThread
    public singleMonthHeader_ViewBinding(singleMonthHeader target) {
        // The header itself serves as the source, so its own inflated children are searched.
        this(target, target);
    }

    @UiThread
    public singleMonthHeader_ViewBinding(singleMonthHeader target, View source) {
        this.target = target;

        target.incomeValue = Utils.findRequiredViewAsType(source, R.id.tv_singlemonth_income_value, "field 'incomeValue'", TextView.class);
        target.Tips = Utils.findRequiredViewAsType(source, R.id.img_tips, "field 'Tips'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_status, "field 'progressBar'", BillStatusProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        singleMonthHeader target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before nulling the fields is what makes a repeated unbind reach the
        // exception above.
        this.target = null;

        target.incomeValue = null;
        target.Tips = null;
        target.progressBar = null;
    }
}
