/*
 * Fills each relation row from a RelationBean: name, job industry, and sex and relation decoded
 * through DataParseUtil. It also sets an operation icon whose visibility and image depend on flag.
 * Clicking the icon passes the bean tagged onto it to the registered OnRelationListener.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Bean.RelationBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataParseUtil;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.CommonAdapter;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.ViewHolder;

import java.util.List;

public class RelationListAdapter extends CommonAdapter<RelationBean> implements View.OnClickListener {

    private OnRelationListener onRelationListener = null;
    /**
     * Mode switch read by convert: "1" shows the operation icon and "2" hides it. The empty
     * default matches neither value.
     */
    private String flag = "";

    public RelationListAdapter(Context mContext, List<RelationBean> mData, int layoutId) {
        super(mContext, mData, layoutId);
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    @Override
    public void convert(int position, ViewHolder holder, RelationBean o) {
        ImageView mTvOpt = (ImageView) holder.getView(R.id.iv_opt);
        // The bean rides on the icon's tag so that onClick can hand the matching record to the
        // listener.
        mTvOpt.setTag(R.id.TAG,o);
        mTvOpt.setOnClickListener(this);
        // With flag "1" the icon shows a minus when delFlag is "0" and a cancel image otherwise.
        // With "2" it is INVISIBLE, so it still takes up space. Any other flag, the default
        // included, leaves the visibility as the inflated or recycled view had it.
        if ("1".equals(flag)){
            mTvOpt.setVisibility(View.VISIBLE);
            if ("0".equals(o.getDelFlag())){
                mTvOpt.setImageResource(R.mipmap.relation_minus);
            }else {
                mTvOpt.setImageResource(R.mipmap.relation_cancel);
            }
        }else if ("2".equals(flag)){
            mTvOpt.setVisibility(View.INVISIBLE);
        }
        ((TextView) holder.getView(R.id.tv_name)).setText(o.getName());
        ((TextView) holder.getView(R.id.tv_sex)).setText(DataParseUtil.getSex(o.getSex()));
        ((TextView) holder.getView(R.id.tv_relation)).setText(DataParseUtil.getRelation(o.getGuardianGuanxi()));
        ((TextView) holder.getView(R.id.tv_job)).setText(o.getJobIndustry());
    }

    @Override
    public void onClick(View view) {
        // The bean comes from the tag set in convert. With no listener registered, a click has no
        // effect.
        RelationBean bean = (RelationBean) view.getTag(R.id.TAG);
        if (bean != null) {
            switch (view.getId()) {
                case R.id.iv_opt:
                    if (onRelationListener != null){
                        onRelationListener.onDelete(bean);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnRelationListener(OnRelationListener onRelationListener) {
        this.onRelationListener = onRelationListener;
    }

    /**
     * Callback for the icon click; it receives the row's bean.
     */
    public interface OnRelationListener{
        void onDelete(RelationBean bean);
    }
}
