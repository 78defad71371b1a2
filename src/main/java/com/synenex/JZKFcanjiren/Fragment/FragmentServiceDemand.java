/*
 * Displays a person's recorded service needs from the WholeLifeBean passed in the arguments. Each
 * TextView is filled once in onCreate, and no network request is sent. Each need field holds a key
 * that NewUtil.keyToValues turns into display text using a group code, and "无" is shown when
 * isNull reports the key. Some fields depend on others: the O10 key chooses between two views, and
 * the O11B and O12B needs are shown only for ages 16 to 59, computed from O17.
 */
package com.synenex.JZKFcanjiren.Fragment;

import android.os.Bundle;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.Bean.WholeLifeBaseBean;
import com.synenex.JZKFcanjiren.Bean.WholeLifeBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.NewUtil;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;

/**
 * 需求
 */
public class FragmentServiceDemand extends BaseFragment {
    /**
     * Argument key under which newInstance stores the tab's key type.
     */
    public static String TABLAYOUT_FRAGMENT = "FragmentServiceDemand";
    private TextView tv_time;
    private TextView tv_disa4_ss;
    private TextView tv_disa4_gnxl;
    private TextView tv_disa4_fzqj;
    private TextView tv_disa6_kf;
    private TextView tv_disa4_ywjy;
    private TextView tv_disa4_gzjys;
    private TextView tv_disa4_jy;
    private TextView tv_disa4_px;
    private TextView tv_disa6_jtwzfgz;
    private TextView tv_disa6_wt;
    private String keytype;

    private WholeLifeBean wholeLifeBean;
    private WholeLifeBaseBean wholeLifeBaseBean;

