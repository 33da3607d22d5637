/*
 * Binds LiveRoomPlayActivity's eight view fields: the user photo, name and count views, their row,
 * the focus and subscriber buttons, the close icon and the main frame. Taps on the two buttons and
 * the close icon all go to the single onViewClicked, which tells them apart by the view passed in.
 * unbind nulls all eight fields but leaves the listeners set on the views.
 */
package com.privera.cunke.ui;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privera.cunke.R;
import com.privera.cunke.widget.RoundImageView;

public class LiveRoomPlayActivity$$ViewBinder<T extends com.privera.cunke.ui.LiveRoomPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: findRequiredView throws, naming the field, if the layout
    // lacks that id. So each id must exist in the layout the activity inflates before it binds.
    view = finder.findRequiredView(source, R.id.user_photo, "field 'userPhoto'");
    target.userPhoto = finder.<RoundImageView>castView(view, R.id.user_photo, "field 'userPhoto'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.<TextView>castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_count, "field 'userCount'");
    target.userCount = finder.<TextView>castView(view, R.id.user_count, "field 'userCount'");
    view = finder.findRequiredView(source, R.id.rl_user, "field 'rlUser'");
    target.rlUser = finder.<RelativeLayout>castView(view, R.id.rl_user, "field 'rlUser'");
    view = finder.findRequiredView(source, R.id.focus, "field 'focus' and method 'onViewClicked'");
    target.focus = finder.<Button>castView(view, R.id.focus, "field 'focus'");
    // Each listener passes p0, the view actually tapped, so onViewClicked can switch on its id.
    // The debouncing base ignores taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.subscriber, "field 'subscriber' and method 'onViewClicked'");
    target.subscriber = finder.<Button>castView(view, R.id.subscriber, "field 'subscriber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.<ImageView>castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // main is the frame that the subscriber popup is shown against.
    view = finder.findRequiredView(source, R.id.main, "field 'main'");
    target.main = finder.<FrameLayout>castView(view, R.id.main, "field 'main'");
  }

  @Override
  public void unbind(T target) {
    target.userPhoto = null;
    target.userName = null;
    target.userCount = null;
    target.rlUser = null;
    target.focus = null;
    target.subscriber = null;
    target.ivClose = null;
    target.main = null;
  }
}
