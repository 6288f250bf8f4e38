/*
 * Binds ChooseRahmenActivity's refresh list and toolbar to the views with the matching ids, and
 * clears them on unbind.
 */
package com.obrobex.meitu.ui.home.activity.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.CustomToolBar;
import com.obrobex.meitu.view.RefreshLayout;

public class ChooseRahmenActivity_ViewBinding implements Unbinder {
  private ChooseRahmenActivity target;

  @UiThread
  public ChooseRahmenActivity_ViewBinding(ChooseRahmenActivity target) {
    // When no root is given, the activity window's decor view is the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseRahmenActivity_ViewBinding(ChooseRahmenActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseRahmenActivity target = this.target;
    // Calling unbind twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mToolbar = null;
  }
}
