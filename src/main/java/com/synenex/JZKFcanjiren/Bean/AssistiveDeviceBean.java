package com.synenex.JZKFcanjiren.Bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One assistive device of an application: the device (Aid, Name) of a category (Pid, pName), the
 * price ceiling (TopPrice) and the agreed price (RealPrice). Id is the server id of the line ("" for
 * a new line) and DelFlag "1" marks a line to delete. isAdd marks the trailing "add a device" row
 * of the list; it is not a real device. Parcelable, because AssistiveDeviceSelectActivity returns
 * it as an extra.
 */
public class AssistiveDeviceBean implements Parcelable {
    public boolean isAdd = false;
    private String Id;
    private String Aid;
    private String Pid;
    private String pName;
    private String Name;
    private String DelFlag;
    private double TopPrice;
    private double RealPrice;

    public AssistiveDeviceBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. An empty parcel (Parcel.obtain())
     * gives an empty bean.
     */
    public AssistiveDeviceBean(Parcel in) {
        isAdd = in.readByte() != 0;
        Id = in.readString();
        Aid = in.readString();
        Pid = in.readString();
        pName = in.readString();
        Name = in.readString();
        DelFlag = in.readString();
        TopPrice = in.readDouble();
        RealPrice = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isAdd ? 1 : 0));
        dest.writeString(Id);
        dest.writeString(Aid);
        dest.writeString(Pid);
        dest.writeString(pName);
        dest.writeString(Name);
        dest.writeString(DelFlag);
        dest.writeDouble(TopPrice);
        dest.writeDouble(RealPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AssistiveDeviceBean> CREATOR = new Creator<AssistiveDeviceBean>() {
        @Override
        public AssistiveDeviceBean createFromParcel(Parcel in) {
            return new AssistiveDeviceBean(in);
        }

        @Override
        public AssistiveDeviceBean[] newArray(int size) {
            return new AssistiveDeviceBean[size];
        }
    };

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getAid() {
        return Aid;
    }

    public void setAid(String aid) {
        Aid = aid;
    }

    public String getPid() {
        return Pid;
    }

    public void setPid(String pid) {
        Pid = pid;
    }

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDelFlag() {
        return DelFlag;
    }

    public void setDelFlag(String delFlag) {
        DelFlag = delFlag;
    }

    public double getTopPrice() {
        return TopPrice;
    }

    public void setTopPrice(double topPrice) {
        TopPrice = topPrice;
    }

    public double getRealPrice() {
        return RealPrice;
    }

    public void setRealPrice(double realPrice) {
        RealPrice = realPrice;
    }
}
