/*
 * Callback that forwards four per-person actions (record, look, examine and call), each carrying
 * the DisabledPeopleBean it applies to.
 */
package com.synenex.JZKFcanjiren.listener;

import com.synenex.JZKFcanjiren.Bean.DisabledPeopleBean;

public interface OnDisabilityManagementCallBack {

    void onRecord(DisabledPeopleBean disabledPeopleBean);
    void onLook(DisabledPeopleBean disabledPeopleBean);
    void onExamine(DisabledPeopleBean disabledPeopleBean);
    void onCall(DisabledPeopleBean mDisabledPeopleBean);
}
