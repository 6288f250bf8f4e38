/*
 * Binds IdPhotoPreviewActivity's list and toolbar into its fields through required, typed id
 * lookups, with the window decor view as the default search root. unbind clears both fields and
 * the target, and calling it again throws IllegalStateException because target is already null.
 */
package com.obrobex.meitu.ui.home.activity.idphoto;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.CustomToolBar;

public class IdPhotoPreviewActivity_ViewBinding implements Unbinder {
    private IdPhotoPreviewActivity target;

    @UiThread
    public IdPhotoPreviewActivity_ViewBinding(IdPhotoPreviewActivity target) {
        // The decor view holds the layout only after setContentView, which onCreate calls before
        // ButterKnife.bind.
        this(target, target.getWindow().getDecorView());

    }

    @UiThread
    public IdPhotoPreviewActivity_ViewBinding(IdPhotoPreviewActivity target, View source) {
        this.target = target;
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source,R.id.toolbar,"field 'mToolbar'",CustomToolBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdPhotoPreviewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRvContent = null;
        target.mToolbar = null;
    }
}
