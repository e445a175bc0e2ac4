package com.torsarex.common.logic.params;

/**
 * Request body for binding a user to an organization.
 */
public class BindOrgParams {
    public String orgId;
    public String userId;
}
