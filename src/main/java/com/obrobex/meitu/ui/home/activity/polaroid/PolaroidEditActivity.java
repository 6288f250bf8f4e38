/*
 * Edits one photo as a card, with rotate, crop, border, date, background and text controls, and
 * returns a PNG of the finished card to the caller. One button does two jobs, and saveMode decides
 * which: a click either renders the card or commits the pending edit. showSaveState and
 * showApplyState set that flag. Tool buttons go through setEditMode, which keeps editMode, the
 * button label and the ImageEditView mode in step. When an apply finishes, ImageEditView calls
 * back here, which closes the loading dialog and returns to save mode. While the background list
 * is open it replaces the tool bar, and the button or back closes it again.
 */
package com.obrobex.meitu.ui.home.activity.polaroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.BackgroundBean;
import com.obrobex.meitu.util.ConfirmDialog;
import com.obrobex.meitu.view.ImageEditView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.bean.EventMessage;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class PolaroidEditActivity extends BaseActivity {
    /**
     * Used twice: start passes it to startActivityForResult, and a saved card sends it back as the
     * result code, so the caller sees 666 in both places.
     */
    public static final int REQUEST_CODE = 666;
    private static final String DATA_KEY = "data";
    @BindView(R.id.imageEdit)
    ImageEditView mImageEdit;
    @BindView(R.id.save_btn)
    TextView mSaveBtn;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.save_img)
    AutoRelativeLayout mSaveImg;
    @BindView(R.id.rv_diwen)
    RecyclerView mRvDiwen;
    @BindView(R.id.edit_tool)
    AutoLinearLayout mEditTool;
    @BindView(R.id.input)
    EditText mInput;
    @BindView(R.id.background)
    SimpleDraweeView mBackground;
    /**
     * The current tool. none means no edit is pending. Together with saveMode and the list's
     * visibility, it decides what the button and back do.
     */
    ImageEditView.EDIT_MODE editMode = ImageEditView.EDIT_MODE.none;
    /**
     * True while the button saves the card, and false while it applies a tool edit or confirms a
     * picked background. It starts true, so a click before any tool is chosen saves at once.
     */
    private boolean saveMode = true;
    /**
     * Copied from the POSITION extra, or -1 when that extra is absent. It is handed back unchanged
     * so the caller can match the result to the image it sent.
     */
    private int position;
    /**
     * The background last picked in the list, and the one confirmed with the button, which back
     * shows again when it closes the list.
     */
    private String pickedBackground = "", background = "";


    /**
     * path is loaded into the editor. position comes back as POSITION in the result.
     */
    public static void start(Activity activity, String path, int position) {
        activity.startActivityForResult(
                new Intent(activity, PolaroidEditActivity.class)
                        .putExtra("PATH", path)
                        .putExtra("POSITION", position)
                , REQUEST_CODE);
    }

    // Applies the configured decoration to the editing layout
    private void initEditor() {
        new com.hitomi.cslibrary.CrazyShadow.Builder()
                .setContext(this)
                .setDirection(2)
                .setShadowRadius(16f)
                .setCorner(0f)
                .setBackground(Color.WHITE)
                .setBaseShadowColor(0x1139dc67)
                .setImpl("wrapper")
                .action(findViewById(R.id.layout));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing PATH extra gives null, which is passed as is to loadImage.
        String img = getIntent().getStringExtra("PATH");
        position = getIntent().getIntExtra("POSITION", -1);
        setContentView(R.layout.activity_polaroid_edit);
        ButterKnife.bind(this);
        // Styles the status bar with dark icons, with the banner view as its title bar.
        ImmersionBar.with(this).titleBar(R.id.banner).statusBarDarkFont(true).init();

        // Horizontal list. Its adapter is set only when the list is opened.
        mRvDiwen.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Must come after setContentView, because initEditor looks up R.id.layout in the inflated
        // layout.
        initEditor();
        mImageEdit.loadImage(img);
        // Fires when an apply started from the button finishes. Resetting to no tool closes out
        // the edit and sets the button back to save.
        mImageEdit.setImageApplyListener(new ImageEditView.ImageApply() {
            @Override
            public void onImageApplySuccess(Bitmap bitmap) {
                dismissLoading();
                setEditMode(ImageEditView.EDIT_MODE.none);
            }
        });

    }

    @Override
    public void onEventMessage(EventMessage message) {

    }

    /**
     * The tool buttons each select a mode. What the save button does depends on saveMode and on
     * whether the background list is open.
     */
    @OnClick({R.id.xuanzhuan, R.id.caijian, R.id.baibian, R.id.riqi, R.id.diwen, R.id.save_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                if (saveMode) {
                    // Renders the composed card to a PNG and returns its path to the caller
                    mInput.clearFocus();
                    mInput.setHint("");
                    // A random name in app-private storage, so each save writes a fresh file.
                    File file = new File(getFilesDir(), UUID.randomUUID().toString() + ".png");
                    // mSaveImg is drawn as it is laid out now. If the write fails, the activity
                    // stays open and no result is set.
                    if (!ImageUtils.save(ImageUtils.view2Bitmap(mSaveImg), file, Bitmap.CompressFormat.PNG)) {
                        showToast("保存失败");
                        break;
                    }

                    // The caller gets the absolute path of the new PNG plus the position it passed
                    // in.
                    setResult(REQUEST_CODE, new Intent()
                            .putExtra("PATH", file.getAbsolutePath())
                            .putExtra("POSITION", position));

                    finish();
                } else {
                    // In apply mode, an open list means a background was picked. Confirming makes
                    // it the one back restores, then returns to the tool bar.
                    if(mRvDiwen.getVisibility() == View.VISIBLE){
                        mRvDiwen.setVisibility(View.GONE);
                        mEditTool.setVisibility(View.VISIBLE);
                        background = pickedBackground;
                        showSaveState();
                    }else{
                        // Otherwise a tool edit is pending. The loading dialog stays up until
                        // onImageApplySuccess closes it.
                        showLoading("处理中...");
                        mImageEdit.apply();
                    }

                }
                break;
            case R.id.xuanzhuan:
                setEditMode(ImageEditView.EDIT_MODE.rotate);
                break;
            case R.id.caijian:
                setEditMode(ImageEditView.EDIT_MODE.crop);
                break;
            case R.id.baibian:
                setEditMode(ImageEditView.EDIT_MODE.border);
                break;
            case R.id.riqi:
                // The date text becomes year, month and day joined with hyphens, with the parts
                // exactly as the picker gives them. Mode and button state are not touched.
                new ConfirmDialog(this)
                        .showDatePicker(new cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener() {
                            @Override
                            public void onDatePicked(String year, String month, String day) {
                                String result = year + "-" + month + "-" + day;
                                mTvDate.setText(result);
                            }
                        });


                break;
            case R.id.diwen:
                // Clearing the tool first also sets save mode. A tap on a background then switches
                // to apply mode.
                setEditMode(ImageEditView.EDIT_MODE.none);
                mRvDiwen.setVisibility(View.VISIBLE);
                mEditTool.setVisibility(View.GONE);
                // The adapter is rebuilt from the cached backgrounds each time the list opens.
                ArrayList<BackgroundBean> list = UserSession.BackgroundCache.getBackgrounds();
                Log.d("background","onViewClicked: "+list.size());
                BaseAdapter<BackgroundBean> adapter = new BaseAdapter<BackgroundBean>(list, R.layout.item_diwen) {
                    @Override
                    public void onBind(int position, final BackgroundBean bean, ViewHolder holder) {
                        SimpleDraweeView bgView = holder.getView(R.id.bg);
                        bgView.setImageURI(bean.getImg());
                        bgView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap only previews: the picked image shows at once, but
                                // background changes only when the button confirms it.
                                mBackground.setImageURI(bean.getImg());
                                pickedBackground = bean.getImg();
                                showApplyState();
                            }
                        });
                    }
                };
                mRvDiwen.setAdapter(adapter);
                break;
        }
    }

    /**
     * none means save mode and any tool means apply mode. The editor's mode is set last, after the
     * label.
     */
    private void setEditMode(ImageEditView.EDIT_MODE mode) {
        editMode = mode;
        if (this.editMode == ImageEditView.EDIT_MODE.none) {
            showSaveState();
        } else {
            showApplyState();
        }
        mImageEdit.setMode(mode);
    }

    private void showSaveState() {
        saveMode = true;
        mSaveBtn.setText("保存");
    }

    private void showApplyState() {
        saveMode = false;
        mSaveBtn.setText("应用");
    }


    @Override
    public void close(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // With the list open, back discards the previewed background and returns to save mode.
        // Otherwise it leaves the current tool, and it finishes only when no tool is active.
        if(mRvDiwen.getVisibility() == View.VISIBLE){
            mRvDiwen.setVisibility(View.GONE);
            mEditTool.setVisibility(View.VISIBLE);
            mBackground.setImageURI(background);
            showSaveState();
        }else if (editMode == ImageEditView.EDIT_MODE.none) {
            finish();
        } else {
            setEditMode(ImageEditView.EDIT_MODE.none);
        }
    }
}
