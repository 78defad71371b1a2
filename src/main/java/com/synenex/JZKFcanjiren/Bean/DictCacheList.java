/*
 * Builds fixed option lists of Dict entries, each pairing a numeric string key ("1", "2", …) with
 * a Chinese display label, for form selection fields such as gender, education level, disability
 * kind and audit status. Every getter builds and fills a new ArrayList on each call.
 * settingSelected takes one of these lists and a comma-separated key string. It flags the entries
 * whose keys appear in that string, writes their labels into a TextView and stores the keys as the
 * view's tag, so one call restores both the list and the on-screen text.
 */
package com.synenex.JZKFcanjiren.Bean;

import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

public class DictCacheList {
    /**
     * 性别
     */
    public static ArrayList<Dict> getSex() {
        // A fresh list per call means selection flags set later by settingSelected stay on this
        // instance and do not carry over to the next caller.
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1", "男"));
        mData.add(new Dict("2", "女"));
        return mData;
    }

    /**
     * 服务标志
     */
    public static ArrayList<Dict> getNowServiceFlag() {
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1", "机构康复"));
        mData.add(new Dict("2", "家庭训练"));
        mData.add(new Dict("3", "未接受康复"));
        mData.add(new Dict("4", "普通幼儿园或学校"));
        return mData;
    }

    /**
     * 家长期望
     */

    public static ArrayList<Dict> parentsExpect() {
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1", "能听到声音"));
        mData.add(new Dict("2", "能简单交流"));
        mData.add(new Dict("3", "能正常交流"));
        return mData;
    }

    /**
     * 监护人关系
     */
    public static ArrayList<Dict> guardianAccompany() {
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1", "配偶"));
        mData.add(new Dict("2", "子"));
        mData.add(new Dict("3", "女"));
        mData.add(new Dict("4", "(外)孙(子/女)"));
        mData.add(new Dict("5", "父母"));
        mData.add(new Dict("6", "(外)祖父母"));
        mData.add(new Dict("7", "兄/弟/姐/妹"));
        mData.add(new Dict("8", "其他"));
        return mData;
    }

    /**
     * 子女是否需要康复训练
     */
    public static ArrayList<Dict> rehabilitationTraining() {
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1", "是"));
        mData.add(new Dict("2", "否"));
        return mData;
    }

    /**
     * 孩子风险了解
     */
    public static ArrayList<Dict> parentsRiskKnow() {
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1", "有"));
        mData.add(new Dict("2", "无"));
        return mData;
    }

    public static ArrayList<Dict> parentsEvaluationAbility() {
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1", "简单交流"));
        mData.add(new Dict("2", "能说几个词"));
        mData.add(new Dict("3", "无任何语言"));
        return mData;
    }

    /**
     * 家庭关系
     */
    public static ArrayList<Dict> getRelation(){
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1","父母"));
        mData.add(new Dict("2","配偶"));
        mData.add(new Dict("3","兄弟姐妹"));
        mData.add(new Dict("4","祖父母"));
        mData.add(new Dict("5","其他"));
        return mData;
    }

    /**
     * 家庭支持
     */
    public static ArrayList<Dict> getFamilyAbility() {
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1", "家庭无力承担耳蜗产品之外的任何费用"));
        mData.add(new Dict("2", "家庭仅有承担耳蜗产品之外调机、设备维护费用"));
        mData.add(new Dict("3", "家庭有能力承担耳蜗产品之外其他所有费用"));
        return mData;

    }

    /**
     * 教育程度
     */
    public static ArrayList<Dict> getEduLevel() {
        // Keys are compared with String.equals in settingSelected, so a stored value of "10"
        // selects only "其他" and never matches "1" ("文盲") as a prefix.
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1","文盲"));
        mData.add(new Dict("2","小学"));
        mData.add(new Dict("3","初中"));
        mData.add(new Dict("4","高中"));
        mData.add(new Dict("5","中专"));
        mData.add(new Dict("6","大专"));
        mData.add(new Dict("7","本科"));
        mData.add(new Dict("8","硕士"));
        mData.add(new Dict("9","博士"));
        mData.add(new Dict("10","其他"));
        return mData;

    }

    /**
     * 单亲标志
     */
    public static ArrayList<Dict> getSingleParent() {
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1","是"));
        mData.add(new Dict("2","否"));
        return mData;

    }

    /**
     * 通信地址类型
     */
    public static ArrayList<Dict> getContactAddress() {
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1","户籍所在地"));
        mData.add(new Dict("2","现居住地址"));
        return mData;

    }

