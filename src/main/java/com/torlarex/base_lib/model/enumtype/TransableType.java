/*
 * Order transfer permission: not allowed 0, transfer after a dialog 1, transfer at once 2.
 */
package com.torlarex.base_lib.model.enumtype;

public class TransableType {

    /**不能转单**/
    public static final int NOTRANS = 0;
    /**有弹框转单**/
    public static final int TRANSWITHALERT = 1;
    /**无弹框转单**/
    public static final  int TRNSNOW = 2;
}
