/*
 * Screen that shows the details of a single account flow, found by the "FLOWID" intent extra.
 * onCreate binds views, builds the presenter and sets placeholder text. It then adds four detail
 * TextViews and asks the presenter to load the flow. The presenter answers through updateBill,
 * which colours and formats the amount and may reveal a link to the related order. It also fills
 * the four detail lines and the remark. initDetail must run before updateBill, because updateBill
 * writes the detail lines only when the list already holds at least four views.
 */
package com.torlarex.app.ui.bill.SingleMonthFlow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.detail.OrderDetailActivity;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.app.utils.HxConfig;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.PkgFettlerFlow;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.TimeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Description : 流水详情
 */
public class SMonthBillDetailActivity extends ParentActivity implements sMonthFlowIView {

    @BindView(R.id.smonth_bill_detail_actionbar)
    KefuActionBar actionBar;

    @BindView(R.id.tv_singlemonth_income)
    TextView income;

    @BindView(R.id.tv_singlemonth_related)
    TextView relatedBill;

    @BindView(R.id.ll_singlemonth_detail)
    LinearLayout singlemonthDetail;

    @BindView(R.id.tv_singlemonth_doubt)
    TextView doubtBill;

    @BindView(R.id.tv_remark)
    TextView remark;

    sMonthFlowPresenter presenter;

    ArrayList<TextView> arrayList;

    private String flowId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singlemonth_detail);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // A null id is allowed here; initData then skips the network request, so the placeholders
        // stay.
        flowId = bundle.getString("FLOWID");

        presenter = new sMonthFlowPresenter(this);

        initView();
        initData();
    }

    private void initData() {
        initDetail();
        // initDetail runs before the request, so the TextViews exist before any response can reach
        // updateBill.
        if (presenter != null && flowId != null) {
            presenter.getEMonthFlow(flowId);
        }
    }

    /**
     * 动态增加增加四个TextView 用来显示流水号 创建时间 说明 分类
     */
    private void initDetail() {
        if (arrayList == null) {
            arrayList = new ArrayList<TextView>();
        }

        // This runs only from onCreate. Calling it again would add four more views and grow the
        // list to eight.
        for (int i = 0; i < 4; i++) {
            TextView tv = new TextView(this);
            LinearLayout.LayoutParams mparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(mparams);
            tv.setBackgroundColor(Color.TRANSPARENT);
            // The 20dp top padding is what separates the stacked detail lines.
            tv.setPadding(0, dp2px(20), 0, 0);
            tv.setTextColor(ContextCompat.getColor(this, R.color.grey2));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            // getDimension already returns pixels, so the unit is PX. An SP unit would scale the
            // size a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
            arrayList.add(tv);
            // Each new view is inserted at index 1, pushing earlier ones down. On screen the order
            // becomes child 0, then list items 3, 2, 1, 0. So the "类别" line appears above the
            // "流水号" line.
            singlemonthDetail.addView(tv, 1);//添加到第二个位置
        }
    }

    private void initView() {
        // "0.00元" is shown until the presenter delivers the flow.
        income.setText(String.format("%s元", "0.00"));
        actionBar
                .setTitle("流水详情")
                .backButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // This empty listener is later replaced in updateBill when a related order exists.
        relatedBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        doubtBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HxConfig.gotoKefu(getActivity());
            }
        });
        // The related-order link stays hidden unless updateBill finds a usable related event id.
        relatedBill.setVisibility(View.GONE);
    }

    @Override
    public void updateBill(PkgFettlerFlow fettlerFlow) {
        //格式化钱
        DecimalFormat decimalFormatUtil = new DecimalFormat("##0.00");
        float value = fettlerFlow.getAmount();
        String amount = decimalFormatUtil.format(value);
        // Negative amounts turn red; zero and positive amounts turn green. For example, -12.5 is
        // shown as "-12.50元" in red.
        if (value < 0) {
            income.setTextColor(ContextCompat.getColor(this, R.color.red_two));
        } else {
            income.setTextColor(ContextCompat.getColor(this, R.color.green_two));
        }
        income.setText(String.format("%s元", amount));
        final String relatedEventId = fettlerFlow.getRelatedEventId();

        // The link appears only for a non-blank related id when the type is neither 4 nor 7.
        // Nothing here hides it again once it has been shown.
        if (StringUtil.isNotBlank(relatedEventId) && fettlerFlow.getType() != 4 && fettlerFlow.getType() != 7) {
            relatedBill.setVisibility(View.VISIBLE);
            relatedBill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // relatedEventId is final so the click listener can capture it. The order is
                    // built from that id alone and opened in its detail screen.
                    Order order = new Order(relatedEventId);
                    Intent intent = OrderDetailActivity.createIntent(getActivity(), order);
                    startActivity(intent);
                }
            });
        }
        // Requiring more than three views guarantees that the four get() calls below stay in
        // range.
        if (arrayList != null && arrayList.size() > 3) {
            // i starts at the list size, so size - i-- yields 0, 1, 2, 3 in turn. With four views
            // that is 4-4, 4-3, 4-2, 4-1.
            int i = arrayList.size();
            // Blank ids, titles and remarks are shown as "无" rather than left empty.
            arrayList.get(arrayList.size() - i--).setText(String.format("流水号: %s", StringUtil.isBlank(fettlerFlow.getId()) ? "无" : fettlerFlow.getId()));
            arrayList.get(arrayList.size() - i--).setText(String.format("创建于: %s", TimeUtil.longToyyyyMMddHHmm2(fettlerFlow.getCreatetime())));
            arrayList.get(arrayList.size() - i--).setText(String.format("说明: %s", StringUtil.isBlank(fettlerFlow.getTitle()) ? "无" : fettlerFlow.getTitle()));
            arrayList.get(arrayList.size() - i--).setText(String.format("类别: %s", fettlerFlow.showByType()));

            // The remark is only written inside the size check, so it stays unset if the detail
            // views were never created.
            if (remark != null) {
                remark.setText(StringUtil.isBlank(fettlerFlow.getRemark())?"无":fettlerFlow.getRemark());
            }
        }
    }
}
