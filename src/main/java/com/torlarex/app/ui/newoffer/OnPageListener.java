/*
 * Callbacks a bill page sends to its host: add, reduce, remove and count taps on bills, refresh in
 * both directions, navigation, empty-state taps and an add position.
 */
package com.torlarex.app.ui.newoffer;

import com.torlarex.base_lib.model.main.OrderBill;

public interface OnPageListener {
    void onAdd(OrderBill orderBill,int position);
    void onCountClick(OrderBill bill);
    void onReduce(OrderBill bill);
    void onPullUpToRefresh();
    void onPullDownToRefresh();
    void onEnterPart();
    void onEnterRProject();
    void onNormalEmptyClick();
    void onAddPosition(int[] locationArray);
    void onRemove(OrderBill orderBill,int position);
}
