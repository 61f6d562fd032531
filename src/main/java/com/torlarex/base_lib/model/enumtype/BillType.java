/*
 * Price mode codes: backend default 0, working hours 1, rest time 2.
 */
package com.torlarex.base_lib.model.enumtype;

public interface BillType
{
     int DEFAULT_PRICE= 0; //后台设置
     int GATHER_PRICE= 1;  //工作时间
     int NIGHT_PRICE= 2;   //休息时间

}
