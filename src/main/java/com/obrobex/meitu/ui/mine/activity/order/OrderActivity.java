/*
 * Shows the signed-in user's orders in a paged list that can be filtered by state, with actions on
 * each order that depend on its state. onResume and every completed action call
 * mRefreshLayout.refresh(), whose refresh callback resets mPage, mOrders and mAdapter and calls
 * loadOrders; load-more raises mPage and calls loadOrders again. loadOrders appends each page to
 * mOrders and builds the outer adapter on the first success after a reset. Each row's buttons are
 * set up by bindOrderState. The title popup changes mOrderState and refreshes, so every later page
 * is asked for with that filter.
 */
package com.obrobex.meitu.ui.mine.activity.order;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.popup.list.widget.DropDownPopup;
import com.popup.list.widget.PopupBuilder;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.model.OrderBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.other.ChoosePayActivity;
import com.obrobex.meitu.util.ConfirmDialog;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.RefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.bean.EventMessage;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.layout_title)
    LinearLayout mLayoutTitle;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;


    /**
     * One-based page number sent to getOrderList; reset to 1 on refresh and when the filter
     * changes.
     */
    private int mPage = 1;
    /**
     * Sent to the server as the filter; the popup sets it from the row tapped, with row 6 mapping
     * to -1.
     */
    private int mOrderState = 0;// 0 全部订单, 1 待支付, 2 制作中, 3 待发货, 4 待收货, 5 已完成, -1 已取消

    /**
     * Orders of every page loaded since the last refresh, in the order they arrived; the outer
     * adapter holds this same list.
     */
    private ArrayList<OrderBean> mOrders;
    private DropDownPopup mPopup;
    /**
     * Null until the first successful load after a refresh; loadOrders uses null to decide between
     * creating and setting an adapter or only notifying.
     */
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .init();

        // SafeLayoutManager keeps an IndexOutOfBoundsException during layout from escaping to the
        // caller.
        mRefreshLayout.setLayoutManager(new SafeLayoutManager(this));
        mRefreshLayout.setRefreshListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                mPage = 1;
                // A fresh list with a null adapter makes the next success build a new adapter over
                // this list rather than notify the old one, so pages from before the refresh are
                // not shown with the new ones.
                mOrders = new ArrayList<>();
                mAdapter = null;
                loadOrders();
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request. A failed page steps it back; an empty page
                // still leaves mPage incremented.
                mPage++;
                loadOrders();
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen returns, so changes made on the payment or
        // logistics screens appear.
        mRefreshLayout.refresh();
    }

    /**
     * Sets up the row's two buttons for orderState and returns the status label. Only -1 and 1 to
     * 5 are handled; any other value, including 0, returns null and leaves the buttons as the
     * reused holder last had them. orderId and data are final because the click listeners capture
     * them.
     */
    private String bindOrderState(int orderState, ViewHolder holder, final int orderId, final OrderBean data) {

        TextView leftButton = holder.getView(R.id.btn_left);
        TextView rightButton = holder.getView(R.id.btn_right);
        String text = null;
        switch (orderState) {
            case -1://已取消订单
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
                leftButton.setText("删除订单");
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures orderId, which for rows not in state 1 is the
                        // first sub-order's id (see the caller).
                        deleteOrder(orderId);
                    }
                });
                text = "已取消";
                break;
            case 1: // 待支付


                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);

                leftButton.setText("取消订单");
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelOrder(orderId);
                    }
                });

                rightButton.setText("立即支付");
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An order whose own state is 1 is paid as a whole; otherwise the first
                        // sub-order's amount and order number are used. For example, an order in
                        // state 3 whose first sub-order is in state 1 pays that sub-order's money,
                        // cast to float.
                        if (data.getState() == 1) {
                            ChoosePayActivity.start(OrderActivity.this, (float) data.getTotal_money(), data.getOrder_num());
                        } else {
                            ChoosePayActivity.start(OrderActivity.this, (float) data.getUserorders().get(0).getMoney(), data.getUserorders().get(0).getOrder_num());

                        }
                    }
                });
                text = "待支付";
                break;
            case 2: //制作中
                leftButton.setVisibility(View.GONE);

                rightButton.setVisibility(View.VISIBLE);

                rightButton.setText("联系平台");
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a chat URL from the service contact id held in AppConstants.
                        // States 2 and 3 have the same button.
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + AppConstants.instance.getServiceQq();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            showToast("请先安装QQ");
                        }
                    }
                });

                text = "制作中";
                break;
            case 3: // 待发货
                leftButton.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText("联系平台");
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + AppConstants.instance.getServiceQq();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            showToast("请先安装QQ");
                        }
                    }
                });
                text = "待发货";
                break;
            case 4: // 待收货
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                leftButton.setText("查看物流");
                rightButton.setText("确认收货");


                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The order id goes to ExpressInfoActivity as its work number, as a
                        // string.
                        showLogistics(String.valueOf(orderId));
                    }
                });

                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The server call runs only after the user confirms; dismissing the dialog
                        // first keeps it from staying over the loading indicator.
                        new ConfirmDialog(OrderActivity.this).show("确定收到了货物了吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                showLoading();
                                HttpManager.instance.confirm(orderId, new ResultCallback<String>() {
                                    @Override
                                    public void success(String data, String message, int code, Gson gson) {
                                        // Success reloads from page 1, so the row moves to its new
                                        // state or drops out of the current filter.
                                        mRefreshLayout.refresh();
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
                        });
                    }
                });
                text = "待收货";
                break;
            case 5:// 已完成
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
                leftButton.setText("删除订单");
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteOrder(orderId);
                    }
                });
                rightButton.setText("查看物流");
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLogistics(String.valueOf(orderId));
                    }
                });
                text = "已完成";
                break;
        }
        return text;
    }

    /**
     * Shows a loading indicator, asks the server to delete the order and reloads the list on
     * success; failure shows the server's message and leaves the list as it is.
     */
    private void deleteOrder(int orderId) {

       showLoading();
        HttpManager.instance.deleteOrder(orderId, new ResultCallback<String>() {
            @Override
            public void success(String data, String message, int code, Gson gson) {
                mRefreshLayout.refresh();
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
     * Same flow as deleteOrder but calls the cancel endpoint; a cancelled order comes back with
     * state -1 on reload.
     */
    private void cancelOrder(int orderId) {
        showLoading();
        HttpManager.instance.cancleOrder(orderId, new ResultCallback<String>() {
            @Override
            public void success(String data, String message, int code, Gson gson) {
                mRefreshLayout.refresh();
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
     * Opens the logistics screen for the given work number.
     */
    private void showLogistics(String workNo) {
        ExpressInfoActivity.start(OrderActivity.this, workNo);
    }


    /**
     * Builds the inner list of one order row, one item per sub-order showing its image, category
     * and works number.
     */
    private BaseAdapter createDetailAdapter(final List<OrderBean.UserordersBean> data) {
        return new BaseAdapter<OrderBean.UserordersBean>(data, R.layout.item_order_detail) {
            @Override
            public void onBind(int position, OrderBean.UserordersBean data, ViewHolder holder) {
                ((SimpleDraweeView) holder.getView(R.id.icon)).setImageURI(data.getImg());
                ((TextView) holder.getView(R.id.name)).setText(data.getClassify());
                ((TextView) holder.getView(R.id.desc)).setText(data.getWorks_no());
            }
        };
    }


    // Ignores IndexOutOfBoundsException thrown while laying out children
    private class SafeLayoutManager extends LinearLayoutManager {

        public SafeLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Requests page mPage for filter mOrderState and merges the result into mOrders. finished
     * stops the refresh or load-more spinner.
     */
    private void loadOrders() {
        HttpManager.instance.getOrderList(mPage, mOrderState, new ResultCallback<ArrayList<OrderBean>>() {
            @Override
            public void success(ArrayList<OrderBean> orders, String message, int code, Gson gson) {
                // A null or empty page adds nothing but still reaches the adapter branch, so an
                // empty first page still installs an adapter.
                if (orders != null && orders.size() > 0) {
                    mOrders.addAll(orders);
                }
                if (mAdapter == null) {
                    // The adapter is bound to mOrders by reference, so the addAll above and the
                    // clear in the filter popup show up on the next notify.
                    mAdapter = new BaseAdapter<OrderBean>(mOrders, R.layout.item_order) {
                        @Override
                        public void onBind(int position, final OrderBean data, ViewHolder holder) {
                            ((TextView) holder.getView(R.id.time)).setText(data.getUserorders().get(0).getCreateDate());
                            TextView state = holder.getView(R.id.state);
                            //     1待付款   2制作中    4待收货  5 已完成
                            if (data.getState() == 1) {
                                // In state 1 the whole order is shown and acted on with its own
                                // id; otherwise the first sub-order's state and id are used.
                                state.setText(bindOrderState(data.getState(), holder, data.getId(), data));
                            } else {
                                state.setText(bindOrderState(data.getUserorders().get(0).getState(), holder, data.getUserorders().get(0).getId(), data));
                            }

                            RecyclerView detail = holder.getView(R.id.content);
                            detail.setNestedScrollingEnabled(true);
                            // A new layout manager and inner adapter are created on every bind
                            // because holders are reused across orders.
                            detail.setLayoutManager(new LinearLayoutManager(OrderActivity.this, LinearLayoutManager.VERTICAL, false));
                            detail.setAdapter(createDetailAdapter(data.getUserorders()));
                        }
                    };
                    mRefreshLayout.setAdapter(mAdapter);
                } else {
                    // Reached for load-more pages, whose results were appended to the list this
                    // adapter already holds.
                    mAdapter.notifyDataSetChanged();
                }
            }

            // The page did not load, so the next load more asks for it again.
            @Override
            public void failed(String message, int code) {
                mPage--;
                showToast(message);
            }

            @Override
            public void finished() {
                mRefreshLayout.finishLoading();
            }
        });
    }

    @Override
    public void onEventMessage(EventMessage event) {

    }


    @OnClick(R.id.layout_title)
    public void onViewClicked() {
        // Bound to the title bar through the view binding.
        showFilterPopup();
    }

    /**
     * Builds the filter popup once, on the first call, and reuses it afterwards. Row positions
     * follow titles, and each one is mapped to a server state code.
     */
    private void showFilterPopup() {
        if (mPopup == null) {
            // Order matches the switch below: positions 0 to 5 map to states 0 to 5, and position
            // 6 maps to -1.
            final String[] titles = new String[]{"全部订单", "待支付", "制作中", "待发货", "待收货", "已完成", "已取消"};
            mPopup = new PopupBuilder(this)
                    .setWidth(500)
                    .setBackgroundColor(Color.WHITE)
                    .setCornerRadius(12)
                    .setDividerColor(Color.WHITE)
                    .setMaxHeight(670)
                    .setPadding(18)
                    .setBackgroundAlpha(0.5F)
                    .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                    .setAdapter(new RecyclerView.Adapter<ViewHolder>() {
                        @Override
                        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                            TextView filterTag = new TextView(parent.getContext());
                            filterTag.setGravity(Gravity.CENTER);
                            // Width 500 matches the popup width set above, and each row is 100
                            // pixels high.
                            filterTag.setLayoutParams(new LinearLayout.LayoutParams(500, 100));
                            filterTag.setBackgroundColor(Color.WHITE);
                            return new ViewHolder(filterTag);
                        }

                        @Override
                        public void onBindViewHolder(ViewHolder holder, final int position) {
                            TextView filterTag = (TextView) holder.itemView;
                            filterTag.setText(titles[position]);
                            filterTag.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mTitle.setText(titles[position]);
                                    // Clearing empties the list the current adapter holds, and
                                    // resetting mPage makes the reload start from the first page.
                                    mOrders.clear();
                                    mPage = 1;
                                    // For example, tapping "已完成" at position 5 sets mOrderState to
                                    // 5; tapping the last row sets it to -1.
                                    switch (position) {
                                        case 0:
                                            mOrderState = 0;
                                            break;
                                        case 1:   // 待支付
                                            mOrderState = 1;
                                            break;
                                        case 2: // 制作中
                                            mOrderState = 2;
                                            break;
                                        case 3: // 待发货
                                            mOrderState = 3;
                                            break;
                                        case 4: // 待收货
                                            mOrderState = 4;
                                            break;
                                        case 5: // 已完成
                                            mOrderState = 5;
                                            break;
                                        case 6: // 已取消
                                            mOrderState = -1;
                                            break;
                                    }
                                    // Reloads with the new filter before closing the popup.
                                    mRefreshLayout.refresh();
                                    mPopup.dismiss();
                                }
                            });
                        }

                        @Override
                        public int getItemCount() {
                            return titles.length;
                        }
                    })
                    .build();
        }
        // Lets a touch outside the popup close it; the popup opens below the title bar.
        mPopup.setOutsideTouchable(true);
        mPopup.showAsDropDown(mLayoutTitle);
    }

}
