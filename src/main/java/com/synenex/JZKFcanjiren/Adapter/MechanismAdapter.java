/*
 * Binds each organization's name, contact person and phone into a list row and forwards taps to a
 * callback. convert fills the three text views, showing bare values for the item_organ layout and
 * label-prefixed values for any other layout. It also tags both the phone view and the whole row
 * with the bean. onClick reads that tag and chooses onNav or onCall by the id of the tapped view.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Bean.MechanismBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.CommonAdapter;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.ViewHolder;
import com.synenex.JZKFcanjiren.Utils.NewUtil;

import java.util.List;

public class MechanismAdapter extends CommonAdapter<MechanismBean> implements View.OnClickListener {
    private OnMechanismCallBack onMechanismCallBack = null;

    public MechanismAdapter(Context context, List data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(int position, ViewHolder holder, MechanismBean o) {
        String orgName;
        String orgLinkMan;
        String tel;
        // The same adapter serves two layouts. Only item_organ shows raw values; any other layout
        // gets the name, contact and phone labels in front.
        if (R.layout.item_organ == getLayoutId()) {
            orgName = o.getOrgName();
            orgLinkMan = o.getLinkMan();
            tel = o.getTel();
        } else {
            orgName = "机构名称:" + o.getOrgName();
            orgLinkMan = "联系人:" + o.getLinkMan();
            tel = "联系电话:" + o.getTel();
        }
        ((TextView) holder.getView(R.id.tv_organ_name)).setText(orgName);
        ((TextView) holder.getView(R.id.tv_organ_contract)).setText(orgLinkMan);
        ((TextView) holder.getView(R.id.tv_organ_mobile)).setText(tel);
        NewUtil.setUnderLine(((TextView) holder.getView(R.id.tv_organ_mobile)));
        ((TextView) holder.getView(R.id.tv_organ_mobile)).setTag(R.id.TAG, o);
        ((TextView) holder.getView(R.id.tv_organ_mobile)).setOnClickListener(this);

        holder.getconvertView().setTag(R.id.TAG, o);
        holder.getconvertView().setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        MechanismBean mechanismBean = (MechanismBean) view.getTag(R.id.TAG);
        if (mechanismBean != null) {
            // Row taps reach onNav only if the row's root view has the id contentview. Taps with
            // no bean tag, or with no callback set, do nothing.
            switch (view.getId()) {
                case R.id.contentview:
                    if (onMechanismCallBack != null) {
                        onMechanismCallBack.onNav(mechanismBean);
                    }
                    break;
                case R.id.tv_organ_mobile:
                    if (onMechanismCallBack != null) {
                        onMechanismCallBack.onCall(mechanismBean);
                    }
                    break;
            }


        }
    }

    public void setOnMechanismCallBack(OnMechanismCallBack onMechanismCallBack) {
        this.onMechanismCallBack = onMechanismCallBack;
    }

    public interface OnMechanismCallBack {
        void onNav(MechanismBean mechanismBean);

        void onCall(MechanismBean bean);
    }
}
