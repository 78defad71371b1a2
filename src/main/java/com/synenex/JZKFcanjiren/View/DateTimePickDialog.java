package com.synenex.JZKFcanjiren.View;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * description: 日期选择对话框，选中的日期以 "yyyy年MM月dd日" 写入 TextView
 * <p>
 * The picker opens on the date already in the TextView when it can be read, otherwise on the
 * initial date given to the constructor, otherwise on today. Cancelling leaves the TextView as it
 * was.
 */
public class DateTimePickDialog {

    public static final String DATE_PATTERN = "yyyy年MM月dd日";

    private Activity activity;
    private String initDateTime;
    private OnTimeSelectedListener onTimeSelectedListener;

    /**
     * @param initDateTime date the picker starts on, as "yyyy年MM月dd日"; null means today
     */
    public DateTimePickDialog(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        this.onTimeSelectedListener = onTimeSelectedListener;
    }

    /**
     * Shows the picker; "确定" writes the chosen date into inputDate and then tells the
     * OnTimeSelectedListener, if any.
     */
    public AlertDialog dateTimePicKDialog(final TextView inputDate) {
        Calendar calendar = Calendar.getInstance();
        Date start = parse(inputDate == null ? null : inputDate.getText().toString());
        if (start == null) {
            start = parse(initDateTime);
        }
        if (start != null) {
            calendar.setTime(start);
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                chosen.set(year, month, dayOfMonth);
                String dateTime = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(chosen.getTime());
                if (inputDate != null) {
                    inputDate.setText(dateTime);
                }
                if (onTimeSelectedListener != null) {
                    onTimeSelectedListener.onTimeSelected(dateTime);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle("请选择日期");
        dialog.show();
        return dialog;
    }

    /**
     * Reads "yyyy年MM月dd日" (anything after the day, e.g. a time, is ignored); null when the text
     * is empty or not such a date.
     */
    private static Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(String time);
    }
}
