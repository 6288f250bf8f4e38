package com.obrobex.meitu.util;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrobex.meitu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import cn.qqtheme.framework.picker.DatePicker;

/**
 * The app's small dialogs: confirmations, choice lists (clickable views with fixed ids), the date,
 * area and name pickers, and image compression behind a progress dialog.
 */
public class ConfirmDialog {
    private final Activity activity;

    public ConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    /** Asks to confirm msg; onConfirm runs only on "确定". */
    public void show(String msg, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("确定", onConfirm)
                .setNegativeButton("取消", null)
                .show();
    }

    /** Tells the user that no phone number is bound yet. */
    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage("您还没有绑定手机号，请先绑定手机号")
                .setPositiveButton("确定", null)
                .show();
    }

    /** Sex picker: the clicked view has id R.id.nan (男) or R.id.nv (女). */
    public void show(View.OnClickListener listener) {
        showChoices("选择性别", new int[]{R.id.nan, R.id.nv}, new String[]{"男", "女"}, listener);
    }

    /** Edit or change the picture: the clicked view has id R.id.edit or R.id.change. */
    public void showOptions(View.OnClickListener listener) {
        showChoices(null, new int[]{R.id.edit, R.id.change}, new String[]{"编辑图片", "更换图片"}, listener);
    }

    /** Photo book size: ids R.id.h_8, v_8, h_12, v_12. */
    public void showSizeChooser(View.OnClickListener listener) {
        showChoices("选择尺寸", new int[]{R.id.h_8, R.id.v_8, R.id.h_12, R.id.v_12},
                new String[]{"8寸(横版)", "8寸(竖版)", "12寸(横版)", "12寸(竖版)"}, listener);
    }

    /** Calendar year: ids R.id.year_0, year_1, year_2 stand for this year and the next two. */
    public void showYearDialog(View.OnClickListener listener) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        showChoices("选择年份", new int[]{R.id.year_0, R.id.year_1, R.id.year_2},
                new String[]{year + "年", (year + 1) + "年", (year + 2) + "年"}, listener);
    }

    private void showChoices(String title, int[] ids, String[] labels, final View.OnClickListener listener) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(box).create();
        int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < ids.length; i++) {
            TextView item = new TextView(activity);
            item.setId(ids[i]);
            item.setText(labels[i]);
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onClick(v);
                }
            });
            box.addView(item);
        }
        dialog.show();
    }

    /** Date picker; month and day are given zero-padded ("05", "03"). */
    public void showDatePicker(final DatePicker.OnYearMonthDayPickListener listener) {
        Calendar now = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
                listener.onDatePicked(String.valueOf(year),
                        String.format(Locale.US, "%02d", month + 1),
                        String.format(Locale.US, "%02d", day));
            }
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** Province / city / county picker. */
    public void show(AreaPicker.AreaPickListener listener) {
        new AreaPicker(activity, listener).show();
    }

    public interface InputCallback {
        void onInput(String text);
    }

    /** Asks for the work's name. */
    public void showInputDialog(final InputCallback callback) {
        final EditText input = new EditText(activity);
        input.setHint("请输入作品名称");
        new AlertDialog.Builder(activity)
                .setTitle("作品名称")
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onInput(input.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public interface CompressCallback {
        void onCompressed(ArrayList<String> paths);
    }

    /**
     * Re-encodes each image as a JPEG of at most 1280 px a side in the cache folder, off the main
     * thread, and hands the new paths (same order) to the callback on the main thread. An image
     * that cannot be decoded keeps its original path.
     */
    public void compress(final ArrayList<String> paths, final CompressCallback callback) {
        final ProgressDialog progress = ProgressDialog.show(activity, null, "正在处理图片...", true, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> result = new ArrayList<>();
                for (int i = 0; i < paths.size(); i++) {
                    result.add(compressOne(paths.get(i), i));
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        callback.onCompressed(result);
                    }
                });
            }
        }).start();
    }

    private String compressOne(String path, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return path;
        File out = new File(activity.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, os);
        } catch (java.io.IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }
}
