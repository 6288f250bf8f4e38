/*
 * Connects HelpActivity's list view to mRvContent and sends taps on the btn view to the activity's
 * no-argument onViewClicked. The tapped view is kept so unbind can remove its listener. unbind
 * also nulls the field and throws if called a second time.
 */
package com.obrobex.meitu.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;

/**
 * 帮助
 */
public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View viewBtn;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // With no root given, lookups search the window's decor view, which needs the layout already
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    viewBtn = view;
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
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;

    viewBtn.setOnClickListener(null);
    viewBtn = null;
  }
}
