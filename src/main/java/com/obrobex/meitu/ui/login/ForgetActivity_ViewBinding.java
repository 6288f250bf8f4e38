/*
 * Attaches ForgetActivity's five view fields and routes clicks on the code, eye and next buttons
 * to its onViewClicked. That method tells the buttons apart by view id. unbind clears the fields
 * and listeners, and throws if called twice.
 */
package com.obrobex.meitu.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;

public class ForgetActivity_ViewBinding implements Unbinder {
    private ForgetActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View viewGetCode;
    private View viewIsshow;
    private View viewBtnNext;

    @UiThread
    public ForgetActivity_ViewBinding(ForgetActivity target) {
        // For an activity, the window's decor view is the root that all ids are searched under.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
        this.target = target;

        View view;
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mCode'", EditText.class);
        // This view is both a field and a click target, so it is found once and then cast for the
        // field.
        view = Utils.findRequiredView(source, R.id.getCode, "field 'mGetCode' and method 'onViewClicked'");
        target.mGetCode = Utils.castView(view, R.id.getCode, "field 'mGetCode'", TextView.class);
        viewGetCode = view;
        // All three listeners call the same method with the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The password field is bound without a listener.
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.isshow, "field 'mIsshow' and method 'onViewClicked'");
        target.mIsshow = Utils.castView(view, R.id.isshow, "field 'mIsshow'", ImageView.class);
        viewIsshow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
        viewBtnNext = view;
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
        ForgetActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPhone = null;
        target.mCode = null;
        target.mGetCode = null;
        target.mPassword = null;
        target.mIsshow = null;

        // Removing the listeners drops the anonymous classes that capture the activity.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewIsshow.setOnClickListener(null);
        viewIsshow = null;
        viewBtnNext.setOnClickListener(null);
        viewBtnNext = null;
    }
}
