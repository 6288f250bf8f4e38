/*
 * Uploads a list of local images through OSSManager while an animated label shows progress, then
 * returns the resulting URLs to the caller. start sends the paths as the "IMGS" extra. onCreate
 * closes at once when that list is missing or empty; otherwise it starts a Timer that redraws the
 * label and begins uploadMulti. On success the URL list goes back under RESULT_KEY. A failure
 * closes the screen without a result, and so does confirming the back-press dialog, after
 * cancelAll. parseResult is the caller's helper for reading the list back out.
 */
package com.obrobex.meitu.ui.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrobex.meitu.R;
import com.obrobex.meitu.util.ConfirmDialog;
import com.obrobex.meitu.util.OSSManager;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.bean.EventMessage;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class UploadActivity extends BaseActivity {


    public static final int REQUEST_CODE = 111;
    public static final String RESULT_KEY = "RETURN";
    private static final String TAG = "data";
    @BindView(R.id.tips)
    TextView mTips;
    private Timer timer;
    /**
     * Counts ticks. tickCount % 3 picks one of three dot patterns; for example, tick 4 gives 1 and
     * shows two dots.
     */
    private int tickCount;
    private int paused = 0;
    private OSSManager uploader;

    public static void start(Activity activity, ArrayList<String> images) {
        Intent intent = new Intent(activity, UploadActivity.class);
        activity.startActivityForResult(intent.putStringArrayListExtra("IMGS", images), REQUEST_CODE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        ButterKnife.bind(this);
        final ArrayList<String> imgs = getIntent().getStringArrayListExtra("IMGS");
        Log.d(TAG, "imgs: " + imgs);
        if (imgs == null || imgs.size() == 0) {
            finish();
            return;
        }

        // Animates the progress text every 500 ms while uploading
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Timer runs its tasks on a background thread, so the TextView is updated through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (paused == 0) {
                            switch (tickCount % 3) {
                                case 0:
                                    mTips.setText("图片上传中...");
                                    break;
                                case 1:
                                    mTips.setText("图片上传中.. ");
                                    break;
                                case 2:
                                    mTips.setText("图片上传中.  ");
                                    break;

                            }
                        } else {
                            switch (tickCount % 3) {
                                case 0:
                                    mTips.setText("图片上传中...");
                                    break;
                                case 1:
                                    mTips.setText("图片上传中.. ");
                                    break;
                                case 2:
                                    mTips.setText("图片上传中.  ");
                                    break;

                            }
                        }
                        tickCount++;

                    }
                });
            }
        };
        // The first redraw comes after 500 ms, then one every 500 ms until onDestroy cancels the
        // timer.
        timer.schedule(task, 500, 500);
        uploader = new OSSManager(this);

        uploader.uploadMulti(imgs, new OSSManager.UploadCallBack() {
            @Override
            public void onAllFinished(ArrayList<String> urls) {
                // REQUEST_CODE also serves as the result code, and parseResult accepts it in place
                // of the request code.
                setResult(REQUEST_CODE, new Intent().putStringArrayListExtra(RESULT_KEY, urls));
                Log.d(TAG, "urls: " + urls.toString());

                finish();
            }

            @Override
            public void onFailed(String url) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer thread from scheduling further ticks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    @Override
    public void onEventMessage(EventMessage eventMessage) {

    }

    @Override
    public void onBackPressed() {
        // Back alone never closes the screen. The uploads stop only when the ConfirmDialog calls
        // this listener, which cancels them all and finishes.
        new ConfirmDialog(this).show("确定取消上传吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (uploader != null) {
                    uploader.cancelAll();
                }
                finish();
            }
        });
    }

    /**
     * Returns an empty list when neither code matches or data is null; otherwise it appends the
     * stored URLs. For example, request code 111 with any result code reads RESULT_KEY, and so
     * does result code 111 with any request code.
     */
    public static ArrayList<String> parseResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (requestCode == REQUEST_CODE || resultCode == REQUEST_CODE) {
            if (data != null) {
                arrayList.addAll(data.getStringArrayListExtra(RESULT_KEY));
            }
        }
        return arrayList;
    }
}
