/*
 * Binds the child views of a MakeBottomView by id, casting each to its declared type and storing
 * it in the view's fields. Eleven of the views also get a click listener, and every one of those
 * listeners routes to the same onViewClicked(View) on the target. The clickable views are also
 * kept in this object so that unbind can remove their listeners later. Binding happens once, in
 * the constructor. unbind reverses it and can run only once.
 */
package com.obrobex.meitu.ui.home.activity.make.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.zhy.autolayout.AutoLinearLayout;

public class MakeBottomView_ViewBinding implements Unbinder {
  private MakeBottomView target;

  /**
   * Click-bound views are also held here, because unbind must remove their listeners.
   * viewZitiInput and the four viewBili fields have no matching field on the target, so these are
   * their only stored references.
   */
  private View viewBtnXuanzhuan;

  private View viewBtnCaijian;

  private View viewBtnWenzi;

  private View viewZitiYanse;

  private View viewZiti;

  private View viewBianji;

  private View viewZitiInput;

  private View viewBiliZiyou;

  private View viewBili23;

  private View viewBili11;

  private View viewBili43;

  @UiThread
  public MakeBottomView_ViewBinding(MakeBottomView target) {
    // A MakeBottomView is itself the root to search, so it serves as both the target and the
    // source.
    this(target, target);
  }

  @UiThread
  public MakeBottomView_ViewBinding(final MakeBottomView target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from source or has the wrong type. The
    // quoted text names the field and the method in that error.
    target.mLayoutBili = Utils.findRequiredViewAsType(source, R.id.layout_bili, "field 'mLayoutBili'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_xuanzhuan, "field 'mBtnXuanzhuan' and method 'onViewClicked'");
    target.mBtnXuanzhuan = Utils.castView(view, R.id.btn_xuanzhuan, "field 'mBtnXuanzhuan'", AutoLinearLayout.class);
    viewBtnXuanzhuan = view;
    // All eleven listeners call the same onViewClicked(View), so the target must tell the buttons
    // apart by the view it receives. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_caijian, "field 'mBtnCaijian' and method 'onViewClicked'");
    target.mBtnCaijian = Utils.castView(view, R.id.btn_caijian, "field 'mBtnCaijian'", AutoLinearLayout.class);
    viewBtnCaijian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_wenzi, "field 'mBtnWenzi' and method 'onViewClicked'");
    target.mBtnWenzi = Utils.castView(view, R.id.btn_wenzi, "field 'mBtnWenzi'", AutoLinearLayout.class);
    viewBtnWenzi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ziti_yanse, "field 'mZitiYanse' and method 'onViewClicked'");
    target.mZitiYanse = Utils.castView(view, R.id.ziti_yanse, "field 'mZitiYanse'", AutoLinearLayout.class);
    viewZitiYanse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ziti, "field 'mZiti' and method 'onViewClicked'");
    target.mZiti = Utils.castView(view, R.id.ziti, "field 'mZiti'", AutoLinearLayout.class);
    viewZiti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bianji, "field 'mBianji' and method 'onViewClicked'");
    target.mBianji = Utils.castView(view, R.id.bianji, "field 'mBianji'", AutoLinearLayout.class);
    viewBianji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mFlipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'mFlipper'", ViewFlipper.class);
    target.mLayoutYanse = Utils.findRequiredViewAsType(source, R.id.layout_yanse, "field 'mLayoutYanse'", AutoLinearLayout.class);
    target.mRvZiti = Utils.findRequiredViewAsType(source, R.id.rv_ziti, "field 'mRvZiti'", RecyclerView.class);
    target.mLayoutZiti = Utils.findRequiredViewAsType(source, R.id.layout_ziti, "field 'mLayoutZiti'", AutoLinearLayout.class);
    target.mColorBar = Utils.findRequiredViewAsType(source, R.id.colorBar, "field 'mColorBar'", ColorSeekBar.class);
    // Found only for its click. No field on the target receives this view.
    view = Utils.findRequiredView(source, R.id.ziti_input, "method 'onViewClicked'");
    viewZitiInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bili_ziyou, "method 'onViewClicked'");
    viewBiliZiyou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bili_11, "method 'onViewClicked'");
    viewBili11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bili_23, "method 'onViewClicked'");
    viewBili23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bili_43, "method 'onViewClicked'");
    viewBili43 = view;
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
    MakeBottomView target = this.target;
    // The target is copied and then cleared first, which makes unbind single-use: a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBili = null;
    target.mBtnXuanzhuan = null;
    target.mBtnCaijian = null;
    target.mBtnWenzi = null;
    target.mZitiYanse = null;
    target.mZiti = null;
    target.mBianji = null;
    target.mFlipper = null;
    target.mLayoutYanse = null;
    target.mRvZiti = null;
    target.mLayoutZiti = null;
    target.mColorBar = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the target.
    viewBtnXuanzhuan.setOnClickListener(null);
    viewBtnXuanzhuan = null;
    viewBtnCaijian.setOnClickListener(null);
    viewBtnCaijian = null;
    viewBtnWenzi.setOnClickListener(null);
    viewBtnWenzi = null;
    viewZitiYanse.setOnClickListener(null);
    viewZitiYanse = null;
    viewZiti.setOnClickListener(null);
    viewZiti = null;
    viewBianji.setOnClickListener(null);
    viewBianji = null;
    viewZitiInput.setOnClickListener(null);
    viewZitiInput = null;
    viewBiliZiyou.setOnClickListener(null);
    viewBiliZiyou = null;
    viewBili11.setOnClickListener(null);
    viewBili11 = null;
    viewBili23.setOnClickListener(null);
    viewBili23 = null;
    viewBili43.setOnClickListener(null);
    viewBili43 = null;
  }
}
