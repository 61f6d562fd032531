/*
 * Screen for adding a custom material line with a name, a unit price, a unit and a quantity. The
 * action bar's submit button runs runAddPart. It checks each field in order and stops at the first
 * failure with a toast. It then sends a request with the spuId and orderId taken from the
 * launching intent. On success the returned bill gets the entered quantity and diy set to 1, and
 * it is returned as the part extra with RESULT_OK.
 */
package com.torlarex.app.ui.widget.addpart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.widget.DoEditText;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Other;
import com.torlarex.base_lib.utils.DecimalFormatUtil;
import com.torlarex.base_lib.utils.InvalidateUtils;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.ToastUtil;
import com.torlarex.base_lib.widget.ActionBarLayout;

public class AddPartActivity extends ParentActivity {

    private DoEditText etName, etPrice, etUnit, etNum;
    private String idstring;
    private String orderId;

    /**
     * runAddPart reads the spuId extra back from the intent when the user submits.
     */
    public static Intent createIntent(Context context, String idstring, String orderId) {
        Intent intent = new Intent(context, AddPartActivity.class);
        intent.putExtra("spuId", idstring);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_part);
        ActionBarLayout actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
        etName = (DoEditText) findViewById(R.id.etName);
        etPrice = (DoEditText) findViewById(R.id.etPrice);
        etUnit = (DoEditText) findViewById(R.id.etUnit);
        etNum = (DoEditText) findViewById(R.id.etNum);

        actionbar.addBackButton(this);
        actionbar.setTittle("添加自定义材料费");
        actionbar.addTextButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runAddPart();
            }
        },false);

        etName.setTitle("名称");
        etPrice.setTitle("单价");
        etUnit.setTitle("单位");
        etNum.setTitle("数量");
        etName.setHint("材料的全名");
        etPrice.setHint("单个材料的价格");
        etUnit.setHint("例如：个、米、千克等");
        etNum.setHint("请输入数量");
        // Input is capped at 30 characters for the name and 7 for the price; runAddPart checks the
        // 30-character name limit again.
        InvalidateUtils.limitEditTextNum(etName.getEditText(), 30);
        // A decimal number keyboard lets prices such as 12.50 be typed.
        etPrice.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InvalidateUtils.limitEditTextNum(etPrice.getEditText(), 7);
        InvalidateUtils.limitEditTextTwoNum(etNum.getEditText());
        InvalidateUtils.isValidTwoDecimal(etPrice.getEditText());



        try {
            orderId = getIntent().getStringExtra("orderId");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void runAddPart() {
        final String name = etName.getText();
        if (name.length() == 0) {
            ToastUtil.showToast(this, "请输入材料名称");
            return;
        }
        if (name.length() > 30) {
            ToastUtil.showToast(this, "材料名称不得多与30字");
            return;
        }
        final float price;
        // Any parse failure, including an empty field, ends with a toast; for example 12.5 parses
        // but 12,5 does not.
        try {
            price = Float.parseFloat(etPrice.getText());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "请填入正确的单价");
            return;
        }
        // The formatted string is parsed back to a Float for the request, so the request carries
        // only the precision the formatter keeps.
        final String formatPrice = DecimalFormatUtil.getInstance().format(price);

        final String unit = etUnit.getText();
        if (unit.length() == 0) {
            ToastUtil.showToast(this, "请输入材料单位");
            return;
        }
        if (unit.length() > 10) {
            ToastUtil.showToast(this, "材料单位不得多与10字");
            return;
        }
        final int num;
        try {
            // A quantity such as 1.5 fails parsing; 0 and values above 99, such as 100, are
            // rejected by the checks below.
            num = Integer.parseInt(etNum.getText());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "请填入正确的数量");
            return;
        }
        if (num == 0) {
            ToastUtil.showToast(this, "请填入正确的数量");
            return;
        }
        if (num > 99) {
            ToastUtil.showToast(this, "数量不能大于99");
            return;
        }
        showLoading("正在添加");
        // The quantity is not part of the request; it is set locally on the returned bill in
        // onSucc.
        Network.excute(ReqFac2Other.addDiyPart(name, Float.valueOf(formatPrice), unit, getIntent().getStringExtra("spuId"), orderId), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                showToast(tip);
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                Intent intent = new Intent();
                JSONObject jsonObject = JsonUtil.string2JsonObject(response.getDataString());
                OrderBill part = JSONObject.toJavaObject(jsonObject, OrderBill.class);
                // num is final, so this callback can still read it after runAddPart has returned.
                part.setCount(num);
                part.setDiy(1);
                intent.putExtra("part", part);
                finish(RESULT_OK, intent);
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                showToast(tip);
                stopLoading();
            }
        });
    }
}
