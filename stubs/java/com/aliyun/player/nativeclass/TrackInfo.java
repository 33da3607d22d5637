// Stand-in for TrackInfo of the Aliyun player SDK 5.x (vendor AAR, not served by any registry): one video track.
package com.aliyun.player.nativeclass;

public class TrackInfo {
    private final int index;
    private final String vodDefinition;
    private final int videoWidth;
    private final int videoHeight;

    public TrackInfo(int index, String vodDefinition, int videoWidth, int videoHeight) {
        this.index = index;
        this.vodDefinition = vodDefinition;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public int getIndex() {
        return index;
    }

    public String getVodDefinition() {
        return vodDefinition;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }
}
