/*
 * Binds MessageActivity's list, tab icons and tab labels by id, and routes clicks on both tab
 * containers to its onViewClicked. The clickable views are kept so unbind can remove their
 * listeners. unbind may run only once.
 */
package com.obrobex.meitu.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.RefreshLayout;

public class MessageActivity_ViewBinding implements Unbinder {
    private MessageActivity target;

    /**
     * Held only so unbind can detach the click listeners it set.
     */
    private View pingtaiView;
    private View systemView;

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        // Searches from the decor view, so the activity's layout must be inflated first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;

        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'mRvContent'", RefreshLayout.class);
        target.mImgPintai = Utils.findRequiredViewAsType(source, R.id.img_pingtai, "field 'mImgPintai'", ImageView.class);
        target.mImgXitong = Utils.findRequiredViewAsType(source, R.id.img_xitong, "field 'mImgXitong'", ImageView.class);
        target.mTvPingtai = Utils.findRequiredViewAsType(source, R.id.tv_pingtai, "field 'mTvPingtai'", TextView.class);
        target.mTvXitong = Utils.findRequiredViewAsType(source, R.id.tv_xitong, "field 'mTvXitong'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.pingtai, "method 'onViewClicked'");
        pingtaiView = view;
        // ButterKnife's debouncing listener drops rapid repeat taps, so a fast double tap on a tab
        // does not start two refreshes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both tabs call the same method, which tells them apart by the clicked view's id.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.xitong, "method 'onViewClicked'");
        systemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageActivity target = this.target;
        // Guards against a second unbind, which would otherwise find nothing left to clear.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvContent = null;
        target.mImgPintai = null;
        target.mImgXitong = null;
        target.mTvPingtai = null;
        target.mTvXitong = null;

        // Removing the listeners stops them from holding and calling the activity after unbind.
        pingtaiView.setOnClickListener(null);
        pingtaiView = null;
        systemView.setOnClickListener(null);
        systemView = null;
    }
}
