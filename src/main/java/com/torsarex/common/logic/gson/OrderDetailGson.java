/*
 * Groups everything shown for one order: its core record, the institution, the purchased goods,
 * the payment records and the refund record. Each part is a separate object with its own setter,
 * so any of them may be null when absent. OrderOrgGson and OrderGoodGson are the same types the
 * order list rows embed, so changing either one changes both views.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 订单详情
 */
public class OrderDetailGson implements Serializable {
    private OrderDetail orderDetail;
    private OrderOrgGson org;
    private OrderGoodGson goodVo;
    /**
     * One OrderPayWayGson per payment, kept in the order they were set. The list may be null
     * rather than empty.
     */
    private List<OrderPayWayGson> orderPayVos;
    private OrderRefundGson orderRefundVo;

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public OrderOrgGson getOrg() {
        return org;
    }

    public void setOrg(OrderOrgGson org) {
        this.org = org;
    }

    public OrderGoodGson getGoodVo() {
        return goodVo;
    }

    public void setGoodVo(OrderGoodGson goodVo) {
        this.goodVo = goodVo;
    }

    public List<OrderPayWayGson> getOrderPayVos() {
        return orderPayVos;
    }

    public void setOrderPayVos(List<OrderPayWayGson> orderPayVos) {
        this.orderPayVos = orderPayVos;
    }

    public OrderRefundGson getOrderRefundVo() {
        return orderRefundVo;
    }

    public void setOrderRefundVo(OrderRefundGson orderRefundVo) {
        this.orderRefundVo = orderRefundVo;
    }

    /**
     * Core order fields. The prices are strings, so any arithmetic on them needs parsing first.
     * createTime is a long, unlike the string time in HonorTimeGson.
     */
    public static class OrderDetail implements Serializable {
        private int id;
        private String orderNo;
        private long createTime;
        private int orderStatus;
        private int orderType;
        private String orderPrice;
        private String payPrice;
        /**
         * A third price string beside orderPrice and payPrice; no relation among the three is
         * enforced here.
         */
        private String balancePrice;
        /**
         * Read through isCanSplit, the boolean accessor form, and false when unset.
         */
        private boolean canSplit;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public String getOrderPrice() {
            return orderPrice;
        }

        public void setOrderPrice(String orderPrice) {
            this.orderPrice = orderPrice;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
        }

        public String getBalancePrice() {
            return balancePrice;
        }

        public void setBalancePrice(String balancePrice) {
            this.balancePrice = balancePrice;
        }

        public boolean isCanSplit() {
            return canSplit;
        }

        public void setCanSplit(boolean canSplit) {
            this.canSplit = canSplit;
        }
    }
}
