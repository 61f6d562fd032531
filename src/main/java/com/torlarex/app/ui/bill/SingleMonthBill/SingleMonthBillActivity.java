/*
 * Shows one month's bill. It reads the bill id and month from the intent extras set by
 * NewBillAdapter. It then builds a header, a list adapter that carries that header, and a sticky
 * group decoration, and asks the presenter for the bill detail. updateBill fills the header, tags
 * every flow with the bill's date, amount and status, and refills the list the adapter reads. The
 * decoration names each group by the tagged bill date, offset by the one header row.
 */
package com.torlarex.app.ui.bill.SingleMonthBill;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.bill.FlowTag;
import com.torlarex.app.ui.bill.SingleMonthFlow.SMonthBillDetailActivity;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.app.ui.widget.RecycleDecoration.PowerfulStickyDecoration;
import com.torlarex.app.ui.widget.RecycleDecoration.listener.PowerGroupListener;
import com.torlarex.base_lib.model.main.PkgFettlerBill;
import com.torlarex.base_lib.model.main.PkgFettlerFlow;
import com.torlarex.base_lib.utils.StringUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个月对账单详情
 */
public class SingleMonthBillActivity extends ParentActivity implements SMonthBillIView {
    @BindView(R.id.singlemonth_bill_actionbar)
    KefuActionBar actionbar;
    @BindView(R.id.recycle_singlemonth_bill_detail)
    RecyclerView recyclerView;

    private String month; //对账单月份
    /**
     * This is null when the BILLID extra is absent, in which case initData sends no request.
     */
    public String id; //对账单id

    private singleMonthHeader header;      //头部
    //    本月完结的单个对账单流水
    private ArrayList<PkgFettlerFlow> list;
    //列表adapter
    private SingleMonthBillAdapter adapter;

    /**
     * This is the number of rows before the first flow. It is passed to the decoration and also
     * used in getGroupName to turn an adapter position into a list index, so it must match the
     * single header added in initRecycle.
     */
    private int headerCount = 1; //头部个数

    private PowerfulStickyDecoration decoration;

    SMonthBillPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlemonth_bill);
        ButterKnife.bind(this);
        presenter = new SMonthBillPresenter(this);
        // The extras are read before initView so that initActionBar can already use month for the
        // title.
        id = getIntent().getExtras().getString("BILLID");
        month = getIntent().getExtras().getString("BILLMONTH");
        // initView runs before initData so the header exists by the time initRecycle adds it to
        // the adapter.
        initView();
        initData();
    }



    private void initData() {
        initRecycle();
        if (id != null) {
            presenter.getEMonthBill(id);
        }
    }

    private void initView() {
        initActionBar();
        header = new singleMonthHeader(this);
        // Among the header's clicks, only the img_tips view opens the bill dialog; every other id
        // is ignored.
        header.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.img_tips:
                        showBillDialog();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initActionBar() {
        // This title comes from the intent month; updateBill later replaces it with the bill date
        // returned by the server.
        if (month != null) {
            actionbar.setTitle(month + "对账单");
        }
        actionbar.kefuButton();
        actionbar.backButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecycle() {
        // The adapter holds this list object, so updateBill must change its contents in place
        // rather than replace it.
        list = new ArrayList<>();
        adapter = new SingleMonthBillAdapter(this, list);
        adapter.addHeaderView(header);
        LinearLayoutManager manager = new LinearLayoutManager(OkGo.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The decoration is built before it is added. Its listener reads list only when asked for
        // a group name, so it sees whatever rows are present at that moment.
        initDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setAdapter(adapter);
        // Child clicks come from rela_bill_detail, which SingleMonthBillAdapter registers in
        // convert. The flow at that position opens SMonthBillDetailActivity, with its id passed as
        // the FLOWID extra.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (adapter instanceof SingleMonthBillAdapter) {
                    SingleMonthBillAdapter detailAdapter = (SingleMonthBillAdapter) adapter;
                    List<PkgFettlerFlow> dateList = detailAdapter.getData();
                    // A position outside the data list is ignored rather than indexed.
                    if (dateList.size() > position) {
                        PkgFettlerFlow item = dateList.get(position);
                        Intent intent = new Intent(getActivity(), SMonthBillDetailActivity.class);
                        intent.putExtra("FLOWID", item.getId());
                        startActivity(intent);
                    }
                }

            }
        });
    }

    //    悬停控件的实现
    private void initDecoration() {
        PowerGroupListener listener = new PowerGroupListener() {
            // A new group view is inflated on every call.
            @Override
            public View getGroupView(int position) {
                //获取组View
                return getLayoutInflater().inflate(R.layout.decoration_smonth_bill, null, false);
            }

            // The header count is subtracted to turn an adapter position into a list index. With
            // headerCount 1, position 3 maps to index 2 and returns that flow's tagged bill date.
            // Position 0 is the header, which maps to -1 and returns null, as does any index past
            // the end.
            @Override
            public String getGroupName(int position) {
                //获取组名
                return (list != null && position - headerCount < list.size() && position - headerCount >= 0) ? list.get(position - headerCount).getTag().getBillDate() : null;
            }
        };

        // setHeaderCount tells the decoration that the first row is the header and not part of any
        // group.
        decoration = PowerfulStickyDecoration.Builder
                .init(listener)
                .setStrongReference(true)
                .setHeaderCount(headerCount)
                .build();
    }

    @Override
    public void updateBill(PkgFettlerBill bill) {
        if (bill != null) {
            // For example, a bill date of 2019-05 gives the title "2019-05对账单". A blank date gives
            // 获取失败 instead.
            actionbar.setTitle(StringUtil.isNotBlank(bill.getBillDate())?bill.getBillDate() + "对账单":"获取失败");
            if (header != null) {
                header.update(bill);
            }
            List<PkgFettlerFlow> flowList = bill.getFlowList();
            // A null flow list leaves the previous rows in place; a non-null list, even an empty
            // one, replaces them.
            if (flowList != null) {
                list.clear();
                // Every flow gets its own FlowTag that copies the bill's amount, date and status.
                // getGroupName reads the date from this tag, so each flow must be tagged before
                // the list is refreshed.
                for (PkgFettlerFlow flow : flowList) {
                    FlowTag tag = new FlowTag();
                    tag.setBillAmount(bill.getBillAmount());
                    tag.setBillDate(bill.getBillDate());
                    tag.setStatus(bill.getStatus());
                    flow.setTag(tag);
                }
                list.addAll(flowList);
                adapter.notifyDataSetChanged();
                if (decoration != null) {
                    // The decoration's cache is cleared after the rows change, so nothing it kept
                    // for the previous rows is reused.
                    decoration.clearCache();
                }
            }

        }
    }

    /**
     * Runs the parent's handling first, then requests the detail again for the given id when that
     * id is not null.
     */
    @Override
    protected void getNewBill(String id) {
        super.getNewBill(id);
        if (id != null) {
            presenter.getEMonthBill(id);
        }
    }
}
