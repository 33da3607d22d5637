/*
 * Drives two activities under Robolectric: the draft list and the live room player. Each test
 * builds its activity with setup(), taps views with performClick, and runs the main looper before
 * checking isFinishing, because the finish is only seen after queued work has run. The live room
 * test first passes room, streamer, photo, nickname and anchor extras in its Intent and checks the
 * window's fullscreen flag. It then finds the goods card as the application's latest PopupWindow
 * and reads the card's placement from its root view's WindowManager layout params.
 */
package com.privera.cunke.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privera.cunke.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DraftAndLiveRoomTest {

    /** The draft box shows its title and its (empty) list; back closes it. */
    @Test
    public void draftBoxShowsTitleAndEmptyList() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // layout and the list's adapter exist before anything is asserted.
        DraftListActivity activity = Robolectric.buildActivity(DraftListActivity.class).setup().get();
        assertEquals("草稿箱", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(0, list.getAdapter().getItemCount());
        // A child count of zero, not only an item count of zero, shows that the list laid out no
        // rows at all.
        assertEquals(0, list.getChildCount());
        activity.findViewById(R.id.back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Full screen; 商品 shows the goods card at the bottom left; a card button dismisses it; close finishes. */
    @Test
    public void liveRoomShowsGoodsCardAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomPlayActivity.class)
                .putExtra("roomId", "r1").putExtra("streamerId", "s1").putExtra("profile_photo", "p.png")
                .putExtra("nickname", "山间小鹿").putExtra("anchor_member_id", "1");
        LiveRoomPlayActivity activity = Robolectric.buildActivity(LiveRoomPlayActivity.class, intent).setup().get();
        int flags = activity.getWindow().getAttributes().flags;
        // Masking with FLAG_FULLSCREEN is nonzero only when that bit is set, whatever other flags
        // the window carries.
        assertNotEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        activity.findViewById(R.id.subscriber).performClick();
        // ButterKnife ignores clicks until its posted re-enable has run
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(card.isShowing());
        // A shown popup's content hangs under a root view whose layout params are the
        // WindowManager params it was added with, so gravity and offsets are read there.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) card.getContentView().getRootView().getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, at.gravity);
        // With BOTTOM | LEFT gravity, x 20 and y 150 are offsets measured from the window's
        // bottom-left corner.
        assertEquals(20, at.x);
        assertEquals(150, at.y);
        card.getContentView().findViewById(R.id.btn_go).performClick();
        // The card button dismisses the popup inside the click itself, since no looper run comes
        // between the click and this check.
        assertFalse(card.isShowing());

        activity.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
