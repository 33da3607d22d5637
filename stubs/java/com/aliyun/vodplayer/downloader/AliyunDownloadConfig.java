// Stand-in for AliyunDownloadConfig of the old Aliyun VOD downloader (vendor AAR, not served by any registry):
// the download settings.
package com.aliyun.vodplayer.downloader;

public class AliyunDownloadConfig {
    private String secretImagePath;
    private int maxNums;
    private String downloadDir;

    public void setSecretImagePath(String secretImagePath) {
        this.secretImagePath = secretImagePath;
    }

    public void setMaxNums(int maxNums) {
        this.maxNums = maxNums;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(String downloadDir) {
        this.downloadDir = downloadDir;
    }
}
