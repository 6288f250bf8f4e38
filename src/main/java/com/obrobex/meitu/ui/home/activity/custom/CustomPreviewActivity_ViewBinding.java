/*
 * Binds CustomPreviewActivity's list and its two toolbars by id into the activity's fields, using
 * the window decor view when no root is given. Each lookup is required and typed, so a missing or
 * mismatched view throws during binding. unbind nulls all three fields and drops the target, and a
 * second call throws IllegalStateException.
 */
package com.obrobex.meitu.ui.home.activity.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.CustomToolBar;

public class CustomPreviewActivity_ViewBinding implements Unbinder {
    private CustomPreviewActivity target;

    @UiThread
    public CustomPreviewActivity_ViewBinding(CustomPreviewActivity target) {
        // The decor view contains the layout only after setContentView, which onCreate calls
        // before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());

    }

    @UiThread
    public CustomPreviewActivity_ViewBinding(CustomPreviewActivity target, View source) {
        this.target = target;
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'mToolbar'",CustomToolBar.class);
        target.mToolbar1 = Utils.findRequiredViewAsType(source,R.id.toolbar1,"field 'mToolbar1'",CustomToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomPreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRvContent = null;
        target.mToolbar = null;
        target.mToolbar1 = null;
    }
}
