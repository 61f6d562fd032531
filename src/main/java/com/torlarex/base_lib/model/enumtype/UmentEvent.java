/*
 * Analytics event names held as interface String constants, each value spelled exactly like its
 * field name. Enterprise part events start with part_types and platform events with
 * rproject_types. Each group has five variants whose suffixes mirror the AddFrom entry points
 * common, currentspu, restspu, search and diy. The remaining events record clicks in the
 * grab-success and new-order dialogs.
 */
package com.torlarex.base_lib.model.enumtype;

public interface UmentEvent
{
    //企业 - 维修项目
    /** 维修项目推荐弹框：之前通过已配置[通用品类]追加推荐品项 **/
    String part_types_via_common_when_offering_price="part_types_via_common_when_offering_price";
    /** 维修项目推荐弹框：之前通过已配置[当前品类]追加推荐品项 **/
    String part_types_via_currentspu_when_offering_price="part_types_via_currentspu_when_offering_price";
    /** 维修项目推荐弹框：之前通过已配置[其他品类]追加推荐品项 **/
    String part_types_via_restspu_when_offering_price="part_types_via_restspu_when_offering_price";
    /** 维修项目推荐弹框：之前通过已配置[搜索后]追加推荐品项 **/
    String part_types_via_search_when_offering_price="part_types_via_search_when_offering_price";
    /** 维修项目推荐弹框：之前通过已配置[自定义方式]追加推荐品项 **/
    String part_types_via_diy_when_offering_price="part_types_via_diy_when_offering_price";

    //平台 - 维修项目
    /** 维修项目推荐弹框：之前配置通过[通用品类]追加推荐品项 **/
    String rproject_types_via_common_when_offering_price="rproject_types_via_common_when_offering_price";
    /** 维修项目推荐弹框：之前配置通过[当前品类]追加推荐品项 **/
    String rproject_types_via_currentspu_when_offering_price="rproject_types_via_currentspu_when_offering_price";
    /** 维修项目推荐弹框：之前配置通过[其他品类]追加推荐品项 **/
    String rproject_types_via_restspu_when_offering_price="rproject_types_via_restspu_when_offering_price";
    /** 维修项目推荐弹框：之前配置通过[搜索后]追加推荐品项 **/
    String rproject_types_via_search_when_offering_price="rproject_types_via_search_when_offering_price";
    /** 维修项目推荐弹框：之前配置通过[自定义方式]追加推荐品项 **/
    String rproject_types_via_diy_when_offering_price="rproject_types_via_diy_when_offering_price";

    /** [非平台用户]成功争单弹框  点击[取消] **/
    String day_grap_succ_dialog="day_grap_succ_dialog";
    /**
     * Night-time twin of the event above, covered by the same comment; day and night are separate
     * names, so each is counted on its own.
     */
    String night_grap_succ_dialog="night_grap_succ_dialog";

    /** [非平台用户]成功争单弹框  点击[联系用户] **/
    String day_grap_succ_dialog_contacted="day_grap_succ_dialog_contacted";
    /**
     * Night-time twin of the contacted event, sharing its comment.
     */
    String night_grap_succ_dialog_contacted="night_grap_succ_dialog_contacted";




    /** [企业用户] 有新订单时 弹框点击[查看订单] **/
    String add_platform_rproject_again_when_offering_price="add_platform_rproject_again_when_offering_price";
    /**
     * Part counterpart of the platform repair-project event above, under the same comment.
     */
    String add_platform_part_again_when_offering_price="add_platform_part_again_when_offering_price";



}
