/*
 * Keeps a waiting list and a solved list of orders and applies queued order changes to them. put
 * stores changes in a map shared by every instance and keyed by order id. getWaiting and
 * getSolving first call dispatch, which adds, updates or removes each queued order in the two
 * lists according to its orderType and then empties the map. solveOffset holds the net number of
 * orders that dispatch has added to or removed from the solved list.
 */
package com.torlarex.app.utils;

import android.text.TextUtils;

import com.torlarex.base_lib.model.main.Order;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OrderChangeSession {
    public final static int TYPE_WAITING = 101;
    public final static int TYPE_SOLVING = 102;
    public final static int TYPE_REMOVE = 103;
    /**
     * Static, so a change queued through put is seen and cleared by whichever instance dispatches
     * first.
     */
    private static HashMap<String, Order> ordersList = new HashMap<>();

    public Order get(String id) {
        // An empty map returns null early; a missing id also yields null from HashMap.get.
        if(null == ordersList || ordersList.size() == 0) {
            return  null;
        }
        return ordersList.get(id);
    }

    public static   HashMap<String, Order> getList() {
        return ordersList;
    }

    public  void clear() {
        ordersList.clear();
    }
    public static  void put(String id, Order order){
        ordersList.put(id, order);
    }
    public void dispatch() {
        HashMap<String, Order> list = getList();
        Iterator iter = list.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String) entry.getKey();
            Order val = (Order) entry.getValue();
            int doAction = val.orderType();
            // For an order with TYPE_SOLVING, it is removed from the waiting list and updated or
            // inserted in the solved list. Orders of any other type are skipped but are still
            // dropped by the clear below.
            switch (doAction) {
                case TYPE_WAITING:
                    changeOrderList(0, true, key, val);
                    changeOrderList(1, false, key, val);
                    break;
                case TYPE_SOLVING:
                    changeOrderList(0, false, key, val);
                    changeOrderList(1, true, key, val);
                    break;
                case TYPE_REMOVE:
                    changeOrderList(0, false, key, val);
                    changeOrderList(1, false, key, val);
                    break;
                default:
                    break;
            }
        }
        clear();
    }

    public void changeOrderList(int type, boolean isUpdate, String id, Order rprForm) {
        // type 0 selects the waiting list, and any other value selects the solved list.
        ArrayList<Order> list = type == 0 ? mWaitingOrders : mSolvedOrders;
        for (Order OrderRprForm : list) {
            if (TextUtils.equals(id, OrderRprForm.getId())) {
                if (isUpdate) {
                    if (rprForm != OrderRprForm) {
                        OrderRprForm.setRprForm(rprForm);
                    }
                } else {
                    // The method returns right after the removal, so the for-each iterator never
                    // advances past the structural change.
                    list.remove(OrderRprForm);
                    if (type == 1) { //解决订单 动态旧增量
                        solveOffset--;
                    }
                }
                return;
            }
        }
        // An id that is not found is added at the front only on update; removing an absent id does
        // nothing. Each solved-list insertion raises solveOffset by one and each removal lowers
        // it, so two inserts and one removal leave it at 1.
        if (isUpdate) {
            list.add(0, rprForm);
            if (type == 1) { //解决订单 动态旧增量
                solveOffset++;
            }
        }
    }

    /**
     * Adds a new order directly, without the queued map; an id already in the list is updated in
     * place instead of being duplicated.
     */
    public void addOrderList(int type, boolean isUpdate, String id, Order rprForm) {
        boolean isWaitingOrder = type == 0 ? true : false;
        ArrayList<Order> list = isWaitingOrder ? mWaitingOrders : mSolvedOrders;
        for (Order OrderRprForm : list) {
            if (TextUtils.equals(OrderRprForm.getId(), id)) {
                OrderRprForm.setRprForm(rprForm);
                return; //新单增加 排除重复
            }
        }
        if (isWaitingOrder) {
            int type1 = rprForm.getAppointType();
            if (type1 == 0) {
                mWaitingOrders.add(0, rprForm);
            } else { //预约单 塞入列表里
                // Trace: with waiting list [A(0), B(0)], an order C with a non-zero appointType
                // goes before A, giving [C, A, B]; if no entry has appointType 0, it goes to the
                // end.
                boolean isInsert = false;
                for (int i = 0; i < mWaitingOrders.size(); i++) {
                    Order cur = mWaitingOrders.get(i);
                    int type2 = cur.getAppointType();
                    if (type2 == 0) {
                        mWaitingOrders.add(i, rprForm);
                        isInsert = true;
                        break;
                    }
                }
                if (!isInsert) {
                    mWaitingOrders.add(mWaitingOrders.size(), rprForm);
                }
            }
        } else {
            mSolvedOrders.add(0, rprForm);
        }
    }
    private ArrayList<Order> mWaitingOrders = new ArrayList<>(); // 等待接单订单
    private ArrayList<Order> mSolvedOrders = new ArrayList<>();

    /**
     * Queued changes are applied on each read, and the live list is returned rather than a copy.
     */
    public ArrayList<Order> getWaiting() {
        if(null == mWaitingOrders ) {
            mWaitingOrders = new ArrayList<>();
        }
        dispatch();
        return mWaitingOrders;
    }
    public ArrayList<Order> getSolving() {
        if(null == mSolvedOrders) {
            mSolvedOrders = new ArrayList<>();
        }
        dispatch();
        return mSolvedOrders;
    }

    private String updateUnreadCount;

    public String getUpdateUnreadCount() {
        return updateUnreadCount;
    }

    public void setUpdateUnreadCount(String updateUnreadCount) {
        this.updateUnreadCount = updateUnreadCount;
    }

    public int getSolveOffset() {
        return solveOffset;
    }

    public void setSolveOffset(int solveOffset) {
        this.solveOffset = solveOffset;
    }

    private int solveOffset = 0; //保存动态更新已关闭订单增量
}
