/*
 * Fetches the print packages from the server, keeps those whose dimension equals one fixed label,
 * and lists their names in a three-column grid. Tapping a name highlights it, shows its price and
 * remark in red, and stores the package in three fields: a SizePrice, its photographic string and
 * its price. The two buttons read those fields. One passes the SizePrice to ChoosePictureActivity
 * and the other passes the photographic string and price to IdPhotoTakeActivity. Both stop with a
 * toast while nothing has been tapped.
 */
package com.obrobex.meitu.ui.home.activity.idphoto;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obrobex.meitu.R;
import com.obrobex.meitu.model.PageSize;
import com.obrobex.meitu.model.PagerSize;
import com.obrobex.meitu.net.HttpManager;
import com.obrobex.meitu.ui.home.activity.ChoosePictureActivity;
import com.obrobex.meitu.util.response.ResultCallback;
import com.google.gson.Gson;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.adapter.BaseAdapter;
import com.xilada.xldutils.adapter.holder.ViewHolder;
import com.xilada.xldutils.bean.EventMessage;

import java.util.ArrayList;

public class IdPhotoSelectActivity extends BaseActivity {
    private static final String DATA_TAG = "data";
    @BindView(R.id.cardselect)
    RecyclerView mCardselect;
    @BindView(R.id.price)
    TextView mPrice;
    /**
     * Null until the first tap on a package, and each later tap replaces it. onViewClicked checks
     * it before either button may continue.
     */
    private PagerSize.SizePrice mSelectedSize;
    private String idPhotographic;
    /**
     * Set together with idPhotographic from the same tapped package. Only the btn_make branch
     * passes it on.
     */
    private double price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idphoto_select);
        ButterKnife.bind(this);

        mCardselect.setLayoutManager(new GridLayoutManager(this,3));

        showLoading();

        // After an error failed() shows it and the grid stays empty, so no package can be
        // selected. The loading state is dismissed in finished().
        HttpManager.instance.getPrintData(new ResultCallback<ArrayList<PageSize>>() {
            @Override
            public void success(final ArrayList<PageSize> response, String msg, int status, Gson gson) {
                final ArrayList<PageSize> filtered = new ArrayList<>();
                for (final PageSize pageSize : response) {
                    // This is an exact string match, so packages with any other dimension are
                    // dropped. If none match, the grid gets an empty adapter and nothing can be
                    // selected.
                    if (pageSize.getDimension().equals("证件照套餐")) {
                        filtered.add(pageSize);
                    }
                }
                mCardselect.setAdapter(new BaseAdapter<PageSize>(filtered, R
                        .layout.item_pager_size) {
                    @Override
                    public void onBind(final int position, final PageSize pageSize, ViewHolder holder) {
                        final TextView textView = (TextView) holder.itemView;
                        textView.setText(pageSize.getPhotographic());
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Clears the highlight on the row views currently attached to the
                                // grid, so the tapped row ends up as the only highlighted one
                                // among them.
                                for (int i = 0; i < mCardselect.getChildCount(); i++) {
                                    mCardselect.getChildAt(i).setSelected(false);
                                }
                                // The tapped view was cleared with the others just above, so this
                                // always turns its highlight on. A second tap on the same row
                                // keeps it selected.
                                textView.setSelected(!textView.isSelected());
                                notifyDataSetChanged();
                                price = pageSize.getPrice();
                                mPrice.setText("冲印单价："+price+"元 [" + pageSize.getRemark() + "]");
                                mPrice.setTextColor(Color.RED);
                                idPhotographic = pageSize.getPhotographic();
                                Log.d(DATA_TAG, "idphotographic: " + idPhotographic);

                                // Rebuilt on every tap from the package's fields, so it always
                                // reflects the last tapped package. This is the object handed to
                                // the picture chooser.
                                mSelectedSize = new PagerSize.SizePrice(pageSize.getPhotographic(), pageSize
                                        .getDimension(), pageSize.getPrice(), pageSize.getId(), pageSize
                                        .getBreadth(), pageSize.getLength(), pageSize.getRemark());
                                mSelectedSize.setPaper(pageSize.getDimension());
                                mSelectedSize.setSelected(true);
                            }
                        });
                    }
                });
            }

            @Override
            public void failed(String msg, int status) {
                showToast(msg);
            }

            @Override
            public void finished() {
                dismissLoading();
            }
        });
    }

    @Override
    public void onEventMessage(EventMessage event) {
    }

    @OnClick({R.id.btn_select, R.id.btn_make})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_select:
                if (mSelectedSize == null) {
                    showToast("请选择您需要的套餐");
                    return;
                }
                // The SizePrice object goes along with the fixed value 11. The camera branch below
                // instead passes the plain photographic string and price.
                ChoosePictureActivity.startWithSize(this, 11, mSelectedSize);
                break;
            case R.id.btn_make:
                if (mSelectedSize == null) {
                    showToast("请选择您需要的套餐");
                    return;
                }
                IdPhotoTakeActivity.start(this,idPhotographic,price);
                break;
        }
    }
}
