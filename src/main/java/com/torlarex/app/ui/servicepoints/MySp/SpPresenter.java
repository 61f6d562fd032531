/*
 * Fetches pages of service-point records over the network and routes the results to an SpIView.
 * getSpList asks for count records from an offset and parses the list field of the response data.
 * It then updates the footer's no-more state and hands the parsed list to updateSp. onAfter ends
 * the refresh or load-more animation that matches the request type, and errors are shown as a
 * toast.
 */
package com.torlarex.app.ui.servicepoints.MySp;

import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.app.ui.servicepoints.FettlerQualityHis;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2User;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.ToastUtil;

import java.util.List;

/**
 *  服务分页面逻辑层
 */
public class SpPresenter extends NewBasePresenter<SpIView> {

    /**
     * Page size for every request; a load-more page shorter than this means the end of the
     * records.
     */
    private final int count = 10;

    public SpPresenter(SpIView view) {
        super(view);
    }

    @Override
    public void updateUI() {
    }

    /**获取服务分记录
     * @param begin  拉取服务分的开始位置
     */
    public void getSpList(final boolean isRefresh, int begin){
        Callback callback = new Callback() {
            @Override
            public void onAfter(DoResponse res, String tip) {
                if (isRefresh) {
                    getView().onPullDownRefreshComplete();
                } else {
                    getView().onPullUpRefreshComplete();
                }
            }

            @Override
            public void onError(DoResponse res, String tip) {
                ToastUtil.showToast(tip);
            }

            @Override
            public void onSucc(DoResponse res, String tip) {
                List<FettlerQualityHis> fettlerQualityHisList = JsonUtil.string2List(res.getDataJobj().getString("list"),
                        FettlerQualityHis.class);
                if (fettlerQualityHisList != null){
                    // Example: a load-more that returns 7 of 10 records marks the end, while a
                    // full 10-record load-more leaves the state unchanged. A refresh always resets
                    // the no-more state, however many records it returns.
                    if (fettlerQualityHisList.size() < count && !isRefresh) {
                        getView().setNoMoreData(true);
                    }

                    if (isRefresh) {
                        getView().setNoMoreData(false);
                    }
                }

                // updateSp is called even when parsing gave null; the view returns early on a null
                // or empty list.
                getView().updateSp(fettlerQualityHisList, isRefresh);
            }
        };

        // A refresh always asks for offset 0, whatever begin the caller passed in.
        Network.excute(ReqFac2User.getServicePoints(isRefresh?0:begin, count), callback);
    }
}
