/*
 * Lists what a presenter may ask of a screen: toasts, a loading indicator, closing with or without
 * a result, starting activities for a result, and tying Rx subscriptions to the screen's lifetime.
 */
package com.torlarex.app.base;

import android.app.Activity;
import android.content.Intent;

import rx.Subscription;

/**
 * 所有界面(IView)的基础接口，Presenter 只通过它与界面交互。
 * ParentActivity 与 newUIBaseFrament 实现它。
 */
public interface NewBaseIView {

    void showToast(String toast);

    /**
     * express 为服务器返回的提示，falseToast 为其不可用时的默认提示
     */
    void showToast(String express, String falseToast);

    void showLoading(String message);

    void stopLoading();

    void popUrGuest();

    void finish();

    void finish(int resultCode);

    void finish(int resultCode, Intent intent);

    Activity getActivity();

    void startActivityForResult(Intent intent, int requestCode);

    /**
     * 把 Rx 订阅绑定到界面的生命周期
     */
    void addSubscription(Subscription subscription);
}
