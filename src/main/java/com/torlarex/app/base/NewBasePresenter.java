/*
 * Holds the screen a presenter drives and requires subclasses to push data to it through updateUI.
 */
package com.torlarex.app.base;

import android.content.Intent;

/**
 * 所有 Presenter 的父类，持有界面 V。
 */
public abstract class NewBasePresenter<V extends NewBaseIView> {

    private V view;

    public NewBasePresenter(V view) {
        this.view = view;
    }

    /**
     * 打开界面的 intent 由子类自己读取
     */
    public NewBasePresenter(V view, Intent intent) {
        // Ignores the intent and only stores the view.
        this(view);
    }

    public V getView() {
        return view;
    }

    /**
     * 把当前数据刷新到界面
     */
    public abstract void updateUI();
}
