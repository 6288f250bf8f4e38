/*
 * Binds CarActivity's toolbar, list, select-all box, price text and bottom button from the
 * inflated layout, in the form ButterKnife generates for the activity's annotations. Only btn_next
 * gets a click handler, a debouncing listener that forwards to onViewClicked. unbind clears the
 * fields and that listener, and it throws if called a second time.
 */
package com.obrobex.meitu.ui.mine.activity.car;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.CustomCheckBox;
import com.obrobex.meitu.view.CustomToolBar;
import com.obrobex.meitu.view.RefreshLayout;

public class CarActivity_ViewBinding implements Unbinder {
  private CarActivity target;

  private View nextButtonView;

  @UiThread
  public CarActivity_ViewBinding(CarActivity target) {
    // Uses the activity's window decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarActivity_ViewBinding(final CarActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mCbAll = Utils.findRequiredViewAsType(source, R.id.cb_all, "field 'mCbAll'", CustomCheckBox.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    View view;
    // btn_next is fetched once and serves as both the mBtnNext field and the click target, so the
    // view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", TextView.class);
    nextButtonView = view;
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
    CarActivity target = this.target;
    // The first call nulls target, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRefreshLayout = null;
    target.mCbAll = null;
    target.mPrice = null;
    target.mBtnNext = null;

    // Detaching the listener drops the button's reference back to the activity.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
