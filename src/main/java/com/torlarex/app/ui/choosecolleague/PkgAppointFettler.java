/*
 * Fettler entry parsed from the appoint-fettler JSON response. Raw numbers are stored as fields,
 * and the string getters return them formatted for display. getStatusList turns the flag fields
 * into the labels shown on a row.
 */
package com.torlarex.app.ui.choosecolleague;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 维修师傅实体类
 */

public class PkgAppointFettler {

    String fettlerId;// 师傅ID
    int acceptOrderCount; // 接单数
    String fettlerName; // 师傅名
    String fettlerPhone; // 师傅电话
    /**
     * Any value other than 2, including the default 0 when the JSON omits the field, shows the
     * fettler as resting.
     */
    int status; // 非2时显示为休息中
    int inRecommend; // 是否是推荐的师傅
    String companyName;
    double weight;
    double distance; // 距离
    double qualityScore;  // 质量分数

    int inPunishment;//是否在惩罚期：1-是；0-否
    int inAbandon;//是否已放弃订单：1-是；0-否
    int inTimeConflict;//是否与指定时间冲突：1-是；0-否


    public String getFettlerId() {
        return fettlerId;
    }

    public void setFettlerId(String fettlerId) {
        this.fettlerId = fettlerId;
    }

    public String getFettlerName() {
        return fettlerName;
    }

    public void setFettlerName(String fettlerName) {
        this.fettlerName = fettlerName;
    }

    public String getFettlerPhone() {
        return fettlerPhone;
    }

    public void setFettlerPhone(String fettlerPhone) {
        this.fettlerPhone = fettlerPhone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setQualityScore(double qualityScore) {
        this.qualityScore = qualityScore;
    }

    public int getAcceptOrderCount() {
        return acceptOrderCount;
    }

    public void setAcceptOrderCount(int acceptOrderCount) {
        this.acceptOrderCount = acceptOrderCount;
    }

    public int getInPunishment() {
        return inPunishment;
    }

    public void setInPunishment(int inPunishment) {
        this.inPunishment = inPunishment;
    }

    public int getInAbandon() {
        return inAbandon;
    }

    public void setInAbandon(int inAbandon) {
        this.inAbandon = inAbandon;
    }

    public int getInTimeConflict() {
        return inTimeConflict;
    }

    public void setInTimeConflict(int inTimeConflict) {
        this.inTimeConflict = inTimeConflict;
    }

    public int getInRecommend() {
        return inRecommend;
    }

    public void setInRecommend(int inRecommend) {
        this.inRecommend = inRecommend;
    }

    /**
     * Drops the fraction instead of rounding: a weight of 12.7 is floored to 12.0 and formatted as
     * "12".
     */
    public String getWeight() {
        DecimalFormat decimalFormatUtil = new DecimalFormat("#");
        return decimalFormatUtil.format(Math.floor(weight));
    }

    public String getDistance() {
        // Always two decimals with at least one integer digit: 3.14159 becomes "3.14" and 0.5
        // becomes "0.50".
        DecimalFormat decimalFormatUtil = new DecimalFormat("##0.00");
        return decimalFormatUtil.format(distance);
    }

    public String getQualityScore() {
        // One decimal place: 4.56 becomes "4.6" and 0 becomes "0.0".
        DecimalFormat decimalFormatUtil = new DecimalFormat("##0.0");
        return decimalFormatUtil.format(qualityScore);
    }

    /**
     * Labels are added in a fixed order (punished, resting, abandoned, time conflict). Example:
     * inPunishment 1, status 2, inAbandon 0, inTimeConflict 1 gives ["受罚中", "时间冲突"].
     */
    public ArrayList<String> getStatusList() { // 返回 受罚期 不空闲 放弃过 时间冲突
        ArrayList<String> list = new ArrayList<>();
        if (inPunishment == 1) {
            list.add("受罚中");
        }
        if (status != 2) {
            list.add("休息中");
        }
        if (inAbandon == 1) {
            list.add("放弃过");
        }
        if (inTimeConflict == 1) {
            list.add("时间冲突");
        }
        // The list may be empty, but it is never null, so callers can iterate over it without
        // checking.
        return list;
    }
}
