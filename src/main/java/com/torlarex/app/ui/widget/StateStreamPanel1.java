/*
 * Shows an order's progress as a five-stage step bar (take order, depart, repair, quote, complete)
 * above a list of its status history entries. updateUi maps the numeric order state to a stage
 * index for the bar and rebuilds the history rows from the given stream list. setMargin can later
 * realign the history and current-entry padding with the bar's circles.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.base_lib.model.enumtype.OrderOriginType;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.model.main.OrderStream;
import com.torlarex.base_lib.utils.DensityUtil;

import java.util.List;

/**
 * 状态流水面板
 */

public class StateStreamPanel1 extends FrameLayout {

    private StateView stateView;
    private StateStreamItem currentState;
    private LinearLayout openContainer;
    private TextView tvOpen;
    private ImageView ivOpen;
    private LinearLayout historyLayout;

    private List<OrderStream> stateList;

    public StateStreamPanel1(Context context) {
        super(context);
        init();
    }

    public StateStreamPanel1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_state_stream_panel2, this);
        stateView = (StateView) findViewById(R.id.stateView);
        currentState = (StateStreamItem) findViewById(R.id.currentState);
        // FIXME: 写死
        currentState.setPadding(DensityUtil.dip2px(22), 0, 0, 0);
        ivOpen = (ImageView) findViewById(R.id.ivOpen);
        historyLayout = (LinearLayout) findViewById(R.id.historyLayout);
        // The history list and the current entry both start with a fixed left indent of 22, which
        // setMargin can replace.
        historyLayout.setPadding(DensityUtil.dip2px(22), 0, 0, 0);

        openContainer = (LinearLayout) findViewById(R.id.openContainer);
        tvOpen = (TextView) findViewById(R.id.tvOpen);
        // The current-entry view starts hidden, and every branch of updateUi keeps it hidden.
        currentState.setVisibility(View.GONE);
        // updateUi selects stages by index 0 to 4 in this array, or passes -1.
        String[] status = {"接单", "出发", "维修", "报价", "完成"};
        stateView.setStates(status);
    }

    /**
     * 更新UI
     *
     * @param form      订单
     * @param nowState  当前状态
     * @param stateList 状态信息
     */
    public void updateUi(Order form, int nowState, List<OrderStream> stateList) {
        // Mapping: 0 gives -1, 4 gives 0, 5 gives 1, 6 to 8 give 2 and 9 gives 3; for example,
        // nowState 7 selects index 2.
        this.stateList = stateList;
        historyLayout.setVisibility(VISIBLE);
        // Each call resets the arrow rotation and shows the history, whatever an earlier call
        // left.
        ivOpen.setRotation(0);
        // A missing fettler is checked first, so it wins over any nowState, and it is the only
        // case that hides the arrow.
        if (form.getFettler() == null) {
            stateView.setVisibility(VISIBLE);
            stateView.setCurrentState(-1);
            currentState.setVisibility(View.GONE);
            ivOpen.setVisibility(View.GONE);

        } else if (nowState == 0) {
            stateView.setVisibility(VISIBLE);
            stateView.setCurrentState(-1);
            ivOpen.setVisibility(View.VISIBLE);
            currentState.setVisibility(View.GONE);
        } else if (nowState == 4) {
            stateView.setVisibility(VISIBLE);
            stateView.setCurrentState(0);
            currentState.setVisibility(View.GONE);
            ivOpen.setVisibility(View.VISIBLE);
        } else if (nowState == 5) {
            stateView.setVisibility(VISIBLE);
            stateView.setCurrentState(1);
            currentState.setVisibility(View.GONE);
            ivOpen.setVisibility(View.VISIBLE);
        } else if (nowState > 5 && nowState <= 8) {
            // 工作状态 维修中
            stateView.setVisibility(VISIBLE);
            stateView.setCurrentState(2);
            currentState.setVisibility(View.GONE);
            ivOpen.setVisibility(View.VISIBLE);
        } else if (nowState > 8 && nowState <= 9) {
            stateView.setVisibility(VISIBLE);
            stateView.setCurrentState(3);
            currentState.setVisibility(View.GONE);
            ivOpen.setVisibility(View.VISIBLE);
        } else if (nowState > 9) {
            // Above 9, personal orders show index 3 at state 10 and index 4 beyond it; other order
            // types go straight to 4, so state 10 gives 4 there.
            if (form.getType() == OrderOriginType.PERSONAL_ORDER) {
                if (nowState == 10) {
                    stateView.setCurrentState(3);
                } else {
                    stateView.setCurrentState(4);
                }
                stateView.setVisibility(VISIBLE);
                currentState.setVisibility(View.GONE);
                ivOpen.setVisibility(VISIBLE);
            } else {
                // 非个人订单，没有付款状态
                stateView.setVisibility(VISIBLE);
                stateView.setCurrentState(4);
                currentState.setVisibility(View.GONE);
                ivOpen.setVisibility(View.VISIBLE);
            }

        } else {
            // The remaining states, 1 to 3 or negative, show -1.
            stateView.setVisibility(View.VISIBLE);
            stateView.setCurrentState(-1);
            currentState.setVisibility(View.GONE);
            ivOpen.setVisibility(View.VISIBLE);
        }
        // History rows are rebuilt on every call; a null or empty list leaves none.
        historyLayout.removeAllViews();
        if (stateList != null && stateList.size() > 0) {
            for (int i = 0; i < stateList.size(); i++) {
                OrderStream state = stateList.get(i);
                StateStreamItem item = new StateStreamItem(getContext());
                // The first entry is styled as the current one and also copied into currentState;
                // later entries get the past styling.
                if (i == 0) {
                    item.updateUI(state, true);
                    currentState.updateUI(state, true);
                } else {
                    item.updateUI(state, false);
                }
                historyLayout.addView(item);
            }
        }
    }

    /**
     * Aligns both paddings with stateView.circleMarLeft() passed through DensityUtil.dip2px.
     */
    public void setMargin() {
        currentState.setPadding(DensityUtil.dip2px(stateView.circleMarLeft()), 0, 0, 0);
        historyLayout.setPadding(DensityUtil.dip2px(stateView.circleMarLeft()), 0, 0, 0);
    }
}
