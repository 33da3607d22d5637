/*
 * Drives BrowserActivity the way its H5 page would: it calls bridge handlers on the DWebView,
 * fires the WebView client callbacks and answers the activities the screen starts. A fresh test
 * server runs around each test. tearDown clears the in-memory user and the payment test switch,
 * both process-wide state that would otherwise leak into the next test. open() stores the built
 * activity in the activity field, which page(), started() and the other helpers read, so the
 * screen opened last is the one they act on. The dialog helpers always read the most recently
 * shown dialog.
 */
package com.privera.cunke.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.privera.cunke.R;
import com.privera.cunke.TestSupport;
import com.privera.cunke.api.Api;
import com.privera.cunke.api.H5url;
import com.privera.cunke.bean.VideoInfo;
import com.privera.cunke.utils.UserManger;
import com.privera.cunke.widget.DownloadDialog;
import com.privera.cunke.widget.ShareDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;
import wendu.dsbridge.DWebView;

/** The H5 browser's bridge, top-up, share sheet and avatar chooser, driven as the page drives them. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private static final String TOKEN = "\"token\":{\"AccessKeyId\":\"STS.a\",\"AccessKeySecret\":\"s\",\"SecurityToken\":\"t\"}";
    /**
     * A fixed video id and video_id that the player tests read back from the started intent.
     */
    private static final String VIDEO = "{\"id\":\"101\",\"video_id\":\"5e0c1a7d2b\",\"member_id\":\"2\"," + TOKEN + "}";

    private AppServer server;
    private BrowserActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
        // UserManger is reached through getInstance(), so a user left here would carry a login
        // into the next test.
        UserManger.getInstance().user = null;
        // Cleared so that a paid answer set by one test does not make another test's payment
        // succeed.
        PayTask.setPaidForTest(false);
    }

    private BrowserActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("url", url).putExtra("title", "页面");
        // Also assigns the field, so the later helpers act on this screen.
        return activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    private void page(String method, String json) {
        ((DWebView) activity.findViewById(R.id.webview)).callHandlerFromPage(method, json);
    }

    /**
     * Builds video JSON with the given id, owner member_id and is_show flag. The play path comes
     * from the id: 101 gives upload/video/101.mp4, which the share download saves as
     * test_save3/upload_video_101.mp4.
     */
    private static String video(String id, String owner, int isShow) {
        return "{\"id\":\"" + id + "\",\"video_play_url\":\"upload/video/" + id + ".mp4\",\"member_id\":\"" + owner
                + "\",\"is_show\":" + isShow + "," + TOKEN + "}";
    }

    private static void choose(int item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the option at that position in the latest AlertDialog's list, as a tap on that
        // row would.
        dialog.getListView().performItemClick(null, item, item);
    }

    private static String item(int item) {
        return String.valueOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(item));
    }

    private Intent started(Class<?> type) {
        // getNextStartedActivity consumes the intent, so successive calls see successive starts.
        // If nothing was started, getComponent on null fails the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private View sheet(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private void awaitToast(final String text) throws Exception {
        // Polls until the latest toast has exactly this text, letting background requests answer
        // in the meantime, and fails once await's ten-second limit passes.
        TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int serverIsShow(String id) {
        // Queries the test server through the app's own Api service and blocks for the first
        // answer, so the check reads the server's state rather than the screen's.
        return Api.getInstance().getService().getvideoInfo(id, null).toBlocking().first().getInfo().is_show;
    }

    /** Push opens a browser, login keeps the user and stays, video pages open the player. */
    @Test
    public void pageCallsOpenScreensAndKeepTheUser() {
        open(H5url.index);
        page("push", "{\"url\":\"" + H5url.login + "\",\"title\":\"登录\"}");
        Intent browser = started(BrowserActivity.class);
        assertEquals(H5url.login, browser.getStringExtra("url"));
        assertEquals("登录", browser.getStringExtra("title"));

        // user_id ends up in the "location" prefs under "id", and mid ends up on the in-memory
        // user.
        page("login", "{\"user_id\":\"1\",\"mid\":\"mid-7f3a21\"}");
        assertEquals("mid-7f3a21", UserManger.getInstance().user.mid);
        assertEquals("1", activity.getSharedPreferences("location", Context.MODE_PRIVATE).getString("id", null));
        assertFalse(activity.isFinishing());

        // Both handlers start the player without a type extra, unlike fabu and xihuan in the next
        // test.
        for (String method : new String[]{"others_video_info", "my_video_info"}) {
            page(method, VIDEO);
            Intent play = started(PlayActivity2.class);
            VideoInfo info = play.getParcelableExtra("video");
            assertEquals("101", info.id);
            assertFalse(play.hasExtra("type"));
        }
    }

    /** fabu / xihuan pass type 1 / 2 and the member id of an others_index?id= page; other pages pass "". */
    @Test
    public void videoListsTakeTheMemberIdFromAnOthersIndexUrl() {
        // The id=2 query on an others_index URL is what supplies the mid extra checked below.
        open(H5url.url + "pagesA/pages/wode/others_index?id=2");
        page("fabu_video_info", VIDEO);
        Intent play = started(PlayActivity2.class);
        assertEquals(1, play.getIntExtra("type", -1));
        assertEquals("2", play.getStringExtra("mid"));
        assertEquals("5e0c1a7d2b", ((VideoInfo) play.getParcelableExtra("video")).video_id);
        page("xihuan_video_info", VIDEO);
        play = started(PlayActivity2.class);
        assertEquals(2, play.getIntExtra("type", -1));
        assertEquals("2", play.getStringExtra("mid"));

        // On the index page there is no others_index id, so mid is the empty string rather than
        // missing.
        open(H5url.index);
        page("fabu_video_info", VIDEO);
        assertEquals("", started(PlayActivity2.class).getStringExtra("mid"));
    }

    /** Finishing after the member_data page was opened returns RESULT_OK; any other page does not. */
    @Test
    public void finishingAfterMemberDataReturnsOk() {
        // Each URL goes through shouldOverrideUrlLoading as a navigation would pass it, and the
        // result code is read after finish(); the index URL is the case that must not return OK.
        for (String url : new String[]{H5url.url + "pagesA/pages/wode/member_data", H5url.index}) {
            open(url);
            WebView web = activity.findViewById(R.id.webview);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
            activity.finish();
            assertEquals(url.endsWith("member_data") ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    shadowOf(activity).getResultCode());
        }
    }

    /** Money offers 支付宝 and 微信; 微信 is in development, 支付宝 pays through the unpaid stand-in. */
    @Test
    public void topUpOffersAlipayAndWechat() throws Exception {
        open(H5url.index);
        page("money", "{\"money\":30}");
        assertEquals("支付宝", item(0));
        assertEquals("微信", item(1));
        // Choosing the second item shows 开发中 straight away, so there is no request to wait for.
        choose(1);
        assertEquals("开发中", ShadowToast.getTextOfLatestToast());
        page("money", "{\"money\":30}");
        choose(0);
        // With the paid switch off, the payment answers unpaid, and the toast appears only after
        // the background call returns.
        awaitToast("支付失败");
    }

    /** A paid answer (test switch only) shows 支付成功. */
    @Test
    public void paidTopUpShowsSuccess() throws Exception {
        // Set before opening so that the payment made on choose(0) answers as paid; tearDown turns
        // it off again.
        PayTask.setPaidForTest(true);
        open(H5url.index);
        page("money", "{\"money\":30}");
        choose(0);
        awaitToast("支付成功");
    }

    /** A share button downloads the video with this screen's progress dialog, then opens the installed app. */
    @Test
    public void shareButtonDownloadsThenOpensTheApp() throws Exception {
        // Registers an activity with a MAIN/LAUNCHER filter so that the package manager can
        // resolve a launch intent for that package and the share can open it.
        ComponentName wechat = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(wechat);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(wechat, launcher);

        BrowserActivity home = open(H5url.index);
        page("login", "{\"user_id\":\"1\",\"mid\":\"mid-7f3a21\"}");
        // a member page opened and finished meanwhile: the download reports to the screen that starts it
        open(H5url.index).finish();
        // Points the helpers back at the first screen, so the share runs there while the later
        // screen is already finished.
        activity = home;
        page("share", video("101", "2", 1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // The friends button starts the download; the test then runs the looper until a started
        // activity is recorded.
        sheet(R.id.weixin_friends).performClick();
        final File saved = new File(Environment.getExternalStorageDirectory(), "test_save3/upload_video_101.mp4");
        TestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(wechat, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(saved.exists());
        // A DownloadDialog must appear among the shown dialogs and no longer be showing, so it was
        // shown during the download and closed by the time the app was opened.
        boolean progressShown = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            progressShown |= dialog instanceof DownloadDialog && !dialog.isShowing();
        }
        assertTrue(progressShown);
    }

    /** Delete and public/private are offered for the user's own video only. */
    @Test
    public void deleteIsOfferedOnlyForTheUsersOwnVideo() {
        open(H5url.index);
        page("login", "{\"user_id\":\"1\",\"mid\":\"mid-7f3a21\"}");
        // Owner 1 matches the logged-in user_id, so delete and privacy show. Owner 2 does not
        // match, and both buttons turn INVISIBLE rather than GONE.
        page("share", video("103", "1", 1));
        assertEquals(View.VISIBLE, sheet(R.id.delete).getVisibility());
        assertEquals(View.VISIBLE, sheet(R.id.privalege).getVisibility());
        page("share", video("101", "2", 1));
        assertEquals(View.INVISIBLE, sheet(R.id.delete).getVisibility());
        assertEquals(View.INVISIBLE, sheet(R.id.privalege).getVisibility());
    }

    /** Delete toasts 删除成功; deleting it again shows the server's refusal. */
    @Test
    public void deleteShowsSuccessOrTheServersMessage() throws Exception {
        open(H5url.index);
        page("login", "{\"user_id\":\"1\",\"mid\":\"mid-7f3a21\"}");
        page("share", video("103", "1", 1));
        // The first delete of 103 succeeds on the server. The second is refused, and the toast
        // shows the server's message.
        sheet(R.id.delete).performClick();
        awaitToast("删除成功");
        page("share", video("103", "1", 1));
        sheet(R.id.delete).performClick();
        awaitToast("视频不存在");
        // a failed request changes nothing
        server.stop();
        // With the server stopped, the request fails. awaitNoCrash runs the looper for a second
        // and fails if the error reaches the main thread's uncaught handler.
        page("share", video("104", "1", 1));
        sheet(R.id.delete).performClick();
        TestSupport.awaitNoCrash(1000);
        // The latest toast is still the earlier one, so a failed request shows nothing new.
        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
    }

    /** A login kept from an earlier run (in the prefs, no user in memory) offers and makes the delete. */
    @Test
    public void keptLoginDeletesTheUsersOwnVideo() throws Exception {
        // commit() writes synchronously, so the prefs hold the login before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("location", Context.MODE_PRIVATE).edit()
                .putString("id", "1").putString("mid", "mid-7f3a21").commit();
        open(H5url.index);
        page("share", video("103", "1", 1));
        assertEquals(View.VISIBLE, sheet(R.id.delete).getVisibility());
        sheet(R.id.delete).performClick();
        awaitToast("删除成功");
    }

    /** Public/private sends the flipped flag to video_show; the server's video follows. */
    @Test
    public void publicPrivateSetsTheServersFlag() throws Exception {
        open(H5url.index);
        page("login", "{\"user_id\":\"1\",\"mid\":\"mid-7f3a21\"}");
        // Sending is_show 0 must set the server's flag to 1, and the next share with 1 must set it
        // back to 0; each await polls the server until the flag changes.
        page("share", video("104", "1", 0));
        sheet(R.id.privalege).performClick();
        TestSupport.await(() -> serverIsShow("104") == 1);
        page("share", video("104", "1", 1));
        sheet(R.id.privalege).performClick();
        TestSupport.await(() -> serverIsShow("104") == 0);
    }

    /** 相册 or 拍照, then crop; the page gets the cropped file and the #avatar value. */
    @Test
    public void avatarIsPickedCroppedAndHandedToThePage() throws Exception {
        open(H5url.index);
        WebView web = activity.findViewById(R.id.webview);
        // An array cell lets the lambda keep the value that the page's callback receives.
        final Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> page = value -> received[0] = value;
        // Calls the chrome client as the page's file input would, with no chooser params.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, null);
        assertEquals("相册", item(0));
        assertEquals("拍照", item(1));
        choose(1);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes bytes into the activity's tempFile to act as the captured photo before the camera
        // result is delivered, after which the screen starts the crop.
        Files.write(activity.tempFile.toPath(), new byte[]{1, 2, 3});
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("com.android.camera.action.CROP", shadowOf(activity).getNextStartedActivity().getAction());

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, page, null);
        choose(0);
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers two bytes for the picked Uri. The length check below shows that the screen
        // copies the picked image into tempFile before cropping it.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{9, 8}));
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.fromFile(activity.tempFile), crop.getData());
        assertEquals(2, activity.tempFile.length());
        // The crop writes to the output Uri from its intent. Writing known bytes there lets the
        // test check both the Uri handed to the page and the Base64 in the script.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] cropped = "cropped".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(output.getPath()).toPath(), cropped);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{output}, received[0]);
        // The last URL loaded is a script that sets #avatar to the standard Base64 of the cropped
        // file's bytes.
        assertEquals("javascript:(function(){$('#avatar').val( '" + Base64.getEncoder().encodeToString(cropped) + "');}())",
                shadowOf(web).getLastLoadedUrl());
    }

    /** A cancelled chooser or picker hands the page null. */
    @Test
    public void cancelledChooserHandsThePageNull() {
        open(H5url.index);
        WebView web = activity.findViewById(R.id.webview);
        // Both cells start as a non-null marker, so the final check proves each callback was
        // called with null rather than never called.
        final Object[] received = {"none", "none"};
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> received[0] = value, null);
        // Cancelling the chooser dialog and idling the looper lets its cancel handling run before
        // the second chooser opens.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> received[1] = value, null);
        choose(0);
        // A cancelled album pick is the second way to end the chooser, and it too must hand the
        // page null.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertArrayEquals(new Object[]{null, null}, received);
    }
}
