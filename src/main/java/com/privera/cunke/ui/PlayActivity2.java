/*
 * Plays a vertical feed of videos one page at a time and lets the viewer share, download, delete
 * or hide the video in view. onCreate sets up a paging layout manager: selecting a page starts the
 * player view the adapter registered for that position, and leaving a page pauses it. It then
 * configures the download manager and loads the video list, scrolling to the video passed in the
 * intent. Playing a page fetches that video's detail and hands it to the page's player. The share
 * dialog's actions reach the server through signed requests, and download progress comes back
 * through this activity's download-listener callbacks.
 */
package com.privera.cunke.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.aliyun.vodplayer.downloader.AliyunDownloadConfig;
import com.aliyun.vodplayer.downloader.AliyunDownloadInfoListener;
import com.aliyun.vodplayer.downloader.AliyunDownloadManager;
import com.aliyun.vodplayer.downloader.AliyunDownloadMediaInfo;
import com.aliyun.vodplayer.downloader.AliyunRefreshStsCallback;
import com.aliyun.vodplayer.media.AliyunVidSts;
import com.aliyun.vodplayer.utils.HttpClientUtil;
import com.privera.cunke.R;
import com.privera.cunke.api.Api;
import com.privera.cunke.api.H5url;
import com.privera.cunke.bean.BaseData;
import com.privera.cunke.bean.StsToken;
import com.privera.cunke.bean.VideoDetail;
import com.privera.cunke.bean.VideoInfo;
import com.privera.cunke.bean.VideoListBean;
import com.privera.cunke.lib.BaseActivity;
import com.privera.cunke.utils.RxUtils;
import com.aliyun.svideo.base.utils.SignUtils;
import com.privera.cunke.utils.ToastUtils;
import com.privera.cunke.utils.UserManger;
import com.privera.cunke.utils.Utils;
import com.privera.cunke.widget.AliyunPlayerView;
import com.privera.cunke.widget.DownloadDialog;
import com.privera.cunke.widget.MyLayoutManager;
import com.privera.cunke.widget.OnViewPagerListener;
import com.privera.cunke.widget.ShareDialog;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Holds state that the paging callbacks, the adapter and the download callbacks share: the loaded
 * videos, the index of the page in view, and the current download request with its callback and
 * dialog.
 */
public class PlayActivity2 extends BaseActivity implements AliyunDownloadInfoListener
{

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Backs the adapter, since getItemCount returns its size, so indexes here equal adapter
     * positions. Delete removes an entry here and from the adapter at the same index to keep the
     * two aligned.
     */
    private List<VideoInfo> mVideoList = new ArrayList<>();

    private MyAdapter adapter;

    private MyLayoutManager mLayoutManager;
    private int current = 0;//当前用户看到第几页
    private SharedPreferences sp;

    private AliyunDownloadManager downloadManager;
    private AliyunDownloadConfig config;
    /**
     * Set by the share dialog's download action. It runs when the prepared file already exists,
     * when a download completes, and also when one fails.
     */
    private com.privera.cunke.utils.Callback downloadSuccessCallback;
    private DownloadDialog downloadDialog;

