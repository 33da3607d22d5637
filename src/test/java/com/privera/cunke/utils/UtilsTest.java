/*
 * Tests helpers outside any screen. QROrderUtils builds and saves a QR bitmap. DonwloadSaveImg
 * fetches an image from an AppServer and stores it. PopUtils.CommentPop lists comments and reports
 * the commenter to block. LogUtils logs only behind LOG_ON. SignUtils.getSign returns a timestamp
 * and a digest. Results are read back through Robolectric shadows (toasts, broadcasts, dialogs,
 * popups and logs) and from files under the external storage directory. LOG_ON is a static switch
 * shared by all tests, so tearDown turns it off after each one.
 */
package com.privera.cunke.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.svideo.base.utils.SignUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.privera.cunke.R;
import com.privera.cunke.TestSupport;
import com.privera.cunke.bean.VideoComment;
import com.privera.cunke.inter.CommentBack;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;

/** QR code, image saving, comment sheet, log and sign helpers. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Each test gets a new temporary directory that is removed afterwards; the download test puts
     * the server's data file and the files it fetches there.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void tearDown() {
        // LOG_ON is static, so a test that turned it on would otherwise make the first check in
        // logsOnlyWhenOn fail.
        LogUtils.LOG_ON = false;
    }

    /**
     * Reads the bitmap's ARGB pixels row by row, with stride w, into one array, the form
     * RGBLuminanceSource takes. HybridBinarizer turns the luminance into black and white, and
     * QRCodeReader returns the encoded text or throws when it finds no code.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // One int per pixel: a 300x300 bitmap needs 90000.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /** The QR code scans back to its text; savePicture writes a 400x400 JPEG under Pictures/xiugao and tells the scanner. */
    @Test
    public void qrCodeScansAndSaves() throws Exception {
        // The text mixes query characters with non-ASCII characters, so the round trip shows the
        // encoding keeps both.
        String text = "http://service.example/order?id=42&金额=9.9";
        Bitmap qr = QROrderUtils.createQRCodeBitmap(text, 300, 300);
        assertEquals(300, qr.getWidth());
        assertEquals(text, decode(qr));

        Application app = RuntimeEnvironment.getApplication();
        QROrderUtils.savePicture(app, text);
        // After this single save, exactly one file is expected in the folder.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/xiugao").listFiles();
        assertEquals(1, saved.length);
        byte[] bytes = Files.readAllBytes(saved[0].toPath());
        // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the file is a JPEG whatever
        // its name says.
        assertEquals((byte) 0xFF, bytes[0]);
        assertEquals((byte) 0xD8, bytes[1]);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The bitmap above was built at 300x300, yet the saved image is 400x400, so savePicture
        // renders its own bitmap at that size from the text.
        assertEquals(400, jpeg.getWidth());
        assertEquals(400, jpeg.getHeight());
        // The first broadcast sent is the media-scanner request for the saved file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        assertEquals("图片已保存到SD卡下/Pictures/xiugao/", ShadowToast.getTextOfLatestToast());

        // a folder that cannot take the file: nothing is said to be saved
        File folder = saved[0].getParentFile();
        // Replacing the folder with a plain file of the same name makes the next save's write
        // fail; the && chain asserts that each step succeeded.
        assertTrue(saved[0].delete() && folder.delete() && folder.createNewFile());
        ShadowToast.reset();
        QROrderUtils.savePicture(app, text);
        // With the write failing there is no toast, and the broadcast count stays at the one from
        // the first save, so the scanner is not asked again.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(app).getBroadcastIntents().size());
    }

    /** Rule: no code for empty text or a negative size. */
    @Test
    public void qrCodeNullCases() {
        // Each of these yields null instead of a bitmap: empty text, null text, a negative width
        // and a negative height.
        assertNull(QROrderUtils.createQRCodeBitmap("", 300, 300));
        assertNull(QROrderUtils.createQRCodeBitmap(null, 300, 300));
        assertNull(QROrderUtils.createQRCodeBitmap("x", -1, 300));
        assertNull(QROrderUtils.createQRCodeBitmap("x", 300, -1));
    }

    /** Progress dialog, fetch from the server, JPEG saved into DCIM/Camera, toast; a failed fetch toasts 失败. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadSavesImageOrTellsFailure() throws Exception {
        // data.json configures the server; the image and text files written beside it in the same
        // folder are fetched below by name.
        File data = temp.newFile("data.json");
        Files.write(data.toPath(), ("{\"sign_salt\":\"s\",\"members\":[],\"videos\":[],\"goods\":[],\"comments\":{},"
                + "\"poster\":\"qr.png\",\"note\":\"qr.txt\"}").getBytes("UTF-8"));
        Files.write(new File(temp.getRoot(), "qr.txt").toPath(), "no image".getBytes("UTF-8"));
        // A 64x48 PNG with one red pixel; its size is what the saved JPEG must keep.
        BufferedImage png = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        png.setRGB(10, 10, 0xFF0000);
        ImageIO.write(png, "png", new File(temp.getRoot(), "qr.png"));
        AppServer server = AppServer.start(data.getPath(), 0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            DonwloadSaveImg.donwloadImg(app, server.baseUrl() + "qr.png");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The ProgressDialog is already showing when the call returns, before the result is
            // known, so the outcome is awaited below.
            assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
            // await polls until a toast appears; success and failure each end with one toast.
            TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("二维码保存成功！", ShadowToast.getTextOfLatestToast());
            // The progress dialog is dismissed by the time the result is toasted.
            assertFalse(dialog.isShowing());
            File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
            assertEquals(1, saved.length);
            // Under NATIVE graphics mode BitmapFactory decodes the real bytes, so width and height
            // come from the PNG the server sent.
            Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
            assertEquals(64, jpeg.getWidth());
            assertEquals(48, jpeg.getHeight());

            // an answer that is no image
            ShadowToast.reset();
            // qr.txt is answered with bytes that are no image, which ends in the failure toast.
            DonwloadSaveImg.donwloadImg(app, server.baseUrl() + "qr.txt");
            TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("二维码保存失败！", ShadowToast.getTextOfLatestToast());

            // The file count is taken before the third try, to show that a failed fetch adds no
            // file.
            int files = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles().length;
            ShadowToast.reset();
            // unnamed.png was never written to the folder, so this fetch fails too and leaves
            // DCIM/Camera as it was.
            DonwloadSaveImg.donwloadImg(app, server.baseUrl() + "unnamed.png");
            TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("二维码保存失败！", ShadowToast.getTextOfLatestToast());
            assertEquals(files, new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles().length);
        } finally {
            server.stop();
        }
    }

    /** The comment sheet shows its rows, and 拉黑 on a row reports that commenter's id. */
    @Test
    public void commentSheetBlocksCommenter() {
        // A plain Activity is enough to give the popup a window and a decor view to anchor to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The TypeToken carries the list's element type, which erasure would otherwise hide from
        // Gson.
        List<VideoComment.ListBean> data = new Gson().fromJson("[{\"m_id\":\"1\",\"nickname\":\"山间小鹿\",\"content\":\"太美了\"},"
                + "{\"m_id\":\"2\",\"nickname\":\"村口老王\",\"content\":\"这是哪里？\"}]",
                new TypeToken<List<VideoComment.ListBean>>() { }.getType());
        final List<String> blocked = new ArrayList<>();
        // The last argument "1" equals the first row's m_id, and that row is the one that hides
        // its 拉黑.
        PopUtils.CommentPop(activity, activity.getWindow().getDecorView(), data, null, new CommentBack() {
            @Override
            public void lahei(String id) {
                blocked.add(id);
            }

            @Override
            public void loadMore() {
            }
        }, "1");
        // Idling lets posted work run, so the popup is shown and its list is laid out before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        RecyclerView list = sheet.getContentView().findViewById(R.id.rlv_comment);
        // Two children means both rows were laid out.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("村口老王", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        assertEquals("这是哪里？", ((TextView) row.findViewById(R.id.tv_context)).getText().toString());
        // the viewer's own comment offers no 拉黑
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_lahei).getVisibility());

        View block = row.findViewById(R.id.tv_lahei);
        // The bounds start in the button's own coordinates and are then moved into the list's, so
        // their centre is where a finger on the button would touch.
        Rect bounds = new Rect(0, 0, block.getWidth(), block.getHeight());
        list.offsetDescendantRectToMyCoords(block, bounds);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart at the same point make a tap that passes through the list's
        // own touch handling, unlike performClick.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), 0));
        // Only the second row's m_id "2" is reported, once.
        assertEquals("[2]", blocked.toString());
    }

    /** LogUtils writes only when LOG_ON. */
    @Test
    public void logsOnlyWhenOn() {
        LogUtils.DebugLog("hidden");
        // While LOG_ON is false, nothing is logged under the "article" tag.
        assertTrue(ShadowLog.getLogsForTag("article").isEmpty());
        LogUtils.LOG_ON = true;
        LogUtils.DebugLog("shown");
        assertEquals("shown", ShadowLog.getLogsForTag("article").get(0).msg);
    }

    /** GetSign gives the timestamp (yyyyMMddHHmmss, now) and the MD5 of salt plus timestamp. */
    @Test
    public void signIsTimestampAndSaltedMd5() throws Exception {
        // before is cut to a whole second, because the timestamp has only second precision; for
        // example 12:00:05.700 becomes 12:00:05.000, which a stamp made at that moment equals.
        long before = System.currentTimeMillis() / 1000 * 1000;
        String[] sign = SignUtils.getSign();
        long after = System.currentTimeMillis();
        // 14 characters is exactly the length of yyyyMMddHHmmss.
        assertEquals(14, sign[0].length());
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // A non-lenient parse rejects out-of-range fields such as month 13 instead of rolling them
        // over.
        format.setLenient(false);
        long stamp = format.parse(sign[0]).getTime();
        assertTrue(sign[0], stamp >= before && stamp <= after);
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("YOUR_SIGN_SALT" + sign[0]).getBytes("UTF-8"));
        // BigInteger with signum 1 reads the digest as a positive number, and %032x pads to 32 hex
        // digits, so a digest starting with 0x0a keeps its leading zero.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign[1]);
    }
}
