/*
 * Shows one review step as three decision radio buttons, an advice box with a live character
 * counter, a reviewer name and a tappable time field. setExamineContent copies an ExamineBean into
 * the widgets, decides whether the row is shown, and locks every input once the bean already holds
 * decision "1", "2" or "3". getExamineContent writes the widget state back into that same stored
 * bean and returns it, so setExamineContent must run first. Checking a radio button overwrites the
 * advice text with a preset phrase, and the nested watcher caps that text at 100 characters and
 * refreshes the counter.
 */
package com.synenex.JZKFcanjiren.View;

import android.content.Context;
import android.support.annotation.IdRes;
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

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.ExamineBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.NewUtil;

public class ExamineView extends LinearLayout {
    private TextView mTvName,mTvNum;
    private RadioGroup mRgAgree;
    private RadioButton mRbYes, mRbNo,mRbBack;
    private EditText mEtAdvice;
    private Context mContext;
    private TextView mTvExamineName,mTvExmineTime;
    private ExamineBean examineBean;
    /**
     * Created on the first tap of the time field and reused after that, so the picker keeps one
     * instance per view.
     */
    private DateTimePickDialog dateTimePickDialog;
    //视图是否可编辑
    private boolean isEditable = true;
    /**
     * The layout is inflated into this view before findViews runs, because findViewById only
     * searches this view's own children.
     */
    public ExamineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_examine, this);
        findViews();
        setListener();
    }

    public void findViews() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mRgAgree = (RadioGroup) findViewById(R.id.rg_agree);
        mRbYes = (RadioButton) findViewById(R.id.rb_yes);
        mRbNo = (RadioButton) findViewById(R.id.rb_no);
        mRbBack = (RadioButton) findViewById(R.id.rb_back);
        mEtAdvice = (EditText) findViewById(R.id.advice);
        mTvNum=(TextView)findViewById(R.id.tv_num);
        mTvExamineName=(TextView)findViewById(R.id.examine_tv);
        mTvExmineTime=(TextView)findViewById(R.id.examine_time_tv);
    }

    public void setListener() {
        mEtAdvice.addTextChangedListener(new EditNumWatcher());
        // Each choice replaces whatever advice was typed with that choice's preset phrase; the
        // EditNumWatcher then refreshes the counter for the new text.
        mRgAgree.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.rb_yes:
                        mEtAdvice.setText("同意");
                        // Puts the cursor after the inserted phrase so further typing appends to
                        // it.
                        mEtAdvice.setSelection(mEtAdvice.getText().length());
                        break;
                    case R.id.rb_no:
                        mEtAdvice.setText("不同意");
                        mEtAdvice.setSelection(mEtAdvice.getText().length());
                        break;
                    case R.id.rb_back:
                        mEtAdvice.setText("退回");
                        mEtAdvice.setSelection(mEtAdvice.getText().length());
                        break;
                }
            }
        });

        mTvExmineTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dateTimePickDialog == null) {
                    // The context is cast to BaseActivity, so this view must be hosted by a
                    // BaseActivity before the time field is tapped.
                    dateTimePickDialog = new DateTimePickDialog((BaseActivity) mContext, null);
                }
                dateTimePickDialog.dateTimePicKDialog(mTvExmineTime);
            }
        });
    }

    /**
     * authLevel is fixed at "4". A level "4" bean with work type 0, or a bean at any other level,
     * is shown only when it already has decision "1", "2" or "3"; a level "4" bean with a non-zero
     * work type is always shown. Example: level "4", work type 0, decision "0" gives GONE.
     */
    public void setExamineContent(ExamineBean mData) {
        examineBean=mData;
        String authLevel = "4";
        if (!TextUtils.isEmpty(authLevel)) {
            if (authLevel.equals(examineBean.getLevel())) {
                if (examineBean.getWorkType() == 0) {
                    if ("1".equals(examineBean.getIsAgree()) || "2".equals(examineBean.getIsAgree()) || "3".equals(examineBean.getIsAgree())) {
                        this.setVisibility(VISIBLE);
                    } else {
                        this.setVisibility(GONE);
                    }
                } else {
                    this.setVisibility(VISIBLE);
                }
            } else {
                if ("1".equals(examineBean.getIsAgree()) || "2".equals(examineBean.getIsAgree()) || "3".equals(examineBean.getIsAgree())) {
                    this.setVisibility(VISIBLE);
                } else {
                    this.setVisibility(GONE);
                }
            }
        } else {
            this.setVisibility(GONE);
        }
        if ("1".equals(examineBean.getIsAgree()) || "2".equals(examineBean.getIsAgree()) || "3".equals(examineBean.getIsAgree())) {
            isEditable = false;
        } else {
            isEditable = true;
        }
        mRgAgree.setEnabled(isEditable);
        mRbYes.setClickable(isEditable);
        mRbYes.setEnabled(isEditable);
        mRbNo.setClickable(isEditable);
        mRbNo.setEnabled(isEditable);
        mRbBack.setClickable(isEditable);
        mRbBack.setEnabled(isEditable);
        mEtAdvice.setEnabled(isEditable);
        mTvExmineTime.setEnabled(isEditable);
        // INVISIBLE rather than GONE keeps the counter's space, so locking the row does not shift
        // the layout.
        mTvNum.setVisibility(isEditable?View.VISIBLE:View.INVISIBLE);
        mTvName.setText(NewUtil.getCheckLevel(examineBean.getLevel()));
        NewUtil.isShowDrawableRight(mContext,mTvName, isEditable);
        mTvExamineName.setText(!TextUtils.isEmpty(examineBean.getExamineName())?examineBean.getExamineName():"审核专员");
        // An empty stored time falls back to the current date, and both cases pass through the
        // same formatter.
        mTvExmineTime.setText(DataUtil.formatDateOther(TextUtils.isEmpty(examineBean.getExamimeTime())?NewUtil.getCurrentDate():examineBean.getExamimeTime()));

        // With no stored decision, "yes" is pre-checked, which fires the radio listener and fills
        // in its preset phrase. Stored advice, set just below, then replaces that phrase, so this
        // order lets a saved comment win over the preset.
        if ("1".equals(examineBean.getIsAgree())) {
            mRbYes.setChecked(true);
        } else if ("2".equals(examineBean.getIsAgree())) {
            mRbNo.setChecked(true);
        } else if("3".equals(examineBean.getIsAgree())) {
            mRbBack.setChecked(true);
        }else{
            mRbYes.setChecked(true);
        }
        if(!TextUtils.isEmpty(examineBean.getAdvice())){
            mEtAdvice.setText(examineBean.getAdvice());}
    }

    /**
     * Maps the checked button back to its code ("1" yes, "2" no, "3" back) and uses "0" when no
     * button is checked.
     */
    public ExamineBean getExamineContent() {
        int  checkid= mRgAgree.getCheckedRadioButtonId();
        if (checkid==R.id.rb_yes){
            examineBean.setIsAgree("1");
        } else if (checkid==R.id.rb_no) {
            examineBean.setIsAgree("2");
        }else if (checkid==R.id.rb_back) {
            examineBean.setIsAgree("3");
        }else{
            examineBean.setIsAgree("0");
        }
        examineBean.setAdvice(mEtAdvice.getText().toString().trim());
        examineBean.setExamineName(mTvExamineName.getText().toString());
        examineBean.setExamimeTime(mTvExmineTime.getText().toString().trim());
        return examineBean;
    }

    /**
     * Keeps the advice box at no more than MAX_SIZE characters and shows the used count in mTvNum.
     */
    class EditNumWatcher implements TextWatcher {

        private CharSequence temp;
        //规定的最大值
        public static final int MAX_SIZE = 100;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Stores the text as it stands after the change so afterTextChanged can test its
            // length.
            temp = s;

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter shows the text length, or MAX_SIZE once the length reaches it. Example:
            // 40 characters gives "40/100", and 130 characters gives "100/100".
            int number = MAX_SIZE - s.length() <= 0 ? MAX_SIZE : s.length();
            mTvNum.setText(number + "/" + String.valueOf(MAX_SIZE));
            // Longer text is cut back to its first MAX_SIZE characters. Example: 130 characters
            // lose positions 100 to 129.
            if (temp.length() > MAX_SIZE) {
                s.delete(MAX_SIZE, s.length());
                mEtAdvice.setText(s);
            }
            // Keeps the cursor at the end, also after the text has been trimmed.
            mEtAdvice.setSelection(s.length());
        }
    }

}
