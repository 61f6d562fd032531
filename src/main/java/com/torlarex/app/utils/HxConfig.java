/*
 * Holds static configuration and shared visitor state for the Hyphenate helpdesk chat client, and
 * builds helpdesk model objects and intents that open the chat screens. setVisitorInfo, gotoImKefy
 * and gotoRgiterKefu all fill the one static visitorInfo, so later readers of getVisitorInfo see
 * whatever the last caller set, either the logged-in user or the guest. changeAppKey moves the
 * client to the configured key and logs out first if connected. Other helpers build a random
 * 32-character lowercased account name and check whether the chat activity is on top of the
 * running task.
 */
package com.torlarex.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.model.AgentIdentityInfo;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.hyphenate.helpdesk.model.VisitorTrack;
import com.torlarex.app.ui.hx.ChatActivity;
import com.torlarex.app.ui.hx.CustomerActivity;
import com.torlarex.app.ui.hx.HxLoginActivity;
import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.model.main.User;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class HxConfig {
	public static String appkey = "YOUR_EASEMOB_APPKEY";
	public static String visitorAppkey = "YOUR_VISITOR_APPKEY";
	public static String imservicenum = "YOUR_IM_SERVICE_NUM";
	public static String visitorImService = "YOUR_VISITOR_IM_SERVICE";
	public static String tenantid = "YOUR_TENANT_ID";
	public static String projectid = "YOUR_PROJECT_ID";

	private static final String IMAGE_URL_1 = "http://images.example/hd_one.png";
	private static final String IMAGE_URL_3 = "http://images.example/hd_three.png";

	public static QueueIdentityInfo queueIdentityInfo;
	public static VisitorInfo visitorInfo;
	public AgentIdentityInfo agentIdentityInfo;

	public static Class<? extends Activity> targetClass = ChatActivity.class;
	public static boolean showUserNick = true;

	public static String getImUser() {
		return AccountManager.getInstance().getUserId();
	}

	public static void setVisitorInfo() {
		// Created on first use, so the fields set below build up on one object that all callers
		// share.
		if (visitorInfo == null) {
			visitorInfo = ContentFactory.createVisitorInfo(null);
		}
		User user = AccountManager.getUser();
		// With no user, visitorInfo keeps any values set earlier, such as the guest name from
		// gotoRgiterKefu.
		if (user != null) {
			visitorInfo.name(user.getName()).companyName(user.getCompany().getName());
			visitorInfo.phone(user.getPhone());
			// The user's name fills both name and nickname, and the qq field carries a fixed
			// terminal-type label.
			visitorInfo.nickName(user.getName()).qq("终端类型：android维修端");
		}
	}

	public static void appointCustom() {
		ContentFactory.createAgentIdentityInfo(null).agentName("");
	}

	public static VisitorInfo getVisitorInfo() {
		if (visitorInfo == null) {
			visitorInfo = ContentFactory.createVisitorInfo(null);
		}
		return visitorInfo;
	}

	public static QueueIdentityInfo createQueueIdentity(String queue) {
		QueueIdentityInfo queueIdentityInfo = null;
		// A null or empty queue name returns null instead of an identity object.
		if (!TextUtils.isEmpty(queue)) {
			queueIdentityInfo = ContentFactory.createQueueIdentityInfo(null);
			queueIdentityInfo.queueName(queue);
		}
		return queueIdentityInfo;
	}

	/**
	 * 这个方法构建OrderInfo 这个样例代码设置 主要是设置的Item相关的内容
	 *
	 * @param context 上下文
	 * @return OrderInfo
	 */
	public static OrderInfo createOrderInfo(Context context) {
		OrderInfo orderInfo = ContentFactory.createOrderInfo(null);
		// Every field is a fixed literal, so each call yields identical content.
		orderInfo.title("信息的标题").orderTitle("订单的标题").price("1000").desc("订单的描述").imageUrl(IMAGE_URL_1).itemUrl("http://www.baidu.com");
		return orderInfo;
	}

	public static VisitorTrack createVisitorTrack(Context context) {
		VisitorTrack track = ContentFactory.createVisitorTrack(null);
		track.title("track的标题").price("5000").desc("track的描述").imageUrl(IMAGE_URL_3).itemUrl("http://www.baidu.com");
		return track;
	}

	public static void gotoKefu(Activity context) {
		Intent intent = new Intent(context, CustomerActivity.class);
		context.startActivity(intent);
	}

	public static void gotoKefu(Activity context, int statu) {
		Intent intent = CustomerActivity.createIntent(context, statu);
		context.startActivity(intent);
	}

	public static void gotoImKefy(Activity act, int screenType) {
		// Visitor info is refreshed from the logged-in user before the login screen opens, and the
		// screen type is passed with an action of 0.
		setVisitorInfo();
		Intent intent = HxLoginActivity.createIntent(act, screenType, 0);
		act.startActivity(intent);

	}

	public static void gotoRgiterKefu(Activity act) {
		if (visitorInfo == null) {
			visitorInfo = ContentFactory.createVisitorInfo(null);
		}
		// Replaces the name with the guest label but leaves other fields, such as a phone set by
		// an earlier setVisitorInfo call.
		visitorInfo.name("游客").qq("终端类型：android维修端");
		Intent intent = HxLoginActivity.createNoLoginIntent(act);
		act.startActivity(intent);
	}

	public static void gotoKefuSelectorGroup(Context context, int type, int action) {
		Intent intent = HxLoginActivity.createIntent(context, type, action);
		context.startActivity(intent);
	}

	//	环信的准备工作
	public static void changeAppKey() {
		// Does nothing when the client already uses this key, so repeated calls cost one
		// comparison.
		if (!TextUtils.equals(ChatClient.getInstance().getAppKey(), appkey)) {
			try {
				// A connected client is logged out before the key changes; a HyphenateException
				// from either call is only printed.
				if (ChatClient.getInstance().isConnected()) {
					ChatClient.getInstance().logout(true, null);
				}
				ChatClient.getInstance().changeAppKey(appkey);
			} catch (HyphenateException e) {
				e.printStackTrace();
			}
		}
	}

	public static String getRandomAccount() {
		String result = "";
		Random random = new Random();
		for (int i = 0; i <  32; i++) {
			// Each of the 32 positions is a letter or a digit with even odds. A letter starts from
			// 65 or 97 and adds 0–25, so picks of 65 and 2 give 'C'.
			String temp = random.nextInt(2) % 2 == 0 ? "char" : "num";
			if ("char".equalsIgnoreCase(temp)) {
				int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
				result = result + (char) (choice + random.nextInt(26));
			} else if ("num".equalsIgnoreCase(temp)) {
				result = result + String.valueOf(random.nextInt(10));
			}
		}
		// Lowercases the whole result with the default locale, so an uppercase pick such as 'C'
		// ends up as its lowercase form.
		return result.toLowerCase(Locale.getDefault());
	}


	/**
	 * 判断当前的Activity是否是聊天界面
	 *
	 * @param cxt 上下文
	 * @return true 是聊天界面
	 */
	public static boolean isFrontAct(Context cxt) {
		ActivityManager am = (ActivityManager)
				cxt.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo lastRunningTask = null;
		@SuppressWarnings("deprecation")
		List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
		if (taskList != null && !taskList.isEmpty()) {
			lastRunningTask = taskList.get(0);
		}

		String name = ChatActivity.class.getSimpleName();
		if (lastRunningTask != null) {
			ComponentName componentName = lastRunningTask.topActivity;
			// The top activity must belong to this app's package, and its class name need only
			// contain ChatActivity's simple name as a substring.
			if (componentName.getPackageName().equals(cxt.getPackageName())
					&& componentName.getClassName().contains(name)) {
				return true;
			}
		}
		return false;
	}
}
