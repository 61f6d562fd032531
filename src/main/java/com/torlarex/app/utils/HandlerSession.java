/*
 * Keeps a static list of Handlers so that remove() can drop every pending message and callback
 * from each of them at once and then forget them all.
 */
package com.torlarex.app.utils;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是为了在因为一些原因退出时 消息队列中的事件  取消，防止出现bug
 */
public class HandlerSession {
	private static List<Handler> handlers = new ArrayList<Handler>();

	/**
	 * 添加新的handler
	 *
	 * @param handler h
	 */
	public static void add(Handler handler) {
		// Compares by identity, so one Handler object is registered once while distinct ones are
		// all kept.
		for (int i = 0; i < handlers.size(); i++) {
			if (handler == handlers.get(i)) {
				return;
			}
		}
		handlers.add(handler);
	}

	/**
	 * 当退出程序时，清除消息队列中的事件
	 */
	public static void remove() {
		for (int i = 0; i < handlers.size(); i++) {
			// A null token removes every callback and message queued on that handler.
			handlers.get(i).removeCallbacksAndMessages(null);
		}
		handlers.clear();
	}
}