    ShareDialog dialog;
    /**
     * Read from the intent's type extra. 0 loads list "1" and matches the opened video by id; 1
     * loads list "2" and matches by video_id; any other value loads nothing.
     */
    private int type = 0;
    private String mid;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play2);

        // On Lollipop and later, content is laid out behind the system bars so the video can fill
        // the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // The "location" preferences file supplies the user id checked by share, delete and show
        // actions and the mid sent by playVideo.
        sp = getSharedPreferences("location", MODE_PRIVATE);

        type = getIntent().getIntExtra("type", 0);
        mid = getIntent().getStringExtra("mid");

        // The video the user opened; getVideoList looks it up in the loaded list to choose the
        // starting page.
        VideoInfo info = getIntent().getParcelableExtra("video");

        mLayoutManager = new MyLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Paging events drive playback. Leaving a page pauses its player, and landing on a page
        // records it in current and starts it.
        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                releaseVideo(position);
            }

            @Override
            public void onPageSelected(int position, boolean bottom) {
                Log.e(TAG, "选择位置:" + position + " 下一页:" + bottom);
                // current must follow the selection because onPause releases exactly this index.
                current = position;
                playVideo(position);
            }
        });

        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new MyAdapter();
        mRecyclerView.setAdapter(adapter);


        // Downloads run one at a time into the test_save3 folder of external storage. mkdir
        // creates only that last folder.
        config = new AliyunDownloadConfig();
        config.setSecretImagePath("");
        config.setMaxNums(1);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save3/");
        if (!file.exists()) {
            file.mkdir();
        }

        config.setDownloadDir(file.getAbsolutePath());
        // The manager is obtained with the application context. Its config and listener are set
        // here and set again before each download the share dialog starts.
        downloadManager = AliyunDownloadManager.getInstance(this.getApplicationContext());


        downloadManager.setDownloadConfig(config);


        Log.d(TAG, "DownloadDialog: " + file.exists() + "," + file.getAbsolutePath() + "," + downloadManager.getSaveDir());

        downloadManager.setDownloadInfoListener(this);
        // The downloader calls this when it needs fresh credentials. It does a blocking GET of the
        // token endpoint, parses the JSON into StsToken, and builds an AliyunVidSts from the
        // requested vid plus the returned key id, secret and security token. The quality, format,
        // title and encript arguments are not used.
        downloadManager.setRefreshStsCallback(new AliyunRefreshStsCallback() {
            @Override
            public AliyunVidSts refreshSts(String vid, String quality, String format, String title, boolean encript) {
                Utils.getSign();
                String json = HttpClientUtil.doGet(Api.BASE_URL_token);
                Log.d(TAG, "refreshSts: " + json);
                StsToken token = new Gson().fromJson(json, StsToken.class);
                AliyunVidSts sts = new AliyunVidSts();

                sts.setVid(vid);
                sts.setAcId(token.AccessKeyId);
                sts.setAkSceret(token.AccessKeySecret);
                sts.setSecurityToken(token.SecurityToken);
                return sts;
            }
        });

        getVideoList(info);



    }

    /**
     * Appends the chosen feed to mVideoList, finds the opened video in it and shows that page. If
     * nothing matches, index stays 0 and the first video is shown. A failed request is only
     * printed, and the list stays as it was.
     */
    private void getVideoList(VideoInfo info){
        if(type==0){
            mCompositeSubscription.add(Api.getInstance().getService().getVideoList("1")
                    .compose(RxUtils.applySchedulers())
                    .subscribe(new Action1<VideoListBean>() {
                        @Override
                        public void call(VideoListBean videoListBean) {
                            // Only res 1 counts as success; any other value leaves the screen
                            // empty.
                            if(videoListBean.getRes()==1){
                                mVideoList.addAll(videoListBean.getList());
                                Log.e(TAG, "video=" + mVideoList.size());

                                int index = 0;
                                // Searches the whole list, and the first match wins. Example: with
                                // ids a, b, c and info.id equal to b, the loop stops at i = 1, so
                                // index is 1.
                                for (int i = 0; i < mVideoList.size(); i++) {
                                    Log.e(TAG, i + "***video_id=" + mVideoList.get(i).id);
                                    Log.e(TAG, i + "***video_id2=" + info.id);
                                    if (mVideoList.get(i).id.equals(info.id)) {
                                        index = i;
                                        break;
                                    }
                                }
                                Log.e(TAG, "index=" + index);
                                final int position = index;
                                // playVideo runs 500 ms later rather than now. It needs the view
                                // that onBindViewHolder registers for the position, and binding
                                // happens in the layout that this change and scroll request.
                                mRecyclerView.getAdapter().notifyDataSetChanged();
                                mLayoutManager.scrollToPosition(position);
                                Log.d(TAG, "call index: " + index + "，" + mVideoList.size() + "，" + videoListBean.getList());
                                mRecyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        current = position;
                                        playVideo(position);
                                    }
                                },500);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }));
        }else if(type==1){
            // Works like the type 0 branch but loads list "2" and compares video_id instead of id.
            mCompositeSubscription.add(Api.getInstance().getService().getVideoList("2")
                    .compose(RxUtils.applySchedulers())
                    .subscribe(new Action1<VideoListBean>() {
                        @Override
                        public void call(VideoListBean videoListBean) {
                            if(videoListBean.getRes()==1){
                                mVideoList.addAll(videoListBean.getList());
                                Log.e("tag", "video=" + mVideoList.size());

                                int index = 0;
                                for (int i = 0; i < mVideoList.size(); i++) {
                                    if (mVideoList.get(i).video_id.equals(info.video_id)) {
                                        index = i;
                                        break;
                                    }
                                }
                                final int position = index;
                                mRecyclerView.getAdapter().notifyDataSetChanged();
                                mLayoutManager.scrollToPosition(position);
                                Log.d(TAG, "call index: " + index + "，" + mVideoList.size() + "，" + videoListBean.getList());
                                mRecyclerView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        current = position;
                                        playVideo(position);
                                    }
                                },500);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }));
        }
    }

    /**
     * Pauses, but does not destroy, the player at position. Positions with no registered view are
     * ignored.
     */
    public void releaseVideo(int position) {
        Log.d(TAG, "releaseVideo: ---" + position);
        adapter.releaseVideo(position);
    }

    private void getGiftInfo() {
        if (UserManger.getInstance().user != null) {
            SignUtils.getSign();
        }
    }

    /**
     * Delegates to the adapter, which plays only if a view is registered for position.
     */
    public void playVideo(int position) {
        Log.d(TAG, "playVideo: itemView是空的" );
        adapter.playVideo(position);
    }



    /**
     * Holder for one page. Its listeners read the videoinfo its player view holds at the moment of
     * the click, so the same holder serves every video it is rebound to.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        AliyunPlayerView mAliyunPlayerView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            mAliyunPlayerView = itemView.findViewById(R.id.player_view);
            mAliyunPlayerView.setShareListener(new AliyunPlayerView.ShareListener() {
                @Override
                public void onShare()
                {
                    if (mAliyunPlayerView.videoinfo != null)
                    {
                        // One ShareDialog is created on first use and reused. Each share refreshes
                        // its video, delete option, show flag and action listener for the page
                        // tapped.
                        if (dialog == null)
                        {
                            dialog = new ShareDialog(PlayActivity2.this);
                        }
                        dialog.setVideoInfo(mAliyunPlayerView.videoinfo);
                        Log.d(TAG, "onShare: " + mAliyunPlayerView.videoinfo.member_id + "," + sp.getString("id", ""));
                        // Delete is offered only when the video's member_id equals the id saved in
                        // preferences.
                        dialog.showDelete(mAliyunPlayerView.videoinfo.member_id.equals(sp.getString("id", "")));
                        dialog.setShow(mAliyunPlayerView.videoinfo.is_show);


                        dialog.setDownloadListener(new ShareDialog.ActionListener() {
                            @Override
                            public void download(com.privera.cunke.utils.Callback callback) {
                                downloadSuccessCallback = callback;
                                // The one manager reports to the screen that starts a download.
                                downloadManager.setDownloadConfig(config);
                                downloadManager.setDownloadInfoListener(PlayActivity2.this);
                                // Prepares the media for this player's vid. The manager answers in
                                // onPrepared, which either starts the download or reports a file
                                // already saved.
                                downloadManager.prepareDownloadMedia(mAliyunPlayerView.getAliyunVidSts());
                            }

                            @Override
                            public void delete() {
                                String[] sign = SignUtils.getSign();
                                // The server identifies the video by its play URL, alongside the
                                // two sign values and the stored user id.
                                mCompositeSubscription.add(Api.getInstance().getService().deleteVideo(sign[0], sign[1], sp.getString("id", ""),mAliyunPlayerView.videoinfo.video_play_url)
                                        .compose(RxUtils.applySchedulers())
                                        .subscribe(new Action1<BaseData>() {
                                            @Override
                                            public void call(BaseData baseData) {
                                                if (baseData.isSuccessfull()) {
                                                    ToastUtils.showToast(PlayActivity2.this, "删除成功");

                                                    // Removes the first entry with the deleted URL from
                                                    // both mVideoList and the adapter. Example: with
                                                    // URLs u0, u1, u2 and u1 deleted, index 1 goes from
                                                    // both, and the page that was at 2 becomes 1.
                                                    String videoPath = mAliyunPlayerView.videoinfo.video_play_url;
                                                    for (int i = 0; i < mVideoList.size(); i++)
                                                    {
                                                        if (mVideoList.get(i).video_play_url.equals(videoPath))
                                                        {
                                                            mVideoList.remove(i);
                                                            adapter.remove(i);
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    ToastUtils.showToast(PlayActivity2.this, baseData.msg);
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        }));
                            }

                            @Override
                            public void setShow() {
                                String[] sign = SignUtils.getSign();
                                // Toggles visibility: is_show 1 sends 0, and any other value sends
                                // 1.
                                final int after;
                                if (mAliyunPlayerView.videoinfo.is_show == 1)
                                {
                                    after = 0;
                                }
                                else
                                {
                                    after = 1;
                                }
                                mCompositeSubscription.add(Api.getInstance().getService().setVideoShow(sign[0], sign[1], sp.getString("id", ""), mAliyunPlayerView.videoinfo.video_play_url, after)
                                        .compose(RxUtils.applySchedulers())
                                        .subscribe(new Action1<BaseData>() {
                                            @Override
                                            public void call(BaseData baseData) {
                                                // The local flag changes only once the server
                                                // reports success.
                                                if (baseData.isSuccessfull()) {
                                                    mAliyunPlayerView.videoinfo.is_show = after;
                                                }
                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {
                                                throwable.printStackTrace();
                                            }
                                        }));
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        Log.d(TAG, "onShare: videoinfo is null");
                    }

                }
            });
            mAliyunPlayerView.setGifrListener(new AliyunPlayerView.GiftListener() {
                @Override
                public void onGift(VideoInfo videoInfo) {
                }
            });
            mAliyunPlayerView.setShopListener(new AliyunPlayerView.ShopListener() {
                // One Intent per holder is reused. putExtra replaces url and setClass resets the
                // target on every tap, so each launch carries only the latest URL.
                Intent intent = new Intent();
                @Override
                public void onShop( VideoDetail.GoodsInfoBean goodsInfo) {
                    // Chooses the page from the goods flags. If both flags are "0", it uses the
                    // shop page with the id. Otherwise is_jifen "1" wins and selects shop_point,
                    // then is_promote "1" selects shop_miaosha. Flags that match none of these
                    // keep the shop URL without an id. Example: is_jifen "1" and is_promote "1"
                    // give shop_point plus the id.
                    String url = H5url.shop;
                    //判断商品状态
                    if (goodsInfo.getIs_jifen().equals("0") && goodsInfo.getIs_promote().equals("0")) {
                        url = H5url.shop + goodsInfo.getId();
                    } else if (goodsInfo.getIs_jifen().equals("1")) {
                        url = H5url.shop_point + goodsInfo.getId();
                    } else if (goodsInfo.getIs_promote().equals("1")) {
                        url = H5url.shop_miaosha + goodsInfo.getId();
                    }
                    intent.putExtra("url", url);
                    intent.setClass(PlayActivity2.this, WebviewActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onOpen(VideoDetail.GoodsInfoBean goodsInfo) {
                    // Opens the fixed H5url.shenqingshangjia page whatever goodsInfo holds.
                    intent.putExtra("url", H5url.shenqingshangjia);
                    intent.setClass(PlayActivity2.this, WebviewActivity.class);
                    startActivity(intent);



                }



            });
        }

        public void pause() {
            mAliyunPlayerView.stop();
        }

        public void release() {
            mAliyunPlayerView.onDestroy();
        }
    }
    /**
     * 获取视频详细
     *
     * @param position
     */
    private void getVideoinfo(final int position, Action1<BaseData<VideoInfo>> successCallback) {
                String[] sign = Utils.getSign();
                mCompositeSubscription.add(Api.getInstance().getService().getVideoinfo(sign[0], sign[1], mVideoList.get(position).video_id, UserManger.getInstance().user != null ? UserManger.getInstance().user.id : "1")
                        .compose(RxUtils.applySchedulers())
                        .subscribe(successCallback, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }));
    }

    /**
     * Pauses the page tracked in current, which is the last selected page or the one first shown
     * after loading.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ----" + current);
        releaseVideo(current);
    }

    /**
     * Destroys every registered player, then stops the downloads listed by the latest onPrepared,
     * if one has arrived.
     */
    @Override
    protected void onDestroy() {
        adapter.releaseAllVideo();
        if (list != null)
        {
            downloadManager.stopDownloadMedias(list);
        }
        // The manager outlives this screen, which must not hear its events any more.
        downloadManager.setDownloadInfoListener(null);
        super.onDestroy();
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * Builds item_play pages and keeps two maps keyed by position. list holds the player view
     * bound at each position, and playVideo, releaseVideo and remove look it up. data collects
     * each video whose detail has loaded.
     */
    class MyAdapter extends RecyclerView.Adapter<VideoViewHolder> {
        /**
         * Maps position to player view: the view last bound to it, as long as that view shows it.
         */
        SparseArray<AliyunPlayerView> list = new SparseArray<>();
        SparseArray<VideoInfo> data = new SparseArray<>();
        @Override
        @NonNull
        public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Holders know no position when created; onBindViewHolder registers their view.
            VideoViewHolder videoViewHolder = new VideoViewHolder(getLayoutInflater().inflate(R.layout.item_play, viewGroup, false));
            Log.d(TAG, "onCreateViewHolder-----+++++: " + list.size());
            return videoViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull VideoViewHolder videoViewHolder, int position) {
            Log.d(TAG, "onBindViewHolder: ---------" + (list.get(position)==null)+","+position);
            // Only registering a view here makes playVideo work for this position. A recycled
            // view leaves the position it showed before.
            int old = list.indexOfValue(videoViewHolder.mAliyunPlayerView);
            if (old >= 0) {
                list.removeAt(old);
            }
            // Example: a view that showed page 0 is rebound to page 3. Key 0 is removed and key 3
            // now maps to the view, so list.get(0) is null and releaseVideo(0) does nothing.
            list.put(position, videoViewHolder.mAliyunPlayerView);

        }



        @Override
        public void onViewDetachedFromWindow(@NonNull VideoViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            Log.e(TAG, "onViewDetachedFromWindow: --------------" + holder.getLayoutPosition());
        }

        @Override
        public void onViewAttachedToWindow(@NonNull VideoViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            Log.e(TAG, "onViewAttachedToWindow: ----------" + holder.getLayoutPosition());
        }

        @Override
        public int getItemCount() {
            return mVideoList.size();
        }

        /**
         * Does nothing unless a view is registered at position. Otherwise it shows the player's
         * layer at once and requests the video's detail with the saved mid. On res 1 it copies
         * head_url, is_fabulous, is_collection and is_guan into the list's VideoInfo, stores that
         * in data, and passes it with the goods info to the player's setInfo.
         */
        public void playVideo(final int position) {
            AliyunPlayerView aliyunPlayerView = list.get(position);
            if (aliyunPlayerView != null) {
                final VideoInfo videoInfo = mVideoList.get(position);
                aliyunPlayerView.showLayer();
                Log.d("context", "playVideo: ----" + position + "," + (aliyunPlayerView.videoinfo == null));
                // This local mid comes from preferences, not from the mid field read from the
                // intent.
                String mid = sp.getString("mid", "");
                Log.e("TAG", "ID=" + videoInfo.id);
                Log.e("TAG", "mid=" + mid);
                // The request uses id, not video_id, whichever type loaded the list.
                mCompositeSubscription.add(Api.getInstance().getService().getvideoInfo(videoInfo.id, mid).compose(RxUtils.applySchedulers()).subscribe(new Action1<VideoDetail>()
                {
                    @Override
                    public void call(VideoDetail info)
                    {
                        // Any other res leaves the player as it was, and a failed request is only
                        // printed.
                        if (info.getRes() == 1)
                        {
                            videoInfo.head_url = info.getInfo().head_url;
                            videoInfo.is_fabulous = info.getInfo().is_fabulous;
                            videoInfo.is_collection = info.getInfo().is_collection;
                            videoInfo.is_guan = info.getInfo().is_guan;
                            data.put(position, videoInfo);
                            aliyunPlayerView.setInfo(videoInfo, info.getGoodsInfo());
                            Log.d(TAG, "call: " + videoInfo.video_title);
                        }
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        throwable.printStackTrace();
                    }
                }));
            }
        }

        public void releaseVideo(int position) {
            Log.d(TAG, "releaseVideo: -----" + position + ",total count = " + getItemCount() + ",list size=" + list.size());
            if (list.size() > 0) {
                // the position may not have been bound yet
                AliyunPlayerView playerView = list.get(position);
                if (playerView != null) {
                    playerView.onPause();
                }
            }
        }

        /**
         * Drops the page at position, as mVideoList just did: its player pauses and the later
         * pages' views move up one position. MyLayoutManager then selects the page shown again.
         */
        public void remove(int position) {
            releaseVideo(position);
            // Rebuilds the map instead of editing it in place, because shifting keys in place
            // could overwrite entries. Example: keys 2, 3, 4 with position 3 become keys 2 and 3.
            // Key 2 stays, the view at 3 is dropped, and the view at 4 moves to 3.
            SparseArray<AliyunPlayerView> moved = new SparseArray<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.keyAt(i) != position) {
                    moved.put(list.keyAt(i) < position ? list.keyAt(i) : list.keyAt(i) - 1, list.valueAt(i));
                }
            }
            list = moved;
            notifyItemRemoved(position);
        }

        /**
         * Destroys each registered player and empties its slot but keeps the keys. It is called
         * from onDestroy before the activity goes away.
         */
        public void releaseAllVideo() {
            Log.d(TAG, "releaseAllVideo: " + list.size());
            for (int i = 0; i < list.size(); i++)
            {
                list.valueAt(i).onDestroy();
                list.setValueAt(i, null);
            }
        }

    }



    /**
     * Media from the latest onPrepared; onDestroy stops these downloads.
     */
    List<AliyunDownloadMediaInfo> list;


    /**
     * Only the first prepared media is used. If no file exists at its save path, it is added and
     * started, and onStart, onProgress and onCompletion or onError follow. If the file is already
     * there, the success callback runs at once. A null or empty list only logs.
     */
    @Override
    public void onPrepared(List<AliyunDownloadMediaInfo> list) {
        Log.d(TAG, "onPrepared: ----");
        Log.d(TAG, "DownloadDialog: " + downloadManager.getSaveDir());
        Log.d(TAG, "DownloadDialog: " + AliyunDownloadMediaInfo.getJsonFromInfos(list));
        this.list = list;
        if (list != null && list.size() > 0) {
            File file = new File(list.get(0).getSavePath());
            if (!file.exists()) {
                downloadManager.addDownloadMedia(list.get(0));
                downloadManager.startDownloadMedia(list.get(0));
            } else {
                Log.d(TAG, "playactivity download: 文件已经下载了");
                if (downloadSuccessCallback != null)
                {
                    downloadSuccessCallback.callback();
                }
            }
        } else {
            Log.d(TAG, "download: " + (list == null));
        }
    }

    /**
     * Creates the progress dialog once and reuses it for later downloads. Nothing is shown while
     * the activity is finishing.
     */
    @Override
    public void onStart(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
        Log.d(TAG, "onStart:---- ");
        if (!isFinishing()) {
            if (downloadDialog == null) {
                downloadDialog = new DownloadDialog(this);
            }
            downloadDialog.show();
        }
    }

    @Override
    public void onProgress(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i) {
        // onStart shows no dialog once the activity is finishing.
        if (downloadDialog != null) {
            // The bar shows the media info's own progress; the int argument is not used.
            downloadDialog.setProgress(aliyunDownloadMediaInfo.getProgress());
        }
    }

    @Override
    public void onStop(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
        Log.d(TAG, "onStop: ----");
    }

    /**
     * Closes the progress dialog and runs the callback the share dialog supplied.
     */
    @Override
    public void onCompletion(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
        Log.d(TAG, "onCompletion: -----");
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        if (downloadSuccessCallback != null)
        {
            downloadSuccessCallback.callback();
        }
    }

    /**
     * Handled like completion. The dialog closes and the same callback runs, and the code, message
     * and request id are only logged.
     */
    @Override
    public void onError(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int code, String msg, String requestId) {
        Log.d(TAG, "onError: ----" + code + "," + msg + "," + requestId);
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
        if (downloadSuccessCallback != null)
        {
            downloadSuccessCallback.callback();
        }
    }

    @Override
    public void onWait(AliyunDownloadMediaInfo aliyunDownloadMediaInfo) {
        Log.d(TAG, "onWait: ---");
    }

    @Override
    public void onM3u8IndexUpdate(AliyunDownloadMediaInfo aliyunDownloadMediaInfo, int i) {
        Log.d(TAG, "onM3u8IndexUpdate: ----");
    }

}
