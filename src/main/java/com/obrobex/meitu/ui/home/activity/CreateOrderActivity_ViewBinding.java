/*
 * Connects CreateOrderActivity's fourteen view fields to the views under a root view and gives
 * four clickable ids a listener that passes the tapped view to onViewClicked(View). The activity
 * therefore tells the address, frame, add-to-cart and pay taps apart by the view's id. Each
 * clickable view is kept in its own field so unbind can detach its listener after nulling the
 * activity's fields. unbind may run only once per binding.
 */
package com.obrobex.meitu.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.AddSubView;
import com.zhy.autolayout.AutoRelativeLayout;

public class CreateOrderActivity_ViewBinding implements Unbinder {
  private CreateOrderActivity target;

  /**
   * One stored view per clickable id; these are the only references unbind uses to remove
   * listeners, including for the two buttons that have no activity field.
   */
  private View viewLayoutRahmen;

  private View viewBtnAddCar;

  private View viewBtnChooseAddress;

  private View viewToPay;

  @UiThread
  public CreateOrderActivity_ViewBinding(CreateOrderActivity target) {
    // Lookups search the window's decor view, so this needs the layout already set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrderActivity_ViewBinding(final CreateOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error message.
    target.mLayoutNoAddress = Utils.findRequiredViewAsType(source, R.id.layout_no_address, "field 'mLayoutNoAddress'", LinearLayout.class);
    target.mNamePhone = Utils.findRequiredViewAsType(source, R.id.namePhone, "field 'mNamePhone'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mLayoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'mLayoutAddress'", RelativeLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", RelativeLayout.class);
    // Fetched once untyped so the same view can fill mLayoutRahmen and be kept for listener
    // removal.
    View view = Utils.findRequiredView(source, R.id.layout_rahmen, "field 'mLayoutRahmen' and method 'onViewClicked'");
    target.mLayoutRahmen = Utils.castView(view, R.id.layout_rahmen, "field 'mLayoutRahmen'", LinearLayout.class);
    viewLayoutRahmen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is forwarded, so a single activity handler serves all four ids by
        // checking v.getId().
        target.onViewClicked(v);
      }
    });
    target.mNums = Utils.findRequiredViewAsType(source, R.id.nums, "field 'mNums'", AddSubView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'mTotalPrice'", TextView.class);
    target.mExpress = Utils.findRequiredViewAsType(source, R.id.express, "field 'mExpress'", TextView.class);
    target.mExpressDesc = Utils.findRequiredViewAsType(source, R.id.express_desc, "field 'mExpressDesc'", TextView.class);
    target.mChooseRahmen = Utils.findRequiredViewAsType(source, R.id.choose_rahmen, "field 'mChooseRahmen'", AutoRelativeLayout.class);
    target.mRvRahmen = Utils.findRequiredViewAsType(source, R.id.rv_rahmen, "field 'mRvRahmen'", RecyclerView.class);
    target.mNotChoose = Utils.findRequiredViewAsType(source, R.id.notChoose, "field 'mNotChoose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_addCar, "field 'mBtnAddCar' and method 'onViewClicked'");
    target.mBtnAddCar = Utils.castView(view, R.id.btn_addCar, "field 'mBtnAddCar'", TextView.class);
    viewBtnAddCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // btn_choose_address and toPay get only a click listener; the activity holds no field for
    // them, and the quoted text names just the method.
    view = Utils.findRequiredView(source, R.id.btn_choose_address, "method 'onViewClicked'");
    viewBtnChooseAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toPay, "method 'onViewClicked'");
    viewToPay = view;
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
    CreateOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps makes any later call throw, even if a step below
    // fails.
    this.target = null;

    target.mLayoutNoAddress = null;
    target.mNamePhone = null;
    target.mAddress = null;
    target.mLayoutAddress = null;
    target.mContent = null;
    target.mLayoutRahmen = null;
    target.mNums = null;
    target.mTotalPrice = null;
    target.mExpress = null;
    target.mExpressDesc = null;
    target.mChooseRahmen = null;
    target.mRvRahmen = null;
    target.mNotChoose = null;
    target.mBtnAddCar = null;

    // The anonymous listeners refer to the activity, so detaching them stops the views from
    // keeping it reachable.
    viewLayoutRahmen.setOnClickListener(null);
    viewLayoutRahmen = null;
    viewBtnAddCar.setOnClickListener(null);
    viewBtnAddCar = null;
    viewBtnChooseAddress.setOnClickListener(null);
    viewBtnChooseAddress = null;
    viewToPay.setOnClickListener(null);
    viewToPay = null;
  }
}
