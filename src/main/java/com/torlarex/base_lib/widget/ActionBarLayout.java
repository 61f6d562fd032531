/*
 * Builds a title bar entirely in code: init adds a centred title, a left and a right horizontal
 * row for buttons, and a one-pixel divider at the bottom. Buttons are appended to a row in the
 * order they are added, and each is also recorded in that side's list. Text buttons are tracked
 * separately as well, so setTextButtonColor can recolour them together. Sizes are given in dp and
 * converted with dp().
 */
package com.torlarex.base_lib.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.base_lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面标题栏：居中标题，左右两侧按添加顺序排列的图片/文字按钮，底部分割线。
 */
public class ActionBarLayout extends FrameLayout {

    private TextView tvTitle;
    private LinearLayout leftLayout;
    private LinearLayout rightLayout;
    private View divider;
    /**
     * Both lists hold the views in add order and are returned live by the getters; editing them
     * does not change the layout.
     */
    private List<View> leftOperateButtonList = new ArrayList<>();
    private List<View> rightOperateButtonList = new ArrayList<>();
    /**
     * Only buttons from addTextButton, used by setTextButtonColor.
     */
    private List<TextView> textButtonList = new ArrayList<>();

    public ActionBarLayout(Context context) {
        super(context);
        init();
    }

    public ActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActionBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setMinimumHeight(dp(48));
        // Keeps a background set through XML attributes, which the super constructor has already
        // applied; otherwise the bar is white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        tvTitle = new TextView(getContext());
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine();
        LayoutParams titleLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The side margins keep a long single-line title away from the edges where the button rows
        // sit.
        titleLp.leftMargin = dp(72);
        titleLp.rightMargin = dp(72);
        addView(tvTitle, titleLp);

        // The rows are added after the title, so they draw above it and receive touches first
        // where they overlap.
        leftLayout = new LinearLayout(getContext());
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));

        rightLayout = new LinearLayout(getContext());
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(rightLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));

        divider = new View(getContext());
        divider.setBackgroundColor(0xffe5e5e5);
        // The height is 1 pixel, not 1 dp, so the line stays one pixel thick on every density.
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 1dp at density 1.5 gives 1.5 + 0.5 = 2 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTittle(String title) {
        tvTitle.setText(title);
    }

    /**
     * The colour is a resolved colour value, not a resource id.
     */
    public void setTittle(String title, int color) {
        tvTitle.setText(title);
        tvTitle.setTextColor(color);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * 左侧返回按钮，点击关闭页面
     */
    public void addBackButton(final Activity activity) {
        // Placed on the left, after any left buttons added earlier.
        addOperateButton(R.mipmap.new_order_back, new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        }, true);
    }

    /**
     * Adds an image button; isLeft puts it on the left side, otherwise on the right.
     */
    public void addOperateButton(int resId, OnClickListener listener, boolean isLeft) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(resId);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setPadding(dp(12), 0, dp(12), 0);
        addOperateButton(button, listener, isLeft);
    }

    public void addOperateButton(ImageView view, OnClickListener listener, boolean isLeft) {
        // Replaces any click listener the view already had.
        view.setOnClickListener(listener);
        addButton(view, isLeft);
    }

    public void addTextButton(String text, OnClickListener listener, boolean isLeft) {
        addTextButton(text, ContextCompat.getColor(getContext(), R.color.gray_five), listener, isLeft);
    }

    public void addTextButton(String text, int color, OnClickListener listener, boolean isLeft) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setAllCaps(false);
        button.setBackgroundColor(Color.TRANSPARENT);
        // Both minimum widths are cleared so a short label is not padded out to the Button
        // default.
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setPadding(dp(12), 0, dp(12), 0);
        button.setOnClickListener(listener);
        textButtonList.add(button);
        addButton(button, isLeft);
    }

    /**
     * Every button fills the bar's height and wraps its width.
     */
    private void addButton(View view, boolean isLeft) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isLeft) {
            leftLayout.addView(view, lp);
            leftOperateButtonList.add(view);
        } else {
            rightLayout.addView(view, lp);
            rightOperateButtonList.add(view);
        }
    }

    public List<View> getLeftOperateButtonList() {
        return leftOperateButtonList;
    }

    public List<View> getRightOperateButtonList() {
        return rightOperateButtonList;
    }

    /**
     * Colours every text button with the given colour resource.
     */
    public void setTextButtonColor(int colorResId) {
        // Takes a resource id, unlike setTittle, which takes a colour value; only buttons from
        // addTextButton change.
        int color = ContextCompat.getColor(getContext(), colorResId);
        for (TextView button : textButtonList) {
            button.setTextColor(color);
        }
    }

    public void setBackgroundResId(int resId) {
        setBackgroundResource(resId);
    }

    public void showDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
    }
}
