/*
 * Refund record for an order. It is marked Serializable so the whole object can go through Java
 * serialization, for example as an Android Bundle extra; its fields are only primitives and
 * Strings.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 订单退款信息
 */

public class OrderRefundGson implements Serializable {

    /**
     * A long can hold values past int's limit of 2147483647. This field and refundStatus stay 0
     * until set.
     */
    private long refundTime;

    private String refundBak;

    private String refundImgs;

    private String auditDesc;

    private int refundStatus;


    public long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }

    public String getRefundBak() {
        return refundBak;
    }

    public void setRefundBak(String refundBak) {
        this.refundBak = refundBak;
    }

    public String getRefundImgs() {
        return refundImgs;
    }

    public void setRefundImgs(String refundImgs) {
        this.refundImgs = refundImgs;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }
}
