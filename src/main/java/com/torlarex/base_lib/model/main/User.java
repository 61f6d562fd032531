/*
 * Holds one user's profile: identity, contact, location, zones and categories, company, permission
 * codes, mini-program sharing fields, and billing and penalty flags. Several getters turn stored
 * integer codes into booleans or display text. The object and list getters create and store an
 * empty instance on first read, so callers never get null from them. enableAstCate() combines the
 * user's own flag with the company's, and getName() adds an honorific from the gender code.
 */
package com.torlarex.base_lib.model.main;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torlarex.base_lib.model.general.DoObject;
import com.torlarex.base_lib.model.general.Image;
import com.torlarex.base_lib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 小哥对象
 */

public class User extends DoObject {


    private String identitykey;//身份key
    private String phone;//用户电话
    private String name;//用户名称

    /**
     * Null until set; getHead replaces null with a new Image and keeps it, so after one read the
     * field is never null.
     */
    private Image head;

    private double locationX;
    private double locationY;

    /**
     * Both lists start null; their getters create and store an empty ArrayList, so items a caller
     * adds through the getter stay on this object.
     */
    private List<String> zoneList;
    private List<String> spuList;
    private float rank;

    private String managerName;

    private String num;
    private String addressDesc;

    private Company company;//小哥所在的公司
    private int type;//用户类型 1：自主，2：公司
    private String zoneName;//行政区

    private long opentime;//小哥开通时间,时间为0未开通

    private List<String> addressList;//服务地址列表集合,(默认为空)
    private int enableAstCate;// 小哥是否有 设置接修品类权限。默认为2-（不启用）

    private int needSetAddress;// 是否需要设置地址，0-不需要，1-需要，2-不启用权限
    private String landline; // 座机号码
    private String rightText; // 最后一次接修时间文字说明，为null则不显示，前端可用正则校验
    private String bottomText; // 下方温馨提示：仅接修常规品类，便于推送信息。
    private int roleType;//4-4就员工
    private int gender;//用户性别 0-未填, 1-男, 2-女
    private int historyCount;  // 员工历史接修单数,为0或无值则不显示
    private int needRegularAddress;// 小哥当前接修日程是否需要设置常驻地址-----------0:否 1:是
    private double regularLongitude;// 小哥当前接修日程常驻地址经度---------------默认值为0
    private double regularLatitude;// 小哥当前接修日程常驻地址纬度---------------默认值为0
    private String regularAddressDesc;// 小哥当前接修日程常驻地址描述--------------默认值为空
    private int hasRecommend;// 是否具有邀请好友权限----------------------------0:否 1:是
    private String recommenderUrl;// 邀请好友url--------------------------默认值为空
    private String recommenderShareUrl;// 邀请好友分享url--------------------------默认值为空
    private String wxAppid;//微信小哥端小程序APPID
    private String wxOrginId;//微信小哥端小程序原始ID
    private String wxPage;//微信小哥端小程序路径
    private String wxImageUrl;

    private String qualityScore; //质量分
    private int  qualityFlag; //待取件红色标签
    private String billAmount; //小哥当月账单总额
    private int hasPunishment; //是否有违规处罚
    private String punishmentEndtime; //违规处罚截至日期

    /**
     * Only the value 1 reads as true; 0, 2 or any other code reads as false. The getter returns a
     * boolean, while the setter takes the raw int.
     */
    public boolean getHasPunishment() {
        return hasPunishment == 1;
    }

    public void setHasPunishment(int hasPunishment) {
        this.hasPunishment = hasPunishment;
    }

    public String getPunishmentEndtime() {
        return punishmentEndtime;
    }

    public void setPunishmentEndtime(String punishmentEndtime) {
        this.punishmentEndtime = punishmentEndtime;
    }

