/*
 * Builds GET requests for the bill endpoints: the bill list, the bills open for application, a
 * bill's detail, a bill's flow record and the unread-bill count. The class does not extend
 * RequestFactory, so each method calls RequestFactory.createRequest by its full name. Nothing is
 * sent here; callers get back a DoRequest to run.
 */
package com.torlarex.base_lib.network.requst;

import android.support.annotation.NonNull;

import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.HttpMethod;

public class ReqFac2Bill {
    private static final String GET_BILL = "/fettler-bill";                                //获取账单列表
    private static final String GET_NEW_BILL = "/fettler-generated-bill";                 //可申请账单列表
    private static final String GET_BILL_DETAIL = "/fettler-bill/%s";                      //账单详情
    private static final String GET_BILL_FLOW = "/fettler-flow/%s";                       //账单流程记录
    private static final String GET_UNREAD_COUNT = "/unread-bill-count";                  //获取未读账单数量

    /**
     * Paging values go out as strings under "begin" and "count"; for example begin 40 and das 20
     * become "40" and "20".
     */
    public static DoRequest GetBill(int begin,int das){
        DoRequest req = RequestFactory.createRequest(GET_BILL, HttpMethod.GET)
                .add("begin", "" + begin)
                .add("count", "" + das);
        return req;
    }

    /**
     * @return 生成新账单列表
     */
    public static DoRequest GetNewBill(){
        DoRequest req = RequestFactory.createRequest(GET_NEW_BILL, HttpMethod.GET);
        return req;
    }

    /**
     * @param Id 账单Id
     * @return 账单详情
     */
    public static DoRequest GetBillDetail(@NonNull String Id){
        // The id is placed into the path, so "42" gives "/fettler-bill/42"; String.format would
        // write a null id as "null".
        DoRequest req = RequestFactory.createRequest(String.format(GET_BILL_DETAIL,Id), HttpMethod.GET);
        return req;
    }

    /**
     * @param Id 账单流水Id
     * @return 获取账单流水详情
     */
    public static DoRequest GetBillFlow(@NonNull String Id){
        // Same path pattern as the detail request, so "42" gives "/fettler-flow/42".
        DoRequest req = RequestFactory.createRequest(String.format(GET_BILL_FLOW,Id), HttpMethod.GET);
        return req;
    }

    /**
     * @return 获取未读账单信息
     */
    public static DoRequest GetUnreadCount(){
        DoRequest req = RequestFactory.createRequest(GET_UNREAD_COUNT, HttpMethod.GET);
        return req;
    }
}
