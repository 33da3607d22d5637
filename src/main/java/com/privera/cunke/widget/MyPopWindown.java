/*
 * Wraps a PopupWindow configured through PopupWindowBuilder: the builder writes fields, and
 * create() builds the PopupWindow from them once. The show and dismiss methods need create() to
 * have run first, since mPopupWindow is null until then. When dimming is enabled, each show sets
 * the Activity window's alpha to mBgDarkAlpha, and the dismiss listener sets it back to 1.
 */
package com.privera.cunke.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built by {@link PopupWindowBuilder}. With the background dark enabled and an
 * Activity as context, showing it lowers the Activity window's alpha, and any dismissal restores
 * it.
 */
public class MyPopWindown {
    private Context mContext;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * PopupWindow treats -1 as its default animation.
     */
    private int mAnimationStyle = -1;
    private boolean mBackgroundDark;
    /**
     * This is 0 unless setBgDarkAlpha is called, so enabling dimming alone would make the Activity
     * window fully transparent while the popup shows.
     */
    private float mBgDarkAlpha;
    private boolean mOutsideTouchableDissmiss = true;
    private PopupWindow mPopupWindow;

    private MyPopWindown(Context context) {
        mContext = context;
    }

    private void build() {
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        mPopupWindow.setAnimationStyle(mAnimationStyle);
        // One flag drives both settings. When it is true, the popup takes focus and a touch
        // outside it dismisses it.
        mPopupWindow.setFocusable(mOutsideTouchableDissmiss);
        mPopupWindow.setOutsideTouchable(mOutsideTouchableDissmiss);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This restores the alpha for every way of closing the popup: an outside touch,
                // the back key or dissmiss().
                setWindowAlpha(1f);
            }
        });
    }

    private void setWindowAlpha(float alpha) {
        // With a non-Activity context or dimming off, the window is left unchanged.
        if (mBackgroundDark && mContext instanceof Activity) {
            Window window = ((Activity) mContext).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    public MyPopWindown showAsDropDown(View anchor, int xOff, int yOff) {
        setWindowAlpha(mBgDarkAlpha);
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public MyPopWindown showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(mBgDarkAlpha);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    /**
     * The height given to size(), else the content's own measured height.
     */
    public int getHeight() {
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so only an explicit pixel height
        // is returned directly.
        if (mHeight > 0) {
            return mHeight;
        }
        // Measuring with UNSPECIFIED lets the content take its full desired height, which can be
        // read before the popup is ever shown.
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return mContentView.getMeasuredHeight();
    }

    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private MyPopWindown mPopWindown;

        public PopupWindowBuilder(Context context) {
            mPopWindown = new MyPopWindown(context);
        }

        public PopupWindowBuilder setView(View view) {
            mPopWindown.mContentView = view;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mPopWindown.mWidth = width;
            mPopWindown.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mPopWindown.mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            mPopWindown.mBackgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mPopWindown.mBgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dissmiss) {
            mPopWindown.mOutsideTouchableDissmiss = dissmiss;
            return this;
        }

        public MyPopWindown create() {
            // The view, size, animation and outside-touch settings are read only here. The dark
            // settings are read at each show, so changing them after create still takes effect.
            mPopWindown.build();
            return mPopWindown;
        }
    }
}
