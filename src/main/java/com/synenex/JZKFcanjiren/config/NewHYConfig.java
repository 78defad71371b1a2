/*
 * Holds app-wide constants: the server root path and debug switch, file-type filters, image
 * limits, numeric result codes, request codes for opening application and review screens,
 * broadcast action names, preference file names and subsidy type strings. Every member is static,
 * so any class reads them without an instance. The fields that are not final (ROOT, DEBUG,
 * photoStyle, fileStyle and the two apply-type strings) can be reassigned at run time, and every
 * reader then sees the new value.
 */
package com.synenex.JZKFcanjiren.config;

public class NewHYConfig {

	/**
	 * Not final, so it can be replaced at run time; request paths built from it change with it.
	 */
	public static String ROOT="http://api.example/app/";		//根路径

	public static boolean DEBUG=true;

	public static final String EXTRA_FILE_PATH = "file_chooser_path";
	public static final String EXTRA_FILE_NAME = "file_chooser_name";

	/**
	 * Both lists hold extensions without dots, separated by commas, so a match is a test on the
	 * text between commas.
	 */
	public static String photoStyle="jpg,jpeg,gif,png,bmp";
	public static String fileStyle="doc,docx,txt,pdf,xlsx,xls,ppt,pptx";

	public static final int CONNECT_TIME_OUT = 4;
	
	/**
	 * 网络返回码
	 */
	public static final int MAX_PAGE_SIZE=20;
	public static final int MAX_LENGTH = 15;
	/**
	 * 1024 * 1024 * 5 = 5,242,880 bytes.
	 */
	public static final int MAX_IMAGE_SIZE = 1024*1024*5;		//单个图片最大5M
	
	public static final int IMAGE_WIDTH=640;
	public static final int IMAGE_HEIGHT=3000;
	public static final int IMAGE_QUALITY=100;	//原始比例
	
	/**
	 * These codes share values across groups: 1 is both PASSWORD_ERROR and LOGIN_SUCCESS, 3 is
	 * REQUEST_CANCEL and LOGINOUT_SUCCESS, and 5 is NET_ERROR and COCHLEAR_SUCCESS. A code
	 * therefore only has meaning together with the call that produced it.
	 */
	public static final int SUCCESS = 0;
	public static final int EXCEPTION = -3;
	public static final int NO_NET = -2;
	public static final int PASSWORD_ERROR = 1;
	public static final int TOKEN_INVALID = 100;
	public static final int REQUEST_CANCEL = 3;
	public static final int NET_ERROR = 5;
	public static final int LOGIN_SUCCESS = 1;
	public static final int LOGINOUT_SUCCESS = 3;
	public static final int PUSH_CID = 2;
	public static final int SAOMA_SUCCESS = 4;
	public static final int COCHLEAR_SUCCESS = 5;
	public static final int END_SUCCESS = 6;
	public static final int COMMENT_SUCCESS = 2;
	public static final int OTHER_PHONE_LOGN = 1005;
	
	/**
	 * PageList 广播 finish
	 */
	public static final String DISABLE_LIST_REFRESH_ACTION = "disable_list_refresh_action";
	public static final String DISABLE_PERSON_REFRESH_ACTION = "disable_person_refresh_action";


	public static final int BIG_DATA = 2;
	/**
	 * 文件名称
	 */
	public static final String SHARED_PREFRENCE_NAME = "jn_worker";
	public static final String GETUI_INFO_NAME = "getui_info";
	
	/**
	 * BaseActivity CODE
	 */
	public static final int ACTIVITY_TOOLS_CONFIRM = 1;
	
	/**
	 * AlertDialog
	 */
	public static final String LOADING_HINT  = "请稍后";

	/**
	 * 申请 Activity CODE
	 */
	public static final int ACTIVITY_FAMLILY_TRANSFROMATION = 10002;//家庭社区照料申请activity_family_transfromation
	/**
	 * The request codes in the 10001 to 10020 range below are all distinct, so a result handler
	 * can tell every screen apart by code alone.
	 */
	public static final int ACTIVITY_REHABILITATION_APPLICATION = 10003;//康复救助申请activity_rehabilitation_application
	public static final int ACTIVITY_REHABILITATION_APPLICATION_SUSS = 10019;//康复救助申请列表activity_rehabilitation_application_suss
	public static final int ACTIVITY_TOOLS_APPLICATION = 10004;//辅性器具馈赠activity_tools_application
	public static final int ACTIVITY_TOOLS_ADMIN=10017;//配
	public static final int ACTIVITY_WALK_APPLICATION = 10005;//无障碍环境申请activity_walk_application
	public static final int ACTIVITY_EMPLOYMENT_APPLICATION = 10006;//重度残疾人集中按比例就业supported_employment_activity
	public static final int ACTIVITY_FOSTER_APPLICATION = 10007;//寄托之家设立 dependence_on_the_family_activity
	/**
	 * 审批w
	 */
	public static final int ACTIVITY_EDUCATION_APPLICATION_STUDENT=10008;//学生审核
	public static final int ACTIVITY_EDUCATION_APPLICATION_CHILD=10018;//幼儿审核
	public static final int ACTIVITY_REWARD_APPLICATION = 10009;//奖补申请activity_reward_application
	public static final int ACTIVITY_HOME_AID_FUND = 10010;//职业教育补助activity_home_aid_fund
	public static final int ACTIVITY_ENDOWMENT_INSURANCE = 10011;
	public static final int ACTIVITY_SUBSISTENCE_ALLOWANCE = 10012;
	public static final int ACTIVITY_POLICY_ADMIN=10013;//残疾人专项基础
	public static final int ACTIVITY_DISABLE_LIST=10001;//残疾人信息查询
	/**
	 * BEFORE (10) lies outside the 100xx range, so it cannot collide with the screen request
	 * codes.
	 */
	public static final int BEFORE = 10;
	public static final int FRAGMENT_NEED = 10014;
	/**
	 * 成功标识*/
	public static final int SIGN_UPLOAD_SUCCDSS = 10020;
	public static final boolean IS_MULTI_SELECT = true;     //是否多选
	public static final boolean IS_OUT_CANCEL = false;      //点击外部是否取消
	/**
	 * 小部件
	 */
	public static final int MAX_PHOTO_SIZE = 4;            //拍照最大数
	public static final int LOCATION_SUCCESS = 4096;

	/**
	 *补贴申请
	 */
	public static String RECOVER_APPLY_TYPE_STR = "kfxqApply";
	/**
	 * Like RECOVER_APPLY_TYPE_STR, this is not final, so its text can be changed at run time.
	 */
	public static String FUJU_APPLY_TYPE_STR = "fzqjApply";
}
