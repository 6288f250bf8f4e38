/*
 * Collects a print quantity and optional edits for each chosen photo of one paper size, uploads
 * the photos, saves them as a work and moves on to order creation. The caller's photo list and
 * SizePrice fill a RecyclerView whose rows keep the counts list in step with each AddSubView. When
 * the position extra is 0, tapping a row opens PrintEditActivity, and its result replaces that
 * photo's path. The toolbar's right button starts UploadActivity with every path, and its returned
 * URLs go to saveWork. saveWork posts the work, then passes a PrintOrder to CreateOrderActivity
 * and closes this screen.
 */
package com.obrobex.meitu.ui.home.activity.print;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.model.PagerSize;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.home.activity.CreateOrderActivity;
import com.obrobex.meitu.ui.main.UploadActivity;
import com.obrobex.meitu.util.AlbumUtil;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.AddSubView;
import com.obrobex.meitu.view.CustomToolBar;
import com.google.gson.Gson;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

public class ParameterActivity extends BaseActivity {
    private static final String TAG = "data";
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.toolbar)
    CustomToolBar mToolbar;
    private ArrayList<AlbumUtil.Photo> photos;
    /**
     * Quantity per photo, index-aligned with photos: onCreate seeds a 1 for each photo, the row's
     * AddSubView overwrites its entry, and saveWork sends the whole list.
     */
    private ArrayList<Integer> counts;
    private BaseAdapter adapter;
    private PagerSize.SizePrice sizePrice;
    /**
     * Int extra from the caller, -1 when absent. It decides whether rows open the editor (only at
     * 0), is sent as the work's category and is passed to CreateOrderActivity.
     */
    private int position;

    /**
     * Uses plain startActivity, so results from the screens this activity starts itself come back
     * to this activity, not to the caller.
     */
    public static void start(Context context, ArrayList<AlbumUtil.Photo> photos, PagerSize.SizePrice price, int position) {
        context.startActivity(new Intent(context, ParameterActivity.class).putParcelableArrayListExtra("DATA", photos).putExtra("SIZE", price).putExtra("POSITION", position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parameter);
        ButterKnife.bind(this);
        photos = getIntent().getParcelableArrayListExtra("DATA");
        counts = new ArrayList<>();
        // Seeding one entry per photo keeps counts the same size as photos, so
        // counts.get(position) in onBind stays in range.
        for (AlbumUtil.Photo photo : photos) {
            counts.add(1);
        }
        sizePrice = (PagerSize.SizePrice) getIntent().getSerializableExtra("SIZE");
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        position = getIntent().getIntExtra("POSITION", -1);
        adapter = new BaseAdapter<AlbumUtil.Photo>(photos, R.layout.item_parameter) {
            @Override
            public void onBind(int position, AlbumUtil.Photo item, ViewHolder holder) {
                ImageView icon = holder.getView(R.id.icon);
                // Clearing xUtils' memory cache makes each bind load the file again, so a row sees
                // its current file rather than a cached bitmap.
                x.image().clearMemCache();
                x.image().bind(icon, "file://" + item.getPath());
                // Every row shows the same size text, built as dimension-(size)length*widthcm from
                // the one SizePrice.
                holder.setText(R.id.desc, sizePrice.getDimension() + "-" + "(" + sizePrice.getSize() + ")" + sizePrice.getLength() + "*" + sizePrice.getWidth() + "cm");
                AddSubView add = holder.getView(R.id.addsub);
                // Rows are recycled, so the stored count is set again on each bind rather than
                // kept in the view.
                add.setNum(counts.get(position));
                add.setOnChangeListener(new AddSubView.AddSubListener() {
                    @Override
                    public void onNumChanged(int num, boolean isMin) {
                        // Captures the adapter position from this bind, so the change lands on
                        // this photo's entry in counts.
                        counts.set(position, num);
                    }
                });
                // ParameterActivity.this.position is the activity field, not the onBind parameter
                // of the same name.
                if (ParameterActivity.this.position == 0) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The ratio is length over width. PrintEditActivity uses it as the
                            // height-to-width factor of its editing area and passes the row index
                            // back with its result.
                            PrintEditActivity.start(ParameterActivity.this, item, sizePrice.getLength() / sizePrice.getWidth(), position);
                        }
                    });
                }

                holder.setText(R.id.price, "¥" + sizePrice.getPrice());
            }
        };
        mRvContent.setAdapter(adapter);
        mToolbar.onRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> list = new ArrayList<>();
                for (AlbumUtil.Photo photo : photos) {
                    list.add(photo.getPath());
                }
                UploadActivity.start(ParameterActivity.this, list);
            }
        });
    }


    @Override
    public void onEventMessage(EventMessage message) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode test is needed because PrintEditActivity reports success by passing its
        // REQUEST_CODE as the result code, not RESULT_OK.
        if (requestCode == UploadActivity.REQUEST_CODE || resultCode == UploadActivity.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> urls = data.getStringArrayListExtra("RETURN");
                if (urls != null) {
                    saveWork(urls);
                }
            } else {
                // Shown only when no Intent came back; a returned Intent without a RETURN list
                // does nothing.
                showToast("上传失败，请重新上传");
            }
        } else if (requestCode == PrintEditActivity.REQUEST_CODE || resultCode == PrintEditActivity.REQUEST_CODE) {
            if (data != null) {
                String path = data.getStringExtra("PATH");
                // This local position is the row index echoed back by PrintEditActivity and
                // shadows the field.
                int position = data.getIntExtra("POSITION", -1);
                photos.get(position).setPath(path);
                // Refreshing only the edited row rebinds it, so the new path is loaded.
                adapter.notifyItemChanged(position);
            }
        }
    }

    private void saveWork(final ArrayList<String> urls) {
        // Flattens the counts list into a comma list, e.g. [1, 2, 3] becomes "1,2,3".
        String count = counts.toString().replaceAll(" ", "").replace("[", "").replaceAll("]", "").trim();
        char[] chars = urls.toString().toCharArray();
        // Blanking the first and last characters drops the brackets of the list's text, then all
        // spaces are removed, e.g. [a, b] becomes "a,b"; an empty list gives "".
        chars[0] = ' ';
        chars[chars.length - 1] = ' ';
        String url = new String(chars).replaceAll(" ", "");
        HashMap<String, String> map = new HashMap<>();
        // The category field carries the position given by the caller.
        map.put("category", Integer.toString(position));
        map.put("work_frmlie", "激光冲印");
        map.put("content", url);
        map.put("page", "0");
        map.put("num", count);
        showLoading("正在保存作品...");
        HttpManager.instance.saveWork(map, new ResultCallback<String>() {
            @Override
            public void success(String data, String msg, int code, Gson gson) {
                String id = null;
                try {
                    // If data is not JSON or has no "id" key, id stays null and the order is still
                    // built and launched.
                    id = new JSONObject(data).getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                PrintOrder printOrder = new PrintOrder();
                // Passes the same counts list the rows edit, not a copy.
                printOrder.setCounts(counts);
                printOrder.setUrls(urls);
                printOrder.setPaperData(sizePrice);
                printOrder.setId(id);
                CreateOrderActivity.launchPrintOrder(ParameterActivity.this, printOrder, position);
                Log.d(TAG, "order+++++ " + printOrder.toString());
                // The event goes out before finish, so other screens can react while this one
                // closes.
                BaseActivity.postEvent(new EventMessage(AppConstants.instance.getToHome()));
                finish();
            }

            @Override
            public void failed(String msg, int code) {
                showToast(msg);
            }

            @Override
            public void finished() {
                // Closes the loading indicator that showLoading opened before the request.
                dismissLoading();
            }
        });
    }

    /**
     * Serializable bundle handed to CreateOrderActivity: the saved work's id, the paper size and
     * price, the uploaded URLs and a quantity per URL. The SizePrice and both lists must
     * themselves serialize for the order to pass through an Intent.
     */
    public static class PrintOrder implements Serializable {
        private String id;
        private PagerSize.SizePrice paperData;
        private ArrayList<String> urls;
        private ArrayList<Integer> counts;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public PagerSize.SizePrice getPaperData() {
            return paperData;
        }

        public void setPaperData(PagerSize.SizePrice paperData) {
            this.paperData = paperData;
        }

        public ArrayList<String> getUrls() {
            return urls;
        }

        public void setUrls(ArrayList<String> urls) {
            this.urls = urls;
        }

        public ArrayList<Integer> getCounts() {
            return counts;
        }

        public void setCounts(ArrayList<Integer> counts) {
            this.counts = counts;
        }
    }
}
