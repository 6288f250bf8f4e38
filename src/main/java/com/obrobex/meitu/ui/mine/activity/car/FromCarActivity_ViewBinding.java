/*
 * Connects FromCarActivity's annotated view fields and its two buttons to views found under a root
 * view, and releases them again. The one-argument constructor searches the activity's window decor
 * view. Each required lookup fails when the id is missing or has the wrong type. Both buttons
 * reach onViewClicked through a debouncing listener, and unbind clears fields and listeners.
 */
package com.obrobex.meitu.ui.mine.activity.car;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;

public class FromCarActivity_ViewBinding implements Unbinder {
  private FromCarActivity target;

  /**
   * Kept so unbind can remove the listener it installed.
   */
  private View viewChooseAddress;

  private View viewToPay;

  @UiThread
  public FromCarActivity_ViewBinding(FromCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FromCarActivity_ViewBinding(final FromCarActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutNoAddress = Utils.findRequiredViewAsType(source, R.id.layout_no_address, "field 'mLayoutNoAddress'", LinearLayout.class);
    target.mNamePhone = Utils.findRequiredViewAsType(source, R.id.namePhone, "field 'mNamePhone'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mLayoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'mLayoutAddress'", RelativeLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'mTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_choose_address, "method 'onViewClicked'");
    viewChooseAddress = view;
    // Debouncing drops rapid repeat taps, which keeps a double tap from opening the address picker
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toPay, "method 'onViewClicked'");
    viewToPay = view;
    // The same debouncing keeps a double tap on pay from sending two order requests.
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
    FromCarActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNoAddress = null;
    target.mNamePhone = null;
    target.mAddress = null;
    target.mLayoutAddress = null;
    target.mRvContent = null;
    target.mTotalPrice = null;

    viewChooseAddress.setOnClickListener(null);
    viewChooseAddress = null;
    viewToPay.setOnClickListener(null);
    viewToPay = null;
  }
}
