/*
 * Holds one page of orders: paging counters plus a list of ListBean rows, each summarizing one
 * order with its institution and goods embedded. The counters are stored exactly as received, and
 * nothing checks that the list size agrees with pageSize or total. ListBean reuses OrderOrgGson
 * and OrderGoodGson from the detail view, so a list row and a detail share those shapes.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 订单分页列表
 */
public class OrderGson implements Serializable {
    private int pageNum;
    private int pageSize;
    private int pages;
    private int total;
    /**
     * Null when unset, so treat null and an empty list alike before iterating.
     */
    private List<ListBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Summary row for one order. Unlike OrderDetailGson.OrderDetail, it carries goodsId and
     * refundStatus. It has no createTime, no prices other than payPrice and no split flag.
     */
    public static class ListBean implements Serializable {
        private int id;
        private String orderNo;
        /**
         * Set separately from goodVo, and this class never compares it with goodVo's own id.
         */
        private int goodsId;
        private int orderType;
        private int orderStatus;
        /**
         * A plain int code whose values are not defined in this class; an unset value also reads
         * as 0.
         */
        private int refundStatus;
        private String payPrice;
        private OrderOrgGson org;
        private OrderGoodGson goodVo;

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

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public String getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(String payPrice) {
            this.payPrice = payPrice;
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
    }
}
