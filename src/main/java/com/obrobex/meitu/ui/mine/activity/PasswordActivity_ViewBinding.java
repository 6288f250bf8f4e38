/*
 * Binds PasswordActivity's three inputs, the change-form container and the view stub by id, and
 * routes btn_change clicks to onViewClicked. The button is kept so unbind can remove its listener.
 * unbind may run only once.
 */
package com.obrobex.meitu.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;

public class PasswordActivity_ViewBinding implements Unbinder {
    private PasswordActivity target;

    /**
     * Kept only so unbind can detach the click listener from the change button.
     */
    private View changeView;

    @UiThread
    public PasswordActivity_ViewBinding(PasswordActivity target) {
        // Uses the decor view as the search root, which needs the content view already set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
        this.target = target;

        target.mOldPsd = Utils.findRequiredViewAsType(source, R.id.oldPsd, "field 'mOldPsd'", EditText.class);
        target.mNewPsd = Utils.findRequiredViewAsType(source, R.id.newPsd, "field 'mNewPsd'", EditText.class);
        target.mConfirmPsd = Utils.findRequiredViewAsType(source, R.id.confirmPsd, "field 'mConfirmPsd'", EditText.class);
        target.mLayoutChange = Utils.findRequiredViewAsType(source, R.id.layout_change, "field 'mLayoutChange'", LinearLayout.class);
        // Binds the stub itself; after inflate replaces it, this field still refers to the
        // detached stub.
        target.mViewStub = Utils.findRequiredViewAsType(source, R.id.viewStub, "field 'mViewStub'", ViewStub.class);

        View view;
        // The change button is required even when its form will be hidden, so the layout must
        // always contain it.
        view = Utils.findRequiredView(source, R.id.btn_change, "method 'onViewClicked'");
        changeView = view;
        // Debouncing ignores rapid repeat taps, so one double tap does not send two change
        // requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PasswordActivity target = this.target;
        // Clearing target first makes a repeated unbind throw here instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOldPsd = null;
        target.mNewPsd = null;
        target.mConfirmPsd = null;
        target.mLayoutChange = null;
        target.mViewStub = null;

        // Detaching the listener stops the button from calling into the activity after unbind.
        changeView.setOnClickListener(null);
        changeView = null;
    }
}
