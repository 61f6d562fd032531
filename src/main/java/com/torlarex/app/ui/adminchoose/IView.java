/*
 * Callbacks the contact Presenter uses to redraw the list and to set the footer hint and its
 * visibility.
 */
package com.torlarex.app.ui.adminchoose;

import com.torlarex.app.base.NewBaseIView;

public interface IView extends NewBaseIView {
    void refresh();

    void showListHint(String s);

    void showFooter(boolean b);
}
