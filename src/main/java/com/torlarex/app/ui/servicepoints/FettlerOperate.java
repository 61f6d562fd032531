package com.torlarex.app.ui.servicepoints;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 服务分记录中的一项加减分：名称和分值(正数加分，负数减分)
 */
public class FettlerOperate implements MultiItemEntity {
    private String name;
    private int score;

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public boolean isIncrease() {
        return score >= 0;
    }

    /**
     * 列表中显示的文字，如 "准时上门 +2"
     */
    public String showByName() {
        return (name == null ? "" : name) + " " + (isIncrease() ? "+" : "") + score;
    }

    /**
     * 详情列表只有一种行
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
