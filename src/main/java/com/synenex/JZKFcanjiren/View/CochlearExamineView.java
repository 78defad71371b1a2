/*
 * Compound view for one review level of an ExamineBean: a level title, a set of decision radio
 * buttons, an advice box with a 100-character counter, the examiner's name and a date picked from
 * a dialog. setExamineContent must run before any radio click or getExamineContent, because both
 * read the stored bean. It fills the button labels, uses the logged-in user's role and the
 * record's state to decide whether the view is shown and whether it can be edited, and loads the
 * saved answers. Radio clicks rewrite the advice text. getExamineContent writes the widgets back
 * into the same bean object and returns it.
 */
package com.synenex.JZKFcanjiren.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Bean.ExamineBean;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.NewUtil;

public class CochlearExamineView extends LinearLayout implements View.OnClickListener {

    private TextView mTvName, mTvNum;
    private EditText mEtAdvice;
    private RadioGroup mRgAgree;
    private RadioButton mRbYes, mRbNo, mRbComm, mRbStreet;
    private Context mContext;
    private ExamineBean examineBean;
    private TextView mEvExamineName, mTvExmineTime;
    /**
     * Its children are cast to RadioButton in onClick, so every child must be a RadioButton.
     */
    private FlowLayout flowLayout = null;
    private LinearLayout mLayoutAdvice;
    private DateTimePickDialogPlus dateTimePickDialog;
    private boolean isEditable = true;


    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setRadioGroupVisible(int isVisable) {
        mRgAgree.setVisibility(isVisable);
    }

