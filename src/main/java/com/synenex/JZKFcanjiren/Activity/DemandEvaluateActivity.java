/*
 * Shows one person's base profile, rehabilitation service details and a list of effect-evaluation
 * entries, all from one service-record request. onCreate reads the current user, sends the request
 * with the id from the intent extra, and logs a statistics event with location parameters. The
 * success callback takes the first parsed BaseInfoBean, builds a RehabilitationBean from data2
 * when present, and fills the text views. It then parses data3 as a JSON array into mData and
 * binds that to the list. A progress dialog covers the request, and failures end in a toast or
 * onResultShow.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Adapter.DemandEvaluateListAdapter;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.BaseInfoBean;
import com.synenex.JZKFcanjiren.Bean.RehabilitationBean;
import com.synenex.JZKFcanjiren.Bean.RehabilitationEffectBean;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataParseUtil;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class DemandEvaluateActivity extends BaseActivity {

    private TextView mTvName;
    private TextView mTvSex;
    private TextView mTvNation;
    private TextView mTvBirth;
    private TextView mTvIdcard;
    private TextView mTvCert;
    private TextView mTvType;
    private TextView mTvLevel;
    private TextView mTvClass;
    private TextView mTvTeacher;
    private TextView mTvStartDate;
    private TextView mTvEndDate;
    private ListView mList;
    private TitleView mTitleview;

    private String id;
    private BaseInfoBean baseInfoBean;
    private RehabilitationBean rehabilitationBean;
    /**
     * Backing list for the adapter; the adapter keeps this same instance, so it is changed in
     * place and never reassigned.
     */
    private ArrayList<RehabilitationEffectBean> mData = new ArrayList<RehabilitationEffectBean>();
    private DemandEvaluateListAdapter evaluateListAdapter = null;
    private UserInfo userInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before super.onCreate runs, so the views already exist when the
        // base class's onCreate executes.
        setContentView(R.layout.activity_demand_evaluate);
        super.onCreate(savedInstanceState);
        // May be null; getEvaluate then sends an empty token instead of failing.
        userInfo = MyApplication.getInstance().getUserInfo();
        // The request uses the id field, so getExtraParam must already have stored the intent
        // extra by now; without an "id" extra the id parameter is null.
        getEvaluate();
        goStatistics();
    }

    /**
     * 上传统计数据
     */
    public void goStatistics()
    {
        // Location parameters are sent with the event, tagged with this activity's name.
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"DemandEvaluateActivity", map);
    }

    /**
     * 获取服务记录
     */
    public void getEvaluate()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        // A missing user still sends the token key, with an empty value.
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        params.put("id", id);
        // The response is parsed into a list of BaseInfoBean and comes back through the onResponse
        // callbacks, which switch on this service constant.
        NewHYTask task = new CommonDataListTask<>(RequestServiceList.SERVICE_SERVICERECORD, params, BaseInfoBean.class);
        executeRequest(task);
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()) {
            case SERVICE_SERVICERECORD:
                // Shows a "please wait" dialog for the service-record request only;
                // onResponseAfter cancels it.
                showProgress("请稍后", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case SERVICE_SERVICERECORD:
                cancleProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case SERVICE_SERVICERECORD://获取服务记录
                // The cast holds because this service's task was built with BaseInfoBean.class in
                // getEvaluate.
                DataParser<BaseInfoBean> mResult = (DataParser<BaseInfoBean>) object;
                // An empty object list skips everything, so the views keep their layout text and
                // no adapter is set on the list.
                if (mResult.getObjects().size() != 0)
                {
                    // Only the first returned object is shown; any further objects are ignored.
                    baseInfoBean = mResult.getObjects().get(0);
                    // Without data2, rehabilitationBean stays null and freshData leaves the
                    // teacher, class and date views alone.
                    if (!isNull(mResult.getData2()))
                    {
                        rehabilitationBean = new RehabilitationBean(mResult.getData2());
                    }
                    // The profile is filled before data3 is parsed, so it still shows when the
                    // list data is bad or missing.
                    freshData();
                    String data3 = object.getData3();
                    if (!isNull(data3))
                    {
                        try {
                            // Each element of the array becomes one RehabilitationEffectBean, in
                            // order.
                            JSONArray arrList = new JSONArray(data3);
                            for (int i = 0 ; i < arrList.length() ; i++)
                            {
                                mData.add(new RehabilitationEffectBean(arrList.getJSONObject(i)));
                            }
                        }catch (JSONException e)
                        {
                            // A failure on any element drops the whole list: with three valid
                            // elements and a bad fourth, mData ends empty, not with three entries.
                            mData.clear();
                        }

                    }

                    // Runs even when data3 is empty, so the adapter is set and its empty hint can
                    // show.
                    freshDataList();
                }
                break;
            default:
                break;
        }
    }

    public void freshData()
    {
        // Needs baseInfoBean set and initViews done; coded fields go through DataParseUtil and
        // dates through DataUtil.formatDateOther for display.
        mTvName.setText(baseInfoBean.getName());
        mTvSex.setText(DataParseUtil.getSex(baseInfoBean.getGender()));
        mTvNation.setText(DataParseUtil.getMinZu
                (baseInfoBean.getRace()));
        mTvBirth.setText(DataUtil.formatDateOther(baseInfoBean
                .getBirthdate()));
        mTvIdcard.setText(baseInfoBean.getCitizenId());
        mTvCert.setText(baseInfoBean.getCardNum());
        mTvType.setText(DataParseUtil.getIdtKind(baseInfoBean.getIdtKind()));
        mTvLevel.setText(DataParseUtil.getIdtLevel(baseInfoBean.getIdtLevel()));
        if (rehabilitationBean != null)
        {
            mTvTeacher.setText(rehabilitationBean.getServicePerson());
            mTvClass.setText(rehabilitationBean.getServiceClass());
            mTvStartDate.setText(DataUtil.formatDateOther(rehabilitationBean.getStartApplyDate()));
            mTvEndDate.setText(DataUtil.formatDateOther(rehabilitationBean.getEndApplyDate()));
        }


    }

    public void freshDataList()
    {
        // Local ids are 1-based positions, renumbered on each refresh: three entries get 1, 2 and
        // 3.
        for (int i = 0 ; i < mData.size() ; i++)
        {
            long id = (long)(i + 1);
            mData.get(i).setLocalid(id);
        }
        // The adapter is created once around mData; later refreshes only notify it of changes.
        if (evaluateListAdapter == null) {
            evaluateListAdapter = new DemandEvaluateListAdapter(mContext, mData,
                    R.layout.item_demand_evaluate);
            // Shown by the adapter while mData is empty.
            evaluateListAdapter.setEmptyHintStr("暂无数据");
            mList.setAdapter(evaluateListAdapter);
        } else {
            evaluateListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case SERVICE_SERVICERECORD:
                // Shows the server's message for a request the server answered with an error.
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case SERVICE_SERVICERECORD:
                // The failure type is handed to the base class's onResultShow.
                onResultShow(failedType);
                break;
            default:
                break;
        }
    }

    @Override
    public void getExtraParam() {
        // Read before getEvaluate uses it; null when the extra is absent.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initViews() {
        mTitleview = (TitleView) findViewById(R.id.titleview);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvNation = (TextView) findViewById(R.id.tv_nation);
        mTvBirth = (TextView) findViewById(R.id.tv_birth);
        mTvIdcard = (TextView) findViewById(R.id.tv_idcard);
        mTvCert = (TextView) findViewById(R.id.tv_cert);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvLevel = (TextView) findViewById(R.id.tv_level);
        mTvClass = (TextView) findViewById(R.id.tv_class);
        mTvTeacher = (TextView) findViewById(R.id.tv_teacher);
        mTvStartDate = (TextView) findViewById(R.id.tv_start_date);
        mTvEndDate = (TextView) findViewById(R.id.tv_end_date);
        mList = (ListView) findViewById(R.id.list);
    }

    @Override
    public void setListener() {
        // The title's back action closes this screen; null is passed as the second listener.
        mTitleview.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        }, null);
    }
}
