/*
 * Shows a splash screen and then moves on to MainActivity, sometimes by way of an advertisement
 * cached on a previous launch. Each onResume reads the cached JSON from the "START" preferences,
 * starts a request that overwrites that cache for the next launch, and posts a message that fires
 * two seconds later. The handler then opens MainActivity at once when nothing is cached. Otherwise
 * it shows the ad with a five-second skip countdown, and both the end of the countdown and a tap
 * on the label lead to MainActivity. onPause removes the pending message and cancels the
 * countdown.
 */
package com.obrobex.meitu.ui.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.model.Advertisement;
import com.obrobex.meitu.util.response.ResultCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;
import com.zhy.autolayout.AutoRelativeLayout;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.img)
    SimpleDraweeView mImg;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.adv)
    AutoRelativeLayout mAdv;
    /**
     * Created when the ad is shown, then cancelled and set to null in onPause. The null checks in
     * the handler's callbacks allow for that reset.
     */
    private CountDownTimer countDownTimer;
    // Shows the cached advertisement with a skip countdown, or goes straight to the main screen
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // adv is read in onResume, before this launch's request refreshes the cache.
            if (TextUtils.isEmpty(adv)) {
                ActivityUtils.startActivity(MainActivity.class);
                finish();
                return;
            }

            mAdv.setVisibility(View.VISIBLE);

            // Five seconds with one-second ticks. Integer division floors the remaining time, so
            // 3400 ms left shows 3.
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTime.setText("跳过" + (int) (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    ActivityUtils.startActivity(MainActivity.class);
                    finish();
                }
            };
            countDownTimer.start();
            mTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    ActivityUtils.startActivity(MainActivity.class);
                    finish();
                }
            });

            Gson gson = new Gson();
            // The cached string is the raw data stored by requestAdvertisement. When parsing
            // yields null, the ad area stays visible with no image and no tap action, and the
            // countdown still runs.
            final Advertisement advertisement = gson.fromJson(adv, Advertisement.class);
            if (advertisement != null) {
                mImg.setImageURI(advertisement.getImg());
                mImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With type 0 a tap does nothing. Any other type opens the ad's URL in
                        // whichever app handles ACTION_VIEW for it.
                        if (advertisement.getType() != 0) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(advertisement.getUrl()));
                            startActivity(intent);

                        }
                    }
                });
            }

        }
    };
    private SharedPreferences prefs;
    private String adv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fullScreen(true)
                .init();
        init();
    }

    @Override
    public void onEventMessage(EventMessage eventMessage) {

    }

    public void init() {

    }

    private void requestAdvertisement() {
        HttpManager.instance.getAdvertisement(new ResultCallback<String>() {
            @Override
            public void success(final String data, String msg, int code, Gson gson) {

                // Stores the response data as-is under "ADV" and replaces any earlier ad. A failed
                // request leaves the old value in place.
                prefs.edit().putString("ADV", data).apply();
            }

            @Override
            public void failed(String msg, int code) {

            }

            @Override
            public void finished() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The delay counts from each resume, so the splash lasts at least two seconds. Posting
        // before prefs and adv are assigned works because the message runs on this main thread
        // only after onResume returns.
        handler.sendEmptyMessageDelayed(0, 2000);
        prefs = getSharedPreferences("START", MODE_PRIVATE);
        adv = prefs.getString("ADV", "");
        ViewStub viewStub = findViewById(R.id.viewStub);

        // Runs on every resume, so each return to this screen refreshes the cache again.
        requestAdvertisement();


    }

    @Override
    protected void onPause() {
        // onResume posts the message again, which shows the ad countdown anew.
        handler.removeMessages(0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
