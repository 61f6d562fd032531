/*
 * Builds a GET request for one warehouse's details, putting the stock id into the path through
 * RequestFactory.createRequest.
 */
package com.torlarex.base_lib.network.requst;

import com.torlarex.base_lib.network.DoRequest;
import com.torlarex.base_lib.network.HttpMethod;

public class ReqFac2Web extends RequestFactory {
    // 维修仓库明细
    private static final String STOCK_DETAIL = "/stock/%s";

    public static DoRequest getStock(String stockId) {
        return RequestFactory.createRequest(String.format(STOCK_DETAIL,stockId),HttpMethod.GET);
    }
}
