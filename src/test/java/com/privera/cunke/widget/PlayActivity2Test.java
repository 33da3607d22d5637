/*
 * Drives PlayActivity2, a vertical pager of AliyunPlayerView pages, against an AppServer started
 * before each test. start builds the activity from an Intent holding a VideoInfo and a type. open
 * then waits until the pager has children, runs the looper for 600 ms and waits until the visible
 * page has its video and is playing. Most tests act on that page's views and wait through
 * TestSupport.await for the server's answer to show. The login lives in the location preferences
 * and in UserManger's user; login sets both, and tearDown clears the user. Popups and dialogs are
 * found as the latest ones the shadows recorded.
 */
package com.privera.cunke.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.utils.HttpClientUtil;
import com.google.gson.Gson;
import com.privera.cunke.R;
import com.privera.cunke.TestSupport;
import com.privera.cunke.adapter.CommentAdapter;
import com.privera.cunke.api.Api;
import com.privera.cunke.api.H5url;
import com.privera.cunke.bean.User;
import com.privera.cunke.bean.VideoDetail;
import com.privera.cunke.bean.VideoInfo;
import com.privera.cunke.ui.BrowserActivity;
import com.privera.cunke.ui.LoginActivity;
import com.privera.cunke.ui.PlayActivity2;
import com.privera.cunke.ui.WebviewActivity;
import com.privera.cunke.utils.UserManger;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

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
import wendu.dsbridge.DWebView;

