/*
 * Builds an order from cart items passed in the launching Intent, shows them with a delivery
 * address and a running total, and submits the order. onCreate sums the goods total, collects the
 * cart ids and serialises every item into the JSON order payload once. loadDefaultAddress and
 * onActivityResult both fill address, addressId and freeShippingThreshold, then call showAddress,
 * which recomputes the total through calculateFreight. submitOrder needs addressId from one of
 * those two paths first; on success it opens the payment screen with the returned order id and
 * price and closes this screen.
 */
package com.obrobex.meitu.ui.mine.activity.car;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.model.AddressBean;
import com.obrobex.meitu.model.CarBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.home.activity.CreateOrderActivity;
import com.obrobex.meitu.ui.mine.activity.address.AddressActivity;
import com.obrobex.meitu.ui.other.ChoosePayActivity;
import com.obrobex.meitu.util.PhoneUtils;
import com.obrobex.meitu.util.response.ResultCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;
import com.xilada.xldutils.util.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从购物车下单
*/
public class FromCarActivity extends BaseActivity {

    @BindView(R.id.layout_no_address)
    LinearLayout mLayoutNoAddress;
    @BindView(R.id.namePhone)
    TextView mNamePhone;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.layout_address)
    RelativeLayout mLayoutAddress;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.totalPrice)
    TextView mTotalPrice;


    private double freight = 0;
    /**
     * Copied from the address response's getMianyou in both address paths and compared against
     * goodsTotal in calculateFreight; it stays 0 until an address response arrives.
     */
    private double freeShippingThreshold;
    private double defaultFreight = 7;
    /**
     * Sum of num × price over all cart items, built in onCreate; for example 2 × 15.5 plus 1 × 9
     * gives 40.0.
     */
    private double goodsTotal = 0;
    /**
     * Whole address response last accepted; its first list entry drives calculateFreight, and it
     * is null until a default address loads or one is chosen.
     */
    private AddressBean address;
    /**
     * JSON array with one StrBean per cart item in Intent order, built once in onCreate and sent
     * as the str parameter.
     */
    private String orderJson;
    private ArrayList<Integer> carIds;

    /**
     * Id of the first list entry of the current address; while it is null or empty, submitOrder
     * refuses to send.
     */
    private String addressId;

    /**
     * The list travels under the DATA key that onCreate reads back, and onCreate loops over it
     * without a null check, so callers must pass a list.
     */
    public static void start(Context context, ArrayList<CarBean> beans) {
        Intent starter = new Intent(context, FromCarActivity.class)
                .putParcelableArrayListExtra("DATA",beans);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_from_car);
        ButterKnife.bind(this);
        ArrayList<CarBean> data = getIntent().getParcelableArrayListExtra("DATA");
        ArrayList<CreateOrderActivity.StrBean> orderBeans = new ArrayList<>();
        carIds = new ArrayList<>();
        for (CarBean datum : data) {
            // Line totals are added with MathUtils rather than plain double operators.
            goodsTotal = MathUtils.add(goodsTotal,MathUtils.multiply(datum.getNum(),datum.getPrice()));
            carIds.add(datum.getId());
            // The item's str field holds a JSON photo array; the TypeToken keeps the element type
            // so Gson builds Photo objects.
            ArrayList<CreateOrderActivity.StrBean.Photo> photos = new Gson()
                    .fromJson(datum.getStr(), new TypeToken<ArrayList<CreateOrderActivity.StrBean.Photo>>() {
                    }.getType());
            // Gson returns null for a null or empty input string, so an empty list is used to keep
            // the payload an array.
            photos = photos == null ? new ArrayList<>() : photos;
            // A specId of 0 is sent as an empty string, any other value as its decimal text, so 12
            // becomes "12".
            CreateOrderActivity.StrBean bean = new CreateOrderActivity.StrBean(datum.getSpecId() == 0 ? "" : datum.getSpecId() + "", datum.getNum(), photos, datum.getColor(), datum.getDesc());
            bean.setWid(datum.getWid() + "");
            orderBeans.add(bean);
        }
        Gson gson = new Gson();
        orderJson = gson.toJson(orderBeans);

        // The request is asynchronous, so the total label is filled only when the callback reaches
        // showAddress.
        loadDefaultAddress();
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(new BaseAdapter<CarBean>(data,R.layout.item_from_car) {
            @Override
            public void onBind(int pos, CarBean item, ViewHolder holder) {
                ((SimpleDraweeView)holder.getView(R.id.icon))
                        .setImageURI(item.getImg());
                ((TextView)holder.getView(R.id.name))
                        .setText(item.getName());
                ((TextView)holder.getView(R.id.desc))
                        .setText(item.getDesc());
                ((TextView)holder.getView(R.id.num))
                        .setText("X" + item.getNum());
                ((TextView)holder.getView(R.id.price))
                        .setText("¥" + item.getPrice());
            }
        });

    }

    private void loadDefaultAddress() {
        HttpManager.instance.getDefaultAddress(new ResultCallback<AddressBean>() {
            @Override
            public void success(AddressBean result, String message, int code, Gson gson) {
                // Only the first list entry is looked at; an empty or null list leaves every
                // address field unset.
                if (result.getList()!=null&&result.getList().size()>0){

                    // The threshold is stored even when the first entry turns out not to be the
                    // default.
                    freeShippingThreshold = result.getMianyou();

                    AddressBean.ListBean address = result.getList().get(0);
                    // Address and addressId are stored and shown only when the first entry has
                    // default flag 1; otherwise submitting stays blocked until the user picks one.
                    if (address != null && address.getDefault_address() == 1) {
                        FromCarActivity.this.address = result;
                        addressId = address.getId();
                        showAddress(address);
                    }
                }
            }

            // Failure is ignored, which leaves addressId unset and forces a manual choice before
            // paying.
            @Override
            public void failed(String message, int code) {

            }

            @Override
            public void finished() {

            }
        });
    }

    private void showAddress(AddressBean.ListBean addressBean) {
        // The entry's money value is kept in freight, while the shown total comes from
        // calculateFreight.
        freight = addressBean.getMoney();
        mLayoutNoAddress.setVisibility(View.GONE);
        mLayoutAddress.setVisibility(View.VISIBLE);
        mNamePhone.setText(addressBean.getName() + "   " + PhoneUtils.instance.formatPhone(addressBean.getPhone()));
        mAddress.setText(addressBean.getArea_name() + "\n" + addressBean.getDetailed_address());
        // Runs after address and freeShippingThreshold are updated, because calculateFreight reads
        // both.
        updateTotalPrice();
    }

    /**
     * Picks the fee from the response's first list entry: a null address or pd flag 1 gives 0.
     * Otherwise, below the threshold, name_id 1, 2 and 3 return qianguo, bianyuan and jinnei. At
     * or above it, ids 1 and 3 give 0 and id 2 gives 7, and any other id gives 0. Example: name_id
     * 3, threshold 99, goods 80 returns jinnei.
     */
    public double calculateFreight(AddressBean address) {
        if (address != null && address.getList().get(0).getPd() != 1) {
            switch (address.getList().get(0).getName_id()) {
                case 1:
                    if (goodsTotal >= freeShippingThreshold) {
                        return 0;
                    } else {
                        return address.getQianguo();
                    }
                case 2:
                    // this zone still pays a flat fee above the threshold
                    if (goodsTotal >= freeShippingThreshold) {
                        return 7;
                    } else {
                        return address.getBianyuan();
                    }
                case 3:
                    if (goodsTotal >= freeShippingThreshold) {
                        return 0;
                    } else {
                        return address.getJinnei();
                    }
                default:
                    return 0;
            }
        }
        return 0;
    }


    private void updateTotalPrice() {
        // calculateFreight is called here and again for the label, with no state change between,
        // so both show the same fee; goods 40.0 plus fee 8.0 displays 48.0 and "(含运费8.0元)".
        double total = MathUtils.add(goodsTotal , calculateFreight(address));
        // Font sizes are passed with isSp false, so they are pixel values.
        SpanUtils builder = new SpanUtils()
                .append("合计：").setFontSize(44, false).setForegroundColor(Color.BLACK)
                .append("¥").setFontSize(36, false).setForegroundColor(getResources().getColor(R.color.price_color))
                .append(String.valueOf(total))
                .setFontSize(48, false).setForegroundColor(getResources().getColor(R.color.price_color));
        builder.append("  (含运费" + calculateFreight(address) + "元)")
                .setFontSize(40, false).setForegroundColor(getResources().getColor(R.color.price_color));
        mTotalPrice.setText(builder.create());
    }



    @Override
    public void onEventMessage(EventMessage eventMessage) {

    }

    @OnClick({R.id.btn_choose_address, R.id.toPay})
    public void onViewClicked(View view) {
        // Both bound buttons arrive here, choosing an address or paying.
        switch (view.getId()) {
            case R.id.btn_choose_address:
                // The chosen address comes back through onActivityResult.
                AddressActivity.start(this,AddressActivity.REQUEST_ADDRESS);
                break;
            case R.id.toPay:
                submitOrder();
                break;
        }
    }

    private void submitOrder() {
        if (TextUtils.isEmpty(addressId)) {
            showToast("请选择收货地址");
        } else {
            // ArrayList.toString gives "[3, 5, 8]"; stripping brackets and spaces yields "3,5,8",
            // and an empty list gives "".
            String carId = carIds.toString().replace("[", "").replace("]", "").replaceAll(" ", "");

            HashMap<String, String> params = new HashMap<>();
            params.put("dzId", addressId);
            params.put("carId", carId);
            params.put("str", orderJson);

            // Paired with dismissLoading in the finished callback.
            showLoading();
            HttpManager.instance.creatOrder(params, new ResultCallback<String>() {
                @Override
                public void success(String result, String message, int code, Gson gson) {
                    try {
                        // The body must be a JSON object with main_Order and pice; a missing key
                        // throws JSONException, which is only printed, leaving this screen open.
                        JSONObject object = new JSONObject(result);
                        String orderId = object.getString("main_Order");
                        double price = object.getDouble("pice");
                        // The price is narrowed to float for the payment screen.
                        ChoosePayActivity.start(FromCarActivity.this,(float) price,orderId);
                        // Posts the relogin event before finishing so other screens can react to
                        // the new order.
                        postEvent(new EventMessage(AppConstants.instance.getRelogin()));
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is accepted when either the request code or the result code equals
        // REQUEST_ADDRESS.
        if (requestCode == AddressActivity.REQUEST_ADDRESS || resultCode == AddressActivity.REQUEST_ADDRESS){
            if (data == null)
                return;
            // The chosen address returns as a serialized AddressBean under DATA.
            AddressBean addressBean = (AddressBean) data.getSerializableExtra("DATA");
            address = addressBean;

            // Address and threshold are replaced before showAddress so the new total uses the new
            // address.
            freeShippingThreshold = addressBean.getMianyou();

            // With an empty list the threshold and address are still replaced, but addressId and
            // the shown address keep their earlier values.
            if (addressBean.getList()!=null&&addressBean.getList().size()>0) {
                addressId = addressBean.getList().get(0).getId();
                showAddress(addressBean.getList().get(0));
            }
        }
    }

}
