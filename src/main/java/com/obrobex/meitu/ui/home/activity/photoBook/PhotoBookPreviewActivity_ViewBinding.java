/*
 * Connects PhotoBookPreviewActivity to its layout: the constructor fills the activity's view
 * fields and hooks the create button, and unbind undoes both. After unbind the view fields are
 * null, so the activity must not touch them.
 */
package com.obrobex.meitu.ui.home.activity.photoBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.AutoToolbar;
import com.tencent.smtt.sdk.WebView;

/**
 * Binds the three views and routes create clicks to onViewClicked(), which takes no View argument.
 */
public class PhotoBookPreviewActivity_ViewBinding implements Unbinder {
  private PhotoBookPreviewActivity target;

  /**
   * Kept only so unbind can detach the listener, since create has no field on the activity.
   */
  private View viewCreate;

  @UiThread
  public PhotoBookPreviewActivity_ViewBinding(PhotoBookPreviewActivity target) {
    // Uses the decor view as the root, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoBookPreviewActivity_ViewBinding(final PhotoBookPreviewActivity target, View source) {
    this.target = target;

    View view;
    // A missing view throws, and the quoted description names the field in the error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.create, "method 'onViewClicked'");
    viewCreate = view;
    // Repeated taps within one frame are dropped, so a double tap opens only one input dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Throws on a second call. It clears the create listener so the button no longer holds the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhotoBookPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail the check above.
    this.target = null;

    target.mWebView = null;
    target.mToolbar = null;
    target.mProgressBar = null;

    viewCreate.setOnClickListener(null);
    viewCreate = null;
  }
}
