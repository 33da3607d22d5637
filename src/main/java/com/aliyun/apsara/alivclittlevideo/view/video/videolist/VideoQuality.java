package com.aliyun.apsara.alivclittlevideo.view.video.videolist;

/**
 * Definition codes of the VOD streams.
 */
public enum VideoQuality {
    PLAY("LD");

    private final String value;

    VideoQuality(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