    /**
     * Creates and stores an empty Company when none is set, so enableAstCate() can read the
     * company flag without a null check; after setCompany(null), the next read creates a fresh
     * Company.
     */
    @NonNull
    public Company getCompany() {
        if (company == null)
            company = new Company();
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Nullable
    public String getIdentitykey() {
        return identitykey;
    }

    public void setIdentitykey(String identitykey) {
        this.identitykey = identitykey;
    }

    /**
     * Appends an honorific from the gender code: name "Li" gives "Li 先生" with gender 1, "Li 女士"
     * with gender 2, and plain "Li" with 0 or any other value. When gender is 1 or 2, getName
     * therefore does not return the value passed to setName.
     */
    @Nullable
    public String getName() {
        if (getGender() == 1)
            return name + " 先生";
        if (getGender() == 2)
            return name + " 女士";
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Nullable
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @NonNull
    public Image getHead() {
        if (head == null)
            head = new Image();
        return head;
    }

    public void setHead(Image head) {
        this.head = head;
    }


    public double getLocationX() {
        return locationX;
    }

    public void setLocationX(double locationX) {
        this.locationX = locationX;
    }

    public double getLocationY() {
        return locationY;
    }

    public void setLocationY(double locationY) {
        this.locationY = locationY;
    }

    /**
     * Creates the list on first read and returns that same instance on later reads.
     */
    @NonNull
    public List<String> getZoneList() {
        if (zoneList == null)
            zoneList = new ArrayList<>();
        return zoneList;
    }

    public void setZoneList(List<String> zoneList) {
        this.zoneList = zoneList;
    }

    /**
     * Same lazy creation as getZoneList.
     */
    @NonNull
    public List<String> getSpuList() {
        if (spuList == null)
            spuList = new ArrayList<>();
        return spuList;
    }

    public void setSpuList(List<String> spuList) {
        this.spuList = spuList;
    }

    public float getRank() {
        return rank;
    }

    public void setRank(float rank) {
        this.rank = rank;
    }

    @Nullable
    public String getManagerName() {
        return managerName;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    @Nullable
    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    @Nullable
    public String getAddressDesc() {
        return addressDesc;
    }

    public void setAddressDesc(String addressDesc) {
        this.addressDesc = addressDesc;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public long getOpentime() {
        return opentime;
    }

    public void setOpentime(long opentime) {
        this.opentime = opentime;
    }


    public int getEnableAstCate() {
        return enableAstCate;
    }

    public void setEnableAstCate(int enableAstCate) {
        this.enableAstCate = enableAstCate;
    }

    /**
     * Same lazy pattern: an empty list is created and stored when none was set, so the default
     * seen by callers is an empty list, never null.
     */
    @NonNull
    public List<String> getAddressList() {
        if (addressList == null)
            addressList = new ArrayList<>();
        return addressList;
    }

    public void setAddressList(List<String> addressList) {
        this.addressList = addressList;
    }

    /**
     * True only when type is 2; 0, 1 and any other value return false.
     */
    public boolean isFetter() {
        return getType() == 2;
    }


    /**
     * An own flag of 1 enables the feature outright, and an own flag of 2 defers to the company's
     * flag, enabling only when that flag is 1. Examples: (1, any) gives true, (2, 1) gives true,
     * (2, 0) gives false. An own flag of 0 or any other value gives false without consulting the
     * company. getCompany supplies an empty Company if none is set.
     */
    public boolean enableAstCate() {
        return enableAstCate == 1 || (enableAstCate == 2 && getCompany().getEnableAstCate() == 1);
    }


    /**
     * Builds the text from addressDesc alone and removes every plain space, so "A区 B路 3号" becomes
     * "A区B路3号". When StringUtil.isNotBlank rejects the description, an empty string is returned.
     */
    public String getDetailAdress(boolean isShowProvice) {
        StringBuilder addr = new StringBuilder();
        if (StringUtil.isNotBlank(getAddressDesc()))
            addr.append(getAddressDesc().replace(" ", ""));
        return addr.toString();
    }

    public int getNeedSetAddress() {
        return needSetAddress;
    }

    public void setNeedSetAddress(int needSetAddress) {
        this.needSetAddress = needSetAddress;
    }

    public String getLandline() {
        return landline;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHistoryCount() {
        return historyCount;
    }

    public void setHistoryCount(int historyCount) {
        this.historyCount = historyCount;
    }

    public int getNeedRegularAddress() {
        return needRegularAddress;
    }

    public void setNeedRegularAddress(int needRegularAddress) {
        this.needRegularAddress = needRegularAddress;
    }

    public double getRegularLongitude() {
        return regularLongitude;
    }

    public void setRegularLongitude(double regularLongitude) {
        this.regularLongitude = regularLongitude;
    }

    public double getRegularLatitude() {
        return regularLatitude;
    }

    public void setRegularLatitude(double regularLatitude) {
        this.regularLatitude = regularLatitude;
    }

    public String getRegularAddressDesc() {
        return regularAddressDesc;
    }

    public void setRegularAddressDesc(String regularAddressDesc) {
        this.regularAddressDesc = regularAddressDesc;
    }

    public int getHasRecommend() {
        return hasRecommend;
    }

    public void setHasRecommend(int hasRecommend) {
        this.hasRecommend = hasRecommend;
    }

    public String getRecommenderUrl() {
        return recommenderUrl;
    }

    public void setRecommenderUrl(String recommenderUrl) {
        this.recommenderUrl = recommenderUrl;
    }

    public String getRecommenderShareUrl() {
        return recommenderShareUrl;
    }

    public void setRecommenderShareUrl(String recommenderShareUrl) {
        this.recommenderShareUrl = recommenderShareUrl;
    }

    public String getWxAppid() {
        return wxAppid;
    }

    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    public String getWxOrginId() {
        return wxOrginId;
    }

    public void setWxOrginId(String wxOrginId) {
        this.wxOrginId = wxOrginId;
    }

    public String getWxPage() {
        return wxPage;
    }

    public void setWxPage(String wxPage) {
        this.wxPage = wxPage;
    }

    public String getWxImageUrl() {
        return wxImageUrl;
    }

    public void setWxImageUrl(String wxImageUrl) {
        this.wxImageUrl = wxImageUrl;
    }

    public String getQualityScore() {
        return qualityScore;
    }

    public void setQualityScore(String qualityScore) {
        this.qualityScore = qualityScore;
    }

    /**
     * Like getHasPunishment, maps only the value 1 to true.
     */
    public boolean getQualityFlag() {
        return qualityFlag == 1;
    }

    public void setQualityFlag(int qualityFlag) {
        this.qualityFlag = qualityFlag;
    }

    /**
     * Returns an empty string whenever StringUtil.isBlank flags the stored value, so callers get
     * "" rather than any blank value.
     */
    public String getBillAmount() {
        return StringUtil.isBlank(billAmount)?"":billAmount;
    }

    public void setBillAmount(String billAmount) {
        this.billAmount = billAmount;
    }
}
