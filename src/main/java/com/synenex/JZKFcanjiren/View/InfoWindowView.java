/*
 * Builds a card for one organization, showing its name, address, contact person, phone and type
 * from a MechanismBean. A close icon forwards its tap to a callback that the caller sets. init
 * reads the bean to fill the text, so only the constructor that takes a bean sets it before init
 * runs.
 */
package com.synenex.JZKFcanjiren.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Bean.MechanismBean;
import com.synenex.JZKFcanjiren.R;

public class InfoWindowView extends LinearLayout implements View.OnClickListener {
    private TextView mTvName, mTvAddress, mTvMobile, mTvContract, mTvType;
    private ImageView mIvClose;
    private Context mContext = null;
    private MechanismBean bean = null;
    private OnInfoWindowCall onInfoWindowCall;

    public InfoWindowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public InfoWindowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * The bean is assigned before init because init reads all its fields right away.
     */
    public InfoWindowView(Context context, MechanismBean bean) {
        super(context);
        mContext = context;
        this.bean = bean;
        init();
    }


    public void init() {
        LayoutInflater.from(mContext).inflate(R.layout.item_marker, this);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvContract = (TextView) findViewById(R.id.tv_contract);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvMobile = (TextView) findViewById(R.id.tv_mobile);
        mTvType = (TextView) findViewById(R.id.tv_type);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mTvName.setText("机构名称:" + bean.getOrgName());
        mTvAddress.setText("机构地址:" + bean.getOrgAddress());
        mTvContract.setText("联系人:" + bean.getLinkMan());
        mTvMobile.setText("联系电话:" + bean.getTel());
        String type = "";
        // The type code is turned into a label. A code other than "1", "2" or "3" leaves the label
        // text empty after the prefix.
        switch (bean.getOrgType()) {
            case "1":
                type = "康复服务机构";
                break;
            case "2":
                type = "康复评估机构";
                break;
            case "3":
                type = "康复服务评估机构";
                break;
        }
        mTvType.setText("机构类型:" + type);
        mIvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap with no callback registered does nothing; closing the card is left to the
        // callback.
        if (onInfoWindowCall != null) {
            onInfoWindowCall.onClose();
        }
    }

    public void setOnInfoWindowCall(OnInfoWindowCall onInfoWindowCall) {
        this.onInfoWindowCall = onInfoWindowCall;
    }

    public interface OnInfoWindowCall {
        void onClose();
    }
}