    /**
     * 医疗保险类型
     */
    public static ArrayList<Dict> getMedicalSafeArray() {
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1", "享受城镇职工基本医疗保险"));
        mData.add(new Dict("2", "享受城乡居民基本医疗保险"));
        mData.add(new Dict("3", "享受其他保险"));
        mData.add(new Dict("4", "无医疗保险"));


        return mData;

    }

    /**
     * 残疾种类
     */
    public static ArrayList<Dict> getIdtKind() {
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1", "视力"));
        mData.add(new Dict("2", "听力"));
        mData.add(new Dict("3", "言语"));
        mData.add(new Dict("4", "肢体"));
        mData.add(new Dict("5", "智力"));
        mData.add(new Dict("6", "精神"));
        mData.add(new Dict("7", "多重"));
        return mData;
    }

    /**
     * 残疾等级
     */
    public static ArrayList<Dict> getIdtLevel() {
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1", "一级"));
        mData.add(new Dict("2", "二级"));
        mData.add(new Dict("3", "三级"));
        mData.add(new Dict("4", "四级"));
        return mData;
    }

    /**
     * 办理状态
     */
    public static ArrayList<Dict> getAuditState() {
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1", "未办理"));
        mData.add(new Dict("2", "办理中"));
        mData.add(new Dict("3", "已办结"));
        return mData;
    }

    /**
     * 审核状态
     */
    public static ArrayList<Dict> getStatus() {
        // Keys run from "1" to "19" as strings, so a saved status must be the exact decimal text
        // to match in settingSelected.
        ArrayList<Dict> mData = new ArrayList<>();
        mData.add(new Dict("1", "未提交"));
        mData.add(new Dict("2", "已提交未审核"));
        mData.add(new Dict("3", "区县审核通过"));
        mData.add(new Dict("4", "区县审核未通过"));
        mData.add(new Dict("5", "区县备案"));
        mData.add(new Dict("6", "市审核通过"));
        mData.add(new Dict("7", "市审核未通过"));
        mData.add(new Dict("8", "市审核退回"));
        mData.add(new Dict("9", "市备案"));
        mData.add(new Dict("10", "机构初筛通过"));
        mData.add(new Dict("11", "机构初筛未通过"));
        mData.add(new Dict("12", "省审核通过"));
        mData.add(new Dict("13", "省审核未通过"));
        mData.add(new Dict("14", "待市级复筛"));
        mData.add(new Dict("15", "待机构复筛"));
        mData.add(new Dict("16", "机构复筛通过"));
        mData.add(new Dict("17", "机构复筛未通过"));
        mData.add(new Dict("18", "省复筛审核通过"));
        mData.add(new Dict("19", "省复筛审核未通过"));
        return mData;
    }

    /**
     * Marks entries of mData in place and returns the same list. For example, with getSex(), val
     * "2,1," and a view, the trailing comma is dropped, keys ["2","1"] are matched, both entries
     * are flagged, and the view shows "男,女" with tag "2,1".
     */
    public static ArrayList<Dict> settingSelected(ArrayList<Dict> mData, String val, TextView mTvVal) {
        // An empty or null val leaves every flag as it was and leaves the TextView untouched, so
        // earlier selections survive.
        if (!TextUtils.isEmpty(val)) {
            // A value that is only "," is skipped entirely, again leaving flags and view
            // unchanged.
            if (!(val.endsWith(",") && val.length() == 1)) {
                // Only one trailing comma is removed, so split sees the keys without a last empty
                // element.
                if (val.endsWith(",")) {
                    val = val.substring(0, val.length() - 1);
                }
                String[] sourceTypeArr = val.split(",");
                String content = "";
                for (Dict dict : mData) {

                    // An entry whose key matches a later key is first set false and then true, so
                    // its final state is selected. An entry that matches none ends unselected.
                    // Because of the break, a key repeated in val adds that label only once.
                    // Labels follow mData order, not val order. Keys are not trimmed, so " 1" does
                    // not match "1".
                    for (int i = 0; i < sourceTypeArr.length; i++) {
                        if (dict.getKey().equals(sourceTypeArr[i])) {
                            dict.setSelected(true);
                            content += dict.getValue() + ",";
                            break;
                        } else {
                            dict.setSelected(false);
                        }
                    }

                }
                // Removes the separator left after the last label. If nothing matched, content
                // stays "".
                if (content.endsWith(",")) {
                    content = content.substring(0, content.length() - 1);
                }
                // With a null view, only the selection flags change. The tag gets the cleaned key
                // string so callers can read back the raw keys later.
                if (mTvVal != null) {
                    mTvVal.setText(content);
                    mTvVal.setTag(val);
                }
            }
        }
        return mData;
    }
}
