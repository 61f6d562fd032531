/*
 * Shows the profile of the user passed in the launching intent, as a round head image above a
 * column of rows for name, company, phone and password, and lets the user replace the head image.
 * Tapping the header opens an image chooser under request 1005; its result goes to a crop screen
 * under request 1011; the cropped file is compressed and uploaded on an IO thread by
 * runUploadHead; then runUpdateHead sends the returned file id to the server and saves the new
 * head into AccountManager. Every step after initData reads the shared user field, so initData
 * must have set it before any result arrives.
 */
package com.torlarex.app.ui.personinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torlarex.app.AppConfig;
import com.torlarex.app.R;
import com.torlarex.app.base.ParentActivity;
import com.torlarex.app.oss.OssService;
import com.torlarex.app.oss.OssUtils;
import com.torlarex.app.oss.UploadToken;
import com.torlarex.app.ui.imgchoose.ImgChooseActivity;
import com.torlarex.app.ui.imgcrop.ImgCropActivity;
import com.torlarex.app.ui.passchange.PassChangeActivity;
import com.torlarex.app.ui.widget.DoCombine;
import com.torlarex.app.ui.widget.KefuActionBar;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.general.Image;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2User;
import com.torlarex.base_lib.utils.BmpUtil;
import com.torlarex.base_lib.utils.DensityUtil;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.ToastUtil;
import com.torlarex.image_lib.ImageDisplayUtil;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class personInfoActivity extends ParentActivity {

    private KefuActionBar abar;
    private LinearLayout ll_person_info;
    /**
     * Stays null until initData reads it; runUpdateHead and both head displays dereference it.
     */
    private User user;//通过上个页面传递来的
    private ImageView ivhead;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);

        initView();
        initData();
    }

    /**
     * Same as the longer overload with isVersion passed as false.
     */
    private DoCombine addProfileItem(boolean showDividerTop, int iconResource, String title, String hint, int hintColor, int marginTop, boolean showArrow, View.OnClickListener listener) {
        return  addProfileItem(showDividerTop,iconResource, title, hint, hintColor, marginTop, showArrow, false, listener);
    }

    /**
     * Rows appear in the order of these calls because each is appended to ll_person_info at once;
     * the row is returned so a caller can change it later.
     */
    private DoCombine addProfileItem(boolean showDividerTop, int iconResource, String title, final String hint, int hintColor, int marginTop, boolean showArrow, boolean isVersion, View.OnClickListener listener) {
        DoCombine item = CreateDoCombine(showDividerTop, iconResource, title, hint, hintColor, marginTop, showArrow, isVersion, listener);
        ll_person_info.addView(item);
        return item;
    }

    @NonNull
    private DoCombine CreateDoCombine(boolean showDividerTop, int iconResource, String title, final String hint, int hintColor, int marginTop, boolean showArrow, boolean isVersion, View.OnClickListener listener) {
        DoCombine item = new DoCombine(this);

        item.setIcon(iconResource);//设置图标
        item.showArrow(showArrow);//设置箭头
        item.showDivide(showDividerTop);//设置顶部分割线
        item.showDivideBottom(true);//设置底部分割线
        item.setTitle(title);

        // A null hint becomes empty text, and a hintColor of -1 keeps the row's default tip colour
        // instead of a custom one.
        String tip = hint == null ? "" : hint;
        if (hintColor != -1) {
            item.setTip(tip, hintColor);
        } else {
            item.setTip(tip);
        }

        item.setOnClickListener(listener);

        // marginTop is given in dp and converted here, so 10 puts a 10dp gap above the row and 0
        // keeps it flush; only the top margin is ever set.
        item.setLayoutParams(getLayoutParams(0, DensityUtil.dip2px(marginTop), 0, 0));
        return item;
    }

    private LinearLayout.LayoutParams getLayoutParams(int left, int top, int right, int bottom) {
        // The margins passed in are already pixels; the row fills the width and is fixed at 50dp
        // high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(50f));
        layoutParams.setMargins(left, top, right, bottom);
        return layoutParams;
    }

    private void initView() {
        // Must run before initData, which uses abar, ll_person_info and ivhead found here.
        abar = (KefuActionBar) findViewById(R.id.actionbar);
        ll_person_info = (LinearLayout) findViewById(R.id.ll_person_info);
        ivhead=(ImageView)findViewById(R.id.iv_info_head);
        rl_header=(RelativeLayout)findViewById(R.id.rl_header);
        rl_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(getActivity(), ImgChooseActivity.class);
                // The chooser is asked for one image and to close itself; request 1005 is matched
                // in onActivityResult.
                it.putExtra("maxCount", 1);
                it.putExtra("title", "选择你的头像");
                it.putExtra("autoFinish", true);
                startActivityForResult(it, 1005);
            }
        });
    }

    private void initData() {
        abar.backButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back always reports RESULT_OK to the caller, even when nothing changed.
                finish(RESULT_OK);
            }
        }).setTitle("个人资料");
        if (getIntent()!=null){
            Serializable _user=getIntent().getSerializableExtra("user");
            // instanceof is false for a missing extra as well, so a null or wrong-typed "user"
            // shows a toast and closes the screen before any row is built.
            if (_user instanceof User){
                user= (User) _user;
            }else {
                ToastUtil.showToast("传值错误");
                finish();
                return;
            }
            if(user!=null){
                ImageDisplayUtil.displayRound(ivhead,user.getHead().getImageUrl());
            }
            //个人信息
            ll_person_info.removeAllViews();
            // Name, company and phone rows have no arrow and empty listeners, so they are display
            // only; a blank value shows "未知" instead. A 10dp top margin on the company and
            // password rows splits the list into groups.
            addProfileItem(false, 0, "名字", StringUtil.isNotBlank(user.getName()) ? user.getName() : "未知", -1, 0, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // getCompany() must return an object here, because its name is read directly.
            String company = user.getCompany().getName();
            addProfileItem(false, 0, "公司", StringUtil.isNotBlank(company) ? company : "未知", -1, 10, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            addProfileItem(false, 0, "手机号码", StringUtil.isNotBlank(user.getPhone()) ? user.getPhone() : "未知", -1, 0, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The password row shows fixed mask text rather than the real password, and is the
            // only row with a top divider, an arrow and a real action.
            addProfileItem(true, 0, "登录密码", "******", -1, 10, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = PassChangeActivity.createIntent(getActivity());
                    startActivity(intent);
                }
            });
        }

    }
    /**
     * The header area found in initView; a tap on it starts the head change flow.
     */
    RelativeLayout rl_header;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both requests.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1005: {
                List<String> ipathList = ImgChooseActivity.getResultPicList(data);

                // An empty pick only shows a toast; otherwise the first path goes to the crop
                // screen with the definition level the chooser reported, and the crop result comes
                // back as 1011.
                if (ipathList.size() == 0) {
                    ToastUtil.showToast("你没有选择图片");
                } else {
                    BmpUtil.DefinationLevel defination = ImgChooseActivity.getResultDefinationLevel(data);
                    Intent intent = ImgCropActivity.createIntent(getActivity(), true, defination, 1, 1, ipathList.get(0));
                    startActivityForResult(intent, 1011);
                }
                break;
            }
            case 1011:
                //图片裁减

                String headPath = ImgCropActivity.getResultPath(data);
                // A null crop path ends the flow silently, with no upload.
                if (headPath != null) {
                    runUploadHead(headPath);
                }
                break;
        }
    }
    /**
     * Compresses the cropped image at STANDARD level into a new file and uploads it. If
     * compression throws, the exception is printed, loading stops and no upload is made.
     */
    public void runUploadHead(String localPath){
        showLoading("正在上传头像");

        String file = "";
        try {
            Bitmap bmp = BmpUtil.compressImageFromFile(localPath, BmpUtil.DefinationLevel.STANDARD);
            file = BmpUtil.compressBmpToFile(bmp, BmpUtil.DefinationLevel.STANDARD);

        } catch (Exception e) {
            e.printStackTrace();
            stopLoading();
            ToastUtil.showToast("上传图片失败");
            return;
        }

        final String finalFile = file;
        // Observable.just evaluates its argument right away, so initOssService runs on the calling
        // thread; only the flatMap step, asyncPutImage, runs on the io scheduler, and the result
        // is delivered on the main thread.
        subscription.add(Observable.just(OssUtils.initOssService(AppConfig.AppContext))
                .flatMap(new Func1<OssService, Observable<OssService.UploadResponse>>() {
                    @Override
                    public Observable<OssService.UploadResponse> call(OssService ossService) {
                        return Observable.just(ossService.asyncPutImage(finalFile));
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OssService.UploadResponse>() {
                    @Override
                    public void call(OssService.UploadResponse uploadResponse) {
                        // On success the loading indicator is left up, because runUpdateHead
                        // replaces its text and stops it later; on failure error clears the upload
                        // token caches and stops loading.
                        if (uploadResponse.isSucess()) {
                            runUpdateHead(uploadResponse.getFileId());
                        } else {
                            error("上传图片失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A thrown error stops loading and toasts the throwable's text.
                        stopLoading();
                        ToastUtil.showToast(throwable.toString());
                    }
                }));
    }
    /**
     * Sends the user id and the uploaded file id to the server; onAfter stops loading in both
     * outcomes.
     */
    public void runUpdateHead(String head){
        showLoading("正在更新头像");
        Network.excute(ReqFac2User.updateHead(user.getId(), head), new Callback() {
            @Override
            public void onError(DoResponse response, String tip) {
                ToastUtil.showToast("更换头像失败");
            }

            @Override
            public void onSucc(DoResponse response, String tip) {
                ToastUtil.showToast("更换头像成功");
                // The response data is parsed into an Image, with a new Image passed to string2T
                // as well, and stored on user; the user is then put into AccountManager and
                // persisted with saveToSP before the head view is redrawn from it.
                user.setHead(JsonUtil.string2T(response.getData(),Image.class,new Image()));
                AccountManager.getInstance().setUser(user);
                AccountManager.saveToSP();
                ImageDisplayUtil.displayRound(ivhead,user.getHead().getImageUrl());
            }

            @Override
            public void onAfter(DoResponse response, String tip) {
                stopLoading();
            }
        });

    }

    private void error(String error) {


        // The Handler binds to the calling thread's looper; called from the main-thread
        // subscriber, the posted work runs on a later pass of the main loop.
        Handler handler = new Handler();

        final String _error = error;
        handler.post(new Runnable() {
            @Override
            public void run() {
                UploadToken.getInstance().clearMemoryAndDiskCache();
                stopLoading();
                ToastUtil.showToast(_error);

            }
        });
    }

}
