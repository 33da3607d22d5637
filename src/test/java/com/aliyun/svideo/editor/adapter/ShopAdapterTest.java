/*
 * Tests the shop list adapter inside a Robolectric activity. show() parses two goods from JSON and
 * binds them into a RecyclerView whose callback appends each reported id to ids. It then idles the
 * main looper so the rows are laid out before any test reads them. background() and tap() find row
 * views by position, so both tests must call show() first.
 */
package com.aliyun.svideo.editor.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aliyun.svideo.editor.R;
import com.aliyun.svideo.editor.bean.ShopList;
import com.aliyun.svideo.editor.util.ShopItemBack;
import com.bumptech.glide.request.Request;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopAdapterTest {

    /**
     * Holds every id the adapter passes to the callback, in order, including the empty string that
     * a deselect reports; the tests compare against this whole sequence.
     */
    private final List<String> ids = new ArrayList<>();
    private RecyclerView list;

    private void show() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The second item has no goods_img, so only the first row is checked for an image request.
        ShopList.ListBean[] goods = new Gson().fromJson("[{\"id\":\"9001\",\"goods_img\":\"upload/goods/9001.jpg\",\"goods_name\":\"梯田红米\","
                + "\"base_price\":\"49.00\",\"price\":\"39.00\"},{\"id\":\"9002\",\"goods_name\":\"柿饼礼盒\",\"base_price\":\"88.00\",\"price\":\"68.00\"}]",
                ShopList.ListBean[].class);
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ShopAdapter(activity, Arrays.asList(goods), new ShopItemBack() {
            @Override
            public void getId(String id) {
                ids.add(id);
            }
        }));
        activity.setContentView(list);
        // Idling the paused main looper runs the layout pass, so child rows exist before
        // getChildAt is called.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int background(int row) {
        // Returns the drawable resource id that the ll_item background was created from, which is
        // how the tests tell the selected background from the unselected one.
        return shadowOf(list.getChildAt(row).findViewById(R.id.ll_item).getBackground()).getCreatedFromResId();
    }

    private void tap(int row) {
        list.getChildAt(row).performClick();
        // Idles again so any work the click posts runs before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A row shows image, title, price and the struck-through old price; a tap selects it and reports its id. */
    @Test
    public void rowsBindAndTapSelects() {
        show();
        View row = list.getChildAt(0);
        assertTrue(row.findViewById(R.id.img_shop).getTag() instanceof Request);
        assertEquals("梯田红米", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // tv_price shows base_price (49.00) and tv_price_not shows price (39.00), as the two JSON
        // values show.
        assertEquals("49.00", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        TextView old = row.findViewById(R.id.tv_price_not);
        assertEquals("39.00", old.getText().toString());
        // A non-zero masked result means the strike-through paint flag is set.
        assertNotEquals(0, old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        tap(1);
        assertEquals("[9002]", ids.toString());
    }

    /** Rule: a tap moves the selection; a tap on the selected row clears it and reports "". */
    @Test
    public void selectionToggles() {
        show();
        // tap(0) reports 9001, then tap(1) moves the selection and reports 9002, so row 0 goes
        // back to the unselected background.
        tap(0);
        tap(1);
        assertEquals(R.drawable.shop_bg_select_not, background(0));
        assertEquals(R.drawable.shop_bg_select_yes, background(1));
        // Tapping the row that is already selected deselects it and reports "" as the third id.
        tap(1);
        assertEquals(Arrays.asList("9001", "9002", ""), ids);
        assertEquals(R.drawable.shop_bg_select_not, background(1));
        // Another tap on the row, now unselected, selects it again and reports 9002 as the fourth
        // id.
        tap(1);
        assertEquals("9002", ids.get(3));
    }
}
