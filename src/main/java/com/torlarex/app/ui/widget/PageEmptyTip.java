/*
 * Holds several full-page placeholder panels: search prompt, no messages, no orders, no network,
 * stopped orders and penalty notice. At most one is shown at a time. Each show method first calls
 * hintAll to hide the six switchable panels and then makes its own panel visible, so the methods
 * can be called in any order.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torlarex.app.R;
import com.torlarex.app.utils.ListnerFactory;

public class PageEmptyTip extends FrameLayout {
    @BindView(R.id.fl_home_page_search_order)
    LinearLayout flHomePageSearchOrder;
    @BindView(R.id.fl_no_message)
    LinearLayout flNoMessage;
    @BindView(R.id.fl_no_order)
    LinearLayout flNoOrder;
    @BindView(R.id.tv_no_network_check)
    TextView tvNoNetworkCheck;
    @BindView(R.id.fl_no_network)
    LinearLayout flNoNetwork;
    @BindView(R.id.fl_stop_order)
    LinearLayout flStopOrder;
    @BindView(R.id.container)
    FrameLayout container;
    public TextView tipBig;
    public TextView tipSmall;
    @BindView(R.id.ll_punishing)
    LinearLayout llpunishing;
    @BindView(R.id.tv_punish_deadline)
    TextView tv_punish_deadline;
    @BindView(R.id.tv_learn_rule)
    TextView tv_learn_rule;
    @BindView(R.id.tv_patch_rule)
    TextView tv_patch_rule;
    @BindView(R.id.ll_punish_rule)
    LinearLayout punishRule;

    public PageEmptyTip(Context context) {
        this(context, null);
    }

    public PageEmptyTip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageEmptyTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflation must come before bind, because bind looks up the views inside the inflated
        // layout.
        inflate(getContext(), R.layout.page_empty_tip, this);
        ButterKnife.bind(this);
        // setFlags replaces the whole flag set rather than adding to it. That is why anti-aliasing
        // is turned back on for the patch rule link afterwards.
        tvNoNetworkCheck.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_patch_rule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_patch_rule.getPaint().setAntiAlias(true);
        tv_patch_rule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ListnerFactory.gotoPatchRule(getContext());
            }
        });
    }

    public void showNoNetwork() {
        hintAll();
        flNoNetwork.setVisibility(VISIBLE);
    }

    public void showNoMessage() {
        hintAll();
        flNoMessage.setVisibility(VISIBLE);

    }

    public void showNoOrder() {
        hintAll();
        flNoOrder.setVisibility(VISIBLE);
    }

    public void showSearchOrder() {
        hintAll();
        flHomePageSearchOrder.setVisibility(VISIBLE);
    }

    public void showStopOrder() {
        hintAll();
        flStopOrder.setVisibility(VISIBLE);
    }

    /**
     * Hides the six switchable panels. container and the punish rule block keep whatever
     * visibility the layout gave them.
     */
    public void hintAll() {
        flHomePageSearchOrder.setVisibility(GONE);
        flNoMessage.setVisibility(GONE);
        flNoOrder.setVisibility(GONE);
        flNoNetwork.setVisibility(GONE);
        flStopOrder.setVisibility(GONE);
        llpunishing.setVisibility(GONE);
    }

    /**
     * The deadline text is shown as given. The click listener on the learn-rule link is set again
     * on each call, replacing the previous one.
     */
    public void showPunish(String deadline) {
        hintAll();
        llpunishing.setVisibility(VISIBLE);
        tv_punish_deadline.setText(deadline);
        tv_learn_rule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ListnerFactory.gotoPunishRule(getContext());
            }
        });
    }
}
