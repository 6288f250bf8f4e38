/*
 * Connects CustomEditActivity's eight view fields and its six clickable ids to the activity, in
 * ButterKnife's generated pattern. The constructor resolves each required view and fails if one is
 * missing or has the wrong type. Every click goes to the same onViewClicked through a debouncing
 * listener, and the clicked view is passed along so the activity's switch can tell the buttons
 * apart. unbind undoes this exactly once, nulling the activity's fields and detaching every
 * listener.
 */
package com.obrobex.meitu.ui.home.activity.custom;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obrobex.meitu.R;
import com.obrobex.meitu.view.ImageEditView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class CustomEditActivity_ViewBinding implements Unbinder {
    private CustomEditActivity target;

    /**
     * These six views are stored only so that unbind can remove their listeners.
     */
    private View viewSaveBtn;
    private View viewXuanzhuan;
    private View viewCaijian;
    private View viewBaibian;
    private View viewDiwen;
    private View viewRiqi;

    @UiThread
    public CustomEditActivity_ViewBinding(CustomEditActivity target) {
        // The decor view is the lookup root, which is valid only after the content view has been
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomEditActivity_ViewBinding(final CustomEditActivity target, View source) {
        this.target = target;

        View view;
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", SimpleDraweeView.class);
        target.mImageEdit = Utils.findRequiredViewAsType(source, R.id.imageEdit, "field 'mImageEdit'", ImageEditView.class);
        // save_btn is both a field and a click target, so a single lookup feeds castView and the
        // listener.
        view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onViewClicked'");
        target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", TextView.class);
        viewSaveBtn = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // fast double tap does not run the save branch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }


        });
        target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
        target.mSaveImg = Utils.findRequiredViewAsType(source, R.id.save_img, "field 'mSaveImg'", AutoRelativeLayout.class);
        target.mRvDiwen = Utils.findRequiredViewAsType(source, R.id.rv_diwen, "field 'mRvDiwen'", RecyclerView.class);
        target.mEditTool = Utils.findRequiredViewAsType(source, R.id.edit_tool, "field 'mEditTool'", AutoLinearLayout.class);
        target.mInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mInput'", EditText.class);
        // The remaining five buttons have no field. They are looked up only to attach a listener
        // that forwards v to the shared handler.
        view = Utils.findRequiredView(source, R.id.xuanzhuan, "method 'onViewClicked'");
        viewXuanzhuan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }


        });
        view = Utils.findRequiredView(source, R.id.caijian, "method 'onViewClicked'");
        viewCaijian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }


        });
        view = Utils.findRequiredView(source, R.id.baibian, "method 'onViewClicked'");
        viewBaibian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }


        });
        view = Utils.findRequiredView(source, R.id.diwen, "method 'onViewClicked'");
        viewDiwen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }


        });
        view = Utils.findRequiredView(source, R.id.riqi, "method 'onViewClicked'");
        viewRiqi = view;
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
        CustomEditActivity target = this.target;
        // The target is cleared right after this check, so a second call trips it and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackground = null;
        target.mImageEdit = null;
        target.mSaveBtn = null;
        target.mTvDate = null;
        target.mSaveImg = null;
        target.mRvDiwen = null;
        target.mEditTool = null;
        target.mInput = null;

        // Each stored button drops its listener so it no longer refers to the activity.
        viewSaveBtn.setOnClickListener(null);
        viewSaveBtn = null;
        viewXuanzhuan.setOnClickListener(null);
        viewXuanzhuan = null;
        viewCaijian.setOnClickListener(null);
        viewCaijian = null;
        viewBaibian.setOnClickListener(null);
        viewBaibian = null;
        viewDiwen.setOnClickListener(null);
        viewDiwen = null;
        viewRiqi.setOnClickListener(null);
        viewRiqi = null;
    }
}
