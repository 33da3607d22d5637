// Stand-in for AliyunDownloadMediaInfo of the old Aliyun VOD downloader (vendor AAR, not served by any
// registry): one download item (vid, save path, progress).
package com.aliyun.vodplayer.downloader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AliyunDownloadMediaInfo {
    private final String vid;
    private final String savePath;
    int progress;
    volatile boolean stopped;

    AliyunDownloadMediaInfo(String vid, String savePath) {
        this.vid = vid;
        this.savePath = savePath;
    }

    public String getVid() {
        return vid;
    }

    public String getSavePath() {
        return savePath;
    }

    public int getProgress() {
        return progress;
    }

    public static String getJsonFromInfos(List<AliyunDownloadMediaInfo> infos) {
        JSONArray array = new JSONArray();
        for (AliyunDownloadMediaInfo info : infos) {
            Map<String, Object> map = new HashMap<>();
            map.put("vid", info.vid);
            map.put("savePath", info.savePath);
            map.put("progress", info.progress);
            array.put(new JSONObject(map));
        }
        return array.toString();
    }
}
