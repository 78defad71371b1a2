/*
 * Holds the review details for one person as a mutable set of mostly String values: checkbox
 * selections, yes/no answers coded as "0"/"1" text, reasons, and who handled the case and when.
 * Values are stored exactly as given through setters, with no parsing or cross-field rules. Four
 * fields, lsFlag, relationId, localId and isChecked, are public and start as "1", "1", 0 and
 * false, so they can be read or written directly as well as through their accessors.
 */
package com.synenex.JZKFcanjiren.Bean;

/**
 * Declares no constructor, so Java supplies the no-argument one, and the field initializers give
 * the only non-null starting values.
 */
public class DisabledPersonInfoBean {
	private String id;
	private String citizenId;
	private String g1;//现场情况描述
	private String g2;//是否存在版附件0无1有
	private String g3;//数据是否真实、完整0无1有
	/**
	 * Each CheckBoxArrary field holds a whole checkbox selection as one String; this class never
	 * splits or joins it, so the separator format is fixed by whatever code fills and reads it.
	 */
	private String o11ACheckBoxArrary;
	private String o13ACheckBoxArrary;
	private String o12ACheckBoxArrary;
	private String o10ACheckBoxArrary;
	private String g36CheckBoxArrary;
	private String g38ACheckBoxArrary;
	/**
	 * These six Strings have no initializer, so each is null until set.
	 */
	private String wuZhangAi;
	private String kangfu;
	private String peiXun;
	private String jiuYe;
	private String tuoYang;
	private String jiaoYu;
	//有无重新申报需要复评   0无  1有
	private String o20;
	//是否同意复评  0否  1是
	private String o18;
	//是否选择了申调资格审核不通过人员，并勾选系统内的区县审核不通过的事由  0 否，1是
	public String lsFlag="1";
	
	//经办人
	private String workPerson;
	//联系电话
	private String contactNumber;
	//经办时间
	private String workTime;
	/**
	 * Being public, localId and isChecked (like lsFlag and relationId above) can also be changed
	 * without the setters; both routes reach the same storage.
	 */
	public long localId=0;
	
