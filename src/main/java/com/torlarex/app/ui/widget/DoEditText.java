/*
 * Wraps an inflated layout holding a title label, a text field, an eye toggle, a divider and a
 * delete icon in one compound view, with setters that configure each piece. Both constructors
 * inflate the layout first, so the child view fields are set before any public method touches
 * them. Password masking is tracked in passwordVisable: toPasswordMode starts the field masked and
 * resets the flag, and each eye tap flips the flag, the input type and the eye icon together.
 * Clearing through the delete icon and the IME send action are wired only when deleteEnable and
 * setOnImeAction are called.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.base_lib.utils.DensityUtil;

public class DoEditText extends FrameLayout {

    private ImageView ivDelete;

    public DoEditText(Context context) {
        super(context);
        init();
    }

    public DoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditText getEditText(){
        return etInput;
    }

    public TextView tvTitle;
    public EditText etInput;
    public ImageView ivEye;
    public ImageView ivDivide;
    /**
     * False means the field is masked; the eye handler reads it to decide which way to switch, so
     * it has to stay in step with the input type that toPasswordMode sets.
     */
    private boolean passwordVisable = false;


    private void init() {
        // Inflating with this as root attaches the layout's views under this FrameLayout, which is
        // why the findViewById calls on this view find them next.
        inflate(getContext(), R.layout.widget_do_edittext, this);
        tvTitle = (TextView) findViewById(R.id.tvName);
        etInput = (EditText) findViewById(R.id.etInput);
        ivEye = (ImageView) findViewById(R.id.ivEye);
        ivDivide = (ImageView) findViewById(R.id.ivDivide);
        ivDelete = (ImageView) findViewById(R.id.ivDelete);

        ivEye.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordVisable) {
                    passwordVisable = false;
                    // The password variation masks the characters.
                    etInput.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                    ivEye.setImageResource(R.mipmap.tiny_widget_edittext_password_hide);
                    // Puts the cursor at the end of the text after the type change; for a
                    // 6-character entry the selection becomes 6.
                    etInput.setSelection(etInput.getText().length());
                } else {
                    passwordVisable = true;
                    // The visible-password variation shows the text as typed.
                    etInput.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivEye.setImageResource(R.mipmap.tiny_widget_edittext_password_show);
                    etInput.setSelection(etInput.getText().length());
                }
            }
        });
    }

    /**
     * Only shows or hides the delete icon; a tap clears the field only after deleteEnable has
     * attached its click handler.
     */
    public void setDeleteVisivle(boolean visivle){
        ivDelete.setVisibility(visivle? VISIBLE:GONE);
    }

    public void deleteEnable() {

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                etInput.setText("");
            }
        });
    }

    public EditText getInput() {
        return etInput;
    }

    /**
     * Always applies the background_color resource to this whole compound view, not to the text
     * field.
     */
    public void setBackground(){
        this.setBackgroundColor(getResources().getColor(R.color.background_color));
    }
    public void showDivider(boolean show) {
        if (show) {
            ivDivide.setVisibility(VISIBLE);
        } else {
            ivDivide.setVisibility(GONE);
        }
    }

    /**
     * True shows the eye with the hide icon, masks the field and resets passwordVisable so the
     * next eye tap reveals the text; false hides the eye and leaves the text shown with the
     * visible-password variation, without touching the flag.
     */
    public void toPasswordMode(boolean to) {
        if (to) {
            ivEye.setVisibility(VISIBLE);
            etInput.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            ivEye.setImageResource(R.mipmap.tiny_widget_edittext_password_hide);
            passwordVisable = false;
        } else {
            ivEye.setVisibility(GONE);
            etInput.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }

    }

    public void setHint(String hint){
        etInput.setHint(hint);
    }

    /**
     * Replaces every input filter on the field with a single length filter, so input beyond
     * maxLength characters is cut off.
     */
    public void setmaxLength(int maxLength){
        InputFilter[] filters1 = {new InputFilter.LengthFilter(maxLength)};
        etInput.setFilters(filters1);
    }

    public String getText() {
        return etInput.getText().toString();
    }

    public void setTitle(String title) {
        // Title must be non-null because length() is called on it; an empty title hides the label
        // entirely.
        if (title.length()>0) {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(title);
        }else {
            tvTitle.setVisibility(GONE);
        }
    }

    public void setOnImeAction(String label,final View.OnClickListener listener){
        getEditText().setImeOptions(EditorInfo.IME_ACTION_SEND);
        getEditText().setImeActionLabel(label,EditorInfo.IME_ACTION_SEND);
        getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // A hardware Enter key produces both a down and an up event, so the listener runs
                // only on ACTION_DOWN or when the IME action comes with no key event, giving one
                // call per press; true consumes both events.
                if ((actionId == EditorInfo.IME_ACTION_SEND) ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 回车执行的动作
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        listener.onClick(null);
                    }
                    return true;
                }
                return false;
            }
        });
    }
    /**
     * Pads 8dp top and bottom and 16dp on the right, converted to pixels for the device density;
     * left padding is zero.
     */
    public void setEditTextPadding(){
        etInput.setPadding(0, DensityUtil.dip2px(8), DensityUtil.dip2px(16), DensityUtil.dip2px(8));
    }
}
