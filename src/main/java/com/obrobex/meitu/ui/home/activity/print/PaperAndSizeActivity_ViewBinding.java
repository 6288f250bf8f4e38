/*
 * Binds PaperAndSizeActivity's two grids and two text views to the views with the matching ids,
 * and routes taps on the next button to onViewClicked. unbind clears all of it.
 */
package com.obrobex.meitu.ui.home.activity.print;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;

public class PaperAndSizeActivity_ViewBinding implements Unbinder {
  private PaperAndSizeActivity target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View nextButton;

  @UiThread
  public PaperAndSizeActivity_ViewBinding(PaperAndSizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaperAndSizeActivity_ViewBinding(final PaperAndSizeActivity target, View source) {
    this.target = target;

    target.mSize = Utils.findRequiredViewAsType(source, R.id.size, "field 'mSize'", RecyclerView.class);
    target.mPaper = Utils.findRequiredViewAsType(source, R.id.paper, "field 'mPaper'", RecyclerView.class);
    target.mSelectpaper = Utils.findRequiredViewAsType(source, R.id.selectpaper, "field 'mSelectpaper'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    View view;
    // The description names the method this view serves and appears in the exception if the id is
    // missing.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    nextButton = view;
    // Butter Knife's debouncing listener drops further clicks that arrive in the same frame, so a
    // double tap does not call onViewClicked twice.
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
    PaperAndSizeActivity target = this.target;
    // A second unbind throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSize = null;
    target.mPaper = null;
    target.mSelectpaper = null;
    target.mPrice = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
