// Stand-in for VidSts of the Aliyun player SDK 5.x (vendor AAR, not served by any registry): a VOD video
// id with its STS credentials.
package com.aliyun.player.source;

public class VidSts extends StsInfo {
    private String vid;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
