/*
 * Shows the user's cart and lets them select items, change quantities, delete the selected items
 * or check out with them. loadCars fetches the list into cars and builds an adapter whose row
 * listeners write back into each CarBean. Each selection or quantity change then calls
 * updateSelectAll and/or updateTotal, which recompute from cars instead of keeping running counts.
 * The toolbar's right button toggles editing, which switches the bottom button between checkout
 * and delete, and onViewClicked dispatches on that flag. cars stays null until the first
 * successful load, and the code that reads it checks for null first or is only reached after such
 * a check.
 */
package com.obrobex.meitu.ui.mine.activity.car;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.model.CarBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.ConfirmDialog;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.AddSubView;
import com.obrobex.meitu.view.CustomCheckBox;
import com.obrobex.meitu.view.CustomToolBar;
import com.obrobex.meitu.view.RefreshLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.bean.EventMessage;
import com.xilada.xldutils.util.MathUtils;

import java.util.ArrayList;

public class CarActivity extends BaseActivity {

  private static final String TAG = "CarActivity";

  @BindView(R.id.toolbar)
  CustomToolBar mToolbar;
  @BindView(R.id.refreshLayout)
  RefreshLayout mRefreshLayout;
  @BindView(R.id.cb_all)
  CustomCheckBox mCbAll;
  @BindView(R.id.price)
  TextView mPrice;
  @BindView(R.id.btn_next)
  TextView mBtnNext;

