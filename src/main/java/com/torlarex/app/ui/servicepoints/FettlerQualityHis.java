/*
 * Holds one quality-score record for a list adapter, with the current and previous score, their
 * descriptions and star values, an operation list, a tip and a priority string. Scores are stored
 * as strings and parsed to int only when read. The calculation time is stored as a raw long and
 * returned as formatted text. getScore combines the two parsed scores into a change value, and
 * getItemType gives every record the same view type.
 */
package com.torlarex.app.ui.servicepoints;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torlarex.base_lib.utils.TimeUtil;

import java.util.ArrayList;

/***
 * 服务点质量分记录
 * id quality_score quality_score_desc quality_star calculate_time
 **/
public class FettlerQualityHis implements MultiItemEntity {
    /**
     * Identifier of this history record, kept as text and never parsed.
     */
    private String id;//修电工质量分历史ID
    private String qualityScore;//服务点最新质量分
    private String qualityScoreDesc;//服务点质量分描述
    private float qualityStar;//最新服务点质量分对应等级
    private long calculateTime;//最新质量分计算时间
    private String preQualityScore;//之前的服务点质量分
    private String preQualityScoreDesc;
    private float preQualityStar;
    private ArrayList<FettlerOperate> operateList;
    private String qualityTip;
    private String qualityScorePriority;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Parses the stored text on every call, so "85" gives 85; null or non-integer text makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getQualityScore() {
        return Integer.parseInt(qualityScore);
    }

    public void setQualityScore(String qualityScore) {
        this.qualityScore = qualityScore;
    }

    public String getQualityScoreDesc() {
        return qualityScoreDesc;
    }

    public void setQualityScoreDesc(String qualityScoreDesc) {
        this.qualityScoreDesc = qualityScoreDesc;
    }

    public float getQualityStar() {
        return qualityStar;
    }

    public void setQualityStar(float qualityStar) {
        this.qualityStar = qualityStar;
    }

    /**
     * The getter returns text formatted by TimeUtil.longToyyyyMMdd2, not the raw long that the
     * setter stores, so the two are not symmetric.
     */
    public String getCalculateTime() {
        return TimeUtil.longToyyyyMMdd2(calculateTime);
    }

    public void setCalculateTime(long calculateTime) {
        this.calculateTime = calculateTime;
    }

    /**
     * Parsed like getQualityScore, with the same exception on null or non-integer text.
     */
    public int getPreQualityScore() {
        return Integer.parseInt(preQualityScore);
    }

    public void setPreQualityScore(String preQualityScore) {
        this.preQualityScore = preQualityScore;
    }

    public String getPreQualityScoreDesc() {
        return preQualityScoreDesc;
    }

    public void setPreQualityScoreDesc(String preQualityScoreDesc) {
        this.preQualityScoreDesc = preQualityScoreDesc;
    }

    public float getPreQualityStar() {
        return preQualityStar;
    }

    public void setPreQualityStar(float preQualityStar) {
        this.preQualityStar = preQualityStar;
    }

    public ArrayList<FettlerOperate> getOperateList() {
        return operateList;
    }

    public void setOperateList(ArrayList<FettlerOperate> operateList) {
        this.operateList = operateList;
    }

    public String getQualityTip() {
        return qualityTip;
    }

    public void setQualityTip(String qualityTip) {
        this.qualityTip = qualityTip;
    }

    public String getQualityScorePriority() {
        return qualityScorePriority;
    }

    public void setQualityScorePriority(String qualityScorePriority) {
        this.qualityScorePriority = qualityScorePriority;
    }

    /**
     * Always 0, so every record is rendered with a single view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Current minus previous score, for example 85 and 80 give 5 and a drop from 80 to 72 gives
     * -8; it throws if either stored string is null or not an integer.
     */
    public int getScore(){
        return getQualityScore()-getPreQualityScore();
    }
}
