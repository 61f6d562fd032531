/*
 * Chainable wrapper over ActionBarLayout that adds a title, back, customer-service and text
 * buttons, with most methods returning this. The last boolean passed to addOperateButton and
 * addTextButton picks the side: true places the button on the left and false on the right, as the
 * list lookups in addLeftText and addRightText show. Each customer-service button opens the
 * HxConfig service screen from the clicked view's Activity.
 */
package com.torlarex.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.utils.HxConfig;
import com.torlarex.base_lib.widget.ActionBarLayout;

public class KefuActionBar extends ActionBarLayout {

    public KefuActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KefuActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KefuActionBar(Context context) {
        super(context);
    }

    public KefuActionBar setTitle(String title) {
        setTittle(title);
        return this;
    }

    public KefuActionBar setTitle(String title, int color) {
        setTittle(title, color);
        return this;
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public KefuActionBar setDefaultBack() {
        addBackButton((Activity) getContext());
        return this;
    }


    /**
     * Uses the default back icon, and the next overload takes an icon resource. The listener must
     * be non-null, or a tap throws NullPointerException.
     */
    public KefuActionBar backButton(final View.OnClickListener listener) {
        addOperateButton(R.mipmap.new_order_back, new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        },true);
        return this;
    }

    public KefuActionBar backButton(final View.OnClickListener listener, int res) {
        addOperateButton(res, new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        },true);
        return this;
    }
    /**
     * Same as kefuButton(). kefuButton(int) below also sets the text color.
     */
    public KefuActionBar kefuDefaultButton() {
        addTextButton("客服", new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view's context is cast to Activity, so the bar must sit in an
                // Activity.
                HxConfig.gotoKefu((Activity) view.getContext());
            }
        },false);
        return this;
    }

    public KefuActionBar kefuButton() {
        addTextButton("客服", new OnClickListener() {
            @Override
            public void onClick(View view) {
                HxConfig.gotoKefu((Activity) view.getContext());
            }
        },false);
        return this;
    }

    public KefuActionBar kefuButton(int color) {
        addTextButton("客服",color, new OnClickListener() {
            @Override
            public void onClick(View view) {
                HxConfig.gotoKefu((Activity) view.getContext());
            }
        },false);
        return this;
    }

    public KefuActionBar otherButton(String text, final View.OnClickListener listener) {
        addTextButton(text,  new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        },false);
        return this;
    }

    /**
     * Adds a left text button with no listener and returns the first left button as a Button,
     * which is the new one only if no left button was added before.
     */
    public Button addLeftText(String leftText) {
        addTextButton(leftText, null,true);
        return getLeftView();
    }

    public TextView addLeftText(String leftText, int color) {
        addTextButton(leftText,  color ,null,true);
        // Also reads index 0, so an earlier left button would be returned instead of the new one.
        return (TextView)getLeftOperateButtonList().get(0);
    }

    public TextView addRightText(String rightText, final View.OnClickListener listener,int color) {
        addTextButton(rightText, color,new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
            }
        },false);
        // Returns the first right button. For example, after kefuButton() this returns the
        // customer-service button, not the new one.
        return (TextView)getRightOperateButtonList().get(0);
    }

    public KefuActionBar showActionBarDivider(boolean isShow) {
        showDivider(isShow);
        return this;
    }

    /**
     * Throws IndexOutOfBoundsException when no left button has been added.
     */
    public Button getLeftView() {
        return (Button) getLeftOperateButtonList().get(0);
    }


}
