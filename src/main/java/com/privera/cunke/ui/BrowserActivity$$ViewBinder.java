/*
 * Binds the activity's mWebView field to the view with id webview, failing if that view is missing
 * from the layout, and sets the field back to null on unbind.
 */
package com.privera.cunke.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.privera.cunke.R;

import wendu.dsbridge.DWebView;

public class BrowserActivity$$ViewBinder<T extends BrowserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
