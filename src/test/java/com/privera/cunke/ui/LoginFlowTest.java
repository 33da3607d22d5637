package com.privera.cunke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.privera.cunke.R;
import com.privera.cunke.TestSupport;
import com.privera.cunke.api.H5url;
import com.privera.cunke.utils.UserManger;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.AppServer;
import wendu.dsbridge.DWebView;

/** Log in, complete the profile, pick hobbies. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * ButterKnife's click listeners share one static switch that a tap turns off until a posted runnable turns it
     * on again; Robolectric drops the main looper's queue between tests, so an earlier test may have left it off.
     */
    @Before
    public void enableClicks() throws Exception {
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** A tap, then the main looper runs as it would before the next tap. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        UserManger.getInstance().user = null;
    }

    private static <T extends Activity> T start(Class<T> type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (url != null) {
            intent.putExtra("url", url);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static DWebView web(Activity activity) {
        return (DWebView) activity.findViewById(R.id.webview);
    }

    /** The page's login keeps the user in prefs and the one UserManger, and the screen closes. */
    @Test
    public void loginKeepsTheUserAndCloses() {
        LoginActivity login = start(LoginActivity.class, null);
        web(login).callHandlerFromPage("login", "{\"user_id\":\"1\",\"mid\":\"mid-7f3a21\"}");
        SharedPreferences prefs = login.getSharedPreferences("location", 0);
        assertEquals("1", prefs.getString("id", null));
        assertEquals("mid-7f3a21", prefs.getString("mid", null));
        assertEquals("1", UserManger.getInstance().user.id);
        assertEquals("mid-7f3a21", UserManger.getInstance().user.mid);
        assertTrue(login.isFinishing());
    }

    /** Reg opens the profile screen and closes, push opens the browser, an "index" navigation closes. */
    @Test
    public void regPushAndIndexNavigation() {
        LoginActivity login = start(LoginActivity.class, null);
        web(login).callHandlerFromPage("push", "{\"url\":\"" + H5url.shop + "9\"}");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(H5url.shop + "9", next.getStringExtra("url"));
        assertFalse(login.isFinishing());
        assertFalse(shadowOf(web(login)).getWebViewClient().shouldOverrideUrlLoading(web(login), H5url.login + "?x=1"));
        assertFalse(login.isFinishing());
        // a link to another origin opens outside, away from the bridge
        assertTrue(shadowOf(web(login)).getWebViewClient().shouldOverrideUrlLoading(web(login), "https://other.example/page"));
        Intent outside = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://other.example/page"), outside.getData());
        assertFalse(login.isFinishing());
        assertTrue(shadowOf(web(login)).getWebViewClient().shouldOverrideUrlLoading(web(login), H5url.index));
        assertTrue(login.isFinishing());

        login = start(LoginActivity.class, null);
        web(login).callHandlerFromPage("reg", "{}");
        assertEquals(CompleteUserinfoActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    /** Only a URL of the login page's origin is loaded: same origin, another host, relative URL, no extra. */
    @Test
    public void loadsOnlyUrlsOfTheLoginOrigin() {
        String same = "HTTP://Service.Example/h5/#/pagesA/pages/wode/register";
        assertEquals(same, shadowOf(web(start(LoginActivity.class, same))).getLastLoadedUrl());
        for (String url : new String[]{"http://other.example/h5/#/pagesA/pages/wode/login",
                "https://service.example/h5/#/pagesA/pages/wode/login", "pagesA/pages/wode/register", null}) {
            assertEquals(url, H5url.login, shadowOf(web(start(LoginActivity.class, url))).getLastLoadedUrl());
        }
    }

    /** 完善资料 with 跳过 to the hobbies screen; back closes. */
    @Test
    public void completeProfileSkipsToHobbies() {
        CompleteUserinfoActivity profile = start(CompleteUserinfoActivity.class, null);
        assertEquals("完善资料", ((TextView) profile.findViewById(R.id.title)).getText().toString());
        TextView skip = (TextView) profile.findViewById(R.id.right_text);
        assertEquals("跳过", skip.getText().toString());
        click(skip);
        assertEquals(HobbiesActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing());

        profile = start(CompleteUserinfoActivity.class, null);
        click(profile.findViewById(R.id.back));
        assertTrue(profile.isFinishing());
        assertEquals(null, shadowOf(profile).getNextStartedActivity());
    }

    /** 选择兴趣 shows its page; back closes. */
    @Test
    public void hobbiesShowsItsPageAndBackCloses() {
        HobbiesActivity hobbies = start(HobbiesActivity.class, null);
        assertEquals("选择兴趣", ((TextView) hobbies.findViewById(R.id.title)).getText().toString());
        assertEquals("https://h5.example/hobbies", shadowOf(web(hobbies)).getLastLoadedUrl());
        click(hobbies.findViewById(R.id.back));
        assertTrue(hobbies.isFinishing());
    }

    /** One logged-in user: a login in LoginActivity is the user whose own video BrowserActivity's share sheet deletes. */
    @Test
    public void loginIsTheUserTheBrowserDeletesAs() throws Exception {
        AppServer server = TestSupport.startServer();
        try {
            web(start(LoginActivity.class, null)).callHandlerFromPage("login", "{\"user_id\":\"1\",\"mid\":\"mid-7f3a21\"}");
            BrowserActivity browser = start(BrowserActivity.class, null);
            web(browser).callHandlerFromPage("share", "{\"id\":\"104\",\"video_id\":\"f90d4a6e3b\",\"video_play_url\":\"upload/video/104.mp4\","
                    + "\"member_id\":\"1\",\"is_show\":0,\"token\":{\"AccessKeyId\":\"a\",\"AccessKeySecret\":\"s\",\"SecurityToken\":\"t\"}}");
            View delete = ShadowDialog.getLatestDialog().findViewById(R.id.delete);
            assertEquals(View.VISIBLE, delete.getVisibility());
            delete.performClick();
            TestSupport.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.stop();
            System.clearProperty("cunke.base_url");
        }
    }
}
