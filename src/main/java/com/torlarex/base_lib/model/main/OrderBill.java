/*
 * Holds one fee line of an order: name, unit price, count, unit, warranty days, optional images,
 * and flags for custom and system fees. InvalidateUtils sums lists of these in three ways: count
 * times price for materials and labour, plain price for other fees, and only the settledOn == 1
 * entries for system fees. As a multi-type list entry it always reports type 1, alongside heading
 * rows that report 0.
 */
package com.torlarex.base_lib.model.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.torlarex.base_lib.model.general.DoObject;
import com.torlarex.base_lib.model.general.Image;

import java.util.List;

/**
 * 一条费用（材料、工费、其他费用或系统费用）。在报价列表中是第1种条目。
 * orderType 只在本地区分所在列表：0 材料 1 工费 2 其他费用
 */
public class OrderBill extends DoObject implements MultiItemEntity {

    private String name;
    /**
     * The price is a double while count is a float, so the product in calculateNoRatio is computed
     * in double.
     */
    private double price;
    /**
     * Counts may be fractional; for example, 1.5 units at price 20.0 add 30.0 in calculateNoRatio.
     */
    private float count;
    private String unit;
    private String description;
    private int warrantyDay;//延保天数
    private int diy;//1 自定义
    /**
     * InvalidateUtils counts a system fee only when this is exactly 1; 0 or any other value leaves
     * the fee out of calculatePriceWithSelector.
     */
    private int settledOn;//系统费用是否计入
    /**
     * A system fee of type 1 that is also settled makes isTakeRpro return false for a personal
     * order.
     */
    private int type;//系统费用类型
    /**
     * This is set locally and is separate from type; none of the sums in InvalidateUtils read it.
     */
    private int orderType;
    private String priceDesc;
    private List<Image> imageList;

    public OrderBill() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getWarrantyDay() {
        return warrantyDay;
    }

    public void setWarrantyDay(int warrantyDay) {
        this.warrantyDay = warrantyDay;
    }

    public int getDiy() {
        return diy;
    }

    public void setDiy(int diy) {
        this.diy = diy;
    }

    public int getSettledOn() {
        return settledOn;
    }

    public void setSettledOn(int settledOn) {
        this.settledOn = settledOn;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    public List<Image> getImageList() {
        return imageList;
    }

    public void setImageList(List<Image> imageList) {
        this.imageList = imageList;
    }

    @Override
    public int getItemType() {
        // Returns 1 whatever the orderType, so material, labour and other-fee rows all share one
        // view type.
        return 1;
    }
}
