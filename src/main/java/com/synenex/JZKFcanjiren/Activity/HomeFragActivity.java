/*
 * Hosts the main tabs: a bottom RadioGroup switches among three fragments kept in one container,
 * and the index fragment is shown first. A fragment is added the first time its tab is picked and
 * afterwards only hidden or shown, so each tab keeps its fragment instance and state. onCreate
 * also starts the push service, asking for phone-state permission first when it is not yet
 * granted. Leaving needs two back presses within two seconds. The network callbacks are left
 * empty.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.synenex.JZKFcanjiren.BaseFragmentActiviy;
import com.synenex.JZKFcanjiren.Fragment.FragmentIndex;
import com.synenex.JZKFcanjiren.Fragment.FragmentMine;
import com.synenex.JZKFcanjiren.Fragment.FragmentObject;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.NewLogUtil;
import com.synenex.JZKFcanjiren.Utils.PermissionUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.BaseLocation;
import com.synenex.JZKFcanjiren.listener.RequestPermissionCallBack;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.service.GeTuiIntentSeivice;
import com.synenex.JZKFcanjiren.service.GeTuiPushService;

import java.util.List;

public class HomeFragActivity extends BaseFragmentActiviy {
    private RadioGroup radiogr_home; //底部导航
    private int backNum = 1; //返回键按下的次数
    /**
     * Start of the current two-second window for the exit press.
     */
    private long firstBackTime; //第一次按下的时间
    private long secondBackTime; //第二次按下的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.page_home);
        super.onCreate(savedInstanceState);
        toogleFragment(FragmentIndex.class);//设置初始界面为首页


        startPush();//启动推送服务
    }

    /**
     * 动态申请多个权限
     */
    public void requestMultiPermission()
    {
        // Storage and location permissions requested together; location starts only if the
        // callback reports them granted.
        String permissionArr[] = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        RequestPermissionCallBack requestPermissionCallBack = new RequestPermissionCallBack() {
            @Override
            public void granted() {
                // Location tracking begins only after the permissions are granted.
                BaseLocation.getInstance().startLocation(mContext);
            }

            @Override
            public void denied() {
                // Shows a long toast saying authorization failed and some features may not work.
                ToastUtils.showLongToast(mContext,"授权失败，某些功能可能无法使用!");
            }
        };
        PermissionUtil.getInstance().requestPermissions(mContext,permissionArr,requestPermissionCallBack);
    }

    /**
     * 任务响应之前
     *
     * @param task
     */
    @Override
    public void onResponseBefore(NewHYTask task) {

    }

    /**
     * 任务结束
     *
     * @param task
     */
    @Override
    public void onResponseAfter(NewHYTask task) {

    }

    /**
     * 任务成功返回
     *
     * @param task
     * @param object
     */
    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {

    }

    /**
     * 任务返回错误
     *
     * @param task
     * @param object
     */
    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {

    }

    /**
     * 任务服务器异常
     *
     * @param task
     * @param failedType
     */
    @Override
    public void onServerError(NewHYTask task, int failedType) {

    }

    //展示不同的界面
    private void toogleFragment(Class<?
            extends Fragment> fragmentClass) {

        // The fragment tag is the full class name, so each fragment class has at most one instance
        // in the container.
        FragmentManager manager = getSupportFragmentManager(); //用getSupportFragmentManager()返回对象
        String tag = fragmentClass.getName(); //获取全局类名
        FragmentTransaction transaction = manager.beginTransaction();
        // Reuses a fragment already added under this tag instead of creating a second one.
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                // newInstance needs a public no-argument constructor on the fragment class.
                fragment = fragmentClass.newInstance();
                transaction.add(R.id.framelayout, fragment, tag); //加入容器
            } catch (Exception e) {}
        }


        // Every fragment other than the selected one is hidden in the same transaction, so only
        // one tab shows at a time.
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null && fragments.size() > 0) { //判断是否为空
            for (Fragment fm : fragments) { //遍历fragments集合，隐藏除选中以外的所有界面
                if (fm != null && !fm.equals(fragment) ) {
                    transaction.hide(fm);
                }
            }
        }
        transaction.show(fragment);
        // Allows committing after the state is saved, at the cost that this switch may be lost if
        // the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initViews() {
        radiogr_home=(RadioGroup)findViewById(R.id.radiogr_home);

    }

    @Override
    public void setListener() {
        radiogr_home.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
            {
                switch (checkedId)
                {
                    // Tab ids not listed here leave the current fragment showing.
                    case R.id.rh_0://首页
                        toogleFragment(FragmentIndex.class);
                        break;
                    case R.id.rh_1:
                        toogleFragment(FragmentObject.class);
                        break;
                    case R.id.rh_4://个人中心
                        toogleFragment(FragmentMine.class);
                        break;
                    default:
                        break;

                }

            }
        });

    }

    //重写返回键功能 实现双击返回 退出程序
    @Override
    public void onBackPressed() {
        // First press: remember its time, prompt, and arm the second-press check.
        if (backNum == 1){
            firstBackTime = System.currentTimeMillis();
            Toast.makeText(this.getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            backNum = 2;
        }else if (backNum == 2){
            secondBackTime = System.currentTimeMillis();
            // Example: presses at 0 ms and 1500 ms exit; a second press at 2500 ms instead
            // restarts the window from 2500 ms and prompts again.
            if (secondBackTime - firstBackTime <= 2000){
                super.onBackPressed();
            }else {
                // backNum stays 2, so the next press is measured against this new time.
                firstBackTime = System.currentTimeMillis();
                Toast.makeText(this.getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 启动推送服务
     */
    private void startPush() {
        PackageManager pkgManager = getPackageManager();
        // Both permissions are checked at the package level without prompting the user.
        boolean sdCardWritePermission = pkgManager.checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName())
                == PackageManager.PERMISSION_GRANTED;
        boolean phoneSatePermission = pkgManager.checkPermission(
                Manifest.permission.READ_PHONE_STATE, getPackageName())
                == PackageManager.PERMISSION_GRANTED;

        // && binds tighter than ||, so lacking phone-state permission triggers the request on any
        // SDK level, while missing storage permission matters only from SDK 23 up.
        if (Build.VERSION.SDK_INT >= 23 && !sdCardWritePermission || !phoneSatePermission) {
            requestPermission();
        } else {
            // With the permissions in place the push service is started at once; otherwise
            // requestPermission starts it after a grant.
            PushManager.getInstance().initialize(this, GeTuiPushService.class);
        }
        // The intent service is registered on both branches, before or without initialization.
        PushManager.getInstance().registerPushIntentService(this, GeTuiIntentSeivice.class);
        // The client id is only logged; it may be empty until the push service has registered.
        String clientid = PushManager.getInstance().getClientid(this);
        NewLogUtil.debug(clientid);
    }

    private void requestPermission()
    {
        // Only phone state is requested here, even when storage was the permission that was
        // missing.
        String permissionArr[] = new String[]{
                Manifest.permission.READ_PHONE_STATE
        };
        PermissionUtil.getInstance().requestPermissions(mContext, permissionArr, new RequestPermissionCallBack() {
            @Override
            public void granted() {
                // Started with the application context, since the callback may run after this
                // screen is gone.
                PushManager.getInstance().initialize(getApplicationContext(), GeTuiPushService.class);
            }

            @Override
            public void denied() {

            }
        });
    }
}
