/*
 * Opens a DatePickerDialog seeded from a TextView and writes the picked date back with the
 * caller's pattern. The same pattern is used both to parse and to format, so a TextView filled by
 * this dialog reopens on the date it shows. The pattern is fixed per instance and shared by parse
 * and the set callback.
 */
package com.synenex.JZKFcanjiren.View;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * description: 日期选择对话框，日期格式由调用方给出（如 "yyyy-MM-dd"）
 * <p>
 * The picker opens on the date in the TextView when it can be read with the pattern, otherwise on
 * today. "确定" writes the formatted date into the TextView and then calls the
 * OnDateTimeListener. Cancelling changes nothing.
 */
public class DateTimePickDialogPlus {

    private Context mContext;
    private String pattern;

    public DateTimePickDialogPlus(Context context, String pattern) {
        this.mContext = context;
        // A null or empty pattern falls back to "yyyy-MM-dd".
        this.pattern = TextUtils.isEmpty(pattern) ? "yyyy-MM-dd" : pattern;
    }

    /**
     * Shows the picker and returns it (already showing).
     */
    public AlertDialog dateTimePicKDialog(final TextView textView, final OnDateTimeListener listener) {
        Calendar calendar = Calendar.getInstance();
        // A null TextView, empty text or text that does not match the pattern all leave the
        // calendar on today.
        Date start = parse(textView == null ? null : textView.getText().toString());
        if (start != null) {
            calendar.setTime(start);
        }
        // DatePickerDialog months are 0-based like Calendar.MONTH, so the values pass through
        // unchanged in both directions.
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar chosen = Calendar.getInstance();
                // The time of day from getInstance remains, but date-only patterns ignore it;
                // month index 2 here is March and prints as "03" under MM.
                chosen.set(year, month, dayOfMonth);
                String dateTime = new SimpleDateFormat(pattern, Locale.CHINA).format(chosen.getTime());
                if (textView != null) {
                    // The TextView is updated before the listener runs, so the listener can read
                    // the new text from it.
                    textView.setText(dateTime);
                }
                if (listener != null) {
                    listener.onDateChange(dateTime);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle("请选择日期");
        dialog.show();
        return dialog;
    }

    /**
     * Non-lenient parsing rejects impossible values such as month 13 instead of rolling them into
     * the next year; SimpleDateFormat.parse stops after the pattern, so trailing text is ignored,
     * and trim removes surrounding spaces.
     */
    private Date parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public interface OnDateTimeListener {
        void onDateChange(String dateTime);
    }
}
