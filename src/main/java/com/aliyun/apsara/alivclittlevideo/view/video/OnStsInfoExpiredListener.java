/*
 * Lets a screen react when playback credentials expire and supply new ones.
 */
package com.aliyun.apsara.alivclittlevideo.view.video;

import com.aliyun.apsara.alivclittlevideo.sts.StsTokenInfo;

public interface OnStsInfoExpiredListener {
    void onTimeExpired();

    StsTokenInfo refreshSts();
}
