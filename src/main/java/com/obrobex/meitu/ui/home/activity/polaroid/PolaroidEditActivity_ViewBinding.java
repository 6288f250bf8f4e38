/*
 * Connects PolaroidEditActivity's view fields and its click handler to the views of a layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it. The
 * save button and the five tool buttons each get a listener that forwards to onViewClicked. Each
 * clicked view is also kept in a field here, so unbind can detach its listener later. unbind
 * clears both the target's fields and the listeners, and it can succeed only once.
 */
package com.obrobex.meitu.ui.home.activity.polaroid;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.ImageEditView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class PolaroidEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is what makes a second unbind fail.
   */
  private PolaroidEditActivity target;

  /**
   * The click views are kept only so unbind can remove their listeners. The save button is also
   * stored in the activity as mSaveBtn.
   */
  private View viewSaveBtn;

  private View viewXuanzhuan;

  private View viewCaijian;

  private View viewBaibian;

  private View viewDiwen;

  private View viewRiqi;

  @UiThread
  public PolaroidEditActivity_ViewBinding(PolaroidEditActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PolaroidEditActivity_ViewBinding(final PolaroidEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, so a
    // layout mismatch shows up here rather than as a null later.
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", SimpleDraweeView.class);
    target.mImageEdit = Utils.findRequiredViewAsType(source, R.id.imageEdit, "field 'mImageEdit'", ImageEditView.class);
    // The save button is both a field and a click target, so it is found once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onViewClicked'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", TextView.class);
    viewSaveBtn = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // on save is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mSaveImg = Utils.findRequiredViewAsType(source, R.id.save_img, "field 'mSaveImg'", AutoRelativeLayout.class);
    target.mRvDiwen = Utils.findRequiredViewAsType(source, R.id.rv_diwen, "field 'mRvDiwen'", RecyclerView.class);
    target.mEditTool = Utils.findRequiredViewAsType(source, R.id.edit_tool, "field 'mEditTool'", AutoLinearLayout.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.xuanzhuan, "method 'onViewClicked'");
    viewXuanzhuan = view;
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
    view = Utils.findRequiredView(source, R.id.diwen, "method 'onViewClicked'");
    viewDiwen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.riqi, "method 'onViewClicked'");
    viewRiqi = view;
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
    PolaroidEditActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.mBackground = null;
    target.mImageEdit = null;
    target.mSaveBtn = null;
    target.mTvDate = null;
    target.mSaveImg = null;
    target.mRvDiwen = null;
    target.mEditTool = null;
    target.mInput = null;

    // Each listener holds target, so it is removed too, which stops the views from keeping the
    // activity reachable.
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewXuanzhuan.setOnClickListener(null);
    viewXuanzhuan = null;
    viewCaijian.setOnClickListener(null);
    viewCaijian = null;
    viewBaibian.setOnClickListener(null);
    viewBaibian = null;
    viewDiwen.setOnClickListener(null);
    viewDiwen = null;
    viewRiqi.setOnClickListener(null);
    viewRiqi = null;
  }
}
