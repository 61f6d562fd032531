/*
 * Holds the state of one report submission: the order id and personal flag read from the intent,
 * the current image path list and the chosen quality level. runOrderFeedback uploads any images
 * through OssService on an io thread, then upload sends the description and the returned image
 * JSON to the server. With no images it goes straight to upload. getReceiptLabel loads preset
 * phrases for the view's label selector. Every result reaches the screen through the IView
 * callbacks.
 */
package com.torlarex.app.ui.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.torlarex.app.AppConfig;
import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.app.oss.OssService;
import com.torlarex.app.oss.OssUtils;
import com.torlarex.app.oss.UploadToken;
import com.torlarex.base_lib.model.enumtype.OrderOriginType;
import com.torlarex.base_lib.model.general.Tip;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2List;
import com.torlarex.base_lib.network.requst.ReqFac2Order;
import com.torlarex.base_lib.utils.BmpUtil;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Presenter extends NewBasePresenter<IView> {
    /**
     * setImageList replaces this list rather than merging into it. It starts empty, so a report
     * can be sent without images.
     */
    private List<String> imageList = new ArrayList<>();
    private BmpUtil.DefinationLevel definationLevel = BmpUtil.DefinationLevel.STANDARD;
    /**
     * Built on the thread that creates the presenter, which is the activity's onCreate, so error
     * posts its work back to that thread.
     */
    private Handler handler = new Handler();
    private String orderId;
    private List<String> labelList = new ArrayList<>();
    private int isPerson;

    public Presenter(IView iView, Intent intent) {
        super(iView, intent);
        try {
            orderId = intent.getStringExtra("orderId");
            isPerson = intent.getIntExtra("isPerson", 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so a missing or unreadable order id closes the screen even if
            // reading the extras threw; updateUI still runs afterwards and draws the empty image
            // list.
            if (StringUtil.isBlank(orderId)) {
                getView().finish();
            }
            updateUI();
        }
    }


    @Override
    public void updateUI() {
        getView().updateUI(imageList);
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setDefinationLevel(BmpUtil.DefinationLevel definationLevel) {
        this.definationLevel = definationLevel;
    }

    public void runOrderFeedback(final String desc) {
        getView().showLoading("正在提交", false);
        if (imageList.size() > 0) {
            // OssUtils.initOssService is evaluated right away on the caller's thread, because just
            // takes a ready value. Only the uploadMultiFile call inside flatMap runs on the io
            // scheduler, and the response is delivered on the main thread.
            getView().addSubscription(Observable.just(OssUtils.initOssService(AppConfig.AppContext))
                    .flatMap(new Func1<OssService, Observable<OssService.UploadResponse>>() {
                        @Override
                        public Observable<OssService.UploadResponse> call(OssService ossService) {
                            return Observable.just(ossService.uploadMultiFile(imageList));
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OssService.UploadResponse>() {
                        @Override
                        public void call(OssService.UploadResponse response) {
                            if (response.isSucess())
                                upload(response.getJsonArray(), desc);
                            else
                                error(response.getException().toString());
                        }
                    }));
        } else {
            upload(new JSONArray(), desc);
        }
    }

    private void upload(JSONArray imgArray, String desc) {
        // The request is only sent when every local image has an uploaded entry: three paths need
        // a three-element array. The no-image case passes because 0 equals 0.
        if (imageList.size() == imgArray.size()) {
            DoRequest request = ReqFac2Order.orderFeedback(orderId, desc, imgArray.toJSONString());
            Network.excute(request, new Callback() {

                @Override
                public void onError(DoResponse response, String tip) {
                    // For code 5009 the tip is parsed as a Tip, falling back to a new Tip; its
                    // text is shown and the screen closes. Other errors only show the tip and
                    // leave the screen open for another try.
                    if (response.getCode() == 5009) {
                        Tip t = JsonUtil.string2T(tip, Tip.class, new Tip());
                        assert t != null;
                        ToastUtil.showToast(t.getText());
                        getView().finish();
                    } else {
                        ToastUtil.showToast(tip);
                    }
                }

                @Override
                public void onSucc(DoResponse response, String tip) {
                    getView().finish(Activity.RESULT_OK);
                }

                @Override
                public void onAfter(DoResponse response, String tip) {
                    // Stops the loading indicator shown at the start of runOrderFeedback.
                    getView().stopLoading();
                }
            });
        } else {
            getView().stopLoading();
            getView().showToast("图片上传失败");
        }

    }

    private void error(final String error) {
        // Posted through the handler so the view calls run on the thread that created the
        // presenter. The cached upload token is cleared before the error is shown.
        handler.post(new Runnable() {
            @Override
            public void run() {
                UploadToken.getInstance().clearMemoryAndDiskCache();
                getView().stopLoading();
                getView().showToast(error);
            }
        });
    }

    public void getReceiptLabel() {
        getView().showLoading("");
        // Personal orders request label type 10, and all other orders request 9.
        Network.excute(ReqFac2List.getReceiptLabel(isPerson == OrderOriginType.PERSONAL_ORDER ? 10 : 9), new Callback() {

            @Override
            public void onError(DoResponse response, String tip) {
                ToastUtil.showToast(tip);
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                List<String> list = JsonUtil.string2List(response.getData(), String.class);
                // A null parse result adds nothing, but updateLabel is still called, so an empty
                // list keeps the selector hidden.
                if (list != null) {
                    labelList.addAll(list);
                }
                getView().updateLabel(labelList);
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                getView().stopLoading();
            }

        });
    }


}
