/*
 * Wraps a ScaleProgressView and three text views inflated from one layout, starting them at a zero
 * score and placeholder text. updateView turns a 0–100 score into a gauge fraction, starts a
 * one-second decelerating animation of the gauge's progress from 0, shows the score as an integer
 * and replaces the description and tip only when they are non-blank. The animateStart flag makes
 * the gauge ignore new scores while an animation runs, and releaseAnimation cancels the current
 * one.
 */
package com.torlarex.app.ui.servicepoints.MySp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.Locale;

public class ServicePointProgress extends FrameLayout {
    private ScaleProgressView spv;
    private TextView spScore;
    private TextView spScoreDesc;
    private TextView spScoreTips;
    private float progress = 0;
    private ObjectAnimator animator;
    /**
     * True while no animation is running; it is cleared when an animation starts and set again in
     * onAnimationEnd.
     */
    private boolean animateStart = true;

    public ServicePointProgress(@NonNull Context context, @Nullable AttributeSet attrs, 
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initData();
    }

    public ServicePointProgress(@NonNull Context context) {
        this(context, null);
    }

    public ServicePointProgress(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initData() {
        spv.setProgress(0);
        spScore.setText("0");
        spScoreDesc.setText(String.format(getResources().getString(R.string.serviceQuality), "未知"));
    }

    private void initView(@NonNull Context context) {
        // Inflating with this as the root attaches the layout to this view, so the id lookups
        // below depend on the ids in layout_sp_progress.
        View parent = inflate(context, R.layout.layout_sp_progress, this);

        spv = (ScaleProgressView) parent.findViewById(R.id.spv);
        spScore = (TextView) parent.findViewById(R.id.tv_sp_score);
        spScoreDesc = (TextView) parent.findViewById(R.id.tv_sp_score_desc);
        spScoreTips = (TextView) parent.findViewById(R.id.tv_sp_score_tips);
    }


    /**
     * A score of 85 gives progress 0.85 and the text "85"; the cast truncates, so 85.9 also shows
     * "85". Blank description or tip keeps the previous text.
     */
    public void updateView(float qualityScore, String qualityDesc, String qualityTip) {
        if (spv != null) {
            progress = qualityScore / 100f;
            // When an animation is already running this call does nothing, so the gauge keeps
            // heading to the earlier target while the text shows the new score.
            startAnimat(qualityScore);
            spScore.setText(String.format(Locale.CHINESE, "%d", (int) qualityScore));
        }
        if (spScoreDesc != null && StringUtil.isNotBlank(qualityDesc)) {
            spScoreDesc.setText(qualityDesc);
        }
        if (spScoreTips != null && StringUtil.isNotBlank(qualityTip)) {
            spScoreTips.setText(qualityTip);
        }
    }

    private void startAnimat(float qualityScore) {
        if (animateStart) {
            animateStart = !animateStart;
            // Every animation starts from 0, not from the gauge's current progress.
            Keyframe shakeX1 = Keyframe.ofFloat(0f, 0f);
            Keyframe shakeX2 = Keyframe.ofFloat(1f, qualityScore / 100f);
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("progress", shakeX1, shakeX2);
            // The animator resolves setProgress and getProgress on the gauge by the name
            // "progress".
            animator = ObjectAnimator.ofPropertyValuesHolder(spv, pvhX);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Android calls onAnimationEnd after cancel too, so releaseAnimation also
                    // re-enables animation.
                    animateStart = !animateStart;
                }
            });
            animator.setDuration(1000);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.start();
        }

    }

    /**
     * Stops the running animation so it no longer calls setProgress on the gauge.
     */
    public void releaseAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }
}
