/*
 * Shows the QR code enlarged, with buttons to save it to the gallery or open the share dialog. It
 * reads the five extras that GrowProjectActivity sends under the same keys. It downloads the two
 * share images again on an io thread, and the share button works only once both have arrived.
 * Saving captures what the QR view currently draws rather than a downloaded file.
 */
package com.torlarex.app.ui.growproject;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.base_lib.utils.BmpUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.ToastUtil;
import com.torlarex.image_lib.ImageDisplayUtil;
import com.torlarex.image_lib.ProgressImageView2;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QrCodeActivity extends ParentActivity {


    private KefuActionBar actionbar;
    private Button btnSave;
    private Button btnShare;
    private ProgressImageView2 imgQrcode;
    private LinearLayout llShareAndSave;
    private RelativeLayout llQrcodeShare;
    private WxShareHelp wxShareHelp;
    private Bitmap shareToFriendBitmap;
    private Bitmap shareToCircleBitmap;
    private String recommenderUrl;
    private String recommenderShareUrl;
    private String wxOrginId;
    private String WxPage;
    private String WxImageUrl;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        initView();
        initData();
    }

    private void initView() {
        actionbar = (KefuActionBar) findViewById(R.id.actionbar);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnShare = (Button) findViewById(R.id.btn_share);
        imgQrcode = (ProgressImageView2) findViewById(R.id.img_qrcode_big);
        llQrcodeShare = (RelativeLayout) findViewById(R.id.ll_qrcode_share);
        llShareAndSave = (LinearLayout) findViewById(R.id.ll_share_and_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgQrcode != null) {
                    // The saved image is taken from the view as drawn, so it matches what is on
                    // screen; a null capture is reported as the code not yet being available.
                    Bitmap bitmap = BmpUtil.getBitmapOfView(imgQrcode);
                    if (bitmap == null) {
                        ToastUtil.showToast("没有获取到专属码，请稍后再试");
                    } else {
                        if (BmpUtil.saveImageToGallery(getActivity(), bitmap)) {
                            ToastUtil.showToast("保存成功");
                        } else {
                            ToastUtil.showToast("保存失败");
                        }
                    }
                }
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // wxShareHelp is set in initData, which runs inside onCreate before any click can
                // arrive, so this check passes in normal use.
                if (wxShareHelp != null) {
                    if (shareToCircleBitmap != null && shareToFriendBitmap != null) {
                        wxShareHelp.showShareDialog(shareToCircleBitmap, shareToFriendBitmap, wxOrginId, WxPage);
                    } else {
                        ToastUtil.showToast("没有获取到专属码，请稍后再试");
                    }
                }

            }
        });
    }

    private void initData() {
        actionbar.setTitle("我的专属码").backButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        wxShareHelp = new WxShareHelp(this);
        // Any missing extra yields null here.
        recommenderShareUrl = getIntent().getStringExtra("recommenderShareUrl");
        recommenderUrl = getIntent().getStringExtra("recommenderUrl");
        wxOrginId = getIntent().getStringExtra("wxOrginId");
        WxPage = getIntent().getStringExtra("WxPage");
        WxImageUrl = getIntent().getStringExtra("WxImageUrl");
        // Unlike the download checks below, this one only excludes null, so an empty or blank
        // string still reaches displaySquareProgressTransparent and matchWidth.
        if (recommenderUrl != null) {
            ImageDisplayUtil.displaySquareProgressTransparent(imgQrcode,recommenderUrl);
            ImageDisplayUtil.matchWidth(imgQrcode, llQrcodeShare);
        }
        // This bitmap is later passed as the first argument of showShareDialog, which makes it the
        // image sent to the timeline.
        if (StringUtil.isNotBlank(recommenderShareUrl)) {
            showLoading("加载图片");
            Observable.unsafeCreate(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    if (!subscriber.isUnsubscribed()) {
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
                            shareToCircleBitmap = bitmap;
                            stopLoading();
                        }
                    });
        }
        // This bitmap becomes the mini-program cover for the friend and group shares; each of the
        // two downloads stops the loading indicator once its own bitmap arrives.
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
}
