/*
 * Action run once the current password is confirmed, given the screen and user id.
 */
package com.torlarex.app.ui.passvertify;

public interface OnConfirmCallback
{
    void onConfirm(IView v, String userId);
}
