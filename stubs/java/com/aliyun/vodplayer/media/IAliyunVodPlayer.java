// Stand-in for IAliyunVodPlayer of the old Aliyun VOD player SDK (vendor AAR, not served by any registry):
// the player's listener interfaces and enums.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    enum VideoScalingMode {VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING}

    enum PlayerState {Idle, Prepared, Started, Paused, Stopped, Completed, Released}

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnErrorListener {
        void onError(int what, int extra, String message);
    }
}
