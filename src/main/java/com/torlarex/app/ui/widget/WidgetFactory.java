/*
 * Static helpers that build or configure common views with project defaults. The two
 * pull-to-refresh list helpers apply the same setup: no dividers, the background_color resource as
 * cache hint and background, scroll loading set by isMore, pull loading off, and a listener that
 * pauses image loading while the list scrolls or flings. The other helpers create text views, edit
 * texts and buttons whose color and size arguments treat small values such as 0, 1 or -1 as
 * markers, and what those markers mean differs from one method to the next.
 */
package com.torlarex.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.ui.widget.push2refresh.PullToRefreshListView;
import com.torlarex.image_lib.ImageDisplayUtil;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

public class WidgetFactory {

    public static PullToRefreshListView createPullToRefreshListView(Context ctx, boolean isMore) {
        PullToRefreshListView listview = new PullToRefreshListView(ctx);
        listview.getRefreshableView().setDivider(null);
        listview.getRefreshableView().setCacheColorHint(ContextCompat.getColor(ctx, R.color.background_color));
        listview.getRefreshableView().setBackgroundColor(ContextCompat.getColor(ctx, R.color.background_color));
        if (isMore) {
            listview.setScrollLoadEnabled(true);
        } else {
            listview.setScrollLoadEnabled(false);
        }
        listview.setPullLoadEnabled(false);

        //ListView滑动加载图片控制
        listview.addOnScrollListener(new PauseOnScrollListener(ImageDisplayUtil.getImageLoader(ctx), true, true));
        return listview;
    }

    /**
     * Applies the same setup as createPullToRefreshListView to a list that already exists, such as
     * one inflated from XML; calling it twice adds a second scroll listener.
     */
    public static void createHomePullToRefreshListView(PullToRefreshListView listview, Context ctx, boolean isMore) {

        listview.getRefreshableView().setDivider(null);
        listview.getRefreshableView().setCacheColorHint(ContextCompat.getColor(ctx, R.color.background_color));
        listview.getRefreshableView().setBackgroundColor(ContextCompat.getColor(ctx, R.color.background_color));
        if (isMore) {
            listview.setScrollLoadEnabled(true);
        } else {
            listview.setScrollLoadEnabled(false);
        }
        listview.setPullLoadEnabled(false);

        //ListView滑动加载图片控制
        listview.addOnScrollListener(new PauseOnScrollListener(ImageDisplayUtil.getImageLoader(ctx), true, true));

    }

    /**
     * 通用listview
     */
    public static PullToRefreshListView setDefaultPullToRefreshListView(PullToRefreshListView lv) {
        // Lighter setup than the two helpers above: scroll loading is always on, and no background
        // or image-pause listener is set; it returns the same instance for chaining.
        lv.setPullLoadEnabled(false);
        lv.setScrollLoadEnabled(true);
        lv.getRefreshableView().setDivider(null);
        lv.getRefreshableView().setCacheColorHint(ContextCompat.getColor(lv.getContext(), R.color.background_color));
        return lv;
    }

    /**
     * paletteColorId：-1不设置颜色，0为白色，1为黑色，其余按颜色值设置
     */
    public static TextView createTextView(Context context, CharSequence text, int paletteColorId, int dipSize) {
        TextView textView = new TextView(context);
        // Color.WHITE equals -1, so passing it as a color leaves the default text color instead of
        // white; 0 and 1 are likewise read as markers, not as ARGB values.
        if (paletteColorId != -1) {
            if (paletteColorId == 0) {
                textView.setTextColor(Color.WHITE);
            } else if (paletteColorId == 1) {
                textView.setTextColor(Color.BLACK);
            } else {
                textView.setTextColor(paletteColorId);
            }
        }
        if (dipSize != 0) {
            // The size is applied in sp, and 0 keeps the default.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, dipSize);
        }
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(text);
        return textView;
    }

    public static TextView setTextP1(Context context, TextView tv) {
        tv.setTextColor(ContextCompat.getColor(context, R.color.gray_five));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return tv;
    }

    public static ImageButton createTopButton(Context context, int imageRid, int flag, View.OnClickListener listner) {
        ImageButton imageButton = new ImageButton(context);
        imageButton.setImageResource(imageRid);
        // The flag is stored as the tag so that one listener shared by several buttons can tell
        // them apart with getTag.
        imageButton.setTag(flag);
        imageButton.setOnClickListener(listner);
        return imageButton;
    }

    public static EditText createEditText(Context context, String hintText, int paletteColorId, int dipSize) {
        EditText editText = new EditText(context);
        editText.setHint(hintText);
        // Unlike createTextView, 0 means black here and no value keeps the default color; -1 gives
        // white.
        if (paletteColorId == 0) {
            editText.setTextColor(Color.BLACK);
        } else {
            editText.setTextColor(paletteColorId);
        }

        if (dipSize != 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, dipSize);
        }
        return editText;
    }

    public static Button createButton(Context context, String text, int backgroundRes, int textColorRes, int dipSize) {

        Button button = new Button(context);
        button.setText(text);
        if (backgroundRes != 0) {
            button.setBackgroundResource(backgroundRes);
        }
        if (textColorRes != 0) {
            // textColorRes is a color resource id resolved through the context, not a color value;
            // 0 falls back to black.
            button.setTextColor(ContextCompat.getColor(context, textColorRes));
        } else {
            button.setTextColor(Color.BLACK);
        }
        if (dipSize != 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, dipSize);
        }
        return button;
    }

    public static Button createPicButton(Context context, int backgroundRes, View.OnClickListener listener) {
        Button button = new Button(context);
        // With no background resource only the text color is set, and a null listener leaves the
        // button without a click handler.
        if (backgroundRes != 0) {
            button.setBackgroundResource(backgroundRes);
        } else {
            button.setTextColor(Color.BLACK);
        }
        if (listener != null) {
            button.setOnClickListener(listener);
        }
        return button;
    }
}
