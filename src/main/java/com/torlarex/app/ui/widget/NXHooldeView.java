/*
 * The caller sets both points, adds the view to a parent and calls startBeizerAnimation. That
 * method builds a ValueAnimator whose evaluator returns a Point on the curve for each frame. The
 * update listener stores that Point in current and redraws, and onDraw paints the red dot there.
 * If either point is unset the call does nothing; at the end the view removes itself from whatever
 * parent holds it.
 */
package com.torlarex.app.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

/**
 * A small dot that flies from the start point to the end point along a quadratic Bezier curve
 * (control point above both ends), then removes itself from its parent. Points are in the
 * coordinates of the parent it is added to (the window's decor view).
 */
public class NXHooldeView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels, fixed at 8dp in the constructor.
     */
    private final int radius;
    private Point startPosition;
    private Point endPosition;
    /**
     * Latest point from the animator; while it is null onDraw draws nothing, so the view is blank
     * before the first frame.
     */
    private Point current;

    public NXHooldeView(Context context) {
        super(context);
        paint.setColor(Color.RED);
        radius = ScreenHelper.dip2px(context, 8);
    }

    public void setStartPosition(Point startPosition) {
        this.startPosition = startPosition;
    }

    public void setEndPosition(Point endPosition) {
        this.endPosition = endPosition;
    }

    public void startBeizerAnimation() {
        if (startPosition == null || endPosition == null) {
            return;
        }
        // The control point lies midway across and 100dp above the higher end (the smaller y).
        // Example at density 3: start (100, 800) and end (500, 200) give control (300, -100), so
        // the arc rises above the top end.
        final Point control = new Point((startPosition.x + endPosition.x) / 2,
                Math.min(startPosition.y, endPosition.y) - ScreenHelper.dip2px(getContext(), 100));
        // The evaluator computes u²·start + 2tu·control + t²·end with u = 1 − t, so t = 0 gives
        // start and t = 1 gives end. It uses the control point of this call.
        ValueAnimator animator = ValueAnimator.ofObject(new TypeEvaluator<Point>() {
            @Override
            public Point evaluate(float t, Point start, Point end) {
                float u = 1 - t;
                int x = (int) (u * u * start.x + 2 * t * u * control.x + t * t * end.x);
                int y = (int) (u * u * start.y + 2 * t * u * control.y + t * t * end.y);
                return new Point(x, y);
            }
        }, startPosition, endPosition);
        // Each flight takes 500 ms.
        animator.setDuration(500);
        // With AccelerateInterpolator, t grows slowly at first, so the dot speeds up as it nears
        // the end point.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                current = (Point) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup parent = (ViewGroup) getParent();
                // When the view has no parent at the end, removal is skipped.
                if (parent != null) {
                    parent.removeView(NXHooldeView.this);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (current != null) {
            canvas.drawCircle(current.x, current.y, radius, paint);
        }
    }
}
