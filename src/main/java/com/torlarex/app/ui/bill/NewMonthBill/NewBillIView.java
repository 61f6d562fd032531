/*
 * View contract that NewBillPresenter calls with the parsed list of bills; NewBillActivity
 * implements it to refresh its screen.
 */
package com.torlarex.app.ui.bill.NewMonthBill;

import com.torlarex.app.base.NewBaseIView;
import com.torlarex.base_lib.model.main.PkgFettlerBill;

import java.util.List;

public interface NewBillIView extends NewBaseIView {
    public void updateBill(List<PkgFettlerBill> list);
}
