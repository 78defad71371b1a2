/*
 * Binds the add row of the assistive-device list. A bean goes to this delegate only when its isAdd
 * flag is true. Tapping tv_type while editable puts the bean's pName in that view and opens
 * AssistiveDeviceSelectActivity for a result with request code 129.
 */
package com.synenex.JZKFcanjiren.Adapter.delagate;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.synenex.JZKFcanjiren.Activity.AssistiveDeviceSelectActivity;
import com.synenex.JZKFcanjiren.Bean.AssistiveDeviceBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.base.ItemViewDelegate;
import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.base.ViewHolder;

/**
 * 添加器具 的 添加 的adapter
 */
public class AssistiveDeviceAddDelagate implements ItemViewDelegate<AssistiveDeviceBean> {
    /**
     * Read inside the click listener rather than at bind time, so setEditable also affects rows
     * already on screen.
     */
    private boolean editable = true;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_assistive_device_add;
    }

    @Override
    public boolean isForViewType(AssistiveDeviceBean item, int position) {
        // This is the opposite of AssistiveDeviceDelagate.isForViewType, so each bean matches
        // exactly one of the two delegates.
        return item.isAdd;
    }

    @Override
    public void convert(final ViewHolder holder, final AssistiveDeviceBean assistiveDeviceBean, final int position) {
        holder.setOnClickListener(R.id.tv_type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable){
                    // The row's context must be an Activity, or the cast below throws
                    // ClassCastException; the selection returns to that activity's
                    // onActivityResult with request code 129.
                    holder.setText(R.id.tv_type, assistiveDeviceBean.getpName());
                    ((Activity)holder.getConvertView().getContext()).startActivityForResult(new Intent(holder.getConvertView().getContext(),
                            AssistiveDeviceSelectActivity.class),129);
                }
            }
        });
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }
}
