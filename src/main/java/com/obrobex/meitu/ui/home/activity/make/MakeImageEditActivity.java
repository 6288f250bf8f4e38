/*
 * Edits one image and returns the saved file to the caller. start passes the image path and its
 * position. onCreate loads the path into ImageEditView and lets MakeBottomView events change the
 * mode, crop ratio, text, color or font while the flipper shows the edit panel. Applying an edit
 * returns to the preview panel. Saving finishes with the file name and the original position under
 * the result code EDIT_REQUEST_CODE, which MakeEditActivity matches.
 */
package com.obrobex.meitu.ui.home.activity.make;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.ui.home.activity.make.view.MakeBottomView;
import com.obrobex.meitu.view.ImageEditView;
import com.gyf.barlibrary.ImmersionBar;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

public class MakeImageEditActivity extends BaseActivity {

    /**
     * Used both as the request code in start and as the result code on save.
     */
    public static final int EDIT_REQUEST_CODE = 102;

    @BindView(R.id.banner_flipper)
    ViewFlipper mBannerFlipper;
    @BindView(R.id.imageEdit)
    ImageEditView mImageEdit;
    @BindView(R.id.bottomView)
    MakeBottomView mBottomView;

    public static void start(Activity context, String path, int position) {
        context.startActivityForResult(new Intent(context, MakeImageEditActivity.class)
                .putExtra("PATH", path)
                .putExtra("POSITION", position), EDIT_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("PATH");
        setContentView(R.layout.activity_make_edit);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        mBannerFlipper.setInAnimation(this, R.anim.in_bottom_to_top);
        mBannerFlipper.setOutAnimation(this, R.anim.out_bottom_to_top);
        mImageEdit.loadImage(path);
        // Most bottom-view events first reveal the edit panel, then set a mode or style. Ending an
        // edit leaves rotate mode, a scale change crops at that ratio, and text input enters text
        // mode. Starting an edit only resets the mode to none.
        mBottomView.setEditListener(new MakeBottomView.EditTypeListener() {
            @Override
            public void onEditEnd() {
                showEditPanel();
                mImageEdit.setMode(ImageEditView.EDIT_MODE.rotate);
            }

            @Override
            public void onScaleChanged(float scale) {
                mImageEdit.setCropRatio(scale);
                mImageEdit.setMode(ImageEditView.EDIT_MODE.crop);
                showEditPanel();
            }

            @Override
            public void onColorChanged(int color) {
                showEditPanel();
                mImageEdit.setTextColor(color);
            }

            @Override
            public void onFontChanged(Typeface typeface) {
                showEditPanel();
                mImageEdit.setTypeface(typeface);
            }

            @Override
            public void onEditStart() {
                mImageEdit.setMode(ImageEditView.EDIT_MODE.none);
            }

            @Override
            public void onTextInput(String text) {
                showEditPanel();
                mImageEdit.setMode(ImageEditView.EDIT_MODE.text);
                mImageEdit.setText(text);
            }
        });

        // After apply succeeds, the preview panel returns and editing stops. The bitmap itself is
        // not used here.
        mImageEdit.setImageApplyListener(new ImageEditView.ImageApply() {
            @Override
            public void onImageApplySuccess(Bitmap bitmap) {
                showPreviewPanel();
                mImageEdit.setMode(ImageEditView.EDIT_MODE.none);
            }
        });
    }

    /**
     * Child 1 of the flipper is the edit panel. The guard keeps repeated calls from moving away
     * once it is showing, so from child 0 one showNext lands on child 1.
     */
    private void showEditPanel() {
        if (mBannerFlipper.getDisplayedChild() != 1)
            mBannerFlipper.showNext();
    }

    /**
     * Child 0 is the preview panel. showNext wraps back to the first child after the last one.
     */
    private void showPreviewPanel() {
        if (mBannerFlipper.getDisplayedChild() != 0)
            mBannerFlipper.showNext();
    }

    @Override
    public void onEventMessage(EventMessage event) {

    }

    @OnClick({R.id.save_btn, R.id.apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                // Loading stays up until the save callback dismisses it.
                showLoading("保存中...");
                mImageEdit.saveImage(new ImageEditView.ImageSave() {
                    @Override
                    public void onImageSaveSuccess(String fileName) {
                        MakeImageEditActivity.this.dismissLoading();
                        // POSITION is copied from the launching intent, or -1 if absent, so the
                        // caller knows which image slot to replace.
                        Intent result = new Intent().putExtra("PATH", fileName)
                                .putExtra("POSITION", getIntent().getIntExtra("POSITION", -1));
                        MakeImageEditActivity.this.setResult(EDIT_REQUEST_CODE, result);
                        MakeImageEditActivity.this.finish();
                    }
                });
                break;
            case R.id.apply:
                mImageEdit.apply();
                break;
        }
    }
}
