/*
 * Shows the first pricing step for an order passed in the intent: it reads repair status, warranty
 * type and system bills from the Order, shows them in a FirstOfferPricePersonListHead, and
 * displays a base price and a total price. The head reports changes through the CheckBoxListener
 * callbacks. Each callback updates completeRepaired, warrantyType or gatherChecked and then goes
 * through onCheck, which redraws the head and recalculates both prices. The Next button writes
 * these choices back into the order and opens either the repair-project screen or the part screen.
 * When that screen returns, RESULT_CANCELED copies its edited bill lists back and recalculates,
 * while RESULT_OK closes this screen too.
 */
package com.torlarex.app.ui.newoffer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.app.ui.widget.listener.CheckBoxListener;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.utils.InvalidateUtils;
import com.torlarex.widget_lib.dialog.NormalDialog;

import java.util.List;

public class NewFirstOfferPriceActivity extends ParentActivity implements CheckBoxListener,View.OnClickListener {
    private KefuActionBar actionLayout;
    /**
     * Becomes true only after the user confirms the dialog in onGatherChecked, and is reset to
     * false whenever setCompleteRepaired runs on a third-party order.
     */
    private boolean gatherChecked;
    /**
     * Holds the list returned by order.getSystemBillList(); the head redraws from it, and Next
     * writes it back to the order.
     */
    private List<OrderBill> systemBillList;
    private String preProviderPhone;
    private int type;
    private boolean isThrid;
    private int completeRepaired;//  1已修复 0未修复
    private int warrantyType;
    private TextView tvTotlePrice;
    private TextView tvPrice;
    private Order order;
    private FrameLayout flContainer;
    private FirstOfferPricePersonListHead personListHead;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_act_offer_pirce);
        tvTotlePrice = (TextView) findViewById(R.id.tvTotlePrice);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        flContainer = (FrameLayout) findViewById(R.id.flContainer);

        findViewById(R.id.btnNext).setOnClickListener(this);
        ((KefuActionBar) findViewById(R.id.actionLayout)).setTitle("报价")
                .backButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                })
                .kefuDefaultButton();

        // The order must be in the "form" extra, as createIntent puts it there; if it is missing,
        // the next line throws.
        order = (Order) getIntent().getSerializableExtra("form");
        completeRepaired = order.getCompleteRepaired();
        warrantyType = order.getWarrantyType();
        isThrid = order.isThirdOrder();

        systemBillList = order.getSystemBillList();
        preProviderPhone = order.getPreProviderPhone();
        type = order.getType();
        personListHead = new FirstOfferPricePersonListHead(this);
        personListHead.setOnCheckBoxListener(this);
        flContainer.addView(personListHead);
        // Draws the head before the first price calculation, turning the 1/0 repair flag into a
        // boolean.
        personListHead.update(systemBillList, completeRepaired == 1);
        caculateSystem();
    }

    /**
     * 跳转当前页面
     * @param context   上下文
     * @param form  订单
     * @return  返回Intent对象
     */
    public static Intent createIntent(Context context,Order form){
        // onCreate reads the order back with getSerializableExtra under the same "form" key.
        Intent intent=new Intent(context,NewFirstOfferPriceActivity.class);
        intent.putExtra("form",form);
        return intent;
    }

    @Override
    public void onWarratyChecked(boolean isChecked) {
        // Warranty is stored as 1 when checked and 0 otherwise; it is not part of caculatePrice
        // and only reaches the order when Next is pressed.
        warrantyType = isChecked ? 1 : 0;
        onCheck();
    }

    @Override
    public void onRepairChecked(boolean isChecked, boolean doorBillSelect) {
        // Marking the order as repaired always ends in setCompleteRepaired(true); when
        // doorBillSelect is true, the head first switches its door-bill selection.
        if (isChecked) {
            if (doorBillSelect) {
                if (personListHead != null) {
                    personListHead.switchDoorBillSelect();
                }
                setCompleteRepaired(true);
            } else {
                setCompleteRepaired(true);
            }
        } else {
            // Labour bills already exist, so the user must confirm. Cancel sets the order back to
            // repaired so the head redraws as checked. Switch sets it to not repaired, and onClick
            // later clears those bills.
            if (order.getRprojectBillList().size() > 0) {
                new NormalDialog(this).builder()
                        .setTitle("切换为没修好？")
                        .setMsg("如果切换为没修好，则已添加的工费会被清空。")
                        .setCancelable(false)
                        .setNegativeButtonGray()
                        .setNegativeButton("取消", new NormalDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setCompleteRepaired(true);
                            }
                        })
                        .setPositiveButton("切换", new NormalDialog.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setCompleteRepaired(false);
                            }
                        })
                        .show();
            } else {
                setCompleteRepaired(false);
            }

        }

    }

    @Override
    public void onCheck() {
        // Every state change goes through here, so the head and the two price texts always match
        // the current fields.
        personListHead.update(systemBillList, completeRepaired == 1);
        caculateSystem();
    }

    @Override
    public void onGatherChecked(boolean isChecked) {
        if (isChecked) {
            // The dialog cannot be cancelled and has only a confirm button, so gatherChecked
            // becomes true only inside that button's handler.
            new NormalDialog(this).builder()
                    .setTitle("提示")
                    .setMsg("您如果选择收取“上门检修费”，则不能再收取“维修费”。")
                    .setCancelable(false)
                    .setPositiveButton("确认", new NormalDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            gatherChecked = true;
                            onCheck();
                        }
                    })
                    .show();


        } else {
            gatherChecked = false;
            onCheck();
        }
    }

    @Override
    public void onThridOrderCompleteRepaired(boolean isChecked) {
        // isChecked is not read: after the notice is acknowledged, the order is always marked
        // repaired.
        new NormalDialog(this).builder()
                .setTitle("提示")
                .setMsg("您如果修好了该订单，则无法收取“上门检修费”。")
                .setCancelable(false)
                .setPositiveButton("我知道了", new NormalDialog.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        completeRepaired = 1;
                        onCheck();
                    }
                })

                .show();

    }

    @Override
    public void onThridOrderNoCompleteRepaired() {
        completeRepaired=0;//当前的工程为未修好订单设置completeRepaired
        onCheck();


    }


    private void caculateSystem() {
        String[] s = caculatePrice();
        tvPrice.setText(s[0]);
        tvTotlePrice.setText(s[1]);
    }

    /**
     * Returns {base-fee text, total text}. Parts always count, and labour bills count only when
     * repaired. For example, parts 30, system 20 and labour 50 give a total of 100 when repaired,
     * but 50 when not.
     */
    private String[] caculatePrice() {
        String[] result = new String[2];
        double orPartTotal = InvalidateUtils.calculateNoRatio(order.getPartBillList());
        orPartTotal = InvalidateUtils.foramtNum(orPartTotal);

        double orPartRepair = 0;
        if (completeRepaired == 1) {
            orPartRepair = InvalidateUtils.calculateNoRatio(order.getRprojectBillList());
            orPartRepair = InvalidateUtils.foramtNum(orPartRepair);
        }

        double systemPrice = InvalidateUtils.calculatePriceWithSelector(order.getSystemBillList());
        result[0] = "基本费:" + InvalidateUtils.omitZero(systemPrice) + "元";

        double total = orPartTotal + systemPrice + orPartRepair;

        result[1] = "共计:" + InvalidateUtils.omitZero(total) + "元";
        return result;
    }

    /**
     * 修好为ture 否则为false
     *
     * @param completeRepaired
     */
    public void setCompleteRepaired(boolean completeRepaired) {
        // On a third-party order, any change of repair status drops the gather choice, in both
        // directions.
        this.completeRepaired = completeRepaired ? 1 : 0;
        if (order.isThirdOrder()) {
            gatherChecked = false;
        }
        onCheck();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                // Writes the current choices into the order before handing it on, so the next
                // screen sees them.
                order.setSystemBillList(systemBillList);
                order.setWarrantyType(warrantyType);
                order.setCompleteRepaired(completeRepaired);
                // Request 1048 opens the repair-project screen and 1047 opens the part screen;
                // onActivityResult handles both codes the same way.
                if (completeRepaired == 1) {
                    Intent intentRepair = NewAddRproActivity.createIntent(this, order, false);
                    startActivityForResult(intentRepair, 1048);

                } else {
                    // A not-repaired order drops its labour bills, as the confirmation dialog in
                    // onRepairChecked warns.
                    order.getRprojectBillList().clear();
                    Intent intentPart = NewAddPartActivity.createIntent(this, order, false);
                    startActivityForResult(intentPart, 1047);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK means the flow finished further on, so this screen closes as well.
        if (resultCode == RESULT_OK) {
            finish();
        }
        // RESULT_CANCELED means the user came back to edit. If data is null, the cast line throws,
        // and the catch closes this screen instead.
        if (resultCode == RESULT_CANCELED) {
            switch (requestCode) {
                case 1048:
                case 1047:
                    Order finishOrder;
                    try {
                        finishOrder = (Order) data.getSerializableExtra("order");
                    } catch (Exception e) {
                        e.printStackTrace();
                        finish();
                        return;
                    }

                    // isPart defaults to true, so only the part list is copied unless the
                    // returning screen says otherwise. Otherwise both the part list and the labour
                    // list are taken from the returned order.
                    boolean isPart = data.getBooleanExtra("isPart", true);
                    if (isPart) {
                        order.setPartBillList(finishOrder.getPartBillList());
                    } else {
                        order.setPartBillList(finishOrder.getPartBillList());
                        order.setRprojectBillList(finishOrder.getRprojectBillList());
                    }

                    caculateSystem();//重新计算价格
                    break;
            }

        }
    }
}
