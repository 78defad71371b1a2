package com.synenex.JZKFcanjiren.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataBaseUtils.DictionaryDatabaseManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers shared by the screens: app info, date arithmetic, dictionary look-ups, ID number
 * checks and small view tweaks. No method here returns null.
 */
public class NewUtil {

    /**
     * Status value of a record that has not been submitted yet. All three status schemes
     * (DataParseUtil.getAssistiveStatus, getCochlearStatus and the dictionary part "State") use "1"
     * for 未提交.
     */
    private static final String STATUS_NOT_SUBMITTED = "1";

    /**
     * Pulls year, month and optional day out of "yyyy-MM-dd", "yyyy/MM/dd", "yyyy年MM月dd日" or the
     * same with a time part behind it.
     */
    private static final Pattern DATE_PATTERN = Pattern.compile("(\\d{4})\\D{1,2}(\\d{1,2})(?:\\D{1,2}(\\d{1,2}))?");

    /**
     * Weights and check characters of the GB 11643 ID number (18 digits, last one may be X).
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * True for a debuggable build (FLAG_DEBUGGABLE), so statistics can skip debug runs.
     */
    public static boolean isApkDebugable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The versionName of the installed package, or "" when it cannot be read.
     */
    public static String getCurrentVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Title of an audit panel by audit level: "1" 省, "2" 市, "3" 区县, "4" 镇（街道）, "5" 社区. The
     * levels 3 to 5 are the RoleIdList entries of the data dictionary. Unknown levels give "".
     */
    public static String getCheckLevel(String level) {
        if (level == null) {
            return "";
        }
        switch (level.trim()) {
            case "1":
                return "省审核意见";
            case "2":
                return "市审核意见";
            case "3":
                return "区县审核意见";
            case "4":
                return "镇（街道）审核意见";
            case "5":
                return "社区审核意见";
            default:
                return "";
        }
    }

    /**
     * Title of a cochlear audit panel. FragmentExamine builds the panels with "3" district, "2" city
     * and "1" province. Unknown levels give "".
     */
    public static String getCochlearCheckLevel(String level) {
        return level != null && level.trim().matches("[123]") ? getCheckLevel(level) : "";
    }


    /**
     * Shows or removes the "choose" arrow (icon_forward) on the right of a TextView.
     */
    public static void isShowDrawableRight(Context context, TextView textView, boolean isShow) {
        isShowDrawableRight(context, textView, R.drawable.icon_forward, isShow);
    }

