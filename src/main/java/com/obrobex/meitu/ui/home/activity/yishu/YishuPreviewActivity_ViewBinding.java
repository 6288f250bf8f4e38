/*
 * Connects YishuPreviewActivity's annotated fields to views found under a given root and routes
 * clicks on the save, rotate and date buttons to its onViewClicked. A lookup fails if a required
 * view is missing or has another type. The three clickable views are kept so that unbind can
 * detach their listeners and clear every bound field; a second unbind throws. The select button is
 * bound only as a field, because its click handler is set in onCreate.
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

public class YishuPreviewActivity_ViewBinding implements Unbinder {
  private YishuPreviewActivity target;

  private View saveBtnView;
  private View rotateView;
  private View dateView;

  @UiThread
  public YishuPreviewActivity_ViewBinding(YishuPreviewActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YishuPreviewActivity_ViewBinding(final YishuPreviewActivity target, View source) {
    this.target = target;

    target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", SimpleDraweeView.class);
    target.mImageEdit = Utils.findRequiredViewAsType(source, R.id.imageEdit, "field 'mImageEdit'", ImageEditView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onViewClicked'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", TextView.class);
    saveBtnView = view;
    // DebouncingOnClickListener filters repeated clicks that arrive in quick succession before
    // they reach onViewClicked, so a double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mSelect = Utils.findRequiredViewAsType(source, R.id.select, "field 'mSelect'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mSaveImg = Utils.findRequiredViewAsType(source, R.id.save_img, "field 'mSaveImg'", AutoRelativeLayout.class);
    target.mRvDiwen = Utils.findRequiredViewAsType(source, R.id.rv_diwen, "field 'mRvDiwen'", RecyclerView.class);
    target.mEditTool = Utils.findRequiredViewAsType(source, R.id.edit_tool, "field 'mEditTool'", AutoLinearLayout.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.xuanzhuan, "method 'onViewClicked'");
    rotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.riqi, "method 'onViewClicked'");
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YishuPreviewActivity target = this.target;
    // target is nulled on the first unbind, which is how a second call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackground = null;
    target.mImageEdit = null;
    target.mSaveBtn = null;
    target.mSelect = null;
    target.mTvDate = null;
    target.mSaveImg = null;
    target.mRvDiwen = null;
    target.mEditTool = null;
    target.mInput = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
    rotateView.setOnClickListener(null);
    rotateView = null;
    dateView.setOnClickListener(null);
    dateView = null;
  }
}
