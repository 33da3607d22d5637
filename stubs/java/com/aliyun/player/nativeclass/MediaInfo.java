// Stand-in for MediaInfo of the Aliyun player SDK 5.x (vendor AAR, not served by any registry). The stand-in
// reads no media, so a source offers one track per definition it knows ("LD", "SD", "HD", index 0..2), each of
// a plain 720x1280 size.
package com.aliyun.player.nativeclass;

import java.util.ArrayList;
import java.util.List;

public class MediaInfo {
    private final List<TrackInfo> trackInfos = new ArrayList<>();

    public MediaInfo() {
        String[] definitions = {"LD", "SD", "HD"};
        for (int i = 0; i < definitions.length; i++) {
            trackInfos.add(new TrackInfo(i, definitions[i], 720, 1280));
        }
    }

    public List<TrackInfo> getTrackInfos() {
        return trackInfos;
    }
}
