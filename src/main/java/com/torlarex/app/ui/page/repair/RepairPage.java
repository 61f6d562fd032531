/*
 * Fragment that lists the account's in-progress orders, with pull-to-refresh paging. The list
 * shown is the OrderChangeSession's solving list, shared by reference with RepairAdapter, so
 * setSourceList must be called before onCreateView. RepairPresenter fetches pages and calls back
 * into updateList, which merges them into that list. notifyDataSetChanged then refreshes the title
 * count and the empty view. Pull-down reloads from offset 0, and pull-up requests from the current
 * list size.
 */
package com.torlarex.app.ui.page.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.torlarex.app.R;
import com.torlarex.app.base.newUIBaseFrament;
import com.torlarex.app.ui.history.HistoryFormActivity;
import com.torlarex.app.ui.main.IView;
import com.torlarex.app.ui.widget.PageEmptyTip;
import com.torlarex.app.ui.widget.WidgetFactory;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshBase;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;
import com.torlarex.app.utils.OrderChangeSession;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RepairPage extends newUIBaseFrament implements IView {

    ActionBarLayout actionbar;
    PullToRefreshListView listview;
    PageEmptyTip tvEmpty;
    RelativeLayout topPanel;
    private TextView title;

    private RepairAdapter adapter;

    private static final String TAG = "RepairPage";
    private Unbinder unbinder;
    private RepairPresenter presenter;
    private boolean distanceUpdate = false;
    /**
     * Total reported by the last updateList; the title adds the session's solve offset to it.
     */
    private int totalSize = 0;
    private OrderChangeSession session;

    @Override
    public View initView() {
        // The presenter is created here, before onCreateView, so the refresh listeners can use it.
        presenter = new RepairPresenter(this);
        return View.inflate(activity, R.layout.act_home, null);
    }

    @Override
    public void reEntry() {
        // The adapter's list is the session list, so clearing it empties the shared data before
        // the reload.
        if (adapter != null) {
            List<Order> orderList = adapter.getData();
            if (orderList.size() != 0) {
                orderList.clear();
                adapter.notifyDataSetChanged();
            }
        }
        onFirstLoadData();
    }

    @Override
    protected void onFirstLoadData() {
        super.onFirstLoadData();
        if (presenter != null){
            // true with offset 0 requests a fresh first page that replaces the list.
            presenter.runSolvingListGet(true, 0);
        }
    }

    @Override
    protected void onResumeData() {
        super.onResumeData();
        notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        actionbar = (ActionBarLayout) view.findViewById(R.id.actionbar);
        listview = (PullToRefreshListView) view.findViewById(R.id.listview);
        tvEmpty = (PageEmptyTip) view.findViewById(R.id.tvEmpty);
        topPanel = (RelativeLayout) view.findViewById(R.id.topPanel);
        topPanel.setVisibility(View.GONE);
        //设置adapter
        adapter = new RepairAdapter(activity);
        // The session must already be set, since getSolving() is dereferenced here.
        adapter.setData(session.getSolving());
        WidgetFactory.createHomePullToRefreshListView(listview, activity, true);
        listview.getRefreshableView().setAdapter(adapter);
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.runSolvingListGet(true, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (session != null) {
                    // Uses the number of loaded orders as the offset for the next page; for
                    // example, 20 loaded orders request from 20.
                    presenter.runSolvingListGet(false, session.getSolving().size());
                }
            }
        });

        tvEmpty.requestDisallowInterceptTouchEvent(true);
        tvEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.runSolvingListGet(true, 0);
            }
        });
        // The title starts with an empty count until data arrives.
        actionbar.setTittle(String.format("我的订单(%s单)", ""));
        actionbar.addTextButton("历史", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), HistoryFormActivity.class));
            }
        },false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        // Page tracking starts here and is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(TAG); //统计页面
        super.onResume();
        notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    private void setData(List<Order> orders, boolean isSelf, boolean isClear) {
        ArrayList<Order> latestList = session.getSolving();
        if (latestList != null) {
            // isClear replaces the contents; otherwise the new page is appended. The list is
            // edited in place, so the adapter, which holds the same list, sees the change.
            if (isClear) {
                latestList.clear();
                latestList.addAll(orders);
            } else {
                latestList.addAll(orders);
            }
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        ArrayList<Order> solveingList = session.getSolving();

        int size = solveingList.size();

        boolean isEmpty;
        if (size == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }

        boolean accepted = false;
        // User status 2 selects the accepted empty-list hints instead of the rest hints.
        if (AccountManager.getUser().getStatus() == 2) {
            accepted = true;
        }
        updateVisible(accepted, 1, isEmpty);
        // For example, a totalSize of 12 and a solve offset of 3 show 15 in the title.
        setTotalCount(totalSize + session.getSolveOffset());
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void isEmptyList(boolean isEmpty) {
        listview.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        tvEmpty.showNoOrder();
        tvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    public void setEmptyTip(String hint1, String hint2) {
    }

    public void setTotalCount(int orderItemSum) {
        if (actionbar != null) {
            actionbar.setTittle(String.format("我的订单(%s单)", orderItemSum));
        }
    }

    //更新ui
    private void updateVisible(boolean isSelf, int type, boolean isEmpty) {
        if (!isEmpty) {
            isEmptyList(false);
        } else {
            isEmptyList(true);

            String hint1;
            String hint2;
            if (isSelf) {
                hint1 = getString(R.string.hint_accepted_no_order_1);
                hint2 = getString(R.string.hint_accepted_no_order_2);
            } else {
                hint1 = getString(R.string.hint_rest_no_order_1);
                hint2 = getString(R.string.hint_rest_no_order_2);
            }
            setEmptyTip(hint1, hint2);
        }
    }

    //下拉刷新完毕
    @Override
    public void onPullDownRefreshComplete() {
        listview.onPullDownRefreshComplete();
    }

    //上拉刷新完毕
    @Override
    public void onPullUpRefreshComplete() {
        listview.onPullUpRefreshComplete();
    }

    //刷新
    @Override
    public void doRefreshing() {
        // Starts a pull-down refresh from code, as if the user had pulled.
        listview.doPullRefreshing(true, 300);
    }

    //设置是否有更多数据
    @Override
    public void setNoMoreData(boolean isNoMoreData) {
        // The list view takes the opposite flag: whether more data exists.
        listview.setHasMoreData(!isNoMoreData);
    }

    @Override
    public void updateList(boolean isSelf, List<Order> mOrders, boolean isClear, int totalSize) {
        if (mOrders != null) {
            // The offset is reset to 0 whenever a page arrives, so the title shows the server
            // total until the session changes the offset again.
            this.totalSize = totalSize;
            if (session != null) {
                session.setSolveOffset(0);
            }
            setData(mOrders, isSelf, isClear);
        }
        // The title is set even when mOrders is null.
        setTotalCount(totalSize);
    }

    @Override
    public void updateWorkingState(boolean isWorking) {
    }

    @Override
    public void notifyDataChanged() {
        super.notifyDataChanged();
        notifyDataSetChanged();
    }

    public void setSourceList(OrderChangeSession session) {
        this.session = session;
    }

    @Override
    public void updateView(boolean isSelf) {
        super.updateView(isSelf);
    }
}
