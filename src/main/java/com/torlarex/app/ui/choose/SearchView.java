/*
 * Compound search box inflated from a layout, with its search button hidden. The owner listens to
 * typing through addTextChangedListener, and the clear icon shows only while the field has text.
 * Tapping the icon empties the field, which fires both the Rx text stream and the owner's
 * watchers. The Rx subscription lasts as long as the view, so the owner calls unsubscribed when
 * its screen is destroyed.
 */
package com.torlarex.app.ui.choose;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.torlarex.app.R;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 选择界面顶部的搜索框。输入即搜索(由外部的 TextWatcher 处理)，有内容时显示清除按钮。
 */
public class SearchView extends FrameLayout {
    private EditText etInput;
    private ImageView cancelSearch;
    private Subscription subscription;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.widget_do_search, this);
        etInput = (EditText) findViewById(R.id.etInput);
        cancelSearch = (ImageView) findViewById(R.id.cancelSearch);
        // 输入即搜索，不需要搜索按钮
        findViewById(R.id.btSearch).setVisibility(GONE);
        etInput.setHint("搜索");
        cancelSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also triggers the text watchers, so outside listeners see a
                // search for an empty string.
                etInput.setText("");
            }
        });
        // textChanges emits the current text as soon as it is subscribed, so the clear icon starts
        // hidden for an empty field.
        subscription = RxTextView.textChanges(etInput).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence text) {
                cancelSearch.setVisibility(text.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    public void addTextChangedListener(TextWatcher watcher) {
        etInput.addTextChangedListener(watcher);
    }

    public String getText() {
        return etInput.getText().toString();
    }

    /**
     * 界面销毁时释放输入监听
     */
    public void unsubscribed() {
        // Guarded so a second call does nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
