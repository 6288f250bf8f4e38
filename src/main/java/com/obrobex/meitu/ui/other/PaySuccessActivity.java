/*
 * Confirmation screen shown after a payment succeeds. onCreate builds a three-part styled message
 * in which the middle part, the service phone number, is a tappable span that opens the dialer.
 * The home button posts the select-change event and closes the screen. The order button opens the
 * order list and closes this screen.
 */
package com.obrobex.meitu.ui.other;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.ui.mine.activity.order.OrderActivity;
import com.gyf.barlibrary.ImmersionBar;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

public class PaySuccessActivity extends BaseActivity {

    @BindView(R.id.tv_desc)
    TextView mTvDesc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);

        // Adjusts the toolbar with R.id.toolbar for the status bar.
        ImmersionBar.with(this).titleBar(R.id.toolbar).init();

        ButterKnife.bind(this);
        // Attached only to the phone number part of the message.
        ClickableSpan clickableSpan = new ClickableSpan() {
            // left empty so the span keeps the colour set below and gets no underline
            @Override
            public void updateDrawState(TextPaint ds) {

            }

            @Override
            public void onClick(View widget) {
                // Dashes are removed before dialling, so "400-123-4567" becomes "4001234567",
                // while the span still shows the original text; the dial intent opens the dialer
                // and does not place the call.
                startActivity(IntentUtils.getDialIntent(AppConstants.instance.getServiceTel().replaceAll("-","").trim()));
            }
        };
        // Each append has its own colour and size because SpanUtils applies these setters to the
        // text appended just before them; false means the size 40 is in pixels, not dp.
        SpannableStringBuilder stringBuilder = new SpanUtils()
                .append("感谢您使用星河印象，您的订单已成功支付，\n如有任何疑问请联系")
                .setForegroundColor(0xff222222)
                .setFontSize(40, false)
                .append(AppConstants.instance.getServiceTel())
                .setClickSpan(clickableSpan)
                .setForegroundColor(0xff222222)
                .setFontSize(40, false)
                .append(",\n星河印象竭诚为您提供最优质服务！")
                .setForegroundColor(0xff222222)
                .setFontSize(40, false)
                .create();
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTvDesc.setMovementMethod(LinkMovementMethod.getInstance());
        mTvDesc.setText(stringBuilder);
    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {

    }

    @OnClick({R.id.toHome, R.id.toOrder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toHome:
                // Home posts the select-change event for other listeners to handle and only
                // finishes; it starts no activity itself.
                postEvent(new EventMessage(AppConstants.instance.getSelectChange()));
                finish();
                break;
            case R.id.toOrder:
                // Finishing after the start means Back from the order list does not return to this
                // screen.
                goActivity(OrderActivity.class);
                finish();
                break;
            default:
                break;
        }
    }
}
