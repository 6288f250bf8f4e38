/*
 * Shows a set of picked photos in a two-column grid where each card keeps its image's aspect
 * ratio, lets the user open any photo in PolaroidEditActivity, and submits the finished set as a
 * saved work. Photos arrive as a parcelable list in the launching intent and live in the photos
 * field, which the grid adapter, the toolbar handlers and onActivityResult all read and change. An
 * edit result rewrites one photo's path and redraws the grid. An upload result hands the uploaded
 * paths to submit, which posts them to the server and, on success, moves to PolaroidFinishActivity
 * and closes.
 */
package com.obrobex.meitu.ui.home.activity.polaroid;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.main.UploadActivity;
import com.obrobex.meitu.util.AlbumUtil;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.CustomToolBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PolaroidPreviewActivity extends BaseActivity {
    private static final String TAG = PolaroidPreviewActivity.class.getSimpleName();

    /**
     * The list travels under the key "DATA", the same key onCreate reads back into photos.
     */
    public static void start(Context context, ArrayList<AlbumUtil.Photo> photos) {
        context.startActivity(new Intent(context, PolaroidPreviewActivity.class).putParcelableArrayListExtra("DATA", photos));
    }

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    @BindView(R.id.toolbar)
    CustomToolBar mToolbar;

    @BindView(R.id.toolbar1)
    CustomToolBar mToolbar1;

    /**
     * Created in onCreate when photos is non-null; onActivityResult calls notifyDataSetChanged on
     * it after an edit.
     */
    private RecyclerView.Adapter adapter;
    private ArrayList<AlbumUtil.Photo> photos;
    /**
     * Screen width in pixels, read once in onCreate and used to size every card.
     */
    private int screenWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_polaroid_preview);
        ButterKnife.bind(this);

        screenWidth = ScreenUtils.getScreenWidth();

        photos = getIntent().getParcelableArrayListExtra("DATA");

        // Two vertical columns; the staggered manager lets cards of different heights pack without
        // lining up in rows.
        mRvContent.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the top edge gets a 10-pixel gap; the sides and bottom keep the zero
                // offsets set by the super call.
                outRect.top = 10;
            }
        });

        if (photos != null) {
            if (adapter == null) {
                adapter = new RecyclerView.Adapter() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // Each row is a plain LinearLayout built in code, and its contents are
                        // rebuilt on every bind.
                        LinearLayout ll = new LinearLayout(parent.getContext());
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        ll.setGravity(Gravity.CENTER);
                        ll.setLayoutParams(param);
                        return new RecyclerView.ViewHolder(ll) {
                        };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                        LinearLayout view = (LinearLayout) holder.itemView;
                        // Holders are recycled, so the old card must be removed first, or cards
                        // from earlier positions would stack in the same row.
                        view.removeAllViews();

                        CardView cardView = new CardView(PolaroidPreviewActivity.this);
                        LinearLayout.LayoutParams cardParam = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        cardView.setLayoutParams(cardParam);

                        SimpleDraweeView drawee = new SimpleDraweeView(PolaroidPreviewActivity.this);

                        // 按屏幕宽度两列排布，高度按图片原始宽高比缩放
                        int[] imageSize = getImageSize(photos.get(position).getPath());
                        // Each card is half the screen wide less 40 pixels shared between the
                        // columns, and its height keeps the source ratio. On a 1080-pixel screen
                        // the width is (1080 - 40) / 2 = 520, and a 4000 x 3000 photo gives a
                        // height of 3000 * 520 / 4000 = 390. Multiplying before dividing keeps
                        // integer precision.
                        int imageWidth = (screenWidth - 40) / 2;
                        int imageHeight = (imageSize[1]) * imageWidth / (imageSize[0]);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(imageWidth, imageHeight);
                        param.gravity = Gravity.CENTER;
                        drawee.setLayoutParams(param);
                        // The bare file path is turned into a file URI for the drawee.
                        drawee.setImageURI("file://" + photos.get(position).getPath());

                        cardView.addView(drawee);
                        view.addView(cardView);
                        // Tapping a card opens the editor for that photo and passes its position,
                        // which comes back in the result so the right entry is updated.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PolaroidEditActivity.start(PolaroidPreviewActivity.this, photos.get(position).getPath(), position);
                            }
                        });

                        // The edit button opens the editor for the first photo, whichever row is
                        // bound last.
                        mToolbar1.onRightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PolaroidEditActivity.start(PolaroidPreviewActivity.this, photos.get(0).getPath(), 0);
                            }
                        });
                    }

                    @Override
                    public int getItemCount() {
                        return photos.size();
                    }
                };
                mRvContent.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        }

        // Uploads each photo's current path in grid order, so edited images are uploaded in place
        // of the originals.
        mToolbar.onRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                for (AlbumUtil.Photo photo : photos) {
                    paths.add(photo.getPath());
                }
                UploadActivity.start(PolaroidPreviewActivity.this, paths);
            }
        });
    }

    /**
     * The go-home event closes this screen; submit posts the same event after a successful save.
     */
    @Override
    public void onEventMessage(EventMessage event) {
        if (event.what == AppConstants.instance.getToHome()) {
            finish();
        }
    }

    /**
     * Reads only the file header, so no pixel memory is allocated, and returns {width, height}.
     */
    public int[] getImageSize(String pathName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);//只解码尺寸，此时返回为空
        int[] result = new int[2];
        result[0] = options.outWidth;
        result[1] = options.outHeight;
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A match on either the request code or the result code selects the edit branch. The
        // result carries the new file under "PATH" and the grid index under "POSITION".
        if (resultCode == PolaroidEditActivity.REQUEST_CODE || requestCode == PolaroidEditActivity.REQUEST_CODE) {
            if (data != null) {
                String picPath = data.getStringExtra("PATH");
                int position = data.getIntExtra("POSITION", -1);
                // A missing POSITION falls back to -1 and the result is ignored. Otherwise the
                // edited path replaces the old one, the grid is redrawn, and the upload toolbar is
                // shown in place of the edit toolbar.
                if (position != -1) {
                    photos.get(position).setPath(picPath);
                    adapter.notifyDataSetChanged();
                    mToolbar.setVisibility(View.VISIBLE);
                    mToolbar1.setVisibility(View.GONE);
                }
            }
        } else {
            // The upload branch submits only when parseResult yields at least one path.
            if (resultCode == UploadActivity.REQUEST_CODE || requestCode == UploadActivity.REQUEST_CODE) {
                ArrayList<String> objs = UploadActivity.parseResult(requestCode, resultCode, data);
                if (objs != null && objs.size() > 0) {
                    submit(objs);
                }
            }
        }

    }

    /**
     * Builds a comma-separated path string from the list's toString form and sends it as the
     * content of a save-work request, showing a loading dialog until the call ends.
     */
    private void submit(final ArrayList<String> paths) {
        // 去掉列表的方括号和空格，得到逗号分隔的路径
        char[] c = paths.toString().toCharArray();
        // For the paths a/1.jpg and b/2.jpg the text "[a/1.jpg, b/2.jpg]" becomes " a/1.jpg,
        // b/2.jpg " and then "a/1.jpg,b/2.jpg". replaceAll removes every space, so a space inside
        // a path is removed as well.
        c[0] = ' ';
        c[c.length - 1] = ' ';
        String str = new String(c);
        str = str.replaceAll(" ", "");

        Map<String, String> params = new HashMap<>();
        params.put("category", "1");
        params.put("work_frmlie", "拍立得");
        params.put("content", str);

        // dismissLoading runs in finished, which covers both success and failure.
        showLoading("正在保存作品...");
        HttpManager.instance.saveWork(params, new ResultCallback<String>() {
            @Override
            public void success(String result, String msg, int code, Gson gson) {
                try {
                    JSONObject object = new JSONObject(result);
                    // optInt yields 0 when the response has no "id" field.
                    int id = object.optInt("id");
                    PolaroidFinishActivity.start(PolaroidPreviewActivity.this, paths, id);
                    // The event is posted after the finish screen starts, so any screen that
                    // finishes on it, such as PaperAndSizeActivity, closes too.
                    postEvent(new EventMessage(AppConstants.instance.getToHome()));
                    finish();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void failed(String message, int code) {
                showToast(message);
            }

            @Override
            public void finished() {
                dismissLoading();
            }
        });
    }
}
