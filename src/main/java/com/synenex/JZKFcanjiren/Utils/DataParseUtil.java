/*
 * Converts the code strings found in person, unit and application records into the Chinese labels
 * shown on screen, with one independent lookup per field. Each method compares its argument
 * against fixed literals, using String.equals chains or a String switch. No method keeps state, so
 * calls can happen in any order. Most return an empty string for a code they do not list, which
 * the caller shows as a blank field. The exceptions are getStatus, which maps a label back to a
 * code, and getMinZu, which returns "无" for non-numeric input; getServiceState, getSearchStateStr
 * and getFuluApplyType fall back to a fixed label.
 */
package com.synenex.JZKFcanjiren.Utils;

import android.text.TextUtils;

public class DataParseUtil {


    /**
     * 1、是  2、否
     *
     * @param isFuliQIye
     * @return 是或否
     */
    public static String isFuliQIye(String isFuliQIye) {
        // Starts empty, so any code other than "1" or "2" comes back as a blank label; the
        // literal-first equals calls mean a null code also just returns "".
        String result = "";
        if ("1".equals(isFuliQIye)) {
            result = "是";
        } else if ("2".equals(isFuliQIye)) {
            result = "否";
        }
        return result;
    }

    /**
     * 1、企业 2、事业 3、机关
     *
     * @param danweiCode
     * @return 单位性质
     */
    public static String danweiXingZhi(String danweiCode) {
        String result = "";
        // Same literal-first pattern for the three unit-nature codes "1" to "3"; null, "0" or a
        // padded form such as "01" all yield "".
        if ("1".equals(danweiCode)) {
            result = "企业";
        } else if ("2".equals(danweiCode)) {
            result = "事业";
        } else if ("3".equals(danweiCode)) {
            result = "机关";
        }

        return result;
    }

    /**
     * @param jianDangCode
     * @return 1 是 0 否
     */
    public String isJianDang(String jianDangCode) {
        // Unlike the other lookups this method is not static, so a caller needs a DataParseUtil
        // instance. Here "0" maps to 否, whereas isFuliQIye uses "2" for 否.
        String result = "";
        if ("0".equals(jianDangCode)) {
            result = "否";
        } else if ("1".equals(jianDangCode)) {
            result = "是";
        }

        return result;
    }


