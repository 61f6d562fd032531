/*
 * Decides where the app goes after launch. getAppConfig fetches the server config, saves it and
 * calls onResume only on success. onResume shows the start picture, then either routes at once or
 * shows the skip countdown the first time a picture URL is seen. runRouteRunnable waits on a
 * worker thread, then on the UI thread chooses the guide, a token login or the login screen. A
 * successful token login stores the account, starts a user-info refresh and goes to the main
 * screen without waiting for that refresh.
 */
package com.torlarex.app.ui.welcome;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.torlarex.app.AppConfig;
import com.torlarex.app.base.NewBasePresenter;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.manager.AppConfigManager;
import com.torlarex.base_lib.model.constants.SpKey;
import com.torlarex.base_lib.model.general.Account;
import com.torlarex.base_lib.model.main.User;
import com.torlarex.base_lib.network.Callback;
import com.torlarex.base_lib.network.DoResponse;
import com.torlarex.base_lib.network.Network;
import com.torlarex.base_lib.network.requst.ReqFac2Detail;
import com.torlarex.base_lib.network.requst.ReqFac2General;
import com.torlarex.base_lib.network.requst.ReqFac2User;
import com.torlarex.base_lib.utils.JsonUtil;
import com.torlarex.base_lib.utils.SpUtil;
import com.torlarex.base_lib.utils.StringUtil;
import com.torlarex.base_lib.utils.ThreadUtil;
import com.torlarex.base_lib.utils.ToastUtil;

public class Presenter extends NewBasePresenter<IView> {

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the presenter; the
	 * activity builds it in onCreate, so posted routing runs on the UI thread.
	 */
	private Handler handler = new Handler();

	public Presenter(IView loginView) {
		super(loginView);
	}

	@Override
	public void updateUI() {

	}

	public void onResume(boolean immediate) {
		String seenUrl = SpUtil.loadString(SpKey.STARTUP_PICTURE_SEEN_STRING);
		String nowUrl = AppConfigManager.getInstance().getStartPicUrl();

		if (nowUrl != null && nowUrl.length() != 0) {
			getView().showStartScreen(nowUrl);
		}

		// Example: if "a" was saved and the URL is still "a", routing starts now. If the URL is
		// "b", "b" is saved and the countdown is shown, and the next call with "b" routes
		// directly. A blank URL also routes directly.
		if (seenUrl.equals(nowUrl) || StringUtil.isBlank(nowUrl)) {
			getView().showSkipButton(false);
			runRouteRunnable(immediate);
		} else {
			SpUtil.saveString(SpKey.STARTUP_PICTURE_SEEN_STRING, nowUrl);
			getView().showSkipButton(true);
		}

	}

	/**
	 * The 1000 ms pause happens on a worker thread so the UI stays responsive; posting to the
	 * handler brings the decision back to the UI thread.
	 */
	public void runRouteRunnable(final boolean immediate){
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				if(!immediate){
					ThreadUtil.sleep(1000);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A missing value reads as -1, which sends the user to the guide whenever
						// GUIDE_VERSION is 0 or more.
						int guideVersionSeen = SpUtil.loadInt(SpKey.GUIDE_VERSION_SEEN, -1);
						if (guideVersionSeen < AppConfig.GUIDE_VERSION) {
							getView().gotoGuide();
						} else {
							if (!StringUtil.isBlank(AccountManager.getInstance().getToken())) {
								startTokenLogin();
							} else {
								getView().gotoLogin();
							}
						}
					}
				});
			}
		});

	}

	/**
	 * 获取后台的配置信息
	 */
	public void getAppConfig(final boolean isDirectEnterHome) {
		Network.excute(ReqFac2General.getAppConfig(1), new Callback() {
			@Override
			public void onSucc(DoResponse response, String tip) {
				Log.e("appconfig", response.toString());
				String data = response.getData();
				// Only success leads to onResume, and it runs after the save; an error only shows
				// a toast, and no routing happens.
				AppConfigManager.saveSP(data);
				onResume(isDirectEnterHome);
			}

			@Override
			public void onError(DoResponse response, String tip) {
				getView().showToast(tip);
			}

			@Override
			public void onAfter(DoResponse response, String tip) {

			}
		});
	}

	/**
	 * 用token登陆
	 */
	public void startTokenLogin() {
		Network.excute(ReqFac2User.tokenLogin(), new Callback() {

			@Override
			public void onSucc(DoResponse response, String tip) {
				// The server's account replaces the stored one but keeps the user object already
				// held, and the manager is then reloaded from storage.
				Account account = JsonUtil.string2T(response.getDataString(), Account.class, new Account());
				assert account != null;
				User user = AccountManager.getInstance().getUser();
				account.setUser(user);
				AccountManager.saveToSP(account);
				AccountManager.updateFromSP();
				getUserInfo();
				getView().gotoMain();
			}

			@Override
			public void onError(DoResponse response, String tip) {
				// Only code 1005 goes to login; any other error leaves the welcome screen where it
				// is.
				if (response.getCode() == 1005) {
					getView().gotoLogin();
				}

			}

			@Override
			public void onAfter(DoResponse response, String tip) {

			}
		});
	}

	/**
	 * 更新个人信息
	 */
	public void getUserInfo() {
		Network.excute(ReqFac2Detail.fettlerGet(AccountManager.getInstance().getUserId()), new Callback() {
			@Override
			public void onSucc(DoResponse response, String tip) {
				User user = JsonUtil.string2T(response.getDataString(), User.class, new User());
				// The reply is dropped when its id is blank or differs from the current account's
				// id, so a reply for another account cannot overwrite the stored user.
				if (user == null || StringUtil.isBlank(user.getId()) || !TextUtils.equals(user.getId(), AccountManager.getInstance().getUserId())) {
					return;
				} else {
					AccountManager.getInstance().setUser(user);
					AccountManager.saveToSP();
				}
			}

			@Override
			public void onError(DoResponse response, String tip) {
				ToastUtil.showToast(tip);
			}

			@Override
			public void onAfter(DoResponse response, String tip) {

			}
		});
	}
}
