package com.torsarex.common.logic.params;

/**
 * Text fields default to empty strings so they are never null, while imags and videos stay null
 * until set.
 */
public class OrgUserMsgParams {

    public String userId = "";
    public int userType;
    public String addr = "";
    public int type;
    public String title = "";
    public String imags;
    public String videos;
    public String context = "";
    public String reportUserId = "";
    public long createTime;
}
