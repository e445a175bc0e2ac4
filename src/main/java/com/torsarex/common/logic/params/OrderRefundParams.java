package com.torsarex.common.logic.params;

/**
 * Request body for an order refund; ids are ints, text fields strings.
 */
public class OrderRefundParams {
    public int orderId;
    public int refundId;
    public String refundImgs;
    public String refundBak;
}
