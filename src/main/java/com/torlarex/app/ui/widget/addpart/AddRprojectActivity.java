/*
 * Collects a custom labor item for one spu and order, checks each field, and posts it to the
 * server. createIntent stores the two ids as extras, and initData reads them back. onCreate must
 * call initView before initData because initData configures the bound views. The radio listener
 * keeps checkedIndex in step with the chosen warranty button. On success the server's item is
 * returned to the caller under the key rproject, with the entered quantity and a diy flag added.
 */
package com.torlarex.app.ui.widget.addpart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.RadioGroup;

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

public class AddRprojectActivity extends ParentActivity
{
	private ActionBarLayout actionbar;
	private DoEditText       etName;
	private DoEditText       etPrice;
	private DoEditText       etNum;
	private DoEditText       etUnit;
	private RadioGroup       warrantyGroup;

	private String spuId;
	private String orderId;
	/**
	 * Index of the selected warranty button, from 0 to 3. It starts at 0 to match the button that
	 * initView checks before the listener exists, so the default needs no change event.
	 */
	private int    checkedIndex = 0;

	/**
	 * These extra keys must match the ones initData reads back. A missing id becomes null and is
	 * passed on to the request unchanged.
	 */
	public static Intent createIntent(Context context, String spuId, String orderId){
		Intent intent = new Intent(context, AddRprojectActivity.class);
		intent.putExtra("spuId", spuId);
		intent.putExtra("orderId", orderId);
		return intent;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_rproject);
		initView();
		initData();
	}

	private void initData(){
		actionbar.addBackButton(this);
		actionbar.setTittle("自定义工费");
		actionbar.addTextButton("提交", new View.OnClickListener()
		{
			@Override
			public void onClick(View v){
				runAddRproject();
			}
		}, false);
		// The name is capped at 30 characters while typing, and runAddRproject checks the length
		// again.
		InvalidateUtils.limitEditTextNum(etName.getEditText(), 30);

		// The price field takes digits and a decimal point, at most 7 characters, and also gets
		// the two-decimal helper.
		etPrice.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		InvalidateUtils.limitEditTextNum(etPrice.getEditText(), 7);
		InvalidateUtils.limitEditTextTwoNum(etNum.getEditText());
		InvalidateUtils.isValidTwoDecimal(etPrice.getEditText());

		warrantyGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId){
				switch (checkedId) {
					case R.id.warranty_rbtn_zero:
						checkedIndex = 0;
						break;
					case R.id.warranty_rbtn_three:
						checkedIndex = 1;
						break;
					case R.id.warranty_rbtn_six:
						checkedIndex = 2;
						break;
					case R.id.warranty_rbtn_nine:
						checkedIndex = 3;
						break;
				}
			}
		});

		try {
			this.spuId = getIntent().getStringExtra("spuId");
			this.orderId = getIntent().getStringExtra("orderId");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void runAddRproject(){
		String name = etName.getText();
		if (name.length() == 0) {
			ToastUtil.showToast(this, "请输入工费名称");
			return;
		}
		if (name.length() > 30) {
			ToastUtil.showToast(this, "工费名称不得多与30字");
			return;
		}

		// An empty or non-numeric price fails parseFloat and is reported here. The value is then
		// run through the shared format and parsed back to a Float, so the request carries the
		// formatted number rather than the raw input.
		float price;
		try {
			price = Float.parseFloat(etPrice.getText());
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToast(this, "请填入正确的单价");
			return;
		}
		String formatPrice = DecimalFormatUtil.getInstance().format(price);

		String unit = etUnit.getText();
		if (unit.length() == 0) {
			ToastUtil.showToast(this, "请输入工费单位");
			return;
		}
		if (unit.length() > 10) {
			ToastUtil.showToast(this, "工费单位不得多与10字");
			return;
		}
		// The quantity must parse as an integer, must not be 0 and must not exceed 99. An empty
		// field fails the parse and shows the same message as 0.
		int num;
		try {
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

		// This final copy is captured by the anonymous callback, which uses it to set the item's
		// count.
		final int finalNum = num;
		// warranty period in days: each option step is three months, 90 days
		Network.excute(ReqFac2Other.addDiyRproject(name, Float.valueOf(formatPrice), unit, spuId, orderId, 90 * checkedIndex), new Callback()
		{
			@Override
			public void onSucc(DoResponse response, String tip){
				// Builds the item from the response data, sets its count to the entered quantity
				// and marks it diy. It then finishes with -1, the value of Activity.RESULT_OK, and
				// passes the item back in the intent.
				Intent intent = new Intent();
				JSONObject jsonObject = JsonUtil.string2JsonObject(response.getDataString());
				OrderBill rproject = JSONObject.toJavaObject(jsonObject, OrderBill.class);
				rproject.setCount(finalNum);
				rproject.setDiy(1);
				intent.putExtra("rproject", rproject);
				finish(-1, intent);
			}

			@Override
			public void onError(DoResponse response, String tip){

			}

			@Override
			public void onAfter(DoResponse response, String tip){
				// Shows the server tip and hides the loading indicator started before the request.
				showToast(tip);
				stopLoading();
			}
		});
	}

	private void initView(){
		actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
		etName = (DoEditText) findViewById(R.id.etName);
		etPrice = (DoEditText) findViewById(R.id.etPrice);
		etUnit = (DoEditText) findViewById(R.id.etUnit);
		etNum = (DoEditText) findViewById(R.id.etNum);
		warrantyGroup = (RadioGroup) findViewById(R.id.warrantyGroup);
		warrantyGroup.check(R.id.warranty_rbtn_zero);
		etName.setTitle("名称");
		etPrice.setTitle("单价");
		etUnit.setTitle("单位");
		etNum.setTitle("数量");

		etName.setHint("工费的全名");
		etPrice.setHint("工费的单价");
		etUnit.setHint("例如：个、平方米等");
		etNum.setHint("请输入数量");
	}

}
