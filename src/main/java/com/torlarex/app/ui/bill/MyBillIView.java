/*
 * Callbacks the bill presenter uses to send loaded bills, the unread count, spinner completion and
 * the no-more-data state to the bill screen.
 */
package com.torlarex.app.ui.bill;

import com.torlarex.app.base.NewBaseIView;
import com.torlarex.base_lib.model.main.PkgBill;

public interface MyBillIView extends NewBaseIView {
    public void updateBill(PkgBill fettlerBill,boolean isRefresh);

    public void showUnreadCount(int unreadCount);
    void onPullDownRefreshComplete();

    void onPullUpRefreshComplete();

    void setNoMoreData(boolean flag);

}
