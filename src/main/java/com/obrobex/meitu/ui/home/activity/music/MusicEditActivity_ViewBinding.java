/*
 * Finds MusicEditActivity's web view, toolbar and progress bar in its decor view. It also wires
 * the create button to onViewClicked() through a debouncing listener that drops rapid repeat
 * clicks. The create view is kept in viewCreate so that unbind can remove its listener. unbind
 * clears every bound field and throws if it is called a second time.
 */
package com.obrobex.meitu.ui.home.activity.music;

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

public class MusicEditActivity_ViewBinding implements Unbinder {
  private MusicEditActivity target;

  private View viewCreate;

  @UiThread
  public MusicEditActivity_ViewBinding(MusicEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MusicEditActivity_ViewBinding(final MusicEditActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // The create button has no field on the target. Its handler takes no view argument, since only
    // this button calls it.
    view = Utils.findRequiredView(source, R.id.create, "method 'onViewClicked'");
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolbar = null;
    target.mProgressBar = null;

    // Removing the listener stops the button from holding the anonymous listener, which references
    // the activity.
    viewCreate.setOnClickListener(null);
    viewCreate = null;
  }
}
