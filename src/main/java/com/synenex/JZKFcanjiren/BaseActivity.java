/*
 * Shared base for the app's screens. onCreate sets the status bar colour, registers the screen
 * with EventBus and ActivityCollector, and then calls initViews, getExtraParam and setListener;
 * onDestroy cancels the progress dialog and undoes both registrations. The class handles the
 * forced-logout event, reports page start and end to MobclickAgent, and gives subclasses helpers:
 * one reusable progress dialog tied to request cancellation, prompt and choice dialogs,
 * onResultShow for failure codes, ReLogin, and a multi-choice dialog that writes into a TextView.
 */
package com.synenex.JZKFcanjiren;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Activity.HomeFragActivity;
import com.synenex.JZKFcanjiren.Activity.LoginActivity;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Utils.ActivityCollector;
import com.synenex.JZKFcanjiren.Utils.NewStatusBar;
import com.synenex.JZKFcanjiren.Utils.PermissionUtil;
import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.listener.OnMultyClickListener;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 界面的基类（Activity 版，FragmentActivity 版为 BaseFragmentActiviy）。
 * 子类可以在 super.onCreate 之前调用 setContentView，initViews、getExtraParam、setListener
 * 依次在 onCreate 中执行。mContext 继承自 NewHYNetActivity。
 */
public abstract class BaseActivity extends NewHYNetActivity {
    private static final String TAG = "BaseActivity";
    /** 系统下载管理器所在的应用 */
    private static final String DOWNLOAD_PROVIDER_PACKAGE = "com.android.providers.downloads";
    /**
     * The one progress dialog of this screen. showProgress creates it when needed and reuses it,
     * and cancleProgress drops it; finish and onDestroy cancel it, which also cancels the running
     * request.
     */
    public ProgressDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewStatusBar.setColor(this, getResources().getColor(R.color.bar_bg_color));
        // 注册事件，onDestroy 中注销；onMessageEvent 保证本类至少有一个 @Subscribe 方法
        EventBus.getDefault().register(this);
        // ActivityCollector lets other code find the last screen; getLastActivity is compared
        // against it for the forced-logout prompt and in onResultShow.
        ActivityCollector.AddActivity(this);// 添加到activity栈

