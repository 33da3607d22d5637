/*
 * Connects CompleteUserinfoActivity's views through ButterKnife. bind finds the title, right-hand
 * text, web view and back button in source. It stores three of them in the activity's fields and
 * sends skip and back taps to its methods. unbind clears those three fields.
 */
package com.privera.cunke.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.privera.cunke.R;

import wendu.dsbridge.DWebView;

public class CompleteUserinfoActivity$$ViewBinder<T extends com.privera.cunke.ui.CompleteUserinfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent, so every id below
    // must exist in the layout.
    view = finder.findRequiredView(source, R.id.title, "field 'titleTv'");
    target.titleTv = finder.<TextView>castView(view, R.id.title, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.right_text, "field 'rightTv' and method 'skip'");
    target.rightTv = finder.<TextView>castView(view, R.id.right_text, "field 'rightTv'");
    // The listener is attached before view is reassigned, so it lands on the right_text view. The
    // debouncing base drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.<DWebView>castView(view, R.id.webview, "field 'mWebView'");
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
    target.rightTv = null;
    target.mWebView = null;
  }
}
