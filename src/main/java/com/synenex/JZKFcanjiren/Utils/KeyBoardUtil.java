package com.synenex.JZKFcanjiren.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard. Both methods take the Context that screens keep in mContext; it has to
 * be (or wrap) an Activity, otherwise nothing happens.
 */
public class KeyBoardUtil {

    /**
     * Hides the keyboard of the activity behind context, using its focused view or, when nothing
     * has focus, its window.
     */
    public static void hideKeyBoard(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        IBinder token = focus != null ? focus.getWindowToken() : null;
        if (token == null && activity.getWindow() != null) {
            token = activity.getWindow().getDecorView().getWindowToken();
        }
        hide(activity, token);
    }

    /**
     * Hides the keyboard for a BaseActivity (or any activity) given as its Context. Used after an
     * input in a dialog has been cleared of focus, so the activity window token is used directly.
     */
    public static void hideKeyBoardBaseActivity(Context context) {
        Activity activity = findActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        IBinder token = activity.getWindow().getDecorView().getWindowToken();
        View focus = activity.getCurrentFocus();
        if (token == null && focus != null) {
            token = focus.getWindowToken();
        }
        hide(activity, token);
    }

    private static void hide(Context context, IBinder token) {
        if (token == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            if (current instanceof ContextWrapper) {
                Context base = ((ContextWrapper) current).getBaseContext();
                if (base == current) {
                    return null;
                }
                current = base;
            } else {
                return null;
            }
        }
        return null;
    }
}