        // Subclasses bind views first, then read extras, then attach listeners, so views exist
        // before setListener. Code that uses extras belongs after super.onCreate.
        initViews();
        getExtraParam();
        setListener();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int type = event.getType();
        // 1005: 账号在其他终端登录，只由最上层的界面提示
        if (1005 == type) {
            // Every registered screen receives the event, and this check limits the prompt to the
            // screen ActivityCollector holds as last.
            if (ActivityCollector.getLastActivity() == this) {
                ChoiceTishiDialog("当前账号已在其他终端登录，您被迫下线!是否重新登录？", false, new OnChoiceDialogYes() {
                    @Override
                    public void onChoiceDialogYes(DialogInterface dialog, int which) {
                        loginAuto("2");
                        dialog.dismiss();
                    }
                }, new OnChoiceDialogNo() {
                    @Override
                    public void onChoiceDialogNo(DialogInterface dialog, int which) {
                        // Declining clears the stored login and opens the login screen.
                        ReLogin();
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pages are tracked by simple class name, so two screens with the same simple name count
        // as one page.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * 当前Activity View的初始化 包括View的实例化
     */
    public abstract void initViews();

    /**
     * 获取从上个界面传递过来的数据
     */
    public void getExtraParam() {

    }

    /**
     * 对组件绑定事件
     */
    public abstract void setListener();

    @Override
    protected void onDestroy() {
        // 未经 finish 销毁（如旋转屏幕）时同样取消进度条和请求
        if (dialog != null) {
            // cancel also fires the cancel listener set in showProgress, which calls
            // cancelRequest.
            dialog.cancel();
        }
        super.onDestroy();
        ActivityCollector.RemoveActivity(this);
        // The unregister matches the register in onCreate, so no further event reaches a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAutoLogin(NewHYTask task, int errorType) {
        // 只有 1（自动登录密码错误）需要重新登录
        switch (errorType) {
            case 1:
                // Other error types are ignored here.
                ReLogin();
                break;
        }
    }

    /**
     * 清除本地用户和登录信息，广播退出登录（type 3），再打开登录界面；本界面不关闭
     */
    public void ReLogin() {
        // Clears the in-memory user, then sets autoLogin to no and empties the token, login name
        // and password in SharedPreferences.
        MyApplication.getInstance().deleteUserInfo();
        SharedPreferencedUtils.getInstance(mContext).putString("autoLogin", "no");
        SharedPreferencedUtils.getInstance(mContext).putString("token", "");
        SharedPreferencedUtils.getInstance(mContext).putString("loginName", "");
        SharedPreferencedUtils.getInstance(mContext).putString("password", "");
        MessageEvent msgEvent = new MessageEvent("退出登录", 3);
        // Other screens receive this type 3 event; this class's own handler acts only on 1005, so
        // it ignores it.
        EventBus.getDefault().post(msgEvent);
        startActivity(new Intent(BaseActivity.this, LoginActivity.class));
    }

    /**
     * 判断字符串是否为空（null、"" 或任意大小写的 "null"）
     */
    public boolean isNull(String content) {
        // For example, "NULL" counts as null here but " " does not, because nothing is trimmed.
        return content == null || "".equals(content) || "null".equalsIgnoreCase(content);
    }

    /**
     * 提示内容
     *
     * @param errorType 报错类型
     */
    public void onResultShow(int errorType) {
        // Codes not listed show nothing. -3 and 4 show a dialog whose confirm button can close
        // this screen, 3 and -2 show short toasts, and 5 shows a long one.
        switch (errorType) {
            case -3:
                TishiDialog(mContext.getResources().getString(R.string.exception), false, new OnTishiDialogClicked() {
                    @Override
                    public void onTishiDialogClicked(DialogInterface dialog, int which) {
                        // 确认后关闭本界面，除非最上层是首页
                        Activity activity = ActivityCollector.getLastActivity();
                        // Confirming leaves this screen open when ActivityCollector's last screen
                        // is a HomeFragActivity.
                        if (!(activity instanceof HomeFragActivity)) {
                            finish();
                        }
                    }
                });
                break;
            case 3:
                ToastUtils.showShortToast(mContext, mContext.getResources().getString(R.string.request_cancel));
                break;
            case 4:
                TishiDialog(mContext.getResources().getString(R.string.connect_time_out), false, new OnTishiDialogClicked() {
                    @Override
                    public void onTishiDialogClicked(DialogInterface dialog, int which) {
                        Activity activity = ActivityCollector.getLastActivity();
                        if (!(activity instanceof HomeFragActivity)) {
                            finish();
                        }
                    }
                });
                break;
            case 5:
                ToastUtils.showLongToast(mContext, "网络设置有误，请检查网络");
                break;
            case -2:
                ToastUtils.showShortToast(mContext, mContext.getResources().getString(R.string.no_net));
                break;
        }
    }

    /**
     * 弹出进度条（只在本界面位于最前端时显示）
     *
     * @param msg              文本内容
     * @param isCanTouchCancel 是否支持点击消除
     */
    public void showProgress(String msg, boolean isCanTouchCancel) {
        // Compares the full class name of the running top activity with this screen's. In the
        // background nothing is shown and no dialog is created.
        if (isForeground(mContext, mContext.getClass().getName())) {
            if (dialog == null) {
                dialog = new ProgressDialog(this);
            }
            dialog.setMessage(msg);
            dialog.setCanceledOnTouchOutside(isCanTouchCancel);
            // One flag controls both touch outside and the Back key, so false leaves the dialog to
            // be closed only by code.
            dialog.setCancelable(isCanTouchCancel);
            // 取消进度条的同时取消请求
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    // Any cancel, whether by touch, Back, finish or onDestroy, stops the request
                    // too; a plain dismiss does not trigger this listener.
                    cancelRequest();
                }
            });
            dialog.show();
        }
    }

    /**
     * 关闭进度条（不取消请求）
     */
    public void cancleProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // The dialog is dropped after dismiss so the next showProgress builds a fresh one; a
            // dialog that is not showing stays and is reused.
            dialog = null;
        }
    }

    @Override
    public void finish() {
        // cancel 会触发 showProgress 中的取消监听，关闭界面前先取消请求
        if (dialog != null) {
            // Runs before super.finish so the request is cancelled while the screen still exists.
            dialog.cancel();
        }
        super.finish();
    }

