/*
 * Builds a multi-type list adapter over assistive device beans by registering two item view
 * delegates. The first delegate is kept in a field, so callers can reach it through the getter and
 * switch its editable mode. The second delegate is created inline and is not kept.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.content.Context;

import com.synenex.JZKFcanjiren.Adapter.delagate.AssistiveDeviceAddDelagate;
import com.synenex.JZKFcanjiren.Adapter.delagate.AssistiveDeviceDelagate;
import com.synenex.JZKFcanjiren.Bean.AssistiveDeviceBean;
import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.MultiItemTypeAdapter;

import java.util.List;

public class AssistiveDeviceAdapter extends MultiItemTypeAdapter<AssistiveDeviceBean> {

    private AssistiveDeviceDelagate assistiveDeviceDelagate = new AssistiveDeviceDelagate();


    public AssistiveDeviceAdapter(Context context, List<AssistiveDeviceBean> datas) {
        super(context, datas);
        addItemViewDelegate(assistiveDeviceDelagate);
        addItemViewDelegate(new AssistiveDeviceAddDelagate());
    }

    public AssistiveDeviceDelagate getAssistiveDeviceDelagate() {
        return assistiveDeviceDelagate;
    }

    /**
     * Forwards only to the kept delegate; the second registered delegate is not touched.
     */
    public void setEditable(boolean editable) {
        assistiveDeviceDelagate.setEditable(editable);
    }
}
