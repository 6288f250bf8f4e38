/*
 * Connects WorksFragment to a view it is given. It sets the toolbar and refresh list fields and
 * sends taps on the car view to the no-argument onViewClicked. unbind clears those fields and the
 * listener and throws if it is called a second time.
 */
package com.obrobex.meitu.ui.works;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.AutoToolbar;
import com.obrobex.meitu.view.RefreshLayout;

public class WorksFragment_ViewBinding implements Unbinder {
    private WorksFragment target;

    private View viewCar;

    /**
     * This type has only this constructor; source must already contain all three ids, or a lookup
     * throws.
     */
    @UiThread
    public WorksFragment_ViewBinding(final WorksFragment target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
        // RefreshLayout is the type the fragment uses for its list and refresh callbacks.
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.car, "method 'onViewClicked'");
        viewCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // No View is passed because the fragment's handler takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorksFragment target = this.target;
        // target is set to null below, so a second unbind ends here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRvContent = null;

        // Removing the listener drops its reference to the fragment.
        viewCar.setOnClickListener(null);
        viewCar = null;
    }
}
