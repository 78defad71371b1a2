/*
 * Binds evaluation records to list rows, showing each item's local id, evaluate name, date and
 * content; the layout passed in must contain tv_seq, tv_evaluate_name, tv_evaluate_date and
 * tv_evaluate_content.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Bean.RehabilitationEffectBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.CommonAdapter;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.ViewHolder;

import java.util.List;

public class DemandEvaluateListAdapter extends CommonAdapter<RehabilitationEffectBean> {
    public DemandEvaluateListAdapter(Context mContext, List<RehabilitationEffectBean> mData, int layoutId) {
        super(mContext, mData, layoutId);
    }

    /**
     * The local id is converted with String.valueOf because an int passed straight to setText
     * would be looked up as a string resource id.
     */
    @Override
    public void convert(int position, ViewHolder holder, RehabilitationEffectBean dayPlanRecordBean) {
        ((TextView) holder.getView(R.id.tv_seq)).setText(String.valueOf(dayPlanRecordBean.getLocalid()));
        ((TextView) holder.getView(R.id.tv_evaluate_name)).setText(dayPlanRecordBean.getEvaluateName());
        ((TextView) holder.getView(R.id.tv_evaluate_date)).setText(dayPlanRecordBean.getEvaluateDate());
        ((TextView) holder.getView(R.id.tv_evaluate_content)).setText(dayPlanRecordBean.getEvaluateContent());
    }
}
