/*
 * Builds GET requests that fetch a single record by id: a store, a fettler, an order, a stock item
 * and an spu wiki entry. It extends RequestFactory, so createRequest is called unqualified, and
 * each id is put into the path through String.format. Only getSpw adds a parameter.
 */
package com.torlarex.base_lib.network.requst;

import com.torlarex.base_lib.manager.AccountManager;
import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.HttpMethod;

public class ReqFac2Detail extends RequestFactory {

    private static final String STORE_GET = "/store/%s";
    private static final String FETTLER_GET = "/fettler/%s";
    private static final String ORDER_GET = "/order/%s";
    /**
     * This template carries a query string inside the path, so stockDetailGet("7", "2") gives
     * "/stock/7?type=2" without using add.
     */
    private static final String STOCK_GET_DETAIL = "/stock/%s?type=%s";
    private static final String SPW_GET = "/spw";

    /**
     * @param storeId
     * @return 仓储详情
     */
    public static DoRequest storeGet(String storeId) {
        DoRequest req = createRequest(String.format(STORE_GET, storeId)
                , HttpMethod.GET);
        return req;
    }

    public static DoRequest fettlerGet(String Id) {
        DoRequest req = createRequest(String.format(FETTLER_GET, Id)
                , HttpMethod.GET);
        return req;
    }

    /**
     * @param orderId
     * @return 工单详情
     */
    public static DoRequest orderGet(String orderId) {
        DoRequest req = createRequest(String.format(ORDER_GET, orderId)
                , HttpMethod.GET);
        return req;
    }

    /**
     * @param stockId 存货Id
     * @param type    库存存货类型
     * @return 库存存货详情
     */
    public static DoRequest stockDetailGet(String stockId, String type) {
        // The argument order follows the template: stockId fills the first %s and type fills the
        // second.
        DoRequest req = createRequest(String.format(STOCK_GET_DETAIL, stockId, type)
                , HttpMethod.GET);
        return req;
    }

    /**
     * @param spuId
     * @return 获取spu-wiki
     */
    public static DoRequest getSpw(String spuId) {
        // SPW_GET has no %s, so the user id passed to String.format does not show up and the path
        // stays "/spw"; spuId is the only value added.
        DoRequest req = createRequest(String.format(SPW_GET, AccountManager.getInstance().getUserId())
                , HttpMethod.GET)
                .add("spuId", spuId);
        return req;
    }

}
