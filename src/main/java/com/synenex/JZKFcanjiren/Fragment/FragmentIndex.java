/*
 * Home screen of the app, built as a fragment that gates entry tiles behind login, refreshes the
 * signed-in user's profile and handles QR-code desktop login. On create it registers with
 * EventBus, fetches the profile when a token is cached, and requests location, storage and camera
 * permissions so location tracking can start. Login, logout and district events arrive through
 * onEventMainThread, which updates the cached user, runs any pending login callback and reports a
 * location-tagged statistics event. Network results come back through the NewHYTask hooks keyed by
 * service, and scanned codes flow from onActivityResult into loginSaoma and a LOGIN_SAO_MA
 * request.
 */
package com.synenex.JZKFcanjiren.Fragment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synenex.JZKFcanjiren.Activity.ActivityPolicyAdmin;
import com.synenex.JZKFcanjiren.Activity.ArtificialcochlearListActivity;
import com.synenex.JZKFcanjiren.Activity.AssistiveMatchingApplyListActivity;
import com.synenex.JZKFcanjiren.Activity.MechanismOnMapActivity;
import com.synenex.JZKFcanjiren.Activity.PolicyQueryActivity;
import com.synenex.JZKFcanjiren.Activity.RehabilitationGuidActivity;
import com.synenex.JZKFcanjiren.Activity.RehabilitationServiceDemandListActivity;
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Bean.UserBean;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.LoginUtil;
import com.synenex.JZKFcanjiren.Utils.PermissionUtil;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.BaseLocation;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.listener.RequestPermissionCallBack;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.CommonTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;
import com.synenex.JZKFcanjiren.qrcode.CaptureActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentIndex extends BaseFragment implements View.OnClickListener{
    private TextView mTvApply=null;
    private TextView mTvPolicy=null;
    private TextView mTvDemand=null;
    private TextView address;
    private ImageView iv_scan;
    /**
     * Pending action for a tile that needs login; kept in a field so the login-success event can
     * run it later, and each callback clears it after it fires.
     */
    private LoginUtil.LoginCallBack loginCallBack = null;
    /**
     * Request code that ties the scanner activity's result back to onActivityResult.
     */
    private final static int MINE_SCANNER = 3000;
    /**
     * Cached signed-in user; null means logged out, which loginSaoma checks before offering
     * desktop login.
     */
    private UserInfo userInfo = null;
    private LinearLayout ll_policy,ll_banshizhinan,ll_jigouchaxun;
    private EditText search;
    private Gson gson;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and address is read a few lines below, so the
        // views must already be bound by then.
        setContentView(R.layout.fragment_index);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        userInfo= MyApplication.getInstance().getUserInfo();
        // The profile refresh and the stored district are only applied when a token exists; a
        // guest sees neither.
        if (userInfo!=null&&userInfo.getToken()!=null){
            getUserInfo();
            if (!TextUtils.isEmpty(spUtils.getString("district"))){
                address.setText(spUtils.getString("district"));
            }
        }
        // Runs for guests too, so location tracking can start whether or not anyone is logged in.
        requestPermission();
    }
    public void requestPermission(){
        // Location is the only use made of the grant here; the camera entry is asked again in
        // startCheck before scanning.
        String [] permission={Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
                ,Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
                ,Manifest.permission.CAMERA,
                };
        PermissionUtil.getInstance().requestPermissions(mContext, permission, new RequestPermissionCallBack() {
            @Override
            public void granted() {
                //获取位置
                BaseLocation.getInstance().startLocation(mContext);
            }
            @Override
            public void denied() {
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops location updates when the view goes, even if they were never started because
        // permission was denied.
        BaseLocation.getInstance().endLocation();
    }

    //通过EventBus接收消息
    @Subscribe
    public void onEventMainThread(MessageEvent event){
        // Type 1 means login succeeded, type 3 logout. Type 4096 means a district has been stored.
        int type = event.getType();
//登录成功后更新个人信息并执行登录回调
        if(1==type){
            // Re-read from the application because the login flow stores the new user there, not
            // in this fragment.
            userInfo= MyApplication.getInstance().getUserInfo();
            getUserInfo();
        // Resumes the tile the user tapped before being asked to log in; with no pending tap
        // nothing else runs.
        if(loginCallBack!=null)
        loginCallBack.onLogin();
        }else if(3==type){
            // Clearing the cache makes a later scan show the not-logged-in toast instead of the
            // confirm dialog.
            userInfo=null;
        }else if(4096 ==type){
                if (! TextUtils.isEmpty(spUtils.getString("district"))){
                    address.setText(spUtils.getString("district"));
                }
                // Statistics are only sent once a district is known, so the location parameters
                // attached to the event are filled.
                goStatistics();
        }else if(event.getType()==4096){
            goStatistics();
        }
    }
    //上报首页统计事件，附带定位参数
    public void goStatistics(){
        // Location parameters come from LocationAddrUtil and are attached unchanged to the "Home"
        // event.
        HashMap<String, String> map=LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"Home",map);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters in onDestroy to match the register in onCreate; events can still arrive
        // while the view is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // Chooses the progress text by service: profile refresh versus submitting a scan login.
        switch (task.getService()) {
            case GET_DIS_BASE_INFO:
                showProgress("正在获取最新用户数据",false);
                break;
            case LOGIN_SAO_MA:
                showProgress("正在提交数据",false);
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        // Both branches cancel the progress, so every service's spinner is dismissed when its
        // response ends.
        switch (task.getService()) {
            case GET_DIS_BASE_INFO:
                cancleProgress();
                break;
            default:
                cancleProgress();
                break;
        }
    }


    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case GET_DIS_BASE_INFO:
                // The response payload is a JSON string in data, parsed into UserBean; an empty
                // payload leaves the cached user untouched.
                gson =new Gson();
                String data=object.getData();
                if(!TextUtils.isEmpty(data)){
                    UserBean userBean=gson.fromJson(data,UserBean.class);
                    // This local shadows the field and is the application's copy, so the updates
                    // below reach the shared user record.
                    UserInfo userInfo= MyApplication.getInstance().getUserInfo();
                    //更新本地用户信息
                    userInfo.setOldname(userBean.oldname);
                    // Server names differ from local ones: name becomes nickname, gender sex,
                    // phoneNo guardianPhone and areaCode the street code.
                    userInfo.setNickname(userBean.name);//姓名
                    userInfo.setSex(userBean.gender);//性别
                    userInfo.setRace(userBean.race);
                    userInfo.setBirthdate(userBean.birthdate);
                    userInfo.setCitizenId(userBean.citizenId);
                    userInfo.setCardNum(userBean.cardNum);
                    userInfo.setIdtLevel(userBean.idtLevel);
                    userInfo.setIdtKind(userBean.idtKind);
                    userInfo.setGuardian(userBean.guardian);
                    userInfo.setGuardianPhone(userBean.phoneNo);
                    userInfo.setNowAdd(userBean.nowAdd);
                    userInfo.setJiedaoCode(userBean.areaCode);
                    // Persists the merged record through the application so other screens read the
                    // refreshed profile.
                    MyApplication.getInstance().updateUserInfo(userInfo);

                }
                break;
            case LOGIN_SAO_MA:
                // The desktop session was accepted; nothing on this screen changes besides the
                // toast.
                ToastUtils.showShortToast(mContext,"登录成功");
                break;

        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case GET_DIS_BASE_INFO:
            // Falls through so a failed profile refresh shows the same scan-login failure toast as
            // a failed scan login.
            case LOGIN_SAO_MA:
                ToastUtils.showShortToast(mContext,"扫码登录失败");
                break;

        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case GET_DIS_BASE_INFO:
                // Profile refresh failures use the shared server-error display keyed by
                // failedType; scan login gets its own retry message.
                onResultShow(failedType);
                break;
            case LOGIN_SAO_MA:
                ToastUtils.showShortToast(mContext,"登录失败请稍后重试");
                break;
        }
    }
    @Override
    public void initViews() {

        // Binds every view that setListener and onCreate use; setListener would fail on null views
        // if run first.
        mTvApply=(TextView)findViewById(R.id.tv_apply);
        mTvPolicy=(TextView)findViewById(R.id.tv_policy);
        mTvDemand=(TextView)findViewById(R.id.tv_demand);
        address=(TextView)findViewById(R.id.tv_location);
        iv_scan=(ImageView)findViewById(R.id.iv_scan);
        ll_policy=(LinearLayout)findViewById(R.id.ll_policy);
        ll_banshizhinan=(LinearLayout)findViewById(R.id.ll_banshizhinan);
        ll_jigouchaxun=(LinearLayout) findViewById(R.id.ll_jigouchaxun);
        search=(EditText)findViewById(R.id.et_search);
    }

    @Override
    public void setListener() {
        // All tappable views share this fragment as listener and are told apart by id in onClick.
        mTvApply.setOnClickListener(this);
        mTvPolicy.setOnClickListener(this);
        mTvDemand.setOnClickListener(this);
        iv_scan.setOnClickListener(this);
        ll_policy.setOnClickListener(this);
        ll_banshizhinan.setOnClickListener(this);
        ll_jigouchaxun.setOnClickListener(this);
        search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.et_search:
                // The search box does not search in place; tapping it opens the policy query
                // screen with type "1".
                startActivity(new Intent(mContext,PolicyQueryActivity.class).putExtra("type","1"));
                break;
            case R.id.iv_scan:
                startCheck();
                break;
            case R.id.tv_apply://服务申请查填
                // Each login-gated tile builds a fresh callback, replacing any earlier pending
                // one, so only the last tap resumes after login.
                loginCallBack=new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent =new Intent(mContext, AssistiveMatchingApplyListActivity.class); // 服务申报查填
                        mContext.startActivity(intent);
                        // Clearing the field makes the callback run at most once, so a later login
                        // event does not reopen this screen.
                        loginCallBack = null;
                    }
                };
                // The callback is handed to LoginUtil as well as kept in the field that the login
                // event handler reads.
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.tv_demand://服务需求查填
                loginCallBack=new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent =new Intent(mContext, RehabilitationServiceDemandListActivity.class);//服务需求查填登记
                        mContext.startActivity(intent);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.tv_policy://人工耳蜗申请办理
                loginCallBack=new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent =new Intent(mContext, ArtificialcochlearListActivity.class);//人工耳蜗申请办理
                        mContext.startActivity(intent);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            // Guide, policy and map entries open directly without a login check.
            case R.id.ll_banshizhinan://办事指南
                Intent intent=new Intent(mContext,RehabilitationGuidActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.ll_policy://政策法规
                Intent intent1=new Intent(mContext,ActivityPolicyAdmin.class);
                // The policy screen receives keytype "1", the same flag value the search entry
                // passes as type.
                intent1.putExtra("keytype","1");
                mContext.startActivity(intent1);
                break;
            case R.id.ll_jigouchaxun:
                Intent intent2=new Intent(mContext,MechanismOnMapActivity.class);
                startActivity(intent2);
                break;
        }
    }

    public void getUserInfo(){
        HashMap<String, String> params = new HashMap<>();
        // Sends an empty token when no user is cached; onCreate and the login event only call this
        // after a user is set.
        params.put("token", userInfo==null?"":userInfo.getToken());
        CommonTask userInfoTask=new CommonTask(RequestServiceList.GET_DIS_BASE_INFO,params);
        executeRequest(userInfoTask);
    }
    /**
     * The uid is the text read from the QR code and is sent as-is to approve a desktop login for
     * the current user.
     */
    public void loginSaoma(final String uid){
        if(userInfo==null){
            ToastUtils.showShortToast(mContext,"您还未登录");
        }else{
            // Nothing is sent until the user confirms the dialog naming the account that will be
            // logged in on the computer.
            ChoiceTishiDialog("您正在使用登录名："+userInfo.getUsername()+" 登录 山东省残疾人公共服务管理系统 ，点击 确定 允许电脑端登录", false, new OnChoiceDialogYes() {
                @Override
                public void onChoiceDialogYes(DialogInterface dialog, int which) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("uid", uid);
                    // The token is read when the user confirms, not when the dialog opens, so a
                    // logout in between sends an empty token.
                    params.put("token", userInfo==null?"":userInfo.getToken());
                    CommonTask userInfoTask=new CommonTask(RequestServiceList.LOGIN_SAO_MA,params);
                    executeRequest(userInfoTask);
                }
            }, new OnChoiceDialogNo() {
                @Override
                public void onChoiceDialogNo(DialogInterface dialog, int which) {

                }
            });
        }
    }
    /**
     * 开始扫码
     */
    public void startCheck() {
        RequestPermissionCallBack requestPermissionCallBack = new RequestPermissionCallBack() {
            @Override
            public void granted() {
                // Scanning starts only after the camera permission is granted; denial shows a
                // toast and opens nothing.
                Intent captainIntent = new Intent(mContext, CaptureActivity.class);
                captainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Started for a result so the scanned text returns to onActivityResult under
                // MINE_SCANNER.
                startActivityForResult(captainIntent, MINE_SCANNER);
            }

            @Override
            public void denied() {
                ToastUtils.showShortToast(mContext,"此功能需要获取手机摄像头权限");
            }
        };
        PermissionUtil.getInstance().requestPermissions(mContext, new String[]{Manifest.permission.CAMERA}, requestPermissionCallBack);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String qrCode;
        // Cancelled or failed scans are ignored, as are results for any other request code.
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode) {
                case MINE_SCANNER:
                        Bundle bd = data.getExtras();
                        if (bd != null) {
                            // The scanner returns its text under the "result" extra; a missing
                            // value is reported and the break leaves the switch.
                            qrCode = data.getExtras().getString("result");
                            if(qrCode==null){
                                ToastUtils.showShortToast(mContext,"扫码失败请重试");
                                break;
                            }
                            // A decoded code goes straight to the confirm-and-login flow; no
                            // format check happens here.
                            loginSaoma(qrCode);
                        }
                    break;
            }
        }
    }
}
