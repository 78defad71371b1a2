/*
 * Mutable bean for one picture in photo selection, holding its local path, network path, checked
 * flag, id, file name and a style string. It has the same path, flag and id accessors as FileBean
 * but no type code.
 */
package com.synenex.JZKFcanjiren.View.PhotoSelect.entity;

public class Photo {
    private String style;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    private String fileName;

    public Photo() {

    }

    /**
     * Only uri is set, and isChecked starts false.
     */
    public Photo(String uri) {
        this.uri = uri;
    }

    public Photo(String id, String uri, String fileName) {
        this.id = id;
        this.uri = uri;
        this.fileName = fileName;
    }

    /**
     * Leaves id, fileName and style null. uri and isChecked are also public fields, so callers can
     * change them without going through the setters.
     */
    public Photo(String uri , boolean isChecked, String netpath) {
        this.uri = uri;
        this.isChecked = isChecked;
        this.netpath = netpath;
    }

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
}
