/*
 * A base for business helpers that keeps the view they act for and an optional ExtendCallback; the
 * one-argument constructor leaves callback null, so getCallback then returns null.
 */
package com.torlarex.app.ui;

import com.torlarex.app.base.NewBaseIView;

public class BaseBizz {
    protected NewBaseIView iview;
    protected ExtendCallback callback;

    public BaseBizz(NewBaseIView iview) {
        this.iview = iview;
    }

    public BaseBizz(NewBaseIView iview, ExtendCallback callback) {
        this.iview = iview;
        this.callback = callback;
    }

    public NewBaseIView getView() {
        return this.iview;
    }

    public ExtendCallback getCallback() {
        return callback;
    }
}
