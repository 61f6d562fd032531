/*
 * Draws a horizontal progress row: a label for each state across the top and, beneath them, one
 * dot bitmap per state joined by straight lines, with the label and dot at currentState drawn in
 * the highlight text color and the on-process image. Attributes read in the constructor set
 * colors, sizes and margins, and setStates must supply at least two labels before onMeasure and
 * onDraw do more than plain View behavior. onMeasure takes the screen width and computes the
 * height and the shared lineWidth, which onDraw then uses to space labels and dots so that each
 * label is centered above its dot. Margin, dot and gap values are kept as plain numbers and
 * converted by ScreenHelper.dip2px in their getters on every use.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.torlarex.app.R;

public class StateView extends View {


    /**
     * 定义默认常量值
     */
    private final int DEFAULT_CIRCLE_WIDTH = 7;
    /**
     * Default label size in sp, turned into pixels in the constructor.
     */
    private final int DEFAULT_TEXT_SIZE = 14;
    /**
     * These defaults, like the margins below, are raw numbers passed through dip2px by the
     * getters, not pixel values.
     */
    private final int DEFAULT_DISTANCE_CIRCLE = 11;
    private final int DEFAULT_TEXT_COLOR_RES = R.color.stateview_text_color;
    private final int DEFAULT_TEXT_COLOR_CUR_RES = R.color.stateview_text_color_current;
    private final int DEFAULT_LINE_COLOR_RES = R.color.stateview_line_color;
    private final int DEFAULT_MARGIN_TOP = 15;
    private final int DEFAULT_MARGIN_BOTTOM = 15;
    private final int DEFAULT_MARGIN_LEFT = 11;
    private final int DEFAULT_MARGIN_RIGHT = 11;
    private final int DEFAULT_STATE = -1;
    private final int DEFAULT_ON_PROCESS_RES = R.drawable.icon_process_now;
    private final int DEFAULT_NOT_ON_PROCESS_RES = R.drawable.icon_process_notnow;


    /*
     * 可配置的属性：
     */
    private int currentState = -1; // 当前状态的索引，-1表示没有当前状态
    private int textColor; // 状态在未达到状态下的文本颜色
    private int textColorCur; // 状态在达到状态下的文本颜色
    private int lineColor; // 连线的颜色
    private int circleWidth; // 原点圆的直径
    private int textSize; // 字体大小

    //上下左右间距
    private int distanceCircle; //字体与圆点的距离
    /**
     * Margins hold unconverted values, so read them through their getters to get pixels.
     */
    private int marginTop;
    private int marginBottom;
    private int marginLeft;
    private int marginRight;

    /**
     * Optional custom dot images from XML; when one is absent, getBitmap decodes the bundled
     * icon_process_now or icon_process_notnow resource instead.
     */
    private Drawable srcOnProcess;
    private Drawable srcNotOnProcess;


    private int mWidth; // 布局的宽度
    private int mHeight; // 布局的高度
    /**
     * In pixels, and recomputed by every onMeasure that has two or more states, so a value given
     * to setLineWidth is replaced on the next measure.
     */
    private int lineWidth; // 线的长度
    private String states[]; // 状态的文本显示
    private Paint mTextPaint; // 绘制文本的画笔
    private Paint mLinePaint; // 画连线的画笔
    private Rect rect;
    /**
     * One entry per label, sized by setStates and filled in by onDraw.
     */
    private int stateWidths[]; // 记录每一个状态字符串的长度
    private int textFirstHalf; // 第一个状态字符串的一半
    private int textLastHalf; // 最后一个状态字符串的一半
    private int textHeight; // 文本的高度

    /**
     * Scaled dot bitmaps, built on first use in getBitmap and reused after that.
     */
    private Bitmap mCurrent;
    private Bitmap mNotCurrent;

    public int getMarginRight() {
        return ScreenHelper.dip2px(getContext(), marginRight);
    }

    public void setMarginRight(int marginRight) {
        this.marginRight = marginRight;
    }

    public int getMarginLeft() {
        return ScreenHelper.dip2px(getContext(), marginLeft);
    }

    public void setMarginLeft(int marginLeft) {
        this.marginLeft = marginLeft;
    }

    public int getMarginBottom() {
        return ScreenHelper.dip2px(getContext(), marginBottom);
    }

    public void setMarginBottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public int getMarginTop() {
        return ScreenHelper.dip2px(getContext(), marginTop);
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public int getDistanceCircle() {
        return ScreenHelper.dip2px(getContext(), distanceCircle);
    }

    public void setDistanceCircle(int distanceCircle) {
        this.distanceCircle = distanceCircle;
    }

    /**
     * Already in pixels, because the constructor reads it as a dimension, so it has no dip2px
     * conversion.
     */
    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String[] getStates() {
        return states;
    }

    /**
     * Rejects null or fewer than two labels, returning false and keeping the previous states; on
     * success it allocates stateWidths to the same length so onDraw can index it.
     */
    public boolean setStates(String[] states) {
        if (states == null) {
            return false;
        }
        if (states.length < 2) {
            return false;
        } else {
            this.states = states;
            this.stateWidths = new int[states.length];
            return true;
        }

    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColorCur() {
        return textColorCur;
    }

    public void setTextColorCur(int textColorCur) {
        this.textColorCur = textColorCur;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getCircleWidth() {
        return ScreenHelper.dip2px(getContext(), circleWidth);
    }

    public void setCircleWidth(int circleWidth) {
        this.circleWidth = circleWidth;
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Accepts -1 (nothing highlighted) through count-1; other values, or a view with fewer than
     * two states, are ignored without notice. postInvalidate allows calls from off the UI thread.
     */
    public void setCurrentState(int currentState) {
        if (getStatesCounts() < 2) {
            return;
        }
        if (currentState < -1 || currentState >= getStatesCounts()) {
            return;
        }
        this.currentState = currentState;
        postInvalidate();
    }

    public int getStatesCounts() {
        return states == null ? 0 : states.length;
    }

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Colors fall back to resource colors and text size to 14 sp in pixels; dot size, gap and
     * margins are read with getInt, so XML supplies them as plain integers.
     */
    public StateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StateView, defStyleAttr, 0);
        textColor = typedArray.getColor(R.styleable.StateView_stateview_text_color, ContextCompat.getColor(getContext(), DEFAULT_TEXT_COLOR_RES));
        textColorCur = typedArray.getColor(R.styleable.StateView_stateview_text_color_current, ContextCompat.getColor(getContext(), DEFAULT_TEXT_COLOR_CUR_RES));
        lineColor = typedArray.getColor(R.styleable.StateView_stateview_line_color, ContextCompat.getColor(getContext(), DEFAULT_LINE_COLOR_RES));
        circleWidth = typedArray.getInt(R.styleable.StateView_stateview_circle_width, DEFAULT_CIRCLE_WIDTH);
        textSize = typedArray.getDimensionPixelSize(R.styleable.StateView_stateview_text_size, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE, getResources().getDisplayMetrics()));
        distanceCircle = typedArray.getInt(R.styleable.StateView_stateview_distance_circle, DEFAULT_DISTANCE_CIRCLE);
        marginTop = typedArray.getInt(R.styleable.StateView_stateview_margin_top, DEFAULT_MARGIN_TOP);
        marginBottom = typedArray.getInt(R.styleable.StateView_stateview_margin_bottom, DEFAULT_MARGIN_BOTTOM);
        marginLeft = typedArray.getInt(R.styleable.StateView_stateview_margin_left, DEFAULT_MARGIN_LEFT);
        marginRight = typedArray.getInt(R.styleable.StateView_stateview_margin_right, DEFAULT_MARGIN_RIGHT);
        srcOnProcess = typedArray.getDrawable(R.styleable.StateView_stateview_src_on_process);
        srcNotOnProcess = typedArray.getDrawable(R.styleable.StateView_stateview_src_not_process);
        typedArray.recycle();
        //默认为背景为白色
        setBackgroundColor(Color.WHITE);
        // init runs after the attributes are read because the paints take lineColor and textSize.
        init();
    }

    private void init() {
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(lineColor);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(textSize);
        rect = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Without at least two labels the view measures like a plain View.
        if (getStatesCounts() < 2) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // 1.计算出布局的宽度，取屏幕宽度
            mWidth = ScreenHelper.getScreenWidth(getContext());
            // 2.测量出第一个和最后一个状态字符串的大小
            mTextPaint.getTextBounds(states[0], 0, states[0].length(), rect);
            // rect.right-rect.left得到第一个字符串的宽度，将来减去这个长度的一半，在原点画文本作为起点坐标
            textFirstHalf = (rect.right - rect.left) / 2;

            // rect.right-rect.left得到最后一个字符串的宽度，将来减去这个长度的一半，在原点画文本作为结束坐标
            mTextPaint.getTextBounds(states[getStatesCounts() - 1], 0, states[getStatesCounts() - 1].length(), rect);
            // The halves are integer divisions and truncate, so an 81-pixel label gives 40.
            textLastHalf = (rect.right - rect.left) / 2;
            // For the lineWidth computed below: a screen width of 1080, converted margins of 33
            // each, halves of 40 and 30, a converted dot of 21 and three states give (1080 - 66 -
            // 70 - 2*21) / 2 = 451 pixels per line.
            textHeight = rect.bottom - rect.top;
            // 3.计算布局的高度,宽度给定，高度 : marginTop + marginBottom + 原点圆的直径 + 字体与圆点的距离 + 文本的高度
            mHeight = getMarginTop() + getMarginBottom() + getCircleWidth() + getDistanceCircle() + (rect.bottom - rect.top);


            // 4.重新设置宽高
            setMeasuredDimension(mWidth, mHeight);

            // 5.设置每条连线的长度: 布局的宽度减去左右间距，再减去首尾状态字符串的一半，再减去(状态个数-1)个原点圆的直径，再除以线条的个数
            lineWidth = (mWidth - getMarginLeft() - getMarginRight() - (textFirstHalf + textLastHalf) - (states.length - 1) * getCircleWidth())
                    / (states.length - 1);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getStatesCounts() < 2) {
            return;
        }
        // 1.先绘制所有的状态文本
        canvas.save();
        // Labels start at the top-left margin, and the translates in the loop add up, so each
        // label is placed relative to the one before it.
        canvas.translate(getMarginLeft(), getMarginTop());
        for (int i = 0; i < getStatesCounts(); i++) {
            mTextPaint.setColor(i == getCurrentState() ? getTextColorCur() : getTextColor());
            mTextPaint.getTextBounds(states[i], 0, states[i].length(), rect);
            stateWidths[i] = rect.right - rect.left;
            // Shifting by lineWidth + circleWidth plus half the previous width minus half this
            // width moves each label's center one dot-and-line step to the right, which keeps it
            // over its dot; for example, widths 80 then 60 with a 472 step shift by 472 + 40 - 30
            // = 482.
            canvas.translate(i == 0 ? 0 : getLineWidth() + getCircleWidth() + stateWidths[i - 1] / 2 - stateWidths[i] / 2, 0); // 添加每个字符的平移距离
            // A baseline of -rect.top puts the top of the glyphs at the translated y, which is
            // marginTop.
            int baseline = -rect.top;
            canvas.drawText(states[i], 0, baseline, mTextPaint);
        }
        // Restoring here lets the dot pass start again from the margins instead of from the last
        // label.
        canvas.restore();

        // 2.绘制所有的横线和能否达到这个状态的小圆球
        canvas.save();
        canvas.translate(getMarginLeft(), getMarginTop());
        // 平移到第一个字符的一半减去圆直径的一半的位置
        canvas.translate(textFirstHalf - getCircleWidth() / 2, getDistanceCircle() + textHeight);
        for (int i = 0; i < getStatesCounts(); i++) {
            // 每走一次，先绘制当前状态的小球，然后绘制后面的横线进行准备平移
            canvas.drawBitmap(getBitmap(getCurrentState() == i), 0, 0, null);
            // 最后一个节点不需要画线
            if (i != states.length - 1) {
                // The line runs from the dot's right edge at its vertical middle for lineWidth
                // pixels, and the translate then moves to where the line ends, which is the next
                // dot's left edge.
                canvas.drawLine(getCircleWidth(), getCircleWidth() / 2, getCircleWidth() + getLineWidth(), getCircleWidth() / 2, mLinePaint);
                canvas.translate(getCircleWidth() + getLineWidth(), 0);
            }
        }
        canvas.restore();

    }

    /**
     * 取到第一个圆点点直线左边的触碰点
     */
    public int circleMarLeft() {
        // Same x offset onDraw uses for the first dot, in view coordinates.
        return getMarginLeft() + textFirstHalf - getCircleWidth() / 2;
    }

    /**
     * Returns the highlighted or plain dot, scaled so its width equals the converted circleWidth;
     * the height scales by the same factor, so a non-square source stays non-square.
     */
    private Bitmap getBitmap(boolean isCurrent) {
        if (isCurrent) {
            if (mCurrent == null) {
                Bitmap bmp;
                if (srcOnProcess == null) {
                    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_process_now);
                } else {
                    bmp = ((BitmapDrawable) srcOnProcess).getBitmap();
                }
                // For example, a 42-pixel-wide source with a 21-pixel dot gives a scale of 0.5;
                // the result is cached, so a later change to circleWidth does not reach a bitmap
                // that is already built.
                float scale = (getCircleWidth() * 1.0f) / (bmp.getWidth());
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                mCurrent = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            }
        } else {
            if (mNotCurrent == null) {
                Bitmap bmp;
                if (srcNotOnProcess == null) {
                    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_process_notnow);
                } else {
                    bmp = ((BitmapDrawable) srcNotOnProcess).getBitmap();
                }
                float scale = (getCircleWidth() * 1.0f) / (bmp.getWidth());
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                mNotCurrent = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
            }
        }
        return isCurrent ? mCurrent : mNotCurrent;
    }
}
