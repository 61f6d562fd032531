/*
 * Drives the profile screen. It loads the account's details, then its history-order count, and
 * pushes the merged User into PersonIView. It also uploads a new avatar image and records it on
 * the server. Loading is chained: a successful getUserInfo calls getHistoryOrderCount, whose
 * callbacks call updateUI and stop the loading indicator. The avatar path compresses the picked
 * file and uploads it through OssService off the main thread, then hands the returned file id to
 * runUpdateHead. The user field is the shared state that each request replaces or edits before the
 * view is refreshed.
 */
package com.torlarex.app.ui.page.person;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.torlarex.app.AppConfig;
import com.torlarex.app.oss.OssService;
import com.torlarex.app.oss.OssUtils;
import com.torlarex.app.oss.UploadToken;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.general.Image;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Detail;
import com.torlarex.base_lib.network.requst.ReqFac2List;
import com.torlarex.base_lib.network.requst.ReqFac2User;
import com.torlarex.base_lib.utils.BmpUtil;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.ToastUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PersonPresenter {

    private PersonIView personIView;
    private User user;
    /**
     * Last count parsed from the server; it is also copied into user, which is what the view
     * reads.
     */
    private int historyCount;
    /**
     * Bound to the looper of the thread that constructs the presenter; error() posts its work to
     * it.
     */
    private Handler handler = new Handler();

    private CompositeSubscription subscription = new CompositeSubscription();

    /**
     * Time of the last accepted getUserInfo call; starting at 0 lets the first call through.
     */
    private long lastWaitingTime = 0;

    public PersonPresenter(PersonIView view, User user) {
        this.personIView = view;
        this.user = user;
    }

    public User getUser() {
        return user;
    }

    public void updateUI() {
        personIView.updateUI(user);
    }

    public void getUserInfo() {
        // Throttle: a call within 1000 ms of the last accepted one only ends the pull-down
        // refresh. For example, with a call accepted at t=5000 ms, a call at 5600 is dropped and
        // one at 6100 runs; the stamp moves only when a call runs.
        if (System.currentTimeMillis() - lastWaitingTime < 1000) {
            personIView.onPullDownRefreshComplete();
            return;
        } else {
            lastWaitingTime = System.currentTimeMillis();
        }

        Network.excute(ReqFac2Detail.fettlerGet(AccountManager.getInstance().getUserId()),
                new Callback() {
                    @Override
                    public void onError(DoResponse response, String tip) {
                        ToastUtil.showToast(tip);
                    }

                    @Override
                    public void onSucc(DoResponse response, String tip) {
                        // Replaces the field with the parsed payload, with a new empty User as the
                        // fallback value.
                        user = JsonUtil.string2T(response.getDataString(), User.class, new User());
                        // Only when the loaded user is the logged-in account is it written to
                        // AccountManager, saved, then reloaded from storage.
                        if (TextUtils.equals(user.getId(), AccountManager.getInstance().getUserId())) {
                            AccountManager.getInstance().setUser(user);
                            AccountManager.saveToSP();
                            AccountManager.updateFromSP();
                        }
                        // The view is redrawn only from the count request's callbacks, so an error
                        // above leaves the screen without an updateUI call.
                        getHistoryOrderCount();
                    }

                    @Override
                    public void onAfter(DoResponse response, String tip) {
                        personIView.onPullDownRefreshComplete();
                    }
                });
    }

    public void getHistoryOrderCount() {
        Network.excute(
                ReqFac2List.getHistoryOrderListCount(),
                new Callback() {
                    @Override
                    public void onError(DoResponse response, String err) {
                        ToastUtil.showToast(err);
                        // Even when the count fails, the view is redrawn with the user loaded so
                        // far.
                        updateUI();
                    }

                    @Override
                    public void onSucc(DoResponse response, String tip) {
                        // The payload is parsed as a plain integer and set on user before
                        // updateUI, so the view shows it.
                        historyCount = Integer.parseInt(response.getData());
                        user.setHistoryCount(historyCount);
                        updateUI();
                    }

                    @Override
                    public void onAfter(DoResponse response, String tip) {
                        personIView.stopLoading();
                    }
                });
    }

    public void runUploadHead(String localPath) {

        personIView.showLoading("正在上传头像");
        // If compression throws, loading is stopped and no upload is made.
        String file = "";
        try {
            Bitmap bmp = BmpUtil.compressImageFromFile(localPath, BmpUtil.DefinationLevel.STANDARD);
            file = BmpUtil.compressBmpToFile(bmp, BmpUtil.DefinationLevel.STANDARD);
        } catch (Exception ex) {
            ex.printStackTrace();
            personIView.stopLoading();
            ToastUtil.showToast("上传图片失败");
            return;
        }
        // Copy held for the anonymous Func1, which may only capture an effectively final local.
        String finalFile = file;
        // Observable.just evaluates initOssService right away on the calling thread. Only the
        // flatMap upload runs on the io scheduler, and the result is delivered on the main thread.
        subscription.add(Observable.just(OssUtils.initOssService(AppConfig.AppContext))
                .flatMap(new Func1<com.torlarex.app.oss.OssService, Observable<com.torlarex.app.oss.OssService.UploadResponse>>() {
                    @Override
                    public Observable<com.torlarex.app.oss.OssService.UploadResponse> call(com.torlarex.app.oss.OssService ossService) {
                        return Observable.just(ossService.asyncPutImage(finalFile));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<com.torlarex.app.oss.OssService.UploadResponse>() {
                    @Override
                    public void call(OssService.UploadResponse uploadResponse) {
                        if (uploadResponse.isSucess()) {
                            // The uploaded file id becomes the new head value sent to the server.
                            runUpdateHead(uploadResponse.getFileId());
                        } else {
                            error("上传图片失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        error(throwable.toString());
                    }
                }));
    }


    public void runUpdateHead(String head) {

        // Replaces the upload's loading text; onAfter stops it.
        personIView.showLoading("正在更新头像");
        Network.excute(ReqFac2User.updateHead(user.getId(), head), new Callback() {
            @Override
            public void onError(DoResponse response, String err) {
                ToastUtil.showToast("更换头像失败");
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                ToastUtil.showToast("更换头像成功");
                // The response holds the stored image. It is parsed into an Image, with a new
                // Image as the fallback value, and set on user before the account is saved.
                user.setHead(JsonUtil.string2T(response.getData(), Image.class, new Image()));
                // Unlike getUserInfo, this makes no id check, and the account is saved without
                // being reloaded from storage.
                AccountManager.getInstance().setUser(user);
                AccountManager.saveToSP();
                updateUI();
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                personIView.stopLoading();
            }
        });
    }

    /**
     * Posted through the handler. It discards the cached upload token, then stops loading and
     * shows the message.
     */
    private void error(final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                UploadToken.getInstance().clearMemoryAndDiskCache();
                personIView.stopLoading();
                ToastUtil.showToast(error);
            }
        });
    }
}
