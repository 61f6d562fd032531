/*
 * Drives zoom on an ImageView through three matrices: baseMatrix fits the drawable into the view,
 * suppMatrix holds the user's zoom and pan, and apply() sets drawMatrix, base followed by supp, on
 * the view. Touches go to a scale detector and a gesture detector; pinch, drag and double tap
 * change suppMatrix, then checkAndApply pulls the picture back inside the view. A pre-draw
 * listener calls update() when the drawable or view size differs from the last fit, which refits
 * and drops the zoom.
 */
package com.torlarex.base_lib.widget.gallerypager;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * Pinch zoom, drag, double-tap zoom and photo tap for an ImageView, which it switches to
 * ScaleType.MATRIX. The picture is fitted into the view (base matrix) whenever the drawable or
 * the view size changes; the user's zoom and drag are kept in a second matrix on top of it.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * Zoom and pan relative to the fitted picture; identity means no zoom, so its scale is the
     * zoom factor.
     */
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array for getScale, reused to avoid allocating on each gesture event.
     */
    private final float[] values = new float[9];
    private Matrix.ScaleToFit scaleToFit = Matrix.ScaleToFit.CENTER;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener onPhotoTapListener;
    /**
     * What update() last fitted; the pre-draw listener compares against these so it refits only on
     * change.
     */
    private Drawable fittedDrawable;
    private int fittedWidth;
    private int fittedHeight;
    private final ViewTreeObserver.OnPreDrawListener preDrawListener;

    public PhotoViewAttacher(final ImageView imageView) {
        this.imageView = imageView;
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Catches changes made outside this class, such as a drawable set after loading or
                // a new layout size.
                if (imageView.getDrawable() != fittedDrawable || imageView.getWidth() != fittedWidth
                        || imageView.getHeight() != fittedHeight) {
                    update();
                }
                // Returning true lets the frame draw; the refit is already on the matrix.
                return true;
            }
        };
        imageView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ViewTreeObserver observer = v.getViewTreeObserver();
                // The view may have a different observer after reattaching; removing first avoids
                // registering twice on the same one.
                observer.removeOnPreDrawListener(preDrawListener);
                observer.addOnPreDrawListener(preDrawListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamps the total zoom to 1..3: at 2.5 with factor 1.4 the target 3.5 becomes 3,
                // so the step applied is 3 / 2.5 = 1.2 about the focus.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                checkAndApply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At fitted size a drag does nothing here and returns false.
                if (getScale() <= 1f) {
                    return false;
                }
                suppMatrix.postTranslate(-dx, -dy);
                boolean atEdge = checkAndApply();
                // While the zoomed picture can still move sideways, keep the pager from paging.
                ViewParent parent = PhotoViewAttacher.this.imageView.getParent();
                if (parent != null) {
                    // Intercepting is allowed only at a side edge, so a drag there can turn the
                    // page.
                    parent.requestDisallowInterceptTouchEvent(!atEdge);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Toggles: any zoom above 1 returns to the fit, otherwise zooms to 2 about the
                // tap; from 1.5 the step is 1 / 1.5.
                float target = scale > 1f ? 1f : DOUBLE_TAP_SCALE;
                suppMatrix.postScale(target / scale, target / scale, e.getX(), e.getY());
                checkAndApply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // Only taps inside the shown picture count; with left 100, width 400 and a tap at
                // x 300, x is (300 - 100) / 400 = 0.5.
                if (onPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    onPhotoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    /**
     * How the picture is fitted before any zoom: FIT_START, FIT_END and FIT_XY keep their
     * meaning, every other type fits it centred.
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        switch (scaleType) {
            case FIT_START:
                scaleToFit = Matrix.ScaleToFit.START;
                break;
            case FIT_END:
                scaleToFit = Matrix.ScaleToFit.END;
                break;
            case FIT_XY:
                scaleToFit = Matrix.ScaleToFit.FILL;
                break;
            default:
                scaleToFit = Matrix.ScaleToFit.CENTER;
                break;
        }
        // Refits at once, which also drops any current zoom.
        update();
    }

    /**
     * Fits the current drawable into the view again and drops any zoom.
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        fittedDrawable = d;
        fittedWidth = imageView.getWidth();
        fittedHeight = imageView.getHeight();
        // Fits into the area inside the padding; with no drawable, no intrinsic size or no room,
        // baseMatrix stays identity.
        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int vh = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), scaleToFit);
        }
        // Clearing the zoom here keeps getScale() relative to the new fit.
        suppMatrix.reset();
        apply();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consumes every event so the detectors see the whole gesture stream.
        return true;
    }

    private float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the drawable bounds to where drawMatrix places them.
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the picture centred where it is smaller than the view and its edges on the view's
     * edges where it is larger. Returns true when it sits against a side edge.
     */
    private boolean checkAndApply() {
        // Applies the pending change first so the rect measures the new position.
        apply();
        RectF rect = getDisplayRect();
        if (rect == null) {
            // With no drawable there is nothing to correct, and true lets the parent take the
            // drag.
            return true;
        }
        int vw = imageView.getWidth();
        int vh = imageView.getHeight();
        float dx = 0;
        float dy = 0;
        boolean atEdge = false;
        if (rect.width() <= vw) {
            // Narrower than the view: centre it; for a view width of 1080 and an 800 wide rect at
            // left 50, dx = 140 - 50 = 90.
            dx = (vw - rect.width()) / 2 - rect.left;
            atEdge = true;
        } else if (rect.left >= 0) {
            // Wider, with a gap on the left: shift left to close it; the right-side case mirrors
            // this.
            dx = -rect.left;
            atEdge = true;
        } else if (rect.right <= vw) {
            dx = vw - rect.right;
            atEdge = true;
        }
        // The vertical correction follows the same rules but never affects the returned edge flag.
        if (rect.height() <= vh) {
            dy = (vh - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < vh) {
            dy = vh - rect.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
        apply();
        return atEdge;
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    public interface OnPhotoTapListener {
        /**
         * x and y are the tap position as fractions (0..1) of the shown picture.
         */
        void onPhotoTap(View view, float x, float y);
    }
}
