/*
 * Lists the backend endpoints the app calls as enum constants, each holding a sequence number, a
 * path, a short description, two flags and a file name. Callers resolve the final address through
 * getRequestPtah, which joins relative paths onto NewHYConfig.ROOT and returns paths flagged as
 * full unchanged. Each constant also carries a mutable response string set by setResult and read
 * back by getMsg, which extracts the "msg" field from it as JSON. Each enum constant is a single
 * shared instance, so that response slot is shared by every caller using the same constant.
 */
package com.synenex.JZKFcanjiren.net;

import com.synenex.JZKFcanjiren.config.NewHYConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Constructor arguments run in the order seq, path, description, full-address flag, large-file
 * flag, file name. The seq values repeat across constants (many use 20 or 28), so a constant has
 * to be identified by itself rather than by getSeq.
 */
public enum RequestServiceList {
	//用户登录
	CLIENT_LOGIN(0,"/t/login", "工作者登录",false,false,""),
	//修改个人信息
	USER_UPDATEPWD(1,"/m/sys/user/updatePwd", "修改个人信息",false,false,""),
	//获取个人信息
	CLIENT_GET(2,"/t/disabled/basicCitizen","获取个人信息",false,false,""),
	//修改个人信息
	CLIENT_UPDATE(3,"/m/sys/user/updateInfo","修改个人信息",false,false,""),
	//找回密码
	USER_BACKPWD(4,"/m/sys/user/backPwd","找回密码",false,false,""),
	// 残疾人修改密码/找回密码验证手机号
	USER_VALIDMOBILE(4,"/m/sys/user/backPwd","验证手机号",false,false,""),
	//获取验证码
	SMSSEND(5,"/t/smsSend","验证码获取",false,false,""),
	// 残疾人找回密码
	DISABLED_UPDATEMOBILEPWD(5,"/t/disabled/updateMobilePwd","找回密码",false,false,""),
	//验证验证码
	VALIDATECODE(6,"/m/validateCode","验证码验证",false,false,""),
	//残疾人注册
	DISABLED_ADD(6,"/t/disabled/add","残疾人注册",false,false,""),
	//当前找回密码手机号验证
	DISABLED_CHECKMOBILE(6,"/t/disabled/checkMobile","验证当前找回密码手机号是否已经绑定身份证号",false,false,""),
	//残疾人找回密码验证姓名和身份证号
	DISABLED_PRERETRIEVALINFO(6,"t/disabled/preRetrievalInfo","验证姓名和身份证号",false,false,""),
	//残疾人修改手机号-发送验证码
	DISABLED_PREUPDATEPHONE(7,"/t/disabled/preUpdatePhone","当前登录的残疾人修改手机号",false,false,""),
	//残疾人修改手机号
	DISABLED_UPDATEPHONE(8,"/t/disabled/updatePhone","当前登录的残疾人修改手机号",false,false,""),
	//残疾人修改密码
	DISABLED_UPDATEPWD(9,"/t/disabled/updatePwd","用户更新个人密码",false,false,""),

	//需要评价的康复服务列表
	COMMENT_LISTRECORD(10,"/t/service/comment/listRecord","需要评价的康复服务列表",false,false,""),
	//获取评论详情
	COMMENT_PREADDDETAIL(11,"/t/service/comment/preAddDetail","获取评论详情",false,false,""),
	//当前登录的残疾人对某次服务进行评价
	COMMENT_ADDDETAIL(12,"/t/service/comment/addDetail","当前登录的残疾人对某次服务进行评价",false,false,""),
	//个人档案
	ARCHIVESCITIZEN_ARCHIVESDETAIL(13,"/t/archives/archivesCitizen/archivesDetail","个人档案",false,false,""),
	
