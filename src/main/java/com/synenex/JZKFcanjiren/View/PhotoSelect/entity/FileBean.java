/*
 * Holds one selectable file entry as a mutable bean: a local path, a network path, a checked flag,
 * an id, a display name and an int type code that is meant to be compared with the IMAGE and WORD
 * constants. Nothing is validated, so every field stays null, false or 0 until it is set.
 */
package com.synenex.JZKFcanjiren.View.PhotoSelect.entity;

public class FileBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FileBean(){

    }

    /**
     * Leaves netpath and id null and isChecked false.
     */
    public FileBean(String uri, String name, int type) {
        this.type = type;
        this.uri = uri;
        this.name = name;
    }

    /**
     * Leaves name and id null. The type is stored as given, with no check against IMAGE or WORD.
     */
    public FileBean(String uri , boolean isChecked, String netpath, int type) {
        this.uri = uri;
        this.isChecked = isChecked;
        this.netpath = netpath;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;
    public String uri; // 手机中路径
    private String netpath; //网络路径
    public boolean isChecked; //是否选中
    private String id;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setNetpath(String netpath) {
        this.netpath = netpath;
    }

    public String getUri() {
        return uri;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public String getNetpath() {
        return netpath;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public static final int IMAGE = 1;
    public static final int WORD = 2;
}
