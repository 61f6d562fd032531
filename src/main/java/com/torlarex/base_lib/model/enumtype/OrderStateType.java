/*
 * Order state codes run from cancel 0 to complete 14. change2String turns a state and a stage into
 * a display label. States 2 to 4 get third-party wording when the stage is
 * OrderStageType.THIRD_PARTY; all other states ignore the stage.
 */
package com.torlarex.base_lib.model.enumtype;

public class OrderStateType {
    /**
     * 取消
     **/
    public final static int CANCEL = 0;
    /**
     * 提交
     **/
    public final static int SUBMIT = 1;
    /**
     * 查找
     **/
    public final static int SEARCH = 2;
    /**
     * 已推送
     **/
    public final static int PUSH = 3;
    /**
     * 接单
     **/
    public final static int ACCEPT = 4;
    /**
     * 出发
     **/
    public final static int ONTHRWAY = 5;
    /**
     * 正在修复
     **/
    public final static int REPAIRING = 6;
    /**
     * 自己修后确认
     **/
    public final static int REPAIRED_CONFIRM = 7;
    /**
     * 修后
     **/
    public final static int REPAIRED = 8;
    /**
     * 报价待区修
     **/
    public final static int UPDATE_REPAINED = 9;
    /**
     * 已报价
     **/
    public final static int QUOTED = 9;
    /**
     * 用户确认报价
     **/
    public final static int CHECKED = 10;
    /**
     * 支付待确认
     **/
    public final static int PAID_CONFIRM = 11;
    /**
     * 已支付
     **/
    public final static int PAID = 12;
    /**
     * 已评价
     **/
    public final static int EVALUATED = 13;
    /**
     * 已经完成
     **/
    public final static int COMPLETE = 14;


    /**
     * Switches on literal numbers equal to the constants above. A state with no case, such as 15
     * or -1, matches nothing and returns an empty string.
     */
    public static String change2String(int stateType, int stageType) {
        String s = "";
        switch (stateType) {
            case 0:
                s = "已取消";
                break;
            case 1:
                s = "已提交";
                break;
            case 2:
                // Example: state 2 with stage 3 gives the third-party search label, while stage 1
                // or 2 gives the plain search label.
                if (stageType == OrderStageType.THIRD_PARTY) {
                    s = "第三方寻找维修师傅";
                } else {
                    s = "寻找维修师傅";
                }
                break;
            case 3:
                if (stageType == OrderStageType.THIRD_PARTY) {
                    s = "第三方推送维修师傅";
                } else {
                    s = "推送维修师傅";
                }
                break;
            case 4:
                if (stageType == OrderStageType.THIRD_PARTY) {
                    s = "第三方已接单";
                } else {
                    s = "已经接单";
                }
                break;
            case 5:
                // From state 5 upward the stage argument is not consulted.
                s = "已经出发";
                break;
            case 6:
                s = "正在维修";
                break;
            case 7:
                s = "维修完成待确认";
                break;
            case 8:
                s = "维修完成";
                break;
            // UPDATE_REPAINED and QUOTED share code 9, so both get the quoted label.
            case 9:
                s = "已报价";
                break;
            case 10:
                s = "已确认报价";
                break;
            case 11:
                s = "已支付待确认";
                break;
            case 12:
                s = "已支付";
                break;
            case 13:
                s = "已评价";
                break;
            case 14:
                s = "已完成";
                break;
        }
        // Never returns null; unmatched states give an empty string.
        return s;
    }
}