    /**
     * @param minzuCode
     * @return 民族
     */
    public static String getMinZu(String minzuCode) {
        String result = "";
        // Null or empty input returns "" before any parsing, so only non-blank text can reach the
        // "无" fallback below.
        if (minzuCode == null || minzuCode.length() == 0) {
            return result;
        }
        int minzuResult = 0;
        try {
            // Integer.valueOf accepts leading zeros and a sign, so "01" parses to 1 and returns
            // "汉族"; embedded spaces or letters throw NumberFormatException.
            minzuResult = Integer.valueOf(minzuCode).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            // Unparseable input such as " 1" or "abc" is logged and answered with "无", which
            // differs from the "" returned for blank or unlisted codes.
            return "无";
        }
        // The numbering has gaps: 28, 30, 35, 37, 40, 43, 49 and 57 to 97 have no case. Like any
        // other unlisted number, such as 0, -1 or 100, they fall through and leave result empty.
        switch (minzuResult) {
            case 1:
                result = "汉族";
                break;
            case 2:
                result = "藏族";
                break;
            case 3:
                result = "回族";
                break;
            case 4:
                result = "白族";
                break;
            case 5:
                result = "侗族";
                break;
            case 6:
                result = "柯尔克孜族";
                break;
            case 7:
                result = "达斡尔族";
                break;
            case 8:
                result = "土族";
                break;
            case 9:
                result = "满族";
                break;
            case 10:
                result = "瑶族";
                break;
            case 11:
                result = "苗族";
                break;
            case 12:
                result = "仫佬族";
                break;
            case 13:
                result = "维吾尔族";
                break;
            case 14:
                result = "撒拉族";
                break;
            case 15:
                result = "阿昌族";
                break;
            case 16:
                result = "塔吉克族";
                break;
            case 17:
                result = "德昂族";
                break;
            case 18:
                result = "毛南族";
                break;
            case 19:
                result = "独龙族";
                break;
            case 20:
                result = "赫哲族";
                break;
            case 21:
                result = "仡佬族";
                break;
            case 22:
                result = "基诺族";
                break;
            case 23:
                result = "鄂伦春族";
                break;
            case 24:
                result = "拉祜族";
                break;
            case 25:
                result = "纳西族";
                break;
            case 26:
                result = "裕固族";
                break;
            case 27:
                result = "鄂温克族";
                break;
            case 29:
                result = "怒族";
                break;
            case 31:
                result = "畲族";
                break;
            case 32:
                result = "壮族";
                break;
            case 33:
                result = "乌孜别克族";
                break;
            case 34:
                result = "京族";
                break;
            case 36:
                result = "黎族";
                break;
            case 38:
                result = "傣族";
                break;
            case 39:
                result = "彝族";
                break;
            case 41:
                result = "高山族";
                break;
            case 42:
                result = "东乡族";
                break;
            case 44:
                result = "景颇族";
                break;
            case 45:
                result = "保安族";
                break;
            case 46:
                result = "塔塔尔族";
                break;
            case 47:
                result = "土家族";
                break;
            case 48:
                result = "布朗族";
                break;
            case 50:
                result = "门巴族";
                break;
            case 51:
                result = "俄罗斯族";
                break;
            case 52:
                result = "蒙古族";
                break;
            case 53:
                result = "布依族";
                break;
            case 54:
                result = "哈尼族";
                break;
            case 55:
                result = "哈萨克族";
                break;
            case 56:
                result = "傈僳族";
                break;
            case 98:
                result = "摩梭人";
                break;
            case 99:
                result = "其他";
                break;


        }

        return result;
    }

    /**
     * @param relationCode
     * @return 与户主关系
     */
    public static String getRelation(String relationCode) {
        String result = "";
        // Exact string match on "1" to "8"; "0", padded forms such as "01", and null all produce
        // "".
        if ("1".equals(relationCode)) {
            result = "配偶";
        } else if ("2".equals(relationCode)) {
            result = "子";
        } else if ("3".equals(relationCode)) {
            result = "女";
        } else if ("4".equals(relationCode)) {
            result = "（外）孙（子/女）";
        } else if ("5".equals(relationCode)) {
            result = "父母";
        } else if ("6".equals(relationCode)) {
            result = "（外）祖父母";
        } else if ("7".equals(relationCode)) {
            result = "兄/弟/姐/妹";
        } else if ("8".equals(relationCode)) {
            result = "其他";
        }

        return result;
    }

