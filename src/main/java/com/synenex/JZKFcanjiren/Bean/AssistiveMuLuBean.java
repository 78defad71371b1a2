/*
 * Public-field record with no logic; typeId and both prices are held as doubles.
 */
package com.synenex.JZKFcanjiren.Bean;

public class AssistiveMuLuBean {
    public String id;
    public String name;
    public String idtKind;
    public double typeId;//这个才是目录id
    public int fujuType;
    public double xianjia;
    public double fixedPrice;
}
