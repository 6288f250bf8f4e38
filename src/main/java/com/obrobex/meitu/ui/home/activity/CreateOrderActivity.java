/*
 * Builds the order confirmation screen for one product, fills its summary row from the "TYPE" and
 * "DATA" intent extras, and then either adds the item to the cart or creates an order and hands
 * off to payment. The price, the quantity from the counter and the chosen frames (rahmen) give the
 * goods total. The default address, loaded over the network, adds a zone-based express fee below a
 * free-shipping threshold. Address and frame choices come back through onActivityResult, and each
 * change redraws the total. Both server calls send the item as a one-element JSON list of StrBean
 * under the "str" key.
 */
package com.obrobex.meitu.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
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
import com.obrobex.meitu.model.CreateCustom;
import com.obrobex.meitu.model.CreatePolaroid;
import com.obrobex.meitu.model.PhotoBookBean;
import com.obrobex.meitu.model.RahmenBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.home.activity.print.ChooseRahmenActivity;
import com.obrobex.meitu.ui.home.activity.print.ParameterActivity;
import com.obrobex.meitu.ui.mine.activity.address.AddressActivity;
import com.obrobex.meitu.ui.other.ChoosePayActivity;
import com.obrobex.meitu.util.PhoneUtils;
import com.obrobex.meitu.util.response.ResultCallback;
import com.obrobex.meitu.view.AddSubView;
import com.obrobex.meitu.view.OrderItemView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.bean.EventMessage;
import com.xilada.xldutils.util.MathUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields from printOrder down to custom hold the payload, and only the one matching orderType
 * is filled. The price fields are combined by getGoodsTotal and buildTotalPriceText.
 */
public class CreateOrderActivity extends BaseActivity {

    /**
     * Log tag for the order number and amount parsed from the create-order response.
     */
    private static final String DATA_TAG = "data";

    /**
     * Each launcher puts an int under "TYPE" and a Serializable under "DATA", and onCreate reads
     * both back. The print path lets the caller choose the type, and onCreate treats 0 as a print
     * order.
     */
    public static void launchPrintOrder(Context context, ParameterActivity.PrintOrder data, int type) {
        context.startActivity(new Intent(context, CreateOrderActivity.class).putExtra("TYPE", type).putExtra("DATA", data));
    }

    public static void launchPhotoBook(Context context, PhotoBookBean data) {
        context.startActivity(new Intent(context, CreateOrderActivity.class).putExtra("TYPE", 2).putExtra("DATA", data));
    }

    public static void launchPersonalizedPhotoBook(Context context, PhotoBookBean data) {
        context.startActivity(new Intent(context, CreateOrderActivity.class).putExtra("TYPE", 4).putExtra("DATA", data));
    }

    public static void launchPhotoCalendar(Context context, PhotoBookBean data) {
        context.startActivity(new Intent(context, CreateOrderActivity.class).putExtra("TYPE", 3).putExtra("DATA", data));
    }

    public static void launchPolaroid(Context context, CreatePolaroid data) {
        context.startActivity(new Intent(context, CreateOrderActivity.class).putExtra("TYPE", 1).putExtra("DATA", data));
    }

    /**
     * Produces the same type 1 intent as launchPolaroid, so onCreate, addToCart and submitOrder
     * handle both through the polaroid branch.
     */
    public static void launchPolaroidPhotoBook(Context context, CreatePolaroid data) {
        context.startActivity(new Intent(context, CreateOrderActivity.class).putExtra("TYPE", 1).putExtra("DATA", data));
    }

    /**
     * The caller's type selects the label in onCreate: 6 to 11 each get a product name, and any
     * other value that reaches the else branch leaves customName null.
     */
    public static void launchCustom(Context context, CreateCustom data, int type) {
        context.startActivity(new Intent(context, CreateOrderActivity.class).putExtra("TYPE", type).putExtra("DATA", data));
    }

