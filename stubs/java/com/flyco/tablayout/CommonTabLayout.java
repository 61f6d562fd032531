// Stand-in for FlycoTabLayout's CommonTabLayout (not served by Maven Central; only an androidx fork is): a row
// of equal-width tabs built from CustomTabEntity (icon over title), the current one drawn with its selected
// icon and colour, each with an unread dot (MsgView). Tapping a tab selects it and calls the listener.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    /**
     * These are fixed colours, and the attrs passed to the constructor reach only LinearLayout.
     * The library instead reads the tab text colours from its tl_textSelectColor and
     * tl_textUnselectColor attributes.
     */
    static final int SELECT_COLOR = 0xFF333333;
    static final int UNSELECT_COLOR = 0xFF999999;
    private static final float MSG_LEFT_DP = 12;
    private static final float MSG_TOP_DP = 4;

    private final ArrayList<CustomTabEntity> tabs = new ArrayList<>();
    private int currentTab;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * A null list throws NullPointerException at addAll and an empty one leaves no tabs, whereas
     * the library throws IllegalStateException for either.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        tabs.clear();
        tabs.addAll(tabEntitys);
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            addView(createTab(i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    private View createTab(final int position) {
        Context context = getContext();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.addView(new ImageView(context));
        TextView title = new TextView(context);
        title.setText(tabs.get(position).getTabTitle());
        box.addView(title);
        FrameLayout tab = new FrameLayout(context);
        tab.addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        MsgView msg = new MsgView(context);
        msg.setVisibility(GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.leftMargin = dp(MSG_LEFT_DP);
        lp.topMargin = dp(MSG_TOP_DP);
        tab.addView(msg, lp);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean selected = i == currentTab;
            LinearLayout box = (LinearLayout) ((FrameLayout) getChildAt(i)).getChildAt(0);
            ImageView icon = (ImageView) box.getChildAt(0);
            int res = selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon();
            icon.setVisibility(res == 0 ? GONE : VISIBLE);
            if (res != 0) {
                icon.setImageResource(res);
            }
            ((TextView) box.getChildAt(1)).setTextColor(selected ? SELECT_COLOR : UNSELECT_COLOR);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    /** The unread view of a tab (the last tab for a position past the end), or null without tabs. */
    public MsgView getMsgView(int position) {
        if (getChildCount() == 0) {
            return null;
        }
        FrameLayout tab = (FrameLayout) getChildAt(Math.min(position, getChildCount() - 1));
        return (MsgView) tab.getChildAt(1);
    }

    /** Shows a plain red dot (no number) on a tab. */
    public void showDot(int position) {
        MsgView msg = getMsgView(position);
        if (msg != null) {
            msg.setText("");
            msg.setVisibility(VISIBLE);
            UnreadMsgUtils.setSize(msg, dp(8));
        }
    }

    public void hideMsg(int position) {
        MsgView msg = getMsgView(position);
        if (msg != null) {
            msg.setVisibility(GONE);
        }
    }

    /** Moves a tab's unread view right by leftPadding dp and up by bottomPadding dp from its default place. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgView msg = getMsgView(position);
        if (msg != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) msg.getLayoutParams();
            lp.leftMargin = dp(MSG_LEFT_DP + leftPadding);
            lp.topMargin = Math.max(0, dp(MSG_TOP_DP - bottomPadding));
            msg.setLayoutParams(lp);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
