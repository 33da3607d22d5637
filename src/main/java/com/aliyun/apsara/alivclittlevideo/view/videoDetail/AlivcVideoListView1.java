/*
 * Shows a vertically paged feed of short videos that uses one shared player view and one list
 * player, whose source list follows the same order as the adapter's items. When the layout manager
 * reports a page, the view asks the server for that video's detail. Only after a successful reply
 * does startPlay fill the overlay (author, counts, like, favourite, follow and goods button), move
 * the player view into that page and move the player to the page's video id. The host supplies
 * data through refreshData and addMoreData, and answers the refresh and load-more requests from
 * OnRefreshDataListener. The overlay's buttons call the remote API for follow, like, favourite and
 * comments, and for a download that saves the finished file to the device's media library.
 */
package com.aliyun.apsara.alivclittlevideo.view.videoDetail;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.api.Api;
import com.aliyun.apsara.alivclittlevideo.api.H5url;
import com.privera.cunke.utils.RxUtils;
import com.aliyun.apsara.alivclittlevideo.constants.LittleVideoParamConfig;
import com.privera.cunke.inter.CommentBack;
import com.aliyun.apsara.alivclittlevideo.net.HttpEngine;
import com.aliyun.apsara.alivclittlevideo.net.LittleHttpManager;
import com.aliyun.apsara.alivclittlevideo.net.data.BaseData;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleHttpResponse;
import com.aliyun.apsara.alivclittlevideo.net.data.StsToken;
import com.privera.cunke.bean.VideoComment;
import com.aliyun.apsara.alivclittlevideo.net.data.VideoDetail;
import com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo;
import com.privera.cunke.utils.Callback;
import com.privera.cunke.utils.UrlUtils;
import com.privera.cunke.widget.CommentDialog;
import com.privera.cunke.widget.MyPopWindown;
import com.aliyun.apsara.alivclittlevideo.view.PopUtils;
import com.privera.cunke.widget.RecyvlerViewBottomWindow;
import com.privera.cunke.widget.RoundImageView;
import com.aliyun.apsara.alivclittlevideo.view.ShareVideoDialog;
import com.aliyun.apsara.alivclittlevideo.view.video.videolist.OnTimeExpiredErrorListener;
import com.aliyun.apsara.alivclittlevideo.view.video.videolist.PagerLayoutManager;
import com.aliyun.apsara.alivclittlevideo.view.video.videolist.RecyclerViewEmptySupport;
import com.aliyun.apsara.alivclittlevideo.view.video.videolist.VideoQuality;
import com.aliyun.downloader.AliDownloaderFactory;
import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.AliListPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.StsInfo;
import com.aliyun.player.source.VidSts;
import com.aliyun.svideo.base.Constants;
import com.aliyun.svideo.base.widget.CircleProgressBar;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * A FrameLayout that holds the pull-to-refresh layout and the paging recycler. It can only be
 * created in code, because the attribute constructor throws.
 */
public class AlivcVideoListView1 extends FrameLayout {

    private static String TAG = AlivcVideoListView1.class.getSimpleName();
    private RecyclerViewEmptySupport recycler;
    private SwipeRefreshLayout refreshView;
    private BaseVideoListAdapter1 adapter;
    private PagerLayoutManager pagerLayoutManager;
    /**
     * Used in two places. Loading more starts when fewer than this many items remain from the
     * current page; for example 20 items at position 16 gives 4 < 5. Times ten, it also sets the
     * pool size (50 holders).
     */
    private static final int DEFAULT_PRELOAD_NUMBER = 5;

    /**
     * Set by pausePlay, resumePlay and startPlay. onPrepared starts the player only when both this
     * flag and isOnBackground are false.
     */
    private boolean isPause = false;
    /**
     * Starts as true, so onPrepared does not start the player until the host calls
     * setOnBackground(false), which also resumes playback directly.
     */
    private boolean isOnBackground = true;
    /**
     * One player for every page. Its sources are added with the video id as uid, and startPlay
     * moves between them by offset or by that id.
     */
    private AliListPlayer mListPlayer;


    /**
     * 当前页面 位置
     */
    private int mCurrentPosition;
    /**
     * 播放视图容器 surface试图
     */
    private TextureView mTextureView;
    /**
     * Wraps the current SurfaceTexture and is handed to the player. It is replaced each time the
     * texture becomes available.
     */
    private Surface mSurface;
    /**
     * The TextureView plus the overlay controls, inflated once. startPlay moves it into the
     * selected holder's container and stopPlay removes it, so it is never in two pages at once.
     */
    private View mPlayerViewContainer;
    /**
     * The play icon of the holder that startPlay last found. pausePlay shows it and resumePlay
     * hides it.
     */
    private ImageView mPlayIcon;
    private Dialog mDownloadDialog;
    private CircleProgressBar mProgressBar;
    private TextView mTvProgress;
    private FrameLayout mDownloadContent;
    private AliMediaDownloader mDownloadManager;
    /**
     * The page that was released while it was current, or -1. It lets onPageSelected replay a
     * position that equals mCurrentPosition but was stopped in the meantime.
     */
    private int mLastStopPosition = -1;

    //加载更多
    private boolean isEnd;
    /**
     * Set before a refresh or load-more request and cleared when data arrives. It stops repeated
     * page events from asking for the same data twice.
     */
    private boolean isLoadingData;
    /**
     * The "location" preferences file. mid and userId are read from it, and most click handlers
     * read mid again so that a login made after construction is picked up.
     */
    private SharedPreferences sp;
    private Button focusBtn;
    private ImageView hearIv;
    private LinearLayout heart_ll, fav_ll;
    private LinearLayout llBottom;
    /**
     * The member id used in API calls. An empty value sends the user to the login activity instead
     * of calling the server.
     */
    private String mid;
    private RecyclerView.RecycledViewPool mRecycledViewPool;
    /**
     * Starts as an empty list, then setAdapter replaces it with the adapter's own list. Removals
     * and flag updates made here therefore show up in the adapter.
     */
    private List<VideoInfo> list;
    private ShareVideoDialog shareDialog;

    private GestureDetector gestureDetector;
    private OnTimeExpiredErrorListener mTimeExpiredErrorListener;

    private IPlayer.OnLoadingStatusListener mLoadingListener;

