/*
 * Gives each page fragment a layout that subclasses set before super.onCreate, a fixed setup order
 * (initViews, getExtraParam, setListener), page tracking for analytics, and shared progress,
 * prompt and re-login handling. rootView is inflated once and kept for the whole fragment, so
 * findViewById works from onCreate onward and onCreateView hands back the same view each time. The
 * one ProgressDialog in dialog is shared by showProgress, cancleProgress and onDestroy; cancelling
 * it also cancels the running request, while dismissing it does not. Error codes reach
 * onResultShow, which shows either a toast or a prompt that closes the host screen.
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
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synenex.JZKFcanjiren.Activity.HomeFragActivity;
import com.synenex.JZKFcanjiren.Activity.LoginActivity;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Utils.ActivityCollector;
import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 的基类。子类在 onCreate 中先 setContentView(布局) 再调用 super.onCreate：
 * 布局在此时就已加载，super.onCreate 中依次执行 initViews、getExtraParam、setListener，
 * 所以子类在 super.onCreate 之后即可使用这些 View；onCreateView 返回这个布局。
 * EventBus 由需要的子类自己注册（重复注册会抛异常，所以这里不注册）。
 */
public abstract class BaseFragment extends NewHYNetFragment {
    private static final String TAG = "BaseFragment";
    /**
     * Holds at most one progress dialog for this fragment; it is set to null after each dismiss or
     * cancel so the next showProgress builds a fresh one.
     */
    public ProgressDialog dialog;

    protected SharedPreferencedUtils spUtils = null;

