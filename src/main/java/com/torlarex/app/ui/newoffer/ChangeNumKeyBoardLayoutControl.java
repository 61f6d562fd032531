/*
 * Drives a ChangeNumKeyBoardLayout with a custom keyboard. open fills the panel from an OrderBill
 * and points the keyboard at the quantity field. The keyboard's OK key validates the entry, writes
 * the count into that bill and hands the bill to the registered listener. Cancel, or a click on
 * the panel, hides the panel. The bill passed to open is kept in a field and is the one updated on
 * OK, so open has to run before OK for a count to be stored.
 */
package com.torlarex.app.ui.newoffer;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlarex.app.ui.widget.keyboard.KeyboardUtil;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.utils.DecimalFormatUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.ToastUtil;

/**
 * @功能:ChangeNumKeyBoardLayout有关listenner
 */
public class ChangeNumKeyBoardLayoutControl implements KeyboardUtil.OnOkClick, KeyboardUtil.onCancelClick {

    /**
     * 自定义键盘，用于输入数量
     */
    private final KeyboardUtil keyboardUtil;
    /**
     * These are taken from the layout once, in the constructor, so they stay tied to that one
     * layout.
     */
    private final EditText etChangeCountCount;
    private final TextView tvChangeCountName;
    private final TextView tvChangeCountPerPrice;
    private OnInputNumListener listener;
    private ChangeNumKeyBoardLayout numKeyBoardLayout;
    private Activity activity;

    /**
     * The controller registers itself for both keyboard callbacks, so the OK and cancel keys
     * arrive at onOkClick and onCancellClick below.
     */
    public ChangeNumKeyBoardLayoutControl(Activity activity, ChangeNumKeyBoardLayout view) {
        this.numKeyBoardLayout = view;
        keyboardUtil = new KeyboardUtil(activity);
        keyboardUtil.setOnCancelClick(this);
        keyboardUtil.setOnOkClick(this);
        etChangeCountCount = numKeyBoardLayout.getEtChangeCountCount();
        tvChangeCountName = numKeyBoardLayout.getTvChangeCountName();
        tvChangeCountPerPrice = numKeyBoardLayout.getTvChangeCountPerPrice();

        // A click that reaches the panel itself follows the same path as the keyboard's cancel
        // key.
        numKeyBoardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancellClick();
            }
        });
    }

    /**
     * 关闭键盘并隐藏布局
     */
    public void close() {
        // Hides the keyboard as well as the panel, whereas onCancellClick only hides the panel.
        keyboardUtil.hideKeyboard();
        numKeyBoardLayout.setVisibility(View.GONE);
    }

    /**
     * 打开键盘，并传递需要改变订单的对象
     */
    public void open(OrderBill orderBill) {

        // A null bill is ignored: nothing is attached, shown or stored.
        if (orderBill != null) {
            this.orderBill = orderBill;
            // Focus is enabled and requested after attaching, so the keyboard's target field is
            // the active input when the panel appears.
            keyboardUtil.attachTo(etChangeCountCount);
            etChangeCountCount.setFocusable(true);
            etChangeCountCount.setFocusableInTouchMode(true);
            etChangeCountCount.requestFocus();
            numKeyBoardLayout.setVisibility(View.VISIBLE);
            tvChangeCountName.setText(orderBill.getName());
            // Price and unit are shown as one string; for example, price 12.5 and unit 个 give
            // 12.5元/个.
            tvChangeCountPerPrice.setText(String.format("%s元/%s", orderBill.getPrice(), orderBill.getUnit()));
        }
    }

    /**
     * 键盘按键事件
     */
    @Override
    public void onOkClick() {
        // When validation fails nothing changes, the field keeps its text, and the toast from
        // validate is the only feedback.
        if (validate()) {
            close();
            // This is read after validate has passed, so the text parses; close does not clear the
            // field, so the value is still there.
            float count = Float.valueOf(etChangeCountCount.getText().toString());
            if (orderBill != null) {
                orderBill.setCount(count);
                if (listener != null) {
                    listener.requestNotityData(orderBill);
                }
            }
            // The field is cleared whether or not a bill was set, so the next open starts empty.
            etChangeCountCount.setText("");
        }
    }

    @Override
    public void onCancellClick() {
        numKeyBoardLayout.setVisibility(View.GONE);
    }

    /**
     * Set by open and read by onOkClick; it keeps the last bill opened, even after the panel
     * closes.
     */
    private OrderBill orderBill;
    private boolean showSoft;

    /**
     * 验证输入的数量
     */
    public boolean validate() {

        // Runs the same checks as ChangeNumKeyBoardLayout.validate, reading the field through the
        // layout's getter.
        boolean pass = false;
        String count = numKeyBoardLayout.getEtChangeCountCount().getText().toString().trim();

        if (StringUtil.isBlank(count)) {
            ToastUtil.showToast("数量不能为空");
        } else {
            try {
                Float.parseFloat(count);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("请填入正确的数量");
                return pass;
            }
            if (DecimalFormatUtil.getInstance().format(Float.valueOf(count)).length() > 5) {
                ToastUtil.showToast("数量不能过大");
            } else {
                pass = true;
            }
        }

        return pass;
    }

    /**
     * Only one listener is held: a later call replaces it, and passing null stops notification.
     */
    public void setOnInputNumListener(OnInputNumListener listener) {
        this.listener = listener;
    }

    public interface OnInputNumListener {
        void requestNotityData(OrderBill orderBill);
    }

}
