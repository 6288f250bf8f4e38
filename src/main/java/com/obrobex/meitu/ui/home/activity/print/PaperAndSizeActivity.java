/*
 * Loads print options from the server and lets the user pick a print size and then a paper for it,
 * showing the unit price of the chosen pair before moving on to picture selection. The flat server
 * list is grouped by dimension into PagerSize entries, each holding its SizePrice options. The
 * size grid lists the groups, and picking a size rebuilds the paper grid from that size's prices.
 * Selection flags live on the model objects, while selectedPrice and selectedPaper carry the
 * current choice to the next-button handler.
 */
package com.obrobex.meitu.ui.home.activity.print;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.model.PageSize;
import com.obrobex.meitu.model.PagerSize;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.home.activity.ChoosePictureActivity;
import com.obrobex.meitu.util.response.ResultCallback;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.bean.EventMessage;

import java.util.ArrayList;

public class PaperAndSizeActivity extends BaseActivity {
    private static final String DATA_KEY = "data";

    @BindView(R.id.size)
    RecyclerView mSize;
    @BindView(R.id.paper)
    RecyclerView mPaper;

    @BindView(R.id.selectpaper)
    TextView mSelectpaper;
    @BindView(R.id.price)
    TextView mPrice;

    /**
     * The chosen paper option. It is null until a paper is picked and is reset to null whenever a
     * different size is picked.
     */
    private PagerSize.SizePrice selectedPrice;
    /**
     * Holds the chosen size's dimension text, set when a size is picked.
     */
    private String selectedPaper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paper_and_size);
        ButterKnife.bind(this);

        mSize.setLayoutManager(new GridLayoutManager(this, 3));
        mPaper.setLayoutManager(new GridLayoutManager(this, 3));
        // The decoration adds no spacing, since the super call leaves all offsets at zero.
        mPaper.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        // The loading dialog is dismissed in finished, after either outcome.
        showLoading();
        HttpManager.instance.getPrintData(new ResultCallback<ArrayList<PageSize>>() {
            @Override
            public void success(ArrayList<PageSize> result, String msg, int code, Gson gson) {
                showSizes(groupSizes(result));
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

    /**
     * Binds the size grid. The click handler on each cell does the selection work and builds the
     * paper grid for that size.
     */
    private void showSizes(final ArrayList<PagerSize> sizes) {
        mSize.setAdapter(new BaseAdapter<PagerSize>(sizes, R.layout.item_pager_size) {
            @Override
            public void onBind(int position, final PagerSize size, final ViewHolder holder) {
                TextView txt = (TextView) holder.itemView;
                txt.setSelected(size.isSelected());
                txt.setText(size.getDimension());
                if (size.isSelected()) {
                    txt.setTextColor(Color.WHITE);
                } else {
                    txt.setTextColor(0xFF333333);
                }

                txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the already-selected size does nothing, so the paper grid and
                        // price text stay as they are.
                        if (!size.isSelected()) {
                            for (PagerSize s : sizes) {
                                s.setSelected(false);
                            }
                            // Paper choices are cleared under every size, not just the old one.
                            // Returning to a size never shows a stale tick, and selectedPrice
                            // cannot point at a paper of another size.
                            clearSelectedPrices(sizes);
                            selectedPrice = null;

                            // The guard above means the size was unselected, so this always sets
                            // it to true.
                            size.setSelected(!size.isSelected());
                            selectedPaper=size.getDimension();
                            notifyDataSetChanged();
                            // This one dimension value gets package wording in the two prompts
                            // instead of paper wording. The price text turns red until a paper is
                            // chosen.
                            if(selectedPaper.equals("证件照套餐")){
                                mSelectpaper.setText("请选择以下套餐之一");
                                mPrice.setText("请选择您需要的套餐");
                            }else {
                                mSelectpaper.setText("请选择相纸");
                                mPrice.setText("请选择冲印相纸");
                            }
                            mPrice.setTextColor(Color.RED);
                            final ArrayList<PagerSize.SizePrice> list = size.getPrices();

                            // A fresh adapter replaces the paper grid on each size change, bound
                            // to that size's own price list.
                            mPaper.setAdapter(new BaseAdapter<PagerSize.SizePrice>(list, R.layout.item_pager_size) {
                                @Override
                                public void onBind(int position, final PagerSize.SizePrice price, ViewHolder holder) {
                                    TextView txt = (TextView) holder.itemView;
                                    txt.setSelected(price.isSelected());
                                    txt.setText(price.getSize());
                                    if (price.isSelected()) {
                                        txt.setTextColor(Color.WHITE);
                                    } else {
                                        txt.setTextColor(0xFF333333);
                                    }
                                    txt.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // As with sizes, only one paper in the list can be
                                            // selected, and tapping the selected one is ignored.
                                            if (!price.isSelected()) {
                                                for (PagerSize.SizePrice s : list) {
                                                    s.setSelected(false);
                                                }
                                                price.setSelected(!price.isSelected());
                                                selectedPrice = price;
                                                notifyDataSetChanged();
                                                // When a remark is present, it is appended in
                                                // brackets after the unit price.
                                                if(selectedPrice.getRemark()==null){
                                                    mPrice.setText("冲印单价："+selectedPrice.getPrice()+"元");
                                                }else {
                                                    mPrice.setText("冲印单价："+selectedPrice.getPrice()+"元" +" ["+selectedPrice.getRemark()+"]");
                                                }

                                            }
                                        }
                                    });
                                }
                            });

                        }
                    }
                });
            }
        });
    }

    /**
     * Resets the selected flag on every price of every size.
     */
    private void clearSelectedPrices(ArrayList<PagerSize> sizes) {
        for (PagerSize size : sizes) {
            for (PagerSize.SizePrice price : size.getPrices()) {
                price.setSelected(false);
            }
        }
    }

    /**
     * Groups the flat rows by dimension, keeping the order in which each dimension first appears.
     * Each group gets every row with that dimension as a SizePrice, in server order. For rows with
     * dimensions A, B, A the result is A with two prices, then B with one. Grouping compares
     * dimensions with equals and scans all rows once per distinct dimension.
     */
    private ArrayList<PagerSize> groupSizes(ArrayList<PageSize> photoSizeList) {
        ArrayList<String> sizes = new ArrayList<>(photoSizeList.size());
        for (PageSize size : photoSizeList) {
            if (!sizes.contains(size.getDimension())) {
                sizes.add(size.getDimension());
            }
        }

        ArrayList<PagerSize> result = new ArrayList<>(sizes.size());

        for (String size : sizes) {
            PagerSize pagerSize = new PagerSize();
            pagerSize.setDimension(size);

            ArrayList<PagerSize.SizePrice> prices = new ArrayList<>();
            for (PageSize s : photoSizeList) {
                if (s.getDimension().equals(size)) {
                    prices.add(new PagerSize.SizePrice(s.getPhotographic(), s.getDimension(), s.getPrice(), s.getId(), s.getBreadth(), s.getLength(),s.getRemark()));
                }
            }
            pagerSize.setPrices(prices);
            result.add(pagerSize);
        }

        return result;
    }

    @Override
    public void onEventMessage(EventMessage event) {
        if (event.what == AppConstants.instance.getToHome()) {
            finish();
        }
    }

    /**
     * Until a paper is picked, this only shows a toast. After that, the size's dimension text is
     * stored on the price through setPaper, and the picture chooser starts with that price and 0.
     */
    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        if (selectedPrice == null) {
            showToast("请选择冲印尺寸和相纸");
        } else {

            selectedPrice.setPaper(selectedPaper);
            ChoosePictureActivity.startWithSize(this, 0, selectedPrice);
        }
    }
}
