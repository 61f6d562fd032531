/*
 * Holds one evaluation of an order: three integer ratings for quality, speed and manner, plus free
 * text. Order.getJudge creates an empty instance when none is set, so every rank starts at 0 and
 * the text at null.
 */
package com.torlarex.base_lib.model.main;

import com.torlarex.base_lib.model.general.DoObject;

public class OrderJudge extends DoObject {

    private int qualityRank;

    private int speedRank;

    private int mannerRank;

    private String judgeText;

    public int getQualityRank() {
        return qualityRank;
    }

    public void setQualityRank(int qualityRank) {
        this.qualityRank = qualityRank;
    }

    public int getSpeedRank() {
        return speedRank;
    }

    public void setSpeedRank(int speedRank) {
        this.speedRank = speedRank;
    }

    public int getMannerRank() {
        return mannerRank;
    }

    public void setMannerRank(int mannerRank) {
        this.mannerRank = mannerRank;
    }

    public String getJudgeText() {
        return judgeText;
    }

    public void setJudgeText(String judgeText) {
        this.judgeText = judgeText;
    }
}
