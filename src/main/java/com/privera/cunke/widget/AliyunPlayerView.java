/*
 * Shows one short video full-screen with its social overlay. It is a FrameLayout that inflates its
 * own layout, plays through the Aliyun VOD player and handles like, favourite, follow, comment,
 * share, gift and goods taps. setInfo fills the overlay and prepares the video. The player then
 * calls onPrepared to start, onFirstFrameStart to begin a once-a-second progress loop and
 * onCompletion to loop. Taps arrive in onViewClicked, which rereads the member id from shared
 * preferences and sends requests through Api, updating views and videoinfo from each reply. Hosts
 * call setInfo before any tap and onDestroy when done.
 */
package com.privera.cunke.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.privera.cunke.R;
import com.privera.cunke.api.Api;
import com.privera.cunke.bean.BaseData;
import com.privera.cunke.bean.VideoComment;
import com.privera.cunke.bean.VideoDetail;
import com.privera.cunke.bean.VideoInfo;
import com.privera.cunke.inter.CommentBack;
import com.privera.cunke.ui.BrowserActivity;
import com.privera.cunke.ui.LoginActivity;
import com.privera.cunke.utils.ActivityUtils;
import com.privera.cunke.utils.PopUtils;
import com.privera.cunke.utils.RxUtils;
import com.privera.cunke.utils.ToastUtils;
import com.privera.cunke.utils.UrlUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Acts as its own surface callback and player listener, so each player created here, in the
 * constructor or in init, reports back to these methods.
 */
