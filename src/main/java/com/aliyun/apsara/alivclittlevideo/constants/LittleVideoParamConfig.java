package com.aliyun.apsara.alivclittlevideo.constants;

public class LittleVideoParamConfig {

    /**
     * One directory level, appended to the app's storage directory.
     */
    public static final String DIR_DOWNLOAD = "/download";

    public static class Player {
        public static final boolean LOG_ENABLE = false;
        public static final String REGION = "cn-shanghai";
    }
}
