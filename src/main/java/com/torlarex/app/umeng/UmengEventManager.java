/*
 * Collects a source code per item name for parts and for repair projects in two in-memory maps,
 * then reports per-source counts to Umeng analytics. Callers record items with addEvent or
 * addDiyEvent and drop them with remove. sendUmeng then emits six counted events for each
 * non-empty map, and clearCache empties both maps; sending does not clear them. One shared
 * instance holds the maps, created through a static holder class, and the maps are plain HashMaps
 * with no locking.
 */
package com.torlarex.app.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * description: 友盟自定义事件管理类
 */
public class UmengEventManager {
	/**
	 * Keyed by name, so adding a name again overwrites its earlier code; commonSend reads 1 as
	 * common, 2 as current spu, 3 as diy, 4 as rest and 5 as search.
	 */
	private Map<String, Integer> partEvent = new HashMap<>();
	private Map<String, Integer> rproEvent = new HashMap<>();

	private UmengEventManager() {
	}

	/**
	 * The holder class is initialized on its first use, so the JVM creates the instance once, at
	 * the first call.
	 */
	public static UmengEventManager getInstance() {
		return Singleton.umengEventManager;
	}

	static class Singleton {
		static UmengEventManager umengEventManager = new UmengEventManager();
	}

	/**
	 * 添加diy添加的项目或配件
	 */
	public void addDiyEvent(String name, boolean isPart) {
		// DIY items always get code 3, which commonSend counts only as diy and never in the
		// platform total.
		if (isPart) {
			partEvent.put(name, 3);
		} else {
			rproEvent.put(name, 3);
		}
	}

	/**
	 * 添加事件
	 */
	public void addEvent(String name, int type, int currentItem, boolean isPart) {
		if (isPart) {
			addPartEvent(name, type, currentItem);
		} else {
			addRproEvent(name, type, currentItem);
		}
	}

	public void addPartEvent(String name, int type, int currentItem) {
		// Type 5 is stored as is; any other type falls back on currentItem, where 0 gives 1, 1
		// gives 2, and anything else (e.g. 2 or -1) gives 4. So type only matters when it equals
		// 5.
		if (type == 5) {
			partEvent.put(name, type);
		} else {
			if (currentItem == 0) {
				partEvent.put(name, 1);
			} else if (currentItem == 1) {
				partEvent.put(name, 2);
			} else {
				partEvent.put(name, 4);
			}
		}
	}

	/**
	 * Same mapping as addPartEvent, written into the project map.
	 */
	public void addRproEvent(String name, int type, int currentItem) {
		if (type == 5) {
			rproEvent.put(name, type);
		} else {
			if (currentItem == 0) {
				rproEvent.put(name, 1);
			} else if (currentItem == 1) {
				rproEvent.put(name, 2);
			} else {
				rproEvent.put(name, 4);
			}
		}
	}

	/**
	 * 移除事件
	 */
	public void remove(String name, boolean isPart) {
		if (isPart) {
			removePartEvent(name);
		} else {
			removeRproEvent(name);
		}
	}

	public void removePartEvent(String name) {
		partEvent.remove(name);
	}

	public void removeRproEvent(String name) {
		rproEvent.remove(name);
	}

	/**
	 * 发送友盟统计
	 *
	 * @param context 上下文
	 */
	public void sendUmeng(Context context) {
		// Parts are sent before projects, and each call skips its map when it is empty.
		commonSend(context, true);
		commonSend(context, false);
	}

	private void commonSend(Context context, boolean part) {
		Map<String, Integer> mCommon;
		if (part) {
			mCommon = partEvent;
		} else {
			mCommon = rproEvent;
		}

		// An empty map sends nothing at all, rather than zero-valued events.
		if (mCommon.size() > 0) {
			int countCommon = 0;
			int countCurrentSpu = 0;
			int countRest = 0;

			int countDiy = 0;
			int countSearch = 0;

			// Sum of codes 1, 2, 4 and 5, leaving out diy (3). Example: entries {a:1, b:3, c:5}
			// give common 1, diy 1, search 1 and system 2.
			int countSystem = 0;

			Iterator<Map.Entry<String, Integer>> iterator = mCommon.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, Integer> entry = iterator.next();

				int type = entry.getValue();
				// Values outside 1–5 match no case and add to no count.
				switch (type) {
					case 1: {
						countCommon++;
						countSystem++;
					}
					break;
					case 2: {
						countCurrentSpu++;
						countSystem++;
					}
					break;
					case 3: {
						countDiy++;
					}
					break;
					case 4: {
						countRest++;
						countSystem++;
					}
					break;
					case 5: {
						countSearch++;
						countSystem++;
					}
					break;
				}
			}

			// Six events per map, each sent even when its count is zero.
			if (part) {
				send(context, "part_types_via_common_when_offering_price", countCommon);
				send(context, "part_types_via_currentspu_when_offering_price", countCurrentSpu);
				send(context, "part_types_via_diy_when_offering_price", countDiy);
				send(context, "part_types_via_restspu_when_offering_price", countRest);
				send(context, "part_types_via_search_when_offering_price", countSearch);
				send(context, "add_platform_part_again_when_offering_price", countSystem);
			} else {
				send(context, "rproject_types_via_common_when_offering_price", countCommon);
				send(context, "rproject_types_via_currentspu_when_offering_price", countCurrentSpu);
				send(context, "rproject_types_via_diy_when_offering_price", countDiy);
				send(context, "rproject_types_via_restspu_when_offering_price", countRest);
				send(context, "rproject_types_via_search_when_offering_price", countSearch);
				send(context, "add_platform_rproject_again_when_offering_price", countSystem);
			}
		}
	}

	public void send(Context context, String key, int value) {
		// Sends the count as the event's numeric value, with a null attribute map.
		MobclickAgent.onEventValue(context, key, null, value);
	}

	public void clearCache() {
		partEvent.clear();
		rproEvent.clear();
	}

	/**
	 * 在弹框中的统计数据
	 */
	public void sendUmengWithGrapDialog(Context context, String mEvent) {
		// Sends a plain event without a value, independent of the cached maps.
		MobclickAgent.onEvent(context, mEvent);
	}
}
