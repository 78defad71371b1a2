/*
 * Colours an activity's status bar. From Lollipop the window colour is set directly. On KitKat the
 * bar is made translucent and a tagged View of status bar height is painted underneath it. Below
 * KitKat nothing happens.
 */
package com.synenex.JZKFcanjiren.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色
 */
public class NewStatusBar {

    private static final String FAKE_STATUS_BAR_TAG = "new_status_bar_view";

    /**
     * 设置状态栏颜色。5.0 及以上直接设置；4.4 上把状态栏设为透明，再在其位置放一个同色 View。
     *
     * @param color 颜色值（不是资源 id）
     */
    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A translucent status bar would hide this colour, so translucency is cleared and
            // drawing of system bar backgrounds is turned on.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            // Found by tag so that repeated calls recolour one View instead of stacking new ones.
            View statusBar = decorView.findViewWithTag(FAKE_STATUS_BAR_TAG);
            if (statusBar == null) {
                statusBar = new View(activity);
                statusBar.setTag(FAKE_STATUS_BAR_TAG);
                decorView.addView(statusBar, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
            }
            statusBar.setBackgroundColor(color);
            // 内容不延伸到状态栏下面
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            // This only has an effect after setContentView; then the first content view pads
            // itself below the translucent bar.
            if (content != null && content.getChildCount() > 0) {
                View root = content.getChildAt(0);
                root.setFitsSystemWindows(true);
            }
        }
    }

    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing dimen gives 0, so the coloured View then gets no height.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
