/*
 * View side of the payment screen: receives the order bill and is told when a refresh has
 * finished.
 */
package com.torlarex.app.provider;

import com.torlarex.app.base.NewBaseIView;
import com.torlarex.base_lib.model.main.Order;

public interface PayIView extends NewBaseIView {
   void updateOrderBill(Order order);
   void refreshFinish();
}
