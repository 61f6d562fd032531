/*
 * Callbacks the order detail presenter uses to drive its screen: redraw with an order, end
 * refreshing, open pricing steps, and show dialogs, distance notices and reason pickers.
 */
package com.torlarex.app.ui.detail;

import com.torlarex.app.base.NewBaseIView;
import com.torlarex.base_lib.model.main.Order;

public interface IView extends NewBaseIView {


    void refreshFinish();
    void updateUI(Order form);

    void firstEnterOfferPrice();

    void enterOfferPrice(Order form);

    void showDialog(Order form);

    void noWithinDistance(String text);

    void chooseReason(int reasonType, String formId);
}
