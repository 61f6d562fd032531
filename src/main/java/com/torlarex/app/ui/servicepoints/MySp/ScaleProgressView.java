/*
 * Draws a gauge as two concentric open arcs: a thin outer one and a thick inner one, with tick
 * marks and percentage labels. init reads attributes and computes the arc span and start angle
 * once. onSizeChanged then fixes the centre and the bounding rectangles, and onDraw paints the
 * background arcs, the progress arcs and the ticks, in that order. progress is a fraction from 0
 * to 1, and setProgress redraws the view, so an ObjectAnimator can drive it through the "progress"
 * property.
 */
package com.torlarex.app.ui.servicepoints.MySp;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.torlarex.app.R;
import com.torlarex.base_lib.utils.DensityUtil;

/**
 * 带刻度的圆弧进度控件
 */
public class ScaleProgressView extends View {

    /**
     * 半径
     */
    private int radius = dpToPixel(120);

    /**
     * 内圈与外圈弧之间距离
     */
    private int distance = dpToPixel(10);

    /**
     * 外圈半径
     */
    private int outRaduis = radius + distance;

    /**
     * 外圈弧描边宽度
     */
    private int outCircleStrokeWidth = dpToPixel(1);

    /**
     * 内圈弧描边宽度
     */
    private int circleStrockWidth = dpToPixel(10);

    /**
     * 刻度描边宽度
     */
    private int scaleStrockWidth = dpToPixel(2);

    /**
     * 小刻度描边宽度
     */
    private int scaleThinStrockWidth = dpToPixel(1);

    /**
     * 默认颜色
     */
    private int defaultColor = Color.parseColor("#A9DC7F");
    /**
     * 进度描边颜色
     */
    private int progressColor = Color.parseColor("#FFFFFF");

    /**
     * 进度
     */
    float progress = 0f;

    /**
     * 刻度文字尺寸
     */
    private int textSize = 14;

    /**
     * 刻度个数
     */
    private int mScaleCount = 8;
    /**
     * 刻度条之间角度
     */
    private int perDegree = 35;
    /**
     * 刻度高度
     */
    private int mScaleHeight = 40;

    /**
     * Label 0 sits on the starting tick, and nums[i / 2 + 1] is drawn at odd loop ticks 1, 3, 5
     * and 7, so eight ticks need exactly five entries.
     */
    String[] nums = new String[]{"0", "25", "50", "75", "100"};

    /**
     * 取View中心点
     */
    private float centerX;
    private float centerY;

    private int mWidth;
    private int mHeight;

    /**
     * 扇形 开始角度
     */
    private int startAngle;

    /**
     * 逆时针 旋转角度
     */
    private int rotateAngle;

    /**
     * Angular span of the gauge, 8 × 35 = 280 degrees with the defaults.
     */
    private int totalDegree;

    private RectF arcRectF;
    private RectF outArcRectF;
    private Paint circlepaint;
    private Paint outPaint;

    private Paint scalePaint;
    private Paint textPaint;

    public ScaleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    public ScaleProgressView(Context context) {
        this(context, null);
    }

    public ScaleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public float getProgress() {
        return progress;
    }

