/*
 * Carries the OnConfirmCallback from the launching code to SmsVertifyActivity, which reads it back
 * from GSession.
 */
package com.torlarex.app.ui.smsveitify;

import com.torlarex.base_lib.model.general.DoObject;

public class SmsConfig extends DoObject {
    private OnConfirmCallback onConfirmCallback;

    public OnConfirmCallback getOnConfirmCallback() {
        return onConfirmCallback;
    }

    public void setOnConfirmCallback(OnConfirmCallback onConfirmCallback) {
        this.onConfirmCallback = onConfirmCallback;
    }

    @Override
    public String getId() {
        return "0";
    }
}
