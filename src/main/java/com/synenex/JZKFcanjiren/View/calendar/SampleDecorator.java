/*
 * Sets a calendar cell's text to the day of the month, a line break and a label chosen by the
 * flag, with the day digits drawn slightly smaller.
 */
package com.synenex.JZKFcanjiren.View.calendar;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.Date;

public class SampleDecorator implements CalendarCellDecorator {

    @Override public void decorate(CalendarCellView cellView, Date date,String flag) {
        String dayString = Integer.toString(date.getDate());

        // Any flag other than "1" or "2", including null, leaves the label empty, so the cell
        // shows only the day and a trailing line break.
        String title = "";
        if("1".equals(flag)){
            title = "\u5165\u4f4f";
        }else if("2".equals(flag)){
            title = "\u79bb\u5f00";
        }

        SpannableString cellDate = new SpannableString(dayString + "\n" + title);
        // The span covers only the day digits; for day 15 that is indices 0 to 2, which are shrunk
        // to 90%.
        cellDate.setSpan(new RelativeSizeSpan(.9f), 0, dayString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        cellView.setText(cellDate);
    }
}