    @BindView(R.id.btn_addCar)
    TextView mBtnAddCar;
    @BindView(R.id.express)
    TextView mExpress;
    @BindView(R.id.content)
    RelativeLayout mContent;
    @BindView(R.id.totalPrice)
    TextView mTotalPrice;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.namePhone)
    TextView mNamePhone;
    @BindView(R.id.express_desc)
    TextView mExpressDesc;
    @BindView(R.id.layout_no_address)
    LinearLayout mLayoutNoAddress;
    @BindView(R.id.layout_address)
    RelativeLayout mLayoutAddress;
    @BindView(R.id.layout_rahmen)
    LinearLayout mLayoutRahmen;
    @BindView(R.id.rv_rahmen)
    RecyclerView mRvRahmen;
    @BindView(R.id.nums)
    AddSubView mNums;
    @BindView(R.id.notChoose)
    TextView mNotChoose;
    @BindView(R.id.choose_rahmen)
    AutoRelativeLayout mChooseRahmen;
    /**
     * Set only when orderType is 0, and read again by addToCart and submitOrder for the paper id
     * and work id.
     */
    private ParameterActivity.PrintOrder printOrder;
    private PhotoBookBean photoBook;
    private CreatePolaroid polaroid;
    private CreateCustom custom;
    /**
     * Read from "TYPE" with a default of -1. Every method branches on it in the same order: 0, 1,
     * 2, 3, 4, then everything else.
     */
    private int orderType;
    private BaseAdapter rahmenAdapter;
    /**
     * Price of the item before the counter's multiplier. For prints it is already paper price
     * times the total photo count.
     */
    private double price;
    /**
     * Multiplier for price in getGoodsTotal. It starts at 1 and takes the counter's value on every
     * change.
     */
    private double quantity = 1;
    /**
     * Goods total at or above which the zone fee is waived. It stays 0 until an address response
     * arrives, and it is also shown in the shipping label.
     */
    private double freeShippingAmount = 0;
    /**
     * Id sent as "dzId". submitOrder refuses to run while it is empty, and only a default address
     * from loadAddress or a returned address sets it.
     */
    private String addressId;
    /**
     * Assigned only from responses whose list is non-empty, which calcExpressFee relies on when it
     * reads entry 0.
     */
    private AddressBean address;
    /**
     * Fee shown when an address arrives. The total does not read it and recomputes the fee through
     * calcExpressFee instead.
     */
    private double expressFee;
    private String customName;
    /**
     * Sum of frame price times count from calcRahmenTotal, added on top of price times quantity.
     */
    private double rahmenPrice = 0;
    private ArrayList<RahmenBean> rahmens;

    /**
     * Draws a white shadowed background around the bottom bar view, with radius 8 and no corner
     * rounding.
     */
    private void applyBottomShadow() {
        new com.hitomi.cslibrary.CrazyShadow.Builder()
                .setContext(this)
                .setDirection(2)
                .setShadowRadius(8.0F)
                .setCorner(0.0F)
                .setBackground(Color.WHITE)
                .setBaseShadowColor(-12985241)
                .setImpl("wrapper")
                .action(findViewById(R.id.bottom))
                .make(findViewById(R.id.bottom));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order);
        ButterKnife.bind(this);
        applyBottomShadow();
        // The request is asynchronous, so the first total below is drawn without an address and a
        // zero fee. The callback redraws it later.
        loadAddress();
        // A missing extra gives -1, which falls to the final else branch and casts "DATA" to
        // CreateCustom.
        orderType = getIntent().getIntExtra("TYPE", -1);
        mContent.removeAllViews();
        if (orderType == 0) {
            printOrder = (ParameterActivity.PrintOrder) getIntent().getSerializableExtra("DATA");
            OrderItemView item = new OrderItemView(this);
            // Sums the per-photo counts. For example, counts 2 and 3 give 5, and at a paper price
            // of 1.2 the item price is 6.0.
            int totalCount = 0;
            for (Integer count : printOrder.getCounts()) {
                totalCount += count;
            }
            price = MathUtils.multiply(printOrder.getPaperData().getPrice(), totalCount);
            // The first URL is the thumbnail, and the label is size, then length*width in cm. An
            // empty URL list would throw here.
            item.setData(printOrder.getUrls().get(0), printOrder.getPaperData().getSize() + "-" + printOrder.getPaperData().getLength() + "*" + printOrder.getPaperData().getWidth() + "cm", totalCount, printOrder.getPaperData().getPaper(), price);
            com.zhy.autolayout.utils.AutoUtils.auto(item);
            mContent.addView(item);

        } else if (orderType == 1) {
            mBtnAddCar.setText("加入购物车");
            polaroid = (CreatePolaroid) getIntent().getSerializableExtra("DATA");
            mLayoutRahmen.setVisibility(View.GONE);
            // Every non-print branch builds the row with the book-order style from AppConstants
            // and hides the frame section, so frames can only be added to prints.
            OrderItemView item = new OrderItemView(this, AppConstants.instance.getBookOrder());
            item.setDesc("拍立得");
            item.setNum(polaroid.getImgs().size());
            item.setIcon(polaroid.getImgs().get(0));
            // Unit price from AppConstants times the number of images. For example, 4 images at
            // 2.5 give 10.0.
            price = MathUtils.multiply(AppConstants.instance.getPolaroidPrice(), polaroid.getImgs().size());
            item.setPrice(price);
            com.zhy.autolayout.utils.AutoUtils.auto(item);
            mContent.addView(item);
        } else if (orderType == 2) {
            photoBook = (PhotoBookBean) getIntent().getSerializableExtra("DATA");
            mLayoutRahmen.setVisibility(View.GONE);
            OrderItemView item = new OrderItemView(this, AppConstants.instance.getBookOrder());
            // Falls back to a fixed product label when the work has no name. addToCart sends the
            // same fallback as "name".
            item.setDesc(TextUtils.isEmpty(photoBook.getWork_name()) ? "照片书" : photoBook.getWork_name());
            item.setSize(photoBook.getSize());
            item.setIcon(photoBook.getImg());
            price = photoBook.getPrice();
            item.setPrice(price);
            com.zhy.autolayout.utils.AutoUtils.auto(item);
            mContent.addView(item);
        } else if (orderType == 3) {
            photoBook = (PhotoBookBean) getIntent().getSerializableExtra("DATA");
            mLayoutRahmen.setVisibility(View.GONE);
            OrderItemView item = new OrderItemView(this, AppConstants.instance.getBookOrder());
            item.setDesc(TextUtils.isEmpty(photoBook.getWork_name()) ? "照片台历" : photoBook.getWork_name());
            item.setIcon(photoBook.getImg());
            price = photoBook.getPrice();
            item.setPrice(price);
            com.zhy.autolayout.utils.AutoUtils.auto(item);
            mContent.addView(item);
        } else if (orderType == 4) {
            photoBook = (PhotoBookBean) getIntent().getSerializableExtra("DATA");
            mLayoutRahmen.setVisibility(View.GONE);
            OrderItemView item = new OrderItemView(this, AppConstants.instance.getBookOrder());
            item.setDesc(TextUtils.isEmpty(photoBook.getWork_name()) ? "个性定制" : photoBook.getWork_name());
            item.setIcon(photoBook.getImg());
            price = photoBook.getPrice();
            item.setPrice(price);
            com.zhy.autolayout.utils.AutoUtils.auto(item);
            mContent.addView(item);
        } else {
            mBtnAddCar.setText("加入购物车");
            custom = (CreateCustom) getIntent().getSerializableExtra("DATA");
            mLayoutRahmen.setVisibility(View.GONE);
            OrderItemView item = new OrderItemView(this, AppConstants.instance.getBookOrder());
            // Only types 6 to 11 get a label. Other values leave customName null, and that null
            // then goes into the row, the cart "name" and the StrBean spec.
            if (orderType == 11) {
                customName = "证件照套餐";
            } else if (orderType == 10) {
                customName = "艺术相框";
            } else if (orderType == 9) {
                customName = "手机壳";
            } else if (orderType == 6) {
                customName = "T恤";
            } else if (orderType == 7) {
                customName = "抱枕";
            } else if (orderType == 8) {
                customName = "马克杯";
            }
            item.setDesc(customName);
            // The count shown is one less than the image list size, while the first image is still
            // used as the icon.
            item.setNum(custom.getImgs().size() - 1);
            item.setIcon(custom.getImgs().get(0));
            price = custom.getPrice();
            item.setPrice(price);
            com.zhy.autolayout.utils.AutoUtils.auto(item);
            mContent.addView(item);
        }
        // Called before any address or frame exists, so at this point the total is just price
        // times quantity.
        mTotalPrice.setText(buildTotalPriceText());

        // Only the total is refreshed here. The cart and order requests read the count straight
        // from mNums.getNum() and not from quantity.
        mNums.setOnChangeListener(new AddSubView.AddSubListener() {
            @Override
            public void onNumChanged(int num, boolean isMin) {
                quantity = num;
                mTotalPrice.setText(buildTotalPriceText());
            }
        });
    }

    @Override
    public void onEventMessage(EventMessage message) {
    }

    /**
     * One handler routes the four buttons. The address and frame screens report back through
     * onActivityResult.
     */
    @OnClick({R.id.btn_choose_address, R.id.layout_rahmen, R.id.btn_addCar, R.id.toPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_choose_address:
                // The request code started here is one of the two codes onActivityResult checks
                // before it reads the returned address.
                AddressActivity.start(this, AddressActivity.REQUEST_ADDRESS);
                break;
            case R.id.layout_rahmen:
                ChooseRahmenActivity.start(this);
                break;
            case R.id.btn_addCar:
                addToCart();

                break;
            case R.id.toPay:
                submitOrder();
                break;
        }
    }

    /**
     * Swaps the empty-address placeholder for the filled block. The phone number goes through
     * PhoneUtils.maskPhone before it is shown.
     */
    private void showAddress(AddressBean.ListBean address) {
        mLayoutNoAddress.setVisibility(View.GONE);
        mLayoutAddress.setVisibility(View.VISIBLE);
        mNamePhone.setText(address.getName() + "   " + PhoneUtils.instance.maskPhone(address.getPhone()));
        mAddress.setText(address.getArea_name() + "\n" + address.getDetailed_address());
    }

    /**
     * Frame total plus price times quantity, using MathUtils for the decimal arithmetic. For
     * example, price 12.5, quantity 2 and frames 30 give 55.0. The express fee compares this
     * value, not the final total, with the threshold.
     */
    private double getGoodsTotal() {
        return MathUtils.add(rahmenPrice, MathUtils.multiply(price, quantity));
    }

    /**
     * Total = goods total + calcExpressFee(address). With goods 55.0, a threshold of 99 and a zone
     * fee of 8, it shows 63.0. It also rewrites the express label, so every caller refreshes both
     * views at once.
     */
    private SpannableStringBuilder buildTotalPriceText() {
        double total;
        double fee = calcExpressFee(address);
        total = MathUtils.add(getGoodsTotal(), fee);
        // Calls calcExpressFee a second time with the same inputs instead of reusing fee.
        mExpress.setText("¥" + calcExpressFee(address));
        return new SpanUtils()
                .append("合计： ").setFontSize(44, false).setForegroundColor(0xFF000000)
                .append("¥").setFontSize(36, false).setForegroundColor(getResources().getColor(R.color.price_color))
                .append(String.valueOf(total)).setFontSize(48, false).setForegroundColor(getResources().getColor(R.color.price_color))
                .create();
    }

    /**
     * Two-part label: a neutral heading, then the free-shipping threshold in red with a smaller
     * font.
     */
    private SpannableStringBuilder buildShippingText(double freeShippingAmount) {
        return new SpanUtils()
                .append("快递费用  ").setForegroundColor(0xFF333333).setFontSize(42, false)
                .append("(满" + freeShippingAmount + "可包邮)").setForegroundColor(0xFFFF0000).setFontSize(30, false)
                .create();
    }

    /**
     * Returns 0 when there is no address or when entry 0 has pd equal to 1. Otherwise name_id 1, 2
     * or 3 picks the qianguo, bianyuan or jinnei fee from the response while the goods total is
     * below freeShippingAmount. An unknown name_id also gives 0.
     */
    public double calcExpressFee(AddressBean address) {
        double fee = 0;
        // Reading entry 0 is only reached with a non-null address, and address is only ever
        // assigned from a response with a non-empty list.
        if (address != null && address.getList().get(0).getPd() != 1) {
            switch (address.getList().get(0).getName_id()) {
                case 1:
                    // Strict less-than, so a goods total exactly equal to the threshold pays no
                    // fee. For example, 99.0 against 99.0 gives 0.
                    if (getGoodsTotal() < freeShippingAmount) {
                        fee = address.getQianguo();
                    }
                    break;
                case 2:
                    if (getGoodsTotal() < freeShippingAmount) {
                        fee = address.getBianyuan();
                    } else {
                        fee = 7;
                    }
                    break;
                case 3:
                    if (getGoodsTotal() < freeShippingAmount) {
                        fee = address.getJinnei();
                    }
                    break;
            }
        }
        return fee;
    }

    /**
     * Builds "pid", "name" and "str" for the cart call. Each branch wraps one StrBean whose count
     * comes from the counter, and only the print and photo-book branches also set its pid.
     */
    private void addToCart() {
        HashMap<String, String> map = new HashMap<>();
        if (orderType == 0) {
            map.put("pid", printOrder.getId());
            map.put("name", "激光冲印");
            ArrayList<StrBean> list = new ArrayList<>();
            ArrayList<StrBean.Photo> list2 = new ArrayList<>();
            // Every chosen frame becomes a Photo of id and count, so prints can carry frames into
            // the cart. The other types send an empty list.
            if (rahmens != null && rahmens.size() > 0) {
                for (RahmenBean rahmen : rahmens) {
                    list2.add(new StrBean.Photo(rahmen.getId(), rahmen.getNum()));
                }
            }
            // The paper id goes into printId, and chun is 3 for prints, 0 for polaroid,
            // personalized and custom items, and 1 for calendars.
            StrBean strBean = new StrBean(printOrder.getPaperData().getId(), mNums.getNum(), list2, 3, "冲印");
            strBean.setPid(printOrder.getId());
            list.add(strBean);
            // Gson leaves out null fields by default, so the cart JSON carries pid but no wid.
            map.put("str", new Gson().toJson(list));
        } else if (orderType == 1) {
            map.put("pid", String.valueOf(polaroid.getId()));
            map.put("name", "拍立得");
            ArrayList<StrBean> list = new ArrayList<>();
            ArrayList<StrBean.Photo> list2 = new ArrayList<>();
            list.add(new StrBean("", mNums.getNum(), list2, 0, "拍立得"));
            map.put("str", new Gson().toJson(list));
        } else if (orderType == 2) {//照片书 参数8寸 = 1 ，其他 = 2
            map.put("pid", photoBook.getId());
            ArrayList<StrBean> list = new ArrayList<>();
            ArrayList<StrBean.Photo> list2 = new ArrayList<>();
            int size = photoBook.getSize().contains("8寸") ? 1 : 2;
            StrBean strBean = new StrBean("", mNums.getNum(), list2, size, photoBook.getSize());
            strBean.setPid(photoBook.getId());
            list.add(strBean);
            map.put("str", new Gson().toJson(list));
            map.put("name", TextUtils.isEmpty(photoBook.getWork_name()) ? "照片书" : photoBook.getWork_name());
        } else if (orderType == 3) {
            map.put("pid", String.valueOf(photoBook.getId()));
            map.put("name", TextUtils.isEmpty(photoBook.getWork_name()) ? "照片台历" : photoBook.getWork_name());
            ArrayList<StrBean> list = new ArrayList<>();
            ArrayList<StrBean.Photo> list2 = new ArrayList<>();
            list.add(new StrBean("", mNums.getNum(), list2, 1, "照片台历"));
            map.put("str", new Gson().toJson(list));
        } else if (orderType == 4) {
            map.put("pid", String.valueOf(photoBook.getId()));
            map.put("name", TextUtils.isEmpty(photoBook.getWork_name()) ? "个性定制" : photoBook.getWork_name());
            ArrayList<StrBean> list = new ArrayList<>();
            ArrayList<StrBean.Photo> list2 = new ArrayList<>();
            list.add(new StrBean("", mNums.getNum(), list2, 0, "个性定制"));
            map.put("str", new Gson().toJson(list));
        } else {
            map.put("pid", String.valueOf(custom.getId()));
            map.put("name", customName);
            ArrayList<StrBean> list = new ArrayList<>();
            ArrayList<StrBean.Photo> list2 = new ArrayList<>();
            list.add(new StrBean("", mNums.getNum(), list2, 0, customName));
            map.put("str", new Gson().toJson(list));
        }
        // The loading indicator is cleared in finished(). On success the screen closes; on failure
        // it stays open with the server message.
        showLoading();
        HttpManager.instance.addCar(map, new ResultCallback<String>() {
            @Override
            public void success(String data, String msg, int code, Gson gson) {
                CreateOrderActivity.this.showToast("成功加入购物车");
                CreateOrderActivity.this.finish();
            }

            @Override
            public void failed(String msg, int code) {
                CreateOrderActivity.this.showToast(msg);
            }

            @Override
            public void finished() {
                CreateOrderActivity.this.dismissLoading();
            }
        });
    }

    /**
     * Needs an address id. Otherwise it mirrors addToCart, with two differences: it sends "dzId"
     * and no "name", and it puts the item's id into wid instead of pid.
     */
    private void submitOrder() {
        // addressId is only set when an address is shown, so the order cannot be created without a
        // visible destination.
        if (!TextUtils.isEmpty(addressId)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("dzId", addressId);
            if (orderType == 0) {
                ArrayList<StrBean> list = new ArrayList<>();
                ArrayList<StrBean.Photo> list2 = new ArrayList<>();
                if (rahmens != null && rahmens.size() > 0) {
                    for (RahmenBean rahmen : rahmens) {
                        list2.add(new StrBean.Photo(rahmen.getId(), rahmen.getNum()));
                    }
                }
                // Unlike the cart call, the print spec string here is the order label rather than
                // the cart's short one.
                StrBean strBean = new StrBean(printOrder.getPaperData().getId(), mNums.getNum(), list2, 3, "激光冲印");
                // The work id goes into wid, and pid stays null, so Gson drops it from this JSON.
                strBean.setWid(printOrder.getId());
                list.add(strBean);
                map.put("str", new Gson().toJson(list));
            } else if (orderType == 1) {
                ArrayList<StrBean> list = new ArrayList<>();
                ArrayList<StrBean.Photo> list2 = new ArrayList<>();
                StrBean strBean = new StrBean("", mNums.getNum(), list2, 0, "拍立得");
                strBean.setWid(String.valueOf(polaroid.getId()));
                list.add(strBean);
                map.put("str", new Gson().toJson(list));
            } else if (orderType == 2) {//照片书 参数8寸 = 1 ，其他 = 2
                ArrayList<StrBean> list = new ArrayList<>();
                ArrayList<StrBean.Photo> list2 = new ArrayList<>();
                int size = photoBook.getSize().contains("8寸") ? 1 : 2;
                StrBean strBean = new StrBean("", mNums.getNum(), list2, size, photoBook.getSize());
                strBean.setWid(photoBook.getId());
                list.add(strBean);
                map.put("str", new Gson().toJson(list));
            } else if (orderType == 3) {
                ArrayList<StrBean> list = new ArrayList<>();
                ArrayList<StrBean.Photo> list2 = new ArrayList<>();
                StrBean strBean = new StrBean("", mNums.getNum(), list2, 1, "照片台历");
                strBean.setWid(String.valueOf(photoBook.getId()));
                list.add(strBean);
                map.put("str", new Gson().toJson(list));
            } else if (orderType == 4) {
                ArrayList<StrBean> list = new ArrayList<>();
                ArrayList<StrBean.Photo> list2 = new ArrayList<>();
                StrBean strBean = new StrBean("", mNums.getNum(), list2, 0, "个性定制");
                strBean.setWid(String.valueOf(photoBook.getId()));
                list.add(strBean);
                map.put("str", new Gson().toJson(list));
            } else {
                ArrayList<StrBean> list = new ArrayList<>();
                ArrayList<StrBean.Photo> list2 = new ArrayList<>();
                StrBean strBean = new StrBean("", mNums.getNum(), list2, 0, customName);
                strBean.setWid(String.valueOf(custom.getId()));
                list.add(strBean);
                map.put("str", new Gson().toJson(list));
            }
            showLoading();
            HttpManager.instance.creatOrder(map, new ResultCallback<String>() {
                @Override
                public void success(String data, String msg, int code, Gson gson) {
                    try {
                        // The response data is itself a JSON string, and it must hold main_Order
                        // and pice. If either is missing, the JSONException below is only printed,
                        // and the screen stays open with no payment step.
                        JSONObject json = new JSONObject(data);
                        String main_Order = json.getString("main_Order");
                        double pice = json.getDouble("pice");
                        Log.d(DATA_TAG, "mainOrder =  " + main_Order);
                        Log.d(DATA_TAG, "pice =  " + pice);
                        // The amount is narrowed to float for ChoosePayActivity, so the order
                        // total the server returned is what gets paid, not the locally shown
                        // total.
                        ChoosePayActivity.start(CreateOrderActivity.this, (float) pice, main_Order);
                        // Posts the relogin event code from AppConstants before closing. This
                        // screen's own onEventMessage ignores every event.
                        BaseActivity.postEvent(new EventMessage(AppConstants.instance.getRelogin()));
                        CreateOrderActivity.this.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void failed(String msg, int code) {
                    CreateOrderActivity.this.showToast(msg);
                }

                @Override
                public void finished() {
                    CreateOrderActivity.this.dismissLoading();
                }
            });
        } else {
            showToast("请设置收货地址");
        }
    }

    /**
     * Fetches the default address once, at creation. Failures are silent, which leaves the
     * placeholder shown and the fee at 0.
     */
    private void loadAddress() {
        HttpManager.instance.getDefaultAddress(new ResultCallback<AddressBean>() {
            @Override
            public void success(AddressBean data, String msg, int code, Gson gson) {
                // An empty or null list leaves address, threshold and labels untouched.
                if (data.getList() != null && data.getList().size() > 0) {
                    // address and the threshold are stored even when entry 0 is not the default,
                    // so the fee can still apply while addressId stays empty.
                    address = data;
                    freeShippingAmount = data.getMianyou();
                    AddressBean.ListBean listBean = data.getList().get(0);
                    mExpressDesc.setText(buildShippingText(data.getMianyou()));
                    // Only an entry flagged default_address 1 becomes the selected destination and
                    // is shown.
                    if (listBean != null && listBean.getDefault_address() == 1) {
                        addressId = listBean.getId();
                        showAddress(listBean);
                        // pd equal to 1 means no fee. calcExpressFee makes the same check, so both
                        // paths agree.
                        if (data.getList().get(0).getPd() == 1) {
                            expressFee = 0;
                        } else {
                            expressFee = calcExpressFee(data);
                        }
                        mExpress.setText("¥" + expressFee);
                        mTotalPrice.setText(buildTotalPriceText());
                    }
                }
            }

            @Override
            public void failed(String msg, int code) {
            }

            @Override
            public void finished() {
            }
        });
    }

    /**
     * Handles results from the address picker and the frame picker. Each branch needs a non-null
     * intent and matches on either the request code or the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned "DATA" is read as an AddressBean, and its list must not be null before
        // getMianyou is used below.
        if ((requestCode == AddressActivity.REQUEST_ADDRESS || resultCode == AddressActivity.REQUEST_ADDRESS) && data != null) {
            AddressBean address = (AddressBean) data.getSerializableExtra("DATA");
            // The threshold and its label are updated before the list is checked. Only a non-empty
            // list also sets the address, addressId and the fee.
            freeShippingAmount = address.getMianyou();
            mExpressDesc.setText(buildShippingText(address.getMianyou()));
            if (address.getList() != null && address.getList().size() > 0) {
                this.address = address;
                addressId = address.getList().get(0).getId();
                if (address.getList().get(0).getPd() == 1) {
                    expressFee = 0;
                } else {
                    expressFee = calcExpressFee(address);
                }
                mExpress.setText("¥" + expressFee);
                mTotalPrice.setText(buildTotalPriceText());
                showAddress(address.getList().get(0));
            }
        } else if ((requestCode == ChooseRahmenActivity.REQUEST_CODE || resultCode == ChooseRahmenActivity.REQUEST_CODE) && data != null) {
            // The frame picker returns a parcelable list. Its total replaces rahmenPrice, and the
            // list view is rebuilt from it.
            rahmens = data.getParcelableArrayListExtra("DATA");
            rahmenPrice = calcRahmenTotal(rahmens);
            mTotalPrice.setText(buildTotalPriceText());
            setupRahmenList(rahmens);
        }
    }

    /**
     * Creates a new adapter over the given list each time frames come back. Row edits change that
     * same list, so later price sums and requests see them.
     */
    private void setupRahmenList(ArrayList<RahmenBean> rahmens) {
        mRvRahmen.setLayoutManager(new LinearLayoutManager(this));
        mRvRahmen.setNestedScrollingEnabled(true);
        rahmenAdapter = new BaseAdapter<RahmenBean>(rahmens, R.layout.item_rahmen_order) {
            @Override
            public void onBind(int position, RahmenBean rahmenBean, ViewHolder holder) {
                SimpleDraweeView icon = holder.getView(R.id.icon);
                icon.setImageURI(rahmenBean.getImg());
                TextView name = holder.getView(R.id.name);
                name.setText(rahmenBean.getName());
                TextView desc = holder.getView(R.id.desc);
                desc.setText(rahmenBean.getDesc());
                TextView price = holder.getView(R.id.price);
                price.setText("¥ " + rahmenBean.getPrice());
                AddSubView as = holder.getView(R.id.as);
                // Seeds each row's counter from the bean, so a rebuilt list keeps the chosen
                // counts.
                as.setNum(rahmenBean.getNum());

                as.setOnChangeListener(new AddSubView.AddSubListener() {
                    @Override
                    public void onNumChanged(int num, boolean isDeleteItem) {
                        // A delete removes the bean from the shared list and refreshes the
                        // adapter. Any other change only updates the bean's count in place.
                        if (isDeleteItem) {
                            rahmens.remove(rahmenBean);
                            rahmenAdapter.refresh();
                        } else {
                            rahmenBean.setNum(num);
                        }

                        // The frame total is recomputed after every edit, so deleting the last
                        // frame brings rahmenPrice back to 0 and shows the empty hint again.
                        rahmenPrice = calcRahmenTotal(rahmens);
                        mTotalPrice.setText(buildTotalPriceText());
                    }
                });
            }
        };
        mRvRahmen.setAdapter(rahmenAdapter);
    }

    /**
     * Shows the "not chosen" hint only for an empty list, then sums price times count. For
     * example, frames of 15 x 2 and 10 x 1 give 40.0.
     */
    private double calcRahmenTotal(ArrayList<RahmenBean> rahmens) {
        if (rahmens.size() > 0) {
            mNotChoose.setVisibility(View.INVISIBLE);
        } else {
            mNotChoose.setVisibility(View.VISIBLE);
        }
        double totalPrice = 0;
        for (RahmenBean rahmen : rahmens) {
            Log.d("RahmenBean", "getRahmenPrice: " + rahmen.getPrice());
            totalPrice = MathUtils.add(totalPrice, MathUtils.multiply(rahmen.getPrice(), rahmen.getNum()));
        }
        return totalPrice;
    }

    /**
     * JSON item spec for both requests: chun is a type code, guig a spec label, printId the paper
     * id, num the count, and photo the frames. pid is set only for the cart and wid only for
     * orders.
     */
    public static class StrBean implements Serializable {
        private int chun;
        private String guig;
        private String wid;


        public void setWid(String wid) {
            this.wid = wid;
        }

        public String getWid() {
            return wid;
        }

        private String pid;

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPid() {
            return pid;
        }

        public String getPrintId() {
            return printId;
        }

        public int getNum() {
            return num;
        }

        public ArrayList<Photo> getPhoto() {
            return photo;
        }

        /**
         * Sets every field except pid and wid, which callers set afterwards depending on whether
         * they add to the cart or create an order.
         */
        public StrBean(String printId, int num, ArrayList<Photo> photo, int chun, String guig) {
            this.printId = printId;
            this.num = num;
            this.photo = photo;
            this.chun = chun;
            this.guig = guig;
        }

        private String printId;
        private int num;// 个数
        private ArrayList<Photo> photo;

        /**
         * One frame entry: the frame id in photoID and its count, serialized inside StrBean.photo.
         */
        public static class Photo implements Serializable {
            private int photoID;
            private int num;

            public Photo(int photoID, int num) {
                this.photoID = photoID;
                this.num = num;
            }

            public int getPhotoID() {
                return photoID;
            }
        }

    }
}
