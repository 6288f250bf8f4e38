/*
 * Shows a three-column grid of music album templates fetched from the server, and tapping a cover
 * opens its preview. onCreate binds the views, sets the grid layout and starts the request. The
 * request callback then builds the adapter from the returned list. The screen closes itself when a
 * ToHome event arrives, such as the one MusicEditActivity posts after a work is saved.
 */
package com.obrobex.meitu.ui.home.activity.music;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.model.PhotoBookBean;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.util.response.ResultCallback;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.bean.EventMessage;

import java.util.ArrayList;

public class MusicActivity extends BaseActivity {
  @BindView(R.id.rv_content) RecyclerView mRvContent;

  private ArrayList<PhotoBookBean> photoBooks;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_music);
    ButterKnife.bind(this);
    mRvContent.setLayoutManager(new GridLayoutManager(this, 3));
    loadMusicList();
  }

  @Override public void onEventMessage(EventMessage msg) {
    if (msg.what == AppConstants.instance.getToHome()) finish();
  }

  private void loadMusicList() {
    // The adapter is created only in success. failed and finished do nothing, so on an error the
    // grid stays empty.
    HttpManager.instance.templateList(2, new ResultCallback<ArrayList<PhotoBookBean>>() {
      @Override public void success(ArrayList<PhotoBookBean> photos, String msg, int code,
          Gson gson) {
        photoBooks = photos;
        mRvContent.setAdapter(new BaseAdapter<PhotoBookBean>(photoBooks, R.layout.layout_music) {
          // bean is final so the click listener can capture this row's own template and pass it to
          // the preview screen.
          @Override public void onBind(int position, final PhotoBookBean bean, ViewHolder holder) {
            SimpleDraweeView view = holder.getView(R.id.icon);
            view.setImageURI(bean.getImg());
            view.setOnClickListener(new View.OnClickListener() {
              @Override public void onClick(View view) {
                MusicPreviewActivity.start(MusicActivity.this, bean);
              }
            });
          }
        });
      }

      @Override public void failed(String msg, int code) {

      }

      @Override public void finished() {

      }
    });
  }
}