    /**
     * @param ywWuKindCode
     * @return 业务大类别
     */
    public static String getYwWuKind(String ywWuKindCode) {
        String result = "";
        // Covers top-level categories "1" to "5" plus their sub-codes, which are two digits for
        // most and four digits under "14". The match is exact, so "1401" returns its own label,
        // never that of "14" or "1", and order in the chain does not matter.
        if ("1".equals(ywWuKindCode)) {
            result = "就业";
        } else if ("2".equals(ywWuKindCode)) {
            result = "托养";
        }else if ("3".equals(ywWuKindCode)) {
            result = "康复";
        }else if ("4".equals(ywWuKindCode)) {
            result = "教育";
        }else if ("5".equals(ywWuKindCode)) {
            result = "社保";
        }else if ("41".equals(ywWuKindCode)) {
            result = "教育奖励-学生奖励";
        }else if ("46".equals(ywWuKindCode)) {
            result = "教育奖励-特长生奖励";
        }else if ("42".equals(ywWuKindCode)) {
            result = "教育救助-励志助学金";
        }else if ("43".equals(ywWuKindCode)) {
            result = "教育-救助学金";
        }else if ("44".equals(ywWuKindCode)) {
            result = "教育-学前教育申请";
        }else if ("45".equals(ywWuKindCode)) {
            result = "教育-义务教育";
        }else if ("48".equals(ywWuKindCode)) {
            result = "教育-送教上门";
        }else if ("49".equals(ywWuKindCode)) {
            result = "教育-教育培训";
        }else if ("51".equals(ywWuKindCode)) {
            result = "生活补贴";
        }else if ("52".equals(ywWuKindCode)) {
            result = "护理补贴";
        }else if ("21".equals(ywWuKindCode)) {
            // "21" yields the same label as the top-level "2", so the returned text alone cannot
            // tell the category apart from this sub-code.
            result = "托养";
        }else if ("31".equals(ywWuKindCode)) {
            result = "康复服务";
        }else if ("32".equals(ywWuKindCode)) {
            result = "辅具审批";
        }else if ("33".equals(ywWuKindCode)) {
            result = "康复计划";
        }else if ("11".equals(ywWuKindCode)) {
            result = "就业指导";
        }else if ("12".equals(ywWuKindCode)) {
            result = "就业推荐";
        }else if ("13".equals(ywWuKindCode)) {
            result = "技能评估";
        }else if ("14".equals(ywWuKindCode)) {
            result = "政策补贴";
        }else if ("1401".equals(ywWuKindCode)) {
            result = "政策补贴-就业个体扶持";
        }else if ("1402".equals(ywWuKindCode)) {
            result = "政策补贴-基本医疗和养老保险补贴";
        }else if ("1403".equals(ywWuKindCode)) {
            result = "政策补贴-公益性岗位补贴";
        }else if ("15".equals(ywWuKindCode)) {
            result = "转就业";
        }

        return result;
    }

    /**
     * @param jiuzhuCode
     * @return 救助学历
     */
    public static String getJYJiuZhuXueLi(String jiuzhuCode) {
        String result = "";
        // Codes must carry the lower-case "jybz_" prefix; a bare "1" or "JYBZ_1" does not match
        // and returns "".
        if ("jybz_1".equals(jiuzhuCode)) {
            result = "高中";
        } else if ("jybz_2".equals(jiuzhuCode)) {
            result = "中专";
        } else if ("jybz_3".equals(jiuzhuCode)) {
            result = "大专";
        } else if ("jybz_4".equals(jiuzhuCode)) {
            result = "本科";
        } else if ("jybz_5".equals(jiuzhuCode)) {
            result = "硕士";
        }

        return result;
    }


