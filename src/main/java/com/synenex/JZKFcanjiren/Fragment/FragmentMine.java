/*
 * Shows the "my account" screen: a logged-in header with profile, address and phone, counters for
 * services and policies, and entries for account actions and cache clearing. On creation it reads
 * the current user and, if there is one, fires four network requests whose replies arrive through
 * the onResponse callbacks and fill the matching views. Login and logout come back as EventBus
 * MessageEvents, which re-run freshLoginUI so the header and data follow the session. Most entries
 * that need a session go through LoginUtil with a callback parked in loginCallBack, so the
 * navigation can run after a later login.
 */
package com.synenex.JZKFcanjiren.Fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Activity.ActivityChangeMobile;
import com.synenex.JZKFcanjiren.Activity.ActivityChangePwd;
import com.synenex.JZKFcanjiren.Activity.ActivityPolicyAdmin;
import com.synenex.JZKFcanjiren.Activity.ActivityRehabilitationList;
import com.synenex.JZKFcanjiren.Activity.BaseInfoActivity;
import com.synenex.JZKFcanjiren.Activity.LoginActivity;
import com.synenex.JZKFcanjiren.Activity.MineAboutActivity;
import com.synenex.JZKFcanjiren.Activity.RehabilitativeArchivesActivity;
import com.synenex.JZKFcanjiren.Activity.WebViewActivity;
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.Bean.BaseInfoBean;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Bean.PolicyInfoBean;
import com.synenex.JZKFcanjiren.Bean.PreUpdatePhoneBean;
import com.synenex.JZKFcanjiren.Bean.RehabilitationServiceBean;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataCleanManager;
import com.synenex.JZKFcanjiren.Utils.DataParseUtil;
import com.synenex.JZKFcanjiren.Utils.LoginUtil;
import com.synenex.JZKFcanjiren.Utils.SharedPreferencedUtils;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.View.refresh.BaseRefreshLoadmoreLayout;
import com.synenex.JZKFcanjiren.View.refresh.RefreshLoadmoreLayout;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.PolicyListTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的
 */

public class FragmentMine extends BaseFragment implements View.OnClickListener {

    private TitleView mTitleView;
    private RefreshLoadmoreLayout layout;

    private TextView mTvSign;
    private RelativeLayout mLayoutNoLogin;
    private LinearLayout mLayoutLoginEd;
    private TextView mTvNickName;
    private TextView mTvType;
    private TextView mTvAddress;
    private ImageView mIvAvatar;

    private LinearLayout mLayoutService;
    private TextView mTvServiec;

    private LinearLayout mLayoutPolicy;
    private TextView mTvPolicy;

    private TextView mTvInfo;
    private TextView mTvFile;
    private TextView mTvPwd;
    private TextView mTvHelp;
    private TextView mTvProtcal;
    private TextView mTvLoginout;

    private LinearLayout mLayoutCache;
    private TextView mTvClearCache;


    /**
     * Holds the cache size string measured in initViews; "0" is only the value before that runs.
     */
    private String cache = "0";

    private DataCleanManager dataCleanManager = null;


    /**
     * Pending action to run once the user is logged in; set by onClick, run and then cleared
     * either by the callback itself or by a type-1 MessageEvent.
     */
    private LoginUtil.LoginCallBack loginCallBack = null;


    /**
     * Replaced from MyApplication on every freshLoginUI, so it reflects the session at the last
     * refresh; null means logged out.
     */
    private UserInfo userInfo = null;
    /**
     * Set only from a non-empty GET_DIS_BASE_INFO reply; freshData reads it and needs it non-null.
     */
    private BaseInfoBean baseInfoBean = null;

    private LinearLayout mLayoutMobile;
    private TextView mTvMobile;
    private PreUpdatePhoneBean preUpdatePhoneBean = null;
    private LinearLayout mLayoutConsult;
    private TextView mTvConsult;

