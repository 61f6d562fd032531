/*
 * Multi-line text field with a live counter shown as current length over a maximum. A text watcher
 * updates the counter on every change and colors it red when the length exceeds the maximum, grey
 * otherwise. setMaxLength both stores the limit the counter uses and installs a length filter on
 * the field. setOnImeAction maps the Send action and the Enter key to a caller's click listener.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.base_lib.utils.StringUtil;

public class DoMutiLineEditText extends FrameLayout {
    /**
     * Limit shown by the counter until setMaxLength is called; until then no length filter is
     * installed, so the text can pass 100 characters and turn the counter red.
     */
    private int maxLength = 100;

    public DoMutiLineEditText(Context context) {
        super(context);
        init();
    }

    public DoMutiLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public EditText etInput;

    public TextView tvCount;


    private void init() {
        inflate(getContext(), R.layout.widget_do_mutiline_edittext, this);
        etInput = (EditText) findViewById(R.id.etInput);
        tvCount = (TextView) findViewById(R.id.tvCount);
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every text change places the cursor right after the changed text, so edits made
                // in the middle of the text keep the cursor where the user is typing.
                etInput.setSelection(start + count);
                // For example, 12 characters with the default limit shows 12/100.
                tvCount.setText(s.length() + "/" + getMaxLength());
                if (s.length() > getMaxLength()) {
                    tvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.red));
                } else {
                    tvCount.setTextColor(ContextCompat.getColor(getContext(), R.color.grey1));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setEditBg(int color){
        etInput.setBackgroundColor(color);
    }
    public int getMaxLength() {
        return maxLength;
    }

    /**
     * Replaces all input filters with one length filter; the counter shows the new limit only at
     * the next text change.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        InputFilter[] filters1 = {new InputFilter.LengthFilter(maxLength)};
        etInput.setFilters(filters1);
    }

    public void setHint(String hint) {
        etInput.setHint(hint);
    }

    public String getText() {
        return etInput.getText().toString();
    }

    public void setText(String msg){
        // When StringUtil.isNotBlank rejects msg, the field keeps its current text, so this method
        // cannot be used to clear the field.
        if (StringUtil.isNotBlank(msg)){
            etInput.setText(msg);
        }
    }


    public EditText getEditText(){
        return etInput;
    }

    public void setOnImeAction(String label,final View.OnClickListener listener){
        getEditText().setImeOptions(EditorInfo.IME_ACTION_SEND);
        getEditText().setImeActionLabel(label,EditorInfo.IME_ACTION_SEND);
        getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_SEND) ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 回车执行的动作
                    listener.onClick(null);
                    return true;
                }
                return false;
            }
        });
    }
}
