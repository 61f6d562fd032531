/*
 * Screen that lists the user's bills month by month. The presenter fetches pages of monthly bills,
 * and updateBill flattens each month's flows into one list. SingleMonthBillAdapter shows that list
 * under a BillHeader, and a sticky decoration draws a month title above each group. Pull-down
 * reloads from offset 0, and pull-up asks for the next page at offset begin. The presenter reports
 * back through the MyBillIView callbacks to end the spinners and switch the no-more-data state.
 */
package com.torlarex.app.ui.bill;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.bill.NewMonthBill.NewBillActivity;
import com.torlarex.app.ui.bill.SingleMonthBill.SingleMonthBillAdapter;
import com.torlarex.app.ui.bill.SingleMonthFlow.SMonthBillDetailActivity;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.app.ui.widget.RecycleDecoration.PowerfulStickyDecoration;
import com.torlarex.app.ui.widget.RecycleDecoration.listener.PowerGroupListener;
import com.torlarex.app.ui.widget.refresh.CustomFooter;
import com.torlarex.app.ui.widget.refresh.CustomHeader;
import com.torlarex.base_lib.model.main.PkgBill;
import com.torlarex.base_lib.model.main.PkgFettlerBill;
import com.torlarex.base_lib.model.main.PkgFettlerFlow;
import com.torlarex.base_lib.utils.DensityUtil;
import com.lzy.okgo.OkGo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import flyn.Eyes;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyBillActivity extends ParentActivity implements View.OnClickListener, MyBillIView {
    @BindView(R.id.bill_actionbar)
    KefuActionBar billActionbar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycle_bill_detail)
    RecyclerView recycleBillDetail;
    MyBillPresenter presenter;
    private PowerfulStickyDecoration decoration;
    private LinearLayoutManager manager;
    /**
     * Flows from all loaded months, each carrying a FlowTag with its month's date, amount and
     * status. The adapter and the decoration callbacks read this same instance, so it is changed
     * in place and never replaced.
     */
    private ArrayList<PkgFettlerFlow> list;
    /**
     * Paging offset counted in monthly bills, not in flows. It grows by the number of bills each
     * response returns: two pages of 5 bring it to 10 for the next request.
     */
    private int begin = 0;
    private SingleMonthBillAdapter adapter;
    private BillHeader header;
    /**
     * Adapter positions are shifted by this many header rows, and the decoration subtracts it to
     * map a position back to a list index.
     */
    private int headerCount = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Eyes.setStatusBarLightMode(MyBillActivity.this, ContextCompat.getColor(OkGo.getContext(), R.color.green_two));
        setContentView(R.layout.activity_bill);
        // Binding must happen before initView, because initActionBar and initRecycle use the bound
        // views.
        ButterKnife.bind(this);
        presenter = new MyBillPresenter(this);

        initView();
        initData();
    }

    private void initView() {
        initActionBar();
        initRecycle();
    }

    private void initRecycle() {
        if (list == null) {
            list = new ArrayList<>();
        }
        begin = 0;
        // The adapter is built on the list field itself. Clearing and appending to list, then
        // calling notifyDataSetChanged, is how the rows refresh.
        adapter = new SingleMonthBillAdapter(this, list);

        header = new BillHeader(this);
        header.setListener(this);
        // The header becomes adapter position 0, which is why headerCount is 1.
        adapter.addHeaderView(header);

        manager = new LinearLayoutManager(OkGo.getContext(), LinearLayoutManager.VERTICAL, false);
        recycleBillDetail.setLayoutManager(manager);
        // The decoration must be built here, because it is still null until initDecoration runs
        // and is added on the next line.
        initDecoration();
        recycleBillDetail.addItemDecoration(decoration);
        recycleBillDetail.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof SingleMonthBillAdapter) {
                    SingleMonthBillAdapter detailAdapter = (SingleMonthBillAdapter) adapter;
                    List<PkgFettlerFlow> dateList = detailAdapter.getData();
                    // Guards against a position beyond the adapter's current data, so a stale
                    // click opens nothing.
                    if (dateList.size() > position) {
                        PkgFettlerFlow item = dateList.get(position);
                        Intent intent = new Intent(getActivity(), SMonthBillDetailActivity.class);
                        // The detail screen receives the flow's id under the FLOWID key.
                        intent.putExtra("FLOWID", item.getId());
                        startActivity(intent);
                    }
                }
            }
        });

        refreshLayout.setRefreshHeader(new CustomHeader(this));
        refreshLayout.setRefreshFooter(new CustomFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (presenter != null) {
                    // Pull-down always restarts from offset 0.
                    presenter.getMyBill(true, 0);
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (presenter != null) {
                    // Pull-up continues from the number of monthly bills already loaded.
                    presenter.getMyBill(false, begin);
                }
            }
        });
        refreshLayout.setVisibility(View.VISIBLE);
        // The empty tip stays visible until a response fills the list.
        header.isEmptyList(true);
    }

    private void initDecoration() {
        PowerGroupListener listener = new PowerGroupListener() {
            @Override
            public String getGroupName(int position) {
                // Maps an adapter position to a list index: position 3 reads list index 2.
                // Position 0, the header, returns null. The group name is the flow's month date.
                if (list != null && position - headerCount < list.size() && (position - headerCount) >= 0) {

                    return list.get(position - headerCount).getTag().getBillDate();
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {
                View view = null;
                if (list != null && position - headerCount < list.size() && (position - headerCount) >= 0) {
                    FlowTag tag = list.get(position - headerCount).getTag();
                    // A fresh title view is inflated on every call, with no parent. It shows the
                    // month date, or empty text if that is null, and the month amount with two
                    // decimals followed by the 元 unit.
                    view = getLayoutInflater().inflate(R.layout.new_month_bill_title, null, false);
                    DecimalFormat decimalFormatUtil = new DecimalFormat("##0.00");
                    String amount = decimalFormatUtil.format(tag.getBillAmount());
                    ((TextView) view.findViewById(R.id.tv_bill_month)).setText(tag.getBillDate() == null ? "" : tag.getBillDate());
                    ((TextView) view.findViewById(R.id.tv_bill_month_income)).setText(String.format("%s元", amount));

                }
                return view;
            }
        };
        // The header count given to the builder is the same headerCount the listener subtracts, so
        // both map positions the same way.
        decoration = PowerfulStickyDecoration.Builder
                .init(listener)
                .setStrongReference(true)
                .setHeaderCount(headerCount)
                .setGroupBackground(ContextCompat.getColor(OkGo.getContext(), R.color.white))
                .setGroupViewTranslate(DensityUtil.dip2px(8))
                .build();
    }

    private void initData() {
        // The first load is a refresh at offset 0, so it also fills the header totals.
        presenter.getMyBill(true, 0);
    }


    private void initActionBar() {
        billActionbar.setBackgroundColor(ContextCompat.getColor(OkGo.getContext(), R.color.green_two));
        billActionbar.showActionBarDivider(false)
                .backButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, R.mipmap.btn_mybill_back);
        billActionbar.setTitle("我的账单", Color.WHITE);
    }

    @Override
    public void onClick(View view) {
        // Both header clicks arrive here through BillHeader's listener and are told apart by view
        // id.
        switch (view.getId()) {
            case R.id.img_tips:
                showBillDialog();
                break;
            case R.id.tv_new_bill:
            case R.id.rela_new_bill:
                Intent intent = new Intent(this, NewBillActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void updateBill(PkgBill bill, boolean isRefresh) {

        // A refresh resets the list and the offset and updates the header totals. A load-more only
        // appends.
        if (isRefresh) {
            list.clear();
            begin = 0;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (header != null) {
                header.updateView(bill, isRefresh);
            }
        }
        // When the response has no bill list, the list (emptied by a refresh) and the empty tip
        // stay as they are, but the unread count is still requested below.
        List<PkgFettlerBill> fettlerBillList = bill.getFettlerBillList();
        if (fettlerBillList != null) {
            // Each page moves the offset by its bill count, not by its number of flows. For
            // example, 5 bills holding 12 flows advance begin by 5.
            begin = begin + fettlerBillList.size();
            for (int i = 0; i < fettlerBillList.size(); i++) {
                PkgFettlerBill fettlerBill = fettlerBillList.get(i);
                List<PkgFettlerFlow> flowList = fettlerBill.getFlowList();
                for (int j = 0; j < flowList.size(); j++) {
                    PkgFettlerFlow flow = flowList.get(j);
                    // Each flow gets a tag copied from its month, so the decoration can read the
                    // group date and amount from the flow alone.
                    FlowTag tag = new FlowTag();
                    tag.setBillAmount(fettlerBill.getBillAmount());
                    tag.setBillDate(fettlerBill.getBillDate());
                    tag.setStatus(fettlerBill.getStatus());
                    flow.setTag(tag);
                    list.add(flow);
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (decoration != null) {
                // Cached titles are dropped because positions and month amounts may have changed.
                decoration.clearCache();
            }
            refreshLayout.setVisibility(View.VISIBLE);
            // The empty tip follows the whole list, so a load-more that adds no rows after earlier
            // data keeps the tip hidden.
            if (list != null && list.size() != 0) {
                if (header != null) {
                    header.isEmptyList(false);
                }
            } else {
                if (header != null) {
                    header.isEmptyList(true);
                }
            }
        }
        if (presenter != null) {
            // Every bill update, whether a refresh or a load-more, sends a new unread-count
            // request.
            presenter.getUnreadCount();
        }
    }

    @Override
    public void showUnreadCount(int unreadCount) {
        if (header != null) {
            header.showUnreadCount(unreadCount, OkGo.getContext());
        }
    }

    @Override
    public void onPullDownRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onPullUpRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
        }

    }

    @Override
    public void setNoMoreData(boolean flag) {
        // true stops pull-up and shows the no-more-data footer. false turns paging back on and
        // also clears the custom footer's own finished flag.
        if (flag) {
            refreshLayout.finishLoadmoreWithNoMoreData();
        } else {
            refreshLayout.resetNoMoreData();
            RefreshFooter refreshFooter = refreshLayout.getRefreshFooter();
            if (refreshFooter instanceof CustomFooter) {
                ((CustomFooter) refreshFooter).setLoadmoreFinished(false);
            }
        }
    }
}
