/*
 * Binds DraftListActivity's title and recycler view fields and sends debounced back taps to
 * back(). unbind nulls the two fields but leaves the listener on the back view, which has no
 * field.
 */
package com.privera.cunke.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privera.cunke.R;

public class DraftListActivity$$ViewBinder<T extends com.privera.cunke.ui.DraftListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.<TextView>castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    // The back view is fetched only to hold the click handler, yet a missing R.id.back still stops
    // binding.
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.mRecyclerView = null;
  }
}