public class AliyunPlayerView extends FrameLayout implements SurfaceHolder.Callback, IAliyunVodPlayer.OnPreparedListener,
        IAliyunVodPlayer.OnFirstFrameStartListener, IAliyunVodPlayer.OnSeekCompleteListener,
        IAliyunVodPlayer.OnCompletionListener, IAliyunVodPlayer.OnBufferingUpdateListener,
        IAliyunVodPlayer.OnErrorListener {
    private String TAG = "AliyunPlayerView";
    @Bind(R.id.subscriber)
    Button subscriber;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.ll_user)
    LinearLayout llUser;
    @Bind(R.id.comment)
    LinearLayout comment;
    @Bind(R.id.heart)
    LinearLayout heart;
    @Bind(R.id.img_fav)
    ImageView imgFav;
    @Bind(R.id.fav)
    LinearLayout fav;
    @Bind(R.id.share)
    LinearLayout share;
    @Bind(R.id.gift)
    LinearLayout gift;
    @Bind(R.id.layer)
    View layerIv;
    @Bind(R.id.user_name)
    TextView usernameTv;
    @Bind(R.id.heart_text)
    TextView zanNumTv;
    @Bind(R.id.heart_iv)
    ImageView hearIv;
    @Bind(R.id.focus)
    Button focusBtn;
    @Bind(R.id.love_layout)
    Love loveLayout;
    @Bind(R.id.control_view)
    LinearLayout controlLayout;
    @Bind(R.id.comment_text)
    TextView commentNumTv;
    @Bind(R.id.video_title)
    TextView videoTitleTv;
    @Bind(R.id.user_photo)
    RoundImageView photoIv;

    /**
     * Goods of the current video, or null when it has none; handed to the shop popup and to
     * shopListener.
     */
    private VideoDetail.GoodsInfoBean goodsInfo;
    public VideoInfo videoinfo;//视频的全部信息
    AliyunLocalSource mAliyunLocalSource;
    AliyunVidSts mAliyunVidSts;
    @Bind(R.id.surface_view)
    SurfaceView mSurfaceView;
    @Bind(R.id.status)
    ImageButton statusIv;
    @Bind(R.id.progressbar)
    ProgressBar progressBar;

    /**
     * Created once and reused for every comment; its commit callback posts the text through
     * addComment.
     */
    private CommentDialog dialog;
    private String comment_content;
    /**
     * Set by start, play and onPrepared and cleared by onPause; the love layout's pause callback
     * reads it to choose between pausing and resuming.
     */
    public boolean playing = true;
    public boolean zan = false;
    private Context mContext;
    public String is_fav = "1";

    public AliyunPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public AliyunPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before ButterKnife.bind, and bind must run before mSurfaceView
     * and loveLayout are used below, or those fields are still null.
     */
    public AliyunPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.activity_play, this);
        ButterKnife.bind(this, this);
        // mid is read again on each tap (onViewClicked, onZan) and id when the comments open, so a
        // login made meanwhile is seen.
        sp = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        mid = sp.getString("mid", "");
        id = sp.getString("id", "");
        // Registering the callback lets surfaceCreated hand a recreated surface to the player;
        // setDisplay below attaches the current one straight away.
        SurfaceHolder mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        mAliyunVodPlayer = new AliyunVodPlayer(getContext());
        mAliyunVodPlayer.disableNativeLog();
        mAliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        // With auto play on, the player starts by itself once prepared; onPrepared also calls
        // start.
        mAliyunVodPlayer.setAutoPlay(true);
        mAliyunVodPlayer.setOnPreparedListener(this);
        mAliyunVodPlayer.setOnCompletionListener(this);
        mAliyunVodPlayer.setOnBufferingUpdateListener(this);
        mAliyunVodPlayer.setOnFirstFrameStartListener(this);
        mAliyunVodPlayer.setOnSeekCompleteListener(this);
        mAliyunVodPlayer.setOnErrorListener(this);
        mAliyunVodPlayer.setDisplay(mSurfaceHolder);
        // The love layout reports a plain tap here, which toggles between pause and resume
        // according to the playing flag.
        loveLayout.setOnPause(new com.privera.cunke.utils.Callback() {
            @Override
            public void callback() {
                Log.d(TAG, "callback: " + (mAliyunVodPlayer != null) + "," + playing);
                if (mAliyunVodPlayer != null) {
                    if (playing) {
                        onPause();
                    } else {
                        start();
                    }
                }
            }
        });

        // The log line reads videoinfo, so setInfo must run before the first tap. The heart
        // animation only runs when logged in, while praise() always runs and sends a logged-out
        // user to login itself.
        loveLayout.setOnZan(new Love.ZanListener() {
            @Override
            public void onZan(int top, int bottom) {
                Log.d(TAG, "onZan: " + videoinfo.is_zan);
                mid = sp.getString("mid", "");
                if (!TextUtils.isEmpty(mid)) {
                    loveLayout.zan(top, bottom);
                }

                praise();

            }
        });
        dialog = new CommentDialog(context);
        dialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
            @Override
            public void onCommit(EditText editText, View view) {
                // Whitespace is trimmed first, so a comment of only spaces counts as empty and
                // shows the toast instead of being sent.
                comment_content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(comment_content)) {
                    ToastUtils.showToast(context, "请填写评论内容");

                } else {
                    //谈论内容-》添加评论
                    addComment();
                }
            }
        });
        // Built with the id read above, and rebuilt by onViewClicked when the stored id later
        // differs; it shares commentList and the click and comment callbacks with this view.
        commentPopwindow = new RecyvlerViewBottomWindow<>(getContext(), llBottom, commentList, listener, commentBack, id);


    }

    /**
     * Replaces the player with a fresh one. It needs an existing mAliyunVodPlayer to reset and
     * release, and re-wires the same listeners and settings as the constructor, so changes to one
     * setup belong in both.
     */
    public void init() {
        mAliyunVodPlayer.reset();
        mAliyunVodPlayer.release();
        mAliyunVodPlayer = new AliyunVodPlayer(getContext());
        mAliyunVodPlayer.disableNativeLog();
        mAliyunVodPlayer.setAutoPlay(true);
        mAliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        mAliyunVodPlayer.setOnPreparedListener(this);
        mAliyunVodPlayer.setOnCompletionListener(this);
        mAliyunVodPlayer.setOnBufferingUpdateListener(this);
        mAliyunVodPlayer.setOnFirstFrameStartListener(this);
        mAliyunVodPlayer.setOnSeekCompleteListener(this);
        mAliyunVodPlayer.setOnErrorListener(this);
        // The holder comes straight from mSurfaceView because the surface may already exist, and
        // surfaceCreated is not called again for a surface that is already there.
        mAliyunVodPlayer.setDisplay(mSurfaceView.getHolder());
    }

    /**
     * onPrepared hides the layer again, so it covers the surface only until the next video is
     * ready.
     */
    public void showLayer() {
        layerIv.setVisibility(VISIBLE);
    }

    /**
     * Fills the overlay from videoinfo and starts loading the video. Pages are reused, so liked,
     * favourite, followed and the goods button each follow this video's state both ways.
     */
    public void setInfo(VideoInfo videoinfo, VideoDetail.GoodsInfoBean goodsInfo) {
        this.videoinfo = videoinfo;

        // zan and comment are strings from the server and are shown as they are; praise later
        // parses zan as a whole number.
        usernameTv.setText(this.videoinfo.nickname);
        zanNumTv.setText(this.videoinfo.zan);
        commentNumTv.setText(this.videoinfo.comment);
        if (!TextUtils.isEmpty(this.videoinfo.head_url)) {
            Glide.with(getContext()).load(UrlUtils.getUrl_c(UrlUtils.getUrl(this.videoinfo.head_url))).into(photoIv);
        }
        videoTitleTv.setText(this.videoinfo.video_title);

        // Each flag means set only when it equals 1, so 0 or any other value shows the plain icon
        // or the follow text.
        if (this.videoinfo.is_fabulous == 1) {
            hearIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zan_atc));
        } else {
            hearIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zan));
        }
        if (this.videoinfo.is_collection == 1) {
            imgFav.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fav_atc));
        } else {
            imgFav.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fav));
        }
        if (this.videoinfo.is_guan == 1) {
            focusBtn.setText("已关注");
        } else {
            focusBtn.setText("关注");
        }

        // The pause icon is hidden for the new video because auto play will start it.
        statusIv.setVisibility(View.GONE);
        // video_play_url is also the vid the share download asks the downloader for.
        mAliyunVidSts = new AliyunVidSts();
        mAliyunVidSts.setVid(this.videoinfo.video_play_url);
        // Without a token the STS object keeps only the vid, and the key fields stay unset.
        if (this.videoinfo.token != null) {
            mAliyunVidSts.setAcId(this.videoinfo.token.AccessKeyId);
            mAliyunVidSts.setAkSceret(this.videoinfo.token.AccessKeySecret);
            mAliyunVidSts.setSecurityToken(this.videoinfo.token.SecurityToken);
        }
        // Playback itself uses a URL source built from video_play_url through UrlUtils; the STS
        // object is only kept for getAliyunVidSts.
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(UrlUtils.getUrl(this.videoinfo.video_play_url));


        // Preparation is asynchronous: the call returns at once, and onPrepared runs when the
        // player is ready.
        mAliyunVodPlayer.prepareAsync(alsb.build());
        Log.d(TAG, "setVideoInfo: 准备开始播放");
        // A video without goods hides the button and drops the earlier page's goods.
        if (goodsInfo != null) {
            subscriber.setVisibility(VISIBLE);
            this.goodsInfo = goodsInfo;
        } else {
            subscriber.setVisibility(GONE);
            this.goodsInfo = null;
        }
    }

    /**
     * Null until the first setInfo; after that it holds the latest video's vid and token fields.
     */
    public AliyunVidSts getAliyunVidSts() {
        return mAliyunVidSts;
    }

    /**
     * May stay null, in which case share taps from a logged-in user do nothing.
     */
    public ShareListener shareListener;

    public interface ShareListener {
        void onShare();
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * May stay null, in which case gift taps from a logged-in user do nothing.
     */
    public GiftListener giftListener;

    public interface GiftListener {
        void onGift(VideoInfo videoinfo);
    }

    public void setGifrListener(GiftListener giftListener) {
        this.giftListener = giftListener;
    }

    /**
     * Must be set before the shop popup's open or go buttons are tapped, because the click
     * listener calls it directly.
     */
    public ShopListener shopListener;

    public interface ShopListener {
        void onShop(VideoDetail.GoodsInfoBean goodsInfo);

        void onOpen(VideoDetail.GoodsInfoBean goodsInfo);
    }

    public void setShopListener(ShopListener shopListener) {
        this.shopListener = shopListener;
    }

    /**
     * init replaces it and onDestroy releases it; the other methods use whichever instance is
     * current.
     */
    AliyunVodPlayer mAliyunVodPlayer;
    private MyPopWindown commentPop;
    private MyPopWindown shopPop;
    /**
     * Preferences file named location, read for the member id under mid and the user id under id.
     */
    private SharedPreferences sp;

    private String mid;
    /**
     * User id the comment popup was built for, compared with the stored id on each comment tap.
     */
    private String id;


    /**
     * Only a player in the Paused state is resumed; a tap in any other state does nothing.
     */
    @OnClick(R.id.status)
    public void play() {
        if (mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
            mAliyunVodPlayer.start();
            statusIv.setVisibility(View.GONE);
            playing = true;
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onSeekComplete() {

    }

    /**
     * Handing the new holder to the player again lets video show on a surface that was recreated
     * after being destroyed.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mAliyunVodPlayer.setDisplay(holder);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mAliyunVodPlayer.surfaceChanged();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Restarting on completion makes each video loop until the page pauses or stops it.
     */
    @Override
    public void onCompletion() {
        Log.d(TAG, "onCompletion: ----");
        mAliyunVodPlayer.replay();
    }

    @Override
    public void onError(int what, int extra, String message) {
        Log.d(TAG, "onError 错误: " + what + "," + extra + "," + message);
    }

    /**
     * The progress loop starts at the first frame, not in onPrepared, so the bar begins moving
     * only once video is on screen.
     */
    @Override
    public void onFirstFrameStart() {
        Log.d(TAG, "onFirstFrameStart: ---");
        startProgressUpdateTimer();
    }

    @Override
    public void onPrepared() {
        layerIv.setVisibility(GONE);
        // The bar's maximum is the duration cast to int, and handleProgressUpdateMessage sets
        // progress from the position in the same units; with a duration of 15000 and a position of
        // 7500 the bar shows half full.
        progressBar.setMax((int) mAliyunVodPlayer.getDuration());
        Log.d("PlayActivity", "onPrepared: 准备成功---" + mAliyunVodPlayer.getDuration() + "," + videoinfo.video_title);
        mAliyunVodPlayer.start();
        playing = true;
    }

    /**
     * Restarts from the beginning and hides the pause icon, leaving the playing flag as it was.
     */
    public void replay() {
        mAliyunVodPlayer.replay();
        statusIv.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless the player is actually playing, so a repeated call cannot clear playing
     * or show the icon again.
     */
    public void onPause() {
        if (mAliyunVodPlayer.isPlaying()) {
            mAliyunVodPlayer.pause();
            statusIv.setVisibility(VISIBLE);

            playing = false;
        }
    }

    /**
     * Stops the player but leaves playing and the status icon as they were.
     */
    public void stop() {
        mAliyunVodPlayer.stop();
    }

    public void start() {
        mAliyunVodPlayer.start();
        // INVISIBLE rather than GONE, so the icon keeps its place in the layout while hidden.
        statusIv.setVisibility(INVISIBLE);
        playing = true;
    }

    /**
     * Releasing the player and removing the queued progress tick together stop the timer from
     * posting after the page is gone.
     */
    public void onDestroy() {
        if (mAliyunVodPlayer != null) {
            mAliyunVodPlayer.release();
        }
        stopProgressUpdateTimer();


    }

    @OnClick({R.id.ll_comment, R.id.fav, R.id.heart, R.id.comment, R.id.share, R.id.gift, R.id.subscriber, R.id.focus, R.id.user_photo})
    public void onViewClicked(View view) {
        // Read fresh on every tap so a login or logout made elsewhere takes effect here; an empty
        // mid counts as not logged in.
        mid = sp.getString("mid", "");
        switch (view.getId()) {

            // collect and praise check the login themselves and open the login screen when mid is
            // empty.
            case R.id.fav:
                Log.d(TAG, "fav: ---" + TextUtils.isEmpty(mid));
                collect();
                break;
            case R.id.heart:
                Log.d(TAG, "heart: ---" + TextUtils.isEmpty(mid));
                praise();
                break;
            // The whole comment row and the comment button both open the same comment list.
            case R.id.ll_comment:
            case R.id.comment:

                if (!TextUtils.isEmpty(mid)) {
                    // Opening the list restarts from the first page, which getComment treats as a
                    // full replacement of the list.
                    page = 1;
                    // The sheet hides 拉黑 on the user's own comments, so it is built again when a
                    // login or logout has changed the id.
                    String userId = sp.getString("id", "");
                    if (!userId.equals(id)) {
                        id = userId;
                        commentPopwindow = new RecyvlerViewBottomWindow<>(getContext(), llBottom, commentList, listener, commentBack, id);
                    }
                    getComment();
                } else {
                    ActivityUtils.from(getContext()).to(LoginActivity.class).defaultAnimate().go();
                }
                break;
            case R.id.share:
                if (!TextUtils.isEmpty(mid)) {
                    if (shareListener != null) {
                        shareListener.onShare();
                    }


                } else {
                    ActivityUtils.from(getContext()).to(LoginActivity.class).defaultAnimate().go();
                }
                break;
            case R.id.gift:
                if (!TextUtils.isEmpty(mid)) {
                    if (giftListener != null) {
                        giftListener.onGift(videoinfo);
                    }

                } else {
                    ActivityUtils.from(getContext()).to(LoginActivity.class).defaultAnimate().go();
                }
                break;
            // Goods can be shown without a login; the user row and title stay hidden while the
            // shop popup is up, and the popup's click listener shows them again.
            case R.id.subscriber:
                llUser.setVisibility(GONE);
                videoTitleTv.setVisibility(GONE);
                shopPop = PopUtils.ShopPop(getContext(), llBottom, listener, goodsInfo);
                break;
            case R.id.focus:


                // The request chosen depends on videoinfo.is_guan, which fllow and cancelfollow
                // change only after a successful reply, so a second tap before the reply sends the
                // same request again.
                if (!TextUtils.isEmpty(mid)) {
                    if (videoinfo.is_guan == 1) {
                        cancelfollow();
                    } else {
                        fllow("1", videoinfo.member_id);
                    }
                } else {
                    ActivityUtils.from(getContext()).to(LoginActivity.class).defaultAnimate().go();
                }
                break;
            // Opens the publisher's profile page with member_id in the query and the nickname as
            // the title, with no login check.
            case R.id.user_photo:
                ActivityUtils.from(getContext()).to(BrowserActivity.class).extra("url", "https://app.video.example/others_index?id=" + videoinfo.member_id).extra("title", videoinfo.nickname).go();
                break;
        }
    }

    /**
     * Type 1 follows the member and updates the button and is_guan. Any other type, such as 2 sent
     * from the comment list, only shows a toast on success. The id parameter hides the field of
     * the same name, and failed requests are only printed.
     */
    public void fllow(String type, String id) {
        Api.getInstance().getService().follow(sp.getString("mid", ""), id, type)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Action1<BaseData>() {
                    @Override
                    public void call(BaseData response) {
                        if (response.res == 1) {
                            if (type.equals("1")) {
                                focusBtn.setText("已关注");
                                videoinfo.is_guan = 1;
                            } else {
                                ToastUtils.showToast(getContext(), "拉黑成功");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Unfollows the current video's publisher; only a reply with res 1 resets the button and
     * is_guan.
     */
    public void cancelfollow() {
        Api.getInstance().getService().cancelfollow(sp.getString("mid", ""), videoinfo.member_id, "1")
                .compose(RxUtils.applySchedulers())
                .subscribe(new Action1<BaseData>() {
                    @Override
                    public void call(BaseData response) {
                        if (response.res == 1) {
                            focusBtn.setText("关注");
                            videoinfo.is_guan = 0;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The server toggles the like, and the reply message tells which way. 已点赞 adds one and 已取消
     * takes one away, so a zan of 12 becomes 13 or 11. Any other message on success changes
     * nothing. videoinfo.zan must hold a whole number. A tap on the heart button reaches here
     * without the love animation.
     */
    public void praise() {
        Log.d(TAG, "praise heart: ---" + TextUtils.isEmpty(mid));
        if (!TextUtils.isEmpty(mid)) {
            Api.getInstance().getService().zan(mid, videoinfo.id, "1")
                    .compose(RxUtils.applySchedulers())
                    .subscribe(new Action1<BaseData>() {
                        @Override
                        public void call(BaseData response) {
                            if (response.isSuccessfull()) {

                                if (response.msg.equals("已点赞")) {
                                    hearIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zan_atc));
                                    int i = Integer.parseInt(videoinfo.zan);
                                    zanNumTv.setText(String.valueOf(i + 1));
                                    videoinfo.zan = String.valueOf(i + 1);
                                } else if (response.msg.equals("已取消")) {
                                    hearIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zan));
                                    int i = Integer.parseInt(videoinfo.zan);
                                    zanNumTv.setText(String.valueOf(i - 1));
                                    videoinfo.zan = String.valueOf(i - 1);
                                }
                            } else {
                                ToastUtils.showToast(getContext(), response.msg);
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } else {
            ActivityUtils.from(getContext()).to(LoginActivity.class).defaultAnimate().go();
        }
    }

    /**
     * As in praise, the reply message picks the icon: 已收藏 shows the filled icon and 已取消 the plain
     * one, but no count is kept here.
     */
    public void collect() {
        if (!TextUtils.isEmpty(mid)) {
            Api.getInstance().getService().collect(mid, videoinfo.id, "1")
                    .compose(RxUtils.applySchedulers())
                    .subscribe(new Action1<BaseData>() {
                        @Override
                        public void call(BaseData collectbeen) {
                            if (collectbeen.isSuccessfull()) {
                                if (collectbeen.msg.equals("已收藏")) {
                                    imgFav.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fav_atc));

                                } else if (collectbeen.msg.equals("已取消")) {
                                    imgFav.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fav));
                                }
                            } else {
                                ToastUtils.showToast(getContext(), collectbeen.msg);
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        } else {
            ActivityUtils.from(getContext()).to(LoginActivity.class).defaultAnimate().go();
        }
    }

    /**
     * This same list instance is passed to the comment popup whenever the popup is built.
     */
    private List<VideoComment.ListBean> commentList = new ArrayList<>();
    private RecyvlerViewBottomWindow commentPopwindow;
    /**
     * Page of comments last asked for, starting at 1. loadMore raises it, and a failed load lowers
     * it again but never below 1.
     */
    private int page = 1;


    /**
     * Page 1 replaces the list through addData; later pages append, and an empty page marks the
     * end. The popup is shown after every response with res == 1, and a response with any other
     * res or a network error reports a failed load.
     */
    public void getComment() {
        // mid comes from the field as last read on a tap, not from the preferences.
        Api.getInstance().getService().videoComment(videoinfo.id, mid, page + "")
                .compose(RxUtils.applySchedulers())
                .subscribe(new Action1<VideoComment>() {
                    @Override
                    public void call(VideoComment response) {
                        if (response.getRes() == 1) {

                            if (page == 1) {
                                commentPopwindow.addData(response.getList());
                            } else {
                                commentPopwindow.loadMoreComplete(response.getList());
                                if (response.getList().size() <= 0) {
                                    commentPopwindow.loadMoreEnd();
                                }
                            }
                            commentPopwindow.showPopupBottom();
                        } else {
                            // the page failed, so the next load more asks for it again
                            if (page > 1) {
                                page--;
                            }
                            commentPopwindow.loadMoreFail();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (page > 1) {
                            page--;
                        }
                        commentPopwindow.loadMoreFail();
                    }
                });
    }

    /**
     * Callbacks from the comment popup: lahei closes any open popups and blocks the given user
     * through fllow with type 2, and loadMore asks for the next page.
     */
    CommentBack commentBack = new CommentBack() {
        @Override
        public void lahei(String id) {
            if (shopPop != null) {
                llUser.setVisibility(VISIBLE);
                videoTitleTv.setVisibility(VISIBLE);
                shopPop.dissmiss();
            }
            if (commentPopwindow != null) {
                commentPopwindow.dismiss();
            }
            fllow("2", id);
        }

        @Override
        public void loadMore() {
            // The page is raised before the request so the error paths in getComment can step it
            // back. For example, page 3 fails and returns to 2, so the next loadMore asks for 3
            // again.
            page++;
            getComment();
        }

    };
    /**
     * Shared by the shop and comment popups. Any click first closes both, restoring the user row
     * and title when a shop popup exists, and then acts on the clicked id.
     */
    View.OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (shopPop != null) {
                llUser.setVisibility(VISIBLE);
                videoTitleTv.setVisibility(VISIBLE);
                shopPop.dissmiss();
            }
            if (commentPopwindow != null) {
                commentPopwindow.dismiss();
            }

            switch (view.getId()) {
                // Closing restores the user row and title even when no shop popup was recorded.
                case R.id.img_close:
                    llUser.setVisibility(VISIBLE);
                    videoTitleTv.setVisibility(VISIBLE);
                    break;

                case R.id.btn_open:

                    shopListener.onOpen(goodsInfo);

                    break;
                case R.id.btn_go:

                    shopListener.onShop(goodsInfo);
                    break;
                // The add-comment row and the send button only open the input dialog; posting
                // happens from the dialog's commit listener.
                case R.id.ll_add_comment:

                    dialog.show();
                    break;
                case R.id.btn_send:
                    dialog.show();
                    break;
            }
        }
    };

    /**
     * On success only the count is refreshed, through getCommentCount, and the open list is not
     * reloaded; the server's message is shown whether or not the post succeeded.
     */
    public void addComment() {
        Log.e("TAG", "videoId=" + videoinfo.id);
        Api.getInstance().getService().addComment(videoinfo.id, mid, comment_content)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Action1<BaseData>() {
                    @Override
                    public void call(BaseData response) {
                        if (response.res == 1) {
                            getCommentCount();
                        }
                        ToastUtils.showToast(getContext(), response.msg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Fetches the video detail again and copies only its comment count into the label and
     * videoinfo.
     */
    public void getCommentCount() {
        Log.e("TAG", "videoId=" + videoinfo.id);
        Api.getInstance().getService().getvideoInfo(videoinfo.id, mid)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Action1<VideoDetail>() {
                    @Override
                    public void call(VideoDetail response) {
                        if (response.getRes() == 1) {
                            commentNumTv.setText("" + response.getInfo().comment);
                            videoinfo.comment = response.getInfo().comment;

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Message codes for ProgressUpdateTimer: UPDATE_PROGRESS drives the progress loop, and HEART
     * pauses playback.
     */
    private static final int UPDATE_PROGRESS = 0;
    private static final int HEART = 1;
    /**
     * Holds the view through a weak reference, so a queued message does not keep a discarded view
     * alive; a progress message for a collected view is dropped.
     */
    private static class ProgressUpdateTimer extends Handler {
        private WeakReference<AliyunPlayerView> viewWeakReference;

        ProgressUpdateTimer(AliyunPlayerView reference) {
            viewWeakReference = new WeakReference<AliyunPlayerView>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
      /* 更新进度*/
            if (msg.what == UPDATE_PROGRESS) {
                AliyunPlayerView view = viewWeakReference.get();
                if (view != null) {
                    view.handleProgressUpdateMessage(msg);
                }
            }
            else if (msg.what == HEART) {
                AliyunPlayerView view = viewWeakReference.get();
               view.onPause();
            }

            super.handleMessage(msg);
        }


    }

    /**
     * 停止进度更新定时器
     */
    private void stopProgressUpdateTimer() {
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(UPDATE_PROGRESS);
        }
    }

    /**
     * Created while the view is constructed, so the Handler takes the looper of the constructing
     * thread, and progress messages run there.
     */
    private ProgressUpdateTimer mProgressUpdateTimer = new ProgressUpdateTimer(this);

    /**
     * 视频进度更新定时器
     */
    private void startProgressUpdateTimer() {
        // Removing before sending keeps at most one tick queued, so calling this again, as each
        // first frame does, does not double the rate: the bar updates once every 1000 ms.
        if (mProgressUpdateTimer != null) {
            mProgressUpdateTimer.removeMessages(UPDATE_PROGRESS);
            mProgressUpdateTimer.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
        }
    }

    /**
     * 处理更新进度消息
     *
     * @param msg
     */
    private void handleProgressUpdateMessage(Message msg) {
        // Each tick schedules the next, so the loop runs until stopProgressUpdateTimer. It keeps
        // ticking while playback is paused, which leaves the bar where it is.
        if (mAliyunVodPlayer != null) {
            Log.d(TAG, "handleProgressUpdateMessage: " + mAliyunVodPlayer.getCurrentPosition());
            progressBar.setProgress((int) mAliyunVodPlayer.getCurrentPosition());
        }
        startProgressUpdateTimer();
    }


}
