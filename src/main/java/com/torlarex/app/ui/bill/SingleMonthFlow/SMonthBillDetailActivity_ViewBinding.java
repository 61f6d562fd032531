/*
 * Binds the detail screen's six view fields from the activity's window and clears them on unbind.
 * Every lookup requires its id to be present with the stated type, so a layout missing any of
 * these views fails at bind time, not later on first use. unbind is single-use: it nulls its
 * stored target before clearing the fields, so a repeated call throws instead of running twice.
 */
package com.torlarex.app.ui.bill.SingleMonthFlow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.KefuActionBar;

public class SMonthBillDetailActivity_ViewBinding implements Unbinder {
    private SMonthBillDetailActivity target;

    @UiThread
    public SMonthBillDetailActivity_ViewBinding(SMonthBillDetailActivity target) {
        // The window's decor view is the search root, so views anywhere in the content set by
        // setContentView are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SMonthBillDetailActivity_ViewBinding(SMonthBillDetailActivity target, View source) {
        this.target = target;

        // Each description string names the field, for use in the error raised when a view is
        // missing or has the wrong type.
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.smonth_bill_detail_actionbar, "field 'actionBar'", KefuActionBar.class);
        target.relatedBill = Utils.findRequiredViewAsType(source, R.id.tv_singlemonth_related, "field 'relatedBill'", TextView.class);
        target.singlemonthDetail = Utils.findRequiredViewAsType(source, R.id.ll_singlemonth_detail, "field 'singlemonthDetail'", LinearLayout.class);
        target.doubtBill = Utils.findRequiredViewAsType(source, R.id.tv_singlemonth_doubt, "field 'doubtBill'", TextView.class);
        target.remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'remark'", TextView.class);
        target.income = Utils.findRequiredViewAsType(source, R.id.tv_singlemonth_income, "field 'income'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SMonthBillDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first is what makes a second unbind hit the exception.
        this.target = null;

        // Clearing the fields drops the activity's references to its views after unbinding.
        target.actionBar = null;
        target.relatedBill = null;
        target.singlemonthDetail = null;
        target.doubtBill = null;
        target.remark = null;
        target.income = null;
    }
}
