/*
 * Callbacks the history presenter uses to end refresh animations, stop paging and show the loaded
 * orders.
 */
package com.torlarex.app.ui.history;

import com.torlarex.app.base.NewBaseIView;
import com.torlarex.base_lib.model.main.Order;

import java.util.List;

public interface IView extends NewBaseIView {

    void onPullDownComplete();
    void onPullUpComplete();
    void doRefreshing();

    void setNoMoreData();
    void updateUI(List<Order> formList);
}
