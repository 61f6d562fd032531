/*
 * Shows the list of monthly bills. On creation it binds the views, creates the presenter, attaches
 * an empty list to the adapter and asks the presenter to fetch the bills. The presenter then calls
 * updateBill. That method refills the monthList the adapter reads directly and switches between
 * the list and the no-data tip. The status text above the list is taken from the first bill only.
 */
package com.torlarex.app.ui.bill.NewMonthBill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.newoffer.TipPageLinearLayout;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.app.ui.widget.OrderDetailPriceDivider;
import com.torlarex.base_lib.model.main.PkgFettlerBill;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 每个月对账单Activity
 */

public class NewBillActivity extends ParentActivity implements NewBillIView {
    @BindView(R.id.bill_emonth_actionbar)
    KefuActionBar actionbar; //actionbar
    @BindView(R.id.recycle_emonth_bill)
    RecyclerView recycle_emonth_bill; //列表
    @BindView(R.id.tipLayout)
    TipPageLinearLayout tipLayout;//没有数据提示
    private String Id;

    /**
     * This same list object is handed to NewBillAdapter, so it is changed in place with clear and
     * addAll; if a new list were assigned here, the adapter would keep showing the old one.
     */
    private ArrayList<PkgFettlerBill> monthList;
    private NewBillAdapter adapter;

    NewBillPresenter presenter;
    @BindView(R.id.tv_bill_emonth_desc)
    TextView desc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_everymonth_bill);
        ButterKnife.bind(this);
        // The presenter must exist before initData, which calls getNewBill on it. ButterKnife.bind
        // must run before initView, because initView touches the bound views.
        presenter = new NewBillPresenter(this);
        initView();
        initData();
    }

    private void initView() {
        initActionBar();
        // The screen starts in the empty state: the tip is shown and the list and description are
        // hidden until updateBill reports at least one bill.
        tipLayout.setVisibility(View.VISIBLE);
        recycle_emonth_bill.setVisibility(View.GONE);
        desc.setVisibility(View.GONE);
    }

    private void initData() {
        initRecycle();
        presenter.getNewBill();
    }

    private void initRecycle() {
        // An existing list is kept. On the first call this creates the empty list that is then
        // shared with the adapter.
        if (monthList == null) {
            monthList = new ArrayList<>();
        }
        adapter = new NewBillAdapter(this, monthList);
        recycle_emonth_bill.addItemDecoration(new OrderDetailPriceDivider(this));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycle_emonth_bill.setLayoutManager(manager);
        recycle_emonth_bill.setAdapter(adapter);
    }



    private void initActionBar() {
        actionbar.setTitle("每月对账单").backButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void updateBill(List<PkgFettlerBill> list) {
        // The description comes only from the first bill's status description. It is hidden when
        // the list is null or empty, or when that description is blank.
        if (list != null && list.size() > 0) {
            String newDesc = list.get(0).getStatusDesc();
            if (StringUtil.isBlank(newDesc)) {
                if (desc != null) {
                    desc.setVisibility(View.GONE);
                }
            } else {
                if (desc != null) {
                    desc.setText(newDesc);
                    desc.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (desc != null) {
                desc.setVisibility(View.GONE);
            }
        }

        // The list is cleared in place because the adapter holds this exact object. A null
        // response therefore leaves the list empty.
        monthList.clear();
        if (list != null) {
            monthList.addAll(list);
            adapter.notifyDataSetChanged();
        }

        // For example, a response with three bills hides the tip and shows the list, while an
        // empty or null response shows the tip and hides the list.
        if (monthList != null && monthList.size() > 0) {
            tipLayout.setVisibility(View.GONE);
            recycle_emonth_bill.setVisibility(View.VISIBLE);
        } else {
            tipLayout.setVisibility(View.VISIBLE);
            recycle_emonth_bill.setVisibility(View.GONE);
        }
    }
}
