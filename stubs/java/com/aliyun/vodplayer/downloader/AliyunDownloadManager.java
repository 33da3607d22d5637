// Stand-in for AliyunDownloadManager of the old Aliyun VOD downloader (vendor AAR, not served by any registry):
// with no VOD service here, a vid that is an http(s) URL is fetched and any other vid is written as its own text
// into the save file. Work runs on a worker thread; events come back through the main-thread Handler.
package com.aliyun.vodplayer.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.utils.HttpClientUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class AliyunDownloadManager {
    private static AliyunDownloadManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AliyunDownloadMediaInfo> medias = new ArrayList<>();
    private AliyunDownloadConfig config;
    private AliyunDownloadInfoListener listener;
    private AliyunRefreshStsCallback refreshStsCallback;

    public static synchronized AliyunDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliyunDownloadManager();
        }
        return instance;
    }

    public void setDownloadConfig(AliyunDownloadConfig config) {
        this.config = config;
    }

    public String getSaveDir() {
        return config.getDownloadDir();
    }

    public void setDownloadInfoListener(AliyunDownloadInfoListener listener) {
        this.listener = listener;
    }

    public void setRefreshStsCallback(AliyunRefreshStsCallback refreshStsCallback) {
        this.refreshStsCallback = refreshStsCallback;
    }

    /** Asks the refresh callback for credentials when the vid has none, then reports one item for it. */
    public void prepareDownloadMedia(final AliyunVidSts vidSts) {
        new Thread(() -> {
            AliyunVidSts sts = vidSts;
            if (sts.getAcId() == null && refreshStsCallback != null) {
                sts = refreshStsCallback.refreshSts(sts.getVid(), "LD", "mp4", "", false);
            }
            String name = sts.getVid().replaceAll("[^\\w.-]", "_");
            AliyunDownloadMediaInfo info = new AliyunDownloadMediaInfo(sts.getVid(),
                    getSaveDir() + "/" + (name.endsWith(".mp4") ? name : name + ".mp4"));
            post(l -> l.onPrepared(Collections.singletonList(info)));
        }).start();
    }

    public void addDownloadMedia(AliyunDownloadMediaInfo info) {
        if (!medias.contains(info)) {
            medias.add(info);
        }
    }

    /** onStart, onProgress 0 / 50 (data fetched) / 100 (file written), onCompletion; onError on an IO failure. */
    public void startDownloadMedia(final AliyunDownloadMediaInfo info) {
        info.stopped = false;
        post(l -> l.onStart(info));
        new Thread(() -> {
            try {
                progress(info, 0);
                String vid = info.getVid();
                byte[] data = vid.matches("https?://.*") ? HttpClientUtil.getBytes(vid) : vid.getBytes(StandardCharsets.UTF_8);
                progress(info, 50);
                if (info.stopped) {
                    return;
                }
                try (OutputStream out = new FileOutputStream(info.getSavePath())) {
                    out.write(data);
                }
                progress(info, 100);
                post(l -> {
                    if (!info.stopped) {
                        l.onCompletion(info);
                    }
                });
            } catch (IOException e) {
                post(l -> l.onError(info, -1, e.toString(), ""));
            }
        }).start();
    }

    private void progress(AliyunDownloadMediaInfo info, int percent) {
        post(l -> {
            if (!info.stopped) {
                info.progress = percent;
                l.onProgress(info, percent);
            }
        });
    }

    /** Runs the event on the main thread for the listener set by then, if any. */
    private void post(Consumer<AliyunDownloadInfoListener> event) {
        handler.post(() -> {
            if (listener != null) {
                event.accept(listener);
            }
        });
    }

    public void stopDownloadMedias(List<AliyunDownloadMediaInfo> infos) {
        for (AliyunDownloadMediaInfo info : infos) {
            info.stopped = true;
            medias.remove(info);
            post(l -> l.onStop(info));
        }
    }
}
