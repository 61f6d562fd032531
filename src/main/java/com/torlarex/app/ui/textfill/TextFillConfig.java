/*
 * Holds the settings for a text-entry screen: the texts, the length range, the line count and the
 * confirm callback. All are given once to the constructor and only read afterwards. No values are
 * checked, so nulls or a minimum above the maximum pass through unchanged.
 */
package com.torlarex.app.ui.textfill;

/**
 * 文字填写界面的配置：标题、提示、原文字、字数范围、行数和提交回调
 */
public class TextFillConfig {
    private String title;
    private String hint;
    private String originText;
    private int maxLength;
    private int minLength;
    private int lineCount;
    private OnConfirmCallback onConfirmCallback;

    /**
     * minLength comes before maxLength here, the reverse of the field order; swapped int arguments
     * still compile.
     */
    public TextFillConfig(String title, String hint, String originText, int minLength, int maxLength,
                          int lineCount, OnConfirmCallback onConfirmCallback) {
        this.title = title;
        this.hint = hint;
        this.originText = originText;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.lineCount = lineCount;
        this.onConfirmCallback = onConfirmCallback;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public String getOriginText() {
        return originText;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getLineCount() {
        return lineCount;
    }

    public OnConfirmCallback getOnConfirmCallback() {
        return onConfirmCallback;
    }
}
