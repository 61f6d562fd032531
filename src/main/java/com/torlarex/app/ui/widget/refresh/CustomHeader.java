/*
 * Pull-to-refresh header for the SmartRefreshLayout library that shows the same face, two arrows
 * and hint text as the push2refresh header. The library drives it through onStateChanged and
 * onFinish. Pulling and release states set the hint and stop the arrows, Refreshing starts one
 * shared endless rotation on both arrows, and onFinish stops that rotation, shows success or
 * failure, and returns the delay before the header retracts. The other callbacks are empty, so
 * pull distance does not change the view.
 */
package com.torlarex.app.ui.widget.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class CustomHeader extends FrameLayout implements RefreshHeader {
    /**
     * One full turn of the refresh spin, in milliseconds.
     */
    public static final int ROTATION_ANIMATION_DURATION = 2400;
    /**
     * A linear interpolator gives a constant spin speed with no easing at the ends of each turn.
     */
    public static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
    private ImageView smile;
    private ImageView mArrowImageView;
    private ImageView mArrowImageViewTwo;
    private RelativeLayout mHeaderContainer;
    /**
     * This single animation is shared by both arrows, so starting or cancelling it affects both.
     */
    private Animation mRotateAnimation;
    private TextView mHintTextView;

    public CustomHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CustomHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomHeader(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this, so every instance inflates the header into itself and
     * holds the child views found by id.
     */
    public void initView(Context context) {
        inflate(context, R.layout.layout_pulltorefresh_header, this);
        mHeaderContainer = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
        mHintTextView= (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        mArrowImageView=(ImageView)findViewById(R.id.pull_to_refresh_header_arrow);
        mArrowImageViewTwo=(ImageView)findViewById(R.id.pull_to_refresh_header_arrowtwo);
        smile=(ImageView)findViewById(R.id.smile);

        // 所有View自转动画
        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The animation turns 0 to 360 degrees around each arrow's centre, 2400 ms per turn, and
        // repeats forever, so it runs until it is cleared or cancelled.
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }


    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // States not listed here, such as the finishing states, leave the text and animation as
        // they are. onFinish handles the end of a refresh.
        switch (newState) {
            case None:
            // None falls through to the same handling as PullDownToRefresh, so the idle header
            // shows the pull hint.
            case PullDownToRefresh:
                mHintTextView.setText("下拉可以刷新");
                // The spin is cleared from both arrows, so they do not spin until Refreshing
                // attaches it again.
                resetRotation();
                resetRotationTwo();
                break;
            case Refreshing:
                // Both arrows start the same Animation object, so their spins stay in step.
                mArrowImageView.startAnimation(mRotateAnimation);
                mArrowImageViewTwo.startAnimation(mRotateAnimation);
                mHintTextView.setText("正在加载中");
                break;
            case ReleaseToRefresh:
                mHintTextView.setText("松开刷新更多");
                // Moving into the release state also clears any spin, so the arrows are still
                // while the user holds past the threshold.
                resetRotation();
                resetRotationTwo();
                break;
        }
    }

    /**
     * clearAnimation alone would not undo a rotation set through setRotation, so both are reset to
     * put the arrow upright.
     */
    private void resetRotation() {
        mArrowImageView.clearAnimation();
        mArrowImageView.setRotation(0f);
    }

    private void resetRotationTwo() {
        mArrowImageViewTwo.clearAnimation();
        mArrowImageViewTwo.setRotation(0f);
    }

    /**
     * Pull progress is not used; the view only changes on state changes.
     */
    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the pulled content instead of staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    }

    /**
     * Horizontal drag is declined, and onHorizontalDrag does nothing in any case.
     */
    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int extendHeight) {
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Cancelling the shared animation stops both arrows. Their rotation is only reset to 0
        // when a later None, PullDownToRefresh or ReleaseToRefresh state arrives.
        mRotateAnimation.cancel();
        if(success){
            mHintTextView.setText("刷新完成");
        }else{
            mHintTextView.setText("刷新失败");
        }
        return 500;//延迟500毫秒之后再弹回
    }


}
