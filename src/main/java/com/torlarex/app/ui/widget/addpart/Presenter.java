/*
 * Submits a custom cost entry with optional photos. runOrderFeedback shows loading first. If
 * imageList has paths, it uploads them on an IO thread and continues on the main thread; if not,
 * it goes straight to upLoad with an empty array. upLoad sends the upload result array together
 * with the text fields. On success the parsed OrderBill is marked diy, pushed to SessionData, and
 * the view finishes with RESULT_OK. An upload failure goes through error, which clears the cached
 * upload token.
 */
package com.torlarex.app.ui.widget.addpart;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSONArray;
import com.torlarex.app.AppConfig;
import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.app.oss.OssService;
import com.torlarex.app.oss.OssUtils;
import com.torlarex.app.oss.UploadToken;
import com.torlarex.base_lib.model.general.Tip;
import com.torlarex.base_lib.model.main.OrderBill;
import com.torlarex.base_lib.model.main.SessionData;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Other;
import com.torlarex.base_lib.utils.BmpUtil;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Presenter extends NewBasePresenter<IView>
{

	private List<String>                 imageList       = new ArrayList<>();
	private BmpUtil.DefinationLevel definationLevel = BmpUtil.DefinationLevel.STANDARD;
	/**
	 * The handler is bound to the looper of the thread that constructs the presenter. error posts
	 * to it, so the cache clearing and the view calls run on that thread.
	 */
	private Handler                      handler         = new Handler();

	public Presenter(IView view){
		super(view);
		// Pushes the image list, empty at this point, to the view as soon as the presenter is
		// created.
		updateUI();
	}

	@Override
	public void updateUI(){
		getView().updateUI(imageList);
	}

	public void setImageList(List<String> imageList){
		// Keeps the caller's list itself, and runOrderFeedback reads whatever that list holds at
		// submit time.
		this.imageList = imageList;
	}

	public void setDefinationLevel(BmpUtil.DefinationLevel definationLevel){
		this.definationLevel = definationLevel;
	}

	public void runOrderFeedback(final String project, final String price, final String content){
		getView().showLoading("正在提交", false);
		if (imageList.size() > 0) {
			getView()
			.addSubscription(Observable.just(OssUtils.initOssService(AppConfig.AppContext)).flatMap(new Func1<OssService, Observable<OssService.UploadResponse>>()
			{
				@Override
				public Observable<OssService.UploadResponse> call(final OssService ossService){
					return Observable.just(ossService.uploadMultiFile(imageList));
				}
			}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<OssService.UploadResponse>()
			{
				@Override
				public void call(OssService.UploadResponse response){
					if (response.isSucess()){
						upLoad(response.getJsonArray(), project, price, content);
					} else {
						error( response.getException().toString());
					}
				}
			}));

		} else {
			upLoad(new JSONArray(), project, price, content);
		}

	}

	private void upLoad(JSONArray imgArray, String project, String price, String content){
		// The request is sent only when the upload returned one entry per selected image. With no
		// images, both sizes are 0, so it is sent.
		if (imageList.size() == imgArray.size()) {
			DoRequest request = ReqFac2Other.addDiyCost(project, price, content, imgArray.toJSONString());
			Network.excute(request, new Callback()
			{
				@Override
				public void onSucc(DoResponse response, String tip){
					OrderBill orderBill = JsonUtil.string2T(response.getData(), OrderBill.class, new OrderBill());
					orderBill.setDiy(1);
					SessionData.pushOrderBill(orderBill);
					getView().finish(Activity.RESULT_OK);
				}

				@Override
				public void onError(DoResponse response, String tip){
					// Code 5009 carries its tip as a JSON Tip, whose text is shown before the
					// screen closes without a result. Any other error only shows the tip.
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
				public void onAfter(DoResponse response, String tip){
					getView().stopLoading();
				}
			});
		}
	}

	private void error(final String error){
		handler.post(new Runnable()
		{
			@Override
			public void run(){
				UploadToken.getInstance().clearMemoryAndDiskCache();
				getView().stopLoading();
				getView().showToast(error);
			}
		});
	}

}
