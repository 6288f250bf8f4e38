/*
 * Connects PolaroidFinishActivity to its layout. It stores the pager in mViewPager and sends
 * clicks on share and buy to onViewClicked, ignoring repeated quick clicks. The two click views
 * are kept so unbind can remove their listeners. unbind also clears the pager field and throws if
 * it is called a second time.
 */
package com.obrobex.meitu.ui.home.activity.polaroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;

public class PolaroidFinishActivity_ViewBinding implements Unbinder {
  private PolaroidFinishActivity target;

  private View viewShare;

  private View viewBuy;

  @UiThread
  public PolaroidFinishActivity_ViewBinding(PolaroidFinishActivity target) {
    // Looks views up under the window's decor view, so the content view has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PolaroidFinishActivity_ViewBinding(final PolaroidFinishActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "method 'onViewClicked'");
    viewBuy = view;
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
    PolaroidFinishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    viewShare.setOnClickListener(null);
    viewShare = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
  }
}