    /**
     * Request code that ties the ActivityChangeMobile launch to the branch in onActivityResult
     * that shows the new number.
     */
    public static final int REQUEST_MOBILE_CHANGE= 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_mine);
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy, so login and logout events
        // reach this fragment for its whole lifetime.
        EventBus.getDefault().register(this);

        dataCleanManager = new DataCleanManager();
        userInfo = MyApplication.getInstance().getUserInfo();
        // freshLoginUI touches views that are assigned only in initViews, so this call relies on
        // those views already being bound at this point.
        freshLoginUI();
        goStatistics();
    }

    public void goStatistics() {
        // Tags the page-view event with the location parameters so the statistics record where the
        // screen was opened.
        HashMap<String,String> map= LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"FragmentMine",map);
    }

    public void getClient() {

        HashMap<String, String> params = new HashMap<>();
        // With no user the token is an empty string rather than null, so the request is still sent
        // and the server decides how to answer.
        params.put("token", userInfo==null?"":userInfo.getToken());
        NewHYTask task = new CommonDataListTask<BaseInfoBean>(
                RequestServiceList.GET_DIS_BASE_INFO, params, BaseInfoBean.class);
        executeRequest(task);
    }

    /**
     * Asks for policies of the user's area; the reply's object count becomes the policy counter in
     * onResponseSuccessful.
     */
    public void requestDataList() {
        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // Fallback area code used when nobody is logged in; a logged-in user's street code
        // replaces it.
        String code = "3700";
        if (userInfo != null) {
            code = userInfo.getJiedaoCode();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("areaCode", code);
        // Only the first page with one item is requested, so the counter built from this reply is
        // the number of objects in that page, not a server-side total.
        params.put("pageSize", "1");
        params.put("pageNo", String.valueOf(1));

        NewHYTask task = new PolicyListTask(RequestServiceList.ADAPTATIONPOLICYLIST, params);
        executeRequest(task);
    }

    public void getListRecord() {
        HashMap<String, String> params = new HashMap<>();
        // Unlike the other requests, the token here comes from SharedPreferences rather than the
        // in-memory UserInfo.
        params.put("token", SharedPreferencedUtils.getInstance(mContext).getString("token"));
        params.put("pageNo", String.valueOf(1));
        params.put("pageSize", String.valueOf(1));

        // The reply's getCount() feeds the service counter, so a one-item page is enough to get
        // the total.
        RequestServiceList method = RequestServiceList.SERVICE_LIST;

        NewHYTask task = new CommonDataListTask<RehabilitationServiceBean>(
                method, params, RehabilitationServiceBean.class);
        executeRequest(task);
    }


    /**
     * Fetches the phone number on file; a non-empty reply writes it into mTvMobile.
     */
    public void getPreUpdatePhone() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", userInfo==null?"":userInfo.getToken());
        NewHYTask task = new CommonDataListTask<PreUpdatePhoneBean>(
                RequestServiceList.DISABLED_PREUPDATEPHONE, params, PreUpdatePhoneBean.class);
        executeRequest(task);
    }

    /**
     * Called only after baseInfoBean has been assigned from a non-empty reply; it would fail on
     * null.
     */
    public void freshData() {
        mTvNickName.setText(baseInfoBean.getName());
        // The address joins city, district and street with no separator, each defaulting to an
        // empty string, so for city "A", no district and street "C" the label reads "AC".
        String address = "";
        address += SharedPreferencedUtils.getInstance(mContext).getString("city","");
        address += SharedPreferencedUtils.getInstance(mContext).getString("district","");
        address += SharedPreferencedUtils.getInstance(mContext).getString("street","");
        mTvAddress.setText(address);
        // The identity kind code is turned into display text by DataParseUtil before it is shown.
        mTvType.setText(DataParseUtil.getIdtKind(baseInfoBean.getIdtKind()));
    }

    /**
     * Switches the header between logged-out and logged-in states and, when logged in, reloads all
     * four data sets.
     */
    public void freshLoginUI(){
        userInfo = MyApplication.getInstance().getUserInfo();
        if (userInfo == null) {
            mLayoutNoLogin.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the logged-in block's space in the layout; its old name, type and
            // address texts stay but are hidden. Only the phone text is cleared.
            mLayoutLoginEd.setVisibility(View.INVISIBLE);
            mTvMobile.setText("");
            mTvLoginout.setVisibility(View.GONE);
        } else {
            mLayoutNoLogin.setVisibility(View.GONE);
            mLayoutLoginEd.setVisibility(View.VISIBLE);
            mTvLoginout.setVisibility(View.VISIBLE);

            // Each of these four calls shows the shared progress indicator through
            // onResponseBefore and hides it again in onResponseAfter.
            getClient();
            requestDataList();
            getListRecord();
            getPreUpdatePhone();

        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful phone change is handled; the BaseInfoActivity launch with request code
        // 2 has no branch here, and any other code or a cancelled result is ignored.
        if(Activity.RESULT_OK==resultCode){
            switch (requestCode){
                case REQUEST_MOBILE_CHANGE:
                    // The new number comes straight from the result intent's "mobile" extra, so
                    // the label updates without calling DISABLED_PREUPDATEPHONE again.
                    mTvMobile.setText(data.getStringExtra("mobile"));
                    break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        int type = event.getType();
        switch (type) {
            // login succeeded
            case 1:
                // A type-1 event finishes a deferred action: the navigation chosen in onClick
                // before login runs now, and that callback clears loginCallBack itself.
                if (loginCallBack != null) {
                    loginCallBack.onLogin();
                }
                freshLoginUI();
                break;
            // logged out
            case 3:
                // A type-3 event only refreshes the UI; with no user, freshLoginUI shows the
                // logged-out header and starts no requests.
                freshLoginUI();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // Only this screen's four services drive the progress indicator; replies for any other
        // service fall through untouched.
        switch (task.getService()) {
            case GET_DIS_BASE_INFO:
            case ADAPTATIONPOLICYLIST:
            case SERVICE_LIST:
            case DISABLED_PREUPDATEPHONE:
                showProgress("请稍后", false);
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case GET_DIS_BASE_INFO:
            case ADAPTATIONPOLICYLIST:
            case SERVICE_LIST:
            case DISABLED_PREUPDATEPHONE:
                cancleProgress();
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case GET_DIS_BASE_INFO:
                // The first object is taken as the user's base info; a null or empty list leaves
                // the header as it was.
                DataParser<BaseInfoBean> mResult = (DataParser<BaseInfoBean>) object;
                if (mResult != null && mResult.getObjects() != null && mResult.getObjects().size() != 0) {
                    baseInfoBean = mResult.getObjects().get(0);

                    freshData();
                }
                break;
            case ADAPTATIONPOLICYLIST:
                DataParser<PolicyInfoBean> mPolicyResult = (DataParser<PolicyInfoBean>) object;
                // The counter shows how many objects this reply holds; with the one-item page from
                // requestDataList that is the page size seen, unlike SERVICE_LIST which uses
                // getCount().
                int count = mPolicyResult.getObjects().size();
                mTvPolicy.setText(String.valueOf(count));
                break;
            case SERVICE_LIST:
                DataParser<RehabilitationServiceBean> mServiceResult = (DataParser<RehabilitationServiceBean>) object;
                // Uses the server's total count rather than the size of the one-item page that was
                // requested.
                mTvServiec.setText(String.valueOf(mServiceResult.getCount()));
                break;
            case DISABLED_PREUPDATEPHONE:
                DataParser<PreUpdatePhoneBean> mPhoneResult = (DataParser<PreUpdatePhoneBean>) object;
                // An empty or missing result leaves the current phone text in place instead of
                // blanking it.
                if (mPhoneResult != null && mPhoneResult.getObjects() != null && mPhoneResult.getObjects().size() != 0) {
                    preUpdatePhoneBean = mPhoneResult.getObjects().get(0);
                    mTvMobile.setText(preUpdatePhoneBean.getMobile());
                }
                break;
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {

        switch (task.getService()) {
            case GET_DIS_BASE_INFO:
            case ADAPTATIONPOLICYLIST:
            case SERVICE_LIST:
            case DISABLED_PREUPDATEPHONE:
                // Business errors from the server are shown to the user as a short toast using the
                // server's own message.
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case GET_DIS_BASE_INFO:
            case ADAPTATIONPOLICYLIST:
            case SERVICE_LIST:
            case DISABLED_PREUPDATEPHONE:
                // Transport or server failures are handed to the base class with their failure
                // type, which decides what to show.
                onResultShow(failedType);
                break;
        }
    }

    @Override
    public void initViews() {
        mTitleView = (TitleView) findViewById(R.id.titleview);
        layout = (RefreshLoadmoreLayout) findViewById(R.id.layout);
        mLayoutLoginEd = (LinearLayout) findViewById(R.id.layout_logined);
        mLayoutNoLogin = (RelativeLayout) findViewById(R.id.layout_nologin);
        mTvNickName = (TextView) findViewById(R.id.tv_nickname);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvSign = (TextView) findViewById(R.id.tv_sign);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mLayoutService = (LinearLayout) findViewById(R.id.layout_my_service);
        mTvServiec = (TextView) findViewById(R.id.tv_my_service);
        mLayoutConsult= (LinearLayout) findViewById(R.id.layout_consult);
        mTvConsult= (TextView) findViewById(R.id.tv_consult);
        mLayoutPolicy = (LinearLayout) findViewById(R.id.layout_policy);
        mTvPolicy = (TextView) findViewById(R.id.tv_policy);
        mTvInfo = (TextView) findViewById(R.id.tv_info);
        mTvFile = (TextView) findViewById(R.id.tv_file);
        mLayoutMobile = (LinearLayout) findViewById(R.id.layout_mobile);
        mTvMobile = (TextView) findViewById(R.id.tv_mobile);
        mTvPwd = (TextView) findViewById(R.id.tv_pwd);
        mTvHelp = (TextView) findViewById(R.id.tv_help);
        mLayoutCache= (LinearLayout) findViewById(R.id.layout_cache);
        mTvClearCache = (TextView) findViewById(R.id.tv_clearcache);
        mTvProtcal = (TextView) findViewById(R.id.tv_protcal);
        mTvLoginout = (TextView) findViewById(R.id.tv_loginout);

        // The cache size is measured here for the label and again for the cache field;
        // getCacheSize returns an empty string if measuring throws.
        mTvClearCache.setText(getCacheSize());
        cache = getCacheSize();
    }

    @Override
    public void setListener() {
        // The title bar gets no click handlers for either side.
        mTitleView.setOnTitleClik(null, null);
        layout.setOnStartListener(new BaseRefreshLoadmoreLayout.OnStartListener() {
            @Override
            public void onStartRefresh(BaseRefreshLoadmoreLayout v) {
            }

            @Override
            public void onStartLoadmore(BaseRefreshLoadmoreLayout v) {
            }
        });
        // Pull-to-refresh and load-more are both turned off, so the empty OnStartListener methods
        // above are never needed to do work.
        layout.setLoadmoreable(false);
        layout.setRefreshable(false);
        mTvSign.setOnClickListener(this);
        mLayoutService.setOnClickListener(this);
        mLayoutConsult.setOnClickListener(this);
        mLayoutPolicy.setOnClickListener(this);
        mTvInfo.setOnClickListener(this);
        mTvFile.setOnClickListener(this);
        mLayoutMobile.setOnClickListener(this);
        mTvPwd.setOnClickListener(this);
        mTvHelp.setOnClickListener(this);
        mLayoutCache.setOnClickListener(this);
        mTvProtcal.setOnClickListener(this);
        mTvLoginout.setOnClickListener(this);
        mLayoutNoLogin.setOnClickListener(this);
    }

    /**
     * Returns the formatted total from DataCleanManager, or an empty string if reading the cache
     * throws, so the caller never sees an exception.
     */
    private String getCacheSize(){
        String cachesize = "";
        try {
            cachesize = DataCleanManager.getTotalCacheSize(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cachesize;
    }


    @Override
    public void onClick(View view) {
        // Most entries follow one pattern: store a callback in loginCallBack, then give it to
        // LoginUtil. If login happens first, the type-1 MessageEvent runs the same stored
        // callback, and each callback clears the field so it fires only once.
        switch (view.getId()) {
            case R.id.tv_sign:
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(mContext, ActivityRehabilitationList.class);
                        // The "keytype" extra picks what ActivityRehabilitationList shows: "4"
                        // here, "1" for the service entry below.
                        intent.putExtra("keytype", "4");
                        startActivity(intent);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.layout_my_service:
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(mContext, ActivityRehabilitationList.class);
                        intent.putExtra("keytype", "1");
                        startActivity(intent);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.layout_policy:
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intentStart = new Intent(mContext, ActivityPolicyAdmin.class);
                        intentStart.putExtra("keytype", "2");
                        // This entry starts the activity through mContext, while the others call
                        // the fragment's own startActivity.
                        mContext.startActivity(intentStart);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.layout_nologin:
                // Clearing the pending action first means a plain login from this header cannot
                // trigger a navigation left over from an earlier tap.
                loginCallBack = null;
                Intent intentLogin = new Intent(mContext, LoginActivity.class);
                startActivity(intentLogin);
                break;
            case R.id.tv_info:
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(getActivity(), BaseInfoActivity.class);
                        // Started with request code 2, which onActivityResult does not handle, so
                        // no result from this screen updates the fragment.
                        startActivityForResult(intent,2);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.tv_file:
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(getActivity(), RehabilitativeArchivesActivity.class);
                        startActivity(intent);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.layout_mobile:
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(getActivity(), ActivityChangeMobile.class);
                        // REQUEST_MOBILE_CHANGE lets onActivityResult put the returned number into
                        // mTvMobile.
                        startActivityForResult(intent,REQUEST_MOBILE_CHANGE);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.tv_pwd:
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(getActivity(), ActivityChangePwd.class);
                        startActivity(intent);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.tv_help:
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(getActivity(), MineAboutActivity.class);
                        startActivity(intent);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;
            case R.id.layout_cache:
                // Clearing asks for confirmation first. On "yes" the cache is wiped and the label
                // is re-measured, so it shows the size left after clearing.
                ChoiceTishiDialog("此操作将清除缓存数据,不会影响程序运行", true, new OnChoiceDialogYes() {
                    @Override
                    public void onChoiceDialogYes(DialogInterface dialogInterface, int which) {
                        DataCleanManager.clearAllCache(getActivity());
                        mTvClearCache.setText(getCacheSize());
                    }
                }, new OnChoiceDialogNo() {
                    @Override
                    public void onChoiceDialogNo(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                break;
            case R.id.tv_protcal:
                // The protocol page opens without any login check; type "1" tells WebViewActivity
                // which page to load.
                Intent intent=new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.tv_loginout:
                // Logging out happens only after confirmation; ReLogin is left to the base class.
                TishiDialog("确定退出登录吗？", true, new OnTishiDialogClicked() {
                    @Override
                    public void onTishiDialogClicked(DialogInterface dialogInterface, int which) {
                        ReLogin();
                    }
                });
                break;
        }
    }


}
