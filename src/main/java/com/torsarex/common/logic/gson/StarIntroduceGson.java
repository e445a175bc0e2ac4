/*
 * Holds one credit-dimension score as received from JSON, with Gson filling each private field by
 * matching its name to a JSON key. The getters and setters only read and write those fields.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 信用维度评分
 */
public class StarIntroduceGson implements Serializable {
    private String dimension;
    private String dimensionName;
    private String dimensionIcon;
    /**
     * Kept as a double, so a JSON number with a fraction binds without loss, and a missing key
     * leaves it at 0.0. Renaming the field changes the JSON key that Gson looks for.
     */
    private double dimensionScor;
    private String dimensionRemark;

    public String getDimension() {
        return dimension;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public String getDimensionIcon() {
        return dimensionIcon;
    }

    public void setDimensionIcon(String dimensionIcon) {
        this.dimensionIcon = dimensionIcon;
    }

    public double getDimensionScor() {
        return dimensionScor;
    }

    public void setDimensionScor(double dimensionScor) {
        this.dimensionScor = dimensionScor;
    }

    /**
     * There is no setter for the remark, so outside code can only read it; its value comes from
     * deserialization, or it stays null.
     */
    public String getDimensionRemark() {
        return dimensionRemark;
    }
}
