/*
 * Lets the user type a free-text reason and submit it. createIntent puts a MagicConfig into
 * ConfigSession and onCreate takes it back out. The text watcher sorts each edit into the
 * reasonEmpty state and tints the submit button. Submit builds a Reason named after the text and
 * hands it to the config's confirm callback, or shows a toast for empty or over-long input. The
 * IView methods have empty bodies.
 */
package com.torlarex.app.ui.choosereason;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.choose.ConfigSession;
import com.torlarex.app.ui.choose.MagicConfig;
import com.torlarex.app.ui.widget.DoMutiLineEditText;
import com.torlarex.base_lib.model.main.Reason;
import com.torlarex.base_lib.utils.ToastUtil;
import com.torlarex.base_lib.widget.ActionBarLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.List;

public class CustomReasonActivity extends ParentActivity implements IView {

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("CustomReasonActivity");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CustomReasonActivity");
    }

    // 0: empty, 1: too long, 2: valid
    private int reasonEmpty = 0;
    private MagicConfig config;
    private ActionBarLayout actionbar;
    private DoMutiLineEditText etReason;

    public static Intent createIntent(Context context, MagicConfig magicConfig) {
        Intent intent = new Intent(context, CustomReasonActivity.class);
        ConfigSession.push(magicConfig);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_custom_reason);

        // This pop pairs with the push in createIntent; a recreated screen keeps the config it had
        // instead of popping again. With no config, submit does nothing at all.
        config = savedInstanceState == null ? ConfigSession.pop() : (MagicConfig) getLastCustomNonConfigurationInstance();
        actionbar = (ActionBarLayout) findViewById(R.id.actionbar);
        etReason = (DoMutiLineEditText) findViewById(R.id.et_reason);
        etReason.setHint(getResources().getString(R.string.hint_et_reason));
        // The same 40-character limit is checked in afterTextChanged and named in the toast.
        etReason.setMaxLength(40);
        etReason.getEditText().addTextChangedListener(textWatcher);
        actionbar.addBackButton(this);
        actionbar.setTittle("自定义理由");
        actionbar.addTextButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config != null) {
                    // Only state 2 submits. The activity does not finish itself here, so any
                    // closing is left to the callback.
                    if (reasonEmpty == 2) {
                        Reason reason = new Reason();
                        reason.setName(etReason.getText());
                        if (config.getOnConfirmCallback() != null) {
                            config.getOnConfirmCallback().onConfirm(getActivity(), null, reason);
                        }
                    } else {
                        if (reasonEmpty == 1) {
                            ToastUtil.showToast(CustomReasonActivity.this, "输入的理由不能超过40字");
                        } else {
                            ToastUtil.showToast(CustomReasonActivity.this, "理由不能空");
                        }
                    }
                }
            }
        }, false);
        // The button starts with the empty-state colour because the field starts empty.
        actionbar.setTextButtonColor(R.color.submit_null);
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return config;
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String string = s.toString();
            // Whitespace-only text counts as empty, for example "   " gives state 0. The length
            // test uses the untrimmed text, so 39 characters plus two spaces gives 41 and state 1.
            // State 1 leaves the button colour as it was.
            if (TextUtils.isEmpty(string.trim())) {
                actionbar.setTextButtonColor(R.color.submit_null);
                reasonEmpty = 0;
            } else {
                if (string.length() > 40) {
                    reasonEmpty = 1;
                } else {
                    actionbar.setTextButtonColor(R.color.gray_five);
                    reasonEmpty = 2;
                }
            }
        }
    };


    @Override
    public void updateUI(@NonNull MagicConfig config, @NonNull List<Reason> dataList, @NonNull LinkedHashMap<String, Reason> choosedMap) {

    }

    @Override
    public void setNoMoreData(boolean hasMore) {

    }

    @Override
    public void initWithConfig(@NonNull MagicConfig config) {

    }

    @Override
    public void setRetryHint(@Nullable String retryHint) {

    }

    @Override
    public void onPullRefreshComplete(boolean isRefresh) {

    }
}
