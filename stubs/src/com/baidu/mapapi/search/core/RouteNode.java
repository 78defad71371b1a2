// Stand-in for the Baidu Map SDK's RouteNode (the real SDK is not served): a named point on a route.
package com.baidu.mapapi.search.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;

public class RouteNode implements Parcelable {

    private LatLng location;
    private String title;

    public RouteNode() {
    }

    protected RouteNode(Parcel in) {
        location = in.readParcelable(LatLng.class.getClassLoader());
        title = in.readString();
    }

    public static RouteNode location(LatLng location) {
        RouteNode node = new RouteNode();
        node.setLocation(location);
        return node;
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(location, flags);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RouteNode> CREATOR = new Creator<RouteNode>() {
        @Override
        public RouteNode createFromParcel(Parcel source) {
            return new RouteNode(source);
        }

        @Override
        public RouteNode[] newArray(int size) {
            return new RouteNode[size];
        }
    };
}
