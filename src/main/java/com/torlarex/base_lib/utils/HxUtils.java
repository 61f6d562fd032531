/*
 * Keeps the Hyphenate chat client signed in as the account's current user, with a bounded retry
 * chain. imLogin raises the attempt count and starts only when a user id exists. login then
 * chooses one of three paths: sign in directly, log out a different chat user first, or reconnect
 * the same user. hxlogin performs the sign-in. The login and logout error callbacks re-enter
 * imLogin with the running count, so attempts stop once the count reaches MAX_LOGIN_COUNT.
 */
package com.torlarex.base_lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.torlarex.base_lib.manager.AccountManager;

public class HxUtils {
    private static final String TAG = "HxUtils";
    /**
     * Upper bound for retries counted in hxlogin's error callback and failed logouts.
     */
    private static final int MAX_LOGIN_COUNT = 20;

    /**
     * 判断该消息是否是静音消息
     *
     * @param message
     * @return
     */
    public static boolean isSilentMessage(Message message) {
        // Reads the em_ignore_notification attribute; a message without it counts as not silent.
        return message.getBooleanAttribute("em_ignore_notification", false);
    }

    /**
     * 检测网络是否连接
     *
     * @param context
     * @return
     */
    public static boolean isNetWorkConnected(Context context) {
        // A null context, no active network, or a network that is not both available and connected
        // all yield false.
        boolean isconnect = false;
        if (null != context) {

            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                isconnect = mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
            }
        }
        return isconnect;
    }

    public static void imLogin(Context context, int count) {
        // The increment happens here, so each pass through imLogin adds one to the count before
        // the callbacks check the limit.
        count++;
        if (!StringUtil.isBlank(AccountManager.getInstance().getUserId())) {
            login(context, count);
        }
    }

    /**
     * Three cases: nobody logged in, a different user (log out first), or the same user
     * disconnected.
     */
    private static void login(final Context context, final int count) {
        Log.d(TAG, "login:   当前用户Id = " + AccountManager.getInstance().getUserId() + "  环信用户名 = "
                + ChatClient.getInstance().getCurrentUserName() + "   环信是否连接 = " + ChatClient.getInstance().isConnected());
        //没有登录  直接登录
        if (StringUtil.isBlank(ChatClient.getInstance().getCurrentUserName())) {
            Log.d(TAG, "没有登录过  直接登录");
            hxlogin(context, count);
        } else if (!AccountManager.getInstance().getUserId().equals(ChatClient.getInstance().getCurrentUserName())) {
            Log.d(TAG, "环信登出 ");

            // hxlogin runs only after the other chat user is signed out; a failed logout retries
            // through imLogin, which adds one per round.
            ChatClient.getInstance().logout(true, new Callback() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "onSuccess: ");
                    hxlogin(context, count);
                }

                @Override
                public void onError(int i, String s) {
                    Log.d(TAG, "onError: ");
                    if (count < MAX_LOGIN_COUNT) {
                        imLogin(context, count);
                    }
                }

                @Override
                public void onProgress(int i, String s) {
                }

            });
        }else if (AccountManager.getInstance().getUserId().equals(ChatClient.getInstance().getCurrentUserName()) &&
                !ChatClient.getInstance().isConnected()) {
            // When the same user is already connected, none of the branches match and nothing
            // happens.
            Log.d(TAG, "没有登录直接登录 hxlogin: ");
            hxlogin(context, count);
        }

    }

    private static void hxlogin(final Context context, final int count) {
        Log.d(TAG, "环信之前是否登录过= " + ChatClient.getInstance().isLoggedInBefore());
        // When the client reports an earlier login, no login is attempted and no callback fires.
        if (!ChatClient.getInstance().isLoggedInBefore()) { // 还没登录
            ChatClient.getInstance().login(AccountManager.getInstance().getUserId(), "IM_PASSWORD_PLACEHOLDER", new Callback() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "hxlogin   onSuccess: ");
                    // A successful login without a connection restarts the chain with count 0,
                    // which imLogin raises to 1, so the retry limit starts over.
                    if (!ChatClient.getInstance().isConnected()) {
                        Log.d(TAG, "onSuccess: 登录成功没有连接");
                        imLogin(context, 0);
                        return;
                    } else {
                        Log.d(TAG, "login : onSuccess  加载所有对话");
                        EMClient.getInstance().chatManager().loadAllConversations();
                        EMClient.getInstance().groupManager().loadAllGroups();
                    }
                }

                @Override
                public void onError(int i, String s) {
                    Log.d(TAG, "hxlogin : onErrori =" + i + "s = " + s);
                    // Each failed login can start another login round until the count reaches
                    // MAX_LOGIN_COUNT.
                    int num = count + 1;
                    // Suppose the chain starts from imLogin(context, 0) and every round reaches
                    // hxlogin and fails. hxlogin then sees counts 1, 3, ..., 19; at 19, num is 20,
                    // so the chain stops after ten attempts.
                    if (num < MAX_LOGIN_COUNT) {
                        imLogin(context,num);
                    }
                }

                @Override
                public void onProgress(int i, String s) {
                    Log.d(TAG, "hxlogin : onProgress");
                }
            });
        }
    }

}
