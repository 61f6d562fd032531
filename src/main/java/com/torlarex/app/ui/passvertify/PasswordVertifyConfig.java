/*
 * Carries the OnConfirmCallback from the screen that opens password verification to
 * PasswordVertifyActivity.
 */
package com.torlarex.app.ui.passvertify;

import com.torlarex.base_lib.model.general.DoObject;

public class PasswordVertifyConfig extends DoObject
{
    private OnConfirmCallback onConfirmCallback;

    public OnConfirmCallback getOnConfirmCallback()
    {
        return onConfirmCallback;
    }

    public void setOnConfirmCallback(OnConfirmCallback onConfirmCallback)
    {
        this.onConfirmCallback = onConfirmCallback;
    }

    /**
     * Every config reports the same fixed id, "0".
     */
    @Override
    public String getId()
    {
        return "0";
    }
}
