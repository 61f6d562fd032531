/*
 * Pairs an integer tip type with its text, and reads blank text back as an empty string.
 */
package com.torlarex.base_lib.model.general;

import android.support.annotation.Nullable;

import com.torlarex.base_lib.utils.StringUtil;

public class Tip extends DoObject {
    private int    tipType;
    private String text;

    public int getTipType() {
        return tipType;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    @Nullable
    public String getText() {
        // Text that StringUtil.isBlank flags comes back as ""; any other text is returned
        // unchanged.
        return StringUtil.isBlank(text) ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
