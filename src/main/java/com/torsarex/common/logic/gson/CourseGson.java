/*
 * Describes one course sold by an organization. Its price and images are strings, and its id and
 * shopNum are ints. Each value is kept exactly as received, and the class computes nothing from
 * its fields.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 机构课程（商品）
 */
public class CourseGson implements Serializable {
    private int id;
    private String goodsName;
    private String goodsImgs;
    /**
     * The price is a string, so it can be shown without formatting, but any arithmetic needs
     * parsing first.
     */
    private String goodsPrice;
    private String categoryName;
    /**
     * An int counter kept as received.
     */
    private int shopNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImgs() {
        return goodsImgs;
    }

    public void setGoodsImgs(String goodsImgs) {
        this.goodsImgs = goodsImgs;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getShopNum() {
        return shopNum;
    }

    public void setShopNum(int shopNum) {
        this.shopNum = shopNum;
    }
}
