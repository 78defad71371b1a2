/*
 * Shows a list of rehabilitation institutions under a header of service entries, and sends header
 * taps to service screens once the user is logged in. On creation it registers with EventBus and
 * requests page 1 of institutions for the current orgType. Each list response refills the data
 * list, which the adapter displays, and changing the radio group refetches with a new orgType.
 * Each service tap stores a LoginUtil.LoginCallBack in loginCallBack and passes it to LoginUtil.
 * When a MessageEvent of type 1 arrives, that stored callback opens its screen and clears itself,
 * while row taps come back through onCall and onNav.
 */
package com.synenex.JZKFcanjiren.Fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.baidumap.BaiduMapGuildActivity;
import com.synenex.JZKFcanjiren.Activity.ActivityInstrumentDemand;
import com.synenex.JZKFcanjiren.Activity.ActivityMechanismList;
import com.synenex.JZKFcanjiren.Activity.ActivityRehabilitationList;
import com.synenex.JZKFcanjiren.Activity.ArtificialcochlearListActivity;
import com.synenex.JZKFcanjiren.Activity.AssistiveMatchingApplyListActivity;
import com.synenex.JZKFcanjiren.Activity.RehabilitationServiceDemandListActivity;
import com.synenex.JZKFcanjiren.Adapter.MechanismAdapter;
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.Bean.BaseInfoBean;
import com.synenex.JZKFcanjiren.Bean.MechanismBean;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.LoginUtil;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.TextUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.HelpDialog;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener for every header entry and as the adapter's row callback, so all
 * taps go through onClick, onCall and onNav.
 */
