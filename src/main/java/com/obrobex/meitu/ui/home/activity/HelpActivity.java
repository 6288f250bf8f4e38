/*
 * Lists six help questions. Tapping a row opens a web page for that question, composes an email to
 * the service address, or opens a chat with the service account. A separate button opens the same
 * chat. The row index, not its text, picks the action, so the order of problems must match the
 * switch cases.
 */
package com.obrobex.meitu.ui.home.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.net.ApiConfig;
import com.obrobex.meitu.ui.main.WebActivity;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.bean.EventMessage;

import java.util.Arrays;

/**
 * Description:常见问题
 */
public class HelpActivity extends BaseActivity {

    /**
     * Bound in onCreate by ButterKnife.bind, which must follow setContentView so the id can be
     * found.
     */
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    /**
     * The index is the key for the click switch: entries 0 to 3 open pages of type 2 to 5, entry 4
     * composes an email, entry 5 opens the chat.
     */
    private String[] problems = {"照片有像素要求吗", "色彩增强与不优化的区别", "什么时候能发货", "如何退换货", "客服服务邮箱", "在线客服"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);

        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        // Arrays.asList wraps the array, so the adapter shows the six strings in array order and
        // each row's position matches its array index.
        mRvContent.setAdapter(new BaseAdapter<String>(Arrays.asList(problems), R.layout.item_problem) {
            @Override
            public void onBind(final int position, final String item, ViewHolder holder) {
                holder.setText(R.id.text, item);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (position) {
                            case 0:
                                // Example: tapping the first row opens a page titled with that
                                // question at base URL plus path plus "?type=2".
                                WebActivity.start(HelpActivity.this, item, ApiConfig.INSTANCE.getBaseUrl() + ApiConfig.INSTANCE.getPath()+"?type=2");
                                break;
                            case 1:
                                WebActivity.start(HelpActivity.this, item, ApiConfig.INSTANCE.getBaseUrl() + ApiConfig.INSTANCE.getPath()+"?type=3");
                                break;
                            case 2:
                                WebActivity.start(HelpActivity.this, item, ApiConfig.INSTANCE.getBaseUrl() + ApiConfig.INSTANCE.getPath()+"?type=4");
                                break;
                            case 3:
                                WebActivity.start(HelpActivity.this, item, ApiConfig.INSTANCE.getBaseUrl() + ApiConfig.INSTANCE.getPath()+"?type=5");
                                break;
                            case 4:
                                try {
                                    // The address is the service number from AppConstants with a
                                    // fixed mail domain appended.
                                    Uri uri = Uri.parse("mailto:" + AppConstants.INSTANCE.getServiceQq()+"@qq.com");
                                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                    clipboardManager.setPrimaryClip(ClipData.newPlainText("邮箱", AppConstants.INSTANCE.getServiceQq()+"@qq.com"));
                                    showToast("邮箱地址已复制到剪切板");
                                }
                                break;
                            case 5:
                                String qqNum = AppConstants.INSTANCE.getServiceQq();
                                // The service number goes in as the uin query value of the chat
                                // scheme URI.
                                String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qqNum;
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                } catch (ActivityNotFoundException e) {
                                    showToast("请先安装QQ");
                                }
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Events posted through the base class are ignored here.
     */
    @Override
    public void onEventMessage(EventMessage message) {

    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        String qqNum = AppConstants.INSTANCE.getServiceQq();
        String url = "mqqwpa://im/chat?chat_type=wpa&uin="+qqNum;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showToast("请先安装QQ");
        }
    }
}
