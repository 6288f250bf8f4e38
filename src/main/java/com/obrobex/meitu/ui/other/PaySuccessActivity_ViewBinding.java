/*
 * Connects PaySuccessActivity to its layout. The constructor finds the description TextView and
 * the home and order buttons, keeps the buttons, and sends their clicks to onViewClicked. unbind
 * clears the activity's field and both listeners and throws if it is called again.
 */
package com.obrobex.meitu.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
    private PaySuccessActivity target;

    private View viewToHome;
    private View viewToOrder;

    @UiThread
    public PaySuccessActivity_ViewBinding(PaySuccessActivity target) {
        // The window's decor view is the search root, so views anywhere in the activity content
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no tv_desc or it is not a TextView; the string names the field
        // in that error.
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.toHome, "method 'onViewClicked'");
        viewToHome = view;
        // Taps repeated too quickly are dropped before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.toOrder, "method 'onViewClicked'");
        viewToOrder = view;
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
        PaySuccessActivity target = this.target;
        // target is set to null below, so a repeated unbind ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvDesc = null;

        // Clearing the listeners removes the references they hold to the activity.
        viewToHome.setOnClickListener(null);
        viewToHome = null;
        viewToOrder.setOnClickListener(null);
        viewToOrder = null;
    }
}
