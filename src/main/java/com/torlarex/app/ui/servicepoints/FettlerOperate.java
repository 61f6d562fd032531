/*
 * Holds one score change as a name, a score and a flag for its direction, filled through setters.
 * showByName formats it for display: name "A", score 2 and increase false give "A -2", and a null
 * name gives " +2".
 */
package com.torlarex.app.ui.servicepoints;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 服务分记录中的一项加减分：名称、分值和是否加分
 */
public class FettlerOperate implements MultiItemEntity {
    private String name;
    private int score;
    private boolean increase;

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setIncrease(boolean increase) {
        this.increase = increase;
    }

    public boolean isIncrease() {
        return increase;
    }

    /**
     * 列表中显示的文字，如 "准时上门 +2"
     */
    public String showByName() {
        // The sign comes only from increase, so the score is expected to be stored as a
        // non-negative magnitude.
        return (name == null ? "" : name) + " " + (increase ? "+" : "-") + score;
    }

    /**
     * 详情列表只有一种行
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
