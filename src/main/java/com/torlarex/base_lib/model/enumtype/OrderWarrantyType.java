/*
 * Whether the user may claim warranty on an order: 0 no, 1 yes.
 */
package com.torlarex.base_lib.model.enumtype;

/**
 * 订单质保
 */

public class OrderWarrantyType {

    public static final int UNWARRANTY = 0;//不能被用户质保
    public static final int WARRANTY = 1;//能被用户质保

}
