/*
 * Home-screen callbacks the presenter uses to show the unread count, to add, update or remove
 * orders in the two lists, and to prompt for a resident address.
 */
package com.torlarex.app.ui.main;

import com.torlarex.app.base.NewBaseIView;
import com.torlarex.base_lib.model.main.Order;

/**
 * 首页(NewUIFetterActivity)的界面接口。type 0 为接单列表，1 为维修列表。
 */
public interface mainIView extends NewBaseIView {

    /**
     * Receives the count as text, not as a number.
     */
    void updateUnreadCount(String s);

    /**
     * isUpdate 为 true 时更新或插入该订单，false 时从列表移除
     */
    void changeOrderList(int type, boolean isUpdate, String orderId, Order order);

    /**
     * 新订单加入列表(已有则更新)
     */
    void AddOrderList(int type, boolean isUpdate, String orderId, Order order);

    /**
     * 提示设置常驻位置
     */
    void showResidentDialog();
}
