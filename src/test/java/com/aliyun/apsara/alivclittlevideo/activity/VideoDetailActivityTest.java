/*
 * Robolectric tests of the video detail pager, run against a local AppServer. setUp stores the
 * signed-in member's ids and location in the "location" preferences, and each test builds the
 * screen with open, drives it with touch events from drag and tap, and waits with
 * TestSupport.await. The player's state and the list view's paging flags are read through
 * reflection. close destroys the screen, and tearDown closes it, stops the server and clears the
 * base-URL override that one test sets.
 */
package com.aliyun.apsara.alivclittlevideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.apsara.alivclittlevideo.api.H5url;
import com.aliyun.apsara.alivclittlevideo.net.data.VideoInfo;
import com.aliyun.apsara.alivclittlevideo.net.data.VideoListBean;
import com.aliyun.apsara.alivclittlevideo.view.videoDetail.AlivcVideoListView1;
import com.aliyun.apsara.alivclittlevideo.view.videoDetail.AlivcVideoPlayView1;
import com.aliyun.apsara.alivclittlevideo.view.videoDetail.BaseVideoListAdapter1;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.privera.cunke.bean.VideoComment;
import com.privera.cunke.TestSupport;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.AppServer;

/** The modules' video detail pager against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class VideoDetailActivityTest {
    /**
     * The same member id is used in the preferences, in the intent and in the server paths, so all
     * of them refer to one member.
     */
    private static final String MID = "mid-7f3a21";
    private AppServer server;
    private ActivityController<VideoDetailActivity> controller;
    private VideoDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The screen reads the member's mid, id and position from these preferences, and commit
        // writes them before any activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("location", Context.MODE_PRIVATE).edit()
                .putString("mid", MID).putString("id", "1").putString("Longitude", "118.17").putString("Latitude", "30.13").commit();
    }

    @After
    public void tearDown() {
        // Closes first, since a test can end with its screen still open.
        close();
        server.stop();
        // Only loadMoreAsksForThePageAfterTheOpenedOne sets this property; clearing it stops it
        // from reaching later tests.
        System.clearProperty("cunke.base_url");
    }

    /** Opens on the given video, shows its detail and plays it; tap, pause and resume; the list's end. */
    @Test
    public void pagerPlaysTheVideoAndPages() throws Exception {
        // Video 102 is opened from page 1 of type 1, and its title, author, likes and comment
        // count come from the server data.
        open(1, 1, list("Home/Home/videoList?type=1&p=1"), "102");
        TestSupport.await(() -> "老屋门前的柿子树".equals(text(R.id.video_title)) && playing());
        assertEquals("稻田守望者", text(R.id.user_name));
        assertEquals("5", text(R.id.heart_text));
        assertEquals("1", text(R.id.comment_text));
        assertEquals("8a41f3c960", listView().getCurrentUid());
        // The overlay is the texture view's parent, and the play icon is found through the
        // overlay's own parent, so both belong to the page now shown.
        View overlay = (View) activity.findViewById(R.id.video_textureview).getParent();
        View playIcon = ((ViewGroup) overlay.getParent()).findViewById(R.id.alivc_play_icon);
        // Each tap toggles playback, and the icon is shown only while paused.
        tap(overlay);
        assertTrue(!playing() && playIcon.getVisibility() == View.VISIBLE);
        tap(overlay);
        assertTrue(playing() && playIcon.getVisibility() == View.GONE);
        // The activity's pause stops the player and resume restarts it, apart from the taps.
        controller.pause();
        assertTrue(!playing());
        controller.resume();
        assertTrue(playing());
        // page 2 was asked for at the start and is empty: the next page is the last one
        drag(activity.findViewById(R.id.recycler), 500, 100);
        TestSupport.await(() -> "赶集的一天".equals(text(R.id.video_title)) && playing());
        assertEquals("c27b9e0f14", listView().getCurrentUid());
        assertEquals(activity.getString(R.string.alivc_little_play_tip_last_video), ShadowToast.getTextOfLatestToast());
    }

    /** Pull to refresh loads page 1 of the list of the screen's type, plays its top video, and a swipe the second. */
    @Test
    public void refreshLoadsTheListOfTheType() throws Exception {
        // The follow of user 3 and the favourite of goods 101 are posted before any list is asked
        // for, so every type's refresh comes after them. expected[type - 1] is the order of ids
        // that ids() must show for that type; for example, type 2 gives 102 101 103.
        post("Home/Home/member_follow?mid=" + MID + "&user_id=3&type=1");
        post("Home/Home/collection?mid=" + MID + "&goods_id=101&type=1");
        String[] expected = {"101 102 103", "102 101 103", "102", "103", "103 104", "101"};
        for (int type = 1; type <= 6; type++) {
            // Each round opens with the type-1 list at video 101 whatever the type, so only the
            // refresh replaces it with the type's own list.
            open(type, 1, list("Home/Home/videoList?type=1&p=1"), "101");
            TestSupport.await(() -> "清晨的梯田".equals(text(R.id.video_title)));
            // let the load-more of page 2 answer first
            TestSupport.await(() -> !(Boolean) ReflectionHelpers.getField(listView(), "isLoadingData"));
            SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_view);
            // Dragging down from 100 to 600 pulls the refresh spinner.
            drag(refresh, 100, 600);
            // the spinner's settle animation, which would call the listener, is not run here
            assertTrue(refresh.isRefreshing());
            ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
            TestSupport.await(() -> !refresh.isRefreshing());
            // The message names the failing type.
            assertEquals("type " + type, expected[type - 1], ids());
            List<VideoInfo> videos = ((BaseVideoListAdapter1) adapter()).getDataList();
            TestSupport.await(() -> playing() && videos.get(0).getVideo_id().equals(listView().getCurrentUid())
                    && videos.get(0).getVideo_title().equals(text(R.id.video_title)));
            // Types 3 and 6 return one video, so there is no second page to swipe to.
            if (videos.size() > 1) {
                drag(activity.findViewById(R.id.recycler), 500, 100);
                TestSupport.await(() -> playing() && videos.get(1).getVideo_id().equals(listView().getCurrentUid()));
            }
            // the top page's and the swipe's load-more answer before the screen closes
            TestSupport.await(() -> !(Boolean) ReflectionHelpers.getField(listView(), "isLoadingData"));
            // The screen is closed in every round, since open replaces controller without
            // destroying the earlier screen.
            close();
        }
    }

    /** Opened at page 3, the first load-more asks for page 4; a short page ends the list. */
    @Test
    public void loadMoreAsksForThePageAfterTheOpenedOne() throws Exception {
        StringBuilder videos = new StringBuilder();
        // Builds 32 videos with ids 1 to 32 and video_id v1 to v32, all by member 2.
        for (int i = 1; i <= 32; i++) {
            videos.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"video_id\":\"v").append(i)
                    .append("\",\"member_id\":\"2\",\"zan\":\"0\",\"is_show\":1}");
        }
        File data = File.createTempFile("videos", ".json");
        data.deleteOnExit();
        // Written as a whole data file, so the new server holds only these videos and no members,
        // goods or comments.
        Files.write(data.toPath(), ("{\"sign_salt\":\"s\",\"members\":[],\"goods\":[],\"comments\":{},\"videos\":["
                + videos + "]}").getBytes("UTF-8"));
        server.stop();
        // The old server is stopped and a new one is started on this file, and the property points
        // the app at its URL.
        server = AppServer.start(data.getPath(), 0);
        System.setProperty("cunke.base_url", server.baseUrl());
        open(1, 3, list("Home/Home/videoList?type=1&p=3"), "28");
        // Page 3 starts at id 21, which means 10 videos a page: page 3 brings 21 to 30, and the
        // load-more for page 4 adds 31 and 32, making 12.
        TestSupport.await(() -> "v28".equals(listView().getCurrentUid()) && adapter().getItemCount() == 12);
        assertEquals("21 22 23 24 25 26 27 28 29 30 31 32", ids());
        // Page 4 held 2 videos, fewer than 10, which marks the list as ended.
        assertTrue((Boolean) ReflectionHelpers.getField(listView(), "isEnd"));
    }

    /** A list that answers after the screen closed is dropped. */
    @Test
    public void listAnsweringAfterTheScreenClosedIsDropped() throws Exception {
        open(1, 1, list("Home/Home/videoList?type=1&p=1"), "101");
        TestSupport.await(() -> "清晨的梯田".equals(text(R.id.video_title)));
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_view);
        // Starts a refresh and closes the screen before it can answer; awaitNoCrash then gives the
        // late answer a second to arrive.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        close();
        TestSupport.awaitNoCrash(1000);
    }

    /** A start position past the list's end starts at its last video. */
    @Test
    public void startPositionIsClampedIntoTheList() throws Exception {
        // Opened with an empty list, so no video extra is sent.
        open(4, 1, new ArrayList<>(), "101");
        ((AlivcVideoPlayView1) activity.findViewById(R.id.video_play)).refreshVideoList(list("Home/Home/videoList?type=1&p=1"), 7);
        TestSupport.await(() -> "赶集的一天".equals(text(R.id.video_title)) && playing());
        assertEquals("c27b9e0f14", listView().getCurrentUid());
    }

    /** Like, favourite and follow go by the server's answers. */
    @Test
    public void likeFavouriteAndFollow() throws Exception {
        open(1, 1, list("Home/Home/videoList?type=1&p=1"), "102");
        TestSupport.await(() -> "老屋门前的柿子树".equals(text(R.id.video_title)));
        // Each press waits for the server's answer: the like count goes from 5 to 6 and back to 5.
        activity.findViewById(R.id.heart).performClick();
        TestSupport.await(() -> "6".equals(text(R.id.heart_text)));
        activity.findViewById(R.id.heart).performClick();
        TestSupport.await(() -> "5".equals(text(R.id.heart_text)));
        // The favourite is checked by the resource the icon was created from.
        activity.findViewById(R.id.fav).performClick();
        TestSupport.await(() -> shadowOf(((android.widget.ImageView) activity.findViewById(R.id.img_fav)).getDrawable())
                .getCreatedFromResId() == R.mipmap.icon_fav_atc);
        // The focus text switches between 已关注 and 关注 as the server answers.
        activity.findViewById(R.id.focus).performClick();
        TestSupport.await(() -> "已关注".equals(text(R.id.focus)));
        activity.findViewById(R.id.focus).performClick();
        TestSupport.await(() -> "关注".equals(text(R.id.focus)));
    }

    /** Comments open at page 1, load more, take a new comment and block a commenter. */
    @Test
    public void comments() throws Exception {
        open(1, 1, list("Home/Home/videoList?type=1&p=1"), "101");
        // Video 101 has 14 comments, as its counter shows.
        TestSupport.await(() -> "14".equals(text(R.id.comment_text)));
        activity.findViewById(R.id.ll_comment).performClick();
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = popup.getContentView().findViewById(R.id.rlv_comment);
        // The first page shows at least 10 rows; scrolling to row 9 reaches the end and loads the
        // other 4.
        TestSupport.await(() -> rows.getAdapter().getItemCount() >= 10);
        rows.scrollToPosition(9);
        TestSupport.await(() -> rows.getAdapter().getItemCount() == 14);
        // back at the top, so the reload after posting asks for no further page that could answer late
        rows.scrollToPosition(0);
        popup.getContentView().findViewById(R.id.ll_add_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_comment)).setText("  ");
        input.findViewById(R.id.btn_send_comment).performClick();
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_comment)).setText("真好");
        input.findViewById(R.id.btn_send_comment).performClick();
        BaseQuickAdapter<VideoComment.ListBean, ?> comments = (BaseQuickAdapter<VideoComment.ListBean, ?>) rows.getAdapter();
        // After the list reloads, the count goes to 15 and the new comment comes first.
        TestSupport.await(() -> "15".equals(text(R.id.comment_text)) && "真好".equals(comments.getData().get(0).getContent()));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Kept by reference so that the reload after blocking can be seen as a new list.
        List<VideoComment.ListBean> shown = comments.getData();
        // the third row is by 村口老王 (member 2): block him
        TestSupport.await(() -> rows.findViewHolderForAdapterPosition(2) != null);
        rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_lahei).performClick();
        TestSupport.await(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reopening the comments reloads them, and the new list must leave out every row by member
        // 2.
        activity.findViewById(R.id.ll_comment).performClick();
        TestSupport.await(() -> comments.getData() != shown);
        for (VideoComment.ListBean row : comments.getData()) {
            assertTrue(!"2".equals("" + row.getM_id()));
        }
    }

    /** The goods card's buttons, the user photo and the card's close. */
    @Test
    public void goodsCardAndUserPhotoOpenTheBrowser() throws Exception {
        open(1, 1, list("Home/Home/videoList?type=1&p=1"), "101");
        TestSupport.await(() -> "清晨的梯田".equals(text(R.id.video_title)));
        // The goods button is shown for video 101.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.subscriber).getVisibility());
        activity.findViewById(R.id.subscriber).performClick();
        // Opening the card hides the user row until one of the card's buttons is used.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_user).getVisibility());
        View card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        card.findViewById(R.id.btn_go).performClick();
        // The card's go button opens the shop link in BrowserActivity and brings the user row
        // back.
        assertBrowser(H5url.shop + "9001&type=android");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_user).getVisibility());
        activity.findViewById(R.id.subscriber).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_open).performClick();
        // The card's open button leads to the H5url.shenqingshangjia page.
        assertBrowser(H5url.shenqingshangjia);
        activity.findViewById(R.id.user_photo).performClick();
        // The user photo opens member 2's page, titled with the author's name.
        assertEquals("村口老王", assertBrowser(H5url.userDetial + "2").getStringExtra("title"));
    }

    /** Share hides delete and public/private, downloads the LD track with a fresh token, saves it and opens WeChat. */
    @Test
    public void shareDownloadsTheVideoAndOpensTheTargetApp() throws Exception {
        // Registers a launcher activity for the com.tencent.mm package so that the share can
        // resolve and start it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName weChat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weChat);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weChat, filter);
        open(1, 1, list("Home/Home/videoList?type=1&p=1"), "102");
        TestSupport.await(() -> "老屋门前的柿子树".equals(text(R.id.video_title)));
        activity.findViewById(R.id.share).performClick();
        // the sheet offers no delete or public/private rows, which it cannot serve here
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.delete).getVisibility());
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.privalege).getVisibility());
        // The WeChat friends row starts the download, and WeChat is opened after it.
        ShadowDialog.getLatestDialog().findViewById(R.id.weixin_friends).performClick();
        TestSupport.await(() -> activity.getString(R.string.alivc_little_play_tip_downloaded).equals(ShadowToast.getTextOfLatestToast()));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", next.getComponent().getPackageName());
        Dialog progress = ShadowDialog.getLatestDialog();
        // Once the download has finished, the progress dialog still reads 0% and is no longer
        // showing.
        assertEquals("0%", ((TextView) progress.findViewById(R.id.alivc_little_tv_progress)).getText().toString());
        assertTrue(!progress.isShowing());
        // The file is named by the video id and the LD track, and the server's file body is the
        // video id.
        File saved = new File(activity.getExternalFilesDir(null), "download/8a41f3c960_LD.mp4");
        assertEquals("8a41f3c960", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        // One row is inserted through the content resolver for the saved file.
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    /** An expired-token error of the player fetches a new STS token and replays the video with it. */
    @Test
    public void expiredTokenIsRefreshed() throws Exception {
        open(1, 1, list("Home/Home/videoList?type=1&p=1"), "102");
        TestSupport.await(() -> "老屋门前的柿子树".equals(text(R.id.video_title)) && playing());
        // the player stand-in plays URLs, which never expire: raise the error its listener gets
        ErrorInfo error = new ErrorInfo();
        error.setCode(ErrorCode.ERROR_SERVER_POP_TOKEN_EXPIRED);
        error.setMsg("token expired");
        // Calls the player's stored error listener directly with the expired-token code.
        ReflectionHelpers.<com.aliyun.player.IPlayer.OnErrorListener>getField(player(), "onErrorListener").onError(error);
        // The replay counts once a new StsInfo is set on the player and playback resumes.
        TestSupport.await(() -> ReflectionHelpers.getField(player(), "stsInfo") != null && playing());
        com.aliyun.player.source.StsInfo sts = ReflectionHelpers.getField(player(), "stsInfo");
        // The new token has an access key id starting with STS. and a non-empty security token,
        // and the same video stays current.
        assertTrue(sts.getAccessKeyId().startsWith("STS.") && !sts.getSecurityToken().isEmpty());
        assertEquals("8a41f3c960", listView().getCurrentUid());
    }

    /**
     * Builds the screen with the list, type, page and start id. The video extra is added only for
     * the list entry whose id matches, so an empty list sends none.
     */
    private void open(int type, int page, ArrayList<VideoInfo> list, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                .putParcelableArrayListExtra("videoList", list).putExtra("type", type).putExtra("page", page)
                .putExtra("videoid", id).putExtra("mid", MID).putExtra("keyword", "集");
        for (VideoInfo v : list) {
            if (v.getId().equals(id)) {
                intent.putExtra("video", v);
            }
        }
        // setup runs create, start and resume before the test reads the views.
        controller = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup();
        activity = controller.get();
    }

    private void close() {
        // controller is null after a close, so a second call, as in tearDown after a loop, does
        // nothing.
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /**
     * Fetches a list path from the server with a GET and parses its list field through
     * VideoListBean.
     */
    private ArrayList<VideoInfo> list(String path) throws Exception {
        try (InputStreamReader in = new InputStreamReader(new URL(server.baseUrl() + path).openStream(), "UTF-8")) {
            return new ArrayList<>(new Gson().fromJson(in, VideoListBean.class).getList());
        }
    }

    private void post(String path) throws Exception {
        // Opening and closing the stream is enough to send the request; the body is not read.
        new URL(server.baseUrl() + path).openStream().close();
    }

    private AlivcVideoListView1 listView() {
        // The list view is taken as video_play's first child.
        return (AlivcVideoListView1) ((ViewGroup) activity.findViewById(R.id.video_play)).getChildAt(0);
    }

    private RecyclerView.Adapter<?> adapter() {
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter();
    }

    /**
     * Returns the ids of the adapter's data in order, separated by spaces, e.g. "101 102 103".
     */
    private String ids() {
        StringBuilder ids = new StringBuilder();
        for (VideoInfo v : ((BaseVideoListAdapter1) adapter()).getDataList()) {
            ids.append(ids.length() > 0 ? " " : "").append(v.getId());
        }
        return ids.toString();
    }

    private Object player() {
        return ReflectionHelpers.getField(listView(), "mListPlayer");
    }

    /**
     * Reads the player's playing field by reflection, so this depends on the player class used in
     * tests having that field.
     */
    private boolean playing() {
        return ReflectionHelpers.getField(player(), "playing");
    }

    private String text(int id) {
        TextView view = activity.findViewById(id);
        // Returns null when the current layout has no view with that id.
        return view == null ? null : view.getText().toString();
    }

    private Intent assertBrowser(String url) {
        // Takes the next started activity, so each call uses up one start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.privera.cunke.ui.BrowserActivity", intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        return intent;
    }

    /**
     * Sends one down, five moves and an up, 10 ms apart; a drag from 500 to 100 passes 420, 340,
     * 260, 180 and 100.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, toY, 0));
        // Idles the main looper for 2 s so that scrolls and flings settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Down and up come 50 ms apart at one point, short enough to count as a tap; the looper
        // then idles for 500 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
