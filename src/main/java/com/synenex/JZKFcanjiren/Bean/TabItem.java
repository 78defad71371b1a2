/*
 * Holds one tab's key, display name and optional service value, set through one of two
 * constructors, plus a flag string, an extend3 value and a showing state that are set afterwards
 * through setters.
 */
package com.synenex.JZKFcanjiren.Bean;

import java.io.Serializable;

public class TabItem implements Serializable {
    private String keytpe;
    private String name;
    private String flag;
    /**
     * Every new item starts out not showing, and only setShowing changes this.
     */
    private boolean isShowing = false;
    private String extend3 = null;
    private String service;

    /**
     * This form leaves service null, and service has no setter, so an item built this way never
     * gets a service value.
     */
    public TabItem(String keytpe, String name) {
        this.keytpe = keytpe;
        this.name = name;
    }

    public TabItem(String keytpe, String name, String service) {
        this.keytpe = keytpe;
        this.name = name;
        this.service = service;
    }

    public String getExtend3() {
        return extend3;
    }

    public void setExtend3(String extend3) {
        this.extend3 = extend3;
    }

    public String getService() {
        return service;
    }

    public String getKeytpe() {
        return keytpe;
    }

    public void setKeytpe(String keytpe) {
        this.keytpe = keytpe;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }
}
