/*
 * Connects a ChoosePictureActivity's views to its fields by looking up each id under a root view,
 * and sends taps on the cancel view to the activity's onViewClicked. The binding keeps the
 * activity and the one view that got a listener, so unbind can later null the fields and detach
 * that listener. unbind may run only once per binding.
 */
package com.obrobex.meitu.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.xilada.xldutils.view.CustomViewPager;
import com.zhy.autolayout.AutoLinearLayout;

public class ChoosePictureActivity_ViewBinding implements Unbinder {
  private ChoosePictureActivity target;

  private View viewCancle;

  @UiThread
  public ChoosePictureActivity_ViewBinding(ChoosePictureActivity target) {
    // With no root given, lookups search the window's decor view, so this must run after the
    // activity's layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePictureActivity_ViewBinding(final ChoosePictureActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", CustomViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTips'", TextView.class);
    target.mBottomTab = Utils.findRequiredViewAsType(source, R.id.bottom_tab, "field 'mBottomTab'", AutoLinearLayout.class);
    // The view is fetched untyped first so the same reference can be cast into mCancle and also
    // kept in viewCancle for detaching its listener.
    view = Utils.findRequiredView(source, R.id.cancle, "field 'mCancle' and method 'onViewClicked'");
    target.mCancle = Utils.castView(view, R.id.cancle, "field 'mCancle'", TextView.class);
    viewCancle = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding to
    // doClick.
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
    ChoosePictureActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mRecyclerView = null;
    target.mTips = null;
    target.mBottomTab = null;
    target.mCancle = null;

    viewCancle.setOnClickListener(null);
    viewCancle = null;
  }
}
