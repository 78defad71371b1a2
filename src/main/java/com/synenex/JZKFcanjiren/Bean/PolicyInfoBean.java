/*
 * Holds one policy record as a plain mutable bean: every field has a getter and a setter and there
 * is no parsing, so the caller fills it field by field. Besides the record's own values it carries
 * paging numbers and parallel groups of single values and String arrays, all stored exactly as
 * given.
 */
package com.synenex.JZKFcanjiren.Bean;

import java.io.Serializable;

public class PolicyInfoBean implements Serializable {
    /**
     * Fixed serialization version; changing this value makes instances serialized with the old
     * value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6929516736173360880L;

    private String id;
    /**
     * Primitive flag, so it starts false rather than null, and its getter is named getIsNewRecord,
     * not isNewRecord.
     */
    private boolean isNewRecord;
    /**
     * Dates are kept as strings here, with no format checking or conversion.
     */
    private String createDate;
    private String updateDate;
    private String remarks;
    /**
     * idtKind also has an array form, idtKindArray, kept separately with no syncing between the
     * two.
     */
    private String idtKind;
    /**
     * 政策等级
     */
    private String policyLevel;
    /**
     * 政策类型
     */
    private String policyKind;
    /**
     * 发文字号
     */
    private String reference;
    /**
     * 政策标题
     */
    private String title;
    /**
     * 政策副标题
     */
    private String subtitle;
    /**
     * 政策内容
     */
    private String policyContent;
    /**
     * 服务类别1
     */
    private String idtLevel1;
    /**
     * 服务类别2
     */
    private String idtLevel2;
    /**
     * 服务类别3
     */
    private String idtLevel3;
    /**
     * 状态
     */
    private String publishState;
    /**
     * 是否新发布
     */
    private String isPublish;
    private String publishDate;
    /**
     * pageNo and pageSize are ints that start at 0 until set; nothing here checks that they are
     * positive.
     */
    private int pageNo;
    private int pageSize;
    private String ext1;
    /**
     * 关键字
     */
    private String keyWord;
    /**
     * 发布状态
     */
    private String issuetype;
    /**
     * 期数
     */
    private String issueNumber;

    /**
     * Array fields hold whatever array the setter receives; the setter stores the reference, not a
     * copy, so later changes to the caller's array show through here, and the getters hand back
     * that same array.
     */
    private String[] idtKindArray;
    private String[] idtLevel4Array;
    private String[] idtLevel5Array;
    private String[] idtLevel6Array;

    /**
     * The idtLevel1 to idtLevel6 strings and the idtLevel1Array to idtLevel7Array arrays are
     * independent fields; setting one never updates another. There is a seventh array but no
     * seventh single value.
     */
    private String idtLevel4;
    private String idtLevel5;
    private String idtLevel6;
    private String[] idtLevel1Array;
    private String[] idtLevel2Array;
    private String[] idtLevel3Array;

    public String getPublishState() {
        return publishState;
    }

    public void setPublishState(String publishState) {
        this.publishState = publishState;
    }

    public String getIssuetype() {
        return issuetype;
    }

    public void setIssuetype(String issuetype) {
        this.issuetype = issuetype;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getIssueNumber() {
        return issueNumber;
    }

    public void setIssueNumber(String issueNumber) {
        this.issueNumber = issueNumber;
    }

    /**
     * These accessors appear before the field's declaration, which Java allows because member
     * order does not matter for fields used inside methods.
     */
    public String[] getIdtLevel7Array() {
        return idtLevel7Array;
    }

    public void setIdtLevel7Array(String[] idtLevel7Array) {
        this.idtLevel7Array = idtLevel7Array;
    }

    /**
     * Declared after its accessors; like the other arrays it starts null.
     */
    private String[] idtLevel7Array;

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Any int is accepted, including zero or negative.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getPolicyKind() {
        return policyKind;
    }

    public void setPolicyKind(String policyKind) {
        this.policyKind = policyKind;
    }

    public String[] getIdtKindArray() {
        return idtKindArray;
    }

    public void setIdtKindArray(String[] idtKindArray) {
        this.idtKindArray = idtKindArray;
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * As with page size, there is no range check.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public String getIdtLevel1() {
        return idtLevel1;
    }

    public void setIdtLevel1(String idtLevel1) {
        this.idtLevel1 = idtLevel1;
    }

    public String getIdtLevel2() {
        return idtLevel2;
    }

    public void setIdtLevel2(String idtLevel2) {
        this.idtLevel2 = idtLevel2;
    }

    public String getIdtLevel3() {
        return idtLevel3;
    }

    public void setIdtLevel3(String idtLevel3) {
        this.idtLevel3 = idtLevel3;
    }

    public String getIdtLevel4() {
        return idtLevel4;
    }

    public void setIdtLevel4(String idtLevel4) {
        this.idtLevel4 = idtLevel4;
    }

    public String getIdtLevel5() {
        return idtLevel5;
    }

    public void setIdtLevel5(String idtLevel5) {
        this.idtLevel5 = idtLevel5;
    }

    public String getId() {
        return id;
    }

    /**
     * id is a plain String with no uniqueness or format rule enforced here.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getIdtLevel6() {
        return idtLevel6;
    }

    public void setIdtLevel6(String idtLevel6) {
        this.idtLevel6 = idtLevel6;
    }

    public String[] getIdtLevel4Array() {
        return idtLevel4Array;
    }

    public void setIdtLevel4Array(String[] idtLevel4Array) {
        this.idtLevel4Array = idtLevel4Array;
    }

    public String[] getIdtLevel1Array() {
        return idtLevel1Array;
    }

    public void setIdtLevel1Array(String[] idtLevel1Array) {
        this.idtLevel1Array = idtLevel1Array;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String[] getIdtLevel3Array() {
        return idtLevel3Array;
    }

    public void setIdtLevel3Array(String[] idtLevel3Array) {
        this.idtLevel3Array = idtLevel3Array;
    }

    public boolean getIsNewRecord() {
        return isNewRecord;
    }

    public void setIsNewRecord(boolean isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    public String getIsPublish() {
        return isPublish;
    }

    /**
     * isPublish is stored as a String rather than a boolean, so any text value, including null, is
     * accepted.
     */
    public void setIsPublish(String isPublish) {
        this.isPublish = isPublish;
    }

    public String getPolicyContent() {
        return policyContent;
    }

    /**
     * Content is stored as one string, unchanged, with no trimming or length limit.
     */
    public void setPolicyContent(String policyContent) {
        this.policyContent = policyContent;
    }

    public String[] getIdtLevel5Array() {
        return idtLevel5Array;
    }

    public void setIdtLevel5Array(String[] idtLevel5Array) {
        this.idtLevel5Array = idtLevel5Array;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getPolicyLevel() {
        return policyLevel;
    }

    /**
     * Accepts any string or null; no setter in this class validates its input.
     */
    public void setPolicyLevel(String policyLevel) {
        this.policyLevel = policyLevel;
    }

    public String[] getIdtLevel2Array() {
        return idtLevel2Array;
    }

    public void setIdtLevel2Array(String[] idtLevel2Array) {
        this.idtLevel2Array = idtLevel2Array;
    }

    public String getIdtKind() {
        return idtKind;
    }

    public void setIdtKind(String idtKind) {
        this.idtKind = idtKind;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String[] getIdtLevel6Array() {
        return idtLevel6Array;
    }

    public void setIdtLevel6Array(String[] idtLevel6Array) {
        this.idtLevel6Array = idtLevel6Array;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * Remarks, like every other field, stays null until its setter is called.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
