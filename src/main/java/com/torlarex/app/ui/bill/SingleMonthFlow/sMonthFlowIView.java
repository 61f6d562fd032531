/*
 * View contract through which the presenter hands a fetched flow record to the screen.
 */
package com.torlarex.app.ui.bill.SingleMonthFlow;

import com.torlarex.app.base.NewBaseIView;
import com.torlarex.base_lib.model.main.PkgFettlerFlow;

public interface sMonthFlowIView extends NewBaseIView {

    void updateBill(PkgFettlerFlow fettlerFlow);
}
