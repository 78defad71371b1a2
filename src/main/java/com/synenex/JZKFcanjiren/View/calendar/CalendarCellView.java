/*
 * A day cell that keeps its date, month membership, selectability, today mark and an optional
 * flag, and recolours itself whenever one of these changes or its selected state is set; setDate
 * alone leaves the colours as they are.
 */
package com.synenex.JZKFcanjiren.View.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Date;

/**
 * One day cell of {@link CalendarPickerView}. Shows the day number (decorators may replace the
 * text) and colours itself after its state: selected, today, refused (has a flag), outside the
 * shown month, or outside the selectable range.
 */
public class CalendarCellView extends TextView {

    private static final int COLOR_NORMAL = Color.parseColor("#212121");
    private static final int COLOR_TODAY = Color.parseColor("#1E88E5");
    private static final int COLOR_DISABLED = Color.parseColor("#9E9E9E");
    private static final int COLOR_OTHER_MONTH = Color.parseColor("#BDBDBD");
    private static final int BG_SELECTED = Color.parseColor("#1E88E5");
    private static final int BG_FLAGGED = Color.parseColor("#EEEEEE");

    private Date date;
    private boolean currentMonth = true;
    private boolean selectable = true;
    private boolean today = false;
    /**
     * The refused-date state for this day, or null when the day has none.
     */
    private String flag;

    public CalendarCellView(Context context) {
        this(context, null);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(14);
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
        refreshState();
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Disabling the view keeps its click listener from firing, so a day that cannot be chosen
        // ignores taps.
        setEnabled(selectable);
        refreshState();
    }

    public void setToday(boolean today) {
        this.today = today;
        refreshState();
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
        refreshState();
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call runs first so that refreshState reads the new value through isSelected().
        super.setSelected(selected);
        refreshState();
    }

    /**
     * Selection wins over everything else; otherwise the background only shows whether a flag is
     * set, and the text colour is chosen by the first match among other month, today, disabled
     * without flag, and normal.
     */
    private void refreshState() {
        if (isSelected()) {
            setBackgroundColor(BG_SELECTED);
            setTextColor(Color.WHITE);
            return;
        }
        setBackgroundColor(flag != null ? BG_FLAGGED : Color.TRANSPARENT);
        if (!currentMonth) {
            setTextColor(COLOR_OTHER_MONTH);
        } else if (today) {
            setTextColor(COLOR_TODAY);
        } else if (!selectable && flag == null) {
            setTextColor(COLOR_DISABLED);
        } else {
            setTextColor(COLOR_NORMAL);
        }
    }
}
