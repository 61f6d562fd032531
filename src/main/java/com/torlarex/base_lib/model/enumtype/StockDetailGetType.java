/*
 * String selectors that tell an asset detail lookup whether to query by id or by number.
 */
package com.torlarex.base_lib.model.enumtype;

public class StockDetailGetType {

    /**
     * 通过id获取资产详细信息
     **/
    public final static String TYPE_ID = "id";
    /**
     * 通过编号获取资产详细信息
     **/
    public final static String TYPE_NUM = "num";
}
