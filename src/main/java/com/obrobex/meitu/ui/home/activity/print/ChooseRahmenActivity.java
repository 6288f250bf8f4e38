/*
 * Lists purchasable frames page by page from the server, lets the user tick any number of them,
 * and returns the ticked ones to the caller as a result. A RefreshLayout drives paging through its
 * refresh and load-more callbacks, and both call loadData with the current page number. Every
 * page's results are appended to rahmenList, the single list the adapter shows. Tick state lives
 * on each RahmenBean, so confirmSelection can read it across all loaded pages.
 */
package com.obrobex.meitu.ui.home.activity.print;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrobex.meitu.R;
import com.obrobex.meitu.model.RahmenBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.CustomCheckBox;
import com.obrobex.meitu.view.CustomToolBar;
import com.obrobex.meitu.view.RefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.bean.EventMessage;

import java.util.ArrayList;

public class ChooseRahmenActivity extends BaseActivity {
    /**
     * Used as the request code in start and also as the result code in confirmSelection, so a
     * caller can match on either.
     */
    public static final int REQUEST_CODE = 189;

    public static void start(Activity context) {
        context.startActivityForResult(new Intent(context, ChooseRahmenActivity.class), REQUEST_CODE);
    }

    @BindView(R.id.rv_content)
    RefreshLayout mRvContent;

    @BindView(R.id.toolbar)
    CustomToolBar mToolbar;

    /**
     * One-based page number for the next request; loadData always sends the current value.
     */
    private int page = 1;
    ArrayList<RahmenBean> rahmenList;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_rahmen);
        ButterKnife.bind(this);

        mRvContent.setLayoutManager(new LinearLayoutManager(this));

        rahmenList = new ArrayList<>();
        // Refresh restarts from page 1 and empties the list before loading, so old items are not
        // shown twice. Load-more advances the page first.
        mRvContent.setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                rahmenList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadData();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });

        // loadData is reached only through this listener, so the first page depends on this
        // refresh call.
        mRvContent.refresh();

        mToolbar.onRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSelection();
            }
        });
    }

    private void loadData() {
        // A null or empty page adds nothing, but setAdapterData still runs, so the adapter is
        // created even when the first page is empty.
        HttpManager.instance.getRahmen(page, new ResultCallback<ArrayList<RahmenBean>>() {
            @Override
            public void success(ArrayList<RahmenBean> result, String msg, int code, Gson gson) {
                if (result != null && result.size() > 0) {
                    rahmenList.addAll(result);
                }
                setAdapterData(rahmenList);
            }

            @Override
            public void failed(String message, int code) {
                // A failed load-more steps back, so the next pull asks for the same page again.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void finished() {
                // Called after either outcome, so the layout's refresh or load-more indicator
                // always stops.
                mRvContent.finishLoading();
            }
        });
    }

    private void setAdapterData(ArrayList<RahmenBean> datas) {
        // The adapter is built once around rahmenList itself, so later appends and clears only
        // need notifyDataSetChanged.
        if (adapter == null) {
            adapter = new BaseAdapter<RahmenBean>(datas, R.layout.item_rahmen) {
                @Override
                public void onBind(int position, final RahmenBean bean, ViewHolder holder) {
                    CustomCheckBox checkBox = holder.getView(R.id.cb_selected);
                    // Rows are reused, so the checkbox is set from the bean's stored state on
                    // every bind, and a tick writes straight back to the bean.
                    checkBox.setSelected(bean.isSelected());
                    checkBox.setOnCheckChangeListener(new CustomCheckBox.OnCheckListener() {
                        @Override
                        public void onCheckChange(Boolean checked) {
                            bean.setSelected(checked);
                        }
                    });
                    SimpleDraweeView drawee = holder.getView(R.id.icon);
                    drawee.setImageURI(bean.getImg());

                    TextView name = holder.getView(R.id.name);
                    name.setText(bean.getName());

                    TextView desc = holder.getView(R.id.desc);
                    desc.setText(bean.getDesc());

                    TextView price = holder.getView(R.id.price);
                    price.setText("¥ " + bean.getPrice());
                }
            };
            mRvContent.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onEventMessage(EventMessage event) {

    }

    /**
     * Collects every ticked frame from all loaded pages. With none ticked it shows a toast and
     * stays open; otherwise it returns them under "DATA" and closes.
     */
    private void confirmSelection() {
        ArrayList<RahmenBean> selected = new ArrayList<>();
        for (RahmenBean bean : rahmenList) {
            if (bean.isSelected()) {
                selected.add(bean);
            }
        }
        if (selected.size() == 0) {
            showToast("请选择需要购买的相框");
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("DATA", selected);
            setResult(REQUEST_CODE, intent);

            finish();
        }
    }
}
