/*
 * A reusable text-entry screen whose behaviour comes entirely from a TextFillConfig. createIntent
 * puts the config into the GSession session, and onCreate reads it back from there. onCreate then
 * sets up the editor and adds a submit button that checks the text length and hands the text to
 * the config's callback. Because the intent carries no extras, createIntent must be called before
 * the activity starts.
 */
package com.torlarex.app.ui.textfill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.mode.constant.GSession;
import com.torlarex.app.ui.widget.DoMutiLineEditText;
import com.torlarex.base_lib.widget.ActionBarLayout;

public class TextFillActivity extends ParentActivity implements IView {
    TextFillConfig config;
    private ActionBarLayout actionbar;
    private DoMutiLineEditText etInput;

    /**
     * The returned intent only targets this activity; the config reaches onCreate through the
     * session.
     */
    public static Intent createIntent(Context context, TextFillConfig config ) {
        Intent intent = new Intent(context, TextFillActivity.class);
        GSession.getSession().putTextFillConfig(config);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_textfill);

        actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
        etInput = (DoMutiLineEditText) findViewById(R.id.edittext);
        config = GSession.getSession().getTextFillConfig();


        etInput.setMaxLength(config.getMaxLength());
        // A line count of 1 makes the field single-line and hides the character counter; any other
        // count only sets the number of visible lines.
        if (config.getLineCount() == 1) {
            etInput.getEditText().setLines(config.getLineCount());
            etInput.getEditText().setSingleLine();
            etInput.tvCount.setVisibility(View.GONE);
        } else {
            etInput.getEditText().setLines(config.getLineCount());
        }
        etInput.setHint(config.getHint());
        etInput.getEditText().setText(config.getOriginText());
        // This places the cursor after the prefilled text, so getOriginText must not be null here.
        etInput.getEditText().setSelection(config.getOriginText().length());



        actionbar.addBackButton(this);
        actionbar.setTittle(config.getTitle());
        actionbar.addTextButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both bounds are inclusive: with min 2 and max 10, lengths 2 to 10 pass, while 1
                // or 11 shows the toast. The activity is not finished here, so closing it is left
                // to the callback.
                if (etInput.getText().length() < config.getMinLength() || etInput.getText().length() > config.getMaxLength()) {
                    showToast("字数需在" + config.getMinLength() + "到" + config.getMaxLength() + "之间");
                } else {
                    config.getOnConfirmCallback().onConfirm(TextFillActivity.this, etInput.getText());
                }
            }
        }, false);
    }
}
