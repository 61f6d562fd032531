/*
 * Receives the edited text after the text-fill screen's length check passes.
 */
package com.torlarex.app.ui.textfill;

//完成编辑的回调
public interface OnConfirmCallback {
    void onConfirm(IView view, String text);
}
