/*
 * Shows three audit levels of an application: district, city and province. The record comes from
 * the host activity, not the network. freshData builds one ExamineBean per level from that level's
 * fields in the record, hands it to the matching view, and stores the view in examineMap under
 * level code 3, 2 or 1. The network callbacks handle no service.
 */
package com.synenex.JZKFcanjiren.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.synenex.JZKFcanjiren.Activity.ArtificialcochlearApplyActivity;
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.Bean.DisabledFileInfoBean;
import com.synenex.JZKFcanjiren.Bean.ExamineBean;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.View.CochlearExamineView;
import com.synenex.JZKFcanjiren.View.ProvinceCochlearExamineView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;

import java.util.HashMap;

public class FragmentExamine extends BaseFragment implements View.OnClickListener {
    /**
     * Uses the class name as the argument key. Unlike FragmentBaseInfo, the whole TabItem is
     * stored, which putSerializable requires to be Serializable.
     */
    public static String TABLAYOUT_FRAGMENT = FragmentExamine.class.getName();

    private TabItem tabItem;

    public static FragmentExamine newInstance(TabItem item) {
        FragmentExamine fragment = new FragmentExamine();
        Bundle bundle = new Bundle();
        bundle.putSerializable(TABLAYOUT_FRAGMENT, item);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_examine);
        super.onCreate(savedInstanceState);

        // Without arguments, tabItem stays null and flag stays "", so every ExamineBean gets 0 for
        // that value.
        if (getArguments() != null) {
            tabItem = (TabItem) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
            flag = tabItem.getFlag();
        }
        // The host must be an ArtificialcochlearApplyActivity, otherwise this cast throws
        // ClassCastException. Its record must already be set, because freshData dereferences it
        // straight away.
        disabledFileInfoBean = ((ArtificialcochlearApplyActivity) getActivity()).getDisabledFileInfoBean();
        freshData();
    }

    private CochlearExamineView mDistrictExamineView = null;
    private CochlearExamineView mCityExamineView = null;
    private ProvinceCochlearExamineView mProvinceExamineView = null;

    /**
     * Maps level code to its view: 3 for district, 2 for city, 1 for province.
     */
    private HashMap<Integer, LinearLayout> examineMap = new HashMap<Integer, LinearLayout>();
    private DisabledFileInfoBean disabledFileInfoBean = null;

    private String flag = "";

    /**
     * Each bean receives the record's overall status, then 1 if flag is "1" and 0 for any other
     * value (for example "" gives 0), then the level code, then that level's audit status,
     * opinion, auditor and time.
     */
    public void freshData() {
        ExamineBean districtBean = new ExamineBean(disabledFileInfoBean.getStatus(), "1".equals(flag) ? 1 : 0, "3", disabledFileInfoBean.getDistrictAuditStatus(), disabledFileInfoBean
                .getDistrictAuditOpinion(), disabledFileInfoBean.getDistrictAuditor(), disabledFileInfoBean.getDistrictReviewTime());
        mDistrictExamineView.setExamineContent(districtBean);
        examineMap.put(new Integer("3"), mDistrictExamineView);
        ExamineBean beanCity = new ExamineBean(disabledFileInfoBean.getStatus(), "1".equals(flag) ? 1 : 0, "2", disabledFileInfoBean.getCityAuditStatus(), disabledFileInfoBean.getCityAuditOpinion(), disabledFileInfoBean.getCityAuditor(),
                disabledFileInfoBean.getCityAuditDate());
        mCityExamineView.setExamineContent(beanCity);
        examineMap.put(new Integer("2"), mCityExamineView);

        ExamineBean beanProvince = new ExamineBean(disabledFileInfoBean.getStatus(), "1".equals(flag) ? 1 : 0, "1", disabledFileInfoBean.getProvinceAuditStatus(), disabledFileInfoBean
                .getProvinceAuditOpinion(), disabledFileInfoBean.getProvinceAuditor(), disabledFileInfoBean.getProvinceAuditDate());
        // Only the province bean is given the record's afterFlagTemp value.
        beanProvince.setAfterFlagTemp(disabledFileInfoBean.getAfterFlagTemp());
        mProvinceExamineView.setExamineContent(beanProvince);
        examineMap.put(new Integer("1"), mProvinceExamineView);
    }

    @Override
    public void onClick(View v) {
        int mId = v.getId();
    }

    @Override
    public void onResponseBefore(NewHYTask mTask) {
        switch (mTask.getService()) {

            default:
                break;
        }
    }

    @Override
    public void onResponseAfter(NewHYTask mTask) {
        switch (mTask.getService()) {

            default:
                break;
        }
    }

    @Override
    public void onResponseSuccessful(NewHYTask mTask, BaseResult mResult) {
        switch (mTask.getService()) {

            default:
                break;
        }
    }

    @Override
    public void onResponseError(NewHYTask mTask, BaseResult mResult) {
        switch (mTask.getService()) {

            default:
                break;
        }
    }

    @Override
    public void onServerError(NewHYTask mTask, int failedType) {
        switch (mTask.getService()) {

            default:
                break;
        }
    }

    @Override
    public void initViews() {
        // The province view has its own type, while the district and city views share
        // CochlearExamineView. All three must be bound before freshData runs.
        mDistrictExamineView = (CochlearExamineView) findViewById(R.id.ev_district);
        mCityExamineView = (CochlearExamineView) findViewById(R.id.ev_city);
        mProvinceExamineView = (ProvinceCochlearExamineView) findViewById(R.id.ev_province);

    }

    @Override
    public void setListener() {

    }
}
