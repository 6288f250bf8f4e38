/*
 * Shows an order's price and lets the user pay it with Alipay or WeChat Pay. start puts the price
 * and order number into intent extras, and onCreate reads them back. A button tap calls
 * requestOrder with type 1 or 2. requestOrder asks the server through HttpManager.pay for payment
 * data and passes it to handlePayResult, which drives the matching payment wrapper. The wrapper's
 * callbacks lead to onPaySuccess, onPayError or onPayCancelled, and only success leaves this
 * screen.
 */
package com.obrobex.meitu.ui.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.pay.alipay.AlipayPay;
import com.obrobex.meitu.util.pay.weixin.WeixinPay;
import com.obrobex.meitu.util.response.ResultCallback;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePayActivity extends BaseActivity {

    @BindView(R.id.price)
    TextView mPrice;
    /**
     * Set in onCreate from the launching intent and sent with every pay request; it is null when
     * the extra was not supplied.
     */
    private String orderNum;

    /**
     * The extra keys must match the ones onCreate reads; for example, start(ctx, 12.5f, "A1")
     * leads to "¥12.5" being shown.
     */
    public static void start(Context context,float price,String orderNum) {
        context.startActivity(new Intent(context,ChoosePayActivity.class)
                .putExtra("PRICE",price)
                .putExtra("ORDERNUM",orderNum));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pay);
        ButterKnife.bind(this);

        // A missing extra gives 0, shown as "¥0.0", because concatenating a float always prints at
        // least one decimal.
        float price = getIntent().getFloatExtra("PRICE",0);
        orderNum = getIntent().getStringExtra("ORDERNUM");
        mPrice.setText("¥"+price);
    }

    /**
     * Required by BaseActivity; events sent to this screen are ignored.
     */
    @Override
    public void onEventMessage(EventMessage eventMessage) {

    }


    // pay type: 1 = Alipay, 2 = WeChat Pay
    @OnClick({R.id.btn_Ali, R.id.btn_wx})
    public void onViewClicked(View view) {
        // The tapped button decides payType, and handlePayResult only acts on the values 1 and 2
        // used here.
        switch (view.getId()) {
            case R.id.btn_Ali:
                requestOrder(1);
                break;
            case R.id.btn_wx:
                requestOrder(2);
                break;
            default:
                break;
        }


    }

    /**
     * payType is final because the anonymous callback reads it after the request returns.
     */
    private void requestOrder(final int payType){
        // The loading indicator shown here is hidden again in the callback's finished method.
        showLoading();
        HttpManager.instance.pay(payType, orderNum, new ResultCallback<String>() {
            @Override
            public void success(String data, String message, int status, Gson gson) {
                handlePayResult(payType,data);
            }

            @Override
            public void failed(String message, int status) {
                // A failed request shows the server's message, and no payment SDK is started.
                showToast(message);
            }

            @Override
            public void finished() {
                dismissLoading();
            }
        });

    }

    /**
     * For Alipay the response must be JSON with an "orderInfo" string, and only that string
     * reaches the SDK. For WeChat Pay the whole response string is passed on. A JSON error is
     * logged and shown as a payment error.
     */
    private void handlePayResult(final int payType,String result){
        // A payType other than 1 or 2 matches neither branch, so nothing happens.
        if (payType == 1){
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getString throws JSONException when the key is absent, and the catch below turns
                // that into onPayError.
                String orderInfo = jsonObject.getString("orderInfo");
                new AlipayPay(ChoosePayActivity.this, orderInfo, new AlipayPay.AlipayListener() {
                    @Override
                    public void onSuccess() {
                        onPaySuccess();
                    }

                    @Override
                    public void onWaiting() {

                    }

                    @Override
                    public void onError(int error) {
                        onPayError();
                    }

                    @Override
                    public void onCancel() {
                        onPayCancelled();
                    }
                }).pay();
            } catch (JSONException e) {
                e.printStackTrace();
                onPayError();
            }
        }else if (payType == 2){
            // The wrapper is obtained with this activity and the configured WeChat app id and is
            // paired with WeixinPay.release in onDestroy.
            WeixinPay.getInstance(ChoosePayActivity.this, AppConstants.instance.getWxAppId()).pay(result, new WeixinPay.WeixinListener() {
                @Override
                public void onSuccess() {
                    onPaySuccess();
                }

                @Override
                public void onError(int error) {
                    onPayError();
                }

                @Override
                public void onCancel() {
                    onPayCancelled();
                }
            });

        }

    }
    private void onPaySuccess(){
        // Finishing after the start means Back from the success screen does not return to this
        // payment screen.
        goActivity(PaySuccessActivity.class);
        finish();
    }
    private void onPayCancelled(){
        // Cancellation and error only show a toast and keep the screen open, so the user can
        // choose a method again.
        showToast("支付取消");
    }
    private void onPayError(){
        showToast("支付错误");
    }

    @Override
    protected void onDestroy() {
        // Runs on every destroy, whether or not a WeChat payment was attempted.
        WeixinPay.release();
        super.onDestroy();
    }
}
