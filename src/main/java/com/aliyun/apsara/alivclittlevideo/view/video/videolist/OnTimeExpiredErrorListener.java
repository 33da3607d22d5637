/*
 * Passes the list view's token-expired playback error to its owner.
 */
package com.aliyun.apsara.alivclittlevideo.view.video.videolist;

public interface OnTimeExpiredErrorListener {
    void onTimeExpiredError();
}
