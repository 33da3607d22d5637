/*
 * Holds one mutable user id string, set and read through accessors.
 */
package com.aliyun.apsara.alivclittlevideo.net.data;

public class LittleUserInfo {
    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
