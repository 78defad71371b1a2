package com.synenex.JZKFcanjiren.Utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting helpers. Patterns are SimpleDateFormat patterns such as "yyyy-MM-dd" or
 * "yyyy年MM月dd日".
 */
public class DataUtil {

    /**
     * Patterns the server and the date pickers are known to use, tried in this order by
     * formatDateOther. Longer patterns come first so the whole text is consumed.
     */
    private static final String[] INPUT_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyy年MM月dd日", "yyyyMMdd"
    };

    /**
     * Formats a time in milliseconds, e.g. longToString(System.currentTimeMillis(),
     * "yyyy-MM-dd HH:mm:ss"). The result is parsed back with the same pattern, so a pattern that
     * cannot read its own output (which callers handle) ends in a ParseException.
     */
    public static String longToString(long time, String format) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
        String text = dateFormat.format(new Date(time));
        dateFormat.parse(text);
        return text;
    }

    /**
     * Formats a date with the given pattern. A null date gives "".
     */
    public static String dateToString(Date date, String format) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * Shows a server date as "yyyy-MM-dd", dropping any time part: "2018-03-05 00:00:00" →
     * "2018-03-05". Null or empty gives "". A millisecond timestamp is accepted too. Text that is
     * no known date format is returned unchanged.
     */
    public static String formatDateOther(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String text = date.trim();
        if (text.matches("^\\d{12,14}$")) {
            try {
                return dateToString(new Date(Long.parseLong(text)), "yyyy-MM-dd");
            } catch (NumberFormatException e) {
                return text;
            }
        }
        for (String pattern : INPUT_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date parsed = format.parse(text, position);
            if (parsed != null && position.getIndex() == text.length()) {
                return dateToString(parsed, "yyyy-MM-dd");
            }
        }
        // e.g. "2018-03-05T08:00:00.000+0800": keep the leading date if it is one.
        if (text.length() > 10) {
            String head = text.substring(0, 10);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            if (format.parse(head, position) != null && position.getIndex() == head.length()) {
                return head;
            }
        }
        return text;
    }
}
