/*
 * Lets the user rotate, crop or add a border to one photo in an ImageEditView and returns the
 * saved file's path with the row index to the caller. The caller supplies the photo, a
 * height-to-width ratio and the index through start, which uses startActivityForResult. A
 * ViewFlipper switches between a preview bar and a tool bar: picking a tool shows the tool bar and
 * sets the view's mode, and a successful apply shows the preview bar again and clears the mode.
 * Back and close ask before discarding edits, and saving ends the screen with the result.
 */
package com.obrobex.meitu.ui.home.activity.print;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.util.AlbumUtil;
import com.obrobex.meitu.view.ImageEditView;
import com.gyf.barlibrary.ImmersionBar;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class PrintEditActivity extends BaseActivity {
    /**
     * Used both as the request code in start and as the result code in saveResult, which is why
     * ParameterActivity checks either value.
     */
    public final static int REQUEST_CODE = 222;

    ImageEditView imageEditView;
    @BindView(R.id.banner_flipper)
    ViewFlipper mTopFlipper;
    @BindView(R.id.work_space)
    AutoRelativeLayout mWorkSpace;
    /**
     * Height-to-width factor of the editing area, 1 when the extra is absent.
     */
    private double ratio;
    private int position;

    public static void start(Activity activity, AlbumUtil.Photo photo, double ratio, int position) {
        activity.startActivityForResult(new Intent(activity, PrintEditActivity.class)
                .putExtra("PHOTO", photo)
                .putExtra("RATIO", ratio)
                .putExtra("POSITION", position), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_edit);
        ButterKnife.bind(this);
        mTopFlipper.setInAnimation(this, R.anim.right_to_left);
        mTopFlipper.setOutAnimation(this, R.anim.out_bottom_to_top);
        ImmersionBar.with(this).statusBarDarkFont(true).titleBar(R.id.banner).init();
        AlbumUtil.Photo photo = getIntent().getParcelableExtra("PHOTO");
        ratio = getIntent().getDoubleExtra("RATIO", 1);
        position = getIntent().getIntExtra("POSITION", -1);
        imageEditView = new ImageEditView(this);
        int width = 1000;
        // The view is 1000 units wide and width times ratio high, e.g. ratio 1.5 gives 1000 by
        // 1500, before AutoUtils adapts the size to the screen.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width * ratio));
        imageEditView.setLayoutParams(params);
        AutoUtils.auto(imageEditView);
        mWorkSpace.addView(imageEditView);
        imageEditView.loadImage(photo.getPath());
        imageEditView.setImageApplyListener(new ImageEditView.ImageApply() {
            @Override
            public void onImageApplySuccess(Bitmap bitmap) {
                // After a successful apply, the preview bar returns and the mode is cleared, so
                // more gestures do not keep editing.
                showPreviewPanel();
                imageEditView.setMode(ImageEditView.EDIT_MODE.none);
            }
        });
    }

    @Override
    public void onEventMessage(EventMessage message) {
    }

    @OnClick({R.id.save_btn, R.id.xuanzhuan, R.id.caijian, R.id.baibian, R.id.apply, R.id.huabubi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                saveResult();
                break;
            case R.id.xuanzhuan:
                showToolPanel();
                imageEditView.setMode(ImageEditView.EDIT_MODE.rotate);
                break;
            case R.id.caijian:
                showToolPanel();
                imageEditView.setCropRatio(-1);
                imageEditView.setMode(ImageEditView.EDIT_MODE.crop);
                break;
            case R.id.baibian:
                showToolPanel();
                imageEditView.setMode(ImageEditView.EDIT_MODE.border);
                break;
            case R.id.apply:
                imageEditView.apply();
                break;
            case R.id.huabubi:
                showToolPanel();
                // Locks the crop to width over height, the inverse of ratio, e.g. ratio 1.5 gives
                // about 0.667, to match the print size.
                imageEditView.setCropRatio((float) (1 / ratio));
                imageEditView.setMode(ImageEditView.EDIT_MODE.crop);
                break;
        }
    }


    private void showPreviewPanel() {
        // With two children in the flipper, one showNext toggles between them, so the check stops
        // it moving away from the bar already shown.
        if (mTopFlipper.getDisplayedChild() != 0) {
            mTopFlipper.showNext();
        }
    }

    private void showToolPanel() {
        if (mTopFlipper.getDisplayedChild() != 1) {
            mTopFlipper.showNext();
        }
    }

    @Override
    public void close(View view) {
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    private void confirmExit() {
        // Only an edited image gets the dialog; otherwise the screen closes with no result set.
        if (imageEditView.isEdited()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("当前图片尚未保存，是否保存后退出？");
            builder.setPositiveButton("保存并退出", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Saving ends in finish with the result, so this button both saves and exits.
                    saveResult();
                }
            });
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    finish();
                }
            });
            builder.show();
        } else {
            finish();
        }
    }

    private void saveResult() {
        showLoading("保存中...");
        imageEditView.saveImage(new ImageEditView.ImageSave() {
            @Override
            public void onImageSaveSuccess(String path) {
                dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("PATH", path);
                intent.putExtra("POSITION", position);
                // setResult then finish hands the new path and the caller's index back to
                // onActivityResult in ParameterActivity.
                setResult(REQUEST_CODE, intent);
                finish();
            }
        });
    }
}