/** The video pager PlayActivity2 and the overlay of its AliyunPlayerView pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PlayActivity2Test {
    /**
     * A test that stops and restarts the server stores the new one here, so tearDown stops
     * whichever server is current.
     */
    private AppServer server;
    /**
     * Kept so that a test can drive pause and resume on the running activity.
     */
    private ActivityController<PlayActivity2> controller;
    private PlayActivity2 activity;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in tearDown.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // runs ButterKnife's posted re-enable of clicks, which a failed test may leave queued
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // The UserManger singleton outlives the test, so its user must be cleared or the next test
        // would start logged in.
        UserManger.getInstance().user = null;
    }

    /** Keeps the user as LoginActivity's login does. */
    private static void login(String mid) {
        // commit writes synchronously, so the preferences hold the login before any activity reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("location", Context.MODE_PRIVATE).edit()
                .putString("id", "1").putString("mid", mid).commit();
        User user = new User();
        user.id = "1";
        user.mid = mid;
        UserManger.getInstance().user = user;
    }

    /** Opens the pager as BrowserActivity's bridge does. */
    private void start(int type, String video) {
        // Gson's fromJson accepts the single-quoted, unquoted-name JSON the tests pass; the mid
        // extra is empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity2.class)
                .putExtra("video", new Gson().fromJson(video, VideoInfo.class)).putExtra("type", type).putExtra("mid", "");
        controller = Robolectric.buildActivity(PlayActivity2.class, intent).setup();
        activity = controller.get();
    }

    /** Opens the pager and waits until the start page plays; returns that page. */
    private AliyunPlayerView open(int type, String video) throws Exception {
        start(type, video);
        // The pager has children only after the video list has arrived from the server.
        TestSupport.await(() -> pager().getChildCount() > 0);
        // 600 ms of main-looper time lets posted work, such as moving to the start video, run
        // before the visible page is taken.
        idle(600);
        AliyunPlayerView page = current();
        // The page counts as ready only once it has its VideoInfo and its player reports playing.
        TestSupport.await(() -> page.videoinfo != null && page.mAliyunVodPlayer.isPlaying());
        return page;
    }

    /** Opens the pager of list 1 at the video with this id. */
    private AliyunPlayerView open(String id) throws Exception {
        // Type 0 picks the start video by id.
        return open(0, "{id:'" + id + "'}");
    }

    private RecyclerView pager() {
        return activity.findViewById(R.id.recycler_view);
    }

    private AliyunPlayerView current() {
        LinearLayoutManager manager = (LinearLayoutManager) pager().getLayoutManager();
        // Pages fill the screen, so the first visible position is the page being shown.
        return (AliyunPlayerView) manager.findViewByPosition(manager.findFirstVisibleItemPosition());
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's clock forward and runs every task due within that time,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks and waits until the condition holds. */
    private static void click(View view, Callable<Boolean> done) throws Exception {
        view.performClick();
        TestSupport.await(done);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static int icon(ImageView view) {
        // The shadow records the resource id the drawable was built from, so icons can be compared
        // with R.mipmap ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Returns null when there is no popup or the latest one has been dismissed, so tests can
        // wait for a popup and assert it closed.
        return window != null && window.isShowing() ? window.getContentView() : null;
    }

    private RecyclerView comments() {
        // Valid only while a popup shows; the callers first wait for popup() != null.
        return popup().findViewById(R.id.rlv_comment);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The URL the player stand-in was prepared on. */
    private static String source(AliyunPlayerView page) throws Exception {
        // Reads the player's field named source and, inside that, its own field named source,
        // which holds the URL the player was prepared with.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(page.mAliyunVodPlayer, "source"), "source");
    }

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        // Times: downTime is t+i/2*150 and eventTime is t+i*50+i/2*50, giving events at 0, 50, 150
        // and 200 ms. That is two 50 ms taps, with 100 ms between the first UP and the second
        // DOWN, all at the point (100, 100).
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t + i / 2 * 150, t + i * 50 + i / 2 * 50, actions[i], 100, 100, 0));
        }
    }

    @Test
    public void pagerPlaysTheStartVideoAndSwitchesPages() throws Exception {
        AliyunPlayerView first = open("102");
        // Position 1: the start video 102 is the second item, after 101.
        assertEquals(1, pager().getChildAdapterPosition(first));
        assertEquals("稻田守望者", text(first.usernameTv));
        assertEquals("5", text(first.zanNumTv));
        assertEquals("1", text(first.commentNumTv));
        assertEquals("老屋门前的柿子树", text(first.videoTitleTv));
        assertEquals(View.VISIBLE, first.subscriber.getVisibility());
        // The page plays the server's base URL followed by the video's play path.
        assertEquals(server.baseUrl() + "upload/video/102.mp4", source(first));

        pager().smoothScrollToPosition(2);
        // smoothScrollToPosition needs looper time to finish scrolling before the new page is
        // taken.
        idle(1000);
        AliyunPlayerView next = current();
        TestSupport.await(() -> next.videoinfo != null && next.mAliyunVodPlayer.isPlaying());
        assertEquals("赶集的一天", text(next.videoTitleTv));
        assertEquals(server.baseUrl() + "upload/video/103.mp4", source(next));
        // The page that left the screen has stopped playing.
        assertFalse(first.mAliyunVodPlayer.isPlaying());

        controller.pause();
        // Pausing the activity stops the page on screen.
        assertFalse(next.mAliyunVodPlayer.isPlaying());
        controller.resume();

        // a page played again after a page change pauses at the first tap
        pager().smoothScrollToPosition(1);
        idle(1000);
        // Back on the first page, playback resumes before the tap is tried.
        TestSupport.await(() -> first.mAliyunVodPlayer.isPlaying());
        first.loveLayout.performClick();
        assertFalse(first.mAliyunVodPlayer.isPlaying());
        // The back button finishes the activity.
        click(activity.findViewById(R.id.back), () -> activity.isFinishing());
    }

    /** Rule: a page shown again in another view than before (as when it has left the recycler) plays in that view. */
    @Test
    public void pagesShownAgainPlayInTheViewShowingThem() throws Exception {
        open("101");
        // With no item view cache and no recycled views of type 0 kept, a page that leaves the
        // screen loses its view, so coming back binds the video into a different AliyunPlayerView.
        pager().setItemViewCacheSize(0);
        pager().getRecycledViewPool().setMaxRecycledViews(0, 0);
        for (int position : new int[]{1, 2, 0}) {
            pager().smoothScrollToPosition(position);
            idle(1000);
            AliyunPlayerView page = current();
            TestSupport.await(() -> page.videoinfo != null && page.mAliyunVodPlayer.isPlaying());
            // Position p shows video 10(p+1): 0 maps to 101, 1 to 102 and 2 to 103.
            assertEquals(server.baseUrl() + "upload/video/10" + (position + 1) + ".mp4", source(page));
        }
    }

    /** Rule: type 0 starts at the video with the same id, type 1 with the same video_id, others load nothing. */
    @Test
    public void startVideoIsFoundByTheType() throws Exception {
        // The id is video 102's and the video_id is video 103's, so the two types land on
        // different videos.
        String video = "{id:'102',video_id:'c27b9e0f14'}";
        assertEquals("老屋门前的柿子树", open(0, video).videoinfo.video_title);
        assertEquals("赶集的一天", open(1, video).videoinfo.video_title);
        start(2, video);
        idle(1000);
        TestSupport.await(() -> true);
        // Any other type leaves the pager with no items.
        assertEquals(0, pager().getAdapter().getItemCount());
    }

    /** The heart and a double tap on the video. */
    @Test
    public void likeTogglesTheCountAndIcon() throws Exception {
        login("mid-7f3a21");
        AliyunPlayerView page = open("101");
        // A like takes video 101 from 12 to 13, and a second tap brings it back.
        click(page.heart, () -> text(page.zanNumTv).equals("13"));
        assertEquals(R.mipmap.icon_zan_atc, icon(page.hearIv));
        click(page.heart, () -> text(page.zanNumTv).equals("12"));
        assertEquals(R.mipmap.icon_zan, icon(page.hearIv));
        doubleTap(page.loveLayout);
        // The double tap adds one child to loveLayout.
        assertEquals(1, page.loveLayout.getChildCount());
        // The double tap also likes, but it leaves the favourite icon as it was.
        TestSupport.await(() -> text(page.zanNumTv).equals("13"));
        assertEquals(R.mipmap.icon_zan_atc, icon(page.hearIv));
        assertEquals(R.mipmap.icon_fav, icon(page.imgFav));
    }

    /** Rule: a like answered with another message (here a stale login) shows it and keeps count and icon. */
    @Test
    public void likeWithAnotherMessageKeepsTheCount() throws Exception {
        // The server answers this mid with 请先登录, which is toasted while the count stays at 12.
        login("mid-expired");
        AliyunPlayerView page = open("101");
        click(page.heart, () -> "请先登录".equals(toast()));
        assertEquals("12", text(page.zanNumTv));
        assertEquals(R.mipmap.icon_zan, icon(page.hearIv));
    }

    /** Rule: a page given another video shows that video's own state, and no goods when it has none. */
    @Test
    public void pageShowsEachVideosOwnState() throws Exception {
        login("mid-7f3a21");
        AliyunPlayerView page = open("101");
        click(page.heart, () -> icon(page.hearIv) == R.mipmap.icon_zan_atc);
        click(page.fav, () -> icon(page.imgFav) == R.mipmap.icon_fav_atc);
        click(page.focusBtn, () -> text(page.focusBtn).equals("已关注"));
        // The page gets video 103 with null goods, so every toggle and the goods button must reset
        // instead of keeping video 101's state.
        page.setInfo(new Gson().fromJson("{id:'103',member_id:'1',video_play_url:'upload/video/103.mp4'}", VideoInfo.class), null);
        assertEquals(R.mipmap.icon_zan, icon(page.hearIv));
        assertEquals(R.mipmap.icon_fav, icon(page.imgFav));
        assertEquals("关注", text(page.focusBtn));
        assertEquals(View.GONE, page.subscriber.getVisibility());
    }

    /** The fav button. */
    @Test
    public void favouriteTogglesByTheButton() throws Exception {
        login("mid-7f3a21");
        AliyunPlayerView page = open("101");
        click(page.fav, () -> icon(page.imgFav) == R.mipmap.icon_fav_atc);
        click(page.fav, () -> icon(page.imgFav) == R.mipmap.icon_fav);
    }

    @Test
    public void followAndUnfollow() throws Exception {
        login("mid-7f3a21");
        AliyunPlayerView page = open("101");
        click(page.focusBtn, () -> text(page.focusBtn).equals("已关注"));
        click(page.focusBtn, () -> text(page.focusBtn).equals("关注"));
    }

    /** Rule: logged out, each action opens LoginActivity; after a login made meanwhile the next tap acts. */
    @Test
    public void loggedOutOpensLoginThenTheNextTapActs() throws Exception {
        AliyunPlayerView page = open("101");
        // Each of the six actions, the double tap included, starts LoginActivity once; nextStarted
        // takes one started intent per pass.
        for (View view : new View[]{page.heart, page.fav, page.focusBtn, page.comment, page.share, page.loveLayout}) {
            if (view == page.loveLayout) {
                doubleTap(view);
            } else {
                click(view, () -> true);
            }
            assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
        // Logged out, the double tap added no child and left the count alone.
        assertEquals(0, page.loveLayout.getChildCount());
        assertEquals("12", text(page.zanNumTv));

        click(page.heart, () -> true);
        // LoginActivity is built from the very Intent the page started.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
        ((DWebView) login.findViewById(R.id.webview)).callHandlerFromPage("login", "{user_id:'1',mid:'mid-7f3a21'}");
        // Once the login screen has finished, the user it kept is read by the page at its next
        // tap.
        TestSupport.await(() -> login.isFinishing());
        click(page.heart, () -> text(page.zanNumTv).equals("13"));
        // This time no login screen is started.
        assertEquals(null, nextStarted());
        // one's own comments offer no 拉黑
        click(page.comment, () -> popup() != null && commentCount() == 10);
        assertEquals(View.GONE, comments().getChildAt(0).findViewById(R.id.tv_lahei).getVisibility());
        // With the user now logged in, the first comment is their own and hides 拉黑, while the
        // second shows it.
        assertEquals(View.VISIBLE, comments().getChildAt(1).findViewById(R.id.tv_lahei).getVisibility());
    }

    private String comment(int position) {
        // The adapter is cast so that the comment bean at a position can be read directly.
        return ((CommentAdapter) comments().getAdapter()).getItem(position).getContent();
    }

    private int commentCount() {
        return comments().getAdapter().getItemCount();
    }

    /** Comments open on page 1, blank text is rejected, a comment is posted, a commenter blocked. */
    @Test
    public void commentsAddAndBlock() throws Exception {
        login("mid-7f3a21");
        AliyunPlayerView page = open("101");
        // Page 1 of the comments holds ten rows.
        click(page.comment, () -> popup() != null && commentCount() == 10);
        assertEquals("太美了", comment(0));

        popup().findViewById(R.id.ll_add_comment).performClick();
        // The add-comment row closes the popup and opens a CommentDialog in its place.
        assertEquals(null, popup());
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("  ");
        // Text of spaces only counts as empty and is refused with 请填写评论内容.
        click(dialog.findViewById(R.id.btn_send_comment), () -> "请填写评论内容".equals(toast()));
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("好看");
        // A posted comment updates the page's counter, which is awaited until it reads 15.
        click(dialog.findViewById(R.id.btn_send_comment), () -> text(page.commentNumTv).equals("15"));
        assertEquals("评论成功", toast());

        // The new comment comes first when the sheet reopens.
        click(page.comment, () -> popup() != null && comment(0).equals("好看"));
        assertEquals("太美了", comment(1));
        // Blocking closes the popup and toasts 拉黑成功.
        comments().getChildAt(2).findViewById(R.id.tv_lahei).performClick();
        TestSupport.await(() -> "拉黑成功".equals(toast()));
        assertEquals(null, popup());
        // After reopening, position 2 holds a different comment from the row that was blocked.
        click(page.comment, () -> popup() != null && comment(2).equals("想去看看"));
    }

    /** Rule: both entries open the comments at page 1; scrolling loads the next page until an empty one. */
    @Test
    public void commentsOpenAtPageOneAndLoadUntilAnEmptyPage() throws Exception {
        login("mid-7f3a21");
        AliyunPlayerView page = open("101");
        // The second page.comment pass comes after the page counter has advanced, so it shows that
        // each opening starts again at page 1.
        for (View entry : new View[]{page.comment, page.findViewById(R.id.ll_comment), page.comment}) {
            click(entry, () -> popup() != null && commentCount() == 10);
            // Scrolling to the last of the ten rows loads page 2, which adds four and makes 14.
            comments().scrollToPosition(9);
            TestSupport.await(() -> commentCount() == 14);
            comments().scrollToPosition(13);
            // Scrolling to row 13 asks for page 3, and the page field reaches 3.
            TestSupport.await(() -> (int) ReflectionHelpers.getField(page, "page") == 3);
            // Half a second of wall time shows that the empty third page adds nothing and no
            // further load follows.
            long end = System.currentTimeMillis() + 500;
            TestSupport.await(() -> System.currentTimeMillis() > end);
            assertEquals(14, commentCount());
            assertEquals("第一次见", comment(13));
            popup().findViewById(R.id.img_close).performClick();
            assertEquals(null, popup());
        }
    }

    /** The goods card, buy, open a shop, close. */
    @Test
    public void goodsCardBuysOpensAShopAndCloses() throws Exception {
        AliyunPlayerView page = open("101");
        click(page.subscriber, () -> popup() != null);
        // While the card shows, the user row and the title are hidden.
        assertEquals(View.GONE, page.llUser.getVisibility());
        assertEquals(View.GONE, page.videoTitleTv.getVisibility());
        assertEquals("梯田红米", text(popup().findViewById(R.id.shop_title)));
        assertEquals("￥49.00", text(popup().findViewById(R.id.shop_price)));
        assertEquals("月销0.01笔", text(popup().findViewById(R.id.shop_sale_count)));
        popup().findViewById(R.id.btn_go).performClick();
        Intent buy = nextStarted();
        assertEquals(WebviewActivity.class.getName(), buy.getComponent().getClassName());
        // The buy URL is the shop URL followed by the goods id, 9001.
        assertEquals(H5url.shop + "9001", buy.getStringExtra("url"));
        // Buying dismisses the card and shows the user row again.
        assertEquals(View.VISIBLE, page.llUser.getVisibility());

        click(page.subscriber, () -> popup() != null);
        popup().findViewById(R.id.btn_open).performClick();
        assertEquals(H5url.shenqingshangjia, nextStarted().getStringExtra("url"));

        click(page.subscriber, () -> popup() != null);
        popup().findViewById(R.id.img_close).performClick();
        assertEquals(null, popup());
        assertEquals(View.VISIBLE, page.llUser.getVisibility());
        assertEquals(View.VISIBLE, page.videoTitleTv.getVisibility());
        assertEquals(null, nextStarted());
    }

    /** Rule: price and shop URL by the goods' flags (points first, then promotion, else the bare shop URL). */
    @Test
    public void goodsPriceAndUrlByFlags() throws Exception {
        AliyunPlayerView page = open("103");
        // is_jifen '1' wins even when is_promote is '1'. is_promote '1' alone gives the promote
        // price and the miaosha URL. Any other flags give an empty price and the bare shop URL.
        String[][] cases = {
                {"id:'2',is_jifen:'1',is_promote:'1'", "积分：300", H5url.shop_point + "2"},
                {"id:'3',is_jifen:'0',is_promote:'1'", "￥59.00", H5url.shop_miaosha + "3"},
                {"id:'4',is_jifen:'0',is_promote:'2'", "", H5url.shop}};
        for (String[] goods : cases) {
            String json = "{goods_img:'a.jpg',base_price:'49.00',jifen:'300',promote_price:'59.00'," + goods[0] + "}";
            // The same video is kept, with new goods.
            page.setInfo(page.videoinfo, new Gson().fromJson(json, VideoDetail.GoodsInfoBean.class));
            click(page.subscriber, () -> popup() != null);
            assertEquals(goods[1], text(popup().findViewById(R.id.shop_price)));
            popup().findViewById(R.id.btn_go).performClick();
            assertEquals(goods[2], nextStarted().getStringExtra("url"));
        }
    }

    private static String serverVideo(String id) {
        // A GET straight to the server shows what it now holds, apart from the app.
        return HttpClientUtil.doGet(Api.baseUrl() + "Home/Home/videoInfo?id=" + id);
    }

    /** Own video: public/private and delete; downloads the video with STS credentials from the token URL. */
    @Test
    public void shareSheetSetsShowDownloadsAndDeletes() throws Exception {
        login("mid-7f3a21");
        AliyunPlayerView page = open("103");
        // Video 103 belongs to member 1, the logged-in user, so the sheet offers delete.
        click(page.share, () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.delete).getVisibility());
        assertEquals("公开", text(dialog.findViewById(R.id.privalege_text)));
        dialog.findViewById(R.id.privalege).performClick();
        // A tap on 公开 makes the video private: is_show becomes 0 on the page and on the server.
        TestSupport.await(() -> page.videoinfo.is_show == 0);
        assertTrue(serverVideo("103").contains("\"is_show\":0"));

        click(page.share, () -> dialog.isShowing());
        // The sheet now shows the opposite label, 私密.
        assertEquals("私密", text(dialog.findViewById(R.id.privalege_text)));
        dialog.findViewById(R.id.weixin_circle).performClick();
        // The file name is the play path with slashes turned into underscores:
        // upload/video/103.mp4 becomes upload_video_103.mp4.
        File file = new File(Environment.getExternalStorageDirectory(), "test_save3/upload_video_103.mp4");
        // The download has finished once the file exists and the latest DownloadDialog is no
        // longer showing.
        TestSupport.await(() -> file.exists() && ShadowDialog.getLatestDialog() instanceof DownloadDialog
                && !ShadowDialog.getLatestDialog().isShowing());

        click(page.share, () -> dialog.isShowing());
        dialog.findViewById(R.id.delete).performClick();
        TestSupport.await(() -> "删除成功".equals(toast()));
        // The server no longer knows video 103.
        assertTrue(serverVideo("103").contains("视频不存在"));
        // the last video is gone from the pager, and the one before it plays
        idle(1000);
        // Three items become two, and the pager moves to the page before the deleted one.
        assertEquals(2, pager().getAdapter().getItemCount());
        AliyunPlayerView before = current();
        TestSupport.await(() -> before.mAliyunVodPlayer.isPlaying());
        assertEquals(server.baseUrl() + "upload/video/102.mp4", source(before));
        // The deleted page's player has stopped.
        assertFalse(page.mAliyunVodPlayer.isPlaying());

        pager().smoothScrollToPosition(0);
        idle(1000);
        AliyunPlayerView other = current();
        TestSupport.await(() -> other.videoinfo != null && other.mAliyunVodPlayer.isPlaying());
        assertEquals(server.baseUrl() + "upload/video/101.mp4", source(other));
        click(other.share, () -> dialog.isShowing());
        // On another member's video, delete and privacy are INVISIBLE, keeping their space but
        // hiding them.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.delete).getVisibility());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.privalege).getVisibility());
    }

    /** Rule: a download left while it starts ends without its progress dialog. */
    @Test
    public void downloadLeftWhileItStartsEnds() throws Exception {
        login("mid-7f3a21");
        AliyunPlayerView page = open("103");
        click(page.share, () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.weixin_circle).performClick();
        // The activity finishes right after the tap while the download goes on, and the file still
        // arrives.
        activity.finish();
        File file = new File(Environment.getExternalStorageDirectory(), "test_save3/upload_video_103.mp4");
        TestSupport.await(() -> file.exists());
        idle(1000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
    }

    /** Rule: a login kept from an earlier run deletes; a delete whose request fails leaves the pager as it was. */
    @Test
    public void deleteWithAKeptLoginAndWithoutTheServer() throws Exception {
        login("mid-7f3a21");
        // The login is left only in the preferences, as after a restart, with no user in
        // UserManger.
        UserManger.getInstance().user = null;
        AliyunPlayerView page = open("103");
        click(page.share, () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        // The delete request fails with the server stopped; awaitNoCrash lets the failure run out
        // for 1000 ms.
        server.stop();
        dialog.findViewById(R.id.delete).performClick();
        TestSupport.awaitNoCrash(1000);
        // A failed delete leaves all three items in place.
        assertEquals(3, pager().getAdapter().getItemCount());

        // The field holds the new server, so tearDown stops this one.
        server = TestSupport.startServer();
        click(page.share, () -> dialog.isShowing());
        dialog.findViewById(R.id.delete).performClick();
        TestSupport.await(() -> "删除成功".equals(toast()));
        idle(1000);
        assertEquals(2, pager().getAdapter().getItemCount());
    }

    @Test
    public void userPhotoOpensTheUserPage() throws Exception {
        AliyunPlayerView page = open("102");
        click(page.photoIv, () -> true);
        Intent intent = nextStarted();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        // The user page opens in BrowserActivity with the same name as its title that the page
        // shows.
        assertTrue(intent.getStringExtra("url").endsWith("/others_index?id=3"));
        assertEquals("稻田守望者", intent.getStringExtra("title"));
    }

    /** Tap pauses and resumes, the status button resumes, the progress follows, the video loops. */
    @Test
    public void tapPausesStatusResumesProgressFollowsAndLoops() throws Exception {
        AliyunPlayerView page = open("101");
        AliyunVodPlayer player = page.mAliyunVodPlayer;
        // Each tap on loveLayout toggles play and pause; while paused, statusIv is visible.
        page.loveLayout.performClick();
        assertFalse(player.isPlaying());
        assertEquals(View.VISIBLE, page.statusIv.getVisibility());
        page.loveLayout.performClick();
        assertTrue(player.isPlaying());
        page.loveLayout.performClick();
        // The status button resumes play too.
        click(page.statusIv, () -> player.isPlaying());
        page.loveLayout.performClick();
        assertFalse(player.isPlaying());
        page.loveLayout.performClick();

        idle(5000);
        // The bar's maximum is the video's 15000 ms.
        assertEquals(15000, page.progressBar.getMax());
        assertTrue(page.progressBar.getProgress() > 3500);
        // After 5 s of play the bar is past 3500 ms but never ahead of the player.
        assertTrue(page.progressBar.getProgress() <= player.getCurrentPosition());
        // Idles until a second past the end: with the position at 5000, that is 15000 - 5000 +
        // 1000 = 11000 ms.
        idle(15000 - player.getCurrentPosition() + 1000);
        assertTrue(player.isPlaying());
        // The video has looped: it is still playing, and both the position and the bar are back
        // under 1500.
        assertTrue(player.getCurrentPosition() < 1500);
        assertTrue(page.progressBar.getProgress() < 1500);
    }
}
