/*
 * Holds one fee heading row for an offer list. Its fixed item type 0 lets a multi-type adapter
 * from the BaseRecyclerViewAdapterHelper library give it the heading layout. OrderBill rows in the
 * same list report 1.
 */
package com.torlarex.base_lib.model.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 报价单中的费用标题行（列表第0种条目）：标题、金额文字、类型(1材料费 2工费 3其他)
 */
public class ItemOfferPriceTitle implements MultiItemEntity {

    private String title;
    private String price;
    private int type;
    /**
     * Starts as true, so a new heading accepts clicks until setEnableClick(false) is called.
     */
    private boolean enableClick = true;

    public ItemOfferPriceTitle() {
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnableClick() {
        return enableClick;
    }

    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    @Override
    public int getItemType() {
        // This is the same value for every instance and differs from the 1 that OrderBill returns,
        // so the two kinds of row get different view types.
        return 0;
    }
}