    /**
     * Puts the drawable resId on the right of the TextView when isShow is true, and removes the
     * right drawable otherwise. Left, top and bottom drawables are kept.
     */
    public static void isShowDrawableRight(Context context, TextView textView, int resId, boolean isShow) {
        if (textView == null) {
            return;
        }
        Drawable[] drawables = textView.getCompoundDrawables();
        Drawable right = null;
        if (isShow && resId != 0) {
            right = context.getResources().getDrawable(resId);
            if (right != null) {
                right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
            }
        }
        textView.setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    /**
     * Underlines the text, e.g. for a phone number or a link that can be tapped.
     */
    public static void setUnderLine(TextView textView) {
        if (textView == null) {
            return;
        }
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textView.invalidate();
    }

    /**
     * Checks an 18-digit resident ID number: 17 digits plus a digit or X (either case), a valid
     * birth date in positions 7-14 that is not in the future, and the GB 11643 check character.
     */
    public static boolean judgeIdNum(String idNum) {
        if (idNum == null) {
            return false;
        }
        String id = idNum.trim().toUpperCase(Locale.US);
        if (!id.matches("^[1-9]\\d{16}[0-9X]$")) {
            return false;
        }
        if (parseBirthDate(id.substring(6, 14)) == null) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES[sum % 11] == id.charAt(17);
    }

    /**
     * Whole months from beginDate to endDate. A month only counts once the day of month is
     * reached, so 2019-05-25 → 2019-06-10 gives 0 and 2019-05-25 → 2019-05-20 gives -1. Dates that
     * cannot be read give -1, which callers treat as an invalid range.
     */
    public static int getMonthDiff(String beginDate, String endDate) {
        int[] begin = parseYMD(beginDate);
        int[] end = parseYMD(endDate);
        if (begin == null || end == null) {
            return -1;
        }
        int diff = (end[0] - begin[0]) * 12 + (end[1] - begin[1]);
        if (end[2] < begin[2]) {
            diff--;
        }
        return diff;
    }

    /**
     * Compares two dates by year, month and day only. Returns 0 when date1 is later than date2,
     * 1 when it is earlier, 2 when both are the same day and -1 when either cannot be read. So
     * compareDateYMD(end, begin) == 0 means "begin is before end".
     */
    public static int compareDateYMD(String date1, String date2) {
        int[] d1 = parseYMD(date1);
        int[] d2 = parseYMD(date2);
        if (d1 == null || d2 == null) {
            return -1;
        }
        int v1 = d1[0] * 10000 + d1[1] * 100 + d1[2];
        int v2 = d2[0] * 10000 + d2[1] * 100 + d2[2];
        if (v1 > v2) {
            return 0;
        } else if (v1 < v2) {
            return 1;
        }
        return 2;
    }

    /**
     * Age in full years as text. Accepts a plain age ("35"), an 18- or 15-digit ID number or a
     * birth date ("1980-03-01", optionally with a time). Anything else gives "".
     */
    public static String getAge(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String v = value.trim();
        if (v.matches("^\\d{1,3}$")) {
            return String.valueOf(Integer.parseInt(v));
        }
        int[] birth = null;
        if (v.matches("^\\d{17}[0-9Xx]$")) {
            birth = parseYMD(v.substring(6, 10) + "-" + v.substring(10, 12) + "-" + v.substring(12, 14));
        } else if (v.matches("^\\d{15}$")) {
            birth = parseYMD("19" + v.substring(6, 8) + "-" + v.substring(8, 10) + "-" + v.substring(10, 12));
        } else {
            birth = parseYMD(v);
        }
        if (birth == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth[0];
        int month = now.get(Calendar.MONTH) + 1;
        int day = now.get(Calendar.DAY_OF_MONTH);
        if (month < birth[1] || (month == birth[1] && day < birth[2])) {
            age--;
        }
        return age < 0 ? "" : String.valueOf(age);
    }

    /**
     * Makes a ListView that sits inside a ScrollView as tall as all its rows together. Call it after
     * the adapter is set or notified.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                listView.getWidth() > 0 ? listView.getWidth() : 0,
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        int dividers = adapter.getCount() > 1 ? listView.getDividerHeight() * (adapter.getCount() - 1) : 0;
        params.height = totalHeight + dividers + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

    /**
     * Flattens a JSON object into a String map for request params: nested objects and arrays stay
     * as their JSON text (the request builder turns them back into JSON), JSON null and missing
     * values are left out. Invalid JSON gives an empty map. The map is a HashMap.
     */
    public static Map<String, String> convertJsonToMap(String json) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.opt(key);
                if (value == null || value == JSONObject.NULL) {
                    continue;
                }
                map.put(key, String.valueOf(value));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * A filled rectangle with round corners, e.g. a coloured legend dot.
     */
    public static Drawable getDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Two decimals, rounded half up: 33.3333 → "33.33". NaN and infinity give "0.00".
     */
    public static String formatData(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.00";
        }
        return new BigDecimal(String.valueOf(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Sets up the five action buttons of a list row from the record status. A record that is not
     * submitted yet (status "1" or empty) can be submitted (hand), viewed, edited and deleted, and
     * has no audit record yet. A submitted record can only be viewed and its audit record opened.
     * The hand label is reset to "提交" because a recycled row may carry another label.
     */
    public static void getRole(String status, TextView hand, TextView view, TextView edit,
                               TextView delete, TextView record) {
        boolean draft = TextUtils.isEmpty(status) || STATUS_NOT_SUBMITTED.equals(status.trim());
        if (hand != null) {
            hand.setText("提交");
        }
        showButton(hand, draft);
        showButton(view, true);
        showButton(edit, draft);
        showButton(delete, draft);
        showButton(record, !draft);
    }

    private static void showButton(TextView button, boolean show) {
        if (button == null) {
            return;
        }
        button.setVisibility(show ? View.VISIBLE : View.GONE);
        button.setEnabled(show);
    }

    /**
     * Dictionary text for one or more full keys (comma separated, e.g. "O15_1,O15_4") of the given
     * part, joined with ",". A bare code is also tried as part + "_" + code. Keys that are not
     * found are left out; an empty key gives "".
     */
    public static String keyToValues(Context context, String key, String part) {
        return lookUpValues(context, key, part, false);
    }

    /**
     * Dictionary text for codes stored as numbers, e.g. issuetype "5" → key "issuetype_5" → 通知.
     * Several codes may be comma separated. Codes that are not found are left out.
     */
    public static String keyNumToValues(Context context, String num, String part) {
        return lookUpValues(context, num, part, true);
    }

    private static String lookUpValues(Context context, String keys, String part, boolean numberFirst) {
        if (context == null || TextUtils.isEmpty(keys) || TextUtils.isEmpty(part)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        DictionaryDatabaseManager manager = null;
        try {
            manager = new DictionaryDatabaseManager(context);
            for (String raw : keys.split(",")) {
                String key = raw.trim();
                if (key.length() == 0) {
                    continue;
                }
                String prefixed = key.startsWith(part + "_") ? key : part + "_" + key;
                String value;
                if (numberFirst) {
                    value = manager.keyTOvalue(prefixed, part);
                    if (TextUtils.isEmpty(value)) {
                        value = manager.keyTOvalue(key, part);
                    }
                } else {
                    value = manager.keyTOvalue(key, part);
                    if (TextUtils.isEmpty(value)) {
                        value = manager.keyTOvalue(prefixed, part);
                    }
                }
                if (!TextUtils.isEmpty(value)) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (manager != null) {
                try {
                    manager.closeDB();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }

    /**
     * Labels the operation button of a rehabilitation application row. The text "审核" (opens the
     * record for auditing) is used when the state waits for the audit of the logged-in user's role
     * (RoleIdList: "5" community audits "11" 已提交未审核, "4" street audits "12" 社区审核通过, "3"
     * county/district audits "14" 街道审核通过 and "2" 区市未审核); every other case gets "查看".
     */
    public static void setCheckBtnStatus(TextView textView, String state) {
        if (textView == null) {
            return;
        }
        String role = "";
        try {
            MyApplication application = MyApplication.getInstance();
            UserInfo userInfo = application == null ? null : application.getUserInfo();
            if (userInfo != null && userInfo.getRoleIdList() != null) {
                role = userInfo.getRoleIdList().trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String s = state == null ? "" : state.trim();
        boolean canAudit = ("5".equals(role) && "11".equals(s))
                || ("4".equals(role) && "12".equals(s))
                || ("3".equals(role) && ("14".equals(s) || "2".equals(s)));
        textView.setText(canAudit ? "审核" : "查看");
    }

    /**
     * An amount with two decimals for display, e.g. "1200" → "1200.00". Empty or non-numeric text
     * gives "0.00".
     */
    public static String string2Double(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0.00";
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    /**
     * Makes a text field editable or read-only. A read-only field loses focus and cannot get it by
     * touch.
     */
    public static void setEditTextFocusable(TextView editText, boolean isEditable) {
        if (editText == null) {
            return;
        }
        editText.setFocusable(isEditable);
        editText.setFocusableInTouchMode(isEditable);
        editText.setEnabled(isEditable);
        if (!isEditable) {
            editText.clearFocus();
        }
    }

    /**
     * {year, month, day} from a date text, day 1 when the text has no day. Null when unreadable
     * or not a real date.
     */
    private static int[] parseYMD(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Matcher matcher = DATE_PATTERN.matcher(text.trim());
        if (!matcher.find()) {
            return null;
        }
        int year = Integer.parseInt(matcher.group(1));
        int month = Integer.parseInt(matcher.group(2));
        int day = matcher.group(3) == null ? 1 : Integer.parseInt(matcher.group(3));
        Calendar calendar = Calendar.getInstance();
        calendar.setLenient(false);
        calendar.clear();
        try {
            calendar.set(year, month - 1, day);
            calendar.getTime();
        } catch (IllegalArgumentException e) {
            return null;
        }
        return new int[]{year, month, day};
    }

    /**
     * The birth date of an ID number ("yyyyMMdd"), or null when it is no real date, before 1900 or
     * in the future.
     */
    private static Date parseBirthDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (calendar.get(Calendar.YEAR) < 1900 || date.after(new Date())) {
                return null;
            }
            return date;
        } catch (Exception e) {
            return null;
        }
    }
}
