/*
 * Wires AddressEditActivity's view fields and click handling to the inflated layout, in the form
 * ButterKnife generates for its @BindView and @OnClick annotations. The constructor looks up each
 * view by id and assigns it to the activity's package-private fields. It also attaches debouncing
 * listeners to area, choose and confirm, and all three forward to onViewClicked. unbind reverses
 * this and may be called only once.
 */
package com.obrobex.meitu.ui.mine.activity.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.CustomCheckBox;
import com.obrobex.meitu.view.CustomToolBar;

public class AddressEditActivity_ViewBinding implements Unbinder {
  private AddressEditActivity target;

  private View areaView;

  private View chooseView;

  private View confirmView;

  @UiThread
  public AddressEditActivity_ViewBinding(AddressEditActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditActivity_ViewBinding(final AddressEditActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolBar.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", EditText.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    View view;
    // The area view is both a bound field and a click target, so it is fetched once, cast, and
    // kept in areaView for unbind.
    view = Utils.findRequiredView(source, R.id.area, "field 'mArea' and method 'onViewClicked'");
    target.mArea = Utils.castView(view, R.id.area, "field 'mArea'", TextView.class);
    areaView = view;
    // ButterKnife's debouncing listener ignores a second click fired before the previous one has
    // been processed, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CustomCheckBox.class);
    // choose has no field, only a click handler, so its view is held only in chooseView.
    view = Utils.findRequiredView(source, R.id.choose, "method 'onViewClicked'");
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmView = view;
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
    AddressEditActivity target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mName = null;
    target.mPhone = null;
    target.mArea = null;
    target.mAddress = null;
    target.mCode = null;
    target.mCheckbox = null;

    // Removing the listeners and dropping the references keeps these views from holding the
    // activity after unbinding.
    areaView.setOnClickListener(null);
    areaView = null;
    chooseView.setOnClickListener(null);
    chooseView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
