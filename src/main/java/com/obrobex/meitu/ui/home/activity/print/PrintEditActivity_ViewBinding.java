/*
 * Fills PrintEditActivity's work-space and flipper fields and wires six buttons, rotate, crop,
 * border, fixed-ratio crop, save and apply, to its single onViewClicked handler. Each button is
 * kept in a field so unbind can detach its listener later. unbind clears the fields and listeners
 * and throws if called twice.
 */
package com.obrobex.meitu.ui.home.activity.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class PrintEditActivity_ViewBinding implements Unbinder {
  private PrintEditActivity target;

  /**
   * Kept only so unbind can remove this button's listener and drop the reference.
   */
  private View viewXuanzhuan;

  private View viewCaijian;

  private View viewBaibian;

  private View viewHuabubi;

  private View viewSaveBtn;

  private View viewApply;

  @UiThread
  public PrintEditActivity_ViewBinding(PrintEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintEditActivity_ViewBinding(final PrintEditActivity target, View source) {
    this.target = target;

    target.mWorkSpace = Utils.findRequiredViewAsType(source, R.id.work_space, "field 'mWorkSpace'", AutoRelativeLayout.class);
    target.mTopFlipper = Utils.findRequiredViewAsType(source, R.id.banner_flipper, "field 'mTopFlipper'", ViewFlipper.class);
    View view;
    view = Utils.findRequiredView(source, R.id.xuanzhuan, "method 'onViewClicked'");
    viewXuanzhuan = view;
    // ButterKnife's debouncing listener ignores a further click that arrives while one is still
    // being handled, so a double tap does not run a tool twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.caijian, "method 'onViewClicked'");
    viewCaijian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.baibian, "method 'onViewClicked'");
    viewBaibian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.huabubi, "method 'onViewClicked'");
    viewHuabubi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    viewSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply, "method 'onViewClicked'");
    viewApply = view;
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
    PrintEditActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mWorkSpace = null;
    target.mTopFlipper = null;

    // Removing each listener releases its reference to the activity, so it does not outlive the
    // screen.
    viewXuanzhuan.setOnClickListener(null);
    viewXuanzhuan = null;
    viewCaijian.setOnClickListener(null);
    viewCaijian = null;
    viewBaibian.setOnClickListener(null);
    viewBaibian = null;
    viewHuabubi.setOnClickListener(null);
    viewHuabubi = null;
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
  }
}
