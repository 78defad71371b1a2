/*
 * Shows a single-choice list of key-value items, each row a name label and a radio button that is
 * checked when the item's value equals checkStr. Tapping a radio button or calling setSelectedData
 * updates checkStr and redraws the list, and getCheckStr returns the current choice.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Bean.KeyValueBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.CommonAdapter;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.ViewHolder;

import java.util.List;

public class CheckStatusAdapter extends CommonAdapter<KeyValueBean>{

    /**
     * The selection is kept by value, not by position, so two items with the same value would both
     * appear checked; it must be non-null because convert calls equals on it.
     */
    private String checkStr = "";

    public CheckStatusAdapter(Context mContext, String checkStr, List<KeyValueBean> mData, int layoutId) {
        super(mContext, mData, layoutId);
        this.checkStr = checkStr;
    }

    public void setSelectedData(String str) {
        checkStr = str;
        notifyDataSetChanged();
    }

    public String getCheckStr() {
        return checkStr;
    }

    @Override
    public void convert(int position, ViewHolder holder, KeyValueBean sortItemBean) {
        ((TextView) holder.getView(R.id.sort_name)).setText(sortItemBean.getValue());
        if (checkStr.equals(sortItemBean.getValue())) {
            ((RadioButton) holder.getView(R.id.radio)).setChecked(true);
        } else {
            ((RadioButton) holder.getView(R.id.radio)).setChecked(false);
        }
        ((RadioButton) holder.getView(R.id.radio)).setTag(R.id.TAG_VIEWHOLDER,sortItemBean);
        ((RadioButton) holder.getView(R.id.radio)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from the tag set in the latest convert, so a recycled row
                // reports the item it currently shows.
                KeyValueBean sortItemBean = (KeyValueBean) v.getTag(R.id.TAG_VIEWHOLDER);
                checkStr = sortItemBean.getValue();
                notifyDataSetChanged();
            }
        });
    }
}
