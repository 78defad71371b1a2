/*
 * Binds policy records into list rows: title, an optional subtitle, the issue type turned into a
 * display value through NewUtil, and the publish date. Each row view stores its record and shares
 * this adapter's click listener. A tap opens ActivityPolicyContent with the record and the keytype
 * set by setKeytype.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Activity.ActivityPolicyContent;
import com.synenex.JZKFcanjiren.Bean.PolicyInfoBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.CommonAdapter;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.ViewHolder;
import com.synenex.JZKFcanjiren.Utils.NewUtil;

import java.util.List;

public class PolicyAdapter extends CommonAdapter<PolicyInfoBean> implements View.OnClickListener{

    /**
     * Forwarded as the "keytype" extra. It is null until setKeytype is called.
     */
    private String keytype;
    private List<PolicyInfoBean> mData = null;

    public PolicyAdapter(Context context, List<PolicyInfoBean> data, int layoutId) {
        super(context, data, layoutId);
        mData = data;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    @Override
    public void convert(int position, ViewHolder holder, PolicyInfoBean bean) {

        ((TextView) holder.getView(R.id.tv_item_title)).setText(bean.getTitle());
        // An empty or null subtitle hides the view with GONE, so it takes no space. The else
        // branch must make it VISIBLE again, because recycled rows may have been hidden.
        if(TextUtils.isEmpty(bean.getSubtitle())){
            ((TextView) holder.getView(R.id.tv_item_subitle)).setVisibility(View.GONE);
        }else{
            ((TextView) holder.getView(R.id.tv_item_subitle)).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_item_subitle)).setText(bean.getSubtitle());
        }
        ((TextView) holder.getView(R.id.tv_item_issueType)).setText("发文类型:"+ NewUtil.keyNumToValues(mContext,
                bean.getIssuetype(),"issuetype"));
        ((TextView) holder.getView(R.id.tv_item_publishDate)).setText("发布日期:"+
                (bean.getPublishDate().length()>0?bean.getPublishDate().substring(0, 10):""));
        // publishDate must be non-null, and when non-empty it needs at least 10 characters,
        // because only its first ten characters are shown.
        holder.getconvertView().setOnClickListener(this);
        holder.getconvertView().setTag(R.id.TAG_VIEWHOLDER,bean);
    }

    @Override
    public void onClick(View v) {
        // The record was stored on the row view in convert. Views without it are ignored. Putting
        // the bean into the intent requires PolicyInfoBean to be Serializable or Parcelable.
        PolicyInfoBean bean = (PolicyInfoBean) v.getTag(R.id.TAG_VIEWHOLDER);
        if (bean!=null){
            Intent i = new Intent(mContext, ActivityPolicyContent.class);
            i.putExtra("bean",bean);
            i.putExtra("keytype",keytype);
            mContext.startActivity(i);
        }
    }
}
