/*
 * Groups five lists of DictionaryBean, one per key, in a plain bean filled through setters with no
 * parsing of its own. Each list stays null until set and is stored and returned as the same
 * reference, so changes a caller makes to a list show through in this bean.
 */
package com.synenex.JZKFcanjiren.Bean;

import java.util.List;

public class RehabServicApplyDicBean {

    private List<DictionaryBean> dtgx2017_o4_type;

    private List<DictionaryBean> dtgx2017_o5_type;

    private List<DictionaryBean> dtgx2017_o6_type;

    private List<DictionaryBean> dtgx2017_o7_type;

    private List<DictionaryBean> medical_insurance;

    public List<DictionaryBean> getMedical_insurance() {
        return medical_insurance;
    }

    /**
     * Passing null clears the list, while an empty list is stored as empty, so callers must handle
     * both.
     */
    public void setMedical_insurance(List<DictionaryBean> medical_insurance) {
        this.medical_insurance = medical_insurance;
    }

    public List<DictionaryBean> getDtgx2017_o4_type() {
        return dtgx2017_o4_type;
    }

    public void setDtgx2017_o4_type(List<DictionaryBean> dtgx2017_o4_type) {
        this.dtgx2017_o4_type = dtgx2017_o4_type;
    }

    public List<DictionaryBean> getDtgx2017_o5_type() {
        return dtgx2017_o5_type;
    }

    public void setDtgx2017_o5_type(List<DictionaryBean> dtgx2017_o5_type) {
        this.dtgx2017_o5_type = dtgx2017_o5_type;
    }

    public List<DictionaryBean> getDtgx2017_o6_type() {
        return dtgx2017_o6_type;
    }

    public void setDtgx2017_o6_type(List<DictionaryBean> dtgx2017_o6_type) {
        this.dtgx2017_o6_type = dtgx2017_o6_type;
    }

    public List<DictionaryBean> getDtgx2017_o7_type() {
        return dtgx2017_o7_type;
    }

    public void setDtgx2017_o7_type(List<DictionaryBean> dtgx2017_o7_type) {
        this.dtgx2017_o7_type = dtgx2017_o7_type;
    }

}
