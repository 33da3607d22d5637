package com.aliyun.apsara.alivclittlevideo.view.mine;

import android.content.Context;

import com.aliyun.apsara.alivclittlevideo.net.data.LittleUserInfo;

public class AlivcLittleUserManager {

    private static final AlivcLittleUserManager instance = new AlivcLittleUserManager();

    public static AlivcLittleUserManager getInstance() {
        return instance;
    }

    /**
     * The logged-in user as kept at login: "id" in the "location" preferences ("" when logged out).
     */
    public LittleUserInfo getUserInfo(Context context) {
        LittleUserInfo userInfo = new LittleUserInfo();
        userInfo.setUserId(context.getSharedPreferences("location", Context.MODE_PRIVATE).getString("id", ""));
        return userInfo;
    }
}
