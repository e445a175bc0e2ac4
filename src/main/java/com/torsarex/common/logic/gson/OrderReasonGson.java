/*
 * Gson model of one refund reason: a numeric id and its text, read from the keys id and refundBak.
 */
package com.torsarex.common.logic.gson;

/**
 * 退款原因
 */

public class OrderReasonGson {

    /**
     * id : 1
     * refundBak : 不想上了
     */

    private int id;
    private String refundBak;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRefundBak() {
        return refundBak;
    }

    public void setRefundBak(String refundBak) {
        this.refundBak = refundBak;
    }
}
