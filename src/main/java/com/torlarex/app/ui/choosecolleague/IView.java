/*
 * Presenter callbacks: delivers the fetched fettler list and signals a completed order assignment.
 */
package com.torlarex.app.ui.choosecolleague;

import com.torlarex.app.base.NewBaseIView;

import java.util.List;

public interface IView extends NewBaseIView {
    void updateUI(List<PkgAppointFettler> datalist, boolean canClick);

    void assignSuccess();
}