    /**
     * No clamping is done here; values outside 0 to 1 give sweeps and tick colours beyond the
     * gauge ends. The getter and setter names must stay for the property animation.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        // The indexes follow the order of the attributes in R.styleable.ScaleProgressView, so
        // reordering that declaration changes which value lands in which field.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ScaleProgressView);
        radius = arr.getInt(6, radius);
        distance = arr.getInt(2, distance);
        // The default here is the sum of the default radius and distance, computed at field
        // initialisation, so overriding radius alone does not move outRaduis.
        outRaduis = arr.getInt(4, outRaduis);
        textSize = arr.getInt(9, textSize);
        outCircleStrokeWidth = arr.getInt(3, outCircleStrokeWidth);
        circleStrockWidth = arr.getInt(0, circleStrockWidth);
        scaleStrockWidth = arr.getInt(7, scaleStrockWidth);
        scaleThinStrockWidth = arr.getInt(8, scaleThinStrockWidth);

        defaultColor = arr.getColor(1, defaultColor);
        progressColor = arr.getColor(5, progressColor);
        // The TypedArray must not be read after recycle, so every attribute is copied into a field
        // first.
        arr.recycle();

        arcRectF = new RectF();
        outArcRectF = new RectF();
        circlepaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // These colours are overwritten in every draw method before use.
        circlepaint.setColor(Color.parseColor("#A9DC7F"));
        circlepaint.setStyle(Paint.Style.STROKE);
        circlepaint.setStrokeWidth(circleStrockWidth);

        outPaint.setTextAlign(Paint.Align.CENTER);
        outPaint.setColor(Color.parseColor("#A9DC7F"));
        outPaint.setStyle(Paint.Style.STROKE);
        outPaint.setStrokeCap(Paint.Cap.ROUND);
        outPaint.setStrokeWidth(outCircleStrokeWidth);

        textPaint.setTextSize(DensityUtil.dip2px(textSize));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#A9DC7F"));

        scalePaint.setColor(Color.parseColor("#A9DC7F"));
        scalePaint.setStrokeWidth(scaleStrockWidth);
        //刻度总角度,最多360度
        totalDegree = mScaleCount * perDegree;
        // Caps the span at a full circle when mScaleCount × perDegree exceeds 360.
        totalDegree = totalDegree <= 360 ? totalDegree : 360;
        //起始角度
        startAngle = (360 - totalDegree) / 2 + 90;

        // With a 280-degree span, startAngle is 40 + 90 = 130 and rotateAngle is 180 - 40 = 140.
        // Rotating the 12 o'clock tick (canvas angle 270) back by 140 places it at 130, the start
        // of the arc.
        rotateAngle = 180 - (360 - totalDegree) / 2;
    }


    /**
     * Negative dp values become 0 pixels.
     */
    private int dpToPixel(int dp) {
        return dp < 0 ? 0 : DensityUtil.dip2px(dp);
    }


