/*
 * Binds SetPWDActivity's password field and routes clicks on its two buttons to
 * onViewClicked(View). unbind() reverses this and may be called only once.
 */
package com.obrobex.meitu.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;

public class SetPWDActivity_ViewBinding implements Unbinder {
  private SetPWDActivity target;

  private View viewToweb;

  private View viewBtnNext;

  @UiThread
  public SetPWDActivity_ViewBinding(SetPWDActivity target) {
    // Searches from the window's decor view, so both ids must be in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPWDActivity_ViewBinding(final SetPWDActivity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.password is missing or is not an EditText; the quoted string names the field
    // in the error.
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.toweb, "method 'onViewClicked'");
    viewToweb = view;
    // Debounced, so a second click that arrives before the first has been handled on the main
    // thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    viewBtnNext = view;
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
    SetPWDActivity target = this.target;
    // target is null only after an earlier unbind(), so repeated calls fail fast instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPassword = null;

    viewToweb.setOnClickListener(null);
    viewToweb = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
