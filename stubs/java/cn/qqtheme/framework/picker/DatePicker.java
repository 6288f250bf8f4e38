// Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework): a dialog around android.widget.DatePicker reporting year, month, day.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Locale;

public class DatePicker {
    public interface OnYearMonthDayPickListener {
        /** month and day zero-padded to two digits, month from "01". */
        void onDatePicked(String year, String month, String day);
    }

    private final Activity activity;
    private OnYearMonthDayPickListener listener;

    public DatePicker(Activity activity) {
        this.activity = activity;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a stock AlertDialog around the platform DatePicker with no range or start date set,
     * unlike AndroidPicker, whose DatePicker draws its own wheels.
     */
    public void show() {
        final android.widget.DatePicker picker = new android.widget.DatePicker(activity);
        new AlertDialog.Builder(activity)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDatePicked(String.valueOf(picker.getYear()),
                                    String.format(Locale.US, "%02d", picker.getMonth() + 1),
                                    String.format(Locale.US, "%02d", picker.getDayOfMonth()));
                        }
                    }
                })
                .show();
    }
}
