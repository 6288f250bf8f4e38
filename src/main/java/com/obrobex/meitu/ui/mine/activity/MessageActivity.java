/*
 * Shows two paged lists of messages, platform notices and system messages, in one refreshable
 * list, switched by two tabs. The shared type field picks which loader the refresh and load-more
 * callbacks call. The shared page field and the messages list carry paging state between requests.
 * Page 1 builds a fresh adapter over a new list, later pages append to that list and notify the
 * current adapter, and a failed request steps the page back. Tapping a platform notice opens its
 * content in MessageDetailsActivity.
 */
package com.obrobex.meitu.ui.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.app.UserSession;
import com.obrobex.meitu.model.MessageBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.RefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.bean.EventMessage;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.rv_content)
    RefreshLayout mRvContent;
    @BindView(R.id.img_pingtai)
    ImageView mImgPintai;
    @BindView(R.id.img_xitong)
    ImageView mImgXitong;
    @BindView(R.id.tv_pingtai)
    TextView mTvPingtai;
    @BindView(R.id.tv_xitong)
    TextView mTvXitong;


    /**
     * Each tab keeps its own adapter, but both read from whichever list messages currently holds.
     */
    private BaseAdapter<MessageBean> pingtaiAdapter;
    private BaseAdapter<MessageBean> systemAdapter;
    /**
     * Replaced with an empty list on every refresh; later pages of the same tab append to it.
     */
    private ArrayList<MessageBean> messages;

    /**
     * 1 平台 2 系统
     */
    private int type = 1;
    /**
     * 1-based page to request next; raised before a load-more and lowered again if that load
     * fails.
     */
    private int page = 1;

    @Override
    public void onEventMessage(EventMessage msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setRefreshEnabled(true, true);
        // Both loaders read type and page when called, so these must be set before the loader
        // runs.
        mRvContent.setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // A new list rather than a cleared one, so the adapter being shown keeps its old
                // rows until page 1 arrives and a new adapter is built.
                messages = new ArrayList<>();
                page = 1;
                if (type == 2) {
                    loadSystemMessages();
                } else {
                    loadPingtaiMessages();
                }
            }

            @Override
            public void onLoadMore() {
                page++;
                if (type == 2) {
                    loadSystemMessages();
                } else {
                    loadPingtaiMessages();
                }
            }
        });
        // Starts the first load of the default platform tab, which also creates messages before
        // any load-more can add to it.
        mRvContent.refresh();
    }

    @OnClick({R.id.pingtai, R.id.xitong})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pingtai:
                // type is set before refresh so the refresh listener picks the matching loader;
                // the icon and text colour changes only mark the chosen tab.
                type = 1;
                mRvContent.refresh();
                mImgPintai.setImageResource(R.mipmap.pintai);
                mImgXitong.setImageResource(R.mipmap.xitong_un);
                mTvPingtai.setTextColor(getResources().getColor(R.color.colorAccent));
                mTvXitong.setTextColor(getResources().getColor(R.color.text_color));
                break;
            case R.id.xitong:
                type = 2;
                mRvContent.refresh();
                mImgPintai.setImageResource(R.mipmap.pintai_un);
                mImgXitong.setImageResource(R.mipmap.xitong);
                mTvPingtai.setTextColor(getResources().getColor(R.color.text_color));
                mTvXitong.setTextColor(getResources().getColor(R.color.colorAccent));
                break;
        }
    }

    private void loadPingtaiMessages() {
        HttpManager.instance.getNotice(page, new ResultCallback<ArrayList<MessageBean>>() {
            @Override
            public void success(ArrayList<MessageBean> data, String msg, int code, Gson gson) {
                // Results are appended, so page 2 after page 1 shows both pages in order.
                messages.addAll(data);
                // A later page goes into the list the adapter already shows.
                if (page > 1 && pingtaiAdapter != null) {
                    pingtaiAdapter.notifyDataSetChanged();
                    return;
                }
                // Reached on page 1, or on a later page if no platform adapter exists yet, so a
                // tab switch or refresh always gets an adapter bound to the current list.
                pingtaiAdapter = new BaseAdapter<MessageBean>(messages, R.layout.item_msg_pingtai) {
                    @Override
                    public void onBind(int position, MessageBean item, ViewHolder holder) {
                        final SimpleDraweeView icon = holder.getView(R.id.icon);
                        final TextView title = holder.getView(R.id.title);
                        final TextView time = holder.getView(R.id.time);

                        icon.setImageURI(item.getImg());
                        title.setText(item.getTitle());
                        time.setText(item.getCreateDate());

                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The notice's content is passed on as the HTML the details screen
                                // renders.
                                MessageDetailsActivity.start(MessageActivity.this, item.getContent());
                            }
                        });
                    }
                };
                mRvContent.setAdapter(pingtaiAdapter);
            }

            @Override
            public void failed(String string, int code) {
                // The page did not load, so the next load asks for it again.
                page--;
                // Example: load-more raises page from 2 to 3, the request fails, page goes back to
                // 2, and the next load-more asks for 3 again.
                showToast(string);
            }

            @Override
            public void finished() {
                // Called on every outcome, so the refresh or load-more spinner stops even after a
                // failure.
                mRvContent.finishLoading();
            }
        });
    }

    private void loadSystemMessages() {
        HttpManager.instance.getSystem(page, new ResultCallback<ArrayList<MessageBean>>(){
            @Override
            public void success(ArrayList<MessageBean> data, String msg, int code, Gson gson) {
                // Logged-out users get no system messages
                if (!UserSession.instance.isLogin()) {
                    // The server's rows are replaced by an empty list, so a logged-out user's
                    // system tab stays empty while paging still runs normally.
                    data = new ArrayList<>();
                }
                messages.addAll(data);
                if (page > 1 && systemAdapter != null) {
                    systemAdapter.notifyDataSetChanged();
                    return;
                }

                systemAdapter = new BaseAdapter<MessageBean>(messages, R.layout.item_msg_system) {
                    @Override
                    public void onBind(int position, MessageBean item, ViewHolder holder) {
                        TextView title = holder.getView(R.id.title);
                        TextView time = holder.getView(R.id.time);
                        TextView content = holder.getView(R.id.content);

                        // The title is wrapped in 【】 brackets; unlike platform rows, system rows
                        // show their content inline and have no click action.
                        title.setText("【" + item.getTitle() + "】");
                        time.setText(item.getCreateDate());
                        content.setText(item.getContent());
                    }
                };
                mRvContent.setAdapter(systemAdapter);
            }

            @Override
            public void failed(String string, int code) {
                // The page did not load, so the next load asks for it again.
                page--;
                // Same rollback as the platform loader: the failed page number is asked for again
                // by the next load-more.
                showToast(string);
            }

            @Override
            public void finished() {
                mRvContent.finishLoading();
            }
        });
    }
}
