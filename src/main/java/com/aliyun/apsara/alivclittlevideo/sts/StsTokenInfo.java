/*
 * A plain mutable holder for the three STS credential parts. StsInfoManager fills it from the
 * server's token, and AlivcVideoPlayView1.refreshStsInfo copies the parts into the player's
 * StsInfo and adds the region.
 */
package com.aliyun.apsara.alivclittlevideo.sts;

/**
 * Temporary STS credentials for the player and downloader.
 */
public class StsTokenInfo {
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
