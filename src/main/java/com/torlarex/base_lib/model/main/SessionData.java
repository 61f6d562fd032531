/*
 * Hands order bills from one caller to a later one through a single static map: pushOrderBill
 * stores under "orderBill", pushOrderBillList under "list", and each pop reads its key back. Every
 * pop clears the whole map in its finally block, so the first pop discards both entries, and a
 * repeated pop returns a new empty object.
 */
package com.torlarex.base_lib.model.main;

import com.torlarex.base_lib.utils.InvalidateUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SessionData {

    private static LinkedHashMap map = new LinkedHashMap();

    public static OrderBill popOrderBill() {
        try {
            OrderBill orderBill = (OrderBill) map.get("orderBill");
            if (orderBill != null)
                return orderBill;
            return new OrderBill();
        } finally {
            clear();
        }
    }

    public static void pushOrderBill(OrderBill orderBill) {
        map.put("orderBill", orderBill);
    }


    public static void clear() {
        map.clear();
    }

    /**
     * The stored list is returned unless InvalidateUtils.listIsEmpty flags it; otherwise a new
     * ArrayList is returned.
     */
    public static List<OrderBill> popOrderBillList() {
        try {
            List<OrderBill> orderBillList = (List<OrderBill>) map.get("list");
            if (!InvalidateUtils.listIsEmpty(orderBillList))
                return orderBillList;
            return new ArrayList<>();
        } finally {
            clear();
        }
    }

    public static void pushOrderBillList(List<OrderBill> orderBillList) {
        map.put("list", orderBillList);
    }
}
