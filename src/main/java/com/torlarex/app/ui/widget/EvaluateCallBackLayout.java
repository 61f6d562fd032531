/*
 * Shows one of three panels (a write panel with a report button, a show panel with text and
 * pictures, and a reject panel), chosen by setState. The updateUIWriterState, updateUIShowState
 * and updateUIRejectState methods fill the matching panel and can be called in any order, since
 * they only set text, listeners and images. In the show panel, updatePics and showPics turn an
 * image list into at most three tappable thumbnails plus a count label that opens a full gallery.
 */
package com.torlarex.app.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.ui.feedback.FeedbackActivity;
import com.torlarex.base_lib.model.general.Image;
import com.torlarex.base_lib.model.main.ReceiptDO;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.TimeUtil;
import com.torlarex.base_lib.widget.gallerypager.GalleryPagerDialog;
import com.torlarex.image_lib.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单评价返修回调相关布局,根据状态，显示不同展示
 */

public class EvaluateCallBackLayout extends FrameLayout {

    /**
     * The three values setState recognises; any other value changes nothing.
     */
    public static int WRITERREPORT=0;
    public static int SHOWRREPORT=1;
    public static int REJECTRREPORT=2;
    private int state;

    private TextView tvDesc;
    private TextView tvRejectDesc;
    private TextView tvWritedDesc;
    private TextView btnWriteReport;
    private LinearLayout writeState;
    private LinearLayout showState;
    private LinearLayout rejectState;
    private TextView tvMorePic;//更多图片
    private RelativeLayout svPic;
    private LinearLayout picLayout;
    public EvaluateCallBackLayout(@NonNull Context context) {
        this(context,null);
    }

    public EvaluateCallBackLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public EvaluateCallBackLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every lookup must follow the inflation, since the ids belong to the inflated layout.
     */
    private void init(){
        inflate(getContext(), R.layout.widget_evalyate_callback,this);
        tvDesc=(TextView)findViewById(R.id.tvDesc);
        tvRejectDesc=(TextView)findViewById(R.id.tvRejectDesc);
        tvWritedDesc=(TextView)findViewById(R.id.tvWritedDesc);
        btnWriteReport=(TextView)findViewById(R.id.btnWriteReport);
        writeState=(LinearLayout)findViewById(R.id.llWriteState);
        showState=(LinearLayout)findViewById(R.id.llShowState);
        rejectState=(LinearLayout)findViewById(R.id.llRejectState);
        tvMorePic = (TextView) findViewById(R.id.more_pic);
        svPic = (RelativeLayout) findViewById(R.id.svPic);
        picLayout = (LinearLayout) findViewById(R.id.picLayout);

    }
    /**
     * Each recognised state makes its own panel visible and hides the other two.
     */
    public void setState(int state){
        this.state=state;
        if(state==WRITERREPORT){
            setWriterReportState();
        }else if(state==SHOWRREPORT){
            setShowReportState();
        }else if(state==REJECTRREPORT){
            setRejectReportState();
        }
    }
    private void setWriterReportState(){
        writeState.setVisibility(View.VISIBLE);
        showState.setVisibility(View.GONE);
        rejectState.setVisibility(View.GONE);
    }

    private void setShowReportState(){
        showState.setVisibility(View.VISIBLE);
        rejectState.setVisibility(View.GONE);
        writeState.setVisibility(View.GONE);
    }

    private void setRejectReportState(){
        rejectState.setVisibility(View.VISIBLE);
        writeState.setVisibility(View.GONE);
        showState.setVisibility(View.GONE);
    }


