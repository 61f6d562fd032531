package com.torlarex.base_lib.model.enumtype;

/*** 多功能信息框**/
public class TipType {
    /**无提示**/
   public static final int NULL =0;
    /**吐丝**/
   public static final int TOAST =1;
    /**信息框**/
   public static final int ALERT =2;
}
