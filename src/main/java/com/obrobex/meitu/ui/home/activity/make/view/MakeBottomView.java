/*
 * A bottom editing bar that turns taps into calls on an EditTypeListener, which setEditListener()
 * must supply before any tap or colour change. A ViewFlipper switches between two rows: btn_wenzi
 * moves forward and bianji moves back. Three sub-panels (layout_bili, layout_yanse and
 * layout_ziti) slide up from below, and opening one hides the other two. Fonts are loaded from
 * assets once in init() and listed in a horizontal RecyclerView whose rows hand the chosen
 * Typeface to the listener, while the colour bar reports each picked colour.
 */
package com.obrobex.meitu.ui.home.activity.make.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.obrobex.meitu.R;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;

public class MakeBottomView extends AutoLinearLayout {
    @BindView(R.id.colorBar)
    ColorSeekBar mColorBar;
    @BindView(R.id.rv_ziti)
    RecyclerView mRvZiti;
    @BindView(R.id.bianji)
    AutoLinearLayout mBianji;
    @BindView(R.id.ziti_yanse)
    AutoLinearLayout mZitiYanse;
    @BindView(R.id.ziti)
    AutoLinearLayout mZiti;
    @BindView(R.id.btn_xuanzhuan)
    AutoLinearLayout mBtnXuanzhuan;
    @BindView(R.id.btn_caijian)
    AutoLinearLayout mBtnCaijian;
    @BindView(R.id.btn_wenzi)
    AutoLinearLayout mBtnWenzi;
    @BindView(R.id.layout_yanse)
    AutoLinearLayout mLayoutYanse;
    @BindView(R.id.layout_ziti)
    AutoLinearLayout mLayoutZiti;
    @BindView(R.id.layout_bili)
    AutoLinearLayout mLayoutBili;
    @BindView(R.id.flipper)
    ViewFlipper mFlipper;

    /**
     * Must be set through setEditListener() before the user interacts; onViewClicked() throws a
     * RuntimeException while it is null.
     */
    private EditTypeListener editListener;
    /**
     * Fonts in the order shown in the font row: adapter position i shows and reports
     * typefaces.get(i).
     */
    private ArrayList<Typeface> typefaces;
    private Context context;
    /**
     * Shared by all three sub-panels. inAnimation slides a panel up into place from one own height
     * below, and outAnimation slides it down by one own height. Each lasts 250 ms and keeps its
     * end position.
     */
    private TranslateAnimation inAnimation;
    private TranslateAnimation outAnimation;

    public MakeBottomView(Context context) {
        super(context);
        init(context);
    }

