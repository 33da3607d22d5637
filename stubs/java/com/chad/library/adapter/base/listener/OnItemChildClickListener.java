// Stand-in for BRVAH 2.x's listener.OnItemChildClickListener (not served by any registry): a touch listener
// that turns a tap on a child registered with BaseViewHolder.addOnClickListener into onItemChildClick.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {
    private float downX;
    private float downY;
    private boolean tapping;

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    /**
     * A tap is a down and up that stays within the touch slop and is not cancelled. This stub
     * judges it by hand, unlike BRVAH's SimpleClickListener, which uses a GestureDetector. There
     * is no time limit, so a long press that stays still also counts as a tap.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            tapping = true;
            return false;
        }
        int slop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
        if (action == MotionEvent.ACTION_CANCEL || Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
            tapping = false;
        }
        if (action == MotionEvent.ACTION_UP && tapping) {
            tapping = false;
            tap(recyclerView, (int) event.getX(), (int) event.getY());
        }
        return false;
    }

    private void tap(RecyclerView recyclerView, int x, int y) {
        View row = recyclerView.findChildViewUnder(x, y);
        if (row == null) {
            return;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        int position = holder.getAdapterPosition();
        if (!(holder instanceof BaseViewHolder) || position == RecyclerView.NO_POSITION) {
            return;
        }
        for (int id : ((BaseViewHolder) holder).getChildClickViewIds()) {
            View child = row.findViewById(id);
            Rect bounds = new Rect(0, 0, child.getWidth(), child.getHeight());
            recyclerView.offsetDescendantRectToMyCoords(child, bounds);
            if (child.isShown() && bounds.contains(x, y)) {
                onItemChildClick((BaseQuickAdapter) recyclerView.getAdapter(), child, position);
                return;
            }
        }
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // never called: onInterceptTouchEvent never takes the gesture
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // a tap is told apart from a move by position alone
    }
}
