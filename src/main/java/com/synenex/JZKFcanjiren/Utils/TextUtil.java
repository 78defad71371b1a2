/*
 * String helpers for form input and for DictionaryBean lists, whose entries expose getValue and
 * getLabel. They cover null-or-empty checks, a check that a name is Chinese only, and conversion
 * between comma-separated values and comma-separated labels in either direction.
 */
package com.synenex.JZKFcanjiren.Utils;

import android.text.TextUtils;

import com.synenex.JZKFcanjiren.Bean.DictionaryBean;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {

    public static boolean isEmpty(String text) {

        if (text == null || text.length() == 0) {
            return true;
        }

        return false;
    }



    public static String[] getArrayFromList(List<DictionaryBean> dicList) {

        // Stays null for a null or empty list, so callers get null rather than an empty array.
        String[] str = null;

        if (dicList != null && dicList.size() != 0) {
            str = new String[dicList.size()];
            for (int i = 0; i < dicList.size(); i++) {
                str[i] = dicList.get(i).getLabel();
            }
        }

        return str;
    }

    public static boolean checkChinese(String name) {

        // Accepts one or more characters from the CJK range 4E00-9FA5 or the compatibility range
        // F900-FA2D. Digits, spaces or Latin letters make the check fail, and null or empty
        // returns false.
        String namereg = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D]+$";
        boolean res = true;

        if (TextUtils.isEmpty(name)) {
            res = false;
        } else {
            Pattern p = Pattern.compile(namereg);
            Matcher m = p.matcher(name);
            res= m.matches();
        }

        return res;
    }


    public static String getLableStringFromList(List<DictionaryBean> dicList, String code_string) {

        String value_string = "";

        if (!TextUtil.isEmpty(code_string)
                && dicList != null && dicList.size() != 0) {

            if (!code_string.contains(code_string)) {
                code_string += ",";
            }

            StringBuffer buffer = new StringBuffer();
            // Codes are matched exactly against getValue, in the order given: with entries 1->A,
            // 2->B and 3->C, the input "3,1" yields "C,A", and a repeated code repeats its label.
            String[] codes = code_string.split(",");
            if (codes != null && codes.length > 0) {

                for (int i = 0; i < codes.length; i++) {

                    for (DictionaryBean bean : dicList) {
                        if (codes[i].equals(bean.getValue())) {
                            buffer.append(bean.getLabel()).append(",");
                        }
                    }
                }

                //去除最后一个逗号
                value_string = buffer.toString();
                if (value_string.endsWith(",")) {
                    value_string = buffer.deleteCharAt(buffer.length() - 1).toString();
                }
            }
        }

        return value_string;
    }



    public static String getValueStringFromList(List<DictionaryBean> dicList, String valuelist) {

        String code_string = "";

        if (dicList != null && dicList.size() != 0) {

            if (TextUtil.isEmpty(valuelist)) {

            } else {

                // 如果没有逗号，加逗号
                if (!valuelist.contains(",")) {
                    // split drops the added trailing comma, so "A" and "A," both split into the
                    // single piece "A".
                    valuelist += ",";
                }

                StringBuffer buffer = new StringBuffer();
                String[] values = valuelist.split(",");
                if (values != null && values.length > 0) {

                    for (int i = 0; i < values.length; i++) {

                        for (DictionaryBean bean : dicList) {

                            // Matching is by substring on trimmed text, so the input "art" picks
                            // the values of both an "art" label and a "smart" label.
                            if (bean.getLabel().trim().contains(values[i].trim())) {

                                buffer.append(bean.getValue()).append(",");
                            }
                        }
                    }

                    //去除最后一个逗号
                    code_string = buffer.toString();
                    if (code_string.endsWith(",")) {
                        code_string = buffer.deleteCharAt(buffer.length() - 1).toString();
                    }
                }

            }

        }

        return code_string;
    }
}
