// Stand-in for SmartRefreshLayout 1.x's RefreshFooter (not served by Maven Central): the pull-up view.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    void onPullingUp(float percent, int offset, int footerHeight, int extendHeight);

    void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight);

    void onLoadmoreReleased(RefreshLayout layout, int footerHeight, int extendHeight);

    /** Shows or clears the "no more data" state; returns whether the footer handled it. */
    boolean setLoadmoreFinished(boolean finished);
}
