/*
 * Draws a switch-like control: a track with a round knob that sits at its left or right end. Sizes
 * come from styled attributes, are converted with ScreenHelper.dip2px and are applied in init.
 * updateState then moves the knob and swaps the track background.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.app.R;

public class SlideView extends FrameLayout {


    private TextView tv;
    private View container;

    private ImageView iv;

    private final int DEFAULT_WIDTH = 52;
    private final int DEFAULT_HEIGHT = 32;
    private final int DEFAULT_CIRCLE_WIDTH = 30;
    private int containerWidth;
    private int containerHeight;
    private int circleWidth;

    private boolean isTextVisible;

    public boolean isLeft = true;

    public SlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index, and each missing one falls back to a default: 52 by 32 for
        // the track and 30 for the knob, before conversion.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlideView, defStyleAttr, 0);
        isTextVisible = typedArray.getBoolean(2, false);


        containerWidth = typedArray.getInt(3, DEFAULT_WIDTH);


        containerHeight = typedArray.getInt(1, DEFAULT_HEIGHT);


        circleWidth = typedArray.getInt(0, DEFAULT_CIRCLE_WIDTH);
        typedArray.recycle();


        init();


    }

    public int getContainerWidth() {
        return ScreenHelper.dip2px(getContext(), containerWidth);
    }

    public int getContainerHeight() {
        return ScreenHelper.dip2px(getContext(), containerHeight);
    }

    public int getCircleWidth() {
        return ScreenHelper.dip2px(getContext(), circleWidth);
    }

    /**
     * Knob travel to the right end: with the defaults, 52 minus 30 gives 22 before conversion to
     * pixels.
     */
    public int getRightTransaction() {
        return getContainerWidth() - getCircleWidth();
    }


    public SlideView(Context context) {
        this(context, null);
    }

    public SlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void init() {
        inflate(getContext(), R.layout.view_slide_2, this);
        tv = findViewById(R.id.tv);
        iv = findViewById(R.id.iv);
        container = findViewById(R.id.container);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = getContainerWidth();
        params.height = getContainerHeight();

        params = iv.getLayoutParams();
        params.width = getCircleWidth();
        params.height = getCircleWidth();

        tv.setVisibility(isTextVisible ? VISIBLE : GONE);


    }

    /**
     * isWorking true means the knob should be on the right; a call that matches the current side
     * returns without changing anything.
     */
    public void updateState(boolean isWorking) {
        if (isWorking == !isLeft) return;
        // Example: starting at the left, updateState(true) flips isLeft to false, sets the right
        // background and shifts the knob by getRightTransaction().
        isLeft = !isLeft;

        container.setBackgroundResource(isLeft?R.drawable.slide2_bg_rect:R.drawable.slide2_bg_rect_right);

        iv.setTranslationX(isLeft ? 0 : getRightTransaction());
    }

}
