/*
 * Base screen that every subclass extends: onCreate colours the status bar, registers the screen
 * with EventBus and ActivityCollector, then calls initViews, getExtraParam and setListener in that
 * order, and onDestroy undoes both registrations. One shared ProgressDialog field backs
 * showProgress and cancleProgress, and cancelling that dialog calls cancelRequest. Hint and choice
 * prompts are built with MyDialog. A forced-logout event (type 1005) is answered only by the
 * screen ActivityCollector reports as last. ReLogin clears the stored login, posts event type 3
 * and opens LoginActivity.
 */
package com.synenex.JZKFcanjiren;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.synenex.JZKFcanjiren.Activity.HomeFragActivity;
import com.synenex.JZKFcanjiren.Activity.LoginActivity;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Utils.ActivityCollector;
import com.synenex.JZKFcanjiren.Utils.NewStatusBar;
import com.synenex.JZKFcanjiren.Utils.PermissionUtil;
import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 界面的基类
 */
public abstract class BaseFragmentActiviy extends NewHYNetFragmentActivity {
    private static final String TAG = "BaseFragmentActiviy";
    /**
     * Created lazily by showProgress, reused on later calls, and nulled by cancleProgress after
     * dismissing; finish and onDestroy cancel it, which runs its cancel listener and so
     * cancelRequest.
     */
    public ProgressDialog dialog;

    /**
     * 用于子类传递Context参数
     */
    protected Context mContext = null;

    /**
     * mContext is set and registration is done before the three hooks run, so subclasses can use
     * mContext in initViews, and their views already exist when getExtraParam and setListener run.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NewStatusBar.setColor(this, getResources().getColor(R.color.bar_bg_color));
        mContext = this;
        // Paired with unregister in onDestroy; every live base screen receives every posted
        // MessageEvent.
        EventBus.getDefault().register(this);//注册事件
        ActivityCollector.AddActivity(this);// 添加到activity栈

        initViews();
        getExtraParam();
        setListener();
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, so the dialog can be built here even when the
     * event was posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        int type = event.getType();
        // 1005: 账号在其他终端登录
        if (1005 == type) {
            // Every open screen gets the event, so only the one ActivityCollector reports as last
            // shows the prompt, instead of one copy per screen.
            if (ActivityCollector.getLastActivity() == this) {
                // isCanTouchCancel is false, so the prompt is meant to be closed with one of its
                // two buttons.
                ChoiceTishiDialog("当前账号已在其他终端登录，您被迫下线!是否重新登录？", false, new OnChoiceDialogYes() {
                    @Override
                    public void onChoiceDialogYes(DialogInterface dialog, int which) {
                        // Yes tries the inherited loginAuto with "2"; No clears the session
                        // through ReLogin.
                        loginAuto("2");
                        dialog.dismiss();
                    }
                }, new OnChoiceDialogNo() {
                    @Override
                    public void onChoiceDialogNo(DialogInterface dialog, int which) {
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
        // The page name is a fixed string, so every subclass is reported under the same name
        // "BaseFragmentActiviy".
        MobclickAgent.onPageStart("BaseFragmentActiviy");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BaseFragmentActiviy");
        MobclickAgent.onPause(this);
    }

    /**
     * 当前Activity View的初始化 包括View的实例化
     *
     */
    public abstract void initViews();

    /**
     * 获取从上没传递过来的数据
     */
    public void getExtraParam() {

    }

    /**
     * 对组件绑定事件
     *
     */
    public abstract void setListener();

