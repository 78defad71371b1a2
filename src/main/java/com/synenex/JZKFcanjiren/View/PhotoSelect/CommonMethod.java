/*
 * Helps an activity recover from a denied permission. dialogAndInset shows an explanation dialog
 * that cannot be dismissed by back or outside touch; its positive button calls goAppSetting, which
 * opens this app's system settings page. The activity passed to the constructor is kept and used
 * both to host the dialog and to launch the settings screen.
 */
package com.synenex.JZKFcanjiren.View.PhotoSelect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被拒绝后的公共处理：提示用户该功能需要的权限，并可一键跳转到本应用的系统设置页手动开启。
 */
public class CommonMethod {

    private Activity mActivity;

    public CommonMethod(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * 弹出提示框，说明缺少的权限，点击“去设置”进入本应用的设置详情页（Inset = 进入设置）。
     *
     * @param permissionName 权限的中文说明，例如“读写手机存储权限”
     */
    public void dialogAndInset(String permissionName) {
        // An absent or finishing activity cannot host a dialog, so nothing is shown.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // A null name falls back to a generic phrase so the message still reads as a sentence.
        String name = permissionName == null ? "相关权限" : permissionName;
        new AlertDialog.Builder(mActivity)
                .setTitle("权限申请")
                .setMessage("应用需要" + name + "才能正常使用，请在“设置-应用-权限”中开启" + name + "。")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        goAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 打开本应用的系统设置详情页；个别系统没有该页面时退回到系统设置首页。
     */
    public void goAppSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI picks this app's own details page rather than the general app list.
        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Falls back to the main settings screen when no activity handles the details page; if
            // that also fails, nothing happens.
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mActivity.startActivity(settings);
            } catch (ActivityNotFoundException ignored) {
                // 没有可用的设置界面时不做处理
            }
        }
    }
}