  private BaseAdapter adapter;
  /**
   * True while in delete mode; read by updateTotal and onViewClicked, and flipped only by the
   * toolbar's right button.
   */
  private boolean editing = false;
  /**
   * The same list object the adapter displays, so changes to the selection or num of its beans
   * appear on the next rebind.
   */
  private ArrayList<CarBean> cars;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_car);
    ButterKnife.bind(this);

    mRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
    mRefreshLayout.setRefreshEnabled(false, false);

    mToolbar.onRightClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Leaving edit mode resets the button label, but updateTotal below immediately replaces it
        // with the real selected count; entering edit mode hides the total and relabels the button
        // for deletion, and updateTotal leaves that label alone.
        if (editing) {
          mToolbar.setRight("编辑");
          mPrice.setVisibility(View.VISIBLE);
          mBtnNext.setText("去结算 (0)");

          editing = false;
        } else {
          mToolbar.setRight("完成");
          mPrice.setVisibility(View.INVISIBLE);
          mBtnNext.setText("删除");

          editing = true;
        }

        updateTotal(); // 更新编辑状态，底部的文字也需要更新
      }
    });

    mCbAll.setOnCheckChangeListener(new CustomCheckBox.OnCheckListener() {
      @Override
      public void onCheckChange(Boolean check) {
        // Before the first successful load there is nothing to select and no adapter to refresh.
        if (cars == null) {
          return;
        }
        selectAll(check, cars); //底部全选按钮被点击
        updateTotal(); //更新选定金额  或编辑所要删除的item
        // Rows must be rebound because selectAll changes bean state without touching the row
        // checkboxes.
        adapter.notifyDataSetChanged();
      }
    });

    loadCars();
  }


  @Override
  public void onEventMessage(EventMessage message) {
    // A re-login message closes the cart.
    if (message.what == AppConstants.instance.getRelogin()) {
      finish();
    }
  }


  /**
   * Selected items in the list are all checked, update select all CheckBox.
   */
  private void updateSelectAll() {
    if (cars == null) {
      return;
    }

    // Each unselected item sets the header box to false; it is set to true only if no item was
    // unselected, which also holds for an empty list.
    boolean isAllChecked = true;
    for (CarBean car : cars) {
      if (!car.isSelected()) {
        //父布局的checkbox 设置 false
        mCbAll.setCheck(false);
        isAllChecked = false;
      }
    }

    if (isAllChecked) {
      mCbAll.setCheck(true);
    }
  }


  private void loadCars() {
    HttpManager.instance.getCar(new ResultCallback<ArrayList<CarBean>>() {
      @Override
      public void success(ArrayList<CarBean> datas, String msg, int code, Gson gson) {
        cars = datas;
        // Each load builds a fresh adapter that replaces any previous one, including the reload
        // after a delete.
        adapter = new BaseAdapter<CarBean>(cars, R.layout.item_car) {
          @Override
          public void onBind(int position, final CarBean bean, ViewHolder holder) {
            CustomCheckBox cb_selected = holder.getView(R.id.cb_selected);
            if (bean.isSelected()) {
              cb_selected.setSelected(true);
            } else {
              cb_selected.setSelected(false);
            }
            // The listener is set again on every bind, so a recycled checkbox always writes to the
            // bean of the row it currently shows.
            cb_selected.setOnCheckChangeListener(new CustomCheckBox.OnCheckListener() {
              @Override
              public void onCheckChange(Boolean check) {
                bean.setSelected(check);
                updateSelectAll();// item被选中时，全选框可能变化
                updateTotal();// item被选中时，选定金额可能变化
              }
            });

            SimpleDraweeView icon = holder.getView(R.id.icon);
            icon.setImageURI(bean.getImg().trim());

            TextView name = holder.getView(R.id.name);
            name.setText(bean.getName());

            TextView desc = holder.getView(R.id.desc);
            // The paper line is omitted when the bean has no paper value.
            String unit = TextUtils.isEmpty(bean.getPaper()) ? "" : "纸张：" + bean.getPaper();
            desc.setText("照片数量：" + bean.getPhotoNum() + "\n" + unit);

            AddSubView addsub = holder.getView(R.id.addsub);
            addsub.setNum(bean.getNum());
            addsub.setOnChangeListener(new AddSubView.AddSubListener() {
              @Override
              public void onNumChanged(int num, boolean isMin) {
                // The new quantity is stored on the bean, and it changes the total only if this
                // item is selected.
                bean.setNum(num); // 购物车任意item数量增删时
                updateTotal(); // 更新选定金额
              }
            });

            TextView price = holder.getView(R.id.price);
            price.setText("\u00A5 " + bean.getPrice());
          }
        };
        mRefreshLayout.setAdapter(adapter);
      }

      @Override
      public void failed(String msg, int code) {
        showToast(msg);
      }

      @Override
      public void finished() {
      }
    });
  }


  /**
   * 更新底部的实际金额 和 去结算/删除 UI
   */
  private void updateTotal() {
    // Sums num times price over the selected items using MathUtils; e.g. selected items with num 3
    // at price 1.5 and num 1 at price 2 give 4.5 + 2 = 6.5, and the button label becomes "去结算
    // (2)".
    double total = 0;
    int selected = 0;
    if (cars != null) {
      for (CarBean car : cars) {
        if (car.isSelected()) {
          selected++;
          total = MathUtils.add(total, MathUtils.multiply(car.getNum(), car.getPrice()));
        }
      }
    }

    mPrice.setText("合计：\u00A5 " + total);
    // In edit mode the button keeps its delete label, so only the price text changes.
    if (!editing) {
      mBtnNext.setText("去结算 (" + selected + ")");
    }
  }


  @OnClick(R.id.btn_next)
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_next:
        // 去结算，删除 按钮点击
        if (editing) {
          // 编辑状态
          deleteSelected();
        } else {
          // 正常点击状态
          goCheckout();
        }
        break;
    }
  }


  /**
   * 底部 全选按钮 中 true Or false
   */
  public void selectAll(boolean check, ArrayList<CarBean> cars) {
    for (CarBean bean : cars) {
      bean.setSelected(check);
    }
  }


  /**
   * 删除购物车的商品
   */
  private void deleteSelected() {
    if (cars == null) {
      return;
    }

    // Collects the ids of the selected items; if none are selected, the user is told to choose
    // items and no dialog appears.
    final ArrayList<Integer> ids = new ArrayList<>();
    for (CarBean car : cars) {
      if (car.isSelected()) {
        ids.add(car.getId());
      }
    }
    if (ids.size() == 0) {
      showToast("请选择商品");
      return;
    }

    // List.toString gives text such as "[3, 7]", and stripping the brackets and spaces turns it
    // into "3,7", the form passed to deleteCar.
    final String id = ids.toString().replace("[", "").replace("]", "")
            .replaceAll(" ", "").trim();
    if (TextUtils.isEmpty(id)) {
      return;
    }

    new ConfirmDialog(this).show("确定删除吗？", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        showLoading();
        HttpManager.instance.deleteCar(id, new ResultCallback<String>() {
          @Override
          public void success(String data, String msg, int code, Gson gson) {
            // After a delete the list is fetched again, which builds a new adapter, and the header
            // checkbox is cleared.
            loadCars();
            mCbAll.setSelected(false);
          }

          @Override
          public void failed(String msg, int code) {
            showToast(msg);
          }

          @Override
          public void finished() {
            dismissLoading();
          }
        });
      }
    });
  }


  /**
   * 去结算
   */
  private void goCheckout() {
    if (cars == null) {
      return;
    }

    // Only selected beans are passed on, and they are the same objects, carrying their current
    // num, that go to FromCarActivity.
    ArrayList<CarBean> list = new ArrayList<>();
    for (CarBean car : this.cars) {
      if (car.isSelected()) {
        list.add(car);
      }
    }

    if (list.size() == 0) {
      showToast("请选择商品");
      return;
    }

    FromCarActivity.start(this, list);

  }
}
