// Stand-in for AliListPlayer of the Aliyun player SDK 5.x (vendor AAR, not served by any registry): a list
// player engine without decoding or rendering. It keeps the url list by uid, the current item, settings and
// play state, and calls its listeners back through the main-thread Handler.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.StsInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps uids mapped to urls in the order they were added, which is the order moveToNext and
 * moveToPrev step through. moveTo first resets the play state and drops queued callbacks. On the
 * main thread it then reports an error for an unknown uid, or marks the item prepared, calls
 * onPrepared and, with auto play on, starts it. It posts onRenderingStart once per prepared item.
 */
public class AliListPlayer implements IPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> urls = new LinkedHashMap<>();
    private String currentUid;
    private StsInfo stsInfo;
    private Surface surface;
    private PlayerConfig config = new PlayerConfig();
    private ScaleMode scaleMode;
    private String definition;
    private int preloadCount;
    private boolean log, loop, autoPlay, prepared, playing, rendered;
    private OnPreparedListener onPreparedListener;
    private OnRenderingStartListener onRenderingStartListener;
    private OnLoadingStatusListener onLoadingStatusListener;
    private OnErrorListener onErrorListener;

    AliListPlayer() {
    }

    public void addUrl(String url, String uid) {
        urls.put(uid, url);
    }

    public void removeSource(String uid) {
        urls.remove(uid);
    }

    public void clear() {
        stop();
        urls.clear();
        currentUid = null;
    }

    public String getCurrentUid() {
        return currentUid;
    }

    /** Prepares the item: onPrepared, then with auto play on, start and onRenderingStart. */
    public void moveTo(String uid) {
        stop();
        currentUid = uid;
        if (log) {
            Log.d("AliListPlayer", "moveTo " + uid + " " + urls.get(uid));
        }
        handler.post(() -> {
            if (!urls.containsKey(uid)) {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setCode(ErrorCode.ERROR_UNKNOWN);
                errorInfo.setMsg("no url for " + uid);
                onErrorListener.onError(errorInfo);
                return;
            }
            prepared = true;
            onPreparedListener.onPrepared();
            if (autoPlay) {
                start();
            }
        });
    }

    public void moveTo(String uid, StsInfo stsInfo) {
        this.stsInfo = stsInfo;
        moveTo(uid);
    }

    public void moveToNext() {
        step(1);
    }

    public void moveToPrev() {
        step(-1);
    }

    private void step(int offset) {
        List<String> uids = new ArrayList<>(urls.keySet());
        int index = uids.indexOf(currentUid) + offset;
        if (index >= 0 && index < uids.size()) {
            moveTo(uids.get(index));
        }
    }

    public void start() {
        if (prepared && !playing) {
            playing = true;
            if (!rendered) {
                rendered = true;
                handler.post(() -> onRenderingStartListener.onRenderingStart());
            }
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        prepared = playing = rendered = false;
    }

    public void release() {
        clear();
        surface = null;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setPreloadCount(int preloadCount) {
        this.preloadCount = preloadCount;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void redraw() {
        // Nothing is rendered, so there is no frame to draw again.
    }

    public void enableLog(boolean log) {
        this.log = log;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public MediaInfo getMediaInfo() {
        return new MediaInfo();
    }

    public void setScaleMode(ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        onRenderingStartListener = listener;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        onLoadingStatusListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }
}
