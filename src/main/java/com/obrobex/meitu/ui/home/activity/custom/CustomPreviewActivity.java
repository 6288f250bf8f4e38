/*
 * Shows the photos passed to start as a single vertical column. Each photo is scaled to the screen
 * width less 200 pixels with its aspect ratio kept, and tapping one opens it in
 * CustomEditActivity. The edited path comes back through onActivityResult, which replaces that
 * photo's path in place and refreshes the list. The main toolbar's right action then sends every
 * path to UploadActivity. When URLs come back, submitWork joins them into one comma string and
 * saves the work over HttpManager under the chosen category. It then opens CustomFinishActivity
 * with the returned id and posts a to-home event, which this screen's onEventMessage also answers
 * by finishing.
 */
package com.obrobex.meitu.ui.home.activity.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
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

/**
 * 个性定制
 */
public class CustomPreviewActivity extends BaseActivity {

    private static final String TAG = "data";
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.toolbar)
    CustomToolBar mToolbar;
    @BindView(R.id.toolbar1)
    CustomToolBar mToolbar1;
    /**
     * Photos from the launching intent, in display order; adapter positions index into this list,
     * and onActivityResult rewrites paths inside it.
     */
    private ArrayList<AlbumUtil.Photo> photos;
    private RecyclerView.Adapter adapter;
    private int screenWidth;
    /**
     * The POSITION extra, or -1 if absent. It is forwarded to CustomEditActivity and later saved
     * as the work's category, so it is separate from any adapter position.
     */
    private int position;


    /**
     * Uses plain startActivity, so this screen returns no result to its caller; POSITION becomes
     * the saved category and DATA carries the photos.
     */
    public static void start(Context context, ArrayList<AlbumUtil.Photo> data, int position) {
        context.startActivity(new Intent(context, CustomPreviewActivity.class)
                .putExtra("POSITION", position)
                .putParcelableArrayListExtra("DATA", data));


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_preview);
        ButterKnife.bind(this);



        position = getIntent().getIntExtra("POSITION", -1);
        screenWidth = ScreenUtils.getScreenWidth();
        // This can be null when DATA is absent, in which case no adapter is attached to the list.
        photos = getIntent().getParcelableArrayListExtra("DATA");
        // A staggered manager with one vertical span behaves as a plain list.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);

        mRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Adds a 10-pixel gap above every row, the first row included.
                outRect.top = 10;


            }
        });
        if(photos != null) {
            // On a fresh onCreate the adapter is always null, so the notify branch only runs if
            // onCreate repeats on the same instance.
            if (adapter == null) {
                adapter = new RecyclerView.Adapter() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // Each row is a full-width, centred wrapper whose child is rebuilt on
                        // every bind, so the holder caches no child views.
                        LinearLayout linearLayout = new LinearLayout(parent.getContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        linearLayout.setGravity(Gravity.CENTER);
                        linearLayout.setLayoutParams(params);

                        return new RecyclerView.ViewHolder(linearLayout) {
                        };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


                        LinearLayout linearLayout = (LinearLayout) holder.itemView;

                        // Clears the card left over from this recycled row's previous binding.
                        linearLayout.removeAllViews();
                        //构造cardView
                        CardView cardView = new CardView(CustomPreviewActivity.this);
                        ViewGroup.LayoutParams cardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        cardView.setLayoutParams(cardParams);

                        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(CustomPreviewActivity.this);
                        // Reads only the file's bounds, which gives the aspect ratio without
                        // loading any pixels.
                        int[] sizes = getImageSize(photos.get(position).getPath());
                        Log.d(TAG, "mDATA.get(image_position).getPath(): " + photos.get(position).getPath());
                        int width = screenWidth - 200;
                        // Keeps the aspect ratio at a fixed width. On a 1080-pixel screen the
                        // width is 880, and a 3000x4000 photo gives 880*4000/3000 = 1173 pixels
                        // after integer division.
                        int height = width * sizes[1] / sizes[0];
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                        layoutParams.gravity = Gravity.CENTER;
                        simpleDraweeView.setLayoutParams(layoutParams);
                        // Fresco loads the local file through a file URI built from the stored
                        // path.
                        simpleDraweeView.setImageURI("file://" + photos.get(position).getPath());

                        cardView.addView(simpleDraweeView);
                        linearLayout.addView(cardView);

                        // A tap passes three values to the editor: the row's path, its list index
                        // (which onActivityResult reads back as image_POSITION) and the activity's
                        // category position.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d(TAG, "image_position: " + position);
                                CustomEditActivity.start(CustomPreviewActivity.this, photos.get(position).getPath(), position, CustomPreviewActivity.this.position);
                            }
                        });
                        // Every bind replaces this toolbar handler, so its action targets
                        // whichever row was bound most recently.
                        mToolbar1.onRightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CustomEditActivity.start(CustomPreviewActivity.this, photos.get(position).getPath(), position, CustomPreviewActivity.this.position);
                            }
                        });
                    }

                    @Override
                    public int getItemCount() {
                        return photos.size();
                    }
                };
                mRvContent.setAdapter(adapter);
            } else
                adapter.notifyDataSetChanged();
        }

        // Collects the current paths, including any replaced by edits, for UploadActivity; its
        // result arrives in onActivityResult.
        mToolbar.onRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                for (AlbumUtil.Photo p : photos) {

                    paths.add(p.getPath());

                }


                Log.d(TAG, "paths:++++++++++++++++++ " + paths);

                UploadActivity.start(CustomPreviewActivity.this, paths);
            }
        });


    }




    /**
     * Finishes on the to-home event, including the one submitWork posts after a save.
     */
    @Override
    public void onEventMessage(EventMessage msg) {
        if(msg.what == AppConstants.instance.getToHome()){
            finish();
        }
    }

    /**
     * With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates no
     * bitmap; the result is returned as {width, height}.
     */
    public int[] getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(imagePath, options);

        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        return new int[]{imageWidth, imageHeight};
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either code may identify the editor, so both are compared; this branch is tested before
        // the upload branch.
        if (resultCode == CustomEditActivity.REQUEST_CODE || requestCode == CustomEditActivity.REQUEST_CODE) {
            if (data != null) {
                String path = data.getStringExtra("PATH");

                Log.d(TAG, "path:++++++++++++++++++ " + path);
                // The index selects which photo to replace; -1 means the extra was absent, and
                // nothing changes.
                int image_position = data.getIntExtra("image_POSITION", -1);
                if (image_position != -1) {
                    photos.get(image_position).setPath(path);

                    adapter.notifyDataSetChanged();
                    // After an edit, the toolbar whose right action uploads is shown and the
                    // secondary one is hidden.
                    mToolbar.setVisibility(View.VISIBLE);
                    mToolbar1.setVisibility(View.GONE);
                }
            }
        } else if (resultCode == UploadActivity.REQUEST_CODE || requestCode == UploadActivity.REQUEST_CODE) {

            // parseResult receives both codes and the intent; a null or empty list skips saving.
            ArrayList<String> urls = UploadActivity.parseResult(requestCode, resultCode, data);
            if (urls != null && urls.size() > 0) {


                submitWork(urls);
            }
        }

    }

    private void submitWork(final ArrayList<String> urls) {
        // Blanks the brackets from the list's toString and then removes all spaces, so [a, b]
        // becomes a,b. The caller guarantees at least one URL, so both bracket characters are
        // present.
        char[] charArray = urls.toString().toCharArray();
        charArray[0] = ' ';
        charArray[charArray.length - 1] = ' ';
        String str = new String(charArray);
        // The category is the POSITION extra as text, for example 3 becomes "3".
        String category = Integer.toString(this.position);
        String content = str.replaceAll(" ", "");

        //保存作品
        Map<String, String> params = new HashMap<>();
        params.put("category", category);

        // These fixed literals label the work type and family for every save from this screen.
        params.put("work_name", "定制");
        params.put("work_frmlie", "个性定制");
        Log.d(TAG, "category: " + category);
        params.put("content", content);
        // The loading dialog is dismissed in the callback's finished method.
        showLoading("正在保存作品...");


        Log.d(TAG, "str =  " + content);
        Log.d(TAG, "urls1 =  " + urls);
        HttpManager.instance.saveWork(params, new ResultCallback<String>() {
            @Override
            public void success(String data, String info, int errorNo, Gson gson) {
                Log.d(TAG, "urls2 =  " + urls);
                Log.d(TAG, "msg =  " + info);
                Log.d(TAG, "code =  " + errorNo);
                try {

                    // The response data is parsed as a JSON object; optInt yields 0 when id is
                    // absent.
                    JSONObject object = new JSONObject(data);
                    int id = object.optInt("id");
                    // Opens the finish screen with the uploaded URLs and the saved id, then posts
                    // the to-home event and finishes this screen.
                    CustomFinishActivity.start(CustomPreviewActivity.this, urls, id);
                    Log.d(TAG, "urls3 =  " + urls);
                    Log.d(TAG, "id =  " + id);
                    postEvent(new EventMessage(AppConstants.instance.getToHome()));
                    finish();
                } catch (Exception e) {

                }



            }

            @Override
            public void failed(String failResult, int errorNo) {
                // On failure only a toast appears, and the screen stays open with its photos.
                showToast(failResult);
                Log.d(TAG, "message =  " + failResult);
                Log.d(TAG, "errorCode =  " + errorNo);
            }

            @Override
            public void finished() {
                dismissLoading();

            }
        });
    }


}
