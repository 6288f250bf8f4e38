/*
 * Edits one image inside a framed layout and returns the rendered result to the caller as a PNG
 * path. The caller passes the image path, the image's index and a category, and the category
 * filters the cached backgrounds shown in a horizontal list. The button alternates between save
 * mode and apply mode. In save mode it renders mSaveImg to a file and finishes. In apply mode it
 * commits the pending ImageEditView edit or closes the background list. mSaveMode, mEditMode and
 * the list's visibility together decide what the button and the back press do.
 */
package com.obrobex.meitu.ui.home.activity.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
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
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.gyf.barlibrary.ImmersionBar;
import com.hitomi.cslibrary.CrazyShadow;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.bean.EventMessage;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CustomEditActivity extends BaseActivity {

    private static final String DATA_TAG = "data";
    /**
     * This value is the request code in start and also the result code passed to setResult, so the
     * caller receives it in both places.
     */
    public static final int REQUEST_CODE = 667;
    @BindView(R.id.background)
    SimpleDraweeView mBackground;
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
    @BindView(R.id.imageEdit)
    ImageEditView mImageEdit;
    /**
     * The editor's current tool. none means no rotate, crop or border edit is pending.
     */
    ImageEditView.EDIT_MODE mEditMode = ImageEditView.EDIT_MODE.none;
    /**
     * True when the button saves and exits. False when it applies a pending edit or closes the
     * background list.
     */
    private boolean mSaveMode = true;
    /**
     * The category from the intent, matched against each background's mold. It is -1 when the
     * extra is absent.
     */
    private int mPosition;
    /**
     * The caller's image index, sent back unchanged with the saved path.
     */
    private int mImagePosition;


    public static void start(Activity activity, String path, int position, int category) {


        activity.startActivityForResult(new Intent(activity,
                CustomEditActivity.class)
                .putExtra("PATH", path)
                .putExtra("image_POSITION", position)
                .putExtra("POSITION", category), REQUEST_CODE);
    }

    /**
     * Draws a white card shadow around R.id.layout. The view must exist, so this runs after
     * setContentView.
     */
    private void initWrapper() {
        new CrazyShadow.Builder()
                .setContext(this)
                .setDirection(2)
                .setShadowRadius(16.0F)
                .setCorner(0.0F)
                .setBackground(Color.WHITE)
                .setBaseShadowColor(0x1139DC67)
                .setImpl("wrapper")
                .action(findViewById(R.id.layout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("PATH");
        mPosition = getIntent().getIntExtra("POSITION", -1);
        mImagePosition = getIntent().getIntExtra("image_POSITION", -1);

        setContentView(R.layout.activity_custom_edit);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar(R.id.banner)
                .statusBarDarkFont(true)
                .init();
        mRvDiwen.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        initWrapper();

        // apply is called after showLoading, and this callback dismisses the loading indicator.
        // Returning to none also switches the button back to save.
        mImageEdit.loadImage(path);
        mImageEdit.setImageApplyListener(new ImageEditView.ImageApply() {
            @Override
            public void onImageApplySuccess(Bitmap bitmap) {
                dismissLoading();
                setEditMode(ImageEditView.EDIT_MODE.none);
            }
        });
    }

    @Override
    public void onEventMessage(EventMessage event) {

    }


    @OnClick({R.id.save_btn, R.id.xuanzhuan, R.id.caijian, R.id.baibian, R.id.diwen, R.id.riqi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                if (mSaveMode) {
                    // Focus and hint are cleared first so that the cursor and the placeholder text
                    // are not drawn into the rendered bitmap.
                    mInput.clearFocus();
                    mInput.setHint("");
                    // A random UUID name gives each save its own file in the app's private files
                    // directory.
                    File file = new File(getFilesDir(), UUID.randomUUID().toString() + ".png");
                    Bitmap bitmap = ImageUtils.view2Bitmap(mSaveImg);
                    ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG);

                    // The original image index travels with the absolute path so the caller can
                    // tell which image the file belongs to.
                    setResult(REQUEST_CODE, new Intent().putExtra("PATH", file.getAbsolutePath()).putExtra("image_POSITION", mImagePosition));
                    finish();
                } else {
                    // In apply mode, an open background list is closed and the tools are restored
                    // without applying anything. Otherwise the pending rotate, crop or border edit
                    // is applied.
                    if (mRvDiwen.getVisibility() == View.VISIBLE) {
                        mRvDiwen.setVisibility(View.GONE);
                        mEditTool.setVisibility(View.VISIBLE);
                        showSaveMode();
                    } else {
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
            case R.id.diwen:
                // Any edit mode is dropped first, then the tool row is swapped for the background
                // list.
                setEditMode(ImageEditView.EDIT_MODE.none);
                mRvDiwen.setVisibility(View.VISIBLE);
                mEditTool.setVisibility(View.GONE);
                ArrayList<BackgroundBean> background = UserSession.BackgroundCache.getBackgrounds();
                Log.d(DATA_TAG, "mPosition: " + mPosition);
                Log.d(DATA_TAG, "background: " + background.toString());
                // Wrapping the category in a one-element list means a background is kept only when
                // its mold equals mPosition.
                ArrayList<Integer> position = new ArrayList<>();
                position.add(mPosition);
                List<BackgroundBean> list = ListFilter.filter(background, new Predicate<BackgroundBean>() {
                    @Override
                    public boolean test(BackgroundBean bean) {
                        return position.contains(bean.getMold());
                    }
                });
                // A new adapter is built on every tap, so the list reflects the cache as it is at
                // that moment.
                BaseAdapter<BackgroundBean> adapter = new BaseAdapter<BackgroundBean>(list, R.layout.item_diwen) {
                    @Override
                    public void onBind(int position, BackgroundBean bean, ViewHolder viewHolder) {
                        Log.d(DATA_TAG, "mPosition2: " + mPosition);
                        SimpleDraweeView bg = viewHolder.getView(R.id.bg);
                        Log.d(DATA_TAG, "mPosition3: " + mPosition);
                        bg.setImageURI(bean.getImg());
                        // Tapping a pattern loads it into mBackground and switches to apply mode,
                        // so the next button press only closes the list.
                        bg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d(DATA_TAG, "mPosition5: " + mPosition);
                                // The transparent area is read once the pattern has loaded;
                                // with no fade-in it is then drawn at full alpha.
                                mBackground.getHierarchy().setFadeDuration(0);
                                mBackground.setController(Fresco.newDraweeControllerBuilder().setUri(bean.getImg())
                                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                            @Override
                                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                                // Reads back what mBackground has drawn at view
                                                // size, so the box below is in the view's pixel
                                                // coordinates.
                                                mBackground.setDrawingCacheEnabled(true);
                                                Bitmap bitmap = Bitmap.createBitmap(mBackground.getDrawingCache());
                                                mBackground.setDrawingCacheEnabled(false);
                                                // Bounding box of the pixels with alpha below 100
                                                int leftTransparent = bitmap.getWidth();
                                                int topTransparent = bitmap.getHeight();
                                                int rightTransparent = 0;
                                                int bottomTransparent = 0;

                                                // Every pixel is visited once. Example: if only
                                                // pixels (10,20) and (50,80) have alpha below 100,
                                                // the result is left 10, right 50, top 20 and bottom
                                                // 80.
                                                for (int y = 0; y < bitmap.getHeight(); y++) {
                                                    for (int x = 0; x < bitmap.getWidth(); x++) {
                                                        if (Color.alpha(bitmap.getPixel(x, y)) < 100) {
                                                            leftTransparent = x < leftTransparent ? x : leftTransparent;
                                                            rightTransparent = x > rightTransparent ? x : rightTransparent;
                                                            topTransparent = y < topTransparent ? y : topTransparent;
                                                            bottomTransparent = y > bottomTransparent ? y : bottomTransparent;
                                                        }

                                                    }
                                                }
                                                // For that example, width is 40, height is 60 and
                                                // the center is (30,50). These four values go to
                                                // initImageViewSize.
                                                int width = rightTransparent - leftTransparent;
                                                int height = bottomTransparent - topTransparent;
                                                int x = leftTransparent + width / 2;
                                                int y = topTransparent + height / 2;
                                                mImageEdit.initImageViewSize(width, height, x, y);
                                            }
                                        }).build());
                                showApplyMode();
                            }
                        });
                    }
                };

                mRvDiwen.setAdapter(adapter);
                break;
            case R.id.riqi:
                // The date is shown as the picker's year, month and day strings joined with
                // hyphens.
                new ConfirmDialog(this).showDatePicker(new cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        String date = year + "-" + month + "-" + day;
                        mTvDate.setText(date);
                    }
                });
                break;
        }
    }

    /**
     * The single place where the tool changes: none restores save mode, any other mode switches to
     * apply, and the editor receives the same mode.
     */
    private void setEditMode(ImageEditView.EDIT_MODE mode) {
        mEditMode = mode;
        if (mEditMode == ImageEditView.EDIT_MODE.none) {
            showSaveMode();
        } else {
            showApplyMode();
        }
        mImageEdit.setMode(mode);
    }

    private void showSaveMode() {
        mSaveMode = true;
        mSaveBtn.setText("保存");
    }

    private void showApplyMode() {
        mSaveMode = false;
        mSaveBtn.setText("应用");
    }

    @Override
    public void close(View v) {
        onBackPressed();
    }

    /**
     * Back unwinds one layer at a time. It closes the background list and clears its pattern,
     * otherwise it leaves an active edit mode, otherwise it finishes without a result.
     */
    @Override
    public void onBackPressed() {
        if (mRvDiwen.getVisibility() == View.VISIBLE) {
            mRvDiwen.setVisibility(View.GONE);
            mEditTool.setVisibility(View.VISIBLE);
            // Clearing the URI removes the chosen pattern, so a later save does not include it.
            mBackground.setImageURI("");
            showSaveMode();
        } else {
            if (mEditMode == ImageEditView.EDIT_MODE.none) {
                finish();
            } else {
                setEditMode(ImageEditView.EDIT_MODE.none);
            }
        }
    }

    /**
     * A single-method test that ListFilter applies to each element. It can be written as a lambda.
     */
    public interface Predicate<T> {
        boolean test(T t);
    }

    public static final class ListFilter {
        /**
         * Builds a new list of the matching elements in their original order and leaves the input
         * unchanged. An empty input gives an empty list.
         */
        public static <T> List<T> filter(List<T> list, Predicate<T> predicate) {
            ArrayList<T> filteredList = new ArrayList<>();
            for (T element : list) {
                if (predicate.test(element)) {
                    filteredList.add(element);
                }
            }
            // 将ArrayList可以存放的对象数量精简为将要存放的对象数量，以优化存储空间的占用
            filteredList.trimToSize();
            return filteredList;
        }
    }
}
