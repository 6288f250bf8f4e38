/*
 * Lets the user pick photos from the device's albums and hands the picks to the next screen chosen
 * by the position extra. onCreate starts an asynchronous photo load; its callback groups the
 * photos by folder for the list fragment on page 0, and showGroupPhotos switches to page 1 for one
 * folder. Selection lives in each Photo's selected flag, and every select-changed event makes
 * onEventMessage rebuild selectedPhotos from those flags. A position of -1, as with
 * startForResult, is a pick-one mode that returns the first photo's path as the result; otherwise
 * confirm checks the count and routes the photos by position.
 */
package com.obrobex.meitu.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.obrobex.meitu.R;
import com.obrobex.meitu.app.AppConstants;
import com.obrobex.meitu.model.BackgroundBean;
import com.obrobex.meitu.model.PagerSize.SizePrice;
import com.obrobex.meitu.model.PhotoBookBean;
import com.obrobex.meitu.ui.home.activity.calendar.CalendarEditActivity;
import com.obrobex.meitu.ui.home.activity.idphoto.IdPhotoPreviewActivity;
import com.obrobex.meitu.ui.home.activity.make.MakeEditActivity;
import com.obrobex.meitu.ui.home.activity.music.MusicEditActivity;
import com.obrobex.meitu.ui.home.activity.photoBook.PhotoBookEditActivity;
import com.obrobex.meitu.ui.home.activity.print.ParameterActivity;
import com.obrobex.meitu.ui.home.activity.yishu.YishuPreviewActivity;
import com.obrobex.meitu.ui.home.fragment.PicChildFragment;
import com.obrobex.meitu.ui.home.fragment.PicParentFragment;
import com.obrobex.meitu.util.AlbumUtil;
import com.obrobex.meitu.util.AlbumUtil.Photo;
import com.obrobex.meitu.util.ConfirmDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.barlibrary.ImmersionBar;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.bean.EventMessage;
import com.xilada.xldutils.util.PermissionHelper;
import com.xilada.xldutils.view.CustomViewPager;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