    public static FragmentServiceDemand newInstance(TabItem tabItem, WholeLifeBean lifeBean) {
        FragmentServiceDemand fragment = new FragmentServiceDemand();
        Bundle bundle = new Bundle();
        // The tab's key type and the whole bean are stored as serializable arguments, which
        // onCreate reads back.
        bundle.putSerializable(FragmentServiceDemand.TABLAYOUT_FRAGMENT, tabItem.getKeytpe());
        bundle.putSerializable("bean", lifeBean);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The content view is set before the base onCreate, and freshData runs right after it.
        // freshData writes to the views assigned in initViews, so those must be bound by then.
        setContentView(R.layout.fragment_service_demand);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            keytype = (String) getArguments().getSerializable(FragmentServiceDemand.TABLAYOUT_FRAGMENT);
            wholeLifeBean = (WholeLifeBean) getArguments().getSerializable("bean");
        }
        // getData2 is called even when there are no arguments, so the fragment must be created
        // through newInstance with a non-null bean.
        wholeLifeBaseBean = wholeLifeBean.getData2();
        freshData();

    }

    /**
     * 展示数据
     */
    public void freshData() {
        // Without base data nothing is set, and each view keeps its layout text.
        if (wholeLifeBaseBean != null) {
            // The batch date from G205 is shown in parentheses, followed by the batch suffix.
            tv_time.setText("(" + DataUtil.formatDateOther(wholeLifeBaseBean.getG205())
                    + ")批次");
            String key = wholeLifeBaseBean.getO4();
            boolean noDamand = false;
            if (!isNull(key)) {
                // O4 to O7 all follow one pattern: a present key is mapped with its own group
                // code, and a key that isNull reports shows "无".
                tv_disa4_ss.setText(NewUtil.keyToValues(mContext, wholeLifeBaseBean.getO4(), "O4"));
                noDamand = true;
            } else {
                tv_disa4_ss.setText("无");
            }
            key = wholeLifeBaseBean.getO5();
            if (!isNull(key)) {
                tv_disa4_gnxl.setText(NewUtil.keyToValues(mContext, wholeLifeBaseBean.getO5(), "O5"));
                noDamand = true;
            } else {
                tv_disa4_gnxl.setText("无");
            }
            key = wholeLifeBaseBean.getO6();
            if (!isNull(key)) {
                tv_disa4_fzqj.setText(NewUtil.keyToValues(mContext, wholeLifeBaseBean.getO6(), "O6"));
                noDamand = true;
            } else {
                tv_disa4_fzqj.setText("无");
            }
            key = wholeLifeBaseBean.getO7();
            if (!isNull(key)) {
                tv_disa6_kf.setText(NewUtil.keyToValues(mContext, wholeLifeBaseBean.getO7(), "O7"));
                noDamand = true;
            } else {
                tv_disa6_kf.setText("无");
            }
            key = wholeLifeBaseBean.getO10();
            if (!isNull(key)) {
                // O10 picks the target view: O10_1 fills tv_disa4_ywjy from O10B, and O10_2 fills
                // tv_disa4_gzjys from O10C. The view not chosen keeps its layout text, and so do
                // both views for any other non-null O10 value.
                if ("O10_1".equalsIgnoreCase(key)) {
                    if (isNull(wholeLifeBaseBean.getO10B())) {
                        tv_disa4_ywjy.setText("无");
                    } else {
                        tv_disa4_ywjy.setText(NewUtil.keyToValues(mContext,
                                wholeLifeBaseBean.getO10B(), "O10_B"));
                    }
                } else if ("O10_2".equalsIgnoreCase(key)) {
                    key = wholeLifeBaseBean.getO10C();
                    // O10C_1 also appends the O10D label in parentheses, as "O10C label (O10D
                    // label)". O10C_2 shows the O10C label alone, and any other value shows "无".
                    if ("O10C_1".equalsIgnoreCase(key)) {
                        String content = NewUtil.keyToValues(mContext,
                                wholeLifeBaseBean.getO10C(), "O10_C");
                        content = content
                                + "("
                                + NewUtil.keyToValues(mContext,
                                wholeLifeBaseBean.getO10D(),
                                "O10_D") + ")";
                        tv_disa4_gzjys.setText(content);
                    } else if ("O10C_2".equalsIgnoreCase(key)) {
                        tv_disa4_gzjys.setText(NewUtil.keyToValues(mContext,
                                wholeLifeBaseBean.getO10C(), "O10_C"));
                    } else {
                        tv_disa4_gzjys.setText("无");
                    }
                }
            } else {
                tv_disa4_ywjy.setText("无");
                tv_disa4_gzjys.setText("无");
            }

            key = wholeLifeBaseBean.getO11B();
            int age = 0;
            // Age comes from O17. Any failure in getAge or in parsing leaves it at 0, which falls
            // outside the 16 to 59 range below.
            try {
                age = Integer.parseInt(NewUtil
                        .getAge(wholeLifeBaseBean.getO17()));
            } catch (Exception e) {
            }

            // O11B is shown only for ages 16 to 59. Outside that range, a present key leaves the
            // view untouched, while a null key still shows "无". Example: age 62 with O11B set
            // keeps the layout's text.
            if (!isNull(key)) {
                if (age >= 16 && age <= 59) {
                    if (isNull(wholeLifeBaseBean.getO11B())) {
                        tv_disa4_jy.setText("无");
                    } else {
                        tv_disa4_jy.setText(NewUtil.keyToValues(mContext,
                                wholeLifeBaseBean.getO11B(), "O11"));
                    }
                }
            } else {
                tv_disa4_jy.setText("无");
            }
            key = wholeLifeBaseBean.getO12B();
            if (!isNull(key)) {
                // O12B follows the same age rule as O11B.
                if (age >= 16 && age <= 59) {
                    if (isNull(wholeLifeBaseBean.getO12B())) {
                        tv_disa4_px.setText("无");
                    } else {
                        tv_disa4_px.setText(NewUtil.keyToValues(mContext,
                                wholeLifeBaseBean.getO12B(), "O12"));
                    }
                }
            } else {
                tv_disa4_px.setText("无");
            }

            key = wholeLifeBaseBean.getG37();
            // G37 and O13B depend on no other field: a null key shows "无", otherwise the mapped
            // label is shown.
            if (isNull(key)) {
                tv_disa6_jtwzfgz.setText("无");
            } else {
                tv_disa6_jtwzfgz.setText(NewUtil.keyToValues(mContext, wholeLifeBaseBean.getG37(), "G37"));
            }
            key = wholeLifeBaseBean.getO13B();
            if (isNull(key)) {
                tv_disa6_wt.setText("无");
            } else {
                tv_disa6_wt.setText(NewUtil.keyToValues(mContext, key, "O13"));
            }
        }
    }


    /**
     * These network callbacks are empty because this fragment sends no request; all its data comes
     * from the arguments.
     */
    @Override
    public void onResponseBefore(NewHYTask task) {

    }

    @Override
    public void onResponseAfter(NewHYTask task) {

    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {

    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {

    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {

    }

    @Override
    public void initViews() {
        // Binds every view that freshData writes to.
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_disa4_ss = (TextView) findViewById(R.id.tv_disa4_ss);
        tv_disa4_gnxl = (TextView) findViewById(R.id.tv_disa4_gnxl);
        tv_disa4_fzqj = (TextView) findViewById(R.id.tv_disa4_fzqj);
        tv_disa6_kf = (TextView) findViewById(R.id.tv_disa6_kf);
        tv_disa4_ywjy = (TextView) findViewById(R.id.tv_disa4_ywjy);
        tv_disa4_gzjys = (TextView) findViewById(R.id.tv_disa4_gzjys);

        tv_disa4_jy = (TextView) findViewById(R.id.tv_disa4_jy);
        tv_disa4_px = (TextView) findViewById(R.id.tv_disa4_px);
        tv_disa6_jtwzfgz = (TextView) findViewById(R.id.tv_disa6_jtwzfgz);
        tv_disa6_wt = (TextView) findViewById(R.id.tv_disa6_wt);
    }

    @Override
    public void setListener() {

    }
}
