/*
 * Fills ParameterActivity's RecyclerView and toolbar fields by looking up required views by id in
 * the given root, and unbind clears both fields again.
 */
package com.obrobex.meitu.ui.home.activity.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.CustomToolBar;

public class ParameterActivity_ViewBinding implements Unbinder {
  private ParameterActivity target;

  @UiThread
  public ParameterActivity_ViewBinding(ParameterActivity target) {
    // Uses the window's decor view as the root, so the lookups search the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParameterActivity_ViewBinding(ParameterActivity target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParameterActivity target = this.target;
    if (target == null) {
      // Calling unbind a second time throws instead of failing silently.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRvContent = null;
    target.mToolbar = null;
  }
}
