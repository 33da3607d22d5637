/*
 * A RelativeLayout that feeds every touch to a GestureDetector. A confirmed single tap goes
 * through performClick to the pause callback. A double tap passes its point to the ZanListener,
 * and zan draws a heart there that grows, rises and fades, then removes it. Both setOnPause and
 * setOnZan must be called before touches arrive, because the handlers call them without checks.
 */
package com.privera.cunke.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privera.cunke.R;
import com.privera.cunke.utils.Callback;

/**
 * Touch layer over the video: a single tap (or performClick) runs the pause callback, a double
 * tap reports its point to the ZanListener; zan(x, y) floats a heart up from that point.
 */
public class Love extends RelativeLayout {
    private Callback onPause;
    private ZanListener zanListener;
    private GestureDetector gestureDetector;

    public interface ZanListener {
        void onZan(int x, int y);
    }

    public Love(Context context) {
        this(context, null);
    }

    public Love(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true lets onTouchEvent claim ACTION_DOWN; otherwise the view would get
                // no later events of the gesture and no tap could be recognized.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only once the double-tap timeout passes, so a double
                // tap never also pauses.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zanListener.onZan((int) e.getX(), (int) e.getY());
                return true;
            }
        });
    }

    public void setOnPause(Callback onPause) {
        this.onPause = onPause;
    }

    public void setOnZan(ZanListener zanListener) {
        this.zanListener = zanListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        onPause.callback();
        return true;
    }

    public void zan(int x, int y) {
        final ImageView heart = new ImageView(getContext());
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_zan_atc);
        heart.setImageDrawable(drawable);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The heart is centred on the tap point; for example, a 100×80 drawable at (300, 500) gets
        // margins 250 and 460.
        params.leftMargin = x - drawable.getIntrinsicWidth() / 2;
        params.topMargin = y - drawable.getIntrinsicHeight() / 2;
        addView(heart, params);
        // Over 800 ms the heart doubles in size, moves up by its own height and fades to
        // transparent.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(heart,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 2f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 2f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -drawable.getIntrinsicHeight()),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f));
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each heart is removed when its animation ends, so repeated taps leave no views
                // behind.
                removeView(heart);
            }
        });
        animator.start();
    }
}
