package com.synenex.JZKFcanjiren.View.calendar;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历选择控件
 * <p>
 * {@link #init(Date, Date, boolean)} shows every month from the month of minDate to the month of
 * maxDate as a grid of {@link CalendarCellView}s (weeks start on Sunday). Days from minDate to
 * maxDate (whole days, both included) can be tapped; a tap first goes to the
 * {@link CellClickInterceptor}, and only when that returns false the day becomes selected
 * according to the {@link SelectionMode}.
 * <p>
 * {@link #setRefusedates(String)} takes "yyyy-MM-dd#state" entries separated by commas. Those days
 * cannot be tapped, and the decorators receive their state as the flag (null for other days).
 * With lockMonth the days of neighbouring months that fill the first and last week are left
 * blank; otherwise they are shown greyed out. They are never tappable.
 */
public class CalendarPickerView extends LinearLayout {

    public enum SelectionMode {
        /** One day at a time; a new tap replaces the selection. */
        SINGLE,
        /** Each tap toggles the day. */
        MULTIPLE,
        /** A first and a last day. */
        RANGE
    }

    public interface CellClickInterceptor {
        /**
         * @return true when the click is handled here and the day must not be selected
         */
        boolean onCellClicked(Date date);
    }

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final SimpleDateFormat keyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private Calendar minCal;
    private Calendar maxCal;
    private boolean lockMonth;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private final List<Calendar> selectedCals = new ArrayList<>();
    private List<CalendarCellDecorator> decorators;
    private CellClickInterceptor cellClickInterceptor;
    /**
     * Refused days: "yyyy-MM-dd" → state.
     */
    private final Map<String, String> refusedFlags = new HashMap<>();
    private final List<CalendarCellView> cells = new ArrayList<>();

    private final OnClickListener cellClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClick((CalendarCellView) v);
        }
    };

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Shows the months from minDate to maxDate with nothing selected.
     *
     * @param lockMonth true leaves the neighbouring months' days in the grid blank
     */
    public FluentInitializer init(Date minDate, Date maxDate, boolean lockMonth) {
        if (minDate == null || maxDate == null) {
            throw new IllegalArgumentException("minDate and maxDate must be non-null.");
        }
        if (minDate.after(maxDate)) {
            throw new IllegalArgumentException("minDate must be before maxDate.");
        }
        this.minCal = midnight(minDate);
        this.maxCal = midnight(maxDate);
        this.lockMonth = lockMonth;
        this.selectionMode = SelectionMode.SINGLE;
        selectedCals.clear();
        buildMonths();
        refreshCells();
        return new FluentInitializer();
    }

    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode == null ? SelectionMode.SINGLE : mode;
            selectedCals.clear();
            refreshCells();
            return this;
        }

        /**
         * Selects the day when it lies in the shown range; other dates (or null) are ignored.
         */
        public FluentInitializer withSelectedDate(Date selectedDate) {
            if (selectedDate != null && isInRange(midnight(selectedDate))) {
                selectDate(midnight(selectedDate));
            }
            return this;
        }
    }

    public void setDecorators(List<CalendarCellDecorator> decorators) {
        this.decorators = decorators;
        refreshCells();
    }

    public void setCellClickInterceptor(CellClickInterceptor cellClickInterceptor) {
        this.cellClickInterceptor = cellClickInterceptor;
    }

    /**
     * @param refusedates "yyyy-MM-dd#state,yyyy-MM-dd#state" (a trailing comma is fine; an entry
     *                    without "#" gets the state ""); null or "" clears the refused days
     */
    public void setRefusedates(String refusedates) {
        refusedFlags.clear();
        if (!TextUtils.isEmpty(refusedates)) {
            for (String entry : refusedates.split(",")) {
                entry = entry.trim();
                if (entry.length() == 0) {
                    continue;
                }
                int sharp = entry.indexOf('#');
                String day = sharp >= 0 ? entry.substring(0, sharp).trim() : entry;
                String state = sharp >= 0 ? entry.substring(sharp + 1).trim() : "";
                try {
                    // Normalises e.g. "2020-3-5" to the key format.
                    Date date = keyFormat.parse(day);
                    refusedFlags.put(keyFormat.format(date), state);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        refreshCells();
    }

    private void handleClick(CalendarCellView cell) {
        Date date = cell.getDate();
        if (date == null || !cell.isSelectable()) {
            return;
        }
        if (cellClickInterceptor != null && cellClickInterceptor.onCellClicked(date)) {
            return;
        }
        selectDate(midnight(date));
    }

    private void selectDate(Calendar day) {
        switch (selectionMode) {
            case MULTIPLE:
                Calendar existing = findSelected(day);
                if (existing != null) {
                    selectedCals.remove(existing);
                } else {
                    selectedCals.add(day);
                }
                break;
            case RANGE:
                if (selectedCals.size() == 1 && !day.before(selectedCals.get(0))) {
                    selectedCals.add(day);
                } else {
                    selectedCals.clear();
                    selectedCals.add(day);
                }
                break;
            case SINGLE:
            default:
                selectedCals.clear();
                selectedCals.add(day);
                break;
        }
        refreshCells();
    }

    private Calendar findSelected(Calendar day) {
        for (Calendar c : selectedCals) {
            if (sameDay(c, day)) {
                return c;
            }
        }
        return null;
    }

    private boolean isSelected(Calendar day) {
        if (selectionMode == SelectionMode.RANGE && selectedCals.size() == 2) {
            return !day.before(selectedCals.get(0)) && !day.after(selectedCals.get(1));
        }
        return findSelected(day) != null;
    }

    private boolean isInRange(Calendar day) {
        return minCal != null && maxCal != null && !day.before(minCal) && !day.after(maxCal);
    }

    private void buildMonths() {
        removeAllViews();
        cells.clear();
        Calendar month = (Calendar) minCal.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        Calendar lastMonth = (Calendar) maxCal.clone();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        boolean showTitles = month.before(lastMonth);
        while (!month.after(lastMonth)) {
            addMonth(month, showTitles);
            month.add(Calendar.MONTH, 1);
        }
    }

    private void addMonth(Calendar firstOfMonth, boolean showTitle) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        if (showTitle) {
            TextView title = new TextView(context);
            title.setText(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(firstOfMonth.getTime()));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(16);
            title.setTextColor(Color.parseColor("#212121"));
            int pad = (int) (8 * density);
            title.setPadding(0, pad, 0, pad);
            addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        for (String name : WEEK_NAMES) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13);
            tv.setTextColor(Color.parseColor("#757575"));
            header.addView(tv, new LayoutParams(0, (int) (32 * density), 1));
        }
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int monthIndex = firstOfMonth.get(Calendar.MONTH);
        Calendar day = (Calendar) firstOfMonth.clone();
        // Back to the Sunday on or before the 1st.
        day.add(Calendar.DATE, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        int cellHeight = (int) (52 * density);
        do {
            LinearLayout week = new LinearLayout(context);
            week.setOrientation(HORIZONTAL);
            for (int i = 0; i < 7; i++) {
                CalendarCellView cell = new CalendarCellView(context);
                cell.setDate(day.getTime());
                boolean inMonth = day.get(Calendar.MONTH) == monthIndex;
                cell.setCurrentMonth(inMonth);
                if (!inMonth && lockMonth) {
                    cell.setVisibility(View.INVISIBLE);
                }
                cell.setOnClickListener(cellClickListener);
                week.addView(cell, new LayoutParams(0, cellHeight, 1));
                cells.add(cell);
                day.add(Calendar.DATE, 1);
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } while (day.get(Calendar.MONTH) == monthIndex);
    }

    /**
     * Re-applies state, default text and decorators to every cell.
     */
    private void refreshCells() {
        Calendar today = midnight(new Date());
        for (CalendarCellView cell : cells) {
            Calendar day = midnight(cell.getDate());
            String flag = refusedFlags.get(keyFormat.format(cell.getDate()));
            cell.setFlag(flag);
            cell.setToday(sameDay(day, today));
            cell.setSelectable(cell.isCurrentMonth() && isInRange(day) && flag == null);
            cell.setSelected(cell.isCurrentMonth() && isSelected(day));
            cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            if (decorators != null) {
                for (CalendarCellDecorator decorator : decorators) {
                    decorator.decorate(cell, cell.getDate(), flag);
                }
            }
        }
    }

    private static Calendar midnight(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
