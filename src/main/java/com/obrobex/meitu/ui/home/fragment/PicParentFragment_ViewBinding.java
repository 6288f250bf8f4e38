/*
 * Attaches PicParentFragment's list field and routes the next button's clicks to its no-argument
 * onViewClicked. unbind clears both and throws if called twice.
 */
package com.obrobex.meitu.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;

public class PicParentFragment_ViewBinding implements Unbinder {
    private PicParentFragment target;

    /**
     * Kept only so unbind can remove its listener.
     */
    private View viewBtnNext;

    @UiThread
    public PicParentFragment_ViewBinding(final PicParentFragment target, View source) {
        this.target = target;

        View view;
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is not passed, because the target method takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PicParentFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRvContent = null;

        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
