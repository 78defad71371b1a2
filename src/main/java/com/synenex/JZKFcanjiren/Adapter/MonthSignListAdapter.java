/*
 * Binds month-sign records into list rows: each row shows name, ID number, month, year and a
 * signed/unsigned label, and stores its record on the row view. Clicks on that view come back to
 * this adapter's onClick, which opens ActivityRehabilitationMonthSign for the record. The
 * serviceId set on the adapter is read at click time, so it must be set before the user taps a
 * row.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Activity.ActivityRehabilitationMonthSign;
import com.synenex.JZKFcanjiren.Bean.RehabilitationMonthSignBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.CommonAdapter;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.ViewHolder;

import java.util.List;

public class MonthSignListAdapter extends CommonAdapter<RehabilitationMonthSignBean> implements View.OnClickListener {

	/**
	 * Sent as the "serviceId" extra with every row tap. It is null until setServiceId is called.
	 */
	private String serviceId;

	public MonthSignListAdapter(Context mContext, List<RehabilitationMonthSignBean> mData,
								int layoutId) {
		super(mContext, mData, layoutId);
	}

	@Override
	public void convert(int position, ViewHolder holder, RehabilitationMonthSignBean rehabilitationMonthSignBean) {
		((TextView) holder.getView(R.id.tv_name)).setText("姓名：" + rehabilitationMonthSignBean.getName());
		TextView mTvState = ((TextView) holder.getView(R.id.tv_state));
		String state = rehabilitationMonthSignBean.getState();
		String stateName;
		// Only the exact string "1" counts as unsigned (未签名) and uses the main color. Any other
		// value, null included, shows as signed (已签名) in dark gray.
		if ("1".equals(state)){
			stateName = "未签名";
			mTvState.setTextColor(mContext.getResources().getColor(R.color.main_color));
		}else{
			stateName = "已签名";
			mTvState.setTextColor(mContext.getResources().getColor(R.color.text_color_gray_darker));
		}
		mTvState.setText(stateName);

		((TextView) holder.getView(R.id.tv_idcard)).setText("身份证号：" + rehabilitationMonthSignBean.getCitizenId());
		((TextView) holder.getView(R.id.tv_month)).setText("月度：" + rehabilitationMonthSignBean.getMonth());
		((TextView) holder.getView(R.id.tv_year)).setText("年度：" + rehabilitationMonthSignBean.getYear());
		// The record is kept on the row view so that the single shared click listener can tell
		// which row was tapped.
		holder.getconvertView().setTag(R.id.TAG,rehabilitationMonthSignBean);
		holder.getconvertView().setOnClickListener(this);
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	@Override
	public void onClick(View view) {
		RehabilitationMonthSignBean rehabilitationMonthSignBean = (RehabilitationMonthSignBean) view.getTag(R.id.TAG);
		// A view without a record tag is ignored instead of starting the screen with a missing id.
		if (rehabilitationMonthSignBean == null){
			return;
		}
		Intent intent = new Intent(mContext, ActivityRehabilitationMonthSign.class);
		intent.putExtra("id", rehabilitationMonthSignBean.getId());
		intent.putExtra("serviceId",getServiceId());
		mContext.startActivity(intent);
	}
}
