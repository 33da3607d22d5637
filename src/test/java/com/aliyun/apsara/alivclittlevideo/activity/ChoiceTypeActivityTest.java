/*
 * Robolectric tests for the type picker. start launches it with two categories under a chosen
 * extra key, and tapSecondRow checks that both rows are shown, taps the second and reads back the
 * finish state, the result code and the returned category. The extra key decides the title, the
 * result code and the result key, and the two tests compare these.
 */
package com.aliyun.apsara.alivclittlevideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.aliyun.apsara.alivclittlevideo.R;
import com.aliyun.svideo.editor.bean.VideoCategory;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ChoiceTypeActivityTest {

    private static ChoiceTypeActivity start(String extra) {
        // The key is the only input that differs between the tests; both pass ids 7 and 8.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceTypeActivity.class)
                .putParcelableArrayListExtra(extra, new ArrayList<>(Arrays.asList(
                        new VideoCategory("7", "美食"), new VideoCategory("8", "风景"))));
        // setup runs create, start and resume, so the list is laid out before it is read.
        return Robolectric.buildActivity(ChoiceTypeActivity.class, intent).setup().get();
    }

    private static String tapSecondRow(ChoiceTypeActivity activity, String extra, int code) {
        RecyclerView list = activity.findViewById(R.id.rv_type);
        assertEquals(2, list.getChildCount());
        assertEquals("风景", ((TextView) list.getChildAt(1).findViewById(R.id.tv_type)).getText().toString());
        list.getChildAt(1).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(code, shadow.getResultCode());
        VideoCategory picked = shadow.getResultIntent().getParcelableExtra(extra);
        // Joins id and name so one assert checks both, e.g. "8" + "风景" gives "8风景".
        return picked.id + picked.category_name;
    }

    /** Categories are listed and a tap returns 230 with "category". */
    @Test
    public void pickCategory() {
        ChoiceTypeActivity activity = start("categories");
        assertEquals("选择视频分类", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("8风景", tapSecondRow(activity, "category", 230));
    }

    /** Rules: without categories the scenic-spot types are listed and a tap returns 240 with "scenicSpotType"; back cancels. */
    @Test
    public void scenicSpotTypesAndBack() {
        ChoiceTypeActivity activity = start("scenicSpotType");
        assertEquals("选择景区分类", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("8风景", tapSecondRow(activity, "scenicSpotType", 240));

        // A fresh activity is needed, since the first has already finished.
        activity = start("categories");
        // With no row tapped, the back view must finish with RESULT_CANCELED.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