    /**
     * 0 means no layout has been set, and no inflation happens while it stays 0.
     */
    private int layoutResID = 0;
    /**
     * Built once and reused after the view is destroyed and recreated; it stays null until a
     * layout is set.
     */
    private View rootView = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spUtils = SharedPreferencedUtils.getInstance(mContext);
        // When setContentView ran before the fragment was attached, inflation was put off until
        // now, so the views exist before initViews runs.
        if (rootView == null && layoutResID != 0) {
            inflateContentView(LayoutInflater.from(mContext));
        }
        // initViews, getExtraParam and setListener run in this order, so listeners can rely on
        // views and extras already being set.
        initViews();
        getExtraParam();
        setListener();
    }

    /**
     * 设置布局，可以在 super.onCreate 之前调用
     */
    public void setContentView(@LayoutRes int layoutResID) {
        this.layoutResID = layoutResID;
        // Dropping the old view forces a fresh inflate of the new layout. If the fragment is not
        // attached yet, inflation waits for onCreate or onCreateView.
        rootView = null;
        if (getActivity() != null) {
            inflateContentView(LayoutInflater.from(getActivity()));
        }
    }

    private void inflateContentView(LayoutInflater inflater) {
        // 借一个临时父布局，使根布局的 layout_width/layout_height 生效
        rootView = inflater.inflate(layoutResID, new FrameLayout(inflater.getContext()), false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If no layout was ever set, rootView stays null and the fragment has no view.
        if (rootView == null && layoutResID != 0) {
            inflateContentView(inflater);
        }
        // 视图被销毁后重建时复用同一个布局，先从原来的父布局中移除
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * 在本 Fragment 的布局中查找 View，尚未设置布局时返回 null
     */
    public View findViewById(int id) {
        // Returns null both before a layout is set and when the id is not in the layout.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the subclass's simple name, so onPageStart and onPageEnd in onPause
        // always use matching names.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // 与 BaseActivity.finish 一致：取消进度条（同时取消请求）
        if (dialog != null) {
            dialog.cancel();
            // Cleared before super.onDestroy so no later call touches the cancelled dialog.
            dialog = null;
        }
        super.onDestroy();
    }

    /**
     * View的初始化 包括View的实例化
     */
    public abstract void initViews();

    /**
     * 获取传递过来的数据
     */
    public void getExtraParam() {

    }

    /**
     * 对组件绑定事件
     */
    public abstract void setListener();

    @Override
    public void onAutoLogin(NewHYTask task, int errorType) {
        // 只有 1（自动登录密码错误）需要重新登录
        switch (errorType) {
            // Every other errorType is ignored here.
            case 1:
                ReLogin();
                break;
        }
    }

    /**
     * 清除本地用户和登录信息，广播退出登录（type 3），再打开登录界面
     */
    public void ReLogin() {
        // Clears the stored session (token, saved name and password, auto-login turned off), then
        // posts the type-3 event before opening the login screen. The current activity is not
        // finished here.
        MyApplication.getInstance().deleteUserInfo();
        SharedPreferencedUtils.getInstance(mContext).putString("autoLogin", "no");
        SharedPreferencedUtils.getInstance(mContext).putString("token", "");
        SharedPreferencedUtils.getInstance(mContext).putString("loginName", "");
        SharedPreferencedUtils.getInstance(mContext).putString("password", "");
        MessageEvent msgEvent = new MessageEvent("退出登录", 3);
        EventBus.getDefault().post(msgEvent);
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    /**
     * 判断字符串是否为空（null、"" 或任意大小写的 "null"）
     */
    public boolean isNull(String content) {
        // For example, "NULL" gives true, while " " gives false because whitespace is not trimmed.
        return content == null || "".equals(content) || "null".equalsIgnoreCase(content);
    }

    /**
     * 提示内容
     *
     * @param errorType 报错类型
     */
    public void onResultShow(int errorType) {
        // -3 and 4 show a prompt that cannot be dismissed by touch, then close the host screen
        // once confirmed. 3, 5 and -2 only show a toast. Any other value does nothing.
        switch (errorType) {
            case -3:
                TishiDialog(mContext.getResources().getString(R.string.exception), false, new OnTishiDialogClicked() {
                    @Override
                    public void onTishiDialogClicked(DialogInterface dialog, int which) {
                        finishHostUnlessHome();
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
                        finishHostUnlessHome();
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
     * 确认错误提示后关闭所在界面，除非最上层是首页
     */
    private void finishHostUnlessHome() {
        // Nothing is finished when the top screen is HomeFragActivity or when the fragment is
        // detached.
        Activity activity = ActivityCollector.getLastActivity();
        if (!(activity instanceof HomeFragActivity) && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 弹出进度条（只在所在界面位于最前端时显示）
     *
     * @param msg              文本内容
     * @param isCanTouchCancel 是否支持点击消除
     */
    public void showProgress(String msg, boolean isCanTouchCancel) {
        // The check compares the full class name of mContext with the top activity. If it is not
        // in front, nothing is shown and any earlier dialog is left as it was.
        if (mContext != null && isForeground(mContext, mContext.getClass().getName())) {
            if (dialog == null) {
                dialog = new ProgressDialog(mContext);
            }
            dialog.setMessage(msg);
            // One flag controls both the outside-touch cancel and the back-key cancel, so when it
            // is false the dialog can only be closed from code.
            dialog.setCanceledOnTouchOutside(isCanTouchCancel);
            dialog.setCancelable(isCanTouchCancel);
            // 取消进度条的同时取消请求
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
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
        // dismiss does not fire the OnCancelListener, so the request keeps running. If the dialog
        // exists but is not showing, the field is kept.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 判断Activity是否在最前端
     */
    public boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task's top activity is checked, so any other screen gives false.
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

    public interface OnTishiDialogClicked {
        void onTishiDialogClicked(DialogInterface dialog, int which);
    }

    /**
     * 显示对话框（只在所在界面位于最前端时显示）
     *
     * @param msg              提示语
     * @param isCanTouchCancel 是否支持点击消除
     */
    public void TishiDialog(String msg, boolean isCanTouchCancel, final OnTishiDialogClicked onTishiDialogClicked) {
        // The class name is the package plus getLocalClassName; for example, an activity in the
        // Activity subpackage gives "com.synenex.JZKFcanjiren.Activity.LoginActivity". If mContext
        // is not an Activity or is not in front, no dialog is shown and the callback never runs.
        if (mContext instanceof Activity
                && isForeground(mContext, mContext.getPackageName() + "." + ((Activity) mContext).getLocalClassName())) {
            // The null negative text gives a dialog with only a confirm button.
            MyDialog myDialog = new MyDialog(mContext, msg, "提示", "确定", null, isCanTouchCancel);
            myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerP() {
                @Override
                public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
                    // A null callback still lets the dialog close on confirm; only the callback is
                    // skipped.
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

    /**
     * 选择对话框提示语（不检查是否在最前端）
     *
     * @param msg              提示语
     * @param isCanTouchCancel 是否支持点击消除
     */
    public void ChoiceTishiDialog(String msg, boolean isCanTouchCancel, final OnChoiceDialogYes onChoiceDialogYes, final OnChoiceDialogNo onChoiceDialogNo) {
        // Both buttons are always shown, even when the screen is in the background.
        MyDialog myDialog = new MyDialog(mContext, msg, "提示", "确定", "取消", isCanTouchCancel);
        myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
            @Override
            public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
                // Each callback is optional; a null one just lets that button close the dialog.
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