	/**
	 * Exposed through isChecked() and setChecked(); the method may share the field's name because
	 * Java keeps methods and fields in separate namespaces.
	 */
	public boolean isChecked=false;
	private String o16;//申请理由
	private String o15;//建议理由
	private String g30ACheckBoxArrary;
	/**
	 * Only the getIsNewRecord/setIsNewRecord pair exists here, unlike DisabledPeopleBean, which
	 * also has isNewRecord()/setNewRecord; the value starts false.
	 */
	private boolean isNewRecord;
	/**
	 * updateDate and workTime are plain text; no time format is imposed or checked.
	 */
	private String updateDate;
	//谁是第一监护人：0父亲1母亲2本人3其他
	public String relationId="1";
  private String wenTi;//存在问题
  private int pageNo;
  private int pageSize;
	public String getPeiXun() {
		return peiXun;
	}
	public void setPeiXun(String peiXun) {
		this.peiXun = peiXun;
	}
	public String getO11ACheckBoxArrary() {
		return o11ACheckBoxArrary;
	}
	public void setO11ACheckBoxArrary(String o11aCheckBoxArrary) {
		o11ACheckBoxArrary = o11aCheckBoxArrary;
	}
	public String getJiuYe() {
		return jiuYe;
	}
	public void setJiuYe(String jiuYe) {
		this.jiuYe = jiuYe;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public String getWenTi() {
		return wenTi;
	}
	public void setWenTi(String wenTi) {
		this.wenTi = wenTi;
	}
	public String getG1() {
		return g1;
	}
	public void setG1(String g1) {
		this.g1 = g1;
	}
	public String getO12ACheckBoxArrary() {
		return o12ACheckBoxArrary;
	}
	public void setO12ACheckBoxArrary(String o12aCheckBoxArrary) {
		o12ACheckBoxArrary = o12aCheckBoxArrary;
	}
	public boolean getIsNewRecord() {
		return isNewRecord;
	}
	public void setIsNewRecord(boolean isNewRecord) {
		this.isNewRecord = isNewRecord;
	}
	/**
	 * These flags are text, so callers must test them with string comparison; the default null
	 * matches neither "0" nor "1".
	 */
	public String getG2() {
		return g2;
	}
	public void setG2(String g2) {
		this.g2 = g2;
	}
	public String getG3() {
		return g3;
	}
	public void setG3(String g3) {
		this.g3 = g3;
	}
	public String getTuoYang() {
		return tuoYang;
	}
	public void setTuoYang(String tuoYang) {
		this.tuoYang = tuoYang;
	}
	public String getO10ACheckBoxArrary() {
		return o10ACheckBoxArrary;
	}
	public void setO10ACheckBoxArrary(String o10aCheckBoxArrary) {
		o10ACheckBoxArrary = o10aCheckBoxArrary;
	}
	public String getO15() {
		return o15;
	}
	public void setO15(String o15) {
		this.o15 = o15;
	}
	public String getO16() {
		return o16;
	}
	public void setO16(String o16) {
		this.o16 = o16;
	}
	public String getG30ACheckBoxArrary() {
		return g30ACheckBoxArrary;
	}
	public void setG30ACheckBoxArrary(String g30aCheckBoxArrary) {
		g30ACheckBoxArrary = g30aCheckBoxArrary;
	}
	public int getPageNo() {
		return pageNo;
	}
	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}
	public String getO13ACheckBoxArrary() {
		return o13ACheckBoxArrary;
	}
	public void setO13ACheckBoxArrary(String o13aCheckBoxArrary) {
		o13ACheckBoxArrary = o13aCheckBoxArrary;
	}
	public String getWuZhangAi() {
		return wuZhangAi;
	}
	public void setWuZhangAi(String wuZhangAi) {
		this.wuZhangAi = wuZhangAi;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getG36CheckBoxArrary() {
		return g36CheckBoxArrary;
	}
	public void setG36CheckBoxArrary(String g36CheckBoxArrary) {
		this.g36CheckBoxArrary = g36CheckBoxArrary;
	}
	public String getJiaoYu() {
		return jiaoYu;
	}
	public void setJiaoYu(String jiaoYu) {
		this.jiaoYu = jiaoYu;
	}
	public String getG38ACheckBoxArrary() {
		return g38ACheckBoxArrary;
	}
	public void setG38ACheckBoxArrary(String g38aCheckBoxArrary) {
		g38ACheckBoxArrary = g38aCheckBoxArrary;
	}
	public String getKangfu() {
		return kangfu;
	}
	public void setKangfu(String kangfu) {
		this.kangfu = kangfu;
	}
	public long getLocalId() {
		return localId;
	}
	public void setLocalId(long localId) {
		this.localId = localId;
	}
	public String getO20() {
		return o20;
	}
	public void setO20(String o20) {
		this.o20 = o20;
	}
	public boolean isChecked() {
		return isChecked;
	}
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	/**
	 * Returns "1" on a fresh instance, which under the code list above means the mother is first
	 * guardian until setRelationId or a direct write changes it.
	 */
	public String getRelationId() {
		return relationId;
	}
	public void setRelationId(String relationId) {
		this.relationId = relationId;
	}
	public String getO18() {
		return o18;
	}
	public void setO18(String o18) {
		this.o18 = o18;
	}
	/**
	 * Returns "1" until changed, since lsFlag starts as "1".
	 */
	public String getLsFlag() {
		return lsFlag;
	}
	public void setLsFlag(String lsFlag) {
		this.lsFlag = lsFlag;
	}
	public String getWorkPerson() {
		return workPerson;
	}
	public String getContactNumber() {
		return contactNumber;
	}
	
	public String getWorkTime() {
		return workTime;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setWorkPerson(String workPerson) {
		this.workPerson = workPerson;
	}
	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}
	public void setWorkTime(String workTime) {
		this.workTime = workTime;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	public void setCitizenId(String citizenId) {
		this.citizenId = citizenId;
	}
	/**
	 * Matches the citizenId in DisabledPeopleBean by name only; nothing here copies a value
	 * between the two beans.
	 */
	public String getCitizenId() {
		return citizenId;
	}

}
