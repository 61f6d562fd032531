/*
 * Callbacks that SpPresenter uses to push pages of service-point records and refresh-state changes
 * back to the screen.
 */
package com.torlarex.app.ui.servicepoints.MySp;

import com.torlarex.app.base.NewBaseIView;
import com.torlarex.app.ui.servicepoints.FettlerQualityHis;

import java.util.List;

public interface SpIView extends NewBaseIView{

    /**更新获取到的服务分记录
     * @param list 服务分列表
     * @param isRefresh 是否是刷新
     */
    void updateSp(List<FettlerQualityHis> list, boolean isRefresh);

    /**
     * Refresh requests end with onPullDownRefreshComplete, and load-more requests end with
     * onPullUpRefreshComplete.
     */
    void onPullDownRefreshComplete();
    void onPullUpRefreshComplete();
    void setNoMoreData(boolean noMore);
}
