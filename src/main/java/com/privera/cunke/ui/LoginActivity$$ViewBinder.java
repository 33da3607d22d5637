/*
 * Binds LoginActivity's only view field, the web view, failing with the quoted description if
 * R.id.webview is absent, and clears it in unbind.
 */
package com.privera.cunke.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.privera.cunke.R;

import wendu.dsbridge.DWebView;

public class LoginActivity$$ViewBinder<T extends com.privera.cunke.ui.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.<DWebView>castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
  }
}
