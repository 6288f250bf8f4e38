/*
 * Connects IdPhotoSelectActivity to its layout. The constructor looks up the grid and price views
 * by ID and stores them in the activity's fields. It also puts click listeners on the two buttons,
 * which forward to onViewClicked. unbind undoes all of this and may run only once.
 */
package com.obrobex.meitu.ui.home.activity.idphoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;

public class IdPhotoSelectActivity_ViewBinding implements Unbinder {
    private IdPhotoSelectActivity target;

    private View selectButton;
    private View makeButton;

    @UiThread
    public IdPhotoSelectActivity_ViewBinding(IdPhotoSelectActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdPhotoSelectActivity_ViewBinding(final IdPhotoSelectActivity target, View source) {
        this.target = target;

        target.mCardselect = Utils.findRequiredViewAsType(source, R.id.cardselect, "field 'mCardselect'", RecyclerView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
        // Each button is kept in a field so unbind can remove its listener later.
        selectButton = Utils.findRequiredView(source, R.id.btn_select, "method 'onViewClicked'");
        // The debouncing listener filters out repeated clicks in quick succession before calling
        // doClick.
        selectButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        makeButton = Utils.findRequiredView(source, R.id.btn_make, "method 'onViewClicked'");
        makeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IdPhotoSelectActivity target = this.target;
        if (target == null) {
            // Because target is cleared first, a second unbind call throws here instead of
            // clearing everything twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCardselect = null;
        target.mPrice = null;

        selectButton.setOnClickListener(null);
        selectButton = null;
        makeButton.setOnClickListener(null);
        makeButton = null;
    }
}
