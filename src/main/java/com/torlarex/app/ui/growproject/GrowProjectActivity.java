/*
 * Shows the growth-plan screen: a QR code image, formatted intro text, four income and count
 * figures, and buttons to enlarge the code, share it, apply for material or open channel details.
 * Five link strings arrive as intent extras. The QR image is shown directly, while two share
 * images are downloaded on an io thread into shareToCircleBitmap and shareToFriendBitmap, which
 * WxShareHelp needs together. initView must run before initData because initData writes into the
 * views it finds. The presenter's request ends in updateUI, and onDestroy recycles whichever share
 * bitmaps were loaded.
 */
package com.torlarex.app.ui.growproject;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.app.utils.ListnerFactory;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.ToastUtil;
import com.torlarex.image_lib.ImageDisplayUtil;
import com.torlarex.image_lib.ProgressImageView2;

import java.util.Locale;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GrowProjectActivity extends ParentActivity implements View.OnClickListener, IView {

    ProgressImageView2 imgQrcode;
    TextView tvUniqueCode;
    Button btnCheckBig;
    Button btnShare;
    TextView tvIncomeChannel;
    TextView tvIncomePrior;
    TextView tvShareBenefit;
    TextView tvPriorityDispatch;
    TextView tvApplyPropagate;
    KefuActionBar actionbar;
    ImageView bannerGrowup;


    /**
     * Created in initData; its request result comes back through this activity's updateUI, since
     * the activity passes itself as the IView.
     */
    private gUProjectPresenter presenter;
    private WxShareHelp wxShareHelp;
    /**
     * Filled from intent extras in initData and passed on unchanged to QrCodeActivity; any of them
     * is null when absent.
     */
    private String recommenderUrl;
    private String recommenderShareUrl;
    private String wxOrginId;
    private String WxPage;
    private String WxImageUrl;

    /**
     * Each stays null until its download delivers, so every reader must allow for null.
     */
    private Bitmap shareToFriendBitmap;
    private Bitmap shareToCircleBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_growup_together);
        initView();
        initData();

    }

    private void initView() {
        imgQrcode = (ProgressImageView2) findViewById(R.id.img_qrcode);
        tvUniqueCode = (TextView) findViewById(R.id.tv_unique_code);
        btnCheckBig = (Button) findViewById(R.id.btn_check_big);
        btnShare = (Button) findViewById(R.id.btn_share);
        tvIncomeChannel = (TextView) findViewById(R.id.tv_income_channel);
        tvIncomePrior = (TextView) findViewById(R.id.tv_income_prior);
        tvShareBenefit = (TextView) findViewById(R.id.tv_share_benefit);
        tvPriorityDispatch = (TextView) findViewById(R.id.tv_priority_dispatch);
        tvApplyPropagate = (TextView) findViewById(R.id.tv_apply_propagate);
        actionbar = (KefuActionBar) findViewById(R.id.actionbar);
        bannerGrowup = (ImageView) findViewById(R.id.banner_growup);
        imgQrcode.setOnClickListener(this);
        btnCheckBig.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        tvApplyPropagate.setOnClickListener(this);
        bannerGrowup.setOnClickListener(this);
    }

    private void initData() {
        // The string resource has two %s slots, and both are filled with HTML fragments that bold
        // the two rights, so the result must go through Html.fromHtml rather than plain setText.
        String content = String.format(getResources().getString(R.string.growup_together),
                "<font face=\"verdana\" color=#000 size=\"3\"><strong>优先派单权</strong></font>",
                "<font face=\"verdana\" color=#000 size=\"3\"><strong>分润权</strong></font>");
        // The flag overload of fromHtml exists only from API 24 (N); older devices use the
        // single-argument form, which uses the legacy mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvUniqueCode.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvUniqueCode.setText(Html.fromHtml(content));
        }
        presenter = new gUProjectPresenter(this);
        actionbar.setTitle("共同成长计划")
                .backButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        wxShareHelp = new WxShareHelp(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras all five fields stay null, and both click branches then stop at the blank
        // recommenderUrl check with a toast.
        if (bundle != null) {
            recommenderUrl = bundle.getString("recommenderUrl");
            recommenderShareUrl = bundle.getString("recommenderShareUrl");
            wxOrginId = bundle.getString("wxOrginId");
            WxPage = bundle.getString("WxPage");
            WxImageUrl = bundle.getString("WxImageUrl");
            if (StringUtil.isNotBlank(recommenderUrl)) {
                ImageDisplayUtil.displaySquareProgressTransparent(imgQrcode,recommenderUrl);
            }
            // Each download shows its own loading indicator and stops it in its own onNext, which
            // runs on the main thread because of observeOn.
            if (StringUtil.isNotBlank(recommenderShareUrl)) {
                showLoading("加载图片");
                Observable.unsafeCreate(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {
                        if (!subscriber.isUnsubscribed()) {
                            // downLoadImage runs on the io scheduler; whatever it returns is
                            // handed to the main thread as the bitmap.
                            subscriber.onNext(ImageDisplayUtil.downLoadImage(getActivity(), recommenderShareUrl));
                            subscriber.onCompleted();
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Bitmap>() {
                            @Override
                            public void call(Bitmap bitmap) {
                                // Assigned on the main thread, the same thread that reads it in
                                // onClick.
                                shareToCircleBitmap = bitmap;
                                stopLoading();
                            }
                        });
            }
            if (StringUtil.isNotBlank(WxImageUrl)) {
                showLoading("加载图片");
                Observable.unsafeCreate(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(ImageDisplayUtil.downLoadImage(getActivity(), WxImageUrl));
                            subscriber.onCompleted();
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Bitmap>() {
                            @Override
                            public void call(Bitmap bitmap) {
                                shareToFriendBitmap = bitmap;
                                stopLoading();
                            }
                        });
            }
        }
        // Runs whether or not extras were present; the figures come back through updateUI.
        presenter.getChannelIncome();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The QR image and the enlarge button share one branch: both forward all five extras
            // under the same keys initData read, so QrCodeActivity can load the same images again.
            case R.id.img_qrcode:
            case R.id.btn_check_big:
                if (StringUtil.isBlank(recommenderUrl)) {
                    ToastUtil.showToast("二维码获取失败,请联系客服");
                    return;
                }
                Intent intent = new Intent(getActivity(), QrCodeActivity.class);
                intent.putExtra("recommenderUrl", recommenderUrl);
                intent.putExtra("recommenderShareUrl", recommenderShareUrl);
                intent.putExtra("wxOrginId", wxOrginId);
                intent.putExtra("WxPage", WxPage);
                intent.putExtra("WxImageUrl", WxImageUrl);
                startActivity(intent);
                break;
            case R.id.btn_share:
                if (StringUtil.isBlank(recommenderUrl)) {
                    ToastUtil.showToast("二维码获取失败,请联系客服");
                    return;
                }
                // Sharing needs both bitmaps; if either download has not finished, or was never
                // started because its URL was blank, the user gets a toast instead of the dialog.
                if (wxShareHelp != null && shareToCircleBitmap != null && shareToFriendBitmap != null) {
                    wxShareHelp.showShareDialog(shareToCircleBitmap, shareToFriendBitmap, wxOrginId, WxPage);
                } else {
                    ToastUtil.showToast("二维码获取失败");
                }
                break;
            case R.id.tv_apply_propagate:
                ListnerFactory.gotoApplyMaterial(this);
                break;
            case R.id.banner_growup:
                ListnerFactory.gotoChannelDetail(this);
                break;
        }
    }

    @Override
    public void updateUI(PkgFettlerRecommend recommend) {
        if (recommend != null) {
            if (tvIncomeChannel != null)
                tvIncomeChannel.setText(String.format("%s元", recommend.getAmount()));
            if (tvIncomePrior != null)
                tvIncomePrior.setText(String.format(Locale.CHINESE, "%d次", recommend.getPriorityCount()));
            if (tvShareBenefit != null)
                tvShareBenefit.setText(String.format(Locale.CHINESE, "%d位", recommend.getRecommendUserCount()));
            if (tvPriorityDispatch != null)
                tvPriorityDispatch.setText(String.format(Locale.CHINESE, "%d位", recommend.getPriorityUserCount()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareToCircleBitmap != null) {
            shareToCircleBitmap.recycle();
        }
        if (shareToFriendBitmap != null) {
            shareToFriendBitmap.recycle();
        }
    }
}
