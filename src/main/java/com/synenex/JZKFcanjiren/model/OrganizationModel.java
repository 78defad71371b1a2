/*
 * Parses an organization record from a JSON object. It reads eighteen string fields through
 * NYDObject.getString, where a missing or JSON-null key becomes null, plus two nested objects. The
 * area and dyGCityinfo values are read as text and parsed again into an AreaBean and a
 * CityInfoBean, each of which logs itself, so one organization can produce up to three debug
 * lines. Any exception, including bad nested JSON, is printed and stops parsing; fields already
 * read keep their values and the rest stay null. A null argument leaves every field null.
 */
package com.synenex.JZKFcanjiren.model;

import com.synenex.JZKFcanjiren.Utils.NewLogUtil;

import org.json.JSONObject;

public class OrganizationModel extends NYDObject{
    private String code;
    private String codeDelZero;
    private String codeDelZeroLength;
    private String codeSubLength;
    private String createDate;
    private String delFlag;
    private String grade;
    private String id;
    private String isNewRecord;
    private String name;
    /**
     * pageNo and pageSize are kept as text, exactly as read, unlike DataParser, which reads them
     * as ints.
     */
    private String pageNo;
    private String pageSize;
    private String parentId;
    private String parentIds;
    private String sort;
    private String type;
    private String updateDate;
    private String useable;
    /**
     * Null when the area key is missing or JSON null.
     */
    private AreaBean area;
    private CityInfoBean dyGCityinfo;

    public OrganizationModel(JSONObject jsonObject){
        if(jsonObject != null){
            try{
                // All string fields are read before the nested objects, so a failure in area or
                // dyGCityinfo does not clear them.
                id=getString(jsonObject,"id");
                name=getString(jsonObject,"name");
                pageNo=getString(jsonObject,"pageNo");
                pageSize=getString(jsonObject,"pageSize");
                parentId=getString(jsonObject,"parentId");
                parentIds=getString(jsonObject,"parentIds");
                useable=getString(jsonObject,"useable");
                updateDate=getString(jsonObject,"updateDate");
                type=getString(jsonObject,"type");
                sort=getString(jsonObject,"sort");
                isNewRecord=getString(jsonObject,"isNewRecord");
                grade=getString(jsonObject,"grade");
                delFlag=getString(jsonObject,"delFlag");
                createDate=getString(jsonObject,"createDate");
                codeSubLength=getString(jsonObject,"codeSubLength");
                codeDelZeroLength=getString(jsonObject,"codeDelZeroLength");
                codeDelZero=getString(jsonObject,"codeDelZero");
                code=getString(jsonObject,"code");
                // Reading the value as text and building a new JSONObject works whether area holds
                // a nested object or a string of JSON text. Text that is not a JSON object throws
                // here, which skips dyGCityinfo and the log line below.
                if(!jsonObject.isNull("area")){
                    String areaJson = jsonObject.getString("area");
                    area=new AreaBean(new JSONObject(areaJson));
                }if(!jsonObject.isNull("dyGCityinfo")){
                    String cityJosn = jsonObject.getString("dyGCityinfo");
                    dyGCityinfo=new CityInfoBean(new JSONObject(cityJosn));
                }
                // Logged after the nested beans, which log themselves during construction, so
                // their lines come first.
                NewLogUtil.debug(toString());
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPageNo() {
        return pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentIds() {
        return parentIds;
    }

    public String getUseable() {
        return useable;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getType() {
        return type;
    }

    public String getSort() {
        return sort;
    }

    public String getIsNewRecord() {
        return isNewRecord;
    }

    public String getGrade() {
        return grade;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCodeSubLength() {
        return codeSubLength;
    }

    public String getCodeDelZeroLength() {
        return codeDelZeroLength;
    }

    public String getCodeDelZero() {
        return codeDelZero;
    }

    public String getCode() {
        return code;
    }

    public AreaBean getArea() {
        return area;
    }

    public CityInfoBean getDyGCityinfo() {
        return dyGCityinfo;
    }

    /**
     * Prints only id, under the label OrganizationBean, so the debug line leaves out the name and
     * the nested beans.
     */
    @Override
    public String toString() {
        return "OrganizationBean{" +
                "id='" + id + '\'' +
                '}';
    }
}