    public CochlearExamineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.item_examine_cochlear, this);
        findViews();
        setListener();
    }

    public void findViews() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mRgAgree = (RadioGroup) findViewById(R.id.rg_agree);
        flowLayout = (FlowLayout) findViewById(R.id.flow);

        mRbYes = (RadioButton) findViewById(R.id.rb_yes);
        mRbNo = (RadioButton) findViewById(R.id.rb_no);
        mRbComm = (RadioButton) findViewById(R.id.rb_comm);

        mRbStreet = (RadioButton) findViewById(R.id.rb_street);

        mLayoutAdvice = (LinearLayout) findViewById(R.id.layout_advice);
        mEtAdvice = (EditText) findViewById(R.id.advice);
        mTvNum = (TextView) findViewById(R.id.tv_num);
        mEvExamineName = (TextView) findViewById(R.id.examine_et);
        mTvExmineTime = (TextView) findViewById(R.id.examine_time_tv);
    }

    /**
     * Returns the label for a button at a given level and, as a side effect, shows or hides
     * buttons. Level "1" hides the whole group and returns "". Level "2" labels yes/no, gives
     * rb_comm a label and shows it, and hides rb_street. Level "3" labels yes/no and hides both
     * rb_comm and rb_street. rb_street always gets "". Any other level returns "" and changes
     * nothing. The level must not be null, because a switch on a null String throws.
     */
    public String getRadioButtonName(String level, int id) {
        String content = "";
        switch (level) {
            case "1":
                mRgAgree.setVisibility(GONE);
                break;
            case "2":
                switch (id) {
                    case R.id.rb_yes:
                        content = "通过";
                        break;
                    case R.id.rb_no:
                        content = "不通过";
                        break;
                    case R.id.rb_comm:
                        content = "退回";
                        mRbComm.setVisibility(VISIBLE);
                        break;
                    case R.id.rb_street:
                        mRbStreet.setVisibility(GONE);
                        break;
                    default:
                        break;
                }
                mRgAgree.setVisibility(VISIBLE);
                break;
            case "3":
                switch (id) {
                    case R.id.rb_yes:
                        content = "通过";
                        break;
                    case R.id.rb_no:
                        content = "不通过";
                        break;
                    case R.id.rb_comm:
                        mRbComm.setVisibility(GONE);
                        break;
                    case R.id.rb_street:
                        mRbStreet.setVisibility(GONE);
                        break;
                    default:
                        break;
                }
                mRgAgree.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
        return content;
    }

    public void setListener() {
        mEtAdvice.addTextChangedListener(new EditNumWatcher());
        mRbYes.setOnClickListener(this);
        mRbNo.setOnClickListener(this);
        mRbComm.setOnClickListener(this);
        mRbStreet.setOnClickListener(this);


        mTvExmineTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is created on the first tap and reused on later taps. Its result is
                // written into the same time view.
                if (dateTimePickDialog == null) {
                    dateTimePickDialog = new DateTimePickDialogPlus(mContext, "yyyy-MM-dd");
                }
                dateTimePickDialog.dateTimePicKDialog(mTvExmineTime, new DateTimePickDialogPlus.OnDateTimeListener() {
                    @Override
                    public void onDateChange(String str) {
                        mTvExmineTime.setText(str);
                    }
                });
            }
        });
    }

    /**
     * Each case writes the level's label into both the advice box and the button and then moves
     * the cursor to the end. It reads examineBean, so setExamineContent must have stored one.
     */
    public void initRadioButtonName(int id) {
        switch (id) {
            case R.id.rb_yes:
                mEtAdvice.setText(getRadioButtonName(examineBean.getLevel(), id));
                mRbYes.setText(getRadioButtonName(examineBean.getLevel(), id));
                mEtAdvice.setSelection(mEtAdvice.getText().length());
                break;
            case R.id.rb_no:
                mEtAdvice.setText(getRadioButtonName(examineBean.getLevel(), id));
                mRbNo.setText(getRadioButtonName(examineBean.getLevel(), id));
                mEtAdvice.setSelection(mEtAdvice.getText().length());
                break;
            case R.id.rb_comm:
                mEtAdvice.setText(getRadioButtonName(examineBean.getLevel(), id));
                mRbComm.setText(getRadioButtonName(examineBean.getLevel(), id));
                mEtAdvice.setSelection(mEtAdvice.getText().length());
                break;
            case R.id.rb_street:
                mEtAdvice.setText(getRadioButtonName(examineBean.getLevel(), id));
                mRbStreet.setText(getRadioButtonName(examineBean.getLevel(), id));
                mEtAdvice.setSelection(mEtAdvice.getText().length());
                break;
            default:
                break;
        }
    }


    public void setExamineContent(ExamineBean bean) {
        examineBean = bean;
        // These calls run in this order, so the advice box ends up holding the rb_street label,
        // which is always "". The saved advice loaded near the end of this method replaces it.
        initRadioButtonName(R.id.rb_yes);
        initRadioButtonName(R.id.rb_no);
        initRadioButtonName(R.id.rb_comm);
        initRadioButtonName(R.id.rb_street);

        UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // With no logged-in user the role is empty, and the view is hidden below.
        String role = userInfo == null ? "" : userInfo.getRoleIdList();

        if ("1".equals(bean.getType())) {
            role = "5";
        }

        if (!TextUtils.isEmpty(role)) {
            if (role.equals(bean.getLevel())) {
                // When the role matches this level and workType is non-zero, the view is always
                // shown. In every other non-empty-role case it is shown only when the level is
                // already reviewed. For example, role "2", level "3", state "4" is reviewed, so
                // the view is visible.
                if (bean.getWorkType() == 0) {
                    if (getExamineChecked(bean.getLevel())) {
                        setVisibility(VISIBLE);
                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    setVisibility(VISIBLE);
                }
            } else {
                if (getExamineChecked(bean.getLevel())) {
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }
        } else {
            setVisibility(GONE);
        }


        // A reviewed level is read-only. For example, level "2" with state "6" disables every
        // input and hides the counter.
        isEditable = !getExamineChecked(bean.getLevel());
        mRgAgree.setEnabled(isEditable);
        mRbYes.setClickable(isEditable);
        mRbYes.setEnabled(isEditable);
        mRbNo.setClickable(isEditable);
        mRbNo.setEnabled(isEditable);
        mRbComm.setClickable(isEditable);
        mRbComm.setEnabled(isEditable);
        mRbStreet.setClickable(isEditable);
        mRbStreet.setEnabled(isEditable);
        mEtAdvice.setEnabled(isEditable);
        mTvExmineTime.setEnabled(isEditable);
        mEvExamineName.setEnabled(isEditable);
        mEvExamineName.setClickable(isEditable);
        mTvNum.setVisibility(isEditable ? VISIBLE : GONE);
        mTvName.setText(NewUtil.getCochlearCheckLevel(bean.getLevel()));
        NewUtil.isShowDrawableRight(mContext, mTvName, isEditable);

        String name = userInfo == null ? "" : userInfo.getNickname();
        // A saved examiner name takes priority. Otherwise the current user's nickname is used, or
        // "" if there is none.
        String otherName = !TextUtils.isEmpty(bean.getExamineName()) ? bean.getExamineName() : name;

        mEvExamineName.setText(otherName);

        // An empty saved time falls back to today's date before formatting.
        String getExamineTime = TextUtils.isEmpty(bean.getExamimeTime()) ? NewUtil.getCurrentDate() : bean.getExamimeTime();
        mTvExmineTime.setText(DataUtil.formatDateOther(getExamineTime));

        // isAgree "1" to "4" map to yes, no, comm and street. Any other value, including null,
        // checks yes. getExamineContent uses the reverse mapping.
        if ("1".equals(bean.getIsAgree())) {
            mRbYes.setChecked(true);
        } else if ("2".equals(bean.getIsAgree())) {
            mRbNo.setChecked(true);
        } else if ("3".equals(bean.getIsAgree())) {
            mRbComm.setChecked(true);
        } else if ("4".equals(bean.getIsAgree())) {
            mRbStreet.setChecked(true);
        } else {
            mRbYes.setChecked(true);
        }
        // Without saved advice the box keeps the "" written by the label calls above, and the hint
        // is cleared.
        if (!TextUtils.isEmpty(bean.getAdvice())) {
            mEtAdvice.setText(bean.getAdvice());
        } else {
            mEtAdvice.setHint("");
        }


    }




    /**
     * Reports whether the record's state shows this level as already reviewed. Each case is an
     * exact string match. Level "1" accepts "12" to "19", level "2" accepts "6" to "19", and level
     * "3" accepts "3" to "19". Other levels give false. A state such as "06" or " 6" does not
     * match.
     */
    public boolean getExamineChecked(String level) {
        switch (level) {
            case "1":
                return "12".equals(examineBean.getState()) ||
                        "13".equals(examineBean.getState()) ||
                        "14".equals(examineBean.getState()) ||
                        "15".equals(examineBean.getState()) ||
                        "16".equals(examineBean.getState()) ||
                        "17".equals(examineBean.getState()) ||
                        "18".equals(examineBean.getState()) ||
                        "19".equals(examineBean.getState());
            case "2":
                return "6".equals(examineBean.getState()) ||
                        "7".equals(examineBean.getState()) ||
                        "8".equals(examineBean.getState()) ||
                        "9".equals(examineBean.getState()) ||
                        "10".equals(examineBean.getState()) ||
                        "11".equals(examineBean.getState()) ||
                        "12".equals(examineBean.getState()) ||
                        "13".equals(examineBean.getState()) ||
                        "14".equals(examineBean.getState()) ||
                        "15".equals(examineBean.getState()) ||
                        "16".equals(examineBean.getState()) ||
                        "17".equals(examineBean.getState()) ||
                        "18".equals(examineBean.getState()) ||
                        "19".equals(examineBean.getState());
            case "3":
                return "3".equals(examineBean.getState()) || "4".equals(examineBean.getState()) || "5".equals(examineBean.getState()) || "6".equals(examineBean.getState()) ||
                        "7".equals(examineBean.getState()) || "8".equals(examineBean.getState()) || "9".equals(examineBean.getState()) ||
                        "10".equals(examineBean.getState()) || "11".equals(examineBean.getState()) ||
                        "12".equals(examineBean.getState()) ||
                        "13".equals(examineBean.getState()) || "14".equals(examineBean.getState()) ||
                        "15".equals(examineBean.getState()) || "16".equals(examineBean.getState()) ||
                        "17".equals(examineBean.getState()) || "18".equals(examineBean.getState()) ||
                        "19".equals(examineBean.getState());

            default:
                return false;
        }

    }



    public ExamineBean getExamineContent() {
        if (mRbYes.isChecked()) {
            examineBean.setIsAgree("1");

        } else if (mRbNo.isChecked()) {
            examineBean.setIsAgree("2");

        } else if (mRbComm.isChecked()) {
            examineBean.setIsAgree("3");

        } else if (mRbStreet.isChecked()) {
            examineBean.setIsAgree("4");
        } else {
            // "0" is stored when no button is checked.
            examineBean.setIsAgree("0");
        }
        examineBean.setAdvice(mEtAdvice.getText().toString().trim());
        examineBean.setExamineName(mEvExamineName.getText().toString());
        examineBean.setExamimeTime(mTvExmineTime.getText().toString().trim());
        return examineBean;

    }

    @Override
    public void onClick(View v) {
        // The label is applied before the checks change. Every button in the flow layout is
        // cleared first, so only the clicked button stays checked.
        initRadioButtonName(v.getId());
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            RadioButton rb = (RadioButton) flowLayout.getChildAt(i);
            rb.setChecked(false);
        }
        RadioButton rb = (RadioButton) mRgAgree.findViewById(v.getId());
        rb.setChecked(true);
    }

    class EditNumWatcher implements TextWatcher {
        private CharSequence temp;

        public static final int MAX_SIZE = 100;

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;

        }

        public void afterTextChanged(Editable s) {
            // The counter shows the length capped at MAX_SIZE. For example, 37 characters show
            // "37/100", and 120 characters show "100/100" before the truncation below.
            int number = MAX_SIZE - s.length() <= 0 ? MAX_SIZE : s.length();
            mTvNum.setText(number + "/" + String.valueOf(MAX_SIZE));
            if (temp.length() > MAX_SIZE) {
                // keep only the first MAX_SIZE characters
                s.delete(MAX_SIZE, s.length());
                // Setting the text again runs this watcher again. That second pass sees at most
                // MAX_SIZE characters, so it does not truncate again.
                mEtAdvice.setText(s);

            }
            // Keeps the cursor at the end after any rewrite.
            mEtAdvice.setSelection(s.length());

        }
    }

}
