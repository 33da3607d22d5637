/*
 * Wraps a code-built AlivcVideoListView1 and forwards data loading, lifecycle and credential
 * refresh to it. When the list reports a time-expired error, this view calls the screen's
 * OnStsInfoExpiredListener.onTimeExpired. After the screen obtains a token, it passes it to
 * refreshStsInfo, which replays the current video with it. The screen must also forward its own
 * onResume and onPause, which set the list's background flag.
 */
package com.aliyun.apsara.alivclittlevideo.view.videoDetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.apsara.alivclittlevideo.constants.LittleVideoParamConfig;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo;
import com.aliyun.apsara.alivclittlevideo.sts.StsTokenInfo;
import com.aliyun.apsara.alivclittlevideo.view.video.OnStsInfoExpiredListener;
import com.aliyun.player.source.StsInfo;

import java.util.List;

/**
 * The video-detail pager as declared in layouts: it builds an AlivcVideoListView1 (which cannot
 * come from XML) with its adapter and hands the screen's calls on to it.
 */
public class AlivcVideoPlayView1 extends FrameLayout {

    private AlivcVideoListView1 listView;
    private OnStsInfoExpiredListener mOnStsInfoExpiredListener;
    private OnVideoDeleteListener mOnVideoDeleteListener;

    public AlivcVideoPlayView1(Context context) {
        this(context, null);
    }

    public AlivcVideoPlayView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list and its adapter exist from construction on, so every forwarding method can be
        // called right after inflation.
        listView = new AlivcVideoListView1(context);
        listView.setAdapter(new BaseVideoListAdapter1());
        addView(listView);
    }

    public interface OnVideoDeleteListener {
        void onDeleteClick(LittleMineVideoInfo.VideoListBean videoInfo);
    }

    public void setOnRefreshDataListener(AlivcVideoListView1.OnRefreshDataListener listener) {
        listView.setOnRefreshDataListener(listener);
    }

    /**
     * A player error for an expired token asks this listener for new credentials.
     */
    public void setOnStsInfoExpiredListener(OnStsInfoExpiredListener listener) {
        mOnStsInfoExpiredListener = listener;
        // The lambda reads the field only when the error happens, so a later call replaces the
        // earlier listener. The listener must not be null, because the lambda calls it without a
        // check.
        listView.setTimeExpiredErrorListener(() -> mOnStsInfoExpiredListener.onTimeExpired());
    }

    public void setOnVideoDeleteListener(OnVideoDeleteListener listener) {
        mOnVideoDeleteListener = listener;
    }

    public void refreshVideoList(List<VideoInfo> videoList, int index) {
        listView.refreshData(videoList, index);
    }

    public void refreshVideoList(List<VideoInfo> videoList) {
        listView.refreshData(videoList);
    }

    public void addMoreData(List<VideoInfo> videoList) {
        listView.addMoreData(videoList);
    }

    public void loadFailure() {
        listView.loadFailure();
    }

    public void onResume() {
        // Resuming clears the list's background flag; onPause sets it again.
        listView.setOnBackground(false);
    }

    public void onPause() {
        listView.setOnBackground(true);
    }

    /**
     * Replays the current video with the new credentials.
     */
    public void refreshStsInfo(StsTokenInfo tokenInfo) {
        StsInfo stsInfo = new StsInfo();
        stsInfo.setAccessKeyId(tokenInfo.getAccessKeyId());
        stsInfo.setAccessKeySecret(tokenInfo.getAccessKeySecret());
        stsInfo.setSecurityToken(tokenInfo.getSecurityToken());
        // The region is not part of the token, so the configured player region is added here.
        stsInfo.setRegion(LittleVideoParamConfig.Player.REGION);
        // Moves to the current item again, found by its uid, using the new credentials.
        listView.moveTo(listView.getCurrentUid(), stsInfo);
    }
}
