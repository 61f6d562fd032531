/*
 * Loads pages of orders being solved into a list view, allowing at most one request per second.
 * Each call either ends the pending pull indicator at once or sends a paged request. That
 * request's callback fills in each order's distance, sets the no-more-data flag and hands the list
 * and the server total to the view. Whatever the outcome, onAfter then ends the matching pull
 * indicator.
 */
package com.torlarex.app.ui.page.repair;

import com.amap.api.maps2d.model.LatLng;
import com.torlarex.app.base.NewUIBasePresenter;
import com.torlarex.app.ui.main.IView;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2List;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.LocationUtil;

import java.util.List;

public class RepairPresenter extends NewUIBasePresenter
{

    /**
     * Time in ms of the last call that actually sent a request; throttled calls leave it
     * unchanged.
     */
    private long lastSolvingTime;
    /**
     * Server-reported total from the latest successful page, passed on with each list update.
     */
    private int totalSolving;
    private IView repairIVew;


    public RepairPresenter(IView view)
    {
        super(view);
        this.repairIVew = view;
    }

    public void runSolvingListGet(final boolean isRefresh, int begin)
    {
        //防止一秒 内多次刷新页面
        if (System.currentTimeMillis() - lastSolvingTime < 1000)
        {
            if (isRefresh)
            {
                getView().onPullDownRefreshComplete();

            } else
            {
                getView().onPullUpRefreshComplete();
            }
            return;
        }
        lastSolvingTime = System.currentTimeMillis();

        Callback callback = new Callback()
        {
            @Override
            public void onSucc(DoResponse response, String tip)
            {
                totalSolving = response.getDataJobj().getIntValue("total");
                List<Order> list = JsonUtil.string2List(response.getDataJobj().getString("list"), Order.class);
                for (int i = 0; i < list.size(); i++)
                {
                    // Every order gets the same device position, read from LocationUtil when the
                    // response arrives.
                    list.get(i).setDistance(new LatLng(LocationUtil.currentLatitude, LocationUtil.currentLongitude));
                }
                // An empty page, including an empty first page on refresh, marks the list as
                // having no more data.
                if (list.size() == 0)
                {
                    getView().setNoMoreData(true);
                } else
                {
                    getView().setNoMoreData(false);
                }
                ((IView) getView()).updateList(isWorking(), list, isRefresh, totalSolving);
            }

            @Override
            public void onError(DoResponse response, String tip)
            {
                getView().showToast(tip);
            }

            @Override
            public void onAfter(DoResponse response, String tip)
            {
                if (isRefresh)
                {
                    getView().onPullDownRefreshComplete();

                } else
                {
                    getView().onPullUpRefreshComplete();
                }
            }
        };

        // A refresh always starts at offset 0; otherwise paging continues from begin with
        // EACH_PAGE_COUNT items per page.
        Network.excute(ReqFac2List.getSolvingOrderList(isRefresh ? 0 : begin, EACH_PAGE_COUNT), callback);
    }

}
