/*
 * Wires MakeEditActivity's view fields and click handling to its layout. The constructors look up
 * each required view by id and assign the five fields. They also send clicks on the create, share,
 * buy and finish views to onViewClicked through debouncing listeners. unbind undoes all of this
 * and may run only once.
 */
package com.obrobex.meitu.ui.home.activity.make;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.AutoToolbar;
import com.tencent.smtt.sdk.WebView;
import com.zhy.autolayout.AutoLinearLayout;

public class MakeEditActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind call sees null and throws.
   */
  private MakeEditActivity target;

  private View createView;

  private View shareView;

  private View buyView;

  private View finishView;

  @UiThread
  public MakeEditActivity_ViewBinding(MakeEditActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeEditActivity_ViewBinding(final MakeEditActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // The create view is both a field and a click target. It is found once, cast to ImageView for
    // the field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.create, "field 'mCreate' and method 'onViewClicked'");
    target.mCreate = Utils.castView(view, R.id.create, "field 'mCreate'", ImageView.class);
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", AutoLinearLayout.class);
    // Share, buy and finish have no fields in the activity. Only their views are kept here, so
    // unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "method 'onViewClicked'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MakeEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolbar = null;
    target.mProgressBar = null;
    target.mCreate = null;
    target.mLayoutBottom = null;

    // Removing the listeners stops these views from holding references back to the activity
    // through onViewClicked.
    createView.setOnClickListener(null);
    createView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    finishView.setOnClickListener(null);
    finishView = null;
  }
}
