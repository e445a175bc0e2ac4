/*
 * Presents an institution to be rated after an order: id, logo, name, a short brief and the rating
 * dimensions that apply. It shares field names with OrderOrgGson but is a separate class, so a
 * change to one does not carry over to the other.
 */
package com.torsarex.common.logic.gson;

import java.util.List;
import java.io.Serializable;

/**
 * 订单评分中的机构
 */
public class OrderOrgScoreGson implements Serializable {
    private int orgId;
    private String orgLogo;
    private String orgName;
    private String orgBrief;
    /**
     * One OrderScoreCreditGson per dimension; null if never set.
     */
    private List<OrderScoreCreditGson> creditDimensionVo;

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getOrgLogo() {
        return orgLogo;
    }

    public void setOrgLogo(String orgLogo) {
        this.orgLogo = orgLogo;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgBrief() {
        return orgBrief;
    }

    public void setOrgBrief(String orgBrief) {
        this.orgBrief = orgBrief;
    }

    public List<OrderScoreCreditGson> getCreditDimensionVo() {
        return creditDimensionVo;
    }

    public void setCreditDimensionVo(List<OrderScoreCreditGson> creditDimensionVo) {
        this.creditDimensionVo = creditDimensionVo;
    }
}
