/*
 * Shows the stored details of a rehabilitation service stop and lets the user submit a reason for
 * stopping training. newInstance packs the tab's keytype, service id and extend3 into the
 * arguments; onCreate unpacks them and requests the record with SERVICE_VIEWSTOP. On success the
 * first returned bean is kept and freshData fills the views, trims totalDate and, depending on
 * extend3, leaves the save button usable or locks the reason field. Tapping save checks the reason
 * is not empty, then stopEndSave sends the kept bean's fields plus the typed reason with
 * SERVICE_ADDSTOP; on success the form is locked and a MessageEvent is posted on the default
 * EventBus. Both requests share the progress, error and server-failure handling.
 */
package com.synenex.JZKFcanjiren.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Activity.RehabilitationEndActivity;
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.BaseFragmentActiviy;
import com.synenex.JZKFcanjiren.Bean.MessageEvent;
import com.synenex.JZKFcanjiren.Bean.RehabilitationServiceEndBean;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.NewUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.CommonTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class RehabilitationEndFragment extends BaseFragment implements View.OnClickListener {
    public static String TABLAYOUT_FRAGMENT = RehabilitationEndFragment.class.getName();
    private UserInfo userInfo = null;
    private TextView tvName;
    private TextView tvIdcard;
    private TextView tvGuardianName;
    private TextView tvContract;
    private TextView tvHourseAddress;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private TextView tvTotal;
    private TextView tvUsedMoney;
    private TextView tvMoneyLeft;
    private TextView tvMemo;
    private Button mBtSave;
    private EditText etReason;
    private LinearLayout layout;
    /**
     * Month count with the "个月" suffix removed; starts as "0", is rewritten by freshData and is
     * sent unchanged by stopEndSave.
     */
    private String totalDate = "0";
    /**
     * Stays null until a SERVICE_VIEWSTOP reply with at least one item arrives; stopEndSave sends
     * nothing while it is null.
     */
    private RehabilitationServiceEndBean rehabilitationServiceEndBean = null;
    private String keytype;
    private String service;
    /**
     * "1" or "2" makes the form editable with a save button; any other value shows it read-only.
     * The same value is passed to the host activity to pick its title.
     */
    private String extend3;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static RehabilitationEndFragment newInstance(TabItem tabItem) {
        RehabilitationEndFragment fragment = new RehabilitationEndFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TABLAYOUT_FRAGMENT, tabItem.getKeytpe());
        // The service id is sent with both requests so the server knows which service's stop
        // record is meant.
        bundle.putSerializable("Service", tabItem.getService());
        bundle.putString("extend3", tabItem.getExtend3());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_rehabilitation_end);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keytype = (String) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
            service = getArguments().getString("Service");
            extend3 = getArguments().getString("extend3");
        }
        userInfo = MyApplication.getInstance().getUserInfo();
        // The record is requested straight away, using the token read just above; with no user an
        // empty token is sent.
        getRehabilitationServiceEnd();
    }

    public void getRehabilitationServiceEnd() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", userInfo == null ? "" : userInfo.getToken());
        params.put("service", service);
        NewHYTask task = new CommonDataListTask<RehabilitationServiceEndBean>
                (RequestServiceList.SERVICE_VIEWSTOP, params, RehabilitationServiceEndBean.class);
        executeRequest(task);
    }

    /**
     * Requires rehabilitationServiceEndBean to be set; onResponseSuccessful calls this only right
     * after assigning it.
     */
    public void freshData() {
        tvName.setText(rehabilitationServiceEndBean.getName());
        tvIdcard.setText(rehabilitationServiceEndBean.getCitizenId());
        tvGuardianName.setText(rehabilitationServiceEndBean.getApplyPerson());
        tvContract.setText(rehabilitationServiceEndBean.getApplyPersonPhone());
        tvHourseAddress.setText(rehabilitationServiceEndBean.getFamilyAddress());
        tvStartDate.setText(DataUtil.formatDateOther(rehabilitationServiceEndBean.getStartDate()));
        tvEndDate.setText(DataUtil.formatDateOther(rehabilitationServiceEndBean.getEndDate()));
        totalDate = rehabilitationServiceEndBean.getTotalDate();
        if (!isNull(totalDate)) {
            // Example: "6个月" becomes "6", a plain "6" stays "6", and a value isNull reports empty
            // becomes "0"; the label then shows "6个月" while the request later sends "6".
            if (totalDate.endsWith("个月")) {
                // Cuts at the first "个月", which for a value ending in it is the same as dropping
                // the suffix.
                totalDate = totalDate.substring(0, totalDate.indexOf("个月"));
            }
        } else {
            totalDate = "0";
        }
        tvTotal.setText(totalDate + "个月");
        // Both fund amounts go through string2Double before "元" is appended for display; the
        // request sends the bean's raw strings instead.
        tvUsedMoney.setText(NewUtil.string2Double(rehabilitationServiceEndBean.getUseFunds()) + "元");
        tvMoneyLeft.setText(NewUtil.string2Double(rehabilitationServiceEndBean.getRemainFunds()) + "元");
        tvMemo.setText(rehabilitationServiceEndBean.getStreetAuditOpinion());
        // In both branches the extra layout is hidden; only the save button and the reason field's
        // editability differ.
        if ("1".equals(extend3) || "2".equals(extend3)) {
            mBtSave.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        } else {
            rehabilitationServiceEndBean.getStopCause();
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the read-only
            // form keeps the same arrangement.
            mBtSave.setVisibility(View.INVISIBLE);
            layout.setVisibility(View.GONE);
            etReason.setEnabled(false);
            etReason.setClickable(false);
        }
        // The reason field is filled from the stored stop cause in both modes, so an editable form
        // starts from any earlier reason.
        etReason.setText(rehabilitationServiceEndBean.getStopCause());
        BaseFragmentActiviy act = (BaseFragmentActiviy) mContext;
        // The title is set only when the host is RehabilitationEndActivity; mContext is still cast
        // to BaseFragmentActiviy first, so another host must extend that class.
        if (act instanceof RehabilitationEndActivity) {
            RehabilitationEndActivity rehabilitationEndActivity = (RehabilitationEndActivity) act;
            rehabilitationEndActivity.setTitleName(extend3);
        }
    }

    @Override
    public void onResponseBefore(NewHYTask task) {
        switch (task.getService()) {
            case SERVICE_VIEWSTOP:
            case SERVICE_ADDSTOP:
                showProgress("请稍后", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask task) {
        switch (task.getService()) {
            case SERVICE_VIEWSTOP:
            case SERVICE_ADDSTOP:
                cancleProgress();
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case SERVICE_VIEWSTOP:
                DataParser<RehabilitationServiceEndBean> mResult = (DataParser<RehabilitationServiceEndBean>) object;
                // An empty list leaves the bean null and the views unfilled, and a later save
                // sends nothing.
                if (mResult.getObjects().size() != 0) {
                    rehabilitationServiceEndBean = mResult.getObjects().get(0);
                    freshData();
                }
                break;
            case SERVICE_ADDSTOP:
                ToastUtils.showShortToast(mContext, object.getMsg());
                // After a successful submit the form is locked the same way as read-only mode, so
                // the reason cannot be sent twice from this screen.
                etReason.setEnabled(false);
                etReason.setClickable(false);
                mBtSave.setVisibility(View.INVISIBLE);
                // Event type 6 carries the server's message to any EventBus subscriber.
                MessageEvent messageEvent = new MessageEvent(object.getMsg(), 6);
                EventBus.getDefault().post(messageEvent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {
        switch (task.getService()) {
            case SERVICE_VIEWSTOP:
            case SERVICE_ADDSTOP:
                // Errors from either request only show a toast; the form stays as it was, so the
                // user can try saving again.
                ToastUtils.showShortToast(mContext, object.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {
        switch (task.getService()) {
            case SERVICE_VIEWSTOP:
            case SERVICE_ADDSTOP:
                // Network or server failures of both requests pass their failure type to
                // onResultShow.
                onResultShow(failedType);
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvIdcard = (TextView) findViewById(R.id.tv_idcard);
        tvGuardianName = (TextView) findViewById(R.id.tv_guardian_name);
        tvContract = (TextView) findViewById(R.id.tv_contract);
        tvHourseAddress = (TextView) findViewById(R.id.tv_hourse_address);
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvUsedMoney = (TextView) findViewById(R.id.tv_used_money);
        tvMoneyLeft = (TextView) findViewById(R.id.tv_money_left);
        etReason = (EditText) findViewById(R.id.et_reason);
        layout = (LinearLayout) findViewById(R.id.layout);
        tvMemo = (TextView) findViewById(R.id.tv_memo);
        mBtSave = (Button) findViewById(R.id.bt_save);
    }

    @Override
    public void setListener() {
        mBtSave.setOnClickListener(this);
    }

    public void stopEndSave() {
        if (rehabilitationServiceEndBean != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", userInfo == null ? "" : userInfo.getToken());
            params.put("service", service);
            params.put("name", rehabilitationServiceEndBean.getName());
            params.put("citizenId", rehabilitationServiceEndBean.getCitizenId());
            params.put("areaCode", rehabilitationServiceEndBean.getAreaCode());
            params.put("applyPerson", rehabilitationServiceEndBean.getApplyPerson());
            params.put("applyPersonPhone", rehabilitationServiceEndBean.getApplyPersonPhone());
            params.put("familyAddress", rehabilitationServiceEndBean.getFamilyAddress());
            params.put("startDate", rehabilitationServiceEndBean.getStartDate());
            params.put("endDate", rehabilitationServiceEndBean.getEndDate());
            // Sends the trimmed month count from freshData, not the bean's raw value.
            params.put("totalDate", totalDate);
            params.put("useFunds", rehabilitationServiceEndBean.getUseFunds());
            params.put("remainFunds", rehabilitationServiceEndBean.getRemainFunds());
            // The reason is read from the edit field at send time, not from the bean.
            params.put("stopCause", etReason.getText().toString());
            params.put("streetAuditOpinion", rehabilitationServiceEndBean.getStreetAuditOpinion());

            NewHYTask task = new CommonTask
                    (RequestServiceList.SERVICE_ADDSTOP, params);
            executeRequest(task);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_save:
                String reason = etReason.getText().toString();
                // The empty-reason check exists only here; stopEndSave itself does not validate
                // the reason.
                if (isNull(reason)) {
                    ToastUtils.showShortToast(mContext, "请输入停止训练原因");
                    return;
                }
                stopEndSave();
                break;
            default:
                break;
        }
    }
}
