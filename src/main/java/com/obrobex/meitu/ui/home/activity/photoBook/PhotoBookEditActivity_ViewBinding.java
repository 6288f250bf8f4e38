/*
 * Connects PhotoBookEditActivity to its layout. It finds each required view under the given root,
 * casts it into the matching activity field, and gives the create, share, buy and finish views a
 * debouncing listener that calls onViewClicked. It keeps its own references to those four views so
 * unbind can detach their listeners, and unbind nulls every field it filled. It must run after
 * setContentView, since a required lookup fails on a view the layout lacks.
 */
package com.obrobex.meitu.ui.home.activity.photoBook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.AutoToolbar;
import com.tencent.smtt.sdk.WebView;
import com.zhy.autolayout.AutoLinearLayout;

public class PhotoBookEditActivity_ViewBinding implements Unbinder {
  private PhotoBookEditActivity target;

  private View viewCreate;

  private View viewShare;

  private View viewBuy;

  private View viewFinish;

  @UiThread
  public PhotoBookEditActivity_ViewBinding(PhotoBookEditActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoBookEditActivity_ViewBinding(final PhotoBookEditActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // The create view gets both an activity field and the click listener, and the same view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.create, "field 'mCreate' and method 'onViewClicked'");
    target.mCreate = Utils.castView(view, R.id.create, "field 'mCreate'", ImageView.class);
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", TextView.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The finish view gets only a listener and no activity field.
    view = Utils.findRequiredView(source, R.id.finish, "method 'onViewClicked'");
    viewFinish = view;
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
    PhotoBookEditActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolbar = null;
    target.mProgressBar = null;
    target.mCreate = null;
    target.layout_bottom = null;
    target.share = null;
    target.buy = null;

    // Each listener is removed before its view reference is dropped, so the views stop calling
    // into the activity.
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewFinish.setOnClickListener(null);
    viewFinish = null;
  }
}
