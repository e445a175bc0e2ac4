/*
 * Identifies the institution tied to an order by its id, logo, name and phone. OrderDetailGson and
 * OrderGson.ListBean both embed it. OrderOrgScoreGson repeats the first three fields in its own
 * class rather than extending this one.
 */
package com.torsarex.common.logic.gson;

import java.io.Serializable;

/**
 * 订单机构
 */
public class OrderOrgGson implements Serializable {
    private int orgId;
    private String orgLogo;
    private String orgName;
    private String orgTel;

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

    public String getOrgTel() {
        return orgTel;
    }

    public void setOrgTel(String orgTel) {
        this.orgTel = orgTel;
    }
}
