/*
 * Records one payment against an order: a numeric pay type, its display name, the amount and the
 * time. OrderDetailGson keeps these in a list.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 订单支付记录
 */
public class OrderPayWayGson implements Serializable {
    private int payType;
    private String payName;
    /**
     * A float here, while the prices in OrderDetailGson are strings, so comparing the two needs a
     * conversion first.
     */
    private float payPrice;
    private long payTime;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public float getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(float payPrice) {
        this.payPrice = payPrice;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
}
