// Stand-in for AliMediaDownloader of the Aliyun player SDK 5.x (vendor AAR, not served by any registry): with no
// VOD service here, a vid that is an http(s) URL is fetched and any other vid is written as its own text into
// saveDir/<vid>_<definition>.mp4. A vid without a security token counts as an expired token. Work runs on a
// worker thread; events come back through the main-thread Handler.
package com.aliyun.downloader;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidSts;
import com.aliyun.vodplayer.utils.HttpClientUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class AliMediaDownloader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String saveDir;
    private String filePath;
    private VidSts vidSts;
    private MediaInfo mediaInfo;
    private TrackInfo track;
    /** Counts starts and stops, so a worker of an earlier start stops reporting. */
    private volatile int run;
    private OnPreparedListener onPreparedListener;
    private OnProgressListener onProgressListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;

    AliMediaDownloader() {
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    /** onPrepared with the tracks LD/SD/HD, or onError (token expired) when the vid has no security token. */
    public void prepare(VidSts vidSts) {
        this.vidSts = vidSts;
        handler.post(() -> {
            if (TextUtils.isEmpty(vidSts.getSecurityToken())) {
                error(ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED, "token expired");
            } else {
                mediaInfo = new MediaInfo();
                onPreparedListener.onPrepared(mediaInfo);
            }
        });
    }

    public void selectItem(int index) {
        track = mediaInfo.getTrackInfos().get(index);
    }

    /** onDownloadingProgress 0 / 50 (data fetched) / 100 (file written), onProcessingProgress 100, onCompletion. */
    public void start() {
        final int current = ++run;
        final String vid = vidSts.getVid();
        final String path = saveDir + "/" + vid.replaceAll("[^\\w.-]", "_") + "_" + track.getVodDefinition() + ".mp4";
        filePath = path;
        new Thread(() -> {
            try {
                post(current, () -> onProgressListener.onDownloadingProgress(0));
                byte[] data = vid.matches("https?://.*") ? HttpClientUtil.getBytes(vid) : vid.getBytes(StandardCharsets.UTF_8);
                post(current, () -> onProgressListener.onDownloadingProgress(50));
                if (current != run) {
                    return;
                }
                try (OutputStream out = new FileOutputStream(path)) {
                    out.write(data);
                }
                post(current, () -> onProgressListener.onDownloadingProgress(100));
                post(current, () -> onProgressListener.onProcessingProgress(100));
                post(current, () -> onCompletionListener.onCompletion());
            } catch (IOException e) {
                post(current, () -> error(ErrorCode.ERROR_UNKNOWN, e.toString()));
            }
        }).start();
    }

    public void stop() {
        run++;
    }

    public void release() {
        stop();
    }

    public String getFilePath() {
        return filePath;
    }

    private void post(int current, Runnable event) {
        handler.post(() -> {
            if (current == run) {
                event.run();
            }
        });
    }

    private void error(ErrorCode code, String msg) {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setCode(code);
        errorInfo.setMsg(msg);
        onErrorListener.onError(errorInfo);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public interface OnPreparedListener {
        void onPrepared(MediaInfo mediaInfo);
    }

    public interface OnProgressListener {
        void onDownloadingProgress(int percent);

        void onProcessingProgress(int percent);
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }
}