	//当前登录的残疾人康复需求列表
	CITIZENREQUIRE_LIST(14,"/t/service/require/citizenRequire/list","当前登录的残疾人康复需求列表",false,false,""),
	//当前登录的残疾人康复服务列表
	SERVICE_LIST(15,"/t/service/list","当前登录的残疾人康复服务列表",false,false,""),
	/**
	 * The month-plan list shares seq 15 with SERVICE_LIST just above it; the week-plan list that
	 * follows takes 16.
	 */
	SERVICE_LISTMONTHPLAN(15,"/t/service/listMonthPlan","月计划列表",false,false,""),
	SERVICE_LISTWEEKPLAN(16,"/t/service/listWeekPlan","周计划列表",false,false,""),
	//康复效果评估列表
    SERVICE_LISTEVALUATE(17,"/t/service/listEvaluate","康复效果评估列表",false,false,""),
    //康复服务终止申请详情
	SERVICE_VIEWSTOP(18,"/t/service/viewStop","康复服务终止申请详情",false,false,""),
	//辅具适配申请列表
	AUXILIARYFRONT_LIST(19,"/t/service/require/auxiliary/list","辅具适配申请列表",false,false,""),
	//展示机构
	REHABORG_ORGLIST(20,"/t/org/rehabOrg/orglist","展示机构",false,false,""),
	//康复终止保存
	SERVICE_ADDSTOP(20,"/t/service/addStop","康复终止保存",false,false,""),
	//审核记录列表
	AUDITRECORD_LIST(20,"/t/service/auditrecord/list","审核记录",false,false,""),
	/**
	 * These view, record and attendance entries all reuse seq 20 and differ only in path and
	 * description.
	 */
	SERVICE_VIEWWEEKPLAN(20,"/t/service/viewWeekPlan","康复训练周计划查看",false,false,""),
	SERVICE_VIEWEVALUATE(20,"/t/service/viewEvaluate","效果评估查看",false,false,""),
	SERVICE_SERVICERECORD(20,"/t/archives/archivesCitizen/serviceRecord","效果评估查看",false,false,""),
	SERVICE_ATTENDANCEJSON(20,"/t/service/attendanceJson","考勤签到列表",false,false,""),
	SERVICE_VIEWMONTHPLAN(20,"/t/service/viewMonthPlan","月计划查看",false,false,""),
	SERVICE_ATTENDANCEADD(20,"/t/service/attendanceAdd","签到保存",false,false,""),
	//地区列表
	TREECODEASYNCDATA(20,"t/office/treeCodeAsyncData","地区列表",false,false,""),
	//人工耳蜗救助服务
	ARTIFICIALCOCHLEAR_LIST(20,"t/artificialcochlear/list","人工耳蜗救助列表",false,false,""),
	/**
	 * The cochlear entries from here on use paths without a leading slash, and getRequestPtah
	 * concatenates them onto ROOT exactly as written.
	 */
	ARTIFICIALCOCHLEAR_INFORMEDCONSENT(20,"t/artificialcochlear/informedConsent","人工耳蜗修改",false,false,""),
	ARTIFICIALCOCHLEAR_DELETE(20,"t/artificialcochlear/delete","人工耳蜗删除",false,false,""),
	ARTIFICIALCOCHLEAR_VIEW(20,"t/artificialcochlear/view","人工耳蜗查看",false,false,""),
	COCHLEARAUDIT_SAVEINFORMEDCONSENT(20,"t/artificialcochlear/saveInformedConsent","保存知情同意书",false,false,""),
	COCHLEARAUDIT_SAVEAPPLICATIONFORM(20,"t/artificialcochlear/saveApplicationForm","保存救申请表",false,false,""),
	COCHLEARAUDIT_SAVEFAMILYBASICSITUATION(20,"t/artificialcochlear/saveFamilyBasicSituation","保存家庭信息",false,false,""),
	COCHLEARAUDIT_SAVENOWINSTITUTIONS(20,"t/artificialcochlear/saveNowInstitutions","保存其他信息",false,false,""),
	/**
	 * Unlike the save entries above it, this one starts its path with a slash.
	 */
	COCHLEARAUDIT_COCHLEARDISCLAIMER(20,"/t/artificialcochlear/cochlearDisclaimer","人工耳蜗添加",false,false,""),
	//辅具适配确认
	AUXILIARY_PRECONFIRM(20,"/t/service/require/auxiliary/preConfirm","适配确认预处理",false,false,""),
	/**
	 * Sits under the same auxiliary prefix as AUXILIARY_PRECONFIRM and differs only in the last
	 * path segment.
	 */
	AUXILIARY_CONFIRM(20,"/t/service/require/auxiliary/confirm","适配确认",false,false,""),
	//考勤祥情
	ATTENDANCECONFIRM_LIST(20,"/t/service/attendance/attendanceConfirm/list","获取考勤月度签名任务",false,false,""),
	/**
	 * The monthly signature task runs as list, then preAdd for one task's details, then add to
	 * save the confirmed signature.
	 */
	ATTENDANCECONFIRM_PREADD(20,"/t/service/attendance/attendanceConfirm/preAdd","获取考勤月度签名任务详情",false,false,""),
	ATTENDANCECONFIRM_ADD(20,"/t/service/attendance/attendanceConfirm/add","确认签名保存",false,false,""),

