/*
 * A quantity-entry panel that inflates its own layout, looks up the item name, unit price and
 * quantity widgets, and hands them to a controller through getters. It also checks the typed
 * quantity before the caller uses it. Construction inflates the layout and looks up all three
 * widgets, so the getters return whatever was found there from then on.
 */
package com.torlarex.app.ui.newoffer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.base_lib.utils.DecimalFormatUtil;
import com.torlarex.base_lib.utils.InvalidateUtils;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.ToastUtil;

public class ChangeNumKeyBoardLayout extends LinearLayout {

    private TextView tvChangeCountName;
    private TextView tvChangeCountPerPrice;
    private EditText etChangeCountCount;

    public ChangeNumKeyBoardLayout(@NonNull Context context) {
        this(context, null);
    }

    public ChangeNumKeyBoardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The two-argument constructor passes -1 as the default style attribute, and every
        // constructor reaches initView through this chain.
        this(context, attrs, -1);
    }

    public ChangeNumKeyBoardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflation has to come before the lookups, because the three views exist only once the
        // layout is attached to this group.
        inflate(getContext(), R.layout.layout_change_num_key_board, this);
        tvChangeCountName = (TextView) findViewById(R.id.tvChangeCountName);
        tvChangeCountPerPrice = (TextView) findViewById(R.id.tvChangeCountPerPrice);
        etChangeCountCount = (EditText) findViewById(R.id.etChangeCountCount);
        InvalidateUtils.limitEditTextTwoNum(etChangeCountCount);
    }

    /**
     * 验证输入的数量
     */
    public boolean validate() {

        // Returns true only when the trimmed text is non-blank, parses as a float and formats to
        // at most five characters; each failure shows one toast and returns false.
        boolean pass = false;
        String count = etChangeCountCount.getText().toString().trim();

        if (StringUtil.isBlank(count)) {
            ToastUtil.showToast("数量不能为空");
        } else {
            try {
                // The parsed value is discarded: this call only detects bad input, and any
                // exception goes to the catch, which ends validation early.
                Float.parseFloat(count);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("请填入正确的数量");
                return pass;
            }
            // The limit counts every character of the formatted string, digits and separator
            // alike, so a formatted result such as 123.45 (six characters) fails and one such as
            // 99.5 (four) passes.
            if (DecimalFormatUtil.getInstance().format(Float.valueOf(count)).length() > 5) {
                ToastUtil.showToast("数量不能过大");
            } else {
                pass = true;
            }
        }

        return pass;
    }

    /**
     * @return 项目名称
     */
    public TextView getTvChangeCountName() {
        return tvChangeCountName;
    }

    /**
     * @return 项目单价
     */
    public TextView getTvChangeCountPerPrice() {
        return tvChangeCountPerPrice;
    }

    /**
     * @return 输入数量的框
     */
    public EditText getEtChangeCountCount() {
        return etChangeCountCount;
    }
}
