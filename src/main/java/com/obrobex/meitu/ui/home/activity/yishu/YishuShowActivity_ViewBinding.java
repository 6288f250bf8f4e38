/*
 * Connects YishuShowActivity's title, introduction, price, pager and backdrop fields to views
 * under a given root, and routes clicks on the right and create buttons to its onViewClicked. A
 * lookup fails if a required view is missing or has another type. The two clickable views are kept
 * so that unbind can detach their listeners and null every bound field; a second unbind throws.
 */
package com.obrobex.meitu.ui.home.activity.yishu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.xilada.xldutils.view.CustomViewPager;
import com.zhy.autolayout.AutoLinearLayout;

public class YishuShowActivity_ViewBinding implements Unbinder {
  private YishuShowActivity target;

  private View rightBtnView;
  private View createBtnView;

  @UiThread
  public YishuShowActivity_ViewBinding(YishuShowActivity target) {
    // The one-argument form looks views up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YishuShowActivity_ViewBinding(final YishuShowActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'mIntroduce'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", AutoLinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right, "method 'onViewClicked'");
    rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.create, "method 'onViewClicked'");
    createBtnView = view;
    // Debouncing filters repeated clicks in quick succession, so a double tap on create does not
    // open two previews.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YishuShowActivity target = this.target;
    // target is cleared on the first unbind, which marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mIntroduce = null;
    target.mPrice = null;
    target.mViewPager = null;
    target.mBackground = null;

    rightBtnView.setOnClickListener(null);
    rightBtnView = null;
    createBtnView.setOnClickListener(null);
    createBtnView = null;
  }
}
