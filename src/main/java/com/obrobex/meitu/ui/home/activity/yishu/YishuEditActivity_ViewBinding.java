/*
 * Binds YishuEditActivity's views and clicks. The two-argument constructor looks up each required
 * view in the source tree and casts it into the activity's field. It gives six views debounced
 * click listeners that all call onViewClicked, and keeps those six views so unbind can detach
 * them. The one-argument constructor searches from the window's decor view. unbind works once: it
 * nulls the target, every bound field and every stored listener, and a second call throws
 * IllegalStateException.
 */
package com.obrobex.meitu.ui.home.activity.yishu;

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

public class YishuEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what the repeat-call check tests.
   */
  private YishuEditActivity target;

  /**
   * These six view references exist only so that unbind can remove their click listeners.
   */
  private View viewSaveBtn;

  private View viewXuanzhuan;

  private View viewCaijian;

  private View viewBaibian;

  private View viewDiwen;

  private View viewRiqi;

  @UiThread
  public YishuEditActivity_ViewBinding(YishuEditActivity target) {
    // Uses the decor view as the root, so any id in the activity's content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YishuEditActivity_ViewBinding(final YishuEditActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", SimpleDraweeView.class);
    target.mImageEdit = Utils.findRequiredViewAsType(source, R.id.imageEdit, "field 'mImageEdit'", ImageEditView.class);
    // save_btn is both a field and a click target, so it is found once, then cast into the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onViewClicked'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", TextView.class);
    viewSaveBtn = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mSaveImg = Utils.findRequiredViewAsType(source, R.id.save_img, "field 'mSaveImg'", AutoRelativeLayout.class);
    target.mRvDiwen = Utils.findRequiredViewAsType(source, R.id.rv_diwen, "field 'mRvDiwen'", RecyclerView.class);
    target.mEditTool = Utils.findRequiredViewAsType(source, R.id.edit_tool, "field 'mEditTool'", AutoLinearLayout.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mInput'", EditText.class);
    // xuanzhuan, caijian, baibian, diwen and riqi bind only the click method and set no field.
    view = Utils.findRequiredView(source, R.id.xuanzhuan, "method 'onViewClicked'");
    viewXuanzhuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.caijian, "method 'onViewClicked'");
    viewCaijian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baibian, "method 'onViewClicked'");
    viewBaibian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.diwen, "method 'onViewClicked'");
    viewDiwen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.riqi, "method 'onViewClicked'");
    viewRiqi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YishuEditActivity target = this.target;
    // Checked before anything is cleared, so a second unbind fails fast instead of hitting nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mImageEdit = null;
    target.mSaveBtn = null;
    target.mTvDate = null;
    target.mSaveImg = null;
    target.mRvDiwen = null;
    target.mEditTool = null;
    target.mInput = null;

    // Removing the listeners stops these views from keeping the activity reachable through them.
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
