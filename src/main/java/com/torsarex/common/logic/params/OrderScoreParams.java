package com.torsarex.common.logic.params;

import java.util.List;

/**
 * Request body for scoring an order, one CreditBean per rated dimension.
 */
public class OrderScoreParams {

    public int orderId;
    public int userId;
    public int userType;

    public List<CreditBean> creditDimensionCallDtos;

    public static class CreditBean {
        public String dimensionCode;
        public int dimensionScore;
    }
}
