/*
 * Public-field holder pairing a list of AssistiveMuLuBean with a list of DictionaryBean.
 */
package com.synenex.JZKFcanjiren.Bean;

import java.util.List;

public class AssistiveDeviceListBean {
    public List<AssistiveMuLuBean> fujuleibie;
    public List<DictionaryBean> fujumulu;
}
