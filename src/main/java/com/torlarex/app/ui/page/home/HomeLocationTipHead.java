/*
 * A header view that shows a location warning in a single TextView, ending with a coloured,
 * clickable action span that opens the matching system settings screen. Callers choose the message
 * by calling switchNoPermission or switchNoLocationService, and each call replaces the whole text.
 */
package com.torlarex.app.ui.page.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.base_lib.utils.SpannableStringUtils;

public class HomeLocationTipHead extends FrameLayout {

    private TextView tvNoLocationPermission;
    /**
     * Kept from the constructor so span clicks can start settings activities and resolve the tip
     * colour.
     */
    private Context mContext;
    public HomeLocationTipHead(Context context) {
        this(context,null);
    }

    public HomeLocationTipHead(Context context,AttributeSet attrs){
        super(context,attrs);
        this.mContext = context;
        init();
    }


    private void init(){
        inflate(getContext(), R.layout.item_location_tip_title,this);
        tvNoLocationPermission = findViewById(R.id.tvNoLocationPermission);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan built
        // in the switch methods.
        tvNoLocationPermission.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Used when location permission is missing: the span opens this app's details page in system
     * settings, addressed by a "package:" URI built from the package name, where permissions can
     * be granted.
     */
    public void switchNoPermission(){
        tvNoLocationPermission.setText(SpannableStringUtils
                .getBuilder("无法获取您的实时位置，这将影响您的派单优\n先级")
                .append("     前往打开")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.yellow_two))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:"+mContext.getPackageName()));
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Keeps the link in the same yellow as the foreground colour and turns off
                        // the default link underline.
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(mContext,R.color.yellow_two));
                        ds.setUnderlineText(false);
                    }
                }).create());
    }

    /**
     * Used when permission is present but the location service is off: the span opens the system
     * location source settings.
     */
    public void switchNoLocationService(){
        tvNoLocationPermission.setText(SpannableStringUtils
                .getBuilder("您没有打开GPS，这将影响您的派单优\n先级")
                .append("     前往打开")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.yellow_two))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // NEW_TASK lets the start succeed even when mContext is not an Activity
                        // context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(mContext,R.color.yellow_two));
                        ds.setUnderlineText(false);
                    }
                }).create());

    }



}