    public MakeBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Runs from both constructors. The font list is filled before the adapter is attached, since
     * getItemCount() reads its size.
     */
    private void init(Context context) {
        this.context = context;
        Typeface julius = Typeface.createFromAsset(context.getAssets(), "typeface/9JULIUST.TTF");
        Typeface Didot = Typeface.createFromAsset(context.getAssets(), "typeface/58pic_523839c0dc2cc.TTF");
        Typeface Lovelo = Typeface.createFromAsset(context.getAssets(), "typeface/58pic_523839c09c359.ttf");
        Typeface didotBold = Typeface.createFromAsset(context.getAssets(), "typeface/DIDOT BOLD的副本.TTF");
        Typeface virginiaSky = Typeface.createFromAsset(context.getAssets(), "typeface/Viriginia Sky.ttf");
        Typeface wd02 = Typeface.createFromAsset(context.getAssets(), "typeface/wd02.TTF");
        Typeface huakangPoster = Typeface.createFromAsset(context.getAssets(), "typeface/华康海报体W12(P).ttf");
        Typeface yegenyou = Typeface.createFromAsset(context.getAssets(), "typeface/叶根友特色简体升级版.ttf");
        Typeface xindiAfternoonTea = Typeface.createFromAsset(context.getAssets(), "typeface/新蒂下午茶基本版.ttf");
        typefaces = new ArrayList<>();
        typefaces.add(julius);
        typefaces.add(Didot);
        typefaces.add(Lovelo);
        typefaces.add(didotBold);
        typefaces.add(virginiaSky);
        typefaces.add(wd02);
        typefaces.add(huakangPoster);
        typefaces.add(yegenyou);
        typefaces.add(xindiAfternoonTea);
        // inflate() with this as root attaches the layout's children to this view and returns it,
        // so ButterKnife finds the bound views among them. Every use of the bound fields below
        // depends on this step.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_make_bottom_view, this));
        mFlipper.setInAnimation(context, R.anim.right_to_left);
        mFlipper.setOutAnimation(context, R.anim.left_to_right);
        // Arguments are X from/to and then Y from/to, all relative to the panel's own size. Y runs
        // from 1 to 0, so the slide starts a full panel height lower.
        inAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        inAnimation.setDuration(250);
        // fillAfter keeps the end offset after the animation. For outAnimation this leaves the
        // panel shifted down until the delayed hide in the toggle methods sets it GONE.
        inAnimation.setFillAfter(true);
        outAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1);
        outAnimation.setDuration(250);
        outAnimation.setFillAfter(true);
        mRvZiti.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mRvZiti.setAdapter(new TypefaceAdapter());
        // Only the combined colour value is forwarded; the two bar positions are dropped.
        mColorBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                editListener.onColorChanged(color);
            }
        });
    }


    public void setEditListener(EditTypeListener editListener) {
        this.editListener = editListener;
    }

    /**
     * One handler for all eleven clickable ids in the layout. The switch decides which listener
     * calls and panel changes follow.
     */
    @OnClick({R.id.btn_xuanzhuan, R.id.btn_caijian, R.id.btn_wenzi, R.id.ziti_input, R.id.ziti_yanse, R.id.ziti, R.id.bianji, R.id.bili_ziyou, R.id.bili_11, R.id.bili_23, R.id.bili_43})
    public void onViewClicked(View view) {
        if (editListener == null) throw new RuntimeException("EditTypeListener is null");

        // Stopping any running slide first drops a leftover fillAfter offset, so panels about to
        // be shown or hidden start from their laid-out place.
        mLayoutBili.clearAnimation();
        mLayoutYanse.clearAnimation();
        mLayoutZiti.clearAnimation();

        switch (view.getId()) {
            // Reports onEditStart and onEditEnd back to back, with only the panels hidden in
            // between. This is the only branch that calls onEditEnd.
            case R.id.btn_xuanzhuan:
                editListener.onEditStart();
                mLayoutBili.setVisibility(View.GONE);
                mLayoutYanse.setVisibility(View.GONE);
                mLayoutZiti.setVisibility(View.GONE);
                editListener.onEditEnd();
                //旋转
                break;
            // Reports the start of an edit, then opens or closes the ratio panel.
            case R.id.btn_caijian:
                editListener.onEditStart();
                //裁剪
                toggleScaleLayout();
                break;
            // Hides every panel and flips to the next row; the bianji branch below flips back.
            case R.id.btn_wenzi:
                editListener.onEditStart();
                //文字
                mLayoutBili.setVisibility(View.GONE);
                mLayoutYanse.setVisibility(View.GONE);
                mLayoutZiti.setVisibility(View.GONE);
                mFlipper.showNext();
                break;
            // None of the three buttons ziti_input, ziti_yanse and ziti calls onEditStart.
            case R.id.ziti_input:
                //输入文字
                showTextInputDialog();
                break;
            case R.id.ziti_yanse:
                //颜色
                toggleColorLayout();
                break;
            case R.id.ziti:
                //字体
                toggleFontLayout();
                break;
            case R.id.bianji:
                editListener.onEditStart();
                //编辑
                mLayoutBili.setVisibility(View.GONE);
                mLayoutYanse.setVisibility(View.GONE);
                mLayoutZiti.setVisibility(View.GONE);
                mFlipper.showPrevious();
                break;
            // Ratios go out as floats: -1 for free, 1, 2 / 3f ≈ 0.667 and 3 / 4f = 0.75. The f
            // suffix forces float division; written as 2 / 3 the result would be the integer 0.
            case R.id.bili_ziyou:
                //自由
                editListener.onScaleChanged(-1);
                break;
            case R.id.bili_11:
                //1:1
                editListener.onScaleChanged(1);
                break;
            case R.id.bili_23:
                //2:3
                editListener.onScaleChanged(2 / 3f);
                break;
            case R.id.bili_43:
                //4:3
                editListener.onScaleChanged(3 / 4f);
                break;
        }
    }

    /**
     * Shows a modal prompt with a single EditText. Only the positive button reports text, so
     * cancelling sends nothing to the listener.
     */
    private void showTextInputDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请输入文字");
        final EditText editText = new EditText(context);
        builder.setView(editText);
        // Non-cancelable, so back and outside taps do not dismiss it; one of the two buttons has
        // to be used.
        builder.setCancelable(false);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Text is trimmed, so input of only spaces reaches onTextInput as an empty string,
                // and nothing here rejects it.
                String string = editText.getText().toString().trim();
                KeyboardUtils.hideSoftInput(editText);
                editListener.onTextInput(string);
                dialog.dismiss();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                KeyboardUtils.hideSoftInput(editText);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                KeyboardUtils.hideSoftInput(editText);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows the ratio panel if it is hidden and hides it otherwise. The other two panels are
     * hidden at once, without animation.
     */
    private void toggleScaleLayout() {
        mLayoutYanse.setVisibility(GONE);
        mLayoutZiti.setVisibility(GONE);
        if (mLayoutBili.getVisibility() == GONE) {
            mLayoutBili.setVisibility(VISIBLE);
            mLayoutBili.startAnimation(inAnimation);
        } else {
            // The panel stays VISIBLE while outAnimation plays and is set GONE after 250 ms, the
            // animation's length. Hiding it at once would cut the slide off.
            mLayoutBili.startAnimation(outAnimation);
            mLayoutBili.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLayoutBili.setVisibility(GONE);
                }
            }, 250);
        }
    }

    /**
     * Same show-or-hide scheme as toggleScaleLayout, for the colour panel.
     */
    private void toggleColorLayout() {
        mLayoutBili.setVisibility(GONE);
        mLayoutZiti.setVisibility(GONE);
        if (mLayoutYanse.getVisibility() == GONE) {
            mLayoutYanse.setVisibility(VISIBLE);
            mLayoutYanse.startAnimation(inAnimation);
        } else {
            mLayoutYanse.startAnimation(outAnimation);
            mLayoutYanse.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLayoutYanse.setVisibility(GONE);
                }
            }, 250);
        }
    }

    /**
     * Same scheme again, for the font panel.
     */
    private void toggleFontLayout() {
        mLayoutBili.setVisibility(GONE);
        mLayoutYanse.setVisibility(GONE);
        if (mLayoutZiti.getVisibility() == GONE) {
            mLayoutZiti.setVisibility(VISIBLE);
            mLayoutZiti.startAnimation(inAnimation);
        } else {
            mLayoutZiti.startAnimation(outAnimation);
            mLayoutZiti.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLayoutZiti.setVisibility(GONE);
                }
            }, 250);
        }
    }

    /**
     * Receives every choice made in this bar. onScaleChanged gets -1 for free or a ratio value,
     * and onTextInput gets trimmed text that may be empty.
     */
    public interface EditTypeListener {
        void onEditStart();

        void onEditEnd();

        void onScaleChanged(float scale);

        void onColorChanged(int color);

        void onFontChanged(Typeface typeface);

        void onTextInput(String string);
    }

    /**
     * Raw adapter over typefaces. Every holder it creates is a TypefaceHolder, which is why the
     * cast in onBindViewHolder holds.
     */
    private class TypefaceAdapter extends RecyclerView.Adapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTypeface((TypefaceHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTypefaceView(parent, viewType);
        }

        /**
         * The view type is unused.
         */
        public TypefaceHolder createTypefaceView(ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            // setTextSize(float) is in sp, while the margins of 40 on each side are in pixels.
            textView.setTextSize(20);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(40, 0, 40, 0);
            textView.setLayoutParams(layoutParams);
            return new TypefaceHolder(textView);
        }

        /**
         * Each row shows the same sample text in its own face. The click listener is replaced on
         * every bind, so a recycled row reports the typeface of its new position.
         */
        public void bindTypeface(TypefaceHolder holder, int position) {
            final Typeface typeface = typefaces.get(position);
            holder.textView.setTypeface(typeface);
            holder.textView.setText("字体(Typeface)");
            holder.textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    editListener.onFontChanged(typeface);
                }
            });
        }

        /**
         * init() adds nine fonts, so the row has nine items.
         */
        @Override
        public int getItemCount() {
            return typefaces.size();
        }

        class TypefaceHolder extends RecyclerView.ViewHolder {

            private final TextView textView;

            /**
             * The item view must be a TextView; createTypefaceView always passes one.
             */
            public TypefaceHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView;
            }
        }
    }
}