	//残疾人类别
	WORKER_GETCDPFCITIZENLIST(7,"m/worker/getCdpfCitizenList","残疾人类别查询接口",false,false,""),
	//自定义调查链接地址
	SEARCH_GETCDPFCITIZENLIST(7,"http://203.0.113.10:8080/jzfw/m/dynamicupdate/basic/gDeformityBasicinfo/findList","济南市动态更新需求调查表",true,false,""),
	//残疾人级别json串
	WORKER_GETCITIZENIDTLEVELLIST(8,"/m/worker/getCitizenidtLevelList","残疾人级别查询接口",false,false,""),
	//工作者待办事项json串
    WORKER_BUSINESS_GETNEEDDONE(9,"/m/worker/business/getNeedDone","工作者待办事项接口",false,false,""),
	//工作者待办事项更多json串
    WORKER_BUSINESS_GETNEEDDONELIST(11,"m/worker/business/getNeedDonelist","工作者待办事项更多接口",false,false,""),
    //根据权限查看康复申请信息
    WORKER_BUSINESS_GETRESCUELIST(12,"/m/worker/business/getRescueList","根据权限查看康复申请信息",false,false,""),
    //根据权限查看辅具申请信息
    WORKER_BUSINESS_GETINSTRUMENTLIST(13,"/m/worker/business/getInstrumentList","根据权限查看辅具申请信息",false,false,""),
    //根据权限查看定向行走申请信息
    WORKER_BUSINESS_GETBLINDLIST(14,"/m/worker/business/getblindList","根据权限查看定向行走申请信息",false,false,""),
	//根据权限查看家庭无障碍改造申请信息
    WORKER_BUSINESS_GETWZALIST(15,"/m/worker/business/getwzaList","根据权限查看家庭无障碍改造申请信息",false,false,""),
	// 文件下载
	ATTACH_FILE_DOWNLOAD(16,"", "附件下载",false,true,""),
	//康复救助审批操作
	WORKER_BUSINESS_GETRESCUEAUDIT(17,"m/worker/business/getRescueAudit", "康复救助审批操作",false,false,""),
	//康复救助审批前准备
	WORKER_BUSINESS_GETRESCUEPREAUDIT(18,"m/worker/business/getRescuePreAudit", "康复救助审批前准备",false,false,""),
	//康复辅具审批前准备
	WORKER_BUSINESS_GETINSTRUMENTPREAUDIT(19,"m/worker/business/getInstrumentPreAudit", "康复辅具审批前准备",false,false,""),
	//康复辅具审批操作
	WORKER_BUSINESS_GETINSTRUMENTAUDIT(20,"m/worker/business/getInstrumentAudit", "康复辅具审批操作",false,false,""),
	//定向行走审批前准备
	WORKER_BUSINESS_GETBLINDPREAUDIT(21,"m/worker/business/getblindPreAudit", "定向行走审批前准备",false,false,""),
	//定向行走审批操作
	WORKER_BUSINESS_GETBLINDAUDIT(22,"m/worker/business/getblindAudit", "定向行走审批操作",false,false,""),
	//家庭无障碍审批前准备
	WORKER_BUSINESS_GETWZAPREAUDIT(23,"m/worker/business/getwzaPreAudit", "家庭无障碍审批前准备",false,false,""),
	//家庭无障碍审批操作
	WORKER_BUSINESS_GETWZAAUDIT(24,"m/worker/business/getwzaAudit", "家庭无障碍审批操作",false,false,""),
	//获取后台首页工作信息接口
    WORKER_SEARCH_GETWORKMESSAGE(25,"m/worker/search/getWorkMessage", "获取后台首页工作信息接口",false,false,""),
	//个人工商养老保险列表
	WORKER_SEARCH_GETINDUSTRIALCOMMERCIAL(26,"m/worker/search/getIndustrialCommercial", "个人工商养老保险列表",false,false,""),
	//残疾人子女教育救助列表
	WORKER_SEARCH_GETCHILDRENRESCUE(27,"m/worker/search/getChildrenRescue", "残疾人子女教育救助列表",false,false,""),
	//残疾学生教育救助
	WORKER_SEARCH_GETSTUDENTSRESCUE(28,"/m/worker/search/getStudentsRescue", "残疾学生教育救助",false,false,""),
	/**
	 * These search lists share seq 28 with WORKER_SEARCH_GETSTUDENTSRESCUE and with the policy
	 * entries below, so getSeq does not tell them apart.
	 */
	WORKER_SEARCH_GETEDUCATIONREWARD(28,"/m/worker/search/getEducationReward", "教育奖励列表",false,false,""),
	WORKER_SEARCH_GETLIVINGSUBSIDIES(28,"/m/worker/search/getLivingSubsidies", "贫困残疾人生活补贴列表",false,false,""),
	WORKER_SEARCH_GETNURSINGSUBSIDIES(28,"/m/worker/search/getNursingSubsidies", "重度残疾人护理补贴列表",false,false,""),
	WORKER_SEARCH_GETFAMILYSUPPORTGOLD(28,"/m/worker/search/getFamilySupportGold", "家庭扶助金列表",false,false,""),
	WORKER_SEARCH_GETINDIVIDUALSUPPORT(28,"/m/worker/search/getIndividualSupport", "残疾人个体扶持补贴列表",false,false,""),
	//政策查询
	SERACHPOLICY(28,"/t/policyList", "政策查询",false,false,""),
	//适配政策
	ADAPTATIONPOLICYLIST(28,"/t/adaptationPolicyList", "适配政策",false,false,""),

