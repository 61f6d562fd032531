/*
 * Custom header for the pull-to-refresh widget, built on LoadingLayout, that shows a face image
 * with two arrow images and a hint line. createLoadingView inflates the header layout, and init
 * then finds the child views by id and builds one endless rotation animation. The state hooks
 * (onReset, onPullToRefresh, onReleaseToRefresh, onRefreshing) each change the hint text.
 * onRefreshing starts the rotation on both arrows, and onPull and a RESET state change swap the
 * drawables between their pulling and finished versions.
 */
package com.torlarex.app.ui.widget.push2refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlarex.app.R;

public class RotateLoadingLayout extends LoadingLayout {
	
	public static final int ROTATION_ANIMATION_DURATION = 2400;
	
	public static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();
	
	private ImageView smile;
	private ImageView mArrowImageView;
	private ImageView mArrowImageViewTwo;
	private RelativeLayout mHeaderContainer;
	private Animation mRotateAnimation;
	private TextView mHintTextView;

	public RotateLoadingLayout(Context context) {
		super(context);
		init(context);
	}

	public RotateLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The view lookups here need the ids from layout_pulltorefresh_header, the layout that
	 * createLoadingView inflates, so those ids must stay in that layout.
	 */
	private void init(Context context) {

		mHeaderContainer = (RelativeLayout) findViewById(R.id.pull_to_refresh_header_content);
		mHintTextView= (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
		
		mArrowImageView=(ImageView)findViewById(R.id.pull_to_refresh_header_arrow);
		mArrowImageViewTwo=(ImageView)findViewById(R.id.pull_to_refresh_header_arrowtwo);
		
		smile=(ImageView)findViewById(R.id.smile);
		// 所有View自转动画
		mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		// The animation turns 0 to 360 degrees around each view's centre, one full turn per 2400
		// ms at a steady rate, and restarts forever. Fill-after keeps the last frame in place if
		// it ever ends.
		mRotateAnimation.setFillAfter(true);
		mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
		mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
		mRotateAnimation.setRepeatCount(Animation.INFINITE);
		mRotateAnimation.setRepeatMode(Animation.RESTART);
		
	}

	@Override
	protected View createLoadingView(Context context, AttributeSet attrs) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_pulltorefresh_header, null);
		return view;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
	}

	/**
	 * If the container was found, its laid-out height is returned, which can be 0 before layout.
	 * Otherwise the fallback is 80 dp in pixels; at density 2.0 that gives 160.
	 */
	@Override
	public int getContentSize() {
		if (null != mHeaderContainer) {
			return mHeaderContainer.getHeight();
		}
		return (int) (80 * getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onStateChanged(ILoadingLayout.State curState, ILoadingLayout.State oldState) {
		super.onStateChanged(curState, oldState);
		if(curState==State.RESET){
			smile.setImageResource(R.drawable.refresh_smile_end);
			mArrowImageView.setImageResource(R.drawable.refresh_smile_end_round);
			mArrowImageViewTwo.setImageResource(R.drawable.refresh_smile_end_round);
			mHintTextView.setText("刷新内容成功");
		}
	}

	@Override
	protected void onReset() {
		// Clearing the first arrow's animation stops any spin left over from refreshing before the
		// idle text is shown.
		resetRotation();
		mHintTextView.setText("发现更多欢乐");
	}

	@Override
	protected void onReleaseToRefresh() {
		mHintTextView.setText("松开刷新更多");
	}

	@Override
	protected void onPullToRefresh() {
		try {
			mHintTextView.setText("下拉可以刷新");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onRefreshing() {
		
		// Each arrow is reset before it starts, so every spin begins from 0 degrees. Both arrows
		// share one Animation instance and so spin in step.
		resetRotation();
		mArrowImageView.startAnimation(mRotateAnimation);
		
		resetRotationTwo();
		mArrowImageViewTwo.startAnimation(mRotateAnimation);
		
		try {
			mHintTextView.setText("正在加载中");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPull(float scale) {
		smile.setImageResource(R.drawable.refresh_smile_00);
		mArrowImageView.setImageResource(R.drawable.refresh_smile_round);
		mArrowImageViewTwo.setImageResource(R.drawable.refresh_smile_round);
	}

	private void resetRotation() {
		mArrowImageView.clearAnimation();
		mArrowImageView.setRotation(0f);
	}
	private void resetRotationTwo() {
		mArrowImageViewTwo.clearAnimation();
		mArrowImageViewTwo.setRotation(0f);
	}
	
}
