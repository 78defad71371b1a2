/*
 * Splash screen that fades in, loads the bundled data dictionary into the local database when the
 * app version changes, and then either logs in automatically or moves on to the next screen. The
 * storage permission request and the 1.5-second fade start together. The next step runs from the
 * animation's end callback, so it does not wait for the permission answer. With auto-login on and
 * a saved user in MyApplication, the stored credentials are sent as a CLIENT_LOGIN request. Its
 * success handler saves the token, role list and credentials and opens HomeFragActivity, while
 * errors either call ReLogin or fall back to toLogin.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataBaseUtils.DictionaryDatabaseManager;
import com.synenex.JZKFcanjiren.Utils.DataDictionary;
import com.synenex.JZKFcanjiren.Utils.NewUtil;
import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.PhotoSelect.CommonMethod;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.LoginTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class SplashActivity extends BaseActivity {

    private RelativeLayout rlRoot;
    /**
     * Created in onCreate before the animation starts, so it exists when initDataDictionary runs
     * from the animation's end callback.
     */
    private DictionaryDatabaseManager dbManager;
    private CommonMethod commonMethod;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_splash);
        dbManager=new DictionaryDatabaseManager(this);
        rlRoot=(RelativeLayout) findViewById(R.id.activity_splash);
        requestStoragePermission();
        startAnimation();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setListener() {

    }

    /**
     * 是否登陆
     */
    private void checkLogin(){
        // Auto-login needs both the preference flag and a UserInfo already held by MyApplication;
        // if either is missing, the flow goes to toLogin without sending any request.
        if (isAutoLogin()){
            if (MyApplication.getInstance().getUserInfo()!=null){
                HashMap<String,String> params=new HashMap<>();
                // The credentials stored by the last successful login in onResponseSuccessful are
                // sent again unchanged.
                params.put("loginName",SharedPreferencedUtils.getInstance(mContext).getString("loginName"));
                params.put("password",SharedPreferencedUtils.getInstance(mContext).getString("password"));
                LoginTask loginTask=new LoginTask(RequestServiceList.CLIENT_LOGIN,params);
                executeRequest(loginTask);
            }else {
                toLogin();
            }
        }else {
            toLogin();
        }
    }

    /**
     * 是否自动登录
     * @return
     */
    private boolean isAutoLogin(){
        String autoLogin=SharedPreferencedUtils.getInstance(mContext).getString("autoLogin");
        // Only the exact string "no" turns auto-login off; any other value, including null, counts
        // as on, because "no".equals returns false for it.
        boolean loginString= "no".equals(autoLogin);
        return !loginString;
    }
    private void toLogin(){
        // isFirstOpen defaults to false, so when the flag was never stored the user goes to
        // HomeFragActivity; only a stored true leads to GuideActivity. Either way the splash then
        // finishes.
        if (!SharedPreferencedUtils.getInstance(mContext).getBoolean("isFirstOpen",false)){
            startActivity(new Intent(this,HomeFragActivity.class));
        }else {
            startActivity(new Intent(this,GuideActivity.class));
        }
        finish();
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()){
            case CLIENT_LOGIN:
                // The progress dialog shown here is closed again in onResponseAfter once the login
                // request completes.
                showProgress("请稍后",false);
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()){
            case CLIENT_LOGIN:
                cancleProgress();
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()){
            case CLIENT_LOGIN:
                // The token from getData is stored both in preferences and in the UserInfo kept by
                // MyApplication.
                SharedPreferencedUtils.getInstance(mContext).putString("token",object.getData());
                UserInfo userInfo=new UserInfo();
                userInfo.setToken(object.getData());
                userInfo.setRoleIdList(object.getData2());
                // The username comes from the request's own parameter map, not from the response.
                userInfo.setUsername(task.getParamsMap().get("loginName"));
                MyApplication.getInstance().saveUserInfo(userInfo);
                SharedPreferencedUtils.getInstance(mContext).putString("loginName", task.getParamsMap().get("loginName"));
                SharedPreferencedUtils.getInstance(mContext).putString("password", task.getParamsMap().get("password"));
                // Storing "yes" keeps isAutoLogin true on later launches.
                SharedPreferencedUtils.getInstance(mContext).putString("autoLogin","yes");
                Intent intent=new Intent(this,HomeFragActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()){
            case CLIENT_LOGIN:
                    ToastUtils.showShortToast(mContext,object.getMsg());
                    // Error code 1 closes the splash and calls ReLogin; any other code takes the
                    // toLogin path after the toast.
                    if (1==object.getErrorcode()) {
                        finish();
                        ReLogin();
                    }else {
                        toLogin();
                    }
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()){
            case CLIENT_LOGIN:
                // A server failure ends the same way as error code 1: it is reported through
                // onResultShow, the splash finishes, then ReLogin is called.
                onResultShow(failedType);
                finish();
                ReLogin();
                break;
        }
    }



    /**
     * 执行动画
     */
    public void startAnimation(){
        // Opacity rises from 0.4 to 1.0 over 1500 ms, and the listener attached below drives the
        // rest of startup.
        AlphaAnimation aa=new AlphaAnimation(0.4f,1.0f);
        aa.setDuration(1500);
        rlRoot.startAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The dictionary is loaded before checkLogin, so the local data is in place before
                // the following screen opens.
                initDataDictionary();
                checkLogin();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 数据字典初始化
     */
    private void initDataDictionary(){
        String versionCode=NewUtil.getCurrentVersion(mContext);
        String oldVersionCode= SharedPreferencedUtils.getInstance(mContext).getString("version");
        // The load runs only when the current version string differs from the saved one; an
        // unchanged version skips the database load entirely.
        if (!versionCode.equals(oldVersionCode)){
            // The new version is stored before parsing, so if DataDictionary.Data fails to parse,
            // the load is not retried until the version changes again.
            SharedPreferencedUtils.getInstance(mContext).putString("version",versionCode);
            try {
                dbManager.add(new JSONArray(DataDictionary.Data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     *
     * 方法名：requestStoragePermission
     * 功      能：申请存储权限
     */
    public void requestStoragePermission(){
        commonMethod=new CommonMethod(this);
        // Runtime permission checks apply from Android 6.0 (API 23); older versions grant
        // permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // Write and read storage are requested together under request code 129, which
                // onRequestPermissionsResult handles; only a missing write permission triggers the
                // request.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, 129);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                    int[] grantResults) {
        switch (requestCode){
            case 129:
                // Only the first result, the write permission, is checked, and a granted result
                // needs no further action.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                }else {
                    // Both outcomes of the rationale check open the same commonMethod dialog with
                    // the storage permission label.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        commonMethod.dialogAndInset("读写手机存储权限");
                    } else {
                        commonMethod.dialogAndInset("读写手机存储权限");
                    }
                }
                break;
            default:
                // Any other request code is passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
