/*
 * Connects IntroduceActivity's WebView, toolbar and next button to its fields and sends taps on
 * the next button to onViewClicked. The button is also kept in viewBtnNext so unbind can remove
 * its listener after nulling the three fields. unbind throws if called again after the first run.
 */
package com.obrobex.meitu.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.CustomToolBar;
import com.tencent.smtt.sdk.WebView;

public class IntroduceActivity_ViewBinding implements Unbinder {
  private IntroduceActivity target;

  private View viewBtnNext;

  @UiThread
  public IntroduceActivity_ViewBinding(IntroduceActivity target) {
    // With no root given, lookups search the window's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntroduceActivity_ViewBinding(final IntroduceActivity target, View source) {
    this.target = target;

    View view;
    // Throws if webView is missing or is not the SDK WebView type the field expects.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolBar.class);
    // Fetched once untyped so the same view can be cast into mBtnNext and kept for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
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
    IntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.mWebView = null;
    target.mToolbar = null;
    target.mBtnNext = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
