/*
 * Carries the cost breakdown of one order as plain doubles: part, repair, system, addition,
 * refund, collected, bargained and coupon amounts, keyed by an order id. Nothing is checked or
 * derived here; each value is stored and returned exactly as set, and every amount starts at 0.
 */
package com.torlarex.base_lib.model.main;

/**
 * 订单账单
 */

public class PayBill implements java.io.Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class structure; adding,
     * removing or retyping a field changes it, and instances serialized before the change then
     * fail to deserialize.
     */
    private String orderId;
    private double partCost; //配件费
    private double rprojectCost; //维修费
    private double systemCost;//系统费
    private double additionCost;//附加费
    private double refundCost;//上门费
    private double realCost;//实收
    private double bargainCost;//议价
    private double cardDiscount;//优惠券

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getPartCost() {
        return partCost;
    }

    public void setPartCost(double partCost) {
        this.partCost = partCost;
    }

    public double getRprojectCost() {
        return rprojectCost;
    }

    public void setRprojectCost(double rprojectCost) {
        this.rprojectCost = rprojectCost;
    }

    public double getSystemCost() {
        return systemCost;
    }

    public void setSystemCost(double systemCost) {
        this.systemCost = systemCost;
    }

    public double getAdditionCost() {
        return additionCost;
    }

    public void setAdditionCost(double additionCost) {
        this.additionCost = additionCost;
    }

    public double getCardDiscount() {
        return cardDiscount;
    }

    public void setCardDiscount(double cardDiscount) {
        this.cardDiscount = cardDiscount;
    }

    public double getRefundCost() {
        return refundCost;
    }

    public void setRefundCost(double refundCost) {
        this.refundCost = refundCost;
    }

    public double getRealCost() {
        return realCost;
    }

    public void setRealCost(double realCost) {
        this.realCost = realCost;
    }

    public double getBargainCost() {
        return bargainCost;
    }

    public void setBargainCost(double bargainCost) {
        this.bargainCost = bargainCost;
    }
}
