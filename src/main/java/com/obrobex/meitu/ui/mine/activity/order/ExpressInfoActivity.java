/*
 * Shows the tracking history of one order as a vertical timeline. start passes the order id under
 * ID. onCreate applies the immersive title bar and requests the express data for that id. Only the
 * success callback sets the layout manager and an adapter over the returned list. Each row's
 * connector lines and icon depend on its position, so the first row has no line above it and the
 * last none below it.
 */
package com.obrobex.meitu.ui.mine.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrobex.meitu.R;
import com.obrobex.meitu.model.ExpressBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.response.ResultCallback;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

import java.util.List;

/**
 * 物流信息
*/
public class ExpressInfoActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    public static void start(Context context,String id) {
        Intent starter = new Intent(context, ExpressInfoActivity.class)
                .putExtra("ID",id);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_info);
        ButterKnife.bind(this);
        // Needs the layout already set, since the title bar is found by its id.
        ImmersionBar.with(this).titleBar(R.id.title).statusBarDarkFont(true).init();
        String mainOrder = getIntent().getStringExtra("ID");
        // Both failure and finish are ignored, so on failure the list simply stays empty.
        HttpManager.instance.getExpress(mainOrder, new ResultCallback<ExpressBean>() {
            @Override
            public void success(ExpressBean result, String message, int code, Gson gson) {
                final List<ExpressBean.ResultBean.ListBean> list = result.getResult()
                        .getList();
                mRvContent.setLayoutManager(new LinearLayoutManager(ExpressInfoActivity.this));
                mRvContent.setAdapter(new BaseAdapter<ExpressBean.ResultBean.ListBean>(list,R.layout.item_express) {
                    @Override
                    public void onBind(int pos, ExpressBean.ResultBean.ListBean item, ViewHolder holder) {
                        View viewTypeTop = holder.getView(R.id.top);
                        ImageView viewTypeIcon = holder.getView(R.id.icon);
                        View viewTypeBottom = holder.getView(R.id.bottom);
                        TextView time = holder.getView(R.id.time);
                        TextView desc = holder.getView(R.id.desc);

                        // The first row gets the wuliu2 icon and hides its upper line; the other
                        // rows use wuliu1 and show it.
                        if (pos == 0) {
                            viewTypeTop.setVisibility(View.INVISIBLE);
                            viewTypeIcon.setImageResource(R.mipmap.wuliu2);
                        } else {
                            viewTypeIcon.setImageResource(R.mipmap.wuliu1);
                            viewTypeTop.setVisibility(View.VISIBLE);
                        }
                        // The last row hides its lower line; with one entry, row 0 hides both
                        // lines.
                        if (pos == list.size() - 1) {
                            viewTypeBottom.setVisibility(View.INVISIBLE);
                        } else {
                            viewTypeBottom.setVisibility(View.VISIBLE);
                        }
                        desc.setText(item.getStatus());
                        time.setText(item.getTime());
                    }
                });
            }

            @Override
            public void failed(String message, int code) {

            }

            @Override
            public void finished() {

            }
        });


    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {

    }
}