	//获取历下区下所有组织机构列表
	WORKER_GETOFFICELIST(29,"m/worker/getOfficeList", "获取历下区下所有组织机构列表",false,false,""),
	//获取对应组织机构下的用户列表
	WORKER_GETUSERLISTBYOFFICECODE(30,"/m/worker/getUserListByOfficeCode", "获取对应组织机构下的用户列表",false,false,""),
	//未登录获取残疾人基本信息
	CITIZEN_GETCITIZENINFONOLOGIN(31,"/m/citizen/getCitizenInfoNologin", "未登录获取残疾人基本信息",false,false,""),
	//登录获取残疾人基本信息
	CITIZEN_GETCITIZENINFO(32,"/m/citizen/getCitizenInfo", "登录获取残疾人基本信息",false,false,""),
	//未登录获取残疾人基本信息
	WORKER_GETGRIDCITIZEN(33,"/m/worker/getGridCitizen", "未登录获取残疾人基本信息",false,false,""),
	//送训补贴发放管理列表接口
	BUSINESS_GETSUBSIDYISSUELIST(34,"m/worker/business/getSubsidyIssueList", "送训补贴发放管理列表接口",false,false,""),
	//送训补贴已发放记录查询接口
	BUSINESS_GETSUBSIDYISSUERECORD(35,"m/worker/business/getSubsidyIssueRecord", "送训补贴已发放记录查询接口",false,false,""),
	//送训补贴发放接口
	BUSINESS_DOSUBSIDYISSUE(36,"m/worker/business/doSubsidyIssue", "送训补贴发放接口",false,false,""),
	//我的咨询列表
	FRONTLOGIN_CONSULTATIONLIST(37,"/m/frontlogin/ConsultationList", "我的咨询列表",false,false,""),
	//回复列表
	FRONTLOGIN_HFLB(38,"/m/frontlogin/hflb", "回复列表",false,false,""),
	//回复列表
	FRONTLOGIN_CONSULTATIONLISTADM(39,"/m/frontlogin/ConsultationListadm", "回复列表",false,false,""),
	//附件上传
	ATTACHMENT_UPLOAD(40,"/t/attachment/addlist", "附件上传",false,false,""),
	//附件查看
	ATTACHMENT_CALLBACK(28,"/t/attachment/callback", "附件查看",false,false,""),
	//附件查看，不需要token
	ATTACHMENT_CALLBACK_CALLBACKNOTOKEN(28,"/t/attachment/callbacknotoken", "附件查看,不需要token",false,false,""),
	//附件删除
	ATTACHMENT_DELETE(49,"/t/attachment/delete", "附件删除",false,false,""),
	//公用残疾人信息查看
	APPWEBLIFEINFO_LIFEVIEW(41,"http://203.0.113.20:6888/jncl/m/life/appwebLifeInfo/lifeView", "残疾人个人信息",true,false,""),
	//辅具发放列表接口
	GETFJISSUELIST(41,"/m/worker/business/getFjIssueList", "辅具发放管理列表接口",false,false,""),
	//辅具发放接口
	DOFJISSUEE(41,"m/worker/business/doFjIssuee", "辅具发放接口",false,false,""),
	//获取残疾人基本信息
	GET_DIS_BASE_INFO(41,"/t/archives/archivesCitizen/archivesBasic", "获取残疾人基本信息",false,false,""),
	//获取字典
	GET_DICTIONNARY_DATA(42,"/t/sys/dict/listData", "获取字典",false,false,""),
	//康复申请添加
	REHABILITATION_SERVICE_APPLY(43,"/t/service/require/citizenRequire/add", "康复申请添加",false,false,""),
	//康复申请查看获取数据
	GET_REHABILITATION_SERVICE_INFO(47,"/t/service/require/citizenRequire/view", "康复申请数据获取查看",false,false,""),
	//康复申请修改数据
	UPDATE_REHABILITATION_SERVICE_INFO(47,"/t/service/require/citizenRequire/update", "康复申请数据修改",false,false,""),
	//康复申请数据预处理
	CITIZENREQUIRE_PREADD(47,"/t/service/require/citizenRequire/preAdd", "康复申请数据预处理",false,false,""),
	//扫码登录
	LOGIN_SAO_MA(45,"/t/saveUid", "扫码登录",false,false,""),
	//辅具申请新增
	FUJU_APPLY_ADD(44,"/t/service/require/auxiliary/add", "辅具申请添加",false,false,""),
	//辅具申请修改
	FUJU_APPLY_UDATE(44,"/t/service/require/auxiliary/update", "辅具申请修改",false,false,""),
	//辅具申请检查是否能发起申请
	AUXILIARY_PREADD(44,"/t/service/require/auxiliary/preAdd", "辅具申请检查是否能发起申请",false,false,""),
	//辅具申请删除
	FUJU_APPLY_DELETE(44,"/t/service/require/auxiliary/delete", "辅具申请删除",false,false,""),
	//辅具申请查看
	GET_FUJU_APPLY_INFO(44,"/t/service/require/auxiliary/view", "辅具申请查看",false,false,""),
	//辅具申请item
	FUJU_ITEM_LIST(48,"/t/service/require/auxiliary/listAuxDict","辅具列表",false,false,""),
	//政策法规
	POLICY_LIST_GET(46,"/t/policyList", "政策法规",false,false,""),
	//办事指南
	BANSHI_GUID(46,"/t/KfServiceProject/list", "办事指南",false,false,""),
	//辅具发放记录接口
	DOFJISSUEERECORD(41,"m/worker/business/doFjIssueeRecord", "辅具发放记录接口",false,false,"");

