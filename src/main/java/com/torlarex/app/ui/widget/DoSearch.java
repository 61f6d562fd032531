/*
 * Search bar built from an inflated layout with a text field, a confirm button and an optional
 * cancel icon. setConfig sets the hint and button text and gives the same click listener to the
 * button and, when asked, to the cancel icon, so that listener has to tell the two apart by the
 * view it receives. getSearchKey reads the field's current text.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.app.R;

public class DoSearch extends FrameLayout {


    public DoSearch(Context context) {
        super(context);
        init();
    }
    public DoSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private ImageView ivIcon;
    private EditText etInput;
    private TextView btSearch;
    private ImageView ivDelete;
    private ImageView cancelSearch;

    public EditText getEditText(){
        return etInput;
    }
    public String getSearchKey(){
        return etInput.getText().toString();
    }

    private void init() {
        inflate(getContext(), R.layout.widget_do_search, this);
        ivIcon=(ImageView)findViewById(R.id.ivIcon);
        etInput=(EditText)findViewById(R.id.etInput);
        btSearch=(TextView) findViewById(R.id.btSearch);
        cancelSearch = (ImageView) findViewById(R.id.cancelSearch);
    }

    public void setConfig(@Nullable String hint, @Nullable String confirmText, @Nullable OnClickListener listener) {
        etInput.setHint(hint);
        btSearch.setText(confirmText);
        btSearch.setOnClickListener(listener);
    }

    /**
     * With isShowCancel false, the cancel icon's visibility and click handler are left as they
     * were, so settings from an earlier call remain.
     */
    public void setConfig(boolean isShowCancel,@Nullable String hint, @Nullable String confirmText, @Nullable OnClickListener listener) {
        etInput.setHint(hint);
        btSearch.setText(confirmText);
        btSearch.setOnClickListener(listener);
        if (isShowCancel){
            cancelSearch.setVisibility(VISIBLE);
            cancelSearch.setOnClickListener(listener);
        }
    }

    public ImageView getCancelSearch() {
        return cancelSearch;
    }
}