    @Override
    protected void onDestroy() {
        // A screen destroyed without finish (e.g. rotated) cancels its dialog and request too.
        if (dialog != null) {
            dialog.cancel();
        }
        // The dialog is cancelled before super.onDestroy, then the screen leaves the collector and
        // stops receiving events.
        super.onDestroy();
        ActivityCollector.RemoveActivity(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAutoLogin(NewHYTask task, int errorType) {
        // Only errorType 1 triggers ReLogin; every other value is ignored here.
        switch (errorType) {
            case 1:
                ReLogin();
                break;
        }
    }

    public void ReLogin() {
        // Deletes every stored user row, sets autoLogin to "no" and blanks token, loginName and
        // password, posts "退出登录" with type 3 for other subscribers, then opens LoginActivity; this
        // screen itself is not finished.
        MyApplication.getInstance().deleteUserInfo();
        SharedPreferencedUtils.getInstance(mContext).putString("autoLogin", "no");
        SharedPreferencedUtils.getInstance(mContext).putString("token", "");
        SharedPreferencedUtils.getInstance(mContext).putString("loginName", "");
        SharedPreferencedUtils.getInstance(mContext).putString("password", "");
        MessageEvent msgEvent = new MessageEvent("退出登录", 3);
        EventBus.getDefault().post(msgEvent);
        startActivity(new Intent(BaseFragmentActiviy.this, LoginActivity.class));
    }

    /**
     * 判断字符串是否为空
     */
    public boolean isNull(String content) {
        // Case-insensitive check, so "NULL" gives true; whitespace is not trimmed, so " " gives
        // false.
        return content == null || "".equals(content) || "null".equalsIgnoreCase(content);
    }

    /**
     * 提示内容
     *
     * @param errorType 报错类型
     */
    public void onResultShow(int errorType) {
        // -3 and 4 show a dialog, 3 and -2 a short toast, 5 a long toast; any other value shows
        // nothing.
        switch (errorType) {
            case -3:
                TishiDialog(mContext.getResources().getString(R.string.exception), false, new OnTishiDialogClicked() {
                    @Override
                    public void onTishiDialogClicked(DialogInterface dialog, int which) {
                        // On OK this screen closes, unless the collector's last activity is
                        // HomeFragActivity, in which case it stays open.
                        Activity activity = ActivityCollector.getLastActivity();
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
     * 弹出进度条
     *
     * @param msg              文本内容
     * @param isCanTouchCancel 是否支持点击消除
     */
    public void showProgress(String msg, boolean isCanTouchCancel) {
        // Compares the top task's top activity with this screen's full class name; if another
        // screen is on top, no progress is shown and the call does nothing.
        if (isForeground(mContext, mContext.getClass().getName())) {
            // A second call reuses the same dialog and only updates its message and flags.
            if (dialog == null) {
                dialog = new ProgressDialog(this);
            }
            dialog.setMessage(msg);
            dialog.setCanceledOnTouchOutside(isCanTouchCancel);
            // The same flag controls the back key and outside touches; when true, either way of
            // closing runs the cancel listener and so cancelRequest.
            dialog.setCancelable(isCanTouchCancel);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    cancelRequest();
                }
            });
            dialog.show();
        }
    }

    /**
     * 关闭进度条
     */
    public void cancleProgress() {
        // The dialog is dismissed and released only while it is showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void finish() {
        // cancel rather than dismiss, so the cancel listener runs cancelRequest when the screen
        // closes.
        if (dialog != null) {
            dialog.cancel();
        }
        super.finish();
    }

    /**
     * 判断Activity是否在最前端
     */
    public boolean isForeground(Context context, String className) {
        Log.d("上下文", context.toString());
        Log.d("类名", className);
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        Log.d("传入className", className);
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the top one; its topActivity is matched by full class name.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            Log.d("顶部Activity", cpn.getClassName());
            if (className.equals(cpn.getClassName())) {
                Log.d("提示", className + "页面显示");
                return true;
            }
        }
        Log.d("提示", className + "页面未显示");
        return false;
    }

    public interface OnTishiDialogClicked {
        void onTishiDialogClicked(DialogInterface dialog, int which);
    }

    /**
     * 显示对话框
     *
     * @param msg              提示语
     * @param isCanTouchCancel 是否支持点击消除
     */
    public void TishiDialog(String msg, boolean isCanTouchCancel, final OnTishiDialogClicked onTishiDialogClicked) {
        // Builds the full class name from package plus local name, e.g. "com.synenex.JZKFcanjiren"
        // + "." + "Activity.LoginActivity". The hint is shown only while that screen is on top.
        if (isForeground(mContext, mContext.getPackageName() + "." + ((Activity) mContext).getLocalClassName())) {
            // The negative button text is null, so the hint offers only "确定".
            MyDialog myDialog = new MyDialog(mContext, msg, "提示", "确定", null, isCanTouchCancel);
            myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerP() {
                @Override
                public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
                    // A null callback is allowed; OK then runs no extra action.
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
        // Forwards results to the PermissionUtil singleton so that requests made through it
        // receive their answers.
        PermissionUtil.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 选择对话框提示语
     *
     * @param msg              提示语
     * @param isCanTouchCancel 是否支持点击消除
     */
    public void ChoiceTishiDialog(String msg, boolean isCanTouchCancel, final OnChoiceDialogYes onChoiceDialogYes, final OnChoiceDialogNo onChoiceDialogNo) {
        // Unlike TishiDialog there is no foreground check here; the prompt is shown whenever this
        // is called.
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