	/**
	 * The number passed first to each constant; it is returned by getSeq and is not unique across
	 * constants.
	 */
	private  int seq;
	/**
	 * 接口URL
	 */
	private  String requestPtah;
	/**
	 * 接口提示语
	 */
	private  String requestContent;
	/**
	 * 是否为完整地址（为否时拼接ROOT）
	 */
	private boolean isRootPath;
	/**
	 * 是否是大文件
	 */
	private boolean isBig;
	//文件名称
	private String fileName;

	/**
	 * Enum constructors are implicitly private, so these fields are set only by the constant
	 * declarations above and, apart from result, never change afterwards.
	 */
	RequestServiceList(int seq,String requestPtah, String requestContent,boolean isRootPath,boolean isBig,String fileName){
		this.seq=seq;
		this.requestPtah=requestPtah;
		this.requestContent=requestContent;
		this.isRootPath= isRootPath;
		this.isBig = isBig;
		this.fileName = fileName;
	}
	/**
	 * Returns the raw number given at declaration; several constants return the same value.
	 */
	public int getSeq() {
		return seq;
	}
	/**
	 * Builds the address for the request rather than returning the stored field as it is.
	 */
	public  String getRequestPtah() {
		// With the full-address flag false, ROOT is prepended by plain string concatenation, e.g.
		// CLIENT_LOGIN gives ROOT + "/t/login". With it true, as for SEARCH_GETCDPFCITIZENLIST and
		// APPWEBLIFEINFO_LIFEVIEW, the stored full address is returned as it is.
		return isRootPath?requestPtah: NewHYConfig.ROOT+requestPtah;
	}

