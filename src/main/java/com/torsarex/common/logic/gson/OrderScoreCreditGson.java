/*
 * Describes one rating dimension by code and name, plus the points each of five star levels is
 * worth, from very bad to perfect. OrderScoreTeacherGson and OrderOrgScoreGson each hold a list of
 * these, one per dimension.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 评分维度：每颗星（很差…非常好）对应的分数
 */
public class OrderScoreCreditGson implements Serializable {
    private String dimensionCode;
    private String dimensionName;
    /**
     * Points for the lowest level. The five int fields run in the order VeryBad, Bad, General,
     * Good, Perfect, so a star index from 0 to 4 maps onto them in that order; for example, index
     * 3 selects dimensionGood. Nothing here checks that the values rise from one level to the
     * next.
     */
    private int dimensionVeryBad;
    private int dimensionBad;
    private int dimensionGeneral;
    private int dimensionGood;
    private int dimensionPerfect;

    public String getDimensionCode() {
        return dimensionCode;
    }

    public void setDimensionCode(String dimensionCode) {
        this.dimensionCode = dimensionCode;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public int getDimensionVeryBad() {
        return dimensionVeryBad;
    }

    public void setDimensionVeryBad(int dimensionVeryBad) {
        this.dimensionVeryBad = dimensionVeryBad;
    }

    public int getDimensionBad() {
        return dimensionBad;
    }

    public void setDimensionBad(int dimensionBad) {
        this.dimensionBad = dimensionBad;
    }

    public int getDimensionGeneral() {
        return dimensionGeneral;
    }

    public void setDimensionGeneral(int dimensionGeneral) {
        this.dimensionGeneral = dimensionGeneral;
    }

    public int getDimensionGood() {
        return dimensionGood;
    }

    public void setDimensionGood(int dimensionGood) {
        this.dimensionGood = dimensionGood;
    }

    public int getDimensionPerfect() {
        return dimensionPerfect;
    }

    public void setDimensionPerfect(int dimensionPerfect) {
        this.dimensionPerfect = dimensionPerfect;
    }
}
