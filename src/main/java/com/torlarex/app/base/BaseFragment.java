/*
 * Base class for ViewPager pages that turns the fragment lifecycle and the pager's visibility hint
 * into page callbacks. Both onResume and setUserVisibleHint feed dispatchLoad, which waits for the
 * view to exist, fires onFirstLoadData once and then onResumeData. onStart fires backToFront only
 * after a stop while the page is visible. The isFirstLoad, isStopped and isViewCreated flags keep
 * these callbacks from running before the view exists.
 */
package com.torlarex.app.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 首页各页面的父类。界面由 initView() 创建；页面第一次显示时先调用 onFirstLoadData()，
 * 每次显示(包括第一次，切换到本页或回到本界面)调用 onResumeData()；从其它界面或后台回来时调用 backToFront()。
 * 是否显示由 ViewPager 设置的 setUserVisibleHint 决定。
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    /**
     * onViewCreated 之后为 true，onDestroyView 之后为 false
     */
    protected boolean isViewCreated;

    /**
     * Cleared on the first dispatch and never set again, so a recreated view (onDestroyView then
     * onViewCreated) does not get onFirstLoadData a second time.
     */
    private boolean isFirstLoad = true;
    /**
     * True between onStop and the next onStart. It separates a return from another screen or from
     * the background from the very first start.
     */
    private boolean isStopped;

    public abstract View initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host context, so the fragment must be attached to an Activity; the reference
        // is dropped in onDetach.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts on the hint only while resumed. A hint that arrives before onResume is picked up
        // there instead, so the load is not dispatched from both places.
        if (isVisibleToUser && isResumed()) {
            dispatchLoad();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // All three conditions are needed: a stop must have happened, the page must be the one
        // showing, and its view must exist. A hidden pager page gets no backToFront.
        if (isStopped && getUserVisibleHint() && isViewCreated) {
            backToFront();
        }
        isStopped = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs again after every stop, so a visible page reloads through onResumeData
        // each time it returns.
        if (getUserVisibleHint()) {
            dispatchLoad();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    private void dispatchLoad() {
        // Returns without queuing anything when the view does not exist yet, so the next onResume
        // or visibility change must trigger the load.
        if (!isViewCreated) return;
        if (isFirstLoad) {
            isFirstLoad = false;
            onFirstLoadData();
        }
        onResumeData();
    }

    /**
     * 页面第一次显示
     */
    protected void onFirstLoadData() {
    }

    /**
     * 页面每次显示(第一次时在 onFirstLoadData 之后)
     */
    protected void onResumeData() {
    }

    /**
     * 从其它界面或后台回到本页面
     */
    public void backToFront() {
    }

    /**
     * 重新进入首页(新的 intent)，页面重置并重新加载
     */
    public void reEntry() {
    }

    /**
     * 订单数据已变化，刷新页面
     */
    public void notifyDataChanged() {
    }

    /**
     * 收到处罚
     */
    public void inPunish() {
    }

    /**
     * 处罚解除
     */
    public void releasePunish() {
    }

    /**
     * 显示或清除有奖任务标记
     */
    public void showPrizeTag(boolean clicked) {
    }

    public void updateView(boolean isSelf) {
    }
}
