/*
 * Runs an editor that loads the first passed photo into an ImageEditView over a background image.
 * The user can rotate, crop or border the photo, pick a new background from a horizontal list, set
 * a date label, and render the mSaveImg layout to a PNG in app storage. One button does two jobs:
 * isSaveMode, set by showSaveState and showApplyState, decides whether a click writes the file or
 * commits the pending edit. setEditMode keeps editMode, the button state and the view's mode in
 * step. onBackPressed undoes one level per press: the list, then the edit mode, then the screen.
 */
package com.obrobex.meitu.ui.home.activity.yishu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.obrobex.meitu.util.AlbumUtil;
import com.obrobex.meitu.util.ConfirmDialog;
import com.obrobex.meitu.view.ImageEditView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.gyf.barlibrary.ImmersionBar;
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

public class YishuEditActivity extends BaseActivity {
    public static final int REQUEST_CODE = 668;

    private static final String DATA_KEY = "data";

    @BindView(R.id.background)
    SimpleDraweeView mBackground;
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

    /**
     * Photos from the DATA extra; only index 0 is ever loaded, so onCreate needs a non-empty list.
     */
    private ArrayList<AlbumUtil.Photo> photos;
    /**
     * Current tool mode; none means nothing is pending, which onBackPressed takes as the signal to
     * finish the screen.
     */
    ImageEditView.EDIT_MODE editMode = ImageEditView.EDIT_MODE.none;
    /**
     * True while the button saves the rendered layout and closes; false while it applies an edit
     * or closes the background list. It starts true, so a first click with no edit saves.
     */
    private boolean isSaveMode = true;

    /**
     * POSITION extra, -1 when absent; the diwen list keeps only backgrounds whose mold equals this
     * value.
     */
    private int position;

    /**
     * The extra keys PATH, DATA and POSITION must match the ones onCreate reads back; background
     * becomes the backdrop's image URI.
     */
    public static void start(Context context, ArrayList<AlbumUtil.Photo> photos, int position, String background) {
        Intent starter = new Intent(context, YishuEditActivity.class);
        starter.putExtra("PATH", background)
                .putParcelableArrayListExtra("DATA", photos)
                .putExtra("POSITION", position);
        context.startActivity(starter);
    }

    /**
     * Wraps R.id.layout in a shadow decoration built by the CrazyShadow builder with the wrapper
     * implementation, passing the given direction, radius, corner and colors as they are.
     */
    private void applyShadow() {
        new com.hitomi.cslibrary.CrazyShadow.Builder()
                .setContext(this)
                .setDirection(2)
                .setShadowRadius(16f)
                .setCorner(0f)
                .setBackground(0xffffffff)
                .setBaseShadowColor(0x1139dc67)
                .setImpl("wrapper")
                .action(findViewById(R.id.layout));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_yishu_edit);

        photos = getIntent().getParcelableArrayListExtra("DATA");
        String path = getIntent().getStringExtra("PATH");
        // Extras are read before binding because they touch no views; a missing POSITION leaves
        // -1.
        position = getIntent().getIntExtra("POSITION", -1);

        // This bridges the gap between the Activity and the ViewBinder by declaring that this
        // particular Activity class can inject views in the specified target object.
        // You have to do this on every Activity for which you use view binding.
        ButterKnife.bind(this);

        // Treats R.id.banner as the title bar for the immersive status bar and asks for dark
        // status-bar icons.
        ImmersionBar.with(this).titleBar(R.id.banner).statusBarDarkFont(true).init();
        // Background choices scroll sideways in a single row.
        mRvDiwen.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        applyShadow();

