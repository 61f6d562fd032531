package com.torlarex.base_lib.model.enumtype;

/**
 * 取消原因 申请方给取消 ： 同事 公司 本人  订单完成
 * 处理方取消: 拒绝维修    取消
 */

public class ReasonType
{
    /**
     * 同事
     **/
    public static final int COLLEAGUE = 1;
    /**
     * 公司
     **/
    public static final int COMPNAY = 2;
    /**
     * 本人
     **/
    public static final int PERSON_REFUSE = 3;
    /**
     * 拒绝维修
     **/
    public static final int ABANDON = 4;
    /**
     * 技师取消
     **/
    public static final int CANCEL_FETTLER = 5;
    /**
     * 商家取消
     **/
    public static final int CANCEL_STORE=6;
    /**
     *订单完成
     **/
    public static final int FEIXIU=7;
}