public class ChoosePictureActivity extends BaseActivity {
    /**
     * Used both as the request code in startForResult and as the result code passed to setResult
     * in preview-only mode, so the caller sees 999 in both places.
     */
    public static final int REQUEST_CODE=999;
    private static final String DATA_KEY="data";
    @BindView(R.id.cancle)
    TextView mCancle;
    @BindView(R.id.tips)
    TextView mTips;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.viewPager)
    CustomViewPager mViewPager;
    @BindView(R.id.bottom_tab)
    AutoLinearLayout mBottomTab;
    /**
     * Page 0 is the folder list fragment and page 1 the single-folder fragment; the pager adapter
     * indexes straight into this list.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Last page reported by onPageSelected; onBackPressed reads it to choose between leaving the
     * screen and returning to page 0.
     */
    private int pagePosition;
    /**
     * Kept so showGroupPhotos can hand this fragment a folder after switching pages.
     */
    private PicChildFragment childFragment;
    /**
     * Every loaded photo, set once by the load callback. onEventMessage and select-all both
     * iterate it, so they need that callback to have run first.
     */
    private ArrayList<Photo> allPhotos;
    /**
     * Current selection, newest first. It is created on the first select-changed event and shared
     * by reference with the adapter, so in-place edits appear after notifyDataSetChanged.
     */
    private ArrayList<Photo> selectedPhotos;
    private BaseAdapter adapter;
    private BackgroundBean background;
    private String label;
    /**
     * -1 means no limit; only positions 2 to 5 set a real value, taken from the photo book's
     * getTensor.
     */
    private int maxCount = -1;//最多选择多少张
    /**
     * True while the button offers select-all; onViewClicked flips it on each press.
     */
    private boolean selectAll = true;//全选
    /**
     * Read from the POSITION extra with a default of -1, which isPreviewOnly treats as pick-one
     * mode; the value picks the tip text in updateTips and the next screen in confirm.
     */
    private int position;//2：影集，3：台历

    /**
     * Each launcher starts the screen only from the PermissionHelper grant callback. Positions 2,
     * 3, 4 and 5 must come through startWithBook, because onCreate reads the photo count from
     * PHOTOBOOK for them.
     */
    public static void startWithBook(final Activity from, final int position, final PhotoBookBean photoBook) {
        new PermissionHelper(from).request(new PermissionHelper.Callback() {
            @Override
            public void onGranted() {
                from.startActivity(new Intent(from, ChoosePictureActivity.class).putExtra("POSITION", position).putExtra("PHOTOBOOK", photoBook));
            }
        });
    }

    /**
     * Carries a BackgroundBean as BEAN; onCreate reads BEAN on every launch, and confirm passes it
     * on for positions 6 to 10.
     */
    public static void startWithBackground(final Activity from, final BackgroundBean background, final int position) {
        new PermissionHelper(from).request(new PermissionHelper.Callback() {
            @Override
            public void onGranted() {
                from.startActivity(new Intent(from, ChoosePictureActivity.class).putExtra("BEAN", background).putExtra("POSITION", position));
            }
        });
    }

    /**
     * SIZE is read back in confirm, both for position 0 and for position 11.
     */
    public static void startWithSize(final Activity from, final int position, final SizePrice size) {
        new PermissionHelper(from).request(new PermissionHelper.Callback() {
            @Override
            public void onGranted() {
                from.startActivity(new Intent(from, ChoosePictureActivity.class).putExtra("POSITION", position).putExtra("SIZE", size));
            }
        });
    }

    public static void start(final Activity from,final int position) {
        new PermissionHelper(from).request(new PermissionHelper.Callback() {
            @Override
            public void onGranted() {
                from.startActivity(new Intent(from, ChoosePictureActivity.class).putExtra("POSITION", position));
            }
        });
    }

    /**
     * Starts the screen exactly as start does; both put only POSITION.
     */
    public static void startAt(final Activity from,final int position) {
        new PermissionHelper(from).request(new PermissionHelper.Callback() {
            @Override
            public void onGranted() {
               from.startActivity(new Intent(from, ChoosePictureActivity.class).putExtra("POSITION", position));
            }
        });
    }

    /**
     * Puts the position under CHOOSE instead of POSITION, so onCreate sees -1 and runs in
     * preview-only mode; the CHOOSE value comes back as POSITION in the result.
     */
    public static void startForResult(final Activity from, final int position) {
        new PermissionHelper(from).request(new PermissionHelper.Callback() {
            @Override
            public void onGranted() {
                from.startActivityForResult(new Intent(from, ChoosePictureActivity.class).putExtra("CHOOSE", position), REQUEST_CODE);
            }
        });
    }

    public boolean isPreviewOnly(){
        return position==-1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_picture);
        ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        // Null when the launcher did not supply BEAN; only positions 6 to 10 pass it on.
        background = (BackgroundBean) getIntent().getSerializableExtra("BEAN");
        position = getIntent().getIntExtra("POSITION", -1);
        fragments = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Adds a 10-pixel gap to the right of each thumbnail in the horizontal strip of selected
        // photos.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 10;
            }
        });
        PicParentFragment parentFragment = PicParentFragment.newInstance();
        childFragment = PicChildFragment.newInstance();
        fragments.add(parentFragment);
        fragments.add(childFragment);
        // In preview-only mode the bottom tab is hidden, and the first selected photo finishes the
        // screen from onEventMessage instead.
        if (position==-1){
            mBottomTab.setVisibility(View.GONE);
        }
        // The loading dialog stays up until the load callback runs, and folder groups reach the
        // parent fragment only after that.
        showLoading("正在获取相片...");
        new AlbumUtil(this).loadPhotos(new AlbumUtil.LoadCallback() {
            @Override
            public void onLoaded(ArrayList<Photo> photos) {
                dismissLoading();
                allPhotos = photos;
                ArrayList<Map.Entry<String, ArrayList<Photo>>> entries = groupByFolder(photos);
                parentFragment.showAlbumGroups(entries);
            }
        });
        mViewPager.setScroll(false);
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

        };
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 gets light status-bar text and page 1 dark text; ImmersionBar settings
                // take effect only on init.
                pagePosition=position;
                ImmersionBar barConfig = ImmersionBar.with(ChoosePictureActivity.this);
                if (position==0){
                    barConfig.statusBarDarkFont(false);
                }else {
                    barConfig.statusBarDarkFont(true);
                }
                barConfig.init();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Photo-book style flows read their exact photo count here; every other position keeps
        // maxCount at -1, meaning no upper limit.
        if (position==2||position==3||position==4||position==5){
            PhotoBookBean bookBean= (PhotoBookBean) getIntent().getSerializableExtra("PHOTOBOOK");
            maxCount=bookBean.getTensor();
        }
        // Shows the tip with zero selected before any selection event arrives.
        updateTips(0);
    }

    /**
     * Positions 2 to 5 show the allowed count and the running count, so maxCount 20 with 3 picked
     * reads as 20 allowed, 3 selected. Positions 0 and 6 to 11 ask for at least one photo. Any
     * other position, including -1, leaves tips null, so setText clears the tip.
     */
    private void updateTips(int count) {
        SpannableStringBuilder tips = null;
        switch (position) {
            case 2:
            case 3:
            case 4:
            case 5:
                tips = new SpanUtils()
                        .append("可选").setForegroundColor(0xFF333333)
                        .append(maxCount + "").setForegroundColor(0xFFFF0000)
                        .append("张").setForegroundColor(0xFF333333)
                        .append("(已选" + count + "张)").setForegroundColor(0xFFFF0000)
                        .create();
                break;
            case 0:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                tips= new SpanUtils()
                        .append("至少选择一张相片 ").setForegroundColor(0xFF333333)
                        .append("(已选" + count + "张)").setForegroundColor(0xFFFF0000).create();
                break;
        }
        mTips.setText(tips);
    }

    /**
     * The empty check runs first, so every branch below sees at least one selected photo.
     */
    public void confirm() {
        if (selectedPhotos == null || selectedPhotos.size() == 0) {
            showToast("请选择相片");
            return;
        }
        // Positions 1 and -1 match no case, so for them confirm does nothing past the empty check.
        switch (position) {
            case 0:
                ParameterActivity.start(this, selectedPhotos, (SizePrice) getIntent().getSerializableExtra("SIZE"),position);
                finish();
                break;
            case 2://影集
            case 3:
            case 4:
            case 5:
                // Photo books need exactly maxCount photos, and onEventMessage caps the selection
                // at maxCount, so too few is the only failing case: 18 of 20 shows the toast and
                // stays on this screen.
                if (selectedPhotos == null || selectedPhotos.size() < maxCount) {
                    showToast("需选择" + maxCount + "张才能制作");
                    return;
                }
                // Only file paths go to compression, and the compressed list, not the originals,
                // becomes the book's images.
                ArrayList<String> urls = new ArrayList<>();
                for (Photo photo:selectedPhotos
                     ) {
                    urls.add(photo.getPath());
                }
                PhotoBookBean bookBean= (PhotoBookBean) getIntent().getSerializableExtra("PHOTOBOOK");
                new ConfirmDialog(this).compress(urls, new ConfirmDialog.CompressCallback() {
                    @Override
                    public void onCompressed(@NotNull ArrayList<String> imgs) {
                        // Branches by position: 3 and 5 also overwrite the book's size label
                        // before launching, while 2 and 4 pass the book on as built.
                        bookBean.setImgs(imgs);
                        if (position == 2) {
                            PhotoBookEditActivity.start(ChoosePictureActivity.this,bookBean);
                            finish();
                        }else if (position==3){//台历
                            bookBean.setSize("照片台历");
                            CalendarEditActivity.launch(ChoosePictureActivity.this,bookBean);
                            finish();
                        }else if (position==5){
                            bookBean.setSize("音乐相册");
                            MusicEditActivity.start(ChoosePictureActivity.this,bookBean);
                            finish();
                        }else if (position==4){
                            MakeEditActivity.start(ChoosePictureActivity.this,bookBean);
                            finish();
                        }
                    }
                });

                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                // Positions 6 to 10 share one preview screen, which receives the background from
                // BEAN and the position itself.
                YishuPreviewActivity.startWithPhotos(this, background, selectedPhotos, position);
                finish();
                break;
            case 11:
                // The ID-photo flow receives the size from SIZE and a fixed 1 as its last
                // argument.
                IdPhotoPreviewActivity.startWithPhotos(this,selectedPhotos,(SizePrice) getIntent().getSerializableExtra("SIZE"),1);
                finish();
                break;
        }
    }


    /**
     * Called with one folder's entry; the pager moves to page 1 before the child fragment is given
     * that folder's photos.
     */
    public void showGroupPhotos(Map.Entry<String, ArrayList<Photo>> entry) {
        mViewPager.setCurrentItem(1);
        childFragment.showAlbumEntry(entry);
    }

    public void showGroupList() {
        mViewPager.setCurrentItem(0);
    }

    /**
     * Builds a TreeMap keyed by folder name, adds one extra entry holding the full photo list,
     * then sorts the entries by photo count, largest first. The full list is never smaller than
     * any folder, so that entry comes first: folders of 5 and 2 photos give 7, 5, 2.
     * Collections.sort is stable, so equal counts keep the TreeMap's name order.
     */
    private ArrayList<Map.Entry<String, ArrayList<Photo>>> groupByFolder(ArrayList<Photo> photos) {
        TreeMap<String, ArrayList<Photo>> map = new TreeMap<>();
        for (Photo photo : photos) {
            String key = photo.getFolderName();
            if (!map.containsKey(key)) {
                ArrayList<Photo> entryPhotos = new ArrayList<>();
                entryPhotos.add(photo);
                map.put(key, entryPhotos);
            } else {
                ArrayList<Photo> value = map.get(key);
                value.add(photo);
            }
        }
        map.put("所有照片", photos);
        ArrayList<Map.Entry<String, ArrayList<Photo>>> list = new ArrayList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<?, ArrayList<Photo>>>() {
            @Override
            public int compare(Map.Entry<?, ArrayList<Photo>> o1, Map.Entry<?, ArrayList<Photo>> o2) {
                // List sizes are non-negative ints, so this difference cannot overflow.
                return o2.getValue().size() - o1.getValue().size();
            }
        });
        return list;
    }

    /**
     * Photos still allowed. Integer.MAX_VALUE signals no limit, and a null selection counts as
     * zero picked; maxCount 20 with 5 selected gives 15.
     */
    public int remainingCount() {
        if (maxCount == -1) return Integer.MAX_VALUE;
        if (selectedPhotos == null) return maxCount;
        return maxCount - selectedPhotos.size();
    }

    public void showLimitToast() {
        showToast("只能选择" + maxCount + "张");
    }

    @Override
    public void onEventMessage(EventMessage message) {
        // Reconciles selectedPhotos with the flags: newly flagged photos go to the front,
        // unflagged ones are removed, and once maxCount is reached further flagged photos are
        // skipped. With maxCount 2 and photos A, B, C newly flagged in that order, A then B are
        // inserted at index 0, giving B, A, and C is skipped.
        if (message.what == AppConstants.instance.getPhotoSelectChanged()) {
            if (selectedPhotos == null) selectedPhotos = new ArrayList<>();
            for (Photo photo : allPhotos) {
                if (photo.isSelected() && !selectedPhotos.contains(photo)) {
                    if (maxCount != -1 && selectedPhotos.size() >= maxCount) continue;
                    selectedPhotos.add(0, photo);
                } else if (!photo.isSelected() && selectedPhotos.contains(photo)) {
                    selectedPhotos.remove(photo);
                }
            }
            // The adapter holds the selectedPhotos list itself, so later events only need
            // notifyDataSetChanged.
            if (adapter == null) {
                adapter = new BaseAdapter<Photo>(selectedPhotos, R.layout.item_selected_photo) {
                    @Override
                    public void onBind(final int position, final Photo photo, ViewHolder holder) {
                        SimpleDraweeView draweeView = holder.getView(R.id.photo);
                        draweeView.setImageURI("file://" + photo.getPath());
                        // Delete clears the flag and the list entry at once. It then posts a
                        // list-refresh event and a select-changed event, which re-runs this
                        // reconciliation.
                        holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                photo.setSelected(false);
                                selectedPhotos.remove(photo);
                                BaseActivity.postEvent(new EventMessage(AppConstants.instance.getPhotoListRefresh()));
                                BaseActivity.postEvent(new EventMessage(AppConstants.instance.getPhotoSelectChanged()));
                                notifyDataSetChanged();
                            }
                        });
                    }
                };
                mRecyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

            // In preview-only mode the first entry, which is the most recently added one, is
            // returned as DATA with the CHOOSE value as POSITION, and the screen closes on the
            // first selection.
            if (isPreviewOnly()&&selectedPhotos.size()!=0){
                int choose= getIntent().getIntExtra("CHOOSE", -1);
                setResult(REQUEST_CODE,new Intent().putExtra("DATA",selectedPhotos.get(0).getPath()).putExtra("POSITION",choose));
                Log.d("setResult", "onEventMessage: "+selectedPhotos.get(0).getPath());
                finish();
            }
            // Runs even after finish has been requested in preview mode, so the tip still shows
            // the current count.
            updateTips(selectedPhotos.size());
        }else if (message.what==AppConstants.instance.getFinishChoose()){
            finish();
        }
    }

    @OnClick(R.id.cancle)
    public void onViewClicked() {
        // With select-all already applied, the button clears everything: flags are reset on the
        // selected photos, the list is emptied, and the two events let listeners redraw and
        // rebuild.
        if (!selectAll) {
            selectAll = true;
            mCancle.setText("全选");
            if (selectedPhotos != null && selectedPhotos.size() != 0) {
                for (Photo photo : selectedPhotos) {
                    photo.setSelected(false);
                }
                selectedPhotos.clear();
                postEvent(new EventMessage(AppConstants.instance.getPhotoListRefresh()));
                postEvent(new EventMessage(AppConstants.instance.getPhotoSelectChanged()));
            }
        } else {
            // With no limit every loaded photo is flagged; otherwise the first remainingCount
            // photos of allPhotos are flagged, bounded by its size. remainingCount stays fixed
            // inside the loop because nothing there edits selectedPhotos. With maxCount 20 and 5
            // picked, indices 0 to 14 are flagged, some possibly already selected, and the
            // select-changed event then adds them up to the cap.
            if (remainingCount()==Integer.MAX_VALUE){
                for (Photo photo : allPhotos) {
                    photo.setSelected(true);
                }
            }else {
                for (int i=0;i<remainingCount();i++){
                    if (i<allPhotos.size()){
                        allPhotos.get(i).setSelected(true);
                    }
                }
            }
            selectAll = false;
            mCancle.setText("取消");
            postEvent(new EventMessage(AppConstants.instance.getPhotoListRefresh()));
            postEvent(new EventMessage(AppConstants.instance.getPhotoSelectChanged()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the photo list reference and requests a collection once the screen is torn down.
        allPhotos = null;
        System.gc();
    }

    @Override
    public void onBackPressed() {
        // On the folder list the back key leaves the screen; inside a folder it returns to the
        // list.
        if (pagePosition == 0) {
            finish();
        } else {
            mViewPager.setCurrentItem(0);
        }
    }
}
