/*
 * Lists photo albums, one row per album with a cover image, name and photo count. Tapping a row
 * asks the host ChoosePictureActivity to show that album's photos, and the next button asks it to
 * confirm. The album data arrives from the activity through showAlbumGroups.
 */
package com.obrobex.meitu.ui.home.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.ui.home.activity.ChoosePictureActivity;
import com.obrobex.meitu.util.AlbumUtil.Photo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.bean.EventMessage;
import com.xilada.xldutils.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Map;

/**
 * <pre>
 *     desc   : 选择相册父列表
 * </pre>
 */

public class PicParentFragment extends BaseFragment {
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    public PicParentFragment() {
        // Required empty public constructor
    }

    public static PicParentFragment newInstance() {
        return new PicParentFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_parent;
    }

    @Override
    public void initView() {
        ImmersionBar.with(this).transparentStatusBar()
                .titleBar(R.id.toolbar, rootView)
                .init();
        // A vertical list with one row per album.
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onEventMessage(EventMessage msg) {

    }

    /**
     * Each call sets a new adapter over the given entries. Entry keys are the album names and
     * values are the album's photos.
     */
    public void showAlbumGroups(ArrayList<Map.Entry<String, ArrayList<Photo>>> entries) {
        // If the view is not created yet, the call does nothing and the entries are not kept for
        // later.
        if (null != mRvContent) {
            mRvContent.setAdapter(
                    new BaseAdapter<Map.Entry<String, ArrayList<Photo>>>(entries, R.layout.item_choose_pic_parent) {
                        @Override
                        public void onBind(int position, final Map.Entry<String, ArrayList<Photo>> item, ViewHolder holder) {
                            SimpleDraweeView img = holder.getView(R.id.pic);
                            TextView name = holder.getView(R.id.name);
                            TextView nums = holder.getView(R.id.nums);
                            // The first photo is the cover, so each album must hold at least one
                            // photo; an empty list throws here. The path becomes a local file URI.
                            img.setImageURI("file://" + item.getValue().get(0).getPath());
                            name.setText(item.getKey());
                            // An album of 12 photos shows "(12)".
                            nums.setText("(" + item.getValue().size() + ")");
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The host is looked up when the click happens, and the
                                    // captured entry is passed unchanged.
                                    ChoosePictureActivity parent = (ChoosePictureActivity) PicParentFragment.this.getActivity();
                                    parent.showGroupPhotos(item);
                                }
                            });
                        }
                    }
            );
        }
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // Same confirm path as the child fragment's right button.
        ChoosePictureActivity parent = (ChoosePictureActivity) getActivity();
        parent.confirm();
    }
}
