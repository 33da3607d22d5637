// Stand-in for AliyunRefreshStsCallback of the old Aliyun VOD downloader (vendor AAR, not served by any
// registry): asked on a worker thread for fresh STS credentials.
package com.aliyun.vodplayer.downloader;

import com.aliyun.vodplayer.media.AliyunVidSts;

public interface AliyunRefreshStsCallback {
    AliyunVidSts refreshSts(String vid, String quality, String format, String title, boolean encript);
}
