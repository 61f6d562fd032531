/*
 * List entry holding one tip string; getItemType returns 2 for every instance, whatever type is
 * passed to the constructor.
 */
package com.torlarex.base_lib.model.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 报价单中费用为空时的提示行（列表第2种条目）
 */
public class ItemOfferPriceTip implements MultiItemEntity {

    private String tip;

    public ItemOfferPriceTip(String tip, int type) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
