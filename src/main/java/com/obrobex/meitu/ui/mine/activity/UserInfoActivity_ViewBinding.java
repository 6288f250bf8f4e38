/*
 * Wires a UserInfoActivity to its layout. The icon view is both stored in mIcon and made
 * clickable; the name, sex, day and phone TextViews are only stored; the four layout rows only get
 * click listeners. All five clickable views call the same onViewClicked. Each clickable view is
 * kept in its own field so unbind can remove its listener, and unbind nulls every bound field and
 * throws if the bindings were already cleared.
 */
package com.obrobex.meitu.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View viewIcon;

  private View viewLayoutName;

  private View viewLayoutSex;

  private View viewLayoutDay;

  private View viewLayoutPhone;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Uses the window's decor view as the search root, so setContentView must run first, as
    // UserInfoActivity.onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once as a plain View, so the same instance keeps the listener and also fills mIcon
    // after the type check in castView. The description names both uses for the error raised if
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.icon, "field 'mIcon' and method 'onViewClicked'");
    target.mIcon = Utils.castView(view, R.id.icon, "field 'mIcon'", SimpleDraweeView.class);
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", TextView.class);
    target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    // R.id.phone here is the displayed number; the clickable row is R.id.layout_phone below.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_name, "method 'onViewClicked'");
    viewLayoutName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_sex, "method 'onViewClicked'");
    viewLayoutSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_day, "method 'onViewClicked'");
    viewLayoutDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_phone, "method 'onViewClicked'");
    viewLayoutPhone = view;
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
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at once rather than touch views already
    // released.
    this.target = null;

    target.mIcon = null;
    target.mName = null;
    target.mSex = null;
    target.mDay = null;
    target.mPhone = null;

    viewIcon.setOnClickListener(null);
    viewIcon = null;
    viewLayoutName.setOnClickListener(null);
    viewLayoutName = null;
    viewLayoutSex.setOnClickListener(null);
    viewLayoutSex = null;
    viewLayoutDay.setOnClickListener(null);
    viewLayoutDay = null;
    viewLayoutPhone.setOnClickListener(null);
    viewLayoutPhone = null;
  }
}
