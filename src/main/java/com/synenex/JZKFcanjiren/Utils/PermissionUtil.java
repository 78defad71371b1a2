/*
 * Runtime permission flow held in one shared instance. requestPermissions stores the context, the
 * permission array and the callback in fields, then checks each permission. At the first denied
 * one it either shows a HelpDialog explaining the need or asks the system directly for the whole
 * array; if none is denied it calls granted at once. The hosting Activity must forward its own
 * onRequestPermissionsResult here. That method reads the same stored fields and reports granted or
 * denied, or offers the app's system settings page for a permission the user blocked from being
 * asked again.
 */
package com.synenex.JZKFcanjiren.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.synenex.JZKFcanjiren.View.HelpDialog;
import com.synenex.JZKFcanjiren.config.NewHYPermission;
import com.synenex.JZKFcanjiren.listener.RequestPermissionCallBack;

import java.util.ArrayList;

public class PermissionUtil {

    private static PermissionUtil instance;
    private RequestPermissionCallBack mRequestPermissionCallBack;
    /**
     * Only results carrying this code are handled in onRequestPermissionsResult; other codes are
     * ignored.
     */
    private final int mRequestCode = 1024;
    /**
     * Cast to Activity for the request and rationale calls, so callers must pass an Activity.
     */
    private Context mContext;
    private String[] permissions;

    private HelpDialog helpDialog = null;

    private PermissionUtil() {
    }

    public static PermissionUtil getInstance() {
        if (instance == null) {
            instance = new PermissionUtil();
        }
        return instance;
    }

    public void requestPermissions(Context context, String[] permissions, RequestPermissionCallBack callBack) {

        /*
            callBack不能为空
         */

        this.mRequestPermissionCallBack = callBack;
        this.mContext = context;

        this.permissions = permissions;

        StringBuilder builder = new StringBuilder();
        // The names returned by NewHYPermission.getPermissionNameList are joined, each followed by
        // CRLF, into the dialog text.
        ArrayList<String> permissionNames = NewHYPermission.getPermissionNameList(permissions);

        for (String str : permissionNames) {
            builder.append(str + "\r\n");
        }

        // Stays true only when the loop passes every permission without finding a denied one. The
        // break after the first denied permission means a single dialog or request covers the
        // whole array.
        boolean isGranted = true;

        for (String p : permissions) {

            int checkRes = ContextCompat.checkSelfPermission(mContext, p);

            // Permissions already granted are skipped.
            if (checkRes != PackageManager.PERMISSION_DENIED) {
                continue;
            } else {
                isGranted = false;
            }

            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, p);

            // When a rationale is due, the request waits until the user confirms the dialog;
            // cancelling reports denied instead.
            if (shouldShow) {

                helpDialog = new HelpDialog(context, 0);

                helpDialog.setTitleName("您好，您需要如下权限：\r\n\n" + builder + "\n请允许，否则将影响部分功能的正常使用!");
                helpDialog.setListener(new HelpDialog.OnCancelOrConfirmListener() {
                    @Override
                    public void onCancel(int flag) {
                        helpDialog.cancel();
                        if (mRequestPermissionCallBack != null) {
                            mRequestPermissionCallBack.denied();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        helpDialog.cancel();
                        ActivityCompat.requestPermissions((Activity) instance.mContext, instance.permissions, mRequestCode);
                    }
                });

                helpDialog.setRightButtonText("设置");
                helpDialog.show();

            } else {
                ActivityCompat.requestPermissions((Activity) mContext, this.permissions, mRequestCode);
            }
            break;
        }

        if (isGranted && mRequestPermissionCallBack != null) {
            mRequestPermissionCallBack.granted();
        }
    }


    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Cleared at the first denied result, after which the loop breaks. The closing check then
        // calls neither callback, and the outcome is left to the dialog or to the denied call
        // inside the loop.
        boolean hasAllGranted = true;
        StringBuilder builder = new StringBuilder();

        ArrayList<String> permissionNames = NewHYPermission.getPermissionNameList(permissions);

        for (String pName : permissionNames) {
            builder.append(pName + "\r\n");
        }

        switch (requestCode) {

            case mRequestCode: {
                // 如果请求被取消，则结果为空
                for (int i = 0; i < grantResults.length; i++) {

                    if (grantResults[i] != PackageManager.PERMISSION_DENIED) {
                        continue;
                    }

                    hasAllGranted = false;

                    /*
                        用户是否拒绝此权限
                     */
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, permissions[i]);

                    // A false rationale after a denial means the user chose not to be asked again,
                    // so confirming the dialog opens the application details settings screen
                    // instead of requesting again.
                    if (!showRequestPermission) {//已禁止再次询问

                        helpDialog = new HelpDialog(mContext, 0);
                        helpDialog.setTitleName("您好，您需要如下权限：\r\n\n" + builder + "\n请允许，否则将影响部分功能的正常使用!");
                        helpDialog.setListener(new HelpDialog.OnCancelOrConfirmListener() {

                            @Override
                            public void onCancel(int flag) {
                                helpDialog.cancel();
                                mRequestPermissionCallBack.denied();
                            }

                            @Override
                            public void onConfirm() {
                                helpDialog.cancel();

                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                                intent.setData(uri);
                                mContext.startActivity(intent);
                            }
                        });

                        helpDialog.setRightButtonText("设置");
                        helpDialog.show();

                    } else {
                        mRequestPermissionCallBack.denied();
                    }
                    break;
                }

                // With no results the loop does nothing and denied is reported, while results [0,
                // 0] (both granted) report granted.
                if (grantResults.length == 0) {
                    mRequestPermissionCallBack.denied();
                } else if (hasAllGranted) {
                    mRequestPermissionCallBack.granted();
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
