package com.torsarex.common.logic.params;

/**
 * Request body for booking an inspection with an organization.
 */
public class OrgReserveParams {
    public String inspectTel;
    public String inspectType;
    public String inspectUserId;
    public long createTime;
    public String inspectName;
    public int inspectOrgId;
}
