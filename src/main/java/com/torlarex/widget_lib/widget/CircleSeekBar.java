/*
 * Draws a translucent dark disc with a centred label and a white ring that sweeps clockwise from
 * the top. The ring is animated by a Runnable that reposts itself on the view's message queue.
 * Each tick derives progress from wall-clock time since start() rather than counting ticks, so
 * late ticks do not stretch the countdown. start(), end() and onDetachedFromWindow() share the
 * ticker field to cancel the pending tick.
 */
package com.torlarex.widget_lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Round "跳过" button with a countdown ring: start(duration, step, listener) fills the ring
 * over duration milliseconds, redrawing every step milliseconds, then calls onFinish. end()
 * stops the countdown without calling it.
 */
public class CircleSeekBar extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private final float ringWidth;
    /**
     * Fraction of the sweep from 0 to 1. end() leaves it where it was, and the first tick of
     * start() sets it near 0 again.
     */
    private float progress;
    private Runnable ticker;

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringWidth = 2 * density;
        bgPaint.setColor(0x80000000);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
    }

    public interface OnFinishListener {
        void onFinish();
    }

    public void start(final int duration, final int step, final OnFinishListener listener) {
        // Cancels any earlier countdown first, so only one ticker reposts at a time.
        end();
        final long startTime = System.currentTimeMillis();
        ticker = new Runnable() {
            @Override
            public void run() {
                long elapsed = System.currentTimeMillis() - startTime;
                // Duration 3000 with elapsed 1500 gives 0.5, and a late last tick at 3040 is
                // capped at 1. A duration of zero or less finishes on the first tick.
                progress = Math.min(1f, elapsed / (float) duration);
                invalidate();
                if (elapsed >= duration) {
                    // Cleared before onFinish runs, so end() called inside the listener does
                    // nothing and the listener may call start() again.
                    ticker = null;
                    if (listener != null) {
                        listener.onFinish();
                    }
                } else {
                    postDelayed(this, step);
                }
            }
        };
        post(ticker);
    }

    public void end() {
        if (ticker != null) {
            removeCallbacks(ticker);
            ticker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        end();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        canvas.drawCircle(cx, cy, radius, bgPaint);
        float half = ringWidth / 2;
        // Stroke is centred on its path, so insetting by half its width keeps the ring inside the
        // disc.
        ringRect.set(cx - radius + half, cy - radius + half, cx + radius - half, cy + radius - half);
        // -90 puts the start at twelve o'clock; progress 0.25 sweeps 90 degrees clockwise.
        canvas.drawArc(ringRect, -90, 360 * progress, false, ringPaint);
        // Centres the text vertically. Ascent is negative, so ascent -12 with descent 3 puts the
        // baseline at cy + 4.5.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText("跳过", cx, baseline, textPaint);
    }
}
