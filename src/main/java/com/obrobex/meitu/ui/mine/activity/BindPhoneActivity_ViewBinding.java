/*
 * Connects BindPhoneActivity to its layout. It fills the six @BindView fields from the window's
 * decor view and forwards clicks on getChangeCode and btn_change to onViewClicked. The bind form's
 * views are not handled here, since they exist only after the ViewStub is inflated. unbind clears
 * the fields and listeners and throws if run twice.
 */
package com.obrobex.meitu.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View viewBtnChange;

  private View viewGetChangeCode;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The one-argument form searches the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mOldphone = Utils.findRequiredViewAsType(source, R.id.oldphone, "field 'mOldphone'", EditText.class);
    target.mNewphone = Utils.findRequiredViewAsType(source, R.id.newphone, "field 'mNewphone'", EditText.class);
    target.mChangecode = Utils.findRequiredViewAsType(source, R.id.changecode, "field 'mChangecode'", EditText.class);
    // getChangeCode is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.getChangeCode, "field 'mGetChangeCode' and method 'onViewClicked'");
    target.mGetChangeCode = Utils.castView(view, R.id.getChangeCode, "field 'mGetChangeCode'", TextView.class);
    viewGetChangeCode = view;
    // Debounced so a quick double tap does not request two codes at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutBind = Utils.findRequiredViewAsType(source, R.id.layout_bind, "field 'mLayoutBind'", LinearLayout.class);
    target.mViewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'mViewStub'", ViewStub.class);
    view = Utils.findRequiredView(source, R.id.btn_change, "method 'onViewClicked'");
    viewBtnChange = view;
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
    BindPhoneActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldphone = null;
    target.mNewphone = null;
    target.mChangecode = null;
    target.mGetChangeCode = null;
    target.mLayoutBind = null;
    target.mViewStub = null;

    // Removing the listeners drops their references to the activity.
    viewGetChangeCode.setOnClickListener(null);
    viewGetChangeCode = null;
    viewBtnChange.setOnClickListener(null);
    viewBtnChange = null;
  }
}
