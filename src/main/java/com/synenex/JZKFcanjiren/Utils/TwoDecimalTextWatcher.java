package com.synenex.JZKFcanjiren.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps a money field in the form of a number with at most two decimals: a leading "." becomes
 * "0.", extra leading zeros ("007") are dropped, a second "." and a third decimal are refused, and
 * a minus sign is kept only at the start and only when negative amounts are allowed.
 */
public class TwoDecimalTextWatcher implements TextWatcher {

    private static final int DECIMAL_DIGITS = 2;

    private final TextView textView;
    private final boolean allowNegative;
    private boolean selfChange = false;

    /**
     * @param textView      the field this watcher is added to
     * @param allowNegative whether a leading "-" may be typed
     */
    public TwoDecimalTextWatcher(TextView textView, boolean allowNegative) {
        this.textView = textView;
        this.allowNegative = allowNegative;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChange || s == null) {
            return;
        }
        String text = s.toString();
        String fixed = normalize(text);
        if (!fixed.equals(text)) {
            selfChange = true;
            s.replace(0, s.length(), fixed);
            selfChange = false;
            if (textView instanceof EditText) {
                ((EditText) textView).setSelection(s.length());
            }
        }
    }

    private String normalize(String text) {
        StringBuilder builder = new StringBuilder();
        boolean negative = false;
        boolean dot = false;
        int decimals = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '-') {
                if (allowNegative && i == 0) {
                    negative = true;
                }
            } else if (c == '.') {
                if (!dot) {
                    dot = true;
                    if (builder.length() == 0) {
                        builder.append('0');
                    }
                    builder.append('.');
                }
            } else if (c >= '0' && c <= '9') {
                if (dot) {
                    if (decimals < DECIMAL_DIGITS) {
                        builder.append(c);
                        decimals++;
                    }
                } else if (builder.length() == 1 && builder.charAt(0) == '0') {
                    builder.setCharAt(0, c);
                } else {
                    builder.append(c);
                }
            }
        }
        return negative ? "-" + builder : builder.toString();
    }
}