    /**
     * 判断Activity是否在最前端
     */
    public boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is read; if the list is empty or its top activity differs, the result
        // is false.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (cpn != null && className.equals(cpn.getClassName())) {
                return true;
            }
        }
        Log.d(TAG, className + "页面未显示");
        return false;
    }

    /**
     * 是否连接了网络
     */
    public boolean testConnectivityManager() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 系统下载服务是否可用（下载管理器未被停用）
     */
    public boolean canDownloadState() {
        try {
            int state = getPackageManager().getApplicationEnabledSetting(DOWNLOAD_PROVIDER_PACKAGE);
            // The default and enabled states count as usable; the three disabled states do not.
            return !(state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED);
        } catch (IllegalArgumentException e) {
            // 没有该应用
            return false;
        }
    }

    /**
     * 打开下载管理器的应用详情页，让用户启用下载服务
     */
    public void showDownloadSetting() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + DOWNLOAD_PROVIDER_PACKAGE));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Falls back to the main settings screen when nothing handles the app details screen.
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }

    /**
     * 按 id 查找 View，返回类型由接收变量决定
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // caller assigns the result.
        return (T) findViewById(id);
    }

    /**
     * 多选对话框。currentText 为 id 为 viewId 的 TextView 上已选的文字（逗号分隔），据此预先勾选；
     * 点确定时把选中项用逗号连接写回该 TextView，再回调 listener（which 参数传 viewId）。
     */
    public void showMutilAlertDialog(final int viewId, String title, final String[] items, String currentText, final OnMultyClickListener listener) {
        final boolean[] checked = new boolean[items.length];
        if (!TextUtils.isEmpty(currentText)) {
            // Each comma-separated part is matched against every item after trimming both. For
            // example, currentText "A, C" with items A, B, C pre-checks A and C. Null items are
            // skipped here.
            for (String selected : currentText.split(",")) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i] != null && items[i].trim().equals(selected.trim())) {
                        checked[i] = true;
                    }
                }
            }
        }
        new AlertDialog.Builder(mContext)
                .setTitle(title)
                .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // checked is shared with the confirm handler, so it holds the user's
                        // latest choices when the dialog is confirmed.
                        checked[which] = isChecked;
                        if (listener != null) {
                            listener.onMultyItemClick(dialog, viewId, which, isChecked);
                        }
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        StringBuilder sb = new StringBuilder();
                        // Checked items are joined in item order with no spaces: A and C give
                        // "A,C", and nothing checked gives an empty string.
                        for (int i = 0; i < items.length; i++) {
                            if (checked[i]) {
                                if (sb.length() > 0) {
                                    sb.append(",");
                                }
                                sb.append(items[i]);
                            }
                        }
                        View view = findViewById(viewId);
                        // Only a TextView receives the text; the listener is still called for any
                        // other view.
                        if (view instanceof TextView) {
                            ((TextView) view).setText(sb.toString());
                        }
                        if (listener != null) {
                            // The positive callback gets the joined text and the same checked
                            // array.
                            listener.onMultyPositiveButtonClick(dialog, viewId, sb.toString(), checked);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onMultyNegativeButtonClick(dialog, viewId);
                        }
                    }
                })
                .show();
    }

    public interface OnTishiDialogClicked {
        void onTishiDialogClicked(DialogInterface dialog, int which);
    }

    /**
     * 显示对话框（只在本界面位于最前端时显示）
     *
     * @param msg              提示语
     * @param isCanTouchCancel 是否支持点击消除
     */
    public void TishiDialog(String msg, boolean isCanTouchCancel, final OnTishiDialogClicked onTishiDialogClicked) {
        // The full class name for the foreground check is built from the package name and the
        // local class name; the cast needs mContext to be this Activity.
        if (isForeground(mContext, mContext.getPackageName() + "." + ((Activity) mContext).getLocalClassName())) {
            MyDialog myDialog = new MyDialog(mContext, msg, "提示", "确定", null, isCanTouchCancel);
            myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerP() {
                @Override
                public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
                    if (onTishiDialogClicked != null) {
                        onTishiDialogClicked.onTishiDialogClicked(dialog, which);
                    }
                }
            });
            myDialog.showDialog();
        }
    }

    public interface OnChoiceDialogYes {
        void onChoiceDialogYes(DialogInterface dialog, int which);
    }

    public interface OnChoiceDialogNo {
        void onChoiceDialogNo(DialogInterface dialog, int which);
    }

    //权限适配
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 交给 PermissionUtil 处理它发起的申请
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 选择对话框提示语（不检查是否在最前端）
     *
     * @param msg              提示语
     * @param isCanTouchCancel 是否支持点击消除
     */
    public void ChoiceTishiDialog(String msg, boolean isCanTouchCancel, final OnChoiceDialogYes onChoiceDialogYes, final OnChoiceDialogNo onChoiceDialogNo) {
        MyDialog myDialog = new MyDialog(mContext, msg, "提示", "确定", "取消", isCanTouchCancel);
        myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
            @Override
            public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
                if (onChoiceDialogYes != null) {
                    onChoiceDialogYes.onChoiceDialogYes(dialog, which);
                }
            }

            @Override
            public void dialogNegativeListener(View view, DialogInterface dialog, int which) {
                if (onChoiceDialogNo != null) {
                    onChoiceDialogNo.onChoiceDialogNo(dialog, which);
                }
            }
        });
        myDialog.showDialog();
    }
}
