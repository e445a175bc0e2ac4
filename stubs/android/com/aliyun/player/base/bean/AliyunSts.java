// Stand-in for the Aliyun player demo modules (com.aliyun.player.*), not served here: the STS credentials answer (Gson model).
package com.aliyun.player.base.bean;

public class AliyunSts {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public CredentialsBean credentials;
    }

    public static class CredentialsBean {
        public String accessKeyId;
        public String accessKeySecret;
        public String securityToken;
        public String expiration;
    }
}
