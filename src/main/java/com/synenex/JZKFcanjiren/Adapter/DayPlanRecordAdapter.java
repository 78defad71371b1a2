/*
 * Binds day plan records to list rows, copying each item's train date, week date, train content
 * and train record into four TextViews; the layout passed in must contain tv_date, tv_week,
 * tv_plan and tv_record.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.content.Context;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Bean.DayPlanRecordBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.CommonAdapter;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.ViewHolder;

import java.util.List;

public class DayPlanRecordAdapter extends CommonAdapter<DayPlanRecordBean> {
    public DayPlanRecordAdapter(Context mContext, List<DayPlanRecordBean> mData, int layoutId) {
        super(mContext, mData, layoutId);
    }

    @Override
    public void convert(int position, ViewHolder holder, DayPlanRecordBean dayPlanRecordBean) {
        ((TextView) holder.getView(R.id.tv_date)).setText(dayPlanRecordBean.getTrainDate());
        ((TextView) holder.getView(R.id.tv_week)).setText(dayPlanRecordBean.getWeekDate());
        ((TextView) holder.getView(R.id.tv_plan)).setText(dayPlanRecordBean.getTrainContent());
        ((TextView) holder.getView(R.id.tv_record)).setText(dayPlanRecordBean.getTrainRecord());

    }
}
