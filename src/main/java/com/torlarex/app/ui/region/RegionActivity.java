/*
 * Builds a screen listing the user's areas of responsibility. onCreate reads an address list, a
 * zone list and an int flag from the launching Intent, then fills the container LinearLayout with
 * one clickable row and a footer note. Tapping the row opens ShowArrayActivity with the address
 * list. Every child added here goes through addItem or getLayoutParams, so each is sized by
 * wrap-content with explicit pixel margins. Launch it through createIntent so the extras use the
 * keys this class reads back.
 */
package com.torlarex.app.ui.region;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.array.ShowArrayActivity;
import com.torlarex.app.ui.widget.DoCombine;
import com.torlarex.app.ui.widget.WidgetFactory;
import com.torlarex.base_lib.widget.ActionBarLayout;

import java.util.ArrayList;

public class RegionActivity extends ParentActivity {

    private static final String PARAMS_ADDRESSES = "addresses";
    private static final String PARAMS_ZONES = "zones";
    private static final String ENABLE_ZONE = "enablezone";

    private LinearLayout container;
    private ArrayList<String> addresses;
    private ArrayList<String> zones;
    private int enable;

    /**
     * Stores the three values under the same keys onCreate reads. A missing enable extra comes
     * back as -1.
     */
    public static Intent createIntent(Context context, ArrayList<String> addresses, ArrayList<String> zones, int enable) {
        Intent intent = new Intent(context, RegionActivity.class);
        intent.putExtra(PARAMS_ADDRESSES, addresses);
        intent.putExtra(PARAMS_ZONES, zones);
        intent.putExtra(ENABLE_ZONE, enable);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region);
        container = findViewById(R.id.container);
        ActionBarLayout actionBarLayout = findViewById(R.id.actionbar);

        // The lists are null if the screen was started without createIntent. The address list is
        // passed as it is to ShowArrayActivity when the row is tapped.
        addresses = getIntent().getStringArrayListExtra(PARAMS_ADDRESSES);
        zones = getIntent().getStringArrayListExtra(PARAMS_ZONES);
        enable = getIntent().getIntExtra(ENABLE_ZONE, -1);
        actionBarLayout.addBackButton(this);
        actionBarLayout.setTittle("负责区域");
        addItem("国家行政区域", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ShowArrayActivity.createIntent(getActivity(), addresses, "国家行政区域", "你没有负责的国家行政区域"));
            }
        });

        TextView textView = WidgetFactory.createTextView(getActivity(), "如果负责区域有误，请联系企业管理员",
                -1, 0);
        // Margins are converted from dp here because getLayoutParams takes raw pixels: 16dp on the
        // left and 8dp above and below.
        textView.setLayoutParams(getLayoutParams(dp2px(16), dp2px(8), 0, dp2px(8)));
        container.addView(textView);
    }

    /**
     * Appends one row with an arrow and a bottom divider. A margingTop of 0, as onCreate uses,
     * keeps DoCombine's default layout parameters; any other value is read as dp and becomes the
     * top margin.
     */
    private void addItem(String title, int margingTop, View.OnClickListener onClickListener) {
        DoCombine doCombine = new DoCombine(this);
        doCombine.showArrow(true);
        doCombine.showDivideBottom(true);
        doCombine.setTitle(title);
        doCombine.setOnClickListener(onClickListener);
        if (margingTop != 0) {
            doCombine.setLayoutParams(getLayoutParams(0, dp2px(margingTop), 0, 0));
        }
        container.addView(doCombine);
    }

    private LinearLayout.LayoutParams getLayoutParams(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        return params;
    }
}