        // Needs the views bound first; an empty or missing DATA list fails here because index 0 is
        // read without a check.
        mImageEdit.loadImage(photos.get(0).getPath());
        mBackground.setImageURI(path);
        // Called after a successful mImageEdit.apply() started by the button. The bitmap is
        // ignored; the callback only ends the loading indicator and returns to mode none, which
        // also sets the button back to save.
        mImageEdit.setImageApplyListener(new ImageEditView.ImageApply() {
            @Override
            public void onImageApplySuccess(final Bitmap bitmap) {
                dismissLoading();
                setEditMode(ImageEditView.EDIT_MODE.none);
            }
        });
    }

    @Override
    public void onEventMessage(EventMessage msg) {
    }

    @OnClick({R.id.save_btn, R.id.xuanzhuan, R.id.caijian, R.id.baibian, R.id.diwen, R.id.riqi})
    public void onViewClicked(View view) {
        // Each tool id maps to one edit mode: xuanzhuan to rotate, caijian to crop, baibian to
        // border. diwen and riqi open pickers, and save_btn acts according to isSaveMode.
        switch (view.getId()) {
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
                // Opening the background list first leaves any edit mode, then swaps the tool bar
                // for the list. The button turns to apply only once an item is tapped.
                setEditMode(ImageEditView.EDIT_MODE.none);
                mRvDiwen.setVisibility(View.VISIBLE);
                mEditTool.setVisibility(View.GONE);

                ArrayList<BackgroundBean> list = UserSession.BackgroundCache.getBackgrounds();
                // moldIds holds only position. For example, position 3 keeps only cached
                // backgrounds whose getMold() is 3. An empty cache or no match gives an empty
                // list.
                final ArrayList<Integer> moldIds = new ArrayList<>();
                moldIds.add(position);
                List<BackgroundBean> filteredList = ListFilter.filter(list, new ItemPredicate<BackgroundBean>() {
                    @Override
                    public boolean test(BackgroundBean item) {
                        return moldIds.contains(item.getMold());
                    }
                });

                final BaseAdapter<BackgroundBean> adapter = new BaseAdapter<BackgroundBean>(filteredList,
                        R.layout.item_diwen) {
                    @Override
                    public void onBind(final int position, final BackgroundBean bean, ViewHolder holder) {
                        SimpleDraweeView draweeView = holder.getView(R.id.bg);
                        draweeView.setImageURI(bean.getImg());
                        draweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The image loads asynchronously: the edit area is read from the
                                // background once the new image is set, drawn without a fade.
                                mBackground.getHierarchy().setFadeDuration(0);
                                // The controller listener is needed because the edit area can only
                                // be measured once the new image is actually drawn.
                                mBackground.setController(Fresco.newDraweeControllerBuilder()
                                        .setUri(bean.getImg())
                                        .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                            @Override
                                            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                                                mBackground.setDrawingCacheEnabled(true);

                                                // createBitmap copies the cache, so the cache can be
                                                // switched off straight after while the copy stays
                                                // usable.
                                                Bitmap bitmap = Bitmap.createBitmap(mBackground
                                                        .getDrawingCache());
                                                mBackground.setDrawingCacheEnabled(false);

                                                // bounding box of the (mostly) transparent area of the background
                                                int x1 = bitmap.getWidth(), y1 = bitmap.getHeight(), x2 = 0, y2 = 0;
                                                // Scans every pixel. A pixel counts as open when its
                                                // alpha is below 0x64, which is 100 of 255. Starting
                                                // x1 and y1 at the size and x2 and y2 at 0 lets the
                                                // first open pixel set all four bounds.
                                                for (int y = 0; y < bitmap.getHeight(); y++) {
                                                    for (int x = 0; x < bitmap.getWidth(); x++) {
                                                        int color = bitmap.getPixel(x, y);
                                                        if (Color.alpha(color) < 0x64) {
                                                            x1 = x < x1 ? x : x1;
                                                            x2 = x > x2 ? x : x2;
                                                            y1 = y < y1 ? y : y1;
                                                            y2 = y > y2 ? y : y2;
                                                        }
                                                    }
                                                }
                                                // Example: open pixels from x 100 to 300 and y 50 to
                                                // 250 give w=200 and h=200, with centre
                                                // x=100+100=200 and y=100+50=150, all in integer
                                                // math.
                                                int w = x2 - x1;
                                                int h = y2 - y1;
                                                int x = w / 2 + x1;
                                                int y = h / 2 + y1;
                                                // Sizes and centres the edited image on that open
                                                // area, measured in the background's drawing-cache
                                                // pixels.
                                                mImageEdit.initImageViewSize(
                                                        w,
                                                        h,
                                                        x,
                                                        y
                                                );
                                            }
                                        })
                                        .build());
                                // Runs at tap time, before the image has loaded, so the button
                                // reads apply and its next click takes the list-closing branch.
                                showApplyState();
                            }
                        });
                    }
                };
                // Each diwen click builds a new adapter from the current cache and replaces the
                // old one.
                mRvDiwen.setAdapter(adapter);
                break;
            case R.id.riqi:
                new ConfirmDialog(this).showDatePicker(new cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String y, String m, String d) {
                        // Joins the picker's year, month and day strings with '-' in that order;
                        // any zero padding comes from the picker.
                        String date = y + "-" + m + "-" + d;
                        mTvDate.setText(date);
                    }
                });

                break;
            case R.id.save_btn:

                // 保存
                if (isSaveMode) {
                    // Clears focus and the hint so that neither the cursor nor the placeholder
                    // shows in the rendered image.
                    mInput.clearFocus();
                    mInput.setHint("");
                    // The random UUID name means each save writes a new PNG under getFilesDir()
                    // instead of overwriting an earlier one.
                    File file = new File(getFilesDir(), UUID.randomUUID().toString() + ".png");
                    ImageUtils.save(ImageUtils.view2Bitmap(mSaveImg), file, Bitmap.CompressFormat.PNG);

                    finish();
                } else {
                    // In apply state with the list open, a click only closes the list and keeps
                    // the chosen background. Otherwise the edit is applied in the background, and
                    // the ImageApply callback ends the loading state.
                    if (mRvDiwen.getVisibility() == View.VISIBLE) {
                        mRvDiwen.setVisibility(View.GONE);
                        mEditTool.setVisibility(View.VISIBLE);
                        showSaveState();
                    } else {
                        showLoading("处理中...");
                        mImageEdit.apply();
                    }
                }

                break;
        }
    }

    /**
     * Keeps the field, the button label and isSaveMode, and the view's mode in step. Any mode
     * other than none puts the button into apply.
     */
    private void setEditMode(ImageEditView.EDIT_MODE editMode) {
        this.editMode = editMode;
        if (this.editMode == ImageEditView.EDIT_MODE.none) {
            showSaveState();
        } else {
            showApplyState();
        }
        mImageEdit.setMode(editMode);
    }

    private void showSaveState() {
        // Save state: the next button click renders and writes the PNG.
        isSaveMode = true;
        mSaveBtn.setText("保存");
    }

    private void showApplyState() {
        // Apply state: the next button click commits the edit or closes the list.
        isSaveMode = false;
        mSaveBtn.setText("应用");
    }

    @Override
    public void close(View view) {
        // Sends the layout's close action through onBackPressed, so both follow the same undo
        // order.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // With the list open, back closes it, sets the background to an empty URI and resets the
        // button. With no mode it finishes the screen. Otherwise it drops back to mode none.
        if (mRvDiwen.getVisibility() == View.VISIBLE) {
            mRvDiwen.setVisibility(View.GONE);
            mEditTool.setVisibility(View.VISIBLE);
            mBackground.setImageURI("");
            showSaveState();
        } else if (editMode == ImageEditView.EDIT_MODE.none) {
            finish();
        } else {
            setEditMode(ImageEditView.EDIT_MODE.none);
        }
    }

    public interface ItemPredicate<T> {
        boolean test(T item);
    }

    /**
     * filter copies matching items, in order, into a new list and leaves the input unchanged.
     * trimToSize drops the spare capacity.
     */
    public final static class ListFilter {
        public static <T> List<T> filter(List<T> list, ItemPredicate<T> p) {
            ArrayList<T> results = new ArrayList<>();

            for (T item : list)
                if (p.test(item))
                    results.add(item);
            results.trimToSize();
            return results;
        }
    }
}
