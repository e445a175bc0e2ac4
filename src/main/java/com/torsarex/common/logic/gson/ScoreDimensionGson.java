/*
 * Summarizes credit ratings as the share for each of five star levels and, per dimension, a rate
 * with counts for each of five bands. The five star fields are doubles stored as received, and
 * nothing checks that they sum to a whole. Each DataInfosBean nests a DetailBean that holds the
 * band counts.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 信用星级分布
 */
public class ScoreDimensionGson implements Serializable {
    /**
     * Value for the five-star level. The five levels are independent doubles stored without
     * scaling, so both 0.5, 0.3, 0.1, 0.05, 0.05 and 50, 30, 10, 5, 5 are kept exactly as given.
     */
    private double five;
    private double four;
    private double three;
    private double two;
    private double one;
    private List<DataInfosBean> dataInfos;

    public double getFive() {
        return five;
    }

    public void setFive(double five) {
        this.five = five;
    }

    public double getFour() {
        return four;
    }

    public void setFour(double four) {
        this.four = four;
    }

    public double getThree() {
        return three;
    }

    public void setThree(double three) {
        this.three = three;
    }

    public double getTwo() {
        return two;
    }

    public void setTwo(double two) {
        this.two = two;
    }

    public double getOne() {
        return one;
    }

    public void setOne(double one) {
        this.one = one;
    }

    public List<DataInfosBean> getDataInfos() {
        return dataInfos;
    }

    public void setDataInfos(List<DataInfosBean> dataInfos) {
        this.dataInfos = dataInfos;
    }

    /**
     * One rating dimension: its name, a float rate and the band counts behind it.
     */
    public static class DataInfosBean implements Serializable {
        private String dimensionName;
        private float dimensionRate;
        /**
         * Read through getDetail and null when the counts were not provided.
         */
        private DetailBean detail;

        public String getDimensionName() {
            return dimensionName;
        }

        public void setDimensionName(String dimensionName) {
            this.dimensionName = dimensionName;
        }

        public float getDimensionRate() {
            return dimensionRate;
        }

        public void setDimensionRate(float dimensionRate) {
            this.dimensionRate = dimensionRate;
        }

        public DetailBean getDetail() {
            return detail;
        }

        /** How many ratings of this dimension fell in each of the five bands. */
        public static class DetailBean implements Serializable {
            /**
             * The counts run from very bad to perfect in the same order as the point fields of
             * OrderScoreCreditGson, so the two can be paired band by band; for example,
             * dimensionGoodNum pairs with dimensionGood.
             */
            private int dimensionVeryBadNum;
            private int dimensionBadNum;
            private int dimensionGeneralNum;
            private int dimensionGoodNum;
            private int dimensionPerfectNum;

            public int getDimensionVeryBadNum() { return dimensionVeryBadNum; }
            public int getDimensionBadNum() { return dimensionBadNum; }
            public int getDimensionGeneralNum() { return dimensionGeneralNum; }
            public int getDimensionGoodNum() { return dimensionGoodNum; }
            public int getDimensionPerfectNum() { return dimensionPerfectNum; }
        }
    }
}
