/*
 * Holds one heading row for a price-detail list, with a title, price text and a type, and reports
 * item type 0 to a multi-type adapter.
 */
package com.torlarex.base_lib.model.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 价格明细中的费用标题行（列表第0种条目）
 */
public class ItemPriceListTitle implements MultiItemEntity {

    private String title;
    /**
     * The price is kept as text ready to show, not as a number, so no arithmetic is done on it
     * here.
     */
    private String price;
    private int type;

    public ItemPriceListTitle() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
