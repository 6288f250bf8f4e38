/*
 * Shows the photos of one album in a 3-column grid, grouped by day with the newest day first and a
 * full-width header row above each day's photos. The host ChoosePictureActivity supplies the album
 * through showAlbumEntry and receives the back and confirm clicks. A photo-list refresh event
 * redraws the current grid without rebuilding it.
 */
package com.obrobex.meitu.ui.home.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.adapter.PictureChildAdapter;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.ui.home.activity.ChoosePictureActivity;
import com.obrobex.meitu.util.AlbumUtil.Photo;
import com.obrobex.meitu.view.AutoToolbar;
import com.gyf.barlibrary.ImmersionBar;
import com.xilada.xldutils.bean.EventMessage;
import com.xilada.xldutils.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 选择照片子列表
 * </pre>
 */

public class PicChildFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView             mTitle;
    @BindView(R.id.rv_content)
    RecyclerView         mRvContent;
    @BindView(R.id.toolbar)
    AutoToolbar          mToolbar;
    /**
     * Set in initView and used later by the back button, so initView must run before any click is
     * handled.
     */
    private ChoosePictureActivity chooseActivity;

    public PicChildFragment() {
        // Required empty public constructor
    }

    public static PicChildFragment newInstance() {
        return new PicChildFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pic_child;
    }

    @Override
    public void initView() {
        // The cast assumes the fragment is always hosted by ChoosePictureActivity; any other host
        // throws ClassCastException here.
        chooseActivity = (ChoosePictureActivity) getActivity();
        ImmersionBar.with(this).transparentStatusBar()
                .titleBar(R.id.toolbar, rootView)
                .init();
        // Each photo takes one of the 3 columns, so a day with 4 photos fills one row and one cell
        // of the next.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        mRvContent.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // An item whose view type equals PictureChildAdapter.Companion.getTITLE()
                // fills the whole row of 3 columns, and every other item takes one cell.
                return mRvContent.getAdapter().getItemViewType(position) == PictureChildAdapter
                        .Companion.getTITLE() ? 3 : 1;
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
    }

    /**
     * Stays null until showAlbumEntry runs, so a refresh event that arrives earlier is ignored by
     * the null check below.
     */
    private PictureChildAdapter photoAdapter;

    @Override
    public void onEventMessage(EventMessage msg) {
        // Only notifies the existing adapter; the list built in showAlbumEntry is not rebuilt, so
        // grouping and order stay the same.
        if (msg.what == AppConstants.instance.getPhotoListRefresh()) {
            if (null != photoAdapter) {
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a flat list that mixes day strings and photos, then sets it on a new adapter,
     * replacing the previous album's adapter.
     */
    public void showAlbumEntry(Map.Entry<String, ArrayList<Photo>> entry) {
        mTitle.setText(entry.getKey());
        ArrayList<Photo> values = entry.getValue();
        // Photos whose times fall on the same calendar day format to the same key, and this
        // fixed-width pattern makes string order match date order.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final Map<String, ArrayList<Photo>> groups = new HashMap<>();
        ArrayList<String> ds = new ArrayList<>();
        for (Photo photo : values) {
            String day = sdf.format(photo.getTime());
            // ds records each distinct day once, in the order first seen; groups holds that day's
            // photos in their input order.
            if (ds.contains(day)) {
                groups.get(day).add(photo);
            } else {
                ArrayList<Photo> list = new ArrayList<>();
                list.add(photo);
                ds.add(day);
                groups.put(day, list);
            }
        }
        // Sorting ascending and then reversing puts the newest day first.
        Collections.sort(ds);
        Collections.reverse(ds);
        // For two days with 2 and 1 photos, the list becomes header, photo, photo, header, photo:
        // 5 items in all.
        ArrayList<Object> list = new ArrayList<>();
        for (String str : ds) {
            list.add(str);
            for (Photo photo : groups.get(str)) {
                list.add(photo);
            }
        }
        ChoosePictureActivity parent = (ChoosePictureActivity) getActivity();
        photoAdapter = new PictureChildAdapter(list, parent);
        mRvContent.setAdapter(photoAdapter);
    }

    @OnClick({R.id.back, R.id.right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back returns the host to the album group list.
            case R.id.back:
                chooseActivity.showGroupList();
                break;
            // Confirm is delegated to the activity.
            case R.id.right:
                ChoosePictureActivity parent = (ChoosePictureActivity) getActivity();
                parent.confirm();
                break;
        }
    }
}
