/*
 * View contract through which SMonthBillPresenter delivers one parsed bill to the single-month
 * detail screen.
 */
package com.torlarex.app.ui.bill.SingleMonthBill;

import com.torlarex.app.base.NewBaseIView;
import com.torlarex.base_lib.model.main.PkgFettlerBill;

public interface SMonthBillIView extends NewBaseIView{
    public void updateBill(PkgFettlerBill bill);
}
