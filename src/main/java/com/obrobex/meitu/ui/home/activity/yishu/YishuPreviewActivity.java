/*
 * Lets the user place a photo over a product background and save the result as a custom work. The
 * background bean, category position and optional photo list arrive in the Intent. Without photos,
 * a picture chooser opens at once. The save button doubles as an apply button: saveMode and
 * editMode track whether an ImageEditView edit is pending, and onBackPressed unwinds the same
 * states. Saving renders the layout to a PNG and hands it, with the original photo, to
 * UploadActivity; when that result returns, saveWork posts the paths to the server and moves on to
 * YishuFinishActivity.
 */
package com.obrobex.meitu.ui.home.activity.yishu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;

import com.blankj.utilcode.util.ImageUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.model.BackgroundBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.home.activity.ChoosePictureActivity;
import com.obrobex.meitu.ui.main.UploadActivity;
import com.obrobex.meitu.util.AlbumUtil;
import com.obrobex.meitu.util.ConfirmDialog;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.ImageEditView;
import com.obrobex.meitu.view.ImageEditView.EDIT_MODE;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONObject;

public class YishuPreviewActivity extends BaseActivity {

    public static final int REQUEST_CODE = 668;
    @BindView(R.id.background)
    SimpleDraweeView mBackground;
    @BindView(R.id.imageEdit)
    ImageEditView mImageEdit;
    /**
     * Current ImageEditView mode; none means no edit is pending, which is what onBackPressed
     * checks before it finishes the screen.
     */
    ImageEditView.EDIT_MODE editMode = EDIT_MODE.none;
    @BindView(R.id.save_btn)
    TextView mSaveBtn;
    @BindView(R.id.select)
    TextView mSelect;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.save_img)
    AutoRelativeLayout mSaveImg;
    @BindView(R.id.rv_diwen)
    RecyclerView mRvDiwen;
    /**
     * Background chosen on the previous screen; its image URL fills the backdrop, and its id and
     * price are sent on when the work is saved.
     */
    private BackgroundBean bean;
    /**
     * Photos picked for this work; only the first is used, both in the editor and as the second
     * upload path. Null when the screen is opened through start.
     */
    private ArrayList<AlbumUtil.Photo> photos;
    /**
     * Category position from the Intent, -1 when the extra is missing; sent as the work's category
     * and passed on to the chooser and finish screens.
     */
    private int position;
    /**
     * True while the save button reads save, false while it reads apply; set only through
     * showSaveButton and showApplyButton.
     */
    private boolean saveMode = true;
    @BindView(R.id.edit_tool)
    AutoLinearLayout mEditTool;
    @BindView(R.id.input)
    EditText mInput;
    /**
     * Filled from the bean only after the server accepts the work, then passed to
     * YishuFinishActivity.
     */
    private Double price;

    private static final String TAG = "data";


    /**
     * No photo list is passed, so onCreate opens ChoosePictureActivity straight away; save asks for
     * a photo until one is chosen.
     */
    public static void start(Context context, BackgroundBean bean, int position) {
        context.startActivity(new Intent(context, YishuPreviewActivity.class)
                .putExtra("POSITION", position)
                .putExtra("BEAN", bean));
    }

    public static void startWithPhotos(Context context, BackgroundBean bean, ArrayList<AlbumUtil.Photo> data, int position) {
        context.startActivity(new Intent(context, YishuPreviewActivity.class)
                .putExtra("BEAN", bean)
                .putParcelableArrayListExtra("DATA", data)
                .putExtra("POSITION", position));
    }

    private void setupLayoutWrapper() {
        new com.hitomi.cslibrary.CrazyShadow.Builder()
                .setContext(this)
                .setDirection(2)
                .setShadowRadius(16.0F)
                .setCorner(0.0F)
                .setBackground(Color.WHITE)
                .setBaseShadowColor(0x1139dc67)
                .setImpl("wrapper")
                .action(findViewById(R.id.layout));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (BackgroundBean) getIntent().getSerializableExtra("BEAN");
        photos = getIntent().getParcelableArrayListExtra("DATA");
        position = getIntent().getIntExtra("POSITION", -1);
        //全局初始化 Fresco
        Fresco.initialize(this);
        // Fresco has to be initialized before this layout is inflated, because the layout holds
        // SimpleDraweeView instances.
        setContentView(R.layout.activity_yishu_preview);
        ButterKnife.bind(this);
        // FIT_XY stretches the background to fill the whole view, ignoring its aspect ratio.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                .build();
        mBackground.setHierarchy(hierarchy);
        //远程链接
        mBackground.setImageURI(bean.getImg());

        // Rebuilds the controller for the same URL with tap to retry enabled, passing the current
        // controller so Fresco can reuse it.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(bean.getImg())//设置uri
                .setTapToRetryEnabled(true)//设置点击重试
                .setOldController(mBackground.getController())//设置旧的DraweeController为mBackground的控制器
                .build();//build出controller
        mBackground.setController(controller);

        // With photos, the first one is loaded into the editor; without photos, the chooser is
        // opened over this screen.
        if (photos != null) {
            mImageEdit.loadImage(photos.get(0).getPath());

            // Runs once ImageEditView finishes an apply started from the save button; it closes
            // the loading dialog shown there and returns the button to save mode.
            mImageEdit.setImageApplyListener(new ImageEditView.ImageApply() {
                @Override
                public void onImageApplySuccess(Bitmap bm) {
                    dismissLoading();
                    setEditMode(EDIT_MODE.none);
                }
            });

        } else {
            ChoosePictureActivity.startWithBackground(this, bean, position);
        }

        mSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user pick a photo again with the same background and position.
                ChoosePictureActivity.startWithBackground(YishuPreviewActivity.this, bean, position);
            }
        });

    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {
        // ToHome is posted by saveWork once a work is saved, so this screen and YishuShowActivity
        // close together.
        if (eventMessage.what == AppConstants.instance.getToHome()) {
            finish();
        }
    }

    @OnClick({R.id.save_btn, R.id.riqi, R.id.xuanzhuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                //点击保存
                if (saveMode) {
                    // Opened without photos and the chooser left: there is nothing to save yet.
                    if (photos == null) {
                        showToast("请选择相片");
                        break;
                    }
                    // Clearing the focus and the hint keeps the text cursor and the hint text out
                    // of the rendered bitmap.
                    mInput.clearFocus();
                    mInput.setHint("");

                    // A random UUID name in the app's internal files directory means each save
                    // gets its own file.
                    File file = new File(getFilesDir(), UUID.randomUUID().toString() + ".png");
                    // Draws the save_img layout, as it currently appears on screen, into a bitmap.
                    Bitmap bitmap = ImageUtils.view2Bitmap(mSaveImg);
                    if (!ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) {
                        showToast("保存失败");
                        break;
                    }
                    // The order matters: the rendered composite comes first, then the original
                    // photo.
                    ArrayList<String> result = new ArrayList<>();
                    result.add(file.getAbsolutePath());
                    result.add(photos.get(0).getPath());
                    // UploadActivity's result comes back through onActivityResult, which then
                    // calls saveWork.
                    UploadActivity.start(this, result);
                } else {
                    //点击底稿
                    if (mRvDiwen.getVisibility() == View.VISIBLE) {
                        mRvDiwen.setVisibility(View.GONE);
                        mEditTool.setVisibility(View.VISIBLE);
                        //切换到保存状态
                        showSaveButton();
                    }else {
                        //点击应用
                        showLoading("处理中...");
                        // The apply listener set in onCreate dismisses this loading dialog and
                        // switches the button back to save.
                        mImageEdit.apply();
                    }
                }
                break;
            case R.id.xuanzhuan:
                //设置EDIT模式为旋转模式
                setEditMode(EDIT_MODE.rotate);
                break;
            case R.id.riqi:
                new ConfirmDialog(this).showDatePicker(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The three picked parts are joined with dashes, so y, m and d become
                        // y-m-d.
                        String date = year+"-"+month+"-"+day;
                        mTvDate.setText(date);
                    }
                });
                break;
        }
    }


    //设置编辑模式
    private void setEditMode(EDIT_MODE mode) {
        // Mode none maps to the save button and any other mode to the apply button, which keeps
        // saveMode in step with the mode handed to the editor below.
        editMode = mode;
        if (editMode == EDIT_MODE.none) {
            showSaveButton();
        } else {
            showApplyButton();
        }
        mImageEdit.setMode(mode);
    }

    private void showSaveButton() {
        saveMode = true;
        mSaveBtn.setText("保存");
    }

    private void showApplyButton() {
        saveMode = false;
        mSaveBtn.setText("应用");
    }

    @Override
    public void close(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one level at a time: first the rv_diwen list, then an active edit mode, and
        // only after both the screen itself.
        if (mRvDiwen.getVisibility() == View.VISIBLE) {
            mRvDiwen.setVisibility(View.GONE);
            mEditTool.setVisibility(View.VISIBLE);
            mBackground.setImageURI("");
        } else {
            //如果界面此时是保存模式  则退出底图
            if (editMode == EDIT_MODE.none) {
                finish();
            } else {
                //退出编辑模式
                setEditMode(EDIT_MODE.none);
            }
        }

    }

    private Bitmap downloadBitmap(String url) {
        final Bitmap[] bitmap = {null};
        URL dataUrl = null;
        try {
            dataUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        final HttpURLConnection[] urlConnection = new HttpURLConnection[1];
        try {
            urlConnection[0] = (HttpURLConnection) dataUrl.openConnection();
            urlConnection[0].setDoInput(true);
            urlConnection[0].connect();
            InputStream input = urlConnection[0].getInputStream();
            bitmap[0] = BitmapFactory.decodeStream(input);
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap[0];
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "运行到此: ");
        // Matches when either the request code or the result code equals
        // UploadActivity.REQUEST_CODE; parseResult then extracts the uploaded paths.
        if (resultCode == UploadActivity.REQUEST_CODE || requestCode == UploadActivity.REQUEST_CODE) {
            ArrayList<String> list = UploadActivity.parseResult(requestCode, resultCode, data);
            Log.d(TAG, "list: ");
            // A null or empty list means nothing came back, so no work is saved.
            if (list != null && list.size() > 0) {
                saveWork(list);
            }
        }
    }

    /**
     * Builds the request from the uploaded paths, the category position and the background id, and
     * sends it through HttpManager.
     */
    private void saveWork(ArrayList<String> imagePaths) {
        Log.d(TAG, "mBG.getWid():++++++++++++++++++ " + bean.getId());
        // Turns the list's text form into a comma-separated string. For [/a/1.png, /a/2.png] the
        // brackets become spaces, giving " /a/1.png, /a/2.png ", and removing every space leaves
        // /a/1.png,/a/2.png. The list is never empty here, so c always holds at least the two
        // bracket characters.
        char[] c = imagePaths.toString().toCharArray();
        c[0] = ' ';
        c[c.length - 1] = ' ';
        String str = new String(c);
        String cate =  Integer.toString(position);
        String wid =  Integer.toString(bean.getId());
        String content = str.replaceAll(" ", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("category", cate);
        map.put("wid", wid);
        map.put("work_name", "定制");
        map.put("work_frmlie", "个性化制作");
        map.put("content", content);
        showLoading("正在保存作品...");
        // On success the reply is parsed for the new work id, the finish screen is opened, ToHome
        // is posted so the earlier screens close, and this screen finishes.
        HttpManager.instance.saveWork(map, new ResultCallback<String>() {
            @Override
            public void success(String result, String msg, int status, Gson gson) {
                int id = 0;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optInt yields 0 when the reply has no id field.
                    id = jsonObject.optInt("id");
                    //获取定制的金额信息
                    price = bean.getPrice();
                    YishuFinishActivity.start(YishuPreviewActivity.this,price,imagePaths,id,position);
                    postEvent(new EventMessage(AppConstants.instance.getToHome()));
                    finish();
                } catch (Exception e) {

                }
            }

            @Override
            public void finished() {
                // Closes the loading dialog that was shown before the request.
                dismissLoading();
            }

            @Override
            public void failed(String message, int code) {
                // The server message is shown as it is, and no retry is made.
                showToast(message);
                Log.d(TAG, "message =  " + message);
                Log.d(TAG, "errorCode =  " + code);
            }
        });

    }

}
