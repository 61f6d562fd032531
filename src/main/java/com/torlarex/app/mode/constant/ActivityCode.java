/*
 * Holds int codes that name screens, one constant per screen name, numbered upward from 1000, with
 * REQUEST_INSTALL_APK set apart at 1555. The fields are public static final ints with constant
 * values, so the compiler copies each number into every class that reads it, and changing a value
 * means rebuilding those classes too. A code identifies a screen only where callers compare it
 * with these constants.
 */
package com.torlarex.app.mode.constant;

/**
 * Only static fields are declared, and callers use them directly without an instance. Values rise
 * roughly one per entry from 1000 to 1055, with no entry at 1003; new screens continue after 1055.
 */
public class ActivityCode {
    /**选择分类*/
    public static final int ChooseCategoryActivity = 1000;
    /**备品备件*/
    public static final int ChooseStockActivity = 1001;
    /**选择故障*/
    public static final int ChooseIssueActivity = 1002;
    /**描述问题 */
    public static final int DescribeProblemActivity = 1004;
    /**选择照片*/
    public static final int ImgChooseActivity = 1005;
    /**选择配件*/
    public static final int ChoosePartActivity = 1006;
    /**选择供应商 */
    public static final int ChooseSupplierActivity = 1007;
    /**选择维修者人 */
    public static final int ChooseFetterActivity = 1008;
    /**开始报价*/
    public static final int OfferPriceActivity = 1009;
    /**评价 */
    public static final int EvaluateActivity   = 1010;
    /**裁剪*/
    public static final int ImgCropActivity    = 1011;
    /**显示照片*/
    public static final int ChoosedPictureActivity = 1012;
    /**添加配件*/
    public static final int AddPartActivity = 1013;
    /**扫一扫*/
    public static final int ScanActivity = 1014;
    /**重置密码 */
    public static final int ResetpassActivity  = 1015;
    /**选择品牌 */
    public static final int ChooseBrandActivity = 1016;
    /**选择地区与小区*/
    public static final int ChooseZoneActivity = 1017;
    /**扫描*/
    public static final int QrScanActivity     = 1018;
    /**密码验证 与修改新密码 */
    public static final int PasswordVertifyActivity= 1019;
    /**修改服务点 */
    public static final int EAOActivity = 1020;
    /**备用：增加服务点、服务点质保（不通用） */
    public static final int AddActivity = 1021;
    /**报价详情页*/
    public static final int OfferPriceActivity1 = 1022;

    /**搜索结果界面 */
    public static final int SearchActivity = 1023;


    /**新增及保存维修项目*/
    public static final int AddRprojectActivity = 1024;

    /**选择原因*/
    public static final int ChooseReasonActivity = 1025;

    /**选择公司*/
    public static final int ChooseCompanyActivity = 1026;

    /**自定义原因*/
    public static final int CustomReasonActivity = 1027;

    /**选择同事*/
    public static final int ChooseColleagueActivity = 1028;

    /**选择产品型号（物联网SPU）*/
    public static final int ChooseSpuActivity = 1029;

    /**修改密码*/
    public static final int PassChangeActivity = 1030;

    /**支付(备用，非正常使用)*/
    public static final int PayActivity      = 1030;

    /**我的 短信验证 */
    public static final int SmsVertifyActivity= 1031;
    /**店铺 修改联系人 */
    public static final int ChangeManagerNameActivity = 1032;
    /**店铺 修改联系人手机号 */
    public static final int ChangePhoneActivity = 1033;

    /**店铺 位置 */
    public static final int LocationActivity = 1034;

    /**店铺 填写经营资质 */
    public static final int InputAssetNumberActivity = 1035;

    /**店铺 搜索地址 */
    public static final int  SearchLocationActivity = 1036;

    /**自定义地址 */
    public static final int  CustomLocationActivity = 1037;

    /**个人中心*/
    public static final int PersonCenterActivity = 1038;

    /**意见反馈 */
    public static final int FeedbackActivity = 1039;
    /**选择公司管理员 */
    public static final int ChooseActivityAdmin = 1040;

    /**选择好指派的公司维修工 */
    public static final int ChooseCompanyFettlerActivity = 1041;

    /**选择第三方公司 */
    public static final int ChooseThirdCompanyActivity = 1042;

    /**店铺批量取消工单界面 */
    public static final int StoreCancelActivityActivity     = 1043;
    /**选择其他费用*/
    public static final int OtherCostActivity       = 1044;
    /**添加费用*/
    public static final int AddCostActivity         = 1045;
    /**维修工公告*/
    public static final int AnnouncementFragment    = 1046;
    /**新增配件*/
    public static final int NEWAddPartActivity = 1047;

    /**新增维修项目*/
    public static final int NEWAddRproActivity    = 1048;


    /**首次报价*/
    public static final int NewFirsrOfferPriceActivity    = 1049;
    /**新增维修项目*/
    public static final int NewAddRproActivity    = 1050;

    //服务点
    public static final int ServicePointsActivity=1051;
    //个人信息
    public static final int personInfoActivity=1052;


    /**服务点详情*/
    public static final int SpDetailActivity    = 1053;

    /**账单*/
    public static final int MyBillActivity      = 1054;

    /**订单列表*/
    public static final int HistoryFormActivity = 1055;

    /**
     * At 1555 this sits well outside the 1000 to 1055 run of screen codes, so the two groups
     * cannot collide.
     */
    public static final int REQUEST_INSTALL_APK=1555;// 安装 APK



}
