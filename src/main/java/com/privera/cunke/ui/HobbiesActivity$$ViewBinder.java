/*
 * Binds HobbiesActivity's title and web view into its fields and forwards debounced back taps to
 * back(). unbind clears only those two fields.
 */
package com.privera.cunke.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privera.cunke.R;

import wendu.dsbridge.DWebView;

public class HobbiesActivity$$ViewBinder<T extends com.privera.cunke.ui.HobbiesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.<TextView>castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.<DWebView>castView(view, R.id.webview, "field 'mWebView'");
    // The back view is stored nowhere and is fetched just to hang the click handler on it. Its
    // lookup still stops binding if the id is missing.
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
    target.mWebView = null;
  }
}
