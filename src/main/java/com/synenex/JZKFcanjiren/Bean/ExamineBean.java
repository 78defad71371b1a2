/*
 * Records one review step: the stage code workType, a level code, an agree flag, advice text, the
 * reviewer and the time, plus an optional state code and a type. It has no no-argument
 * constructor, so every instance is built with those six review values, optionally preceded by a
 * state, and setters can change any of them later.
 */
package com.synenex.JZKFcanjiren.Bean;

public class ExamineBean {
	//A=县级申请B=申请岗审核C=申请岗申调D=申调岗审核E=申调岗申诉F=终审岗审核
	//0对应 A B  71对应 C 35对应D 36对应E 72对应F
	private int workType = 0;
	//401是旧档是 400 是新档是
	private String level;
	//1同意0不同意
	private String isAgree = "0";
	
	private String advice;
	//审核人
	private String examineName;
//	审核时间
	private String examimeTime;
    private String state;// 状态标识：0、删除反馈 1、审核中 2、审核不通过 3、审核通过 4、数据覆盖 5、终审岗审核不通过撤回至申调岗
    /**
     * Starts as an empty string, not null; neither constructor sets it.
     */
    private String type = "";
	/**
	 * Field initializers run before this body, so the defaults workType 0 and isAgree "0" are
	 * always overwritten; passing null for isAgree leaves null, not "0". state stays null here.
	 */
	public ExamineBean(int workType, String level, String isAgree,
			String advice, String examineName, String examimeTime) {
		super();
		this.workType = workType;
		this.level = level;
		this.isAgree = isAgree;
		this.advice = advice;
		this.examineName = examineName;
		this.examimeTime = examimeTime;
	}

	public ExamineBean(String state, int workType, String level, String isAgree,
			String advice, String examineName, String examimeTime) {
		super();
		this.state = state;
		this.workType = workType;
		this.level = level;
		this.isAgree = isAgree;
		this.advice = advice;
		this.examineName = examineName;
		this.examimeTime = examimeTime;
	}

	/**
	 * Neither constructor sets it, so it is null until setAfterFlagTemp is called.
	 */
	private String afterFlagTemp;

	public String getAfterFlagTemp() {
		return afterFlagTemp;
	}

	public void setAfterFlagTemp(String afterFlagTemp) {
		this.afterFlagTemp = afterFlagTemp;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public int getWorkType() {
		return workType;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getIsAgree() {
		return isAgree;
	}

	public void setIsAgree(String isAgree) {
		this.isAgree = isAgree;
	}

	public String getAdvice() {
		return advice;
	}
	
	public void setAdvice(String advice) {
		this.advice = advice;
	}

	public String getExamineName() {
		return examineName;
	}

	public void setExamineName(String examineName) {
		this.examineName = examineName;
	}

	public String getExamimeTime() {
		return examimeTime;
	}

	public void setExamimeTime(String examimeTime) {
		this.examimeTime = examimeTime;
	}

	public void setWorkType(int workType) {
		this.workType = workType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
