/*
 * Callbacks the offer-price logic uses to drive the screen: pushing the bill lists grouped by kind
 * along with service fee and warranty data, opening the add-part and add-cost screens, showing the
 * first-offer price state, and updating whether the price can be committed.
 */
package com.torlarex.app.ui.offerprice;

import com.torlarex.app.base.NewBaseIView;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.model.main.Spu;

import java.util.List;

public interface IView extends NewBaseIView {
    void updateBillList(int fromSource, List<OrderBill> self, List<OrderBill> partBills, List<OrderBill> costList, List<OrderBill> otherList, int type, String serviceFee, boolean isAutoGet, boolean enableSee, boolean isNew, int hardWareWarrantyDay);

    void gotoAddPart(Order order, boolean isOther, Spu brandInfo);

    void gotoAddCost(Order order);

    /**
     * 一次报价
     * @param isDo  是否可以操作报价数据
     * @param isShowReservePrice 是否可以显示预约价格
     */
    void firstOfferPrice(boolean isDo, boolean isShowReservePrice, String reservePriceDesc, long price, int state);

    void updataPrice(boolean isCanCommit, boolean isOffer, boolean isShowMask);

    void sendUment();
}
