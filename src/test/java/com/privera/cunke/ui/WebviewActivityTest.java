/*
 * Checks how WebviewActivity answers its page's file chooser. The chooser opens a sheet with 拍照
 * and 相册 rows. A row leads to the camera or gallery intent, or first to a permission request. The
 * chosen Uri array, or null on cancel, is passed to the page's callback. A test calls openChooser,
 * then choose, then answer when a permission was missing. openChooser keeps the activity in a
 * field the later helpers and assertions read, and every callback value is collected in received.
 * Permissions are granted and denied on the application shadow before the activity starts, so its
 * own checks see them.
 */
package com.privera.cunke.ui;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.webkit.WebView;
import android.widget.ListView;

import com.privera.cunke.R;
import com.privera.cunke.api.H5url;
import com.privera.cunke.image.MyWebChromeClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** WebviewActivity's page, its file chooser through ImageUtils.ImageDialog and the permission checks. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {

    /**
     * received::add serves as the page's ValueCallback, so each answer the page gets is appended
     * here and the list size counts the answers.
     */
    private final List<Uri[]> received = new ArrayList<>();
    /**
     * Set by openChooser; a later openChooser in the same test replaces it with a new activity.
     */
    private WebviewActivity activity;

    /** FileProvider keeps the roots of the first test in a static cache; each test has new directories. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // Reflection reaches the private static cache so that clearing it makes the next
        // getUriForFile build its roots from this test's directories.
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** Starts the activity on a URL with the given permissions granted and lets its page ask for a file. */
    private Dialog openChooser(String granted, String denied) {
        // Setting both a granted and a denied permission lets one test swap which permission is
        // missing on each new openChooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(denied);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class).putExtra("url", H5url.shenqingshangjia);
        activity = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview_page);
        // The activity loads its url extra unchanged.
        assertEquals(H5url.shenqingshangjia, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getWebChromeClient() instanceof MyWebChromeClient);
        // True means the client took the request and will answer through received::add later; the
        // sheet it opens is then the latest dialog.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, received::add, null));
        return ShadowDialog.getLatestDialog();
    }

    private static void choose(Dialog sheet, String row) {
        ListView rows = (ListView) sheet.findViewById(R.id.select_list);
        // Row 0 must be 拍照 and row 1 相册, the order the name-to-position choice below relies on.
        assertEquals("拍照", rows.getAdapter().getItem(0));
        assertEquals("相册", rows.getAdapter().getItem(1));
        shadowOf(rows).performItemClick(row.equals("拍照") ? 0 : 1);
        // Choosing a row closes the sheet before any intent is started or any permission is asked
        // for.
        assertFalse(sheet.isShowing());
    }

    /** The system's answer to the pending permission request. */
    private void answer(String permission, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request must name exactly this one permission, so a call asking for several would
        // fail here.
        assertArrayEquals(new String[]{permission}, request.requestedPermissions);
        // Anything started before the answer is dropped, so getNextStartedActivity afterwards sees
        // only what the answer itself starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The activity's callback is called directly with the request's own code, as the system
        // would deliver the user's choice.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void pickedImageReachesThePage() {
        // Storage granted and camera denied: 相册 needs only storage, so the gallery opens without
        // any request.
        choose(openChooser(WRITE_EXTERNAL_STORAGE, CAMERA), "相册");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // ACTION_PICK over EXTERNAL_CONTENT_URI asks for an image from shared storage.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The result carries the picked Uri as its data, and the page gets it wrapped in a
        // one-element array.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(1, received.size());
        assertArrayEquals(new Uri[]{picked}, received.get(0));
    }

    @Test
    public void cancelHandsThePageNull() {
        // Camera granted and storage denied, but neither matters here because cancel starts
        // nothing.
        Dialog sheet = openChooser(CAMERA, WRITE_EXTERNAL_STORAGE);
        sheet.findViewById(R.id.select_cancel).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(1, received.size());
        // Cancel still answers the page exactly once, with null rather than an empty array.
        assertNull(received.get(0));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void grantedPermissionOpensTheAppDeniedOneThePrompt() {
        // camera already granted: the capture writes to the activity's file, which then reaches the page
        choose(openChooser(CAMERA, WRITE_EXTERNAL_STORAGE), "拍照");
        // No request was made, because the permission was already held.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content Uri under the app's FileProvider authority, through which the
        // camera app can write into the activity's file.
        assertTrue(output.toString().startsWith("content://com.privera.cunke.fileprovider/"));
        // The camera's result has no data, so the page is handed the output Uri that was put in
        // the capture intent.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{output}, received.get(0));

        // storage not granted: asked for, granted by the user, then the gallery opens
        choose(openChooser(CAMERA, WRITE_EXTERNAL_STORAGE), "相册");
        // A granted answer carries on to the gallery as if the permission had been held from the
        // start.
        answer(WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivity().getAction());

        // camera refused: the settings prompt, whose 取消 toasts the not-granted text and opens nothing
        choose(openChooser(WRITE_EXTERNAL_STORAGE, CAMERA), "拍照");
        answer(CAMERA, PackageManager.PERMISSION_DENIED);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // A denied answer shows an AlertDialog whose message is the open_camera_permission_tip
        // string.
        assertEquals(activity.getString(R.string.open_camera_permission_tip), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The looper runs so that whatever the button posted has happened before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.not_get_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // camera refused, 去设置: the settings page opens, the permission is still refused, so no capture
        ShadowToast.reset();
        choose(openChooser(WRITE_EXTERNAL_STORAGE, CAMERA), "拍照");
        answer(CAMERA, PackageManager.PERMISSION_DENIED);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Nothing follows the settings intent: the camera is still denied, so no capture starts
        // and the not-granted toast shows.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.not_get_permission), ShadowToast.getTextOfLatestToast());
    }
}
