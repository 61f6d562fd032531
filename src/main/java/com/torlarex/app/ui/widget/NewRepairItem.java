/*
 * Fills a repair-order card from an Order. It shows the warranty label and icon, status, device,
 * issue, description and creation time, plus the customer or repairer name, an optional voice
 * clip, up to three image thumbnails and a stock-info button. init inflates the layout once and
 * caches its views. updateUI rewrites every part on each call, so one instance can be rebound to a
 * different order. A repaired/not-repaired badge is created lazily in addFlagRepaired and layered
 * over the inflated content, and enableJump decides whether tapping the card opens
 * OrderDetailActivity for the order.
 */
package com.torlarex.app.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.ui.detail.OrderDetailActivity;
import com.torlarex.app.ui.widget.voice.VoicePlay;
import com.torlarex.app.ui.widget.voice.VoicePlayLayout;
import com.torlarex.app.utils.ListnerFactory;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.general.Image;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.TimeUtil;
import com.torlarex.base_lib.widget.gallerypager.GalleryPagerDialog;
import com.torlarex.image_lib.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class NewRepairItem extends FrameLayout {
    private TextView tvState;
    private TextView tvDevice;
    private TextView tvName;
    private TextView tvDesc;
    private LinearLayout picLayout;
    private VoicePlayLayout voiceLayout;
    private TextView tvCreateTime;
    private TextView tvFetter;
    private TextView tvMorePic;
    private ImageView tvInfo;
    private TextView tvGuarantee;
    private ImageView ivGuarantee;
    private LinearLayout llGuarantee;
    private RelativeLayout svPic;
    private ImageView repairedFlag;
    private ImageView warranty;

    /**
     * Single player created in init and handed to voiceLayout; updateUI only swaps the clip it
     * plays, so the layout and player stay paired for the life of the view.
     */
    VoicePlay voicePlay;
    /**
     * Cached params for the person layout of tvDevice, built on the first switchPersonMode call
     * and reused afterwards.
     */
    private RelativeLayout.LayoutParams layoutParams;
    /**
     * Cached params for the enterprise layout, taken from tvDevice's own current params the first
     * time switchEnterpriseMode runs, so later calls reuse that same object.
     */
    private RelativeLayout.LayoutParams enterpriseLayoutParams;

    public NewRepairItem(Context context) {
        super(context);
        init();
    }

    public NewRepairItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Sets a 12dp bottom gap before inflating, then looks up each child view once; updateUI
     * dereferences these fields directly, so the layout must contain every id looked up here.
     */
    private void init() {
        setPadding(0, 0, 0, DensityUtil.dip2px(12));
        inflate(getContext(), R.layout.new_item_repair, this);

        tvName = (TextView) findViewById(R.id.tvName);
        tvState = (TextView) findViewById(R.id.tvState);
        tvDevice = (TextView) findViewById(R.id.tvDevice);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        voiceLayout = (VoicePlayLayout) findViewById(R.id.voiceLayout);
        picLayout = (LinearLayout) findViewById(R.id.picLayout);
        tvCreateTime = (TextView) findViewById(R.id.tvCreateTime);
        tvFetter = (TextView) findViewById(R.id.tvFetter);
        tvMorePic = (TextView) findViewById(R.id.more_pic);
        tvInfo = (ImageView) findViewById(R.id.info);
        warranty = (ImageView) findViewById(R.id.warranty);
        tvGuarantee = (TextView) findViewById(R.id.guarantee_text);
        ivGuarantee = (ImageView) findViewById(R.id.guarantee_img);
        llGuarantee = (LinearLayout) findViewById(R.id.guarantee_ll);
        svPic = (RelativeLayout) findViewById(R.id.svPic);

        voicePlay = new VoicePlay();
        voiceLayout.setVoicePlay(voicePlay);
    }

    /**
     * Rebinds every view from the order. The nested getters (getStatusDes, getSpu, getVoice,
     * getFettler or getCreator, getImageList) are dereferenced without null checks, so they must
     * return non-null values. With enableJump true the card gets 12dp bottom padding and a click
     * that opens the order detail; with false the padding is set to zero.
     */
    @SuppressLint("SetTextI18n")
    public void updateUI(final Order repair, boolean enableJump) {

        // Warranty type 1 selects the guarantee text and icon and shows the warranty mark; any
        // other value, including 0, selects the non-guarantee pair and hides the mark.
        if (repair.getWarrantyType() == 1) {
            tvGuarantee.setText(getResources().getString(R.string.type_guarantee));
            ivGuarantee.setImageResource(R.drawable.icon_type_warranty);
        } else {
            tvGuarantee.setText(getResources().getString(R.string.type_not_guarantee));
            ivGuarantee.setImageResource(R.drawable.icon_type_normal);
        }

        if (repair.getWarrantyType() == 1){
            warranty.setVisibility(VISIBLE);
        }else {
            warranty.setVisibility(GONE);
        }

        // Longer status texts get a smaller font: a description of 8 characters is drawn at 12sp,
        // one of 7 characters at 14sp.
        if (repair.getStatusDes().length() > 7) {
            tvState.setTextSize(12);
        } else {
            tvState.setTextSize(14);
        }

        tvState.setText(repair.getStatusDes());
        tvDevice.setText(repair.getSpu().getName());

        // An empty issue name and the fixed catch-all issue name both show the same fallback
        // label, so the catch-all value never appears as it is.
        if (TextUtils.isEmpty(repair.getIssueName()) || TextUtils.equals(repair.getIssueName(), "其他问题")) {
            tvName.setText("未知问题");
        } else {
            tvName.setText(repair.getIssueName());
        }

        // The description line is visible in both branches; an empty description is replaced by a
        // fixed placeholder inside the same format string.
        if (TextUtils.isEmpty(repair.getDescription())) {
            tvDesc.setVisibility(VISIBLE);
            tvDesc.setText(String.format(getResources().getString(R.string.repair_desc), "未填写内容"));
        } else {
            tvDesc.setVisibility(VISIBLE);
            tvDesc.setText(String.format(getResources().getString(R.string.repair_desc), repair.getDescription()));
        }

        tvCreateTime.setText("创建时间：" + TimeUtil.dateLongToDiyStr(repair.getCreatetime()));
        // Which person is shown depends on the signed-in account: an account flagged as fetter
        // sees the order's creator as the customer. Other accounts see the assigned repairer, and
        // the line is hidden when that name is blank.
        if (AccountManager.getUser().isFetter()) {
            tvFetter.setText("客户：" + repair.getCreator().getName());
        } else {
            if (StringUtil.isBlank(repair.getFettler().getName())) {
                tvFetter.setVisibility(GONE);
            } else {
                tvFetter.setVisibility(VISIBLE);
                tvFetter.setText("维修师傅：" + repair.getFettler().getName());
            }
        }
        // 播放反馈的音频
        if (!StringUtil.isBlank(repair.getVoice().getName())) {
            // The shared player is pointed at this order's clip; the voice layout is shown only
            // when the clip name is not blank.
            voiceLayout.setVisibility(View.VISIBLE);
            voicePlay.setVoice(repair.getVoice());
        } else {
            voiceLayout.setVisibility(View.GONE);
        }

        if (repair.getImageList().size() > 0) {
            // Clears thumbnails from a previous bind; without this, rebinding a reused card would
            // append more images.
            picLayout.removeAllViews();
            svPic.setVisibility(View.VISIBLE);
            picLayout.setVisibility(View.VISIBLE);
            // Holds the URLs of all images, not just the thumbnails, so the gallery can page
            // through every image.
            final List<String> picList = new ArrayList<>();
            for (Image img : repair.getImageList()) {
                picList.add(img.getImageUrl());
            }

            // Only the first three images get thumbnails: with five images, count is 3, the tags
            // are 0, 1 and 2, and the counter below shows 5.
            int count = Math.min(3, repair.getImageList().size());

            for (int i = 0; i < count; i++) {
                final Image image = repair.getImageList().get(i);
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageDisplayUtil.displaySquareSmall(iv, image.getImageUrl());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dip2px(104),
                        DensityUtil.dip2px(104));
                // The first thumbnail has no left margin and each later one gets 8dp, so spacing
                // appears only between images.
                if (picLayout.getChildCount() > 0) {
                    lp.leftMargin = DensityUtil.dip2px(8);
                }

                // The tag stores the index so the click handler can open the gallery at the tapped
                // image.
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
            // The counter shows the total image count and opens the gallery at index 3, the first
            // image without a thumbnail.
            if (repair.getImageList().size() > 3) {
                tvMorePic.setVisibility(View.VISIBLE);
                tvMorePic.setText(String.valueOf(repair.getImageList().size()));
                tvMorePic.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GalleryPagerDialog dialog = new GalleryPagerDialog(getContext());
                        dialog.zoomImageFromThumb(3, picList, picList);
                        dialog.show();
                    }
                });
            } else {
                tvMorePic.setVisibility(View.GONE);
            }
        } else {
            svPic.setVisibility(View.GONE);
            picLayout.setVisibility(View.GONE);
            tvMorePic.setVisibility(View.GONE);
        }

        // The stock-info button shows only when the stage type is not 3 and the ref type is 2;
        // tapping it opens stock info for the order's stock id.
        if (repair.getStageType() != 3 && repair.getRefType() == 2){
            tvInfo.setVisibility(VISIBLE);
            tvInfo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListnerFactory.gotoStockInfo(getContext(),repair.getStockId());
                }
            });

        }else {
            tvInfo.setVisibility(GONE);
        }

        // A status above 9 shows the badge. Otherwise the badge is hidden, and the null check
        // covers cards that never created one.
        if (repair.getStatus() > 9) {
            if (repairedFlag != null) repairedFlag.setVisibility(VISIBLE);
            addFlagRepaired(repair.getCompleteRepaired());
        } else {
            if (repairedFlag != null) repairedFlag.setVisibility(GONE);
        }

        if (enableJump) {
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(OrderDetailActivity.createIntent(getContext(), repair));
                }
            });

            setPadding(0, 0, 0, DensityUtil.dip2px(12));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = OrderDetailActivity.createIntent(getContext(), repair);
                    getContext().startActivity(intent);
                }
            });
        } else {
            setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Binds without the detail jump, which also sets the bottom padding to zero.
     */
    public void updateUI(Order repair) {
        updateUI(repair, false);
    }

    /**
     * Creates the badge on first use as an 80dp square pinned to the end edge of this FrameLayout.
     * Because it is added last, it draws above the inflated content. Later calls only switch its
     * image, with 1 giving the repaired image and any other value the not-repaired one.
     */
    private void addFlagRepaired(int completeRepaired) {
        if (repairedFlag == null) {
            repairedFlag = new ImageView(getContext());
            LayoutParams repairedFlagParams = new LayoutParams(
                    DensityUtil.dip2px(80), DensityUtil.dip2px(80),
                    Gravity.END);
            addView(repairedFlag, repairedFlagParams);
        }
        if (completeRepaired == 1) {
            //已修好
            repairedFlag.setImageResource(R.drawable.item_repaired);
        } else {
            //未修好
            repairedFlag.setImageResource(R.drawable.item_no_repaired);
        }
    }

    /**
     * Hides the guarantee row and the stock-info button, and gives tvDevice wrap-content params
     * centered vertically.
     */
    private void switchPersonMode() {
        llGuarantee.setVisibility(GONE);
        tvInfo.setVisibility(GONE);
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        tvDevice.setLayoutParams(layoutParams);
    }

    /**
     * Shows the guarantee row and the stock-info button, and adds vertical and horizontal
     * centering rules to tvDevice's params.
     */
    private void switchEnterpriseMode() {
        llGuarantee.setVisibility(VISIBLE);
        tvInfo.setVisibility(VISIBLE);
        if (enterpriseLayoutParams == null) {
            enterpriseLayoutParams = (RelativeLayout.LayoutParams) tvDevice.getLayoutParams();
            enterpriseLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            enterpriseLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        tvDevice.setLayoutParams(enterpriseLayoutParams);
    }
}