    /**
     * The description is the evaluate_callback string filled with the time formatted by TimeUtil.
     * The button starts FeedbackActivity for a result with request code 1039, passing the id, time
     * and isPerson, so the hosting context must be an Activity or the cast throws.
     */
    public void updateUIWriterState(final Long time, final String id, final int isPerson){
        tvDesc.setText(String.format(getResources().getString(R.string.evaluate_callback),
                TimeUtil.dateLongToDiyStr(time)));
        btnWriteReport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)getContext())
                        .startActivityForResult(FeedbackActivity.createIntent(getContext()
                        ,id,time,isPerson),1039);
            }
        });
    }

    /**
     * Blank content hides the text line; the images are updated either way.
     */
    public void updateUIShowState(ReceiptDO receiptDO){
        if(StringUtil.isNotBlank(receiptDO.getContent())){
            tvWritedDesc.setVisibility(View.VISIBLE);
            tvWritedDesc.setText(receiptDO.getContent());
        }else{
            tvWritedDesc.setVisibility(View.GONE);
        }
        updatePics(receiptDO.getImgList());
    }
    /**
     * Uses the same format string and time conversion as the write panel, but writes into the
     * reject text.
     */
    public void updateUIRejectState(Long time){
        tvRejectDesc.setText(String.format(getResources().getString(R.string.evaluate_callback),
                TimeUtil.dateLongToDiyStr(time)));
    }
    /**
     * A null or empty list hides the frame, the thumbnail row and the count; otherwise showPics
     * rebuilds the thumbnails and shows the frame.
     */
    public void updatePics(List<Image> pics){
        if(pics!=null&&pics.size()>0){
            picLayout.setVisibility(VISIBLE);
            showPics(pics);
        }else{
            svPic.setVisibility(GONE);
            picLayout.setVisibility(GONE);
            tvMorePic.setVisibility(GONE);
        }
    }

    /**
     * 显示前3张图片，多余3张时显示更多查看
     */
    public void showPics(final List<Image> pics){
        if (pics.size() > 0) {
            // Clearing first makes repeated calls replace the thumbnails instead of adding to
            // them.
            picLayout.removeAllViews();
            svPic.setVisibility(View.VISIBLE);
            picLayout.setVisibility(VISIBLE);
            // The URL list covers every image, not only the thumbnails, so the gallery can page
            // through all of them.
            final List<String> picList = new ArrayList<>();
            for (Image img : pics) {
                picList.add(img.getImageUrl());
            }
            picLayout.getWidth();
            final int maxSize = 3;// 图片最多显示个数
            // For 5 images count is 3, so only indexes 0 to 2 get thumbnails.
            int count=Math.min(3,pics.size());
            for (int i = 0; i < count; i++) {
                // 显示3张，多余3张显示更多
                final Image image = pics.get(i );
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageDisplayUtil.displaySquareSmall(iv,image.getImageUrl());

                // Each thumbnail is a 95dp square converted to pixels.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(95),
                        DensityUtil.dip2px(95));

                // After the clear the child count equals i, so every thumbnail but the first gets
                // an 8dp left gap.
                if (picLayout.getChildCount() > 0) {
                    lp.leftMargin = DensityUtil.dip2px(8);
                }
                // The tag stores the index that the click listener reads back to open the gallery
                // at that image.
                iv.setTag(i);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GalleryPagerDialog dialog = new GalleryPagerDialog(getContext());
                        dialog.zoomImageFromThumb((Integer) v.getTag(), picList, picList);
                        dialog.show();
                    }
                });
                picLayout.addView(iv, lp);
            }
            // With more than three images the count label shows the total, such as "5", and opens
            // the gallery at index 3, the first image without a thumbnail.
            if (pics.size() > maxSize ) {
                tvMorePic.setVisibility(VISIBLE);
                tvMorePic.setText(String.valueOf(pics.size()));
                tvMorePic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GalleryPagerDialog dialog = new GalleryPagerDialog(getContext());
                        dialog.zoomImageFromThumb(3, picList, picList);
                        dialog.show();
                    }
                });
            } else {
                tvMorePic.setVisibility(GONE);
            }
        }else{
            // An empty list hides the same three views that updatePics hides.
            svPic.setVisibility(GONE);
            picLayout.setVisibility(GONE);
            tvMorePic.setVisibility(GONE);
        }
    }
}
