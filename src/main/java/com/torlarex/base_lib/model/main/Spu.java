/*
 * Holds a product category that carries server data (a name and an expertise count). Through a
 * locally set item type, it also tells a multi-type list whether to draw it as a group heading or
 * as a selectable category.
 */
package com.torlarex.base_lib.model.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torlarex.base_lib.model.general.DoObject;

/**
 * 商品品类。itemType 只在本地用于品类选择列表：1 分组标题，2 品类(默认)
 */
public class Spu extends DoObject implements MultiItemEntity {

    private String name;
    private int fettlerExpert;//大于0表示师傅擅长
    /**
     * Defaults to 2, so a category shows as a plain entry unless setItemType(1) turns it into a
     * heading before it is added to the list.
     */
    private int itemType = 2;

    public Spu() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFettlerExpert() {
        return fettlerExpert;
    }

    public void setFettlerExpert(int fettlerExpert) {
        this.fettlerExpert = fettlerExpert;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
