/*
 * Previews a single ID photo at the screen width less 200 pixels, always the first image from
 * whichever launch mode started the screen. Type 1 carries album photos plus a size entry that
 * supplies both the work name and the price. Type 2 carries plain path strings, with name and
 * price as separate extras. The toolbar's right action uploads the image list, and when
 * UploadActivity returns URLs, submitWork saves the work under category 11. It then opens
 * YishuFinishActivity with the price, URLs and returned id, and posts a to-home event that also
 * makes this screen finish.
 */
package com.obrobex.meitu.ui.home.activity.idphoto;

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
import com.obrobex.meitu.model.PagerSize;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.home.activity.yishu.YishuFinishActivity;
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
 * 证件照预览
 */
public class IdPhotoPreviewActivity extends BaseActivity {
    private static final String TAG = "data";
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.toolbar)
    CustomToolBar mToolbar;
    private RecyclerView.Adapter adapter;
    private int screenWidth;
    /**
     * photos is set only for type 1 and imagePaths only for type 2; the other stays null.
     */
    private ArrayList<AlbumUtil.Photo> photos = null;
    private ArrayList<String> imagePaths = null;
    /**
     * The launch mode from the TYP extra: 1 for photos, 2 for paths, and -1 if absent.
     */
    private int type;
    private String workName;
    /**
     * The first image of the active list, and the only one displayed.
     */
    private String imagePath;
    /**
     * This is carried to the finish screen; for type 2 it defaults to -1 when PRICE is missing.
     */
    private double price;

    /**
     * Mode 1 launch: the size entry travels as a Serializable extra and is read back in onCreate
     * for both name and price.
     */
    public static void startWithPhotos(Context context, ArrayList<AlbumUtil.Photo> data, PagerSize.SizePrice size,int type) {
        context.startActivity(new Intent(context, IdPhotoPreviewActivity.class)
                .putExtra("TYP", type).putExtra("SIZE", size)
                .putParcelableArrayListExtra("DATA", data));


    }

    /**
     * Mode 2 launch: the name goes under IDPHOTOGRAPHIC and the paths under IMGS.
     */
    public static void startWithImages(Context context, ArrayList<String> path,String name, double price, int type) {
        context.startActivity(new Intent(context, IdPhotoPreviewActivity.class)
                .putExtra("TYP", type)
                .putExtra("IDPHOTOGRAPHIC",name)
                .putStringArrayListExtra("IMGS", path)
                .putExtra("PRICE",price));


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idphoto_preview);
        ButterKnife.bind(this);

        this.type = getIntent().getIntExtra("TYP", -1);
        // Any type other than 1 or 2 leaves imagePath null, so no adapter is attached and the list
        // stays empty.
        switch (type) {
            case 1:
                photos = getIntent().getParcelableArrayListExtra("DATA");
                // Taking index 0 requires DATA to hold at least one photo; case 2 needs the same
                // of IMGS.
                imagePath = photos.get(0).getPath();
                workName = ((PagerSize.SizePrice) getIntent().getSerializableExtra("SIZE")).getSize();
                price = ((PagerSize.SizePrice) getIntent().getSerializableExtra("SIZE")).getPrice();
                break;
            case 2:
                imagePaths = getIntent().getStringArrayListExtra("IMGS");
                workName = getIntent().getStringExtra("IDPHOTOGRAPHIC");
                price = getIntent().getDoubleExtra("PRICE", -1d);
                imagePath = imagePaths.get(0);
                break;
        }

        screenWidth = ScreenUtils.getScreenWidth();

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(layoutManager);

        // Adds a 10-pixel gap above every row.
        mRvContent.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.top = 10;


            }
        });

        if (imagePath != null) {
            if (adapter == null) {
                adapter = new RecyclerView.Adapter() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        LinearLayout linearLayout = new LinearLayout(parent.getContext());
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                        linearLayout.setGravity(Gravity.CENTER);
                        linearLayout.setLayoutParams(params);

                        return new RecyclerView.ViewHolder(linearLayout) {
                        };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

                        LinearLayout linearLayout = (LinearLayout) holder.itemView;

                        linearLayout.removeAllViews();
                        //构造cardView
                        CardView cardView = new CardView(IdPhotoPreviewActivity.this);
                        ViewGroup.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        cardView.setLayoutParams(params1);

                        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(IdPhotoPreviewActivity.this);
                        // Every bind uses imagePath rather than the adapter position, consistent
                        // with the single-row count.
                        int[] sizes = getImageSize(imagePath);

                        int width = screenWidth - 200;
                        // Keeps the aspect ratio at a fixed width. On a 720-pixel screen the width
                        // is 520, and a 413x531 photo gives 520*531/413 = 668 pixels high after
                        // integer division.
                        int height = width * sizes[1] / sizes[0];
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                        layoutParams.gravity = Gravity.CENTER;
                        simpleDraweeView.setLayoutParams(layoutParams);
                        simpleDraweeView.setImageURI("file:///" + imagePath);

                        cardView.addView(simpleDraweeView);
                        linearLayout.addView(cardView);

                    }

                    @Override
                    public int getItemCount() {
                        // Exactly one row, so only the first image is previewed even when more
                        // were passed.
                        return 1;
                    }
                };
                mRvContent.setAdapter(adapter);
            } else
                adapter.notifyDataSetChanged();
        }
        mToolbar.onRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 converts photos to paths; any other type uploads imagePaths as received.
                if (type == 1) {
                    ArrayList<String> path2 = new ArrayList<>();
                    for (AlbumUtil.Photo p : photos) {

                        path2.add(p.getPath());

                    }
                    UploadActivity.start(IdPhotoPreviewActivity.this, path2);
                } else {
                    UploadActivity.start(IdPhotoPreviewActivity.this, imagePaths);
                }

            }
        });
    }




    @Override
    public void onEventMessage(EventMessage msg) {
        if (msg.what == AppConstants.instance.getToHome()) {
            finish();
        }
    }

    /**
     * Only the bounds are decoded, and the result is returned as {width, height} without
     * allocating a bitmap.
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

        // Only the upload result is handled here, and it is triggered when either code matches
        // UploadActivity's.
        if (resultCode == UploadActivity.REQUEST_CODE || requestCode == UploadActivity.REQUEST_CODE) {

            ArrayList<String> urls = UploadActivity.parseResult(requestCode, resultCode, data);
            if (urls != null && urls.size() > 0) {


                submitWork(urls);
            }
        }

    }

    private void submitWork(final ArrayList<String> urls) {
        // Drops the brackets and all spaces from the list's toString, so [a, b] becomes a,b; the
        // caller ensures the list is non-empty.
        char[] charArray = urls.toString().toCharArray();
        charArray[0] = ' ';
        charArray[charArray.length - 1] = ' ';
        String str = new String(charArray);
        str = str.replaceAll(" ", "");
        //保存作品
        Map<String, String> params2 = new HashMap<>();
        // The category is fixed at 11, the same value passed to the finish screen, and wid is
        // fixed at 70.
        params2.put("category", 11 + "");
        // work_name is the size text in mode 1, or the IDPHOTOGRAPHIC extra in mode 2.
        params2.put("work_name", workName);
        params2.put("wid", 70 + "");
        params2.put("work_frmlie", "证件照套餐");
        params2.put("content", str);
        showLoading("正在保存作品...");
        HttpManager.instance.saveWork(params2, new ResultCallback<String>() {
            @Override
            public void success(String data, String info, int errorNo, Gson gson) {

                try {
                    JSONObject object = new JSONObject(data);
                    int id = object.optInt("id");
                    // The price comes from onCreate and the id from the response, which is 0 if
                    // absent.
                    YishuFinishActivity.start(IdPhotoPreviewActivity.this, price, urls, id, 11);
                    postEvent(new EventMessage(AppConstants.instance.getToHome()));
                    finish();
                } catch (Exception e) {

                }


            }

            @Override
            public void failed(String failResult, int errorNo) {
                // Failure only reports the message, and the screen stays open.
                showToast(failResult);
                Log.d(TAG, "message =  " + failResult);
                Log.d(TAG, "errorCode =  " + errorNo);
            }

            @Override
            public void finished() {
                // Closes the dialog opened just before the request.
                dismissLoading();

            }
        });
    }



}
