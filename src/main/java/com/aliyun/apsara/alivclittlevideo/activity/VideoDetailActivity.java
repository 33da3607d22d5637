/*
 * Plays a list of short videos handed over in the launching Intent full screen, starting at the
 * video whose id matches the chosen one, and fetches further pages from the server when the player
 * view asks for a refresh or for more. The Intent's type value (1 to 6) picks which of six
 * LittleHttpManager list requests is used, and every response is parsed with Gson and either
 * replaces or extends the player's list. Page state is shared between the listener and the
 * responses: page1 is the page requested and is read again when the response arrives, while page
 * is the page the caller had already reached. Lifecycle pauses and resumes are forwarded to the
 * player, and expired STS credentials are renewed through StsInfoManager.
 */
package com.aliyun.apsara.alivclittlevideo.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.net.HttpEngine;
import com.aliyun.apsara.alivclittlevideo.net.LittleHttpManager;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleHttpResponse;
import com.aliyun.apsara.alivclittlevideo.net.data.LittleMineVideoInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.VideoListBean;
import com.aliyun.apsara.alivclittlevideo.sts.OnStsResultListener;
import com.aliyun.apsara.alivclittlevideo.sts.StsInfoManager;
import com.aliyun.apsara.alivclittlevideo.sts.StsTokenInfo;
import com.aliyun.apsara.alivclittlevideo.view.mine.AlivcLittleUserManager;
import com.aliyun.apsara.alivclittlevideo.view.video.OnStsInfoExpiredListener;
import com.aliyun.apsara.alivclittlevideo.view.videoDetail.AlivcVideoListView1;
import com.aliyun.apsara.alivclittlevideo.view.videoDetail.AlivcVideoPlayView1;
import com.aliyun.svideo.common.utils.ScreenUtils;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情页
 */
public class VideoDetailActivity extends AppCompatActivity {

    /**
     * Set to null in onDestroy; every network and STS callback checks for null so late responses
     * are dropped instead of touching a destroyed view.
     */
    private AlivcVideoPlayView1 videoPlayView;
    private FrameLayout mContentView;
    private int mLastVideoId = -1;//记录上次执行的视频Position
    /**
     * Set to false by a refresh and to true before a load-more request.
     */
    private boolean isLoadMoreData = true;

    /**
     * Only filled when type is not 1, 2 or 3, in which case the caller passes just an id string.
     */
    private String videoId;

    private VideoInfo videoinfo;
    /**
     * Replaced in onCreate by the Intent's "videoList" extra, so the empty list only lasts until
     * then.
     */
    private List<VideoInfo> videoList = new ArrayList<>();

    private ImageView back;
    /**
     * Page the caller had already reached, from the "page" extra (0 if absent); load-more skips
     * past it, and a refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Page sent with each request; a value of 1 makes the response replace the list rather than
     * append to it.
     */
    private int page1 = 1;
    /**
     * Chooses the request used for refresh and load-more; the extra defaults to 0, which matches
     * none of the six branches, so then no request is sent.
     */
    private int type = 1;
    /**
     * Search text sent only by the type 4 request.
     */
    private String keyword;
    /**
     * The "location" preferences supply Longitude and Latitude for the type 2 request and "mid"
     * for the type 3 request; a missing key is sent as an empty string.
     */
    private SharedPreferences sp;
    /**
     * Sent by the type 5 and type 6 requests; the type 3 request reads "mid" from preferences
     * instead.
     */
    private String mid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The translucent status flag exists from API 19, so the player can draw under the status
        // bar only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        setContentView(R.layout.activity_video_detail);
         sp = getSharedPreferences("location", Context.MODE_PRIVATE);

