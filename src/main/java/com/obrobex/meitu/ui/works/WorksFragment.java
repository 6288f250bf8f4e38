/*
 * Lists works fetched page by page from HttpManager.getWorks in a RefreshLayout. initView sets up
 * refresh, which resets page to 1 and clears the list, and load more, which increases page; both
 * then call loadWorks. loadWorks appends each response to the shared works list. It creates the
 * adapter on the first success and only notifies it on later ones. Each row can delete its work
 * after confirmation, which then refreshes the list, or open a preview.
 */
package com.obrobex.meitu.ui.works;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.model.WorkBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.home.activity.PreviewActivity;
import com.obrobex.meitu.ui.mine.activity.car.CarActivity;
import com.obrobex.meitu.util.ConfirmDialog;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.AutoToolbar;
import com.obrobex.meitu.view.RefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.bean.EventMessage;
import com.xilada.xldutils.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * Paged list of works with delete and preview. It loads once first shown and reloads when a user
 * logs in.
 */
public class WorksFragment extends BaseFragment {


    /**
     * Takes no arguments and sets none, so every instance starts empty.
     */
    public static WorksFragment newInstance() {
        return new WorksFragment();
    }

    @BindView(R.id.toolbar)
    AutoToolbar mToolbar;
    @BindView(R.id.rv_content)
    RefreshLayout mRvContent;

    /**
     * 1-based page of the latest request, shared by the refresh, load-more and failure callbacks.
     */
    private int page = 1;
    /**
     * The adapter is given this list, so adding to it and calling notifyDataSetChanged updates the
     * rows.
     */
    private ArrayList<WorkBean> works = new ArrayList<>();
    private BaseAdapter<WorkBean> adapter;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_works;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).titleBar(mToolbar).init();
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvContent.setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying before loading removes the old rows at once, so they do
                // not mix with the new page 1.
                page = 1;
                works.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                loadWorks();
            }

            @Override
            public void onLoadMore() {
                // Increased before the request; for example, from 2 to 3, and back to 2 if the
                // request fails.
                page += 1;
                loadWorks();
            }
        });
    }

    @Override
    public void onFirstVisibleToUser() {
        // The first load goes through refresh, so it follows the same page reset and clearing
        // path.
        mRvContent.refresh();
    }

    private void loadWorks(){
        HttpManager.instance.getWorks(page, new ResultCallback<ArrayList<WorkBean>>() {
            @Override
            public void success(ArrayList<WorkBean> worksBeen, String message, int status, Gson gson) {
                // A null or empty page adds nothing, but the adapter is still created or notified
                // below.
                if (worksBeen!=null && worksBeen.size()>0){
                    works.addAll(worksBeen);
                }
                // The adapter is built once, on the first successful response, and keeps the same
                // works list afterwards.
                if (adapter ==null){
                    // Binds the image URI (empty when blank, otherwise trimmed), the name
                    // (work_frmlie when work_name is empty) and the description.
                    adapter = new BaseAdapter<WorkBean>(works,R.layout.item_works) {
                        @Override
                        public void onBind(int position, final WorkBean workBean, ViewHolder holder) {
                            ((SimpleDraweeView)holder.getView(R.id.icon)).setImageURI(TextUtils.isEmpty(workBean.getImg())?"":workBean.getImg().trim());
                            ((TextView)holder.getView(R.id.name)).setText(TextUtils.isEmpty(workBean.getWork_name())? workBean.getWork_frmlie():workBean.getWork_name());
                            ((TextView)holder.getView(R.id.desc)).setText(workBean.getWorks_normval());

                            // The listener is set again on every bind, so a reused row deletes the
                            // work it currently shows.
                            holder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new ConfirmDialog(getActivity())
                                            .show("确定删除该作品吗？", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Loading is shown only after the user confirms the
                                                    // deletion.
                                                    showLoading();
                                                    // Deletion goes through deleteWork with the work's
                                                    // id. Success triggers a refresh, and failure leaves
                                                    // the list unchanged without a message.
                                                    HttpManager.instance.deleteWork(workBean.getId(), new ResultCallback<String>() {
                                                        @Override
                                                        public void success(String data, String message, int status, Gson gson) {
                                                            showToast("删除成功");
                                                            mRvContent.refresh();
                                                        }

                                                        @Override
                                                        public void failed(String message, int status) {

                                                        }

                                                        @Override
                                                        public void finished() {
                                                            dismissLoading();
                                                        }
                                                    });
                                                }
                                            });

                                }
                            });
                            // Also set again on every bind so the tap uses the row's current work.
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Only works with a category above 1 open a preview; for
                                    // example, a row with category 1 ignores taps.
                                    if (workBean.getCategory()>1){
                                        PreviewActivity.start(getActivity(),workBean.getId());
                                    }
                                }
                            });
                        }
                    };
                    mRvContent.setAdapter(adapter);
                }else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failed(String message, int status) {
                // The page did not load, so the next load more asks for it again.
                page -= 1;
            }

            @Override
            public void finished() {
                // Stops the refresh or load-more indicator.
                mRvContent.finishLoading();
            }
        });
    }


    /**
     * Required by BaseFragment; becoming visible again does not reload.
     */
    @Override
    public void onVisibleToUser() {

    }
    @Override
    public void onEventMessage(EventMessage eventMessage) {
        // Only the login event (messageReceive, posted by LoginActivity) causes a reload. All other
        // events are ignored.
        if (eventMessage.what == AppConstants.instance.getMessageReceive()){
            mRvContent.refresh();
        }
    }

    @OnClick(R.id.car)
    public void onViewClicked() {
        // The car view opens CarActivity.
        goActivity(CarActivity.class);
    }
}
