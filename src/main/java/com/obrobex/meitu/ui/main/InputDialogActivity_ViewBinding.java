/*
 * Connects InputDialogActivity's title field, input field and confirm button to the views under a
 * given root, and undoes that on unbind. The one-argument constructor uses the window's decor view
 * as the root. unbind may run only once; it clears the fields and the click listener so the
 * binding no longer holds the activity.
 */
package com.obrobex.meitu.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;

public class InputDialogActivity_ViewBinding implements Unbinder {
  private InputDialogActivity target;

  private View btnConfirm;

  @UiThread
  public InputDialogActivity_ViewBinding(InputDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDialogActivity_ViewBinding(final InputDialogActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mData = Utils.findRequiredViewAsType(source, R.id.data, "field 'mData'", EditText.class);
    // The button is kept in a field so that unbind can detach its listener. The debouncing
    // listener drops repeat taps that come in quick succession.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    btnConfirm = view;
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
    InputDialogActivity target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mData = null;

    btnConfirm.setOnClickListener(null);
    btnConfirm = null;
  }
}
