/*
 * Supplies a SmartRefreshLayout load-more footer: a centered row with a small spinner and a hint
 * text. The layout reports its states to onStateChanged, which swaps the text and the spinner, and
 * onFinish shows the result before the footer goes back. setLoadmoreFinished sets a flag that
 * makes onStateChanged and onFinish leave the text alone, so the no-more-data text stays until the
 * flag is cleared and the prompt returns. The remaining callbacks are empty, so the footer ignores
 * drag distance, theme colors and horizontal drags.
 */
package com.torlarex.app.ui.widget.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlarex.app.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * SmartRefreshLayout footer to go with CustomHeader: a hint text, with a small spinner while
 * loading. Once setLoadmoreFinished(true) it keeps showing the no-more-data text until it is
 * cleared again.
 */
public class CustomFooter extends FrameLayout implements RefreshFooter {

    private final TextView mHintTextView;
    private final ProgressBar mProgressBar;
    private boolean mLoadmoreFinished;

    public CustomFooter(@NonNull Context context) {
        super(context);
        // 16dp converted to pixels, for example 32 px at density 2; the hint's left gap is half of
        // that.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgressBar.setVisibility(GONE);
        mHintTextView = new TextView(context);
        mHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHintTextView.setTextColor(ContextCompat.getColor(context, R.color.gray_four));
        mHintTextView.setPadding(padding / 2, 0, 0, 0);
        mHintTextView.setText("上拉加载更多");
        content.addView(mProgressBar);
        content.addView(mHintTextView);
        // Full width, with the height of the content.
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // While the finished flag is set, state changes are ignored so the no-more-data text is
        // not overwritten.
        if (mLoadmoreFinished) {
            return;
        }
        // Only None, PullToUpLoad, ReleaseToLoad and Loading change the view; any other state
        // leaves it as it is.
        switch (newState) {
            case None:
            case PullToUpLoad:
                mProgressBar.setVisibility(GONE);
                mHintTextView.setText("上拉加载更多");
                break;
            case ReleaseToLoad:
                // Only the text changes here; the spinner keeps its visibility, which is hidden
                // when coming from PullToUpLoad.
                mHintTextView.setText("释放立即加载");
                break;
            case Loading:
                mProgressBar.setVisibility(VISIBLE);
                mHintTextView.setText("正在加载...");
                break;
        }
    }

    @Override
    public boolean setLoadmoreFinished(boolean finished) {
        // Acting only on a change avoids rewriting the text on repeated calls. Clearing the flag
        // brings back the pull prompt with the spinner hidden.
        if (mLoadmoreFinished != finished) {
            mLoadmoreFinished = finished;
            mProgressBar.setVisibility(GONE);
            mHintTextView.setText(finished ? "没有更多数据了" : "上拉加载更多");
        }
        return true;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        mProgressBar.setVisibility(GONE);
        // When no more data is flagged, the result text is skipped so the no-more-data text stays.
        if (!mLoadmoreFinished) {
            mHintTextView.setText(success ? "加载完成" : "加载失败");
        }
        // 显示结果 200 毫秒后再弹回
        return 200;
    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onLoadmoreReleased(RefreshLayout layout, int footerHeight, int extendHeight) {
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move with the content instead of staying fixed.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    }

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
}
