/*
 * Animates an ImageView's horizontal offset and runs a callback when the animation ends.
 */
package com.torlarex.base_lib.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.widget.ImageView;

/**
 * 动画工具
 */
public class AnimationUtil {

    /**
     * Slides the view horizontally from where it is to translationX = x, then runs end.
     */
    public static void translateX(ImageView view, int x, final Runnable end) {
        // The slide starts from the current translationX, not from 0, so a second call carries on
        // from wherever the first one left the view. x is an offset from the layout position, not
        // a screen coordinate.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(), x);
        // Each slide takes 300 ms, whatever the distance.
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (end != null) {
                    end.run();
                }
            }
        });
        animator.start();
    }
}
