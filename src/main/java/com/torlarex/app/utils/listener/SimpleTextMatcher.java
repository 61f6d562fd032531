/*
 * Adapts TextWatcher to a single callback that receives the edited text after each change; the
 * other two TextWatcher methods do nothing.
 */
package com.torlarex.app.utils.listener;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that only reports the new text after each change.
 */
public class SimpleTextMatcher implements TextWatcher {

    private final TextChange textChange;

    /**
     * The constructor is private, so instances come only from create.
     */
    private SimpleTextMatcher(TextChange textChange) {
        this.textChange = textChange;
    }

    public static TextWatcher create(TextChange textChange) {
        return new SimpleTextMatcher(textChange);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null callback is allowed; changes are then ignored.
        if (textChange != null) {
            textChange.onTextChange(s);
        }
    }

    public interface TextChange {
        void onTextChange(CharSequence s);
    }
}
