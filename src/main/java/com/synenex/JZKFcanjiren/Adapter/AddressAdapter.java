/*
 * List adapter for area nodes. convert draws each node's name and gives checked nodes a
 * divider-coloured background, and a click on any row hands that node back to the registered
 * callback together with the adapter's keytype string.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Bean.AreaNode;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.CommonAdapter;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.ViewHolder;

import java.util.List;

public class AddressAdapter extends CommonAdapter<AreaNode> implements View.OnClickListener {
    public AddressAdapter(Context mContext, List<AreaNode> mData, int layoutId) {
        super(mContext, mData, layoutId);
    }

    /**
     * Empty by default, and passed unchanged with every node sent to the callback.
     */
    private String keytype = "";
    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }


    @Override
    public void convert(int position, ViewHolder holder, AreaNode areaNode) {
        TextView tv_name = holder.getView(R.id.tv_name);

        tv_name.setText(areaNode.getName());
        if (areaNode.isCheck()) {
            holder.getconvertView().setBackgroundResource(R.color.divider_mine);
        } else {
            holder.getconvertView().setBackgroundResource(R.color.white);
        }


        // The node is stored on the row view so the one shared onClick can tell which row was
        // tapped. Rows are recycled, so the tag and listener are set again on each bind.
        holder.getconvertView().setTag(R.id.TAG, areaNode);
        holder.getconvertView().setOnClickListener(this);
    }

    private OnAddreddCallBack callBack = null;

    public void setCallBack(OnAddreddCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when no callback is set or the view carries no node.
        AreaNode areaNode = (AreaNode) view.getTag(R.id.TAG);

        if (callBack != null && areaNode != null) {
            callBack.onAddress(areaNode, keytype);
        }
    }

    public interface OnAddreddCallBack {
        void onAddress(AreaNode areaNode, String keytype);
    }
}
