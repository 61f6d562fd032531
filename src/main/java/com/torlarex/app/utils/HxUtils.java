/*
 * Checks network state and keeps the Hyphenate chat client logged in under the account stored in
 * AccountManager. imLogin raises a retry count and enters login. login logs in directly when the
 * client has no current user, logs out and back in when that user differs from the stored account,
 * and logs in when the names match but the client is disconnected. A failed logout or login
 * re-enters imLogin with its count until the count reaches MAX_LOGIN_COUNT, and a login that
 * succeeds while disconnected starts a new chain at count 0. isSilentMessage reads one message
 * flag.
 */
package com.torlarex.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.utils.StringUtil;

public class HxUtils {

	private static final String TAG = "HxUtils";
	private static final int MAX_LOGIN_COUNT = 20;

	public static boolean isNetWorkConnected(Context act) {
		boolean flag = false;
		if (act != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) act
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			// Needs an active network that is both available and connected; a null context gives
			// false.
			if (mNetworkInfo != null && mNetworkInfo.isAvailable() && mNetworkInfo.isConnected()) {
				flag = true;
			}
		}
		return flag;
	}

	public static void imLogin(final Context context, final int count){
		// 自动登录
		login(context, count + 1);
	}

	/**
	 * 自动登录
	 *
	 * @param context
	 */
	private static void login(final Context context, final int count) {
		Log.d(TAG, "login:   当前用户Id = " + AccountManager.getInstance().getHxAccountName()
				+ "  环信用户名 = " + ChatClient.getInstance().getCurrentUserName()
				+ "   环信是否连接 = " + ChatClient.getInstance().isConnected());

		// A blank current user means no session exists, so it logs in without checking the
		// connection.
		if(StringUtil.isBlank(ChatClient.getInstance().getCurrentUserName())){
			// 没有登录过  直接登录
			Log.d(TAG, "没有登录过  直接登录");
			hxlogin(context, count);
		}else {
			Log.d(TAG, "login: "+AccountManager.getInstance().getHxAccountName() +
							"getCurrentUserName"+ChatClient.getInstance().getCurrentUserName());
			// A session under a different account than the current one is logged out
			// first, then logged in again.
			if (StringUtil.isNotBlank(AccountManager.getInstance().getHxAccountName())
					&& StringUtil.isNotBlank(ChatClient.getInstance().getCurrentUserName())
					&& !AccountManager.getInstance().getHxAccountName().equals(ChatClient.getInstance().getCurrentUserName())) {
				// 登出
				Log.d(TAG, "环信登出 ");
				ChatClient.getInstance().logout(true, new Callback() {
					@Override
					public void onSuccess() {
						Log.d(TAG, "onSuccess: ");
						hxlogin(context, count);
					}

					@Override
					public void onError(int i, String s) {
						Log.d(TAG, "onError: ");
						// A failed logout retries the whole pass with a higher count while the
						// count stays below MAX_LOGIN_COUNT.
						if (count < MAX_LOGIN_COUNT) {
							imLogin(context, count);
						}
					}

					@Override
					public void onProgress(int i, String s) {

					}
				});
			} else if (!ChatClient.getInstance().isConnected()
					&& AccountManager.getInstance().getHxAccountName().equals(ChatClient.getInstance().getCurrentUserName())) {
				Log.d(TAG, "没有登录直接登录 hxlogin: ");
				hxlogin(context, count);
			}
		}
	}

	/**
	 * 自动登录
	 */
	private static void hxlogin(final Context context, final int count) {
		// 环信不是登录状态
		Log.d(TAG, "环信之前是否登录过= " + ChatClient.getInstance().isLoggedInBefore());

		// A client that reports an earlier login skips the login call, so no callback runs at all.
		if (!ChatClient.getInstance().isLoggedInBefore()) {
			ChatClient.getInstance().login(AccountManager.getInstance().getHxAccountName(),
					AccountManager.getInstance().getHxAccountPass(),
					new Callback() {

				@Override
				public void onSuccess() {
					Log.d(TAG, "hxlogin   onSuccess: ");
					//如果当前未连接到聊天服务器直接重连
					if(!ChatClient.getInstance().isConnected()){
						Log.d(TAG, "onSuccess: 登录成功没有连接");
						imLogin(context, 0);
					}else {
						Log.d(TAG, "login : onSuccess  加载所有对话");
						// Conversations and groups load only when the client is connected after
						// login.
						EMClient.getInstance().chatManager().loadAllConversations();
						EMClient.getInstance().groupManager().loadAllGroups();
					}
				}

				@Override
				public void onError(int i, String s) {
					Log.d(TAG, "hxlogin : onErrori =" + i + "  s = " + s);
					// A failed login triggers further passes only while the count stays below
					// MAX_LOGIN_COUNT (20).
					if (count < MAX_LOGIN_COUNT) {
						imLogin(context, count);
					}
				}

				@Override
				public void onProgress(int i, String s) {
					Log.d(TAG, "hxlogin : onProgress");
				}
			});
		}
	}

	public static boolean isSilentMessage(Message message) {
		// A message without this attribute counts as not silent.
		return message.getBooleanAttribute("em_ignore_notification", false);
	}

}
