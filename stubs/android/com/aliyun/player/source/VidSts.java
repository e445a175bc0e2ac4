// Stand-in for the Aliyun player SDK (com.aliyun.player), not served here: a VOD source by video id and STS credentials.
package com.aliyun.player.source;

public class VidSts {
    private String accessKeyId, securityToken, accessKeySecret, vid, title;

    public String getAccessKeyId() { return accessKeyId; }
    public void setAccessKeyId(String v) { accessKeyId = v; }
    public String getSecurityToken() { return securityToken; }
    public void setSecurityToken(String v) { securityToken = v; }
    public String getAccessKeySecret() { return accessKeySecret; }
    public void setAccessKeySecret(String v) { accessKeySecret = v; }
    public String getVid() { return vid; }
    public void setVid(String v) { vid = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
}
