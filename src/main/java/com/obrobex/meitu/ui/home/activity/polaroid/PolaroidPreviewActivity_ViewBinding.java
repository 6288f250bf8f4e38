/*
 * Binds PolaroidPreviewActivity's RecyclerView and its two toolbars to the views with the matching
 * ids, and clears those fields again on unbind.
 */
package com.obrobex.meitu.ui.home.activity.polaroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.CustomToolBar;

public class PolaroidPreviewActivity_ViewBinding implements Unbinder {
  private PolaroidPreviewActivity target;

  @UiThread
  public PolaroidPreviewActivity_ViewBinding(PolaroidPreviewActivity target) {
    // When no root is given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PolaroidPreviewActivity_ViewBinding(PolaroidPreviewActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolBar.class);
    target.mToolbar1 = Utils.findRequiredViewAsType(source, R.id.toolbar1, "field 'mToolbar1'", CustomToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolaroidPreviewActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.mToolbar = null;
    target.mToolbar1 = null;
  }
}
