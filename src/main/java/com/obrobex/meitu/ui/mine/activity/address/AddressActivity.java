/*
 * Lists the user's addresses page by page in a refreshable list and lets each one be edited,
 * deleted or made the default. When opened with type REQUEST_ADDRESS it also works as a picker.
 * page and addressList are shared by the refresh listener and loadAddresses: a refresh resets
 * both, a load-more advances page, and each successful page is appended to the list that the
 * single adapter wraps. Setting a default, deleting and the print-order event each end in a
 * refresh of the list. A picked address goes back as a new AddressBean holding the chosen item and
 * the four values of the latest page.
 */
package com.obrobex.meitu.ui.mine.activity.address;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.model.AddressBean;
import com.obrobex.meitu.model.AddressBean.ListBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.ConfirmDialog;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.CustomToolBar;
import com.obrobex.meitu.view.RefreshLayout;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.bean.EventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  CustomToolBar mToolbar;
  @BindView(R.id.rv_content)
  RefreshLayout mRvContent;
  /**
   * Page number sent with the next load. It starts at 1 and each refresh resets it to 1.
   */
  private int page = 1;
  /**
   * The TYPE extra, or -1 when the activity was opened without it. Only REQUEST_ADDRESS turns on
   * picking.
   */
  private int type;
  /**
   * Grows by one page per successful load and is cleared only by refresh. The adapter holds this
   * same list, so it is changed in place; reassigning it would leave the adapter on the old list.
   */
  private List<ListBean> addressList;
  private BaseAdapter<ListBean> adapter;
  /** The latest page response; a picked address goes back with its four freight values. */
  private AddressBean latestPage;
  public static final int REQUEST_ADDRESS = 100;

  /**
   * The caller's type decides picking: only type REQUEST_ADDRESS makes a tapped item come back to
   * the caller's onActivityResult, with result code REQUEST_ADDRESS and the AddressBean in extra
   * "DATA".
   */
  public static void start(Activity activity, int type) {
    Intent intent = new Intent(activity, AddressActivity.class);
    intent.putExtra("TYPE", type);
    activity.startActivityForResult(intent, REQUEST_ADDRESS);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_address);
    ButterKnife.bind(this);
    addressList = new ArrayList<>();
    type = getIntent().getIntExtra("TYPE", -1);
    mRvContent.getRecyclerView()
      .addItemDecoration(
        new RecyclerView.ItemDecoration() {
          @Override
          public void getItemOffsets(
            Rect outRect,
            View view,
            RecyclerView parent,
            RecyclerView.State state
          ) {
            super.getItemOffsets(outRect, view, parent, state);
            // Adds 10dp below every item, the last one included.
            outRect.bottom = SizeUtils.dp2px(10);
          }
        }
      );
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRvContent.setLayoutManager(layoutManager);
    mToolbar.onRightClick(
      new OnClickListener() {
        @Override
        public void onClick(View v) {
          AddressEditActivity.start(AddressActivity.this);
        }
      }
    );
    mRvContent.setRefreshListener(
      new RefreshLayout.RefreshListener() {
        @Override
        public void onRefresh() {
          // Clearing and notifying before the request keeps the adapter from showing items that
          // are no longer in the list while the first page loads.
          page = 1;
          addressList.clear();
          if (adapter != null) {
            adapter.notifyDataSetChanged();
          }
          loadAddresses();
        }

        @Override
        public void onLoadMore() {
          // The page is advanced before loading. loadAddresses steps it back if the page comes
          // back empty or fails.
          page++;
          loadAddresses();
        }
      }
    );
    // onCreate never calls loadAddresses directly, so the first page comes only through this
    // refresh; the listener is registered above, before it.
    mRvContent.refresh();
  }

  /**
   * The adapter is built on the first successful response, even when that page is empty, and it
   * wraps addressList itself. Later responses only call notifyDataSetChanged.
   */
  private void loadAddresses() {
    HttpManager.INSTANCE
      .getAddressList(page, new ResultCallback<AddressBean>() {
        @Override
        public void success(final AddressBean addressBean, String msg, int code, Gson gson) {
          latestPage = addressBean;
          List<ListBean> list = addressBean.getList();
          // A null or empty page means nothing lies past the previous page. For example, a
          // load-more from 2 asks for 3; if 3 is empty, page goes back to 2, and the next
          // load-more asks for 3 again.
          if (list == null || list.size() == 0) {
            page--;
          } else {
            addressList.addAll(addressBean.getList());
          }
          if (adapter == null) {
            adapter =
              new BaseAdapter<ListBean>(
              addressList,
              R.layout.item_address
            ) {
              @Override
              public void onBind(int position, final ListBean bean, ViewHolder holder) {
                holder.setText(R.id.name, bean.getName());
                holder.setText(R.id.phone, bean.getPhone());
                holder.setText(
                  R.id.address,
                  bean.getArea_name() + "\n" + bean.getDetailed_address()
                );
                View typeView = holder.getView(R.id.type);
                View imgView = holder.getView(R.id.img);
                // A default address shows the type label. Any other address shows the img button,
                // which makes it the default.
                if (bean.getDefault_address() == 1) {
                  typeView.setVisibility(View.VISIBLE);
                  imgView.setVisibility(View.GONE);
                } else {
                  typeView.setVisibility(View.GONE);
                  imgView.setVisibility(View.VISIBLE);
                  imgView.setOnClickListener(
                    new OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        setDefaultAddress(bean);
                      }
                    }
                  );
                }
                // A pd of 1 hides edit, delete and both default controls, which overrides the
                // visibility just set above.
                if (bean.getPd() == 1) {
                  holder.getView(R.id.edit).setVisibility(View.GONE);
                  holder.getView(R.id.delete).setVisibility(View.GONE);
                  holder.getView(R.id.type).setVisibility(View.GONE);
                  holder.getView(R.id.img).setVisibility(View.GONE);
                } else {
                  holder.getView(R.id.edit).setVisibility(View.VISIBLE);
                  holder.getView(R.id.delete).setVisibility(View.VISIBLE);
                  holder.getView(R.id.edit)
                    .setOnClickListener(
                    new OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        AddressEditActivity.startEdit(AddressActivity.this, bean);
                      }
                    }
                  );
                  holder.getView(R.id.delete)
                    .setOnClickListener(
                    new OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        confirmDelete(bean);
                      }
                    }
                  );
                }
                // In selection mode, tapping an item returns it to the caller
                if (type == REQUEST_ADDRESS) {
                  holder.itemView.setOnClickListener(
                    new OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        Intent intent = new Intent();
                        AddressBean result = new AddressBean();
                        // These four values are copied from the latest page response, with a
                        // one-item list holding the chosen address.
                        result.setBianyuan(latestPage.getBianyuan());
                        result.setJinnei(latestPage.getJinnei());
                        result.setMianyou(latestPage.getMianyou());
                        result.setQianguo(latestPage.getQianguo());
                        ArrayList<ListBean> chosen = new ArrayList<ListBean>();
                        chosen.add(bean);
                        result.setList(chosen);
                        intent.putExtra("DATA", result);
                        // The result code is REQUEST_ADDRESS rather than RESULT_OK.
                        setResult(REQUEST_ADDRESS, intent);
                        finish();
                      }
                    }
                  );
                }
              }
            };
            mRvContent.setAdapter(adapter);
          } else {
            adapter.notifyDataSetChanged();
          }
        }

        @Override
        public void failed(String error, int code) {
          // The page did not load, so the next load more asks for it again.
          page--;
          showToast(error);
        }

        @Override
        public void finished() {}

        // Ends the refresh or load-more state. List loads do not use the loading dialog.
        @Override
        public void onFinished() {
          mRvContent.finishLoading();
        }
      });
  }

  /**
   * Sets the default by sending the address's own name, phone, area, detail, code and id to
   * addEditAddress, with default_address set to "1". A success calls refresh on the list.
   */
  private void setDefaultAddress(ListBean bean) {
    showLoading();
    Map<String, String> params = new HashMap<>();
    params.put("name", bean.getName());
    params.put("phone", bean.getPhone());
    params.put("area_name", bean.getArea_name());
    params.put("detailed_address", bean.getDetailed_address());
    params.put("code", bean.getCode());
    params.put("id", bean.getId());
    params.put("default_address", "1");
    showLoading();
    HttpManager.INSTANCE
      .addEditAddress(
        params,
        new ResultCallback<String>() {
          @Override
          public void success(String data, String msg, int code, Gson gson) {
            mRvContent.refresh();
          }

          @Override
          public void failed(String error, int code) {
            showToast(error);
          }

          @Override
          public void finished() {
            dismissLoading();
          }
        }
      );
  }

  /**
   * Nothing is sent until the dialog's confirm callback runs. The address is then deleted by id,
   * and a success calls refresh on the list.
   */
  private void confirmDelete(final ListBean address) {
    ConfirmDialog dialog = new ConfirmDialog(this);
    dialog.show(
      "确认删除该收货地址吗？",
      new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          showLoading();
          HttpManager.INSTANCE
            .deleteAddress(address.getId(), new ResultCallback<Object>() {
              @Override
              public void success(Object data, String msg, int code, Gson gson) {
                mRvContent.refresh();
              }

              @Override
              public void failed(String error, int code) {
                showToast(error);
              }

              @Override
              public void finished() {
                dismissLoading();
              }
            });
        }
      }
    );
  }

  @Override
  public void onEventMessage(EventMessage msg) {
    // Only the print-order message refreshes the list; every other event is ignored.
    if (msg.what == AppConstants.INSTANCE.getPrintOrder()) {
      mRvContent.refresh();
    }
  }
}