	public  String getRequestContent() {
		return requestContent;
	}
	/**
	 * True only for the constants whose path is already a complete address; getRequestPtah uses
	 * the same flag to decide whether to add ROOT.
	 */
	public boolean isRootPath(){
		return isRootPath;
	}
	/**
	 * Among the constants declared here, only ATTACH_FILE_DOWNLOAD passes true for this flag.
	 */
	public boolean isBig() {
		return isBig;
	}
	/**
	 * Every constant in this list passes an empty name, so this returns only what the declaration
	 * supplied.
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Mutable response text attached to the constant itself. Because enum constants are
	 * singletons, a later setResult on the same constant overwrites what an earlier caller stored.
	 */
	private String result;
	public String getResult() {
		return result;
	}
	/**
	 * Stores the raw response body that getMsg later parses, so this must be called before getMsg
	 * can return anything but an empty string.
	 */
	public void setResult(String result) {
		this.result = result;
	}
	
	/**
	 * Gives back the server message from the stored response, and an empty string whenever there
	 * is none to give.
	 */
	public String getMsg(){
		String msg="";
		// With no response stored yet, the method returns the empty default and does no parsing.
		if (getResult()==null) {
			msg="";
		}else {
			// Parses the stored text as a JSON object; text that is not a JSON object ends in the
			// catch below.
			try {
				JSONObject object=new JSONObject(getResult());
				// isNull is true both when the key is absent and when it holds JSON null, so
				// {"msg":null} and {} both yield "", while {"code":0,"msg":"ok"} yields "ok".
				msg=object.isNull("msg")?"":object.getString("msg");
			} catch (JSONException e) {
				// A parse failure is reported only through the printed stack trace; the caller
				// receives an empty string rather than an exception.
				msg="";
				e.printStackTrace();
			}

		}
		// The result is never null: it is either the message text or an empty string.
		return msg;
	}

}
