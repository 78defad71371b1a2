/*
 * Carries one entry with identity, name, grade, hierarchy and paging fields, built either from
 * JSON or from a full argument list. The JSON constructor fills only id, name and grade. A bean
 * built that way therefore has null for code, parentIds, parentId, codejoin and codeDelZero, and
 * zero for every int field. The thirteen-argument constructor sets every field directly.
 */
package com.synenex.JZKFcanjiren.Bean;

import com.synenex.JZKFcanjiren.model.NYDObject;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyBean extends NYDObject implements Serializable {
    private String code;//编号
    private String parentIds;//所有上级
    private int codeSubLength;//替换编号字符串长度
    private int pageSize;//分页条数
    private int sort;//排序
    private String parentId;//上级ID
    private int codeDelZeroLength;//去除末尾0后长度
    private int pageNo;//当前页
    private String grade;//级别
    private String name;//区域名称
    private String codejoin;//编号连接
    private String id;//ID
    private String codeDelZero;//去除末尾0后编号

    /**
     * getString and debug are neither defined nor imported here, so they come from NYDObject, and
     * the catch shows that a call in the block can throw JSONException. The catch only prints the
     * stack trace, so a failure partway leaves later fields unset: if reading name throws, id is
     * already assigned while name and grade stay null.
     */
    public CompanyBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                this.id = getString(jsonObject, "id");
                this.name = getString(jsonObject, "name");
                this.grade = getString(jsonObject, "grade");
                debug(this.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Assigns each argument to the field of the same name with no checks. Many String parameters
     * sit side by side, such as name, codejoin and id, so swapping two of them still matches the
     * signature and silently stores values in the wrong fields.
     */
    public CompanyBean(String code, String parentIds, int codeSubLength, int pageSize, int sort, String parentId,
                       int codeDelZeroLength, int pageNo, String grade,
                       String name, String codejoin, String id, String codeDelZero) {
        this.code = code;
        this.parentIds = parentIds;
        this.codeSubLength = codeSubLength;
        this.pageSize = pageSize;
        this.sort = sort;
        this.parentId = parentId;
        this.codeDelZeroLength = codeDelZeroLength;
        this.pageNo = pageNo;
        this.grade = grade;
        this.name = name;
        this.codejoin = codejoin;
        this.id = id;
        this.codeDelZero = codeDelZero;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentIds() {
        return parentIds;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    /**
     * codeSubLength and codeDelZeroLength are stored as given; nothing here derives them from code
     * or codeDelZero.
     */
    public int getCodeSubLength() {
        return codeSubLength;
    }

    public void setCodeSubLength(int codeSubLength) {
        this.codeSubLength = codeSubLength;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getCodeDelZeroLength() {
        return codeDelZeroLength;
    }

    public void setCodeDelZeroLength(int codeDelZeroLength) {
        this.codeDelZeroLength = codeDelZeroLength;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCodejoin() {
        return codejoin;
    }

    public void setCodejoin(String codejoin) {
        this.codejoin = codejoin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCodeDelZero() {
        return codeDelZero;
    }

    public void setCodeDelZero(String codeDelZero) {
        this.codeDelZero = codeDelZero;
    }
}