    /**
     * Handed to the comment window when it is built, so that window and this view hold the same
     * list object.
     */
    private List<VideoComment.ListBean> commentList = new ArrayList();
    private TextView commentNumTv;
    private String userId;
    private String comment_content;
    private RecyvlerViewBottomWindow commentPopwindow;
    /**
     * The comment page to request. The comment buttons and addComment reset it to 1, and loadMore
     * raises it by one.
     */
    private int page = 1;
    private Context mContext;
    private LinearLayout ll_comment;
    private LinearLayout comment;
    private LinearLayout llUser;
    private ImageView imgFav;
    /**
     * The goods card from the latest accepted detail reply, or null. It is cleared on every page
     * release, and startPlay shows the goods button only when it is set.
     */
    private VideoDetail.GoodsInfoBean goodsInfo = null;
    private Button subscriber;
    private MyPopWindown shopPop;
    private TextView user_name;
    private TextView video_title;
    private RoundImageView user_photo;
    private TextView zanNumTv;
    private CommentDialog dialog;
    private MyPopWindown commentPop;
    private LinearLayout share;
    /**
     * The last accepted detail reply. startPlay reads the overlay text from its info rather than
     * from the list item.
     */
    private VideoDetail videoDetail;
    /**
     * Set by the share dialog's download action and called from the downloader's completion
     * listener.
     */
    private Callback downloadSuccessCallback;

    /**
     * The chunk size, in bytes, for copying a downloaded file into the media store.
     */
    private final static int DEFAULT_BUFFER_SIZE = 2048;

    /**
     * Always throws, so this view cannot be inflated from a layout file.
     */
    private AlivcVideoListView1(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        throw new IllegalArgumentException("this view isn't allow create by xml");
    }

    /**
     * init must run first. initPlayer hands the userId read by init to the comment window, and its
     * click handlers read sp.
     */
    public AlivcVideoListView1(@NonNull Context context) {
        super(context);
        this.mContext=context;
        init();
        initPlayer();
    }

    /**
     * The host implements this. onRefresh comes from pull-to-refresh and onLoadMore comes from
     * paging near the end. The host answers with refreshData, addMoreData or loadFailure.
     */
    public interface OnRefreshDataListener {
        void onRefresh();
        void onLoadMore();
    }

    private OnRefreshDataListener onRefreshDataListener;

