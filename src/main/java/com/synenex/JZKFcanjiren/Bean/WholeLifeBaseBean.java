package com.synenex.JZKFcanjiren.Bean;

import java.io.Serializable;

/**
 * Survey answers of a whole-life demand record, filled by Gson from keys named like the fields
 * (lower-case question codes, as in UserBean.o1). Values are dictionary keys of the part of the
 * same name (e.g. o4 "O4_1" in part O4), except g205 (survey date) and o17 (age or birth date).
 */
public class WholeLifeBaseBean implements Serializable {
    private String g205;
    private String g37;
    private String o4;
    private String o5;
    private String o6;
    private String o7;
    private String o10;
    private String o10B;
    private String o10C;
    private String o10D;
    private String o11B;
    private String o12B;
    private String o13B;
    private String o17;

    public String getG205() {
        return g205;
    }

    public String getG37() {
        return g37;
    }

    public String getO4() {
        return o4;
    }

    public String getO5() {
        return o5;
    }

    public String getO6() {
        return o6;
    }

    public String getO7() {
        return o7;
    }

    public String getO10() {
        return o10;
    }

    public String getO10B() {
        return o10B;
    }

    public String getO10C() {
        return o10C;
    }

    public String getO10D() {
        return o10D;
    }

    public String getO11B() {
        return o11B;
    }

    public String getO12B() {
        return o12B;
    }

    public String getO13B() {
        return o13B;
    }

    public String getO17() {
        return o17;
    }
}
