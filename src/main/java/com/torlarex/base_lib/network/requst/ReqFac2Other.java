/*
 * Builds DoRequest objects for user-defined parts, repair items and costs, for the engineer's
 * on/off-duty switch and for a warehouse lookup. Each method hands a path and HTTP method to
 * RequestFactory.createRequest, which adds the base URL and token header. It then attaches its
 * arguments as text parameters; nothing is sent or stored here.
 */
package com.torlarex.base_lib.network.requst;

import android.support.annotation.NonNull;

import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.HttpMethod;

public class ReqFac2Other extends RequestFactory {

    //添加零件(DIY)接口
    private static final String ADD_DIY_PART = "/part";
    //添加反修项目(DIY)接口
    private static final String ADD_DIY_RPROJECT = "/rproject";
    //添加自定义费用接口
    private static final String ADD_DIY_COST = "/custom-cost";
    //切换师傅上下班状态
    private static final String SWITCH_WORK_STATUS = "/fettler/%s/workstatus";
    //仓库信息所属管理员信息
    private static final String STOCK_INFO = "/stock/%s/weburl";

    /**
     * price is a float turned into text by Float.toString, so 12.5f becomes "12.5"; all five
     * fields are always added.
     */
    public static DoRequest addDiyPart(
            @NonNull String name,
            float price,
            @NonNull String unit,
            @NonNull String spuId,
            @NonNull String orderId) {
        // 添加零件(DIY)接口
        return RequestFactory.createRequest(ADD_DIY_PART, HttpMethod.POST)
                .add("name", name)
                .add("price", price + "")
                .add("unit", unit)
                .add("spuId", spuId)
                .add("orderId", orderId);
    }

    /**
     * Same fields as addDiyPart plus warrantyDay, sent as decimal text, e.g. 30 becomes "30".
     */
    public static DoRequest addDiyRproject(
            @NonNull String name,
            float price,
            @NonNull String unit,
            @NonNull String spuId,
            @NonNull String orderId,@NonNull int warrantyDay) {
        // 添加反修项目(DIY)接口 warrantyDay反修保质期（天）
        return RequestFactory.createRequest(ADD_DIY_RPROJECT, HttpMethod.POST)
                .add("name", name)
                .add("price", price + "")
                .add("unit", unit)
                .add("spuId", spuId)
                .add("orderId", orderId)
                .add("warrantyDay", warrantyDay + "");
    }

    /**
     * price arrives already as a String and is sent unchanged, unlike the float price of the two
     * methods above. No order id is attached.
     */
    public static DoRequest addDiyCost(@NonNull String name, String price, String description, String imgNameList) {
        // 添加自定义费用接口
        return RequestFactory.createRequest(ADD_DIY_COST, HttpMethod.POST)
                .add("name", name)
                .add("price", price)
                .add("description", description)
                .add("imgNameList", imgNameList);
    }

    /**
     * fettlerId fills the path and type is the only parameter, e.g. 1 becomes "1".
     */
    public static DoRequest switchWorkStatus(String fettlerId, int type) {
        // 切换师傅上下班状态
        return RequestFactory.createRequest(String.format(SWITCH_WORK_STATUS, fettlerId), HttpMethod.PUT).add("type", type + "");
    }

    public static DoRequest stockInfo(String stockId) {
        // 仓库信息所属管理员信息
        return RequestFactory.createRequest(String.format(STOCK_INFO, stockId), HttpMethod.GET);
    }

}
