package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 评分维度
 */
public class OrderScoreCreditGson implements Serializable {
    private String dimensionCode;
    private String dimensionName;
    private String dimensionVeryBad;
    private String dimensionBad;
    private String dimensionGeneral;
    private String dimensionGood;
    private String dimensionPerfect;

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

    public String getDimensionVeryBad() {
        return dimensionVeryBad;
    }

    public void setDimensionVeryBad(String dimensionVeryBad) {
        this.dimensionVeryBad = dimensionVeryBad;
    }

    public String getDimensionBad() {
        return dimensionBad;
    }

    public void setDimensionBad(String dimensionBad) {
        this.dimensionBad = dimensionBad;
    }

    public String getDimensionGeneral() {
        return dimensionGeneral;
    }

    public void setDimensionGeneral(String dimensionGeneral) {
        this.dimensionGeneral = dimensionGeneral;
    }

    public String getDimensionGood() {
        return dimensionGood;
    }

    public void setDimensionGood(String dimensionGood) {
        this.dimensionGood = dimensionGood;
    }

    public String getDimensionPerfect() {
        return dimensionPerfect;
    }

    public void setDimensionPerfect(String dimensionPerfect) {
        this.dimensionPerfect = dimensionPerfect;
    }
}
