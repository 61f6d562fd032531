/*
 * Reads an action descriptor, either from JSON or as a DoUrl object, and opens a screen through
 * ListnerFactory by matching the action string. The return value only tells whether the action was
 * non-empty, not whether any screen was opened.
 */
package com.torlarex.app.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torlarex.base_lib.model.general.DoUrl;
import com.torlarex.base_lib.model.main.Order;
import com.torlarex.base_lib.utils.JsonUtil;

public class DoUrlUtils {

	public static boolean doAction(Context context, @NonNull String urlJson) {
		DoUrl doUrl = JsonUtil.string2T(urlJson, DoUrl.class, new DoUrl());
		assert doUrl != null;
		return doAction(context, doUrl);
	}

	public static boolean doAction(Context context, @NonNull DoUrl doUrl) {
		String action = doUrl.getAction();

		if (!TextUtils.isEmpty(action)) {
			// Only the first parameter is used; if the list is null or empty the lookup throws
			// inside the try and param stays null.
			String param = null;
			try {
				param = doUrl.getParamList().get(0);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// An order action without a parameter skips this branch and reaches the final return
			// true without navigating.
			if (TextUtils.equals(action, "do://jp/order")
					&& param != null) {
				ListnerFactory.gotoOrder(context, new Order(param));
				return true;
			} else if (TextUtils.equals(action, "do://jp/stock")) {
				// Stock and web targets are opened even when param is null.
				ListnerFactory.gotoStockInfo(context, param);
				return true;
			} else if (TextUtils.equals(action, "do://jp/store")
					|| TextUtils.equals(action, "do://jp/fettler")
					|| TextUtils.equals(action, "do://jp/update")) {
				// These actions are accepted without navigating anywhere.
				return true;
			} else if (TextUtils.equals(action, "do://jp/web")) {
				ListnerFactory.gotoWeb(context, param);
				return true;
			} else if (TextUtils.equals(action, "do://op/launch-order")) {
				return true;
			}else if(TextUtils.equals(action, "do://jp/fettler-job")){
				ListnerFactory.gotoPrizeActivity(context);
				return true;
			} else if(TextUtils.equals(action, "do://jp/punishment-fettler")){
				ListnerFactory.gotoPunishRule(context);
				return true;
			} else if (TextUtils.equals(action, "do://jp/bill")) {
				ListnerFactory.gotoBillActivity(context);
			}
			// 非空的 action 一律视为已处理
			return true;
		}
		// Only a null or empty action returns false.
		return false;
	}

}
