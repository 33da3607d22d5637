// Stand-in for AliyunVodPlayer of the old Aliyun VOD player SDK (vendor AAR, not served by any registry):
// a player engine without decoding or rendering. It keeps source, display and state, counts the play position
// on the uptime clock and calls its listeners back through the main-thread Handler.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

public class AliyunVodPlayer implements IAliyunVodPlayer {
    /** The stand-in has no media to measure, so every source lasts this long (ms). */
    public static final long DURATION = 15000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.Idle;
    private AliyunLocalSource source;
    private SurfaceHolder display;
    private VideoScalingMode scalingMode;
    private boolean autoPlay, nativeLog = true, firstFrameShown;
    private long position, startedAt;
    private OnPreparedListener onPreparedListener;
    private OnFirstFrameStartListener onFirstFrameStartListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnErrorListener onErrorListener;
    private final Runnable completion = () -> {
        position = DURATION;
        state = PlayerState.Completed;
        onCompletionListener.onCompletion();
    };

    public AliyunVodPlayer(Context context) {
    }

    /**
     * Unlike the SDK, which logs from its native layer, this stub has no native log to switch off;
     * the flag only silences its own prepare line.
     */
    public void disableNativeLog() {
        nativeLog = false;
    }

    /**
     * The mode is only stored; unlike the SDK, which scales the rendered video, this stub draws
     * nothing to scale.
     */
    public void setVideoScalingMode(VideoScalingMode scalingMode) {
        this.scalingMode = scalingMode;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
        onFirstFrameStartListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /**
     * This stub never reports an error, so this listener is kept but never called; the same holds
     * for the seek and buffering listeners.
     */
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    /**
     * The holder is only kept; unlike the SDK, which renders frames onto this surface, this stub
     * never draws on it.
     */
    public void setDisplay(SurfaceHolder display) {
        this.display = display;
    }

    public void surfaceChanged() {
        // Nothing is rendered, so a changed surface needs no new layout.
    }

    public void prepareAsync(AliyunLocalSource source) {
        handler.removeCallbacksAndMessages(null);
        this.source = source;
        state = PlayerState.Idle;
        position = 0;
        firstFrameShown = false;
        if (nativeLog) {
            Log.d("AliyunVodPlayer", "prepare " + source.source);
        }
        handler.post(() -> {
            state = PlayerState.Prepared;
            onPreparedListener.onPrepared();
            if (autoPlay) {
                start();
            }
        });
    }

    public void start() {
        if (state != PlayerState.Prepared && state != PlayerState.Paused) {
            return;
        }
        state = PlayerState.Started;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(completion, DURATION - position);
        if (!firstFrameShown) {
            firstFrameShown = true;
            handler.post(() -> onFirstFrameStartListener.onFirstFrameStart());
        }
    }

    public void pause() {
        if (state == PlayerState.Started) {
            position = getCurrentPosition();
            state = PlayerState.Paused;
            handler.removeCallbacks(completion);
        }
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Stopped;
        position = 0;
    }

    /** Plays the prepared source again from the beginning. */
    public void replay() {
        if (source != null) {
            stop();
            state = PlayerState.Prepared;
            start();
        }
    }

    public void reset() {
        stop();
        state = PlayerState.Idle;
        source = null;
    }

    public void release() {
        reset();
        state = PlayerState.Released;
        display = null;
    }

    public boolean isPlaying() {
        return state == PlayerState.Started;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public long getDuration() {
        return source == null ? 0 : DURATION;
    }

    public long getCurrentPosition() {
        if (state != PlayerState.Started) {
            return position;
        }
        return Math.min(DURATION, position + SystemClock.uptimeMillis() - startedAt);
    }
}
