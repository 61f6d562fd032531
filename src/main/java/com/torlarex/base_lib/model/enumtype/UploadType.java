/*
 * Upload category codes: images use 10 to 14 and the description video uses 20, so the tens digit
 * separates images from video.
 */
package com.torlarex.base_lib.model.enumtype;

public class UploadType
{
    //商家
    /** 头像类型 **/
    public static final int IMG_USR_HEAD = 10;

    /** 维修项目 **/
    public static final int IMG_RPR_CATEGORY = 11;

    /** 描述图片类型: 区修:大修:协助单 **/
    public static final int IMG_RPR_DESC = 12;

    /** 修完证书：工单图片类型： 工单描述  **/
    public static final int IMG_CPN_LCC = 13;

    /** 公司logo **/
    public static final int IMG_CPN_LOGO = 14;

    /** 维修描述视频 **/
    public static final int VIC_RPR_DESC = 20;
}
