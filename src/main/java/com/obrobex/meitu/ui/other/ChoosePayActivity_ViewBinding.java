/*
 * Connects ChoosePayActivity to its layout. The constructor looks up the price TextView and the
 * two pay buttons, keeps the buttons, and sends their clicks to onViewClicked. unbind reverses
 * this by clearing the activity's field and both listeners, and it can succeed only once.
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

public class ChoosePayActivity_ViewBinding implements Unbinder {
    private ChoosePayActivity target;

    private View viewBtnAli;
    private View viewBtnWx;

    @UiThread
    public ChoosePayActivity_ViewBinding(ChoosePayActivity target) {
        // With an activity, the window's decor view is the search root, so any view in the content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoosePayActivity_ViewBinding(final ChoosePayActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if the id is not in the layout, and the description string
        // names the field or method in that error.
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_Ali, "method 'onViewClicked'");
        viewBtnAli = view;
        // The debouncing listener ignores rapid repeat taps, which limits duplicate pay requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Both buttons go to the same handler, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.btn_wx, "method 'onViewClicked'");
        viewBtnWx = view;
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
        ChoosePayActivity target = this.target;
        // A second call throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPrice = null;

        // Removing the listeners drops their references to the activity.
        viewBtnAli.setOnClickListener(null);
        viewBtnAli = null;
        viewBtnWx.setOnClickListener(null);
        viewBtnWx = null;
    }
}
