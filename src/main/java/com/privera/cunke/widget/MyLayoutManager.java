package com.privera.cunke.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A LinearLayoutManager that moves one page at a time and reports page changes: onInitComplete
 * after the first layout with items and again after the adapter's whole data set has changed (not
 * when items are only appended), then onPageRelease and onPageSelected whenever a scroll
 * settles on another page or scrollToPosition jumps to one, and again for the page shown after
 * items are removed, since it now holds another item.
 */
public class MyLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    private RecyclerView mRecyclerView;
    /**
     * The page last reported; NO_POSITION until onInitComplete.
     */
    private int mCurrentPosition = RecyclerView.NO_POSITION;
    private boolean mJumped;
    private boolean mRemoved;

    public MyLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        mSnapHelper.attachToRecyclerView(view);
    }

    @Override
    public void scrollToPosition(int position) {
        mJumped = true;
        super.scrollToPosition(position);
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        mCurrentPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsRemoved(recyclerView, positionStart, itemCount);
        mRemoved = true;
    }

    /**
     * The listener is called after the layout pass, so it may change the adapter.
     */
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (getChildCount() > 0 && (mCurrentPosition == RecyclerView.NO_POSITION || mJumped || mRemoved)) {
            final boolean removed = mRemoved;
            mJumped = false;
            mRemoved = false;
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (mCurrentPosition == RecyclerView.NO_POSITION) {
                        View view = mSnapHelper.findSnapView(MyLayoutManager.this);
                        if (view != null) {
                            mCurrentPosition = getPosition(view);
                            mOnViewPagerListener.onInitComplete();
                        }
                    } else {
                        selectPage(removed);
                    }
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && mCurrentPosition != RecyclerView.NO_POSITION) {
            selectPage(false);
        }
    }

    /**
     * Reports the page shown when it differs from the last one reported, or always when again.
     */
    private void selectPage(boolean again) {
        View view = mSnapHelper.findSnapView(this);
        if (view == null) {
            return;
        }
        int position = getPosition(view);
        if (position != mCurrentPosition || again) {
            int old = mCurrentPosition;
            mCurrentPosition = position;
            mOnViewPagerListener.onPageRelease(position > old, old);
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }
}