        // These extras overwrite the field initializers; absent int extras become 0.
        page = getIntent().getIntExtra("page", 0);
        type = getIntent().getIntExtra("type", 0);
        keyword = getIntent().getStringExtra("keyword");
        mid = getIntent().getStringExtra("mid");
        // Runs before setData because setData hands the list to videoPlayView, which initView
        // looks up.
        initView();
        videoList = getIntent().getParcelableArrayListExtra("videoList");
        // Types 1 to 3 pass the whole VideoInfo under "video"; other types pass only its id under
        // "videoid".
        if (type == 1 || type == 2 || type == 3) {
            videoinfo = getIntent().getParcelableExtra("video");
            setData(videoinfo.getId());
        } else {
            videoId = getIntent().getStringExtra("videoid");
            setData(videoId);
        }

    }


    protected void initView() {


        videoPlayView = findViewById(R.id.video_play);
        // The listener holds the activity weakly, so a pending refresh does not keep a finished
        // activity reachable.
        videoPlayView.setOnRefreshDataListener(new MyRefreshDataListener(this));

        // Two paths: onTimeExpired renews asynchronously and delivers the token through
        // MyStsResultListener, while refreshSts returns a token directly to the caller.
        videoPlayView.setOnStsInfoExpiredListener(new OnStsInfoExpiredListener() {
            @Override
            public void onTimeExpired() {
                StsInfoManager.getInstance().refreshStsToken(new MyStsResultListener(VideoDetailActivity.this));
            }

            @Override
            public StsTokenInfo refreshSts() {
                return StsInfoManager.getInstance().refreshStsToken();
            }
        });

        videoPlayView.setOnVideoDeleteListener(new AlivcVideoPlayView1.OnVideoDeleteListener() {
            @Override
            public void onDeleteClick(final LittleMineVideoInfo.VideoListBean videoInfo) {
                // Compares the logged-in user's id with the video owner's id and returns at once
                // when they differ.
                if (!AlivcLittleUserManager.getInstance().getUserInfo(VideoDetailActivity.this).getUserId()
                        .equals(videoInfo.getUser().getUserId())) {
                    return;
                }


            }
        });


        // The real height counts system bars, so the ratio reflects the whole physical screen.
        float screenWidth = ScreenUtils.getWidth(this);
        float screenHeight = ScreenUtils.getRealHeight(this);
        // On tall screens (2340 / 1080 ≈ 2.17) the player is stretched to the full real height; at
        // 1920 / 1080 ≈ 1.78 the layout height is kept.
        if (screenHeight / screenWidth > 2f) {
            ViewGroup.LayoutParams layoutParams = videoPlayView.getLayoutParams();
            layoutParams.height = (int) screenHeight;//设置当前控件布局的高度
            videoPlayView.setLayoutParams(layoutParams);//将设置的布局参数应用到控件上
        }

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Linear search by id with equals; if nothing matches, index stays 0 and playback starts at
     * the first video.
     */
    public void setData(String videoId) {
        int index = 0;
        for (int i = 0; i < videoList.size(); i++) {

            Log.e("TAG", i + "***video_id=" + videoList.get(i).getId());
            Log.e("TAG", i + "***video_id2=" + videoId);
            if (videoList.get(i).getId().equals(videoId)) {
                index = i;
                break;
            }
        }
        Log.e("TAG", "index=" + index);
        // Gives the player the whole list plus the start position, so earlier videos stay
        // reachable by scrolling back.
        videoPlayView.refreshVideoList(videoList, index);
    }

    /**
     * 加载视频数据
     */
    private void loadPlayList() {

        // The type is sent as a string with page1; only the String overload of the callback
        // handles the result, and the three-argument overload does nothing.
        LittleHttpManager.getInstance().requestRecommonVideoList(type + "", page1, new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoListResponse>() {
            @Override
            public void onResponse(String result) {
                VideoListBean videoListBean = new Gson().fromJson(result, VideoListBean.class);
                // A res of 1 marks success; any other value puts the view into its load-failure
                // state. After onDestroy cleared the player, the list is dropped.
                if (videoListBean.getRes() == 1 && videoPlayView != null) {
                    List<VideoInfo> videoList = videoListBean.getList();
                    // page1 is 1 after a refresh, so the list is replaced; any later page is
                    // appended.
                    if (page1 == 1)
                        videoPlayView.refreshVideoList(videoList);
                    else
                        videoPlayView.addMoreData(videoList);

                } else {
                    if (videoPlayView != null) {
                        videoPlayView.loadFailure();
                    }

                }
            }

            @Override
            public void onResponse(boolean isCache, String result, LittleHttpResponse.LittleVideoListResponse response) {

            }
        });

    }

    /**
     * 加载视频数据
     */
    private void loadPlayListFJ() {

        // Sends the stored Longitude and Latitude with the type and page; the response handling
        // matches loadPlayList.
        LittleHttpManager.getInstance().requestRecommonVideoListFJ(type + "", page1, sp.getString("Longitude", ""), sp.getString("Latitude", ""), new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoListResponse>() {
            @Override
            public void onResponse(String result) {
                VideoListBean videoListBean = new Gson().fromJson(result, VideoListBean.class);
                if (videoListBean.getRes() == 1 && videoPlayView != null) {
                    List<VideoInfo> videoList = videoListBean.getList();
                    if (page1 == 1)
                        videoPlayView.refreshVideoList(videoList);
                    else
                        videoPlayView.addMoreData(videoList);

                } else {
                    if (videoPlayView != null) {
                        videoPlayView.loadFailure();
                    }

                }
            }

            @Override
            public void onResponse(boolean isCache, String result, LittleHttpResponse.LittleVideoListResponse response) {

            }
        });

    }

    /**
     * 加载视频数据
     */
    private void loadPlayListGZ() {

        // Sends the "mid" value from preferences, not the mid field, along with the type and page.
        LittleHttpManager.getInstance().requestRecommonVideoListGZ(type + "", page1, sp.getString("mid", ""), new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoListResponse>() {
            @Override
            public void onResponse(String result) {
                VideoListBean videoListBean = new Gson().fromJson(result, VideoListBean.class);
                if (videoListBean.getRes() == 1 && videoPlayView != null) {
                    List<VideoInfo> videoList = videoListBean.getList();
                    if (page1 == 1)
                        videoPlayView.refreshVideoList(videoList);
                    else
                        videoPlayView.addMoreData(videoList);

                } else {
                    if (videoPlayView != null) {
                        videoPlayView.loadFailure();
                    }

                }
            }

            @Override
            public void onResponse(boolean isCache, String result, LittleHttpResponse.LittleVideoListResponse response) {

            }
        });

    }

    /**
     * 加载视频数据
     */
    private void loadPlayListSearch() {

        // Sends a fixed "1" instead of the type field, together with the keyword.
        LittleHttpManager.getInstance().requestRecommonVideoListSearch("1", page1, keyword, new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoListResponse>() {
            @Override
            public void onResponse(String result) {
                VideoListBean videoListBean = new Gson().fromJson(result, VideoListBean.class);
                if (videoListBean.getRes() == 1 && videoPlayView != null) {
                    List<VideoInfo> videoList = videoListBean.getList();
                    if (page1 == 1)
                        videoPlayView.refreshVideoList(videoList);
                    else
                        videoPlayView.addMoreData(videoList);

                } else {
                    if (videoPlayView != null) {
                        videoPlayView.loadFailure();
                    }

                }
            }

            @Override
            public void onResponse(boolean isCache, String result, LittleHttpResponse.LittleVideoListResponse response) {

            }
        });

    }

    /**
     * 加载用户自己的视频
     */
    private void loadPlayListMy() {

        // Sends only the page and the mid field; no type string is passed.
        LittleHttpManager.getInstance().requestRecommonVideoListMy(page1, mid, new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoListResponse>() {
            @Override
            public void onResponse(String result) {
                VideoListBean videoListBean = new Gson().fromJson(result, VideoListBean.class);
                if (videoListBean.getRes() == 1 && videoPlayView != null) {
                    List<VideoInfo> videoList = videoListBean.getList();
                    if (page1 == 1)
                        videoPlayView.refreshVideoList(videoList);
                    else
                        videoPlayView.addMoreData(videoList);

                } else {
                    if (videoPlayView != null) {
                        videoPlayView.loadFailure();
                    }

                }
            }

            @Override
            public void onResponse(boolean isCache, String result, LittleHttpResponse.LittleVideoListResponse response) {

            }
        });

    }

    /**
     * 加载用户收藏的视频
     */
    private void loadPlayListMyCollect() {

        // Sends a fixed "1", the page and the mid field.
        LittleHttpManager.getInstance().requestRecommonVideoListMyCollect("1", page1, mid, new HttpEngine.HttpResponseResultCallback<LittleHttpResponse.LittleVideoListResponse>() {
            @Override
            public void onResponse(String result) {
                VideoListBean videoListBean = new Gson().fromJson(result, VideoListBean.class);
                if (videoListBean.getRes() == 1 && videoPlayView != null) {
                    List<VideoInfo> videoList = videoListBean.getList();
                    if (page1 == 1)
                        videoPlayView.refreshVideoList(videoList);
                    else
                        videoPlayView.addMoreData(videoList);

                } else {
                    if (videoPlayView != null) {
                        videoPlayView.loadFailure();
                    }

                }
            }

            @Override
            public void onResponse(boolean isCache, String result, LittleHttpResponse.LittleVideoListResponse response) {

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The player pauses and resumes its own playback, so the lifecycle must reach it.
        videoPlayView.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded so playback stops while the activity is not in the foreground.
        videoPlayView.onPause();

    }

    //STS 凭证刷新结果回调
    private static class MyStsResultListener implements OnStsResultListener {
        /**
         * Weak, so an outstanding token request does not keep the activity alive after it is
         * finished.
         */
        WeakReference<VideoDetailActivity> weakReference;

        MyStsResultListener(VideoDetailActivity activity) {
            weakReference = new WeakReference<VideoDetailActivity>(activity);
        }

        @Override
        public void onSuccess(StsTokenInfo stsTokenInfo) {
            VideoDetailActivity activity = weakReference.get();
            // The token is dropped when the activity was collected or onDestroy already cleared
            // the player.
            if (activity == null || activity.videoPlayView == null) {
                return;
            }
            activity.videoPlayView.refreshStsInfo(stsTokenInfo);
        }

        /**
         * A failed renewal is ignored; the player keeps whatever token it had.
         */
        @Override
        public void onFail() {

        }
    }

    //刷新加载更多
    private static class MyRefreshDataListener implements AlivcVideoListView1.OnRefreshDataListener {
        WeakReference<VideoDetailActivity> weakReference;

        MyRefreshDataListener(VideoDetailActivity activity) {
            weakReference = new WeakReference<VideoDetailActivity>(activity);
        }

        /**
         * 刷新
         */
        @Override
        public void onRefresh() {
            // Nothing happens once the activity has been collected.
            VideoDetailActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // Both counters return to 1, so the next response replaces the list and a later
            // load-more starts from page 2.
            activity.page1 = 1;
            activity.page = 1;
            activity.isLoadMoreData = false;
            activity.mLastVideoId = -1;
            // Types outside 1 to 6 send no request, so the refresh gets no answer.
            if (activity.type == 1)
                activity.loadPlayList();
            else if (activity.type == 2) {
                activity.loadPlayListFJ();
            } else if (activity.type == 3) {
                activity.loadPlayListGZ();
            } else if (activity.type == 4) {
                activity.loadPlayListSearch();
            } else if (activity.type == 5) {
                activity.loadPlayListMy();
            } else if (activity.type == 6) {
                activity.loadPlayListMyCollect();
            }

        }

        /**
         * 加载更多
         */
        @Override
        public void onLoadMore() {
            // Nothing happens once the activity has been collected.
            VideoDetailActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // The counter moves first, so the request below asks for the next unseen page.
            activity.page1++;
            if (activity.page1 == 1)
                return;
            // Load-more only fetches once page1 passes the page the list was opened at. Opened
            // with page=3: page1 goes 2, 3 (both skipped in this same call), then 4 is requested.
            // After a refresh page is 1, so the first load-more requests page 2.
            while (activity.page1 <= activity.page)
                activity.page1++;
            // Marks this round as a load-more before the request is sent.
            activity.isLoadMoreData = true;
            if (activity.type == 1)
                activity.loadPlayList();
            else if (activity.type == 2) {
                activity.loadPlayListFJ();
            } else if (activity.type == 3) {
                activity.loadPlayListGZ();
            } else if (activity.type == 4) {
                activity.loadPlayListSearch();
            } else if (activity.type == 5) {
                activity.loadPlayListMy();
            } else if (activity.type == 6) {
                activity.loadPlayListMyCollect();
            }
        }

    }


    @Override
    protected void onDestroy() {
        // Clearing the reference makes pending list and token callbacks see null and skip the
        // view.
        super.onDestroy();
        if (videoPlayView != null) {
            videoPlayView = null;
        }

    }

}
