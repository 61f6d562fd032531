/*
 * Callbacks a screen implements to receive search and pager data, report part mode and refresh.
 */
package com.torlarex.app.ui.newoffer;

import com.torlarex.app.base.NewBaseIView;

public interface IView extends NewBaseIView {
    void updateSearchData(PageData data);

    boolean isPart();

    void refreshData();

    void initData(ViewPagerData mProblemBeen, int partNumber);

}
