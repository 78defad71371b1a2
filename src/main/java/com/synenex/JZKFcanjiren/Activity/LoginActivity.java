/*
 * Signs a user in either with an account name and password or through a third-party platform
 * authorization. Tapping the login button checks both fields and runs a login task. The request
 * callbacks, each switched on the task's service, then show and hide a progress dialog, save the
 * returned token and credentials, broadcast a success event and move on to the home screen. The
 * social buttons start an OAuth flow whose listener fetches profile fields and stores them in
 * shared preferences. That flow depends on onActivityResult passing platform results back to the
 * share API.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ActivityCollector;
import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.LoginTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private TitleView title_login;
    private EditText userName;
    private EditText passWord;
    private TextView mTvPwd;
    private TextView mTvReg;
    private Button mBtLogin;
    private ImageView mWeixin;
    private ImageView mSina;
    private ImageView mQq;
    /**
     * Set in onCreate and used both to start authorization and to receive activity results; it is
     * null until onCreate runs.
     */
    private UMShareAPI mShareAPI = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.page_login);
        super.onCreate(savedInstanceState);
        mShareAPI = UMShareAPI.get(this);
        //统计
        goStatistics();
    }

    /**
     * Reports a view event for this screen, tagged with the location parameters that the location
     * helper supplies.
     */
    public void goStatistics() {
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "LoginActivity", map);
    }

    /**
     * Only the login request shows a progress dialog here; every other service falls through with
     * no effect.
     */
    @Override
    public void onResponseBefore(NewHYTask task) {
        RequestServiceList service = task.getService();
        switch (service) {
            case CLIENT_LOGIN:
                showProgress("加载中", false);
                break;

            default:
                break;
        }
    }

    /**
     * Counterpart of onResponseBefore: it dismisses the login dialog once the request has ended,
     * whatever the outcome.
     */
    @Override
    public void onResponseAfter(NewHYTask task) {
        RequestServiceList service = task.getService();
        switch (service) {
            case CLIENT_LOGIN:
                cancleProgress();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        RequestServiceList service = task.getService();
        switch (service) {
            case CLIENT_LOGIN:
                BaseResult result = (BaseResult) object;
                // The response's data field is the session token; it goes both into preferences
                // and into the in-memory user info, while data2 supplies the role id list.
                SharedPreferencedUtils.getInstance(mContext).putString("token", result.getData());
                UserInfo userInfo = new UserInfo();
                userInfo.setToken(result.getData());
                userInfo.setRoleIdList(result.getData2());
                // The login name is read back from the task's own parameter map, so the stored
                // name matches what was sent, not what the field holds now.
                userInfo.setUsername(task.getParamsMap().get("loginName"));
                MyApplication.getInstance().saveUserInfo(userInfo);

                // Login name, password, an autoLogin flag of yes, and the value stored under type
                // in the request parameters are all kept in preferences for later sessions.
                SharedPreferencedUtils.getInstance(mContext).putString("loginName", task.getParamsMap().get("loginName"));
                SharedPreferencedUtils.getInstance(mContext).putString("password", task.getParamsMap().get("password"));
                SharedPreferencedUtils.getInstance(mContext).putString("autoLogin", "yes");
                SharedPreferencedUtils.getInstance(mContext).putString("type", task.getParamsMap().get("type"));

                // Subscribers on the default EventBus get this event, with code 1, as soon as the
                // session data is stored.
                MessageEvent event = new MessageEvent("登录成功", 1);
                EventBus.getDefault().post(event);

                ToastUtils.showShortToast(mContext, "登录成功");
                // After 300 ms, this reuses a HomeFragActivity that ActivityCollector still holds,
                // or starts a new one if none is found, and finishes this screen in both cases.
                mTvReg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HomeFragActivity homeFragActivity = (HomeFragActivity) ActivityCollector.getActivityByClass(HomeFragActivity.class);
                        if (homeFragActivity == null) {
                            Intent intent = new Intent(mContext, HomeFragActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }
                }, 300);


                break;

            default:
                break;
        }
    }

    /**
     * When the server rejects the login, its message text is shown as it arrives.
     */
    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        RequestServiceList service = task.getService();
        switch (service) {
            case CLIENT_LOGIN:
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            default:
                break;
        }
    }

    /**
     * Transport-level failures go to the shared handler with their failure type.
     */
    @Override
    public void onServerError(NewHYTask task, int failedType) {
        RequestServiceList service = task.getService();
        switch (service) {
            case CLIENT_LOGIN:

                onResultShow(failedType);
                break;

            default:
                break;
        }
    }

    @Override
    public void initViews() {
        title_login = (TitleView) findViewById(R.id.titleview_login);
        // Back closes the screen; passing null leaves the title without a right-button handler.
        title_login.setOnTitleClik(new TitleView.BackListenner() {

            @Override
            public void BackSet() {
                finish();

            }
        }, null);
        userName = (EditText) findViewById(R.id.edt_login_user);
        passWord = (EditText) findViewById(R.id.edt_login_password);
        mTvPwd = (TextView) findViewById(R.id.tv_pwd);
        mTvReg = (TextView) findViewById(R.id.tv_reg);
        mBtLogin = (Button) findViewById(R.id.bt_login);
        mWeixin = (ImageView) findViewById(R.id.weixin);
        mSina = (ImageView) findViewById(R.id.sina);
        mQq = (ImageView) findViewById(R.id.qq);
    }

    @Override
    public void setListener() {
        mTvPwd.setOnClickListener(this);
        mTvReg.setOnClickListener(this);
        mBtLogin.setOnClickListener(this);
        mWeixin.setOnClickListener(this);
        mSina.setOnClickListener(this);
        mQq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Forgot-password and register both open RegisterActivity, and the screens are told
            // apart only by keytype 2 and 1.
            case R.id.tv_pwd:
                Intent intentPwd = new Intent(mContext, RegisterActivity.class);
                intentPwd.putExtra("keytype", "2");
                startActivity(intentPwd);

                break;
            case R.id.bt_login://登录
                // Both fields are trimmed before isNull checks them, so an entry of only spaces
                // counts as empty.
                String username = userName.getText().toString().trim();
                String password = passWord.getText().toString().trim();

                if (isNull(username)) {
                    ToastUtils.showShortToast(mContext, "请输入账号");
                    return;
                }

                if (isNull(password)) {
                    ToastUtils.showShortToast(mContext, "请输入密码");
                    return;
                }

                // devicetype is always sent as 1; onResponseSuccessful later reads loginName and
                // password back from this same map.
                HashMap<String, String> params = new HashMap<>();
                params.put("loginName", username);
                params.put("password", password);
                params.put("devicetype", "1");

                NewHYTask task = new LoginTask(RequestServiceList.CLIENT_LOGIN, params);
                executeRequest(task);

                break;
            case R.id.tv_reg://注册
                Intent intentReg = new Intent(mContext, RegisterActivity.class);
                intentReg.putExtra("keytype", "1");
                startActivity(intentReg);

                break;
            case R.id.weixin://微信登录
                // The dialog is shown before the install check, so the not-installed branch must
                // cancel it again; the Sina and QQ cases repeat this pattern.
                showProgress("请稍后...", false);
                if (mShareAPI.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    SHARE_MEDIA platformWX = SHARE_MEDIA.WEIXIN;
                    mShareAPI.doOauthVerify(this, platformWX, umAuthListener);
                } else {
                    cancleProgress();
                    ToastUtils.showShortToast(mContext, "请先安装微信客户端");
                }
                break;
            case R.id.sina://新浪微博登录
                showProgress("请稍后...", false);
                if (mShareAPI.isInstall(this, SHARE_MEDIA.SINA)) {
                    SHARE_MEDIA platformSina = SHARE_MEDIA.SINA;
                    mShareAPI.doOauthVerify(this, platformSina, umAuthListener);
                } else {
                    cancleProgress();
                    ToastUtils.showShortToast(mContext, "请先安装新浪客户端");
                }
                break;
            case R.id.qq://QQ登录
                showProgress("请稍后...", false);
                if (mShareAPI.isInstall(this, SHARE_MEDIA.QQ)) {
                    SHARE_MEDIA platformQQ = SHARE_MEDIA.QQ;
                    mShareAPI.doOauthVerify(this, platformQQ, umAuthListener);
                } else {
                    cancleProgress();
                    ToastUtils.showShortToast(mContext, "请先安装QQ客户端");
                }
                break;
            default:
                break;
        }
    }

    /**
     * One listener serves all three platforms, and the platform argument tells them apart.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // After authorization, this dismisses the dialog and asks the same platform for the
            // user's profile, which arrives in the nested listener.
            cancleProgress();
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                    // Only unionid starts out as an empty string; each branch assigns the rest,
                    // and platforms other than WeChat leave unionid empty.
                    String nickname, thirduid, avatar, thirdtype, sex, unionid = "";
                    // WeChat uses its own profile keys and thirdtype 1, and sex arrives as a code:
                    // 1 becomes male, while any other value, a missing one included, becomes
                    // female.
                    if (share_media.compareTo(SHARE_MEDIA.WEIXIN) == 0) {
                        nickname = map.get("nickname");
                        thirduid = map.get("openid");
                        avatar = map.get("headimgurl");
                        thirdtype = "1";
                        if ("1".equals(map.get("sex"))) {
                            sex = "男";
                        } else {
                            sex = "女";
                        }
                        unionid = map.get("unionid");

                    } else {
                        // Sina and QQ share one key set and thirdtype 2, and gender is stored
                        // exactly as the platform sends it.
                        nickname = map.get("screen_name");
                        thirduid = map.get("openid");
                        avatar = map.get("profile_image_url");
                        thirdtype = "2";
                        sex = map.get("gender");
                    }
                    // The profile is only written to preferences here; this callback sends nothing
                    // to the server and does not leave the screen.
                    SharedPreferencedUtils.getInstance(mContext).putString("thirdtype", thirdtype);
                    SharedPreferencedUtils.getInstance(mContext).putString("thirduid", thirduid);
                    SharedPreferencedUtils.getInstance(mContext).putString("avatar", avatar);
                    SharedPreferencedUtils.getInstance(mContext).putString("nickname", nickname);
                    SharedPreferencedUtils.getInstance(mContext).putString("sex", sex);
                    SharedPreferencedUtils.getInstance(mContext).putString("unionid", unionid);
                }

                // A failure or cancel while fetching the profile is ignored, so the preferences
                // keep their previous values.
                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            cancleProgress();
            // The toast is posted through a view so that it runs on the main thread.
            title_login.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast(mContext, "授权失败");
                }
            });

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            cancleProgress();
            title_login.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast(mContext, "您取消了授权");
                }
            });

        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK uses the platform activity's result to report the authorization outcome to
        // umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }
}
