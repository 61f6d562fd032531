/*
 * Order repair stage codes; stage 3 changes several labels in OrderStateType.change2String.
 */
package com.torlarex.base_lib.model.enumtype;

public class OrderStageType
{
    //技师维修阶段
    /**协约阶段**/
    public static final int COOP = 1;
    /**内部区修阶段**/
    public static final int INNER = 2;
    /**第三方维修阶段**/
    public static final int THIRD_PARTY = 3;
}
