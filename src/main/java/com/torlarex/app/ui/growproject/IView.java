/*
 * Lets the presenter hand loaded channel-income figures to the screen.
 */
package com.torlarex.app.ui.growproject;

import com.torlarex.app.base.NewBaseIView;

public interface IView extends NewBaseIView {
    void updateUI(PkgFettlerRecommend recommend);
}
