package com.synenex.JZKFcanjiren.Utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input format checks for passwords and phone numbers.
 */
public class RegexUtils {

    /**
     * Mobile numbers: 11 digits in the 13-19 ranges, e.g. 13812345678.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Landlines: area code of 3-4 digits starting with 0, an optional "-", then 7-9 digits, e.g.
     * 0531-88886666 or 01088886666.
     */
    private static final Pattern PHONE = Pattern.compile("^0\\d{2,3}-?\\d{7,9}$");

    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;

    /**
     * Checks a new password: 6-16 characters, only letters, digits and the usual ASCII symbols
     * (no spaces or Chinese), with at least one letter and one digit. Returns the message to show
     * the user, or "" when the password is acceptable.
     */
    public static String judgePassword(Context context, String password) {
        if (TextUtils.isEmpty(password)) {
            return "请输入密码";
        }
        if (password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
            return "密码长度应为" + PASSWORD_MIN + "-" + PASSWORD_MAX + "位";
        }
        if (!password.matches("^[\\x21-\\x7E]+$")) {
            return "密码只能由字母、数字或符号组成，不能包含空格或汉字";
        }
        if (!password.matches(".*[A-Za-z].*") || !password.matches(".*\\d.*")) {
            return "密码须同时包含字母和数字";
        }
        return "";
    }

    /**
     * True for a landline number with area code, see PHONE.
     */
    public static boolean judgePhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * True for an 11-digit mobile number starting with 13-19.
     */
    public static boolean judgeMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile.trim()).matches();
    }
}
