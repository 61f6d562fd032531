/*
 * Assigns the three text views of a NewBillAdapter row holder by id to the holder's fields. unbind
 * clears them together with the stored target, so any later unbind throws IllegalStateException.
 */
package com.torlarex.app.ui.bill.NewMonthBill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torlarex.app.R;

public class NewBillAdapter$EMonthBillHolder_ViewBinding implements Unbinder {
  private NewBillAdapter.EMonthBillHolder target;

  @UiThread
  public NewBillAdapter$EMonthBillHolder_ViewBinding(NewBillAdapter.EMonthBillHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view that is not a TextView makes the call fail,
    // and the quoted field name appears in the failure message.
    target.eMonth = Utils.findRequiredViewAsType(source, R.id.tv_emonth_adapter_month, "field 'eMonth'", TextView.class);
    target.eMonthIncome = Utils.findRequiredViewAsType(source, R.id.tv_emonth_adapter_income, "field 'eMonthIncome'", TextView.class);
    target.eMonthStatus = Utils.findRequiredViewAsType(source, R.id.tv_emonth_adapter_status, "field 'eMonthStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBillAdapter.EMonthBillHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eMonth = null;
    target.eMonthIncome = null;
    target.eMonthStatus = null;
  }
}