    /**
     * Builds the progress dialog on first use and reuses it afterwards. It is shown from the
     * downloader's onPrepared listener, once a track has been picked and the download started.
     */
    private void showDownloadDialog() {
        if (mDownloadDialog == null) {
            mDownloadDialog = new Dialog(getContext(), com.aliyun.svideo.common.R.style.CustomDialogStyle);
            View dialogContent = View.inflate(mContext, R.layout.alivc_little_dialog_progress, null);

            mProgressBar = dialogContent.findViewById(R.id.alivc_little_progress);
            // Both progress views start at zero. dismissDownloadProgress resets them to zero
            // again, so a reused dialog never shows an old percentage.
            mProgressBar.setProgress(0);
            mTvProgress = dialogContent.findViewById(R.id.alivc_little_tv_progress);
            mTvProgress.setText("0%");

            mDownloadContent = dialogContent.findViewById(R.id.alivc_tittle_fl_download_content);

            // The cancel icon is the only way to close the dialog during a download. It hides the
            // dialog and stops the downloader if one exists.
            dialogContent.findViewById(R.id.alivc_little_iv_cancel_download)
                    .setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dismissDownloadProgress();
                            if (mDownloadManager != null) {
                                mDownloadManager.stop();
                            }
                        }
                    });

            // Not cancelable, so the back key and outside taps cannot hide the dialog while the
            // download goes on.
            mDownloadDialog.setCancelable(false);
            mDownloadDialog.setContentView(dialogContent);
            Window window = mDownloadDialog.getWindow();
            WindowManager.LayoutParams attr = window.getAttributes();
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            // Sizes the dialog window to the full screen width and height and pins it to the top.
            attr.width = displayMetrics.widthPixels;
            attr.height = displayMetrics.heightPixels;
            attr.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            window.setAttributes(attr);
        }
        mDownloadDialog.show();
    }

    /**
     * Must run after init, which sets sp, userId and list. It builds the shared player view,
     * gesture handling, surface wiring, player configuration and listeners, every overlay click
     * handler, the comment dialog and the comment window.
     */
    private void initPlayer() {
        mPlayerViewContainer = View.inflate(getContext(), R.layout.layout_player_view1, null);
        mTextureView = mPlayerViewContainer.findViewById(R.id.video_textureview);
        //定义手势检测器实例
        gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (isShown()) {
                    onPauseClick();//暂停，开始
                }
                return true;
            }

            // If onDown returned false, the detector would see none of the later events of the
            // gesture, and single taps would never be confirmed.
            @Override
            public boolean onDown(MotionEvent e) {
                //注意：action_down 一定 return true
                return true;
            }
        });
        //触摸View添加手势检测器监听实例
        mPlayerViewContainer.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The container's touches go only to the detector, and its result decides whether
                // the touch is consumed.
                return gestureDetector.onTouchEvent(event);
            }
        });
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // Each available texture gets a new Surface for the player. On destroy the player
                // surface is detached and released, and returning true lets TextureView release
                // the texture.
                mSurface = new Surface(surface);
                if (mListPlayer != null) {
                    mListPlayer.setSurface(mSurface);
                    mListPlayer.redraw();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (mListPlayer != null) {
                    mListPlayer.redraw();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (mListPlayer != null) {
                    mListPlayer.setSurface(null);
                }
                mSurface.release();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        // The player is created here and only here. onDetachedFromWindow releases it.
        mListPlayer = AliPlayerFactory.createAliListPlayer(mContext);
        //开启日志
        mListPlayer.enableLog(LittleVideoParamConfig.Player.LOG_ENABLE);
        //设置 停止后 清理屏幕，防止当停止后surface也销毁了，仍有残影的情况出现
        PlayerConfig config = mListPlayer.getConfig();
        config.mClearFrameWhenStop = true;
        mListPlayer.setConfig(config);

        mListPlayer.enableLog(LittleVideoParamConfig.Player.LOG_ENABLE);
        // Each source loops, and autoplay is turned on before any source is added.
        mListPlayer.setLoop(true);
        mListPlayer.setAutoPlay(true);
        //设置播放默认清晰度
        mListPlayer.setDefinition(VideoQuality.PLAY.getValue());
        // Picks the scale mode, then starts playback only when the view is neither paused nor in
        // the background.
        mListPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                MediaInfo mediaInfo = mListPlayer.getMediaInfo();
                List<TrackInfo> infos = mediaInfo.getTrackInfos();
                // 只按第一条轨道的宽高比决定缩放模式
                for (TrackInfo info : infos) {
                    // Example: a 720x1280 track gives 0.5625, which is below 0.6, so it fills the
                    // view and crops. A 1280x720 track gives 1.78, so it fits inside the view.
                    if ((float) info.getVideoWidth() / (float) info.getVideoHeight() < 0.6f) {
                        //宽高比小于 0.6 时填充
                        mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
                    } else {
                        //保持原来的
                        mListPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
                    }
                    break;
                }
                // Without this check, a source that becomes ready after the host went to the
                // background would start playing anyway.
                if (!isPause && !isOnBackground) {
                    mListPlayer.start();
                }
            }
        });
        // Rendering start is reported to the host as loading end, so a loading indicator also
        // hides when the first frame is drawn.
        mListPlayer.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadingEnd();
                }
            }
        });
        // Forwards buffering events unchanged to the host's listener, if one was set.
        mListPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadingBegin();
                }
            }

            @Override
            public void onLoadingProgress(int percent, float kbps) {
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadingProgress(percent, kbps);
                }
            }

            @Override
            public void onLoadingEnd() {
                if (mLoadingListener != null) {
                    mLoadingListener.onLoadingEnd();
                }
            }
        });
        // For the token-expired code, the host's listener is told so it can refresh access. A
        // toast with the error message follows for every error, including that one.
        mListPlayer.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                if (errorInfo.getCode() == ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED) {
                    if (mTimeExpiredErrorListener != null) {
                        mTimeExpiredErrorListener.onTimeExpiredError();
                        Log.i(TAG, "刷新鉴权");
                    }
                }
                ToastUtils.show(getContext(), errorInfo.getMsg());
            }
        });

        // The overlay widgets live inside the shared player container, so they move with it from
        // page to page.
        user_photo = mPlayerViewContainer.findViewById(R.id.user_photo);
        user_name = mPlayerViewContainer.findViewById(R.id.user_name);
        video_title = mPlayerViewContainer.findViewById(R.id.video_title);
        zanNumTv = mPlayerViewContainer.findViewById(R.id.heart_text);
        commentNumTv = mPlayerViewContainer.findViewById(R.id.comment_text);
        focusBtn = mPlayerViewContainer.findViewById(R.id.focus);
        hearIv = mPlayerViewContainer.findViewById(R.id.heart_iv);
        imgFav = mPlayerViewContainer.findViewById(R.id.img_fav);
        heart_ll = mPlayerViewContainer.findViewById(R.id.heart);
        fav_ll = mPlayerViewContainer.findViewById(R.id.fav);
        ll_comment = mPlayerViewContainer.findViewById(R.id.ll_comment);
        comment = mPlayerViewContainer.findViewById(R.id.comment);
        llBottom = mPlayerViewContainer.findViewById(R.id.ll_bottom);
        subscriber = mPlayerViewContainer.findViewById(R.id.subscriber);
        llUser = mPlayerViewContainer.findViewById(R.id.ll_user);
        share = mPlayerViewContainer.findViewById(R.id.share);

        // Opens the browser activity on the user detail page of the current item, built from that
        // item's member id, with the nickname as title.
        user_photo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(mContext, "com.privera.cunke.ui.BrowserActivity");
                intent.putExtra("url", H5url.userDetial + list.get(mCurrentPosition).getMember_id());
                intent.putExtra("title", list.get(mCurrentPosition).getNickname());
                mContext.startActivity(intent);
            }
        });

        // Toggles following. An item with is_guan 1 calls cancelfollow; any other value calls
        // fllow with type "1" and the item's member id.
        focusBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关注
                mid = sp.getString("mid", "");

                if (!TextUtils.isEmpty(mid)) {
                    //点击关注
                    if (list.get(mCurrentPosition).getIs_guan() == 1) {
                        //取消关注
                        cancelfollow();

                    } else {
                        fllow("1", list.get(mCurrentPosition).getMember_id());
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClassName("com.privera.cunke", "com.privera.cunke.ui.LoginActivity");
                    mContext.startActivity(intent);
                }
            }
        });

        // Does nothing while goodsInfo is null. Otherwise it hides the user row and title while
        // the goods card is open, and the shared click listener shows them again.
        subscriber.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出商品卡片
                if (goodsInfo != null) {
                    llUser.setVisibility(GONE);
                    video_title.setVisibility(GONE);
                    shopPop = PopUtils.ShopPop(getContext(), llBottom, listener, goodsInfo);

                }
            }
        });

        // Liking needs a non-empty mid. praise decides from the server's reply whether the like
        // was added or removed.
        heart_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mid = sp.getString("mid", "");
                Log.d(TAG, "heart: ---" + TextUtils.isEmpty(mid));
                if (!TextUtils.isEmpty(mid)) {
                    //点赞/取消点赞
                    praise();

                } else {
                    Intent intent = new Intent();
                    intent.setClassName("com.privera.cunke", "com.privera.cunke.ui.LoginActivity");
                    mContext.startActivity(intent);
                }
            }
        });

        fav_ll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mid = sp.getString("mid", "");
                Log.d(TAG, "fav: ---" + TextUtils.isEmpty(mid));
                if (!TextUtils.isEmpty(mid)) {
                    //收藏/取消收藏
                    collect();

                } else {
                    Intent intent = new Intent();
                    intent.setClassName("com.privera.cunke", "com.privera.cunke.ui.LoginActivity");
                    mContext.startActivity(intent);
                }
            }
        });

        // Both comment entry points reset to the first page and fetch it. getComment shows the
        // window after a successful reply.
        ll_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mid = sp.getString("mid", "");
                if (!TextUtils.isEmpty(mid)) {
                    page = 1;
                    //显示评论
                    getComment();

                } else {
                    Intent intent = new Intent();
                    intent.setClassName("com.privera.cunke", "com.privera.cunke.ui.LoginActivity");
                    mContext.startActivity(intent);
                }
            }
        });
        comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mid = sp.getString("mid", "");
                if (!TextUtils.isEmpty(mid)) {
                    page = 1;
                    //显示评论
                    getComment();

                } else {
                    Intent intent = new Intent();
                    intent.setClassName("com.privera.cunke", "com.privera.cunke.ui.LoginActivity");
                    mContext.startActivity(intent);
                }
            }
        });

        // The share dialog is created once and reused, and the current item is set on it before
        // each show.
        share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mid = sp.getString("mid", "");
                if (!TextUtils.isEmpty(mid)) {
                    if (shareDialog == null) {
                        shareDialog = new ShareVideoDialog(mContext);
                    }

                    shareDialog.setVideoInfo(list.get(mCurrentPosition));
                    shareDialog.setDownloadListener(new ShareVideoDialog.ActionListener() {
                        @Override
                        public void delete() {

                        }

                        @Override
                        public void setShow() {

                        }

                        @Override
                        public void download(Callback successCallback) {
                            // Stored here so that the downloader's completion listener can report
                            // success back to the share dialog.
                            AlivcVideoListView1.this.downloadSuccessCallback = successCallback;
                            if (mDownloadManager == null) {
                                initDownloadManager();
                            }
                            // Fetches temporary credentials first. The download itself begins only
                            // in the downloader's onPrepared listener, after prepare succeeds.
                            Api.getInstance().getService().getStsToken()
                                    .compose(RxUtils.applySchedulers())
                                    .subscribe(new Action1<StsToken>() {
                                        @Override
                                        public void call(StsToken stsBean) {
                                            VidSts vidSts = new VidSts();
                                            // The video id is read from the item at
                                            // mCurrentPosition at the moment the token reply
                                            // arrives.
                                            vidSts.setVid(list.get(mCurrentPosition).getVideo_id());
                                            vidSts.setAccessKeyId(stsBean.AccessKeyId);
                                            vidSts.setAccessKeySecret(stsBean.AccessKeySecret);
                                            vidSts.setSecurityToken(stsBean.SecurityToken);
                                            vidSts.setRegion(LittleVideoParamConfig.Player.REGION);
                                            mDownloadManager.prepare(vidSts);
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            throwable.printStackTrace();
                                        }
                                    });
                        }
                    });

                    shareDialog.show();
                } else {
                    Intent intent = new Intent();
                    intent.setClassName("com.privera.cunke", "com.privera.cunke.ui.LoginActivity");
                    mContext.startActivity(intent);
                }
            }
        });

        // The dialog is created once. A comment that is empty after trimming only shows a toast;
        // otherwise addComment sends the text stored in comment_content.
        dialog = new CommentDialog(mContext);
        dialog.setOnCommitListener(new CommentDialog.OnCommitListener() {
            @Override
            public void onCommit(EditText editText, View dialogView) {
                comment_content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(comment_content)) {
                    ToastUtils.show(mContext, "请填写评论内容");
                } else {
                    //评论内容
                    addComment();

                }
            }
        });

        // The comment window is built once. It shares commentList and the click listener, and gets
        // userId as it was read in init.
        commentPopwindow = new RecyvlerViewBottomWindow(getContext(), llBottom, commentList, listener, commentBack, userId);
    }

    /**
     * Callbacks from the comment window. lahei closes the goods card and the comment window,
     * refreshes the comment count and calls fllow with type "2", whose success only shows a toast.
     * loadMore asks for the next page.
     */
    CommentBack commentBack = new CommentBack() {
        @Override
        public void lahei(String mid) {
            if (shopPop != null) {
                llUser.setVisibility(VISIBLE);
                video_title.setVisibility(VISIBLE);
                shopPop.dissmiss();
            }
            if (commentPopwindow != null) {
                commentPopwindow.dismiss();
            }
            getCommentCount();
            fllow("2", mid);
        }

        @Override
        public void loadMore() {
            // The page is raised before the request, so getComment sees page above 1 and passes
            // the reply to loadMoreComplete.
            page++;
            getComment();
        }
    };

    /**
     * Shared by the goods card and the comment window. It first closes both pop-ups and restores
     * the user row and title, then acts on the clicked view's id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (shopPop != null) {
                llUser.setVisibility(VISIBLE);
                video_title.setVisibility(VISIBLE);
                shopPop.dissmiss();
            }
            if (commentPopwindow != null) {
                commentPopwindow.dismiss();
            }
            int id = v.getId();
            Intent intent = new Intent();
            // The close button needs no further step, because the pop-ups were already dismissed
            // above.
            if (id == R.id.img_close) {
                llUser.setVisibility(VISIBLE);
                video_title.setVisibility(VISIBLE);

            } else if (id == R.id.btn_go) {
                //商品详情
                String url = H5url.shop;
                // Choosing the URL: with both flags "0", the shop URL plus the id and
                // "&type=android" is used. With is_jifen "1", the points URL wins even if
                // is_promote is also "1". With only is_promote "1", the flash-sale URL is used.
                // Any other mix keeps the bare shop URL.
                if (goodsInfo.getIs_jifen().equals("0") && goodsInfo.getIs_promote().equals("0")) {
                    url = H5url.shop + goodsInfo.getId() + "&type=android";
                } else if (goodsInfo.getIs_jifen().equals("1")) {
                    url = H5url.shop_point + goodsInfo.getId();

                } else if (goodsInfo.getIs_promote().equals("1")) {
                    url = H5url.shop_miaosha + goodsInfo.getId();

                }

                Log.e("tah", url);
                intent.setClassName("com.privera.cunke", "com.privera.cunke.ui.BrowserActivity");
                intent.putExtra("url", url);
                mContext.startActivity(intent);

            } else if (id == R.id.btn_open) {
                //开店
                intent.setClassName("com.privera.cunke", "com.privera.cunke.ui.BrowserActivity");
                intent.putExtra("url", H5url.shenqingshangjia);
                mContext.startActivity(intent);

            } else if (id == R.id.ll_add_comment) {
                //添加评论

                dialog.show();

            } else if (id == R.id.btn_send) {
                //发布评论

                dialog.show();
            }
        }
    };

    /**
     * The listener is called by the player's error listener when it reports an expired token.
     */
    public void setTimeExpiredErrorListener(OnTimeExpiredErrorListener listener) {
        this.mTimeExpiredErrorListener = listener;
    }

    /**
     * Reads login data, inflates the list layout, wires pull-to-refresh, sets up the recycled view
     * pool and the paging manager, and registers the page callbacks that drive playback.
     */
    private void init() {
        sp = mContext.getSharedPreferences("location", Context.MODE_PRIVATE);
        mid = sp.getString("mid", "");
        userId = sp.getString("id", "");
        list=new ArrayList<>();
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_video_list, this, true);
        recycler = view.findViewById(R.id.recycler);
        refreshView = view.findViewById(R.id.refresh_view);
        refreshView.setColorSchemeColors(Color.YELLOW, Color.GREEN, Color.BLUE, Color.RED);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isLoadingData is set only when a listener exists to answer. refreshData or
                // loadFailure is expected to end the refresh.
                if (onRefreshDataListener != null) {
                    isLoadingData = true;
                    onRefreshDataListener.onRefresh();

                }
            }
        });
        recycler.setHasFixedSize(true);

        mRecycledViewPool = new RecyclerView.RecycledViewPool();
        //Set the maximum number of ViewHolders that can be cached by the recycling pool.
        mRecycledViewPool.setMaxRecycledViews(0, DEFAULT_PRELOAD_NUMBER * 10);
        recycler.setRecycledViewPool(mRecycledViewPool);

        pagerLayoutManager = new PagerLayoutManager(mContext);
        pagerLayoutManager.setItemPrefetchEnabled(true);
        recycler.setLayoutManager(pagerLayoutManager);
        // onInitComplete handles the first layout, onPageSelected handles every later page and
        // onPageRelease stops the page that is leaving.
        pagerLayoutManager.setOnViewPagerListener(new PagerLayoutManager.OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                Log.e(TAG, "onInitComplete mCurrentPosition= " + mCurrentPosition);
                // If no item is visible yet, mCurrentPosition keeps its earlier value, for example
                // the one set by refreshData(list, position).
                int position = pagerLayoutManager.findFirstVisibleItemPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mCurrentPosition = position;
                }
                int size = adapter.getItemCount();
                // Example: 3 items with position 0 gives 3 < 5, so the host is asked for more at
                // once.
                if (size - position < DEFAULT_PRELOAD_NUMBER && !isLoadingData && !isEnd) {
                    //防止在加载的过程中再次触发加载
                    isLoadingData = true;
                    loadMore();
                }
                mid = sp.getString("mid", "");
                // Playback waits for this reply. Nothing starts until the server returns res 1 for
                // the item's id.
                LittleHttpManager.getInstance().requestRecommonVideoDetail(list.get(mCurrentPosition).getId(), mid, new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoInfoResponse>() {

                            @Override
                            public void onResponse(String body) {
                                Log.e("videoInfo", body);
                                VideoDetail videoDetail = new Gson().fromJson(body, VideoDetail.class);
                                if (videoDetail.getRes() == 1) {
                                    goodsInfo = videoDetail.getGoodsInfo();
                                    AlivcVideoListView1.this.videoDetail = videoDetail;
                                    // Copies the server's head URL and its like, favourite and
                                    // follow flags into the list item, so that later clicks read
                                    // up-to-date state.
                                    VideoInfo videoInfo = list.get(mCurrentPosition);
                                    videoInfo.setHead_url(videoDetail.getInfo().getHead_url());
                                    videoInfo.setIs_fabulous(videoDetail.getInfo().getIs_fabulous());
                                    videoInfo.setIs_collection(videoDetail.getInfo().getIs_collection());
                                    videoInfo.setIs_guan(videoDetail.getInfo().getIs_guan());
                                    // Here position equals mCurrentPosition, so the offset in
                                    // startPlay is 0 and the player moves by video id.
                                    startPlay(mCurrentPosition);
                                    mLastStopPosition = -1;
                                }
                            }

                            @Override
                            public void onResponse(boolean success, String message, LittleHttpResponse.LittleVideoInfoResponse response) {

                            }
                        }

                );
                Log.e(TAG, "onInitComplete mCurrentPosition= " + mCurrentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                goodsInfo=null;
                if (mCurrentPosition == position) {
                    mLastStopPosition = position;
                    stopPlay();
                    BaseVideoListAdapter1.BaseHolder holder = (BaseVideoListAdapter1.BaseHolder) recycler.findViewHolderForLayoutPosition(position);
                    if (holder != null && holder.getPlayIcon() != null) {
                        holder.getPlayIcon().setVisibility(GONE);
                    }

                }
            }

            @Override
            public void onPageSelected(final int position, boolean isBottom) {
                // Re-selecting the playing page does nothing. A current page that was released
                // first, with mLastStopPosition equal to it, goes on and is fetched and started
                // again.
                if (mCurrentPosition == position && mLastStopPosition != position) {
                    return;
                }

                int size = adapter.getItemCount();
                if (size - position < DEFAULT_PRELOAD_NUMBER && !isLoadingData && !isEnd) {
                    //防止在加载的过程中再次触发加载
                    isLoadingData = true;
                    loadMore();
                }
                // On the last item of a finished list, a toast says there are no more videos.
                if (size == position + 1) {
                    if (isEnd) {
                        Toast.makeText(getContext(), R.string.alivc_little_play_tip_last_video, Toast.LENGTH_SHORT).show();
                    }
                }
                mid = sp.getString("mid", "");
                LittleHttpManager.getInstance().requestRecommonVideoDetail(list.get(position).getId(), mid, new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoInfoResponse>() {

                            @Override
                            public void onResponse(String body) {
                                Log.e("videoInfo", body);
                                VideoDetail videoDetail = new Gson().fromJson(body, VideoDetail.class);
                                // The answer of a page the user has already left is dropped.
                                if (videoDetail.getRes() == 1 && position == pagerLayoutManager.findFirstVisibleItemPosition()) {
                                    goodsInfo = videoDetail.getGoodsInfo();
                                    AlivcVideoListView1.this.videoDetail = videoDetail;
                                    VideoInfo videoInfo = list.get(position);
                                    videoInfo.setHead_url(videoDetail.getInfo().getHead_url());
                                    videoInfo.setIs_fabulous(videoDetail.getInfo().getIs_fabulous());
                                    videoInfo.setIs_collection(videoDetail.getInfo().getIs_collection());
                                    videoInfo.setIs_guan(videoDetail.getInfo().getIs_guan());
                                    // startPlay must run before mCurrentPosition is updated,
                                    // because it works out the offset from the old value. Going
                                    // from 4 to 5 gives 1, so moveToNext; going from 4 to 7 gives
                                    // 3, so moveTo by id.
                                    startPlay(position);
                                    mCurrentPosition = position;
                                }
                            }

                            @Override
                            public void onResponse(boolean success, String message, LittleHttpResponse.LittleVideoInfoResponse response) {

                            }
                        }

                );
            }
        });

    }

    /**
     * 关闭当前播放的视频
     */
    private void stopPlay() {
        // Detaches the shared view from its page before stopping the player and unbinding its
        // surface. startPlay adds the view to a page again, and the surface listener then hands a
        // new surface to the player.
        ViewParent parent = mPlayerViewContainer.getParent();
        if (null != parent && parent instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) parent;
            frameLayout.removeView(mPlayerViewContainer);
        }
        mListPlayer.stop();
        mListPlayer.setSurface(null);
    }

    /**
     * Fills the overlay from videoDetail, clears the pause flag, hides the page's play icon, moves
     * the shared view into the page and moves the player to that page's source.
     */
    private void startPlay(int position) {
        if (position < 0 || position > list.size()) {
            return;
        }
        // The text comes from the last accepted reply, not from list.get(position). Callers set
        // videoDetail just before calling this.
        VideoInfo infoBeanX = videoDetail.getInfo();

        if (!TextUtils.isEmpty(infoBeanX.getHead_url())) {

            // The avatar is loaded only when a head URL is present. Otherwise the image view keeps
            // what it showed before.
            Glide.with(mContext).load(UrlUtils.getUrl_c(UrlUtils.getUrl(infoBeanX.getHead_url()))).into(user_photo);
        }
        user_name.setText(infoBeanX.getNickname());
        video_title.setText(infoBeanX.getVideo_title());
        // The like and comment counts are shown as the strings the server sent.
        zanNumTv.setText(infoBeanX.getZan());
        commentNumTv.setText(infoBeanX.getComment());
        if (infoBeanX.getIs_fabulous() == 1) {
            hearIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zan_atc));
        } else {
            hearIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zan));
        }
        if (infoBeanX.getIs_collection() == 1) {
            imgFav.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fav_atc));
        } else {
            imgFav.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fav));
        }

        if (infoBeanX.getIs_guan() == 1) {
            focusBtn.setText("已关注");
        } else {
            focusBtn.setText("关注");
        }
        // The goods button follows goodsInfo, which the same reply set just before this call.
        if (goodsInfo != null) {
            subscriber.setVisibility(VISIBLE);
        } else {
            subscriber.setVisibility(GONE);
        }


        isPause = false;
        // The holder may be null if the page is not laid out. Then the shared view is not
        // attached, although the player still moves to the source.
        BaseVideoListAdapter1.BaseHolder holder = (BaseVideoListAdapter1.BaseHolder) recycler.findViewHolderForLayoutPosition(position);
        if (holder != null) {
            mPlayIcon = holder.getPlayIcon();
            mPlayIcon.setVisibility(View.GONE);
        }
        //防止重复添加，先把播放视图从原来的父布局移除
        ViewParent parent = mPlayerViewContainer.getParent();
        if (null != parent && parent instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) parent;
            frameLayout.removeView(mPlayerViewContainer);
        }
        if (holder != null) {
            //必须放在View的第一个位置，因为 props 要在最顶层。
            holder.getContainerView().addView(mPlayerViewContainer, 0);
        }
        // Example: from page 2 to page 3 the offset is 1, so moveToNext; from 2 to 1 it is -1, so
        // moveToPrev. Any other jump, including 0, moves by the video id.
        int offset = position - mCurrentPosition;
        if (offset == 1) {
            mListPlayer.moveToNext();
        } else if (offset == -1) {
            mListPlayer.moveToPrev();
        } else {
            mListPlayer.moveTo(infoBeanX.getVideo_id());
        }
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Only forwards the request. The isLoadingData flag was already set by the caller.
        if (onRefreshDataListener != null) {
            onRefreshDataListener.onLoadMore();
        }
    }

    /**
     * 刷新数据 主页面 刷新了
     */
    public void refreshData(List<VideoInfo> dataList) {
        // Replaces the whole feed. The player's sources are cleared and added again in list order,
        // so each source has the same index as its adapter item.
        clearNotShowVideo(dataList);
        if (refreshView != null) {
            if (refreshView.isRefreshing()) {
                refreshView.setRefreshing(false);
            }
        }
        if (mListPlayer != null) {
            mListPlayer.clear();
            for (int i = 0; i < dataList.size(); i++) {
                VideoInfo video = dataList.get(i);
                String url = video.getVideo_play_url();
                String uid = video.getVideo_id();
                // The video id is the uid, which is the key that startPlay, removeSource and
                // getCurrentUid rely on.
                mListPlayer.addUrl(url, uid);
            }

        }
        // A new list may have more pages, so the end flag is reset along with the loading flag.
        isEnd = false;
        isLoadingData = false;
        adapter.refreshData(dataList);
    }

    private void clearNotShowVideo(List<VideoInfo> dataList) {
        for (final VideoInfo video : dataList) {

        }
    }


    public void refreshData(List<VideoInfo> dataList, int position) {
        // Clamps the start position. For example, 3 items with position 5 gives 2, and position -2
        // gives 0. The recycler then scrolls there after the data is set.
        int length = dataList.size();
        if (position < 0) {
            position = 0;
        }
        if(length<=position){
           position=length-1;
        }
        mCurrentPosition=position;
        refreshData(dataList);
        recycler.scrollToPosition(mCurrentPosition);
    }

    /**
     * 加载更多
     */
    public void addMoreData(List<VideoInfo> dataList) {
        // A page of at least 10 items means more may follow. A shorter page, for example 7 items,
        // ends loading more.
        if (dataList != null && dataList.size() >= 10) {
            isEnd = false;
        } else {
            isEnd = true;
        }
        clearNotShowVideo(dataList);
        isLoadingData = false;
        if (adapter != null) {

            adapter.addMoreData(dataList);
        }

        // New sources are added after the existing ones in the same order as the adapter, so the
        // list and the player stay aligned.
        if (mListPlayer != null) {
            for (int i = 0; i < dataList.size(); i++) {
                VideoInfo video = dataList.get(i);
                String url = video.getVideo_play_url();
                String uid = video.getVideo_id();
                mListPlayer.addUrl(url, uid);
            }

        }
        // Also ends any pull-to-refresh spinner, for the case where the load finishes while the
        // user is pulling.
        if (refreshView.isRefreshing()) {
            refreshView.setRefreshing(false);
        }
    }

    public void setLoadingListener(IPlayer.OnLoadingStatusListener loadingListener) {
        this.mLoadingListener = loadingListener;
    }

    /**
     * 添加刷新  数据的 事件  下拉刷新，
     */
    public void setOnRefreshDataListener(OnRefreshDataListener listener) {
        this.onRefreshDataListener = listener;
    }

    /**
     * The player and any downloader are released here. The player is created only in the
     * constructor, so this view cannot play again after it is detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mListPlayer != null) {
            mListPlayer.release();
        }
        if (mDownloadManager != null) {
            mDownloadManager.release();
        }
        if (mRecycledViewPool != null) {
            mRecycledViewPool.clear();
            mRecycledViewPool = null;
        }
    }


    /**
     * Shows the current page's play icon and pauses. The flag makes the next tap or onPrepared
     * leave playback paused.
     */
    private void pausePlay() {
        isPause = true;
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(View.VISIBLE);
        }
        mListPlayer.pause();
    }

    /**
     * Clears the flag, hides the play icon and starts the player on its current source.
     */
    private void resumePlay() {
        isPause = false;
        if (mPlayIcon != null) {
            mPlayIcon.setVisibility(View.GONE);
        }
        mListPlayer.start();
    }

    /**
     * The background flag is stored for onPrepared, and the player is paused or resumed right
     * away.
     */
    public void setOnBackground(boolean onBackground) {
        isOnBackground = onBackground;
        if (onBackground) {
            pausePlay();
        } else {

            resumePlay();
        }
    }

    /**
     * Switches between playing and paused, based on the flag that both of these methods keep.
     */
    public void onPauseClick() {
        if (isPause) {
            resumePlay();
        } else {
            pausePlay();
        }
    }

    /**
     * 设置 播放器预加载的个数
     */
    public void setPlayerCount(int count) {
        // Sets how many neighbouring sources the list player loads ahead of time.
        mListPlayer.setPreloadCount(count);
    }

    public void setAdapter(BaseVideoListAdapter1 adapter) {
        this.adapter = adapter;
        recycler.setAdapter(adapter);
        // From here on, this view and the adapter share one list. setAdapter must be called before
        // any data or page events, because those callbacks read adapter and list.
        list = adapter.getDataList();
    }

    /**
     * 专属方法  删除当前正在播放的视频
     */
    public void removeCurrentPlayVideo() {
        // Stops and detaches playback first. If the last of at least two items is being removed,
        // the recycler scrolls up one; for example, 5 items at position 4 scroll to 3.
        stopPlay();
        int position = mCurrentPosition;
        if (position == list.size() - 1 && list.size() >= 2) {
            recycler.scrollToPosition(position - 1);
        }

        // The source is removed from the player by video id before the item leaves the shared
        // list, so the two stay in the same order.
        mListPlayer.removeSource(list.get(position).getVideo_id());
        list.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Used when a refresh fails. It only ends the spinner and leaves isLoadingData as it was.
     */
    public void loadFailure() {
        if (refreshView.isRefreshing()) {
            refreshView.setRefreshing(false);
        }
    }

    /**
     * Returns the player's current uid, which is a video id, or an empty string if there is no
     * player.
     */
    public String getCurrentUid() {
        if (mListPlayer != null) {
            return mListPlayer.getCurrentUid();
        }
        return "";
    }

    /**
     * Moves the player to the given video id with the given credentials, for example after the
     * host has refreshed access.
     */
    public void moveTo(String videoId, StsInfo info) {
        if (mListPlayer != null) {
            mListPlayer.moveTo(videoId, info);
        }
    }

    /**
     * Type "1" follows a member: on res 1, the button and the current item's is_guan are updated.
     * Any other type, such as "2" from the comment window, only shows a success toast. mid is read
     * fresh from the preferences.
     */
    public void fllow(String type, String memberId) {
        Api.getInstance().getService().follow(sp.getString("mid", ""), memberId, type)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Action1<BaseData>() {
                    @Override
                    public void call(BaseData baseInfo) {
                        if (baseInfo.res == 1) {
                            if (type.equals("1")) {
                                focusBtn.setText("已关注");
                                list.get(mCurrentPosition).setIs_guan(1);
                            } else {
                                ToastUtils.show(getContext(), "拉黑成功");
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
     * Unfollows the current item's member. On res 1, the button text and the item's is_guan go
     * back to not followed.
     */
    public void cancelfollow() {
        Api.getInstance().getService().cancelfollow(mid, list.get(mCurrentPosition).getMember_id(), "1")
                .compose(RxUtils.applySchedulers())
                .subscribe(new Action1<BaseData>() {
                    @Override
                    public void call(BaseData baseInfo) {

                        if (baseInfo.res == 1) {

                            focusBtn.setText("关注");
                            list.get(mCurrentPosition).setIs_guan(0);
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
     * The server toggles the like and its message says which way it went. The count is parsed from
     * the item's zan string and written back plus or minus one; for example "12" becomes "13"
     * after a like.
     */
    public void praise() {

        Log.d(TAG, "praise heart: ---" + TextUtils.isEmpty(mid));
        Api.getInstance().getService().zan(mid, list.get(mCurrentPosition).getId(), "1")
                .compose(RxUtils.applySchedulers())
                .subscribe(new Action1<BaseData>() {
                    @Override
                    public void call(BaseData baseInfo) {

                        if (baseInfo.isSuccessfull()) {
                            if (baseInfo.msg.equals("已点赞")) {
                                hearIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zan_atc));

                                int zanNum = Integer.parseInt(list.get(mCurrentPosition).getZan());
                                zanNumTv.setText(String.valueOf(zanNum + 1));
                                list.get(mCurrentPosition).setZan(String.valueOf(zanNum + 1));

                            } else if (baseInfo.msg.equals("已取消")) {
                                hearIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_zan));

                                int zanNum = Integer.parseInt(list.get(mCurrentPosition).getZan());
                                zanNumTv.setText(String.valueOf(zanNum - 1));
                                list.get(mCurrentPosition).setZan(String.valueOf(zanNum - 1));
                            }

                        } else {
                            ToastUtils.show(getContext(), baseInfo.msg);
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
     * Toggles the favourite and sets the icon according to the server's message. A failed call
     * shows the server message as a toast.
     */
    public void collect() {
        Api.getInstance().getService().collect(mid, list.get(mCurrentPosition).getId(), "1")
                .compose(RxUtils.applySchedulers())
                .subscribe(new Action1<BaseData>() {
                    @Override
                    public void call(BaseData baseInfo) {

                        if (baseInfo.isSuccessfull()) {
                            if (baseInfo.msg.equals("已收藏")) {
                                imgFav.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fav_atc));
                            } else if (baseInfo.msg.equals("已取消")) {
                                imgFav.setImageDrawable(getResources().getDrawable(R.mipmap.icon_fav));
                            }

                        } else {
                            ToastUtils.show(getContext(), baseInfo.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void getComment() {
        // Requests the current page of comments for the current item. page is sent as a string,
        // and mid is the field value.
        Api.getInstance().getService().videoComment(list.get(mCurrentPosition).getId(), mid, page + "")
                .compose(RxUtils.applySchedulers())
                .subscribe(new Action1<VideoComment>() {
                    @Override
                    public void call(VideoComment videoComment) {
                        if (videoComment.getRes() == 1) {
                            // Page 1 goes to addData and later pages go to loadMoreComplete. An
                            // empty later page also calls loadMoreEnd, and the window is shown
                            // after every successful reply.
                            if (page == 1) {
                                commentPopwindow.addData(videoComment.getList());

                            } else {
                                commentPopwindow.loadMoreComplete(videoComment.getList());
                                if (videoComment.getList().size() <= 0) {
                                    commentPopwindow.loadMoreEnd();
                                }

                            }
                            commentPopwindow.showPopupBottom();
                        } else {
                            // A reply with res other than 1 only tells the window that loading
                            // more failed.
                            commentPopwindow.loadMoreFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void addComment() {
        Log.e("TAG", "videoId=" + list.get(mCurrentPosition).getId());
        // Sends the text stored by the comment dialog. On success, the count is refreshed and
        // comments are reloaded from page 1; the server message is shown either way.
        Api.getInstance().getService().addComment(list.get(mCurrentPosition).getId(), mid, comment_content)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Action1<BaseData>() {
                    @Override
                    public void call(BaseData baseInfo) {

                        if (baseInfo.res == 1) {
                            getCommentCount();
                            page = 1;
                            getComment();
                        }
                        ToastUtils.show(getContext(), baseInfo.msg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    public void getCommentCount() {
        Log.e("TAG", "videoId=" + list.get(mCurrentPosition).getId());
        // Fetches the video info again only to update the comment count, on screen and in the
        // current list item.
        Api.getInstance().getService().getvideoInfo(list.get(mCurrentPosition).getId(), mid)
                .compose(RxUtils.applySchedulers())
                .subscribe(new Action1<VideoDetail>() {
                    @Override
                    public void call(VideoDetail videoDetail) {

                        if (videoDetail.getRes() == 1) {
                            commentNumTv.setText(videoDetail.getInfo().getComment() + "");
                            list.get(mCurrentPosition).setComment(videoDetail.getInfo().getComment());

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
     * Creates the downloader once and wires prepare, progress, completion and error handling.
     * Downloads are saved to the app's download folder.
     */
    private void initDownloadManager() {
        mDownloadManager = AliDownloaderFactory.create(mContext);
        mDownloadManager.setOnPreparedListener(new AliMediaDownloader.OnPreparedListener() {
            @Override
            public void onPrepared(MediaInfo mediaInfo) {
                List<TrackInfo> trackInfos = mediaInfo.getTrackInfos();
                // A source with no tracks cannot be downloaded, so the user is told and the dialog
                // is closed.
                if (trackInfos == null || trackInfos.size() == 0) {
                    Toast.makeText(mContext, getResources().getString(R.string.alivc_little_play_tip_resource_none), Toast.LENGTH_SHORT).show();
                    dismissDownloadProgress();
                    return;
                }
                // Starts the chosen track, then shows the progress dialog that the progress
                // listener updates.
                mDownloadManager.selectItem(pickDownloadQualityMedia(trackInfos));
                mDownloadManager.start();
                showDownloadDialog();
            }
        });

        mDownloadManager.setOnProgressListener(new AliMediaDownloader.OnProgressListener() {
            @Override
            public void onDownloadingProgress(int percent) {
                Log.d(TAG, "onDownloadingProgress:" + percent);
                mTvProgress.setText(percent + "%");
                mProgressBar.setProgress(percent);
            }

            @Override
            public void onProcessingProgress(int percent) {
                Log.d(TAG, "onProcessingProgress:" + percent);
            }
        });

        mDownloadManager.setOnCompletionListener(new AliMediaDownloader.OnCompletionListener() {
            @Override
            public void onCompletion() {
                //Save the downloaded file to the media library.
                Log.d(TAG, "onCompletion");
                if (mContext != null) {
                    // From Android Q, the file is copied into the media store. Older versions ask
                    // the media scanner to index the file where it is.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        saveVideoToMediaStore(mContext, mDownloadManager.getFilePath());
                    } else {
                        MediaScannerConnection.scanFile(mContext,
                                new String[]{mDownloadManager.getFilePath()}, new String[]{"video/*"},
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    @Override
                                    public void onScanCompleted(String path, Uri uri) {
                                    }
                                });
                    }
                    dismissDownloadProgress();
                }
                // The share dialog's callback runs before the toast, whether or not mContext was
                // null.
                if (downloadSuccessCallback != null) {
                    downloadSuccessCallback.callback();
                }
                Toast.makeText(mContext, getResources().getString(R.string.alivc_little_play_tip_downloaded), Toast.LENGTH_SHORT).show();
            }
        });

        mDownloadManager.setOnErrorListener(new AliMediaDownloader.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissDownloadProgress();
                Toast.makeText(mContext, errorInfo.getMsg(), Toast.LENGTH_SHORT).show();
                // The file path is logged with the error message to show which download failed.
                Log.d(TAG, "onError" + mDownloadManager.getFilePath() + errorInfo.getMsg());
            }
        });

        // mkdir creates only the last folder level, so the parent folder from Constants must
        // already exist.
        File file = new File(Constants.SDCardConstants.getDir(getContext()) + LittleVideoParamConfig.DIR_DOWNLOAD);
        if (!file.exists()) {
            file.mkdir();
        }
        mDownloadManager.setSaveDir(file.getAbsolutePath());

    }


    /**
     * 关闭下载弹框.
     */
    private void dismissDownloadProgress() {
        // Resets the progress to zero after hiding, so the next download starts at 0%.
        if (mDownloadDialog != null) {
            mDownloadDialog.dismiss();
            mTvProgress.setText("0%");
            mProgressBar.setProgress(0);
        }
    }

    /**
     * IS_PENDING 1 hides the new entry from other apps until the copy finishes. It is set back to
     * 0 afterwards; a copy that threw an IOException removes the entry instead. The display name
     * uses the current time in milliseconds.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void saveVideoToMediaStore(Context context, String targetFilePath) {
        // The start time is used both for a unique display name and to log how long the copy took.
        long start = System.currentTimeMillis();
        String videoName = start + "-little-download-" + "video" + ".mp4";

        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, videoName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        ContentResolver contentResolver = context.getContentResolver();
        // Creates a new pending row in the primary external video collection, then writes the file
        // into it.
        Uri insertedUri = contentResolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        // The three resources close in reverse order when the block ends, and closing the output
        // stream also closes the descriptor.
        try (ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(insertedUri, "w", null);
             BufferedInputStream bis = new BufferedInputStream(new FileInputStream(targetFilePath));
             BufferedOutputStream bos = new BufferedOutputStream(new ParcelFileDescriptor.AutoCloseOutputStream(descriptor))
        ) {
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int len;
            // Copies chunks until read returns -1. Flushing after each chunk pushes it out to the
            // descriptor.
            while ((len = bis.read(buffer)) >= 0) {
                bos.write(buffer, 0, len);
                bos.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            contentResolver.delete(insertedUri, null, null);
            return;
        }
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);

        contentResolver.update(insertedUri, values, null, null);
        long delta = System.currentTimeMillis() - start;
        Log.i(TAG, "duration : " + delta);
    }

    /**
     * Returns the index of the last track whose definition is "LD", or 0 if there is none. For
     * example, tracks FD(0), LD(1) and SD(2) give 1.
     */
    private int pickDownloadQualityMedia(List<TrackInfo> trackInfos) {
        int index = 0;
        for (int i = 0; i < trackInfos.size(); i++) {
            TrackInfo trackInfo = trackInfos.get(i);
            if ("LD".equals(trackInfo.getVodDefinition())) {
                index = trackInfo.getIndex();
            }
        }
        return index;
    }
}