    /**
     * Uses the exact size when one is given, and otherwise the outer diameter plus stroke and 50
     * px of margin. The larger side is then used for both dimensions, so the view is always
     * square, even if that exceeds an exact size on the other axis.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            mWidth = width;
        } else {
            mWidth = (outRaduis + outCircleStrokeWidth) * 2 + 50;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            mHeight = height;
        } else {
            mHeight = (outRaduis + outCircleStrokeWidth) * 2 + 50;
        }

        int realWidth = Math.max(mWidth, mHeight);
        setMeasuredDimension(realWidth, realWidth);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        // Shrinks the inner radius so that the thick inner stroke and the gap of distance fit
        // inside the outer stroke.
        if (this.radius >= this.outRaduis) {
            this.radius = this.outRaduis - this.outCircleStrokeWidth / 2 - this.distance - this.circleStrockWidth / 2;
        }

        // The outer rectangle uses radius + distance rather than outRaduis, so the outer arc
        // always sits distance away from the inner one.
        arcRectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        outArcRectF.set(centerX - radius - distance, centerY - radius - distance,
                centerX + radius + distance, centerY + radius + distance);


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The order matters: progress arcs overwrite the background arcs, and the ticks are drawn
        // on top of both.
        drawbg(canvas);
        drawProgress(canvas);
        drawScale(canvas);

    }

    private void drawbg(Canvas canvas) {
        //画外部扇形背景
        outPaint.setColor(defaultColor);
        //画进度背景
        circlepaint.setColor(defaultColor);
        // Extends 4 degrees past each end tick, so with defaults the sweep runs from 126 over 288
        // degrees.
        canvas.drawArc(outArcRectF, startAngle - 4, totalDegree + 8, false, outPaint);
        canvas.drawArc(arcRectF, startAngle - 4, totalDegree + 8, false, circlepaint);
    }

    private void drawProgress(Canvas canvas) {
        outPaint.setColor(progressColor);
        circlepaint.setColor(progressColor);
        // The sweep is progress × span, plus 4 degrees to cover the leading overhang when nonzero,
        // plus 4 more at exactly 1 to cover the trailing overhang. For example, 0.5 gives 144
        // degrees from 126 to 270, the middle tick, and 1 matches the background sweep.
        canvas.drawArc(outArcRectF, startAngle - 4, progress * totalDegree + (progress == 0 ? 0 : 4) + (progress == 1f ? 4 : 0), false, outPaint);
        canvas.drawArc(arcRectF, startAngle - 4, progress * totalDegree + (progress == 0 ? 0 : 4) + (progress == 1f ? 4 : 0), false, circlepaint);
    }

    private void drawScale(Canvas canvas) {
        // Colours the starting tick when progress reaches the first threshold.
        int whiteIndex = calcuPaintColor();
        if(whiteIndex>=0){
            scalePaint.setColor(progressColor);
            textPaint.setColor(progressColor);
        }else{
            scalePaint.setColor(defaultColor);
            textPaint.setColor(defaultColor);
        }

        canvas.rotate(-rotateAngle, centerX, centerY);
        int recordRotateDegree = -rotateAngle;
        //画开始刻度
        scalePaint.setStrokeWidth(scaleStrockWidth);
        canvas.drawLine(centerX, centerY - radius, centerX, centerY - radius + mScaleHeight, scalePaint);

        int tempX = (int) centerX;
        // The label baseline is mScaleHeight + 50 px inward from the arc, shifted by half of
        // (ascent + descent) so the text is vertically centred there.
        int tempY = (int) ((centerY - radius + mScaleHeight + 50 + (textPaint.ascent() + textPaint.descent()) / 2));
        // Undoes the canvas rotation accumulated so far, pivoting near the label, so the text
        // stays upright wherever the tick is.
        canvas.rotate(-recordRotateDegree, tempX, tempY - 10);
        canvas.drawText(nums[0], tempX, tempY, textPaint);
        canvas.rotate(recordRotateDegree, tempX, tempY - 10);

        int i = 0;
        while (i < mScaleCount) {
            //旋转角度
            recordRotateDegree +=perDegree ;
            canvas.rotate(perDegree, centerX, centerY);
            // Loop tick i is the (i+1)-th tick after the start and gets the progress colour while
            // i ≤ whiteIndex. For example, progress 0.3 gives index 1, so the start tick and loop
            // ticks 0 and 1 (up to 70 degrees) are coloured.
            if(i>whiteIndex){
                scalePaint.setColor(defaultColor);
                textPaint.setColor(defaultColor);
            }else{
                scalePaint.setColor(progressColor);
                textPaint.setColor(progressColor);
            }
            // Odd ticks fall every 70 degrees, a quarter of the span, and get a thick stroke and a
            // label; even ticks are thin and 10 px shorter.
            if (i % 2 == 1) {
                scalePaint.setStrokeWidth(scaleStrockWidth);
                canvas.drawLine(centerX, centerY - radius, centerX, centerY - radius + mScaleHeight, scalePaint);
                canvas.rotate(-recordRotateDegree, tempX, tempY - 10);
                canvas.drawText(nums[i / 2 + 1], tempX, tempY, textPaint);
                canvas.rotate(recordRotateDegree, tempX, tempY - 10);
            } else {
                //小刻度线
                scalePaint.setStrokeWidth(scaleThinStrockWidth);
                canvas.drawLine(centerX, centerY - radius, centerX, centerY - radius + mScaleHeight - 10, scalePaint);
            }
            i++;
        }
        // The net rotation is -140 + 8 × 35 = 140, so this returns the canvas to its unrotated
        // state for later drawing.
        canvas.rotate(-recordRotateDegree, centerX, centerY);
    }

    /**
     * 根据Progress百分比确定当前处在哪一部分
     * 未到达最左边刻度,则刻度全部显示DefaultColor 返回-1
     * 到达左边第一个刻度,则最左边显示High 返回0
     * 到达左边第二个刻度,则左边第一二个显示High 返回1
     * 。。。
     */
    private int calcuPaintColor() {
        // The steps of 0.125 match one tick of 35 out of 280 degrees, for example 0.6 gives 3. The
        // thresholds assume eight ticks, so changing mScaleCount or perDegree needs matching
        // thresholds.
        if (progress < 0.125f) {
            return -1;
        } else if (progress < 0.25f) {
            return 0;
        } else if (progress < 0.375f) {
            return 1;
        } else if (progress < 0.500f) {
            return 2;
        } else if (progress < 0.625f) {
            return 3;
        } else if (progress < 0.750f) {
            return 4;
        } else if (progress < 0.875f) {
            return 5;
        } else if (progress < 1.0f) {
            return 6;
        } else {
            return 7;
        }
    }

}
