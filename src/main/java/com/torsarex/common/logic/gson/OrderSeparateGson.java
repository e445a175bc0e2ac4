/*
 * Records one installment of a split payment as a numeric status and an amount string. Nothing
 * here links it to an order or checks the amount.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 分期付款记录
 */
public class OrderSeparateGson implements Serializable {
    private int payStatus;
    private String payPrice;

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }
}
