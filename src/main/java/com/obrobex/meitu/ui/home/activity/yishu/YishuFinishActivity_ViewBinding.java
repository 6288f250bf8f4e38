/*
 * Binds YishuFinishActivity. The constructor finds mViewPager and attaches debounced click
 * listeners to share and buy that call onViewClicked, and it keeps both views for later. unbind
 * clears the target, the pager field and both listeners, and throws IllegalStateException if
 * called again. The one-argument form searches from the window's decor view.
 */
package com.obrobex.meitu.ui.home.activity.yishu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;

public class YishuFinishActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as already cleared.
   */
  private YishuFinishActivity target;

  private View viewShare;

  private View viewBuy;

  @UiThread
  public YishuFinishActivity_ViewBinding(YishuFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YishuFinishActivity_ViewBinding(final YishuFinishActivity target, View source) {
    this.target = target;

    View view;
    // Throws if viewPager is missing or is not a ViewPager.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // share and buy bind only the click method, so each is stored just to detach its listener
    // later.
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "method 'onViewClicked'");
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YishuFinishActivity target = this.target;
    // Guards against a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
  }
}