public class FragmentObject extends BaseFragment implements View.OnClickListener, MechanismAdapter.OnMechanismCallBack {
    private TitleView titleView;
    private View header = null;
    private ListView mListView;
    private TextView mTvRehabilitationService;
    private TextView mTvRehabilitationReply;
    private TextView mTvCochleaApply;
    private TextView mTvToolApply;
    private TextView mTvSign;
    private TextView mTvRehabilitationEnd;
    /**
     * Institution filter sent with each list request. It starts at "1", the value the first radio
     * button sets, and the more entry also passes it to the full-list screen.
     */
    String orgType = "1";
    private TextView mTvMore;
    /**
     * Backing list for the adapter. Each list response clears and refills it in place rather than
     * replacing it, so the adapter created once over it stays attached.
     */
    private ArrayList<MechanismBean> data = new ArrayList<>();
    private MechanismAdapter rehabilitationAdapter = null;
    private RadioGroup mGroup = null;
    /**
     * Held in a field so the dialog's own cancel listener can reach it.
     */
    private HelpDialog helpDialog = null;
    /**
     * The one pending post-login action. Each service tap overwrites it, so only the last tapped
     * entry opens when login completes, and every callback sets it back to null after starting its
     * screen.
     */
    private LoginUtil.LoginCallBack loginCallBack = null;
    private UserInfo userInfo = null;
    /**
     * First record of a base-info response; its idtKind decides whether the cochlear list opens.
     */
    private BaseInfoBean baseInfoBean = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.fragment_object);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The first list load uses the default orgType "1".
        getOrgList();
        goStatistics();
    }

    public void goStatistics() {
        // The current location parameters become the event attributes, reported under the event
        // name "FragmentObject" each time the fragment is created.
        HashMap<String,String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"FragmentObject",map);
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Only type 1 events act, and only when a tap left a pending callback, so a login finished
        // without a prior tap opens nothing.
        if(event.getType() == 1) {
            if(loginCallBack != null) {
                loginCallBack.onLogin();
            }
        }
    }

    //获取机构列表数据
    public void getOrgList() {
        // Always page 1 with 20 rows. The filter key is sent as "orgType", and the area code is
        // fixed, so only orgType changes between calls.
        HashMap<String, String> params = new HashMap<>();
        params.put("orgType", orgType);
        params.put("pageNo", String.valueOf("1"));
        params.put("pageSize", String.valueOf(20));
        params.put("areaCode","3700");// 省市县地区代码
        // The task is tagged REHABORG_ORGLIST, the key all response handlers below switch on;
        // services they do not list fall to default and are ignored.
        NewHYTask task = new CommonDataListTask<MechanismBean>(RequestServiceList.REHABORG_ORGLIST, params, MechanismBean.class);
        executeRequest(task);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        // Both handled services show the same progress dialog here, and onResponseAfter closes it
        // for the same two, so every dialog shown is also closed.
        switch (task.getService()) {
            case REHABORG_ORGLIST:
            case GET_DIS_BASE_INFO:
                showProgress("请稍后", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case REHABORG_ORGLIST:
            case GET_DIS_BASE_INFO:
                cancleProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case REHABORG_ORGLIST: {
                DataParser<MechanismBean> mResult = (DataParser<MechanismBean>) object;
                ArrayList<MechanismBean> lists = mResult.getObjects();
                // Clearing before adding replaces rather than appends, so switching orgType shows
                // only the new filter's rows; e.g. 20 rows of type 1 followed by a 5-row response
                // of type 2 leaves 5.
                data.clear();
                data.addAll(lists);
                freshRehabilitationData();
                break;
            }
            case GET_DIS_BASE_INFO:
                DataParser<BaseInfoBean> mClientResult = (DataParser<BaseInfoBean>) object;
                // A null, empty or missing result leaves baseInfoBean and loginCallBack as they
                // were and does nothing.
                if (mClientResult == null || mClientResult.getObjects() == null || mClientResult.getObjects().size() == 0) {
                    break;
                }
                baseInfoBean = mClientResult.getObjects().get(0);
                // Only idtKind "1" opens the cochlear list and drops the pending login callback;
                // any other value shows a short toast instead.
                if ("1".equals(baseInfoBean.getIdtKind())) {
                    Intent intent = new Intent(mContext, ArtificialcochlearListActivity.class);
                    mContext.startActivity(intent);
                    loginCallBack = null;
                } else {
                    ToastUtils.showShortToast(getActivity(), "您");
                }
                break;
            default:
                break;
        }
    }

    public void freshRehabilitationData() {
        // The first call creates the adapter with an empty-list hint and this fragment as row
        // callback, then attaches it. Later calls only notify, relying on the same data list
        // having been refilled.
        if (rehabilitationAdapter == null) {
            rehabilitationAdapter = new MechanismAdapter(mContext, data, R.layout.item_organ);
            rehabilitationAdapter.setEmptyHintStr("暂无机构数据");
            rehabilitationAdapter.setOnMechanismCallBack(this);
            mListView.setAdapter(rehabilitationAdapter);
        } else {
            rehabilitationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case REHABORG_ORGLIST:
            case GET_DIS_BASE_INFO:
                // The server's message is shown as is for both handled services.
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case REHABORG_ORGLIST:
            case GET_DIS_BASE_INFO:
                // Failure types are handed to the base class's onResultShow for display.
                onResultShow(failedType);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.titleview_object);
        titleView.setTv_back(false);
        // The header is inflated with no parent and added to the ListView before
        // freshRehabilitationData sets any adapter, so it sits above the institution rows.
        header = LayoutInflater.from(mContext).inflate(R.layout.header_object, null);
        mListView = (ListView) findViewById(R.id.listview);
        mListView.addHeaderView(header);
        // All entry views are looked up inside the header, not the fragment layout, since
        // header_object holds them.
        mTvRehabilitationService = (TextView) header.findViewById(R.id.tv_rehabilitation_service);
        mTvRehabilitationReply = (TextView) header.findViewById(R.id.tv_rehabilitation_reply);
        mTvCochleaApply = (TextView) header.findViewById(R.id.tv_cochlea_apply);
        mTvSign = (TextView) header.findViewById(R.id.tv_sign);
        mTvToolApply = (TextView) header.findViewById(R.id.tv_tool_apply);
        mTvRehabilitationEnd = (TextView) header.findViewById(R.id.tv_rehabilitation_end);
        mGroup = (RadioGroup) header.findViewById(R.id.group);
        mTvMore = (TextView) header.findViewById(R.id.tv_more);
    }

    @Override
    public void setListener() {
        // Title clicks get null handlers, and initViews already hid the back button.
        titleView.setOnTitleClik(null, null);
        mTvMore.setOnClickListener(this);
        mTvRehabilitationService.setOnClickListener(this);
        mTvRehabilitationReply.setOnClickListener(this);
        mTvCochleaApply.setOnClickListener(this);
        mTvToolApply.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        mTvRehabilitationEnd.setOnClickListener(this);
        // The demand entry is not kept in a field; it is found and wired only here.
        header.findViewById(R.id.tv_demand).setOnClickListener(this);
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // An unknown id leaves orgType as it was but still refetches; e.g. checking rh_2
                // sets "3" and reloads page 1 of type 3.
                switch (i) {
                    case R.id.rh_0:
                        orgType = "1";
                        break;
                    case R.id.rh_1:
                        orgType = "2";
                        break;
                    case R.id.rh_2:
                        orgType = "3";
                        break;
                    default:
                        break;
                }
                getOrgList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every entry except more follows one pattern. It builds a callback that opens the target
        // screen and clears itself, stores it, then passes it to LoginUtil, and that same stored
        // callback is what onEventMainThread runs on a type 1 event.
        switch (v.getId()) {
            case R.id.tv_sign:
                // 残疾康复签约
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(mContext, ActivityRehabilitationList.class);
                        // The three entries that open ActivityRehabilitationList differ only in
                        // this keytype extra: "4" here, "3" for tv_rehabilitation_end and "2" for
                        // tv_rehabilitation_reply.
                        intent.putExtra("keytype", "4");
                        startActivity(intent);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;

            case R.id.tv_demand:
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(mContext, ActivityInstrumentDemand.class);
                        startActivity(intent);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;

            case R.id.tv_rehabilitation_service:
                // 康复服务需求
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(mContext, RehabilitationServiceDemandListActivity.class);
                        // Unlike its sibling entries, this one starts through mContext rather than
                        // the fragment.
                        mContext.startActivity(intent);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;

            case R.id.tv_tool_apply:
                // 残疾辅助器具
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(mContext, AssistiveMatchingApplyListActivity.class);
                        startActivity(intent);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;

            case R.id.tv_cochlea_apply:
                // 人工耳蜗
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intentCochlear = new Intent(mContext, ArtificialcochlearListActivity.class);
                        startActivity(intentCochlear);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;

            case R.id.tv_rehabilitation_end:
                // 普惠康复已签约
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(mContext, ActivityRehabilitationList.class);
                        intent.putExtra("keytype", "3");
                        startActivity(intent);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;

            case R.id.tv_rehabilitation_reply:
                // 普惠康复服务
                loginCallBack = new LoginUtil.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        Intent intent = new Intent(mContext, ActivityRehabilitationList.class);
                        intent.putExtra("keytype", "2");
                        startActivity(intent);
                        loginCallBack = null;
                    }
                };
                LoginUtil.getInstance(mContext, loginCallBack);
                break;

            case R.id.tv_more:
                // 机构更多
                Intent intent = new Intent(mContext, ActivityMechanismList.class);
                intent.putExtra("orgType", orgType);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCall(final MechanismBean bean) {
        // A new dialog is built on each call and replaces the field.
        helpDialog = new HelpDialog(mContext, 0);
        helpDialog.setTitleName("确定拨打:" + bean.getTel());
        helpDialog.setLeftButtonText("取消");
        helpDialog.setRightButtonText("确定");
        helpDialog.setListener(new HelpDialog.OnCancelOrConfirmListener() {
            @Override
            public void onCancel(int type) {
                helpDialog.cancel();
            }

            @Override
            public void onConfirm() {
                // 拨打电话
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + bean.getTel()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        helpDialog.show();
    }

    @Override
    public void onNav(final MechanismBean bean) {
        // Delegates to the static helper so row taps here and elsewhere share the same checks.
        startNav(mContext, bean);
    }

    /** Opens navigation to an institution; the full list (ActivityMechanismList) opens it the same way. */
    public static void startNav(Context context, MechanismBean bean) {
        // A missing bean or an empty latitude or longitude shows a toast and returns before any
        // Intent is built.
        if (bean == null || TextUtil.isEmpty(bean.getLatitude()) || TextUtil.isEmpty(bean.getLongitude())) {
            ToastUtils.showShortToast(context, "抱歉，没有机构经纬度信息，无法导航");
            return;
        }
        Intent intent = new Intent(context, BaiduMapGuildActivity.class);
        intent.putExtra("address", bean.getOrgAddress());
        // The city extra is fixed; only address and coordinates come from the bean.
        intent.putExtra("city", "济南");
        intent.putExtra("latitude", bean.getLatitude());
        intent.putExtra("longitude", bean.getLongitude());
        context.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the registration made in onCreate, so no further MessageEvents reach this fragment.
        EventBus.getDefault().unregister(this);
    }
}
