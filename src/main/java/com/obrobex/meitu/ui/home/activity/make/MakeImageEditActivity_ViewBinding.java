/*
 * Binds MakeImageEditActivity's flipper, image editor and bottom view fields from its layout. It
 * also sends clicks on the save and apply views to onViewClicked through debouncing listeners.
 * unbind clears the fields and listeners, and throws if the bindings were already cleared.
 */
package com.obrobex.meitu.ui.home.activity.make;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.ui.home.activity.make.view.MakeBottomView;
import com.obrobex.meitu.view.ImageEditView;

public class MakeImageEditActivity_ViewBinding implements Unbinder {
  private MakeImageEditActivity target;

  private View saveBtnView;

  private View applyView;

  @UiThread
  public MakeImageEditActivity_ViewBinding(MakeImageEditActivity target) {
    // Looks up every view under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MakeImageEditActivity_ViewBinding(final MakeImageEditActivity target, View source) {
    this.target = target;

    View view;
    target.mBannerFlipper = Utils.findRequiredViewAsType(source, R.id.banner_flipper, "field 'mBannerFlipper'", ViewFlipper.class);
    target.mImageEdit = Utils.findRequiredViewAsType(source, R.id.imageEdit, "field 'mImageEdit'", ImageEditView.class);
    target.mBottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'mBottomView'", MakeBottomView.class);
    // Save and apply have no activity fields. Their views are kept only so unbind can detach the
    // listeners.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply, "method 'onViewClicked'");
    applyView = view;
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
    MakeImageEditActivity target = this.target;
    // target doubles as the bound flag. It is nulled here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBannerFlipper = null;
    target.mImageEdit = null;
    target.mBottomView = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