    /**
     * @param auditState
     * @return 审核状态
     */
    public static String getAuditState(String auditState) {
        // A parse failure leaves audit at 0, which has no case, so null, blank or non-numeric
        // states all return "". A zero-padded value such as "07" parses to 7 and gives 区市评估退回.
        int audit = 0;
        try {
            audit = Integer.valueOf(auditState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = "";
        // Codes 1 to 15 are the listed review steps; any other parsed integer, negative ones
        // included, returns "".
        switch (audit) {
            case 1:
                result = "未提交";
                break;
            case 2:
                result = "区市未审核";
                break;
            case 3:
                result = "区市审核未通过";
                break;
            case 4:
                result = "区市审核退回";
                break;
            case 5:
                result = "审核通过机构未评估";
                break;
            case 6:
                result = "区市评估未通过";
                break;
            case 7:
                result = "区市评估退回";
                break;
            case 8:
                result = "区市评估通过";
                break;
            case 9:
                result = "机构已评估";
                break;
            case 10:
                result = "区市审核通过";
                break;
            case 11:
                result = "已提交未审核";
                break;
            case 12:
                result = "社区审核通过";
                break;
            case 13:
                result = "社区审核未通过";
                break;
            case 14:
                result = "街道审核通过";
                break;
            case 15:
                result = "街道审核未通过";
                break;
        }

        return result;
    }

    /**
     * @param idt_type 鉴定类型 1医院评定，2目测评定
     * @return
     */
    public static String getIdtType(String idt_type) {
        String result = "";
        // TextUtils.isEmpty catches both null and "", so the String switch below, which throws
        // NullPointerException on null, is only reached with a real value.
        if (TextUtils.isEmpty(idt_type)) return result;
        switch (idt_type) {
            case "1":
                result = "医院评定";
                break;
            case "2":
                result = "目测评定";
                break;
        }
        return result;
    }

    /**
     * @param newType 申领類型 1新申请，2旧证换新证
     * @return
     */
    public static String getNewType(String newType) {
        String result = "";
        // Same blank guard as getIdtType; only "1" and "2" are labelled and any other value
        // returns "".
        if (TextUtils.isEmpty(newType)) return result;
        switch (newType) {
            case "1":
                result = "新申请";
                break;
            case "2":
                result = "旧证换新证";
                break;
        }
        return result;
    }

    /**
     * @param marriager 婚恋状况 1已婚 2未婚 3离异 4丧偶
     * @return
     */
    public static String getMarriager(String marriager) {
        String result = "";
        if (TextUtils.isEmpty(marriager)) return result;
        // This scheme numbers 1 to 4 with 已婚 first, while getFileMarriager uses tens-based codes
        // for the same field. A code must go to the method whose scheme produced it: "1" here is
        // 已婚, but "10" there is 未婚.
        switch (marriager) {
            case "1":
                result = "已婚";
                break;
            case "2":
                result = "未婚";
                break;
            case "3":
                result = "离异";
                break;
            case "4":
                result = "丧偶";
                break;
        }
        return result;
    }

    /**
     * @param marriager 婚恋状况 10 未婚  20 已婚  30 丧偶  40 离婚  90 其他
     * @return
     */
    public static String getFileMarriager(String marriager) {
        String result = "";
        if (TextUtils.isEmpty(marriager)) return result;
        // Tens-based codes run "10", "20", "30", "40", "90"; a one-digit code such as "1" matches
        // nothing and returns "".
        switch (marriager) {
            case "10":
                result = "未婚";
                break;
            case "20":
                result = "已婚";
                break;
            case "30":
                result = "丧偶";
                break;
            case "40":
                result = "离婚";
                break;
			case "90":
                result = "其他";
                break;
        }
        return result;
    }	

    /**
     * @param status 换证状态 0 未发放  1已发放
     * @return
     */
    public static String getStatus(String status) {
        String result = "";
        // Runs the opposite way from the rest, turning a label into a code. Blank input returns
        // "0", and exactly "未发放" returns "0". Every other non-blank text, for example "已发放" or
        // "x", returns "1".
        if (TextUtils.isEmpty(status)) return "0";
        if ("未发放".equals(status)) {
            result = "0";
        } else {
            result = "1";
        }
        return result;
    }

    /**
     * @param checkState 核查状态  1.查无 2.搬迁  3.空挂  4.外出  5.死亡   6.正常
     * @return
     */
    public static String getCheckStateStr(String checkState) {
        String result = "";
        if (TextUtils.isEmpty(checkState)) return result;
        // The labels are longer than the short names in the Javadoc, for example "1" yields 查无此人;
        // codes outside "1" to "6" return "".
        switch (checkState) {
            case "1":
                result = "查无此人";
                break;
            case "2":
                result = "已搬迁";
                break;
            case "3":
                result = "空挂户";
                break;
            case "4":
                result = "外出";
                break;
            case "5":
                result = "死亡";
                break;
            case "6":
                result = "正常";
                break;
        }
        return result;
    }

    /**
     * @param validState 验证状态 0 未验证 1通过 2不通过 3死亡待确认
     * @return
     */
    public static String getValidStateStr(String validState) {
        String result = "";
        if (TextUtils.isEmpty(validState)) return result;
        // Four states "0" to "3", with "3" giving the death-pending-confirmation label; any other
        // value returns "".
        switch (validState) {
            case "0":
                result = "未验证";
                break;
            case "1":
                result = "通过";
                break;
            case "2":
                result = "不通过";
                break;
            case "3":
                result = "死亡待确认";
                break;

        }
        return result;
    }

    /**
     * @param reSearchState 调查状态 0 未调查 1已调查
     * @return
     */
    public static String getSearchStateStr(String reSearchState) {
        String result = "";
        // Blank input returns "", but any unrecognised non-blank value such as "2" falls to the
        // default. It then reads as 未调查, the same as "0".
        if (TextUtils.isEmpty(reSearchState)) return result;
        switch (reSearchState) {
            case "0":
                result = "未调查";
                break;
            case "1":
                result = "已调查";
                break;
            default:
                result = "未调查";
        }
        return result;
    }

    /**
     * @param sexCode 性别
     * @return
     */
    public static String getSex(String sexCode) {
        String result = "";
        // Accepts both plain codes and the "O18_" prefixed form, so "2" and "O18_2" both give 女;
        // null just returns "" because the literals call equals.
        if ("1".equals(sexCode) || "O18_1".equals(sexCode)) {
            result = "男";
        } else if ("2".equals(sexCode) || "O18_2".equals(sexCode)) {
            result = "女";
        }

        return result;
    }

    /**
     * @param idtLevel 残疾等级
     * @return
     */
    public static String getIdtLevel(String idtLevel) {
        String result = "";
        if (TextUtils.isEmpty(idtLevel)) return result;
        // Plain digits and "O16_" prefixed codes share each case, so "3" and "O16_3" both yield
        // 三级; anything beyond level four, such as "5", returns "".
        switch (idtLevel) {
            case "1":
            case "O16_1":
                result = "一级";
                break;
            case "2":
            case "O16_2":
                result = "二级";
                break;
            case "3":
            case "O16_3":
                result = "三级";
                break;
            case "4":
            case "O16_4":
                result = "四级";
                break;
        }
        return result;
    }

    /**
     * @param kindStr 残疾类别
     * @return
     */
    public static String getIdtKind(String kindStr) {
        String result = "";
        if (TextUtil.isEmpty(kindStr)) return result;
        // Same dual scheme with the "O15_" prefix for seven disability kinds; "7" or "O15_7" gives
        // the multiple-disability label 多重, and "8" returns "".
        switch (kindStr) {
            case "1":
            case "O15_1":
                result = "视力";
                break;
            case "2":
            case "O15_2":
                result = "听力";
                break;
            case "3":
            case "O15_3":
                result = "言语";
                break;
            case "4":
            case "O15_4":
                result = "肢体";
                break;
            case "5":
            case "O15_5":
                result = "智力";
                break;
            case "6":
            case "O15_6":
                result = "精神";
                break;
            case "7":
            case "O15_7":
                result = "多重";
                break;
        }
        return result;
    }


    //辅具服务状态类型 1未服务  2 服务中 3 服务完成
    public static String getServiceState(String state) {
        // Starts at 服务完成 rather than "", so an unknown state such as "0" reads as completed. There
        // is no blank guard, so a null state throws NullPointerException at the switch.
        String result = "服务完成";
        switch (state) {
            case "1":
                result = "未服务";
                break;
            case "2":
                result = "服务中";
                break;
            case "3":
                result = "服务完成";
                break;
            default:
                break;
        }
        return result;
    }

    //辅具审核状态
    // 1未办理,2办理中,3已办结
    public static String getAssistiveAuditState(String state) {
        String result = "";
        // No blank guard here: null throws NullPointerException at the switch, while "" or an
        // unlisted value returns "".
        switch (state) {
            case "1":
                result = "未办理";
                break;
            case "2":
                result = "办理中";
                break;
            case "3":
                result = "已办结";
                break;
            default:
                break;
        }
        return result;
    }

    // 辅具申请、审核状态
    public static String getAssistiveStatus(String state) {
        String result = "";
        // Codes "2" and "3" share the label 已提交未审核. The unlisted codes 12, 13, 14, 19 and anything
        // from 21 up return "", and null throws at the switch.
        switch (state) {
            case "1":
                result = "未提交";
                break;
            case "2":
                result = "已提交未审核";
                break;
            case "3":
                result = "已提交未审核";
                break;
            case "4":
                result = "社区审核未通过";
                break;
            case "5":
                result = "社区审核退回";
                break;
            case "6":
                result = "街道审核通过";
                break;
            case "7":
                result = "街道审核未通过";
                break;
            case "8":
                result = "街道审核退回";
                break;
            case "9":
                result = "区审核通过";
                break;
            case "10":
                result = "区审核未通过";
                break;
            case "11":
                result = "区审核退回";
                break;
            case "15":
                result = "待转至评估机构";
                break;
            case "16":
                result = "评估机构评估通过";
                break;
            case "17":
                result = "评估机构评估未通过";
                break;
            case "18":
                result = "已转介待评估";
                break;
            case "20":
                result = "市已备案";
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * 文盲	小学	初中	高中	中专	大专	本科	硕士	博士	其他
     * @param eduLevel
     * @return
     */
    public static String getEduLevel(String eduLevel){
        String result = "";
        // Codes "1" to "10" follow the Javadoc order from 文盲 to 其他. The switch has no blank guard,
        // so the value must be non-null; an unlisted value such as "0" returns "".
        switch (eduLevel) {
            case "1":
                result = "文盲";
                break;
            case "2":
                result = "小学";
                break;
            case "3":
                result = "初中";
                break;
            case "4":
                result = "高中";
                break;
            case "5":
                result = "中专";
                break;
            case "6":
                result = "大专";
                break;
            case "7":
                result = "本科";
                break;
            case "8":
                result = "硕士";
                break;
            case "9":
                result = "博士";
                break;
            case "10":
                result = "其他";
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * 辅具申请类型
     * @param fujuApplyType
     * @return
     */
    public static String getFuluApplyType(String fujuApplyType){
        String result = "";
        // A two-way split: only "1" is 辅具适配, and every other value, including null, "" and "2",
        // becomes 辅具补贴.
        if ("1".equals(fujuApplyType)) {
            result = "辅具适配";
        } else {
            result = "辅具补贴";
        }
        return result;
    }

    /**
     * 1、调查需求 2、自发需求 3、12385 4、补录 5、特批流程
     * @param personalFrom
     * @return
     */
    public static String getDataSource(String personalFrom) {
        String result = "";
        // No blank guard, so null throws. Code "3" returns the digit string "12385" as its label,
        // and unlisted or empty codes return "".
        switch (personalFrom) {
            case "1":
                result = "通过调查需求";
                break;
            case "2":
                result = "自发需求";
                break;
            case "3":
                result = "12385";
                break;
            case "4":
                result = "补录";
                break;
            case "5":
                result = "特批流程";
                break;
            default:
                break;
        }
        return result;
    }
    public static String getCochlearStatus (String status){
        String str = "";
            // Nineteen statuses, "1" to "19", cover district, city, province and institution
            // screening steps. Null throws NullPointerException here, and any other code returns
            // "".
            switch (status) {
                case "1":
                    str = "未提交";
                    break;
                case "2":
                    str = "已提交未审核";
                    break;
                case "3":
                    str = "区县审核通过";
                    break;
                case "4":
                    str = "区县审核未通过";
                    break;
                case "5":
                    str = "区县备案";
                    break;
                case "6":
                    str = "市审核通过";
                    break;
                case "7":
                    str = "市审核未通过";
                    break;
                case "8":
                    str = "市审核退回";
                    break;
                case "9":
                    str = "市备案";
                    break;
                case "10":
                    str = "机构初筛通过";
                    break;
                case "11":
                    str = "机构初筛未通过";
                    break;
                case "12":
                    str = "省审核通过";
                    break;
                case "13":
                    str = "省审核未通过";
                    break;
                case "14":
                    str = "待市级复筛";
                    break;
                case "15":
                    str = "待机构复筛";
                    break;
                case "16":
                    str = "机构复筛通过";
                    break;
                case "17":
                    str = "机构复筛未通过";
                    break;
                case "18":
                    str = "省复筛审核通过";
                    break;
                case "19":
                    str = "省复筛审核未通过";
                    break;
            }
            return str;
        }
}
