// Stand-in for AliDownloaderFactory of the Aliyun player SDK 5.x (vendor AAR, not served by any registry).
package com.aliyun.downloader;

import android.content.Context;

public class AliDownloaderFactory {

    public static AliMediaDownloader create(Context context) {
        return new AliMediaDownloader();
    }
}
