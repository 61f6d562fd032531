/*
 * Stacks an icon, a gray message and a green action text, vertically and centered. All three views
 * are created once in init and then only reconfigured. setTipConfig shows the icon and message and
 * hides the green text. setTipContent sets the message and shows the green text but leaves the
 * icon's visibility as it was, so the last call decides what is shown. A tap on the green text
 * goes to the listener given to setOnGreenTextClick.
 */
package com.torlarex.app.ui.newoffer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.base_lib.utils.DensityUtil;

/**
 * 列表为空时的提示：图标、提示文字和一行可点击的绿色文字
 */
public class TipPageLinearLayout extends LinearLayout {
    private ImageView ivTip;
    private TextView tvContent;
    private TextView tvGreen;

    /**
     * Only the attribute-set constructor exists, so the view is created from XML or with explicit
     * attributes.
     */
    public TipPageLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 10dp is converted to pixels once and shared by both texts' padding.
        int padding = DensityUtil.dip2px(10);

        ivTip = new ImageView(getContext());
        // The icon stays hidden until setTipConfig gives it an image.
        ivTip.setVisibility(GONE);
        addView(ivTip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvContent = new TextView(getContext());
        tvContent.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_four));
        tvContent.setGravity(Gravity.CENTER);
        // The message has no bottom padding, so only the green text's top padding separates the
        // two lines.
        tvContent.setPadding(padding, padding, padding, 0);
        addView(tvContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvGreen = new TextView(getContext());
        tvGreen.setTextColor(ContextCompat.getColor(getContext(), R.color.green_two));
        tvGreen.setGravity(Gravity.CENTER);
        // Padding on all sides enlarges the green text's tap area.
        tvGreen.setPadding(padding, padding, padding, padding);
        addView(tvGreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 图标和提示文字，不显示绿色文字
     */
    public void setTipConfig(int imgRes, String content) {
        ivTip.setImageResource(imgRes);
        ivTip.setVisibility(VISIBLE);
        tvContent.setText(content);
        tvGreen.setVisibility(GONE);
    }

    /**
     * 提示文字和绿色的操作文字
     */
    public void setTipContent(String content, String greenText) {
        tvContent.setText(content);
        tvGreen.setText(greenText);
        // The green text is shown even when greenText is empty.
        tvGreen.setVisibility(VISIBLE);
    }

    /**
     * 点击绿色文字
     */
    public void setOnGreenTextClick(OnClickListener listener) {
        tvGreen.setOnClickListener(listener);
    }
}
