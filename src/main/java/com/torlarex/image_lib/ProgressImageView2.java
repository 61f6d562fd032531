/*
 * Builds a two-child frame in code: a full-size image view underneath and a hidden percentage
 * label on top of it. getImageView hands out the inner image view so the picture can be loaded
 * into it, and setProgress rewrites the label and toggles its visibility.
 */
package com.torlarex.image_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An image with its download progress ("42%") shown in the middle while it loads. ImageDisplayUtil
 * loads into getImageView() and drives setProgress; a negative progress hides the text.
 */
public class ProgressImageView2 extends FrameLayout {

    private ImageView imageView;
    private TextView tvProgress;

    public ProgressImageView2(Context context) {
        this(context, null);
    }

    public ProgressImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // FIT_CENTER with adjustViewBounds keeps the whole picture visible at its own aspect
        // ratio; ScaleProgressImageview turns adjustViewBounds off again for zooming.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tvProgress = new TextView(context);
        tvProgress.setTextColor(Color.GRAY);
        tvProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvProgress.setVisibility(View.GONE);
        // Added after the image view, so it draws above the picture.
        addView(tvProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setProgress(int percent) {
        // Any negative value hides the label, and 0 or more shows it: 42 gives "42%". Values over
        // 100 are shown as they are.
        if (percent < 0) {
            tvProgress.setVisibility(View.GONE);
        } else {
            tvProgress.setText(percent + "%");
            tvProgress.setVisibility(View.VISIBLE);
        }
    }
}
