/*
 * Shows one review level of a cochlear-implant application as a block of review controls: the
 * approve/reject/return/other choice, a need/no-need choice, advice text with a 100-character
 * counter, reviewer name and review date. setExamineContent must run first, because it stores the
 * ExamineBean that every other method reads. From the bean's level and state it works out whether
 * that level is already done, and from that whether the block is shown and whether it can be
 * edited. getExamineContent writes the widgets' current values back into that same bean object and
 * returns it.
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

/**
 * 耳蜗植入 - 审核
 * 
 */
public class ProvinceCochlearExamineView extends LinearLayout implements
		View.OnClickListener {

	/**
	 * Need / no-need choice; its listener stores "1" or "2" as the bean's afterFlagTemp and shows
	 * or hides mRgAgree.
	 */
	private RadioGroup mRgNeed;
	private RadioButton mRbNeed;
	private RadioButton mRbNoNeed;

	private TextView mTvName;
	private RadioGroup mRgAgree;
	/**
	 * Holds the four decision buttons; onClick expects each of its children to be a RadioButton.
	 */
	private FlowLayout flowLayout = null;
	private RadioButton mRbYes;
	private RadioButton mRbNo;
	private RadioButton mRbComm;
	private RadioButton mRbStreet;

	private LinearLayout mLayoutAdvice;
	private EditText mEtAdvice;
	private TextView mTvNum;

	private TextView mEvExamineName;
	private TextView mTvExmineTime;

	/**
	 * Bean passed to setExamineContent; getExamineContent changes and returns this same object.
	 */
	private ExamineBean examineBean;
	/**
	 * Created on the first tap on the date field and reused after that.
	 */
	private DateTimePickDialogPlus dateTimePickDialog;

	/**
	 * False once the current level counts as already reviewed (see getExamineChecked); then every
	 * input is disabled.
	 */
	private boolean isEditable = true;

	private Context mContext;

	public ProvinceCochlearExamineView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		LayoutInflater.from(context).inflate(R.layout.province_item_examine,
				this);
		findViews();
		setListener();
	}

	/**
	 * Takes a View visibility constant such as View.GONE.
	 */
	public void setRadioGroupVisible(int isVisible) {
		mRgAgree.setVisibility(isVisible);
	}

	public void findViews() {

		mRgNeed = (RadioGroup) findViewById(R.id.rg_need);
		mRbNeed = (RadioButton) findViewById(R.id.rb_need);
		mRbNoNeed = (RadioButton) findViewById(R.id.rb_no_need);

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
	 * Returns the fixed label for a decision button at a review level: "通过" and "不通过" at levels 1
	 * to 3, "退回" only at levels 1 and 2, and "" for rb_street, for any other id and for any other
	 * level. It also changes views: it hides rb_street, hides rb_comm at levels 1 and 3 but shows
	 * it at level 2, and makes mRgAgree visible. Example: level "3" with rb_comm returns "" and
	 * hides that button. A null level throws NullPointerException, because the code switches on a
	 * String.
	 */
	public String getRadioButtonName(String level, int radioButtonId) {
		String name = "";
		switch (level) {
		case "1":
			switch (radioButtonId) {
			case R.id.rb_yes:
				name = "通过";
				break;
			case R.id.rb_no:
				name = "不通过";
				break;
			case R.id.rb_comm:
				name = "退回";
				mRbComm.setVisibility(View.GONE);
				break;
			case R.id.rb_street:
				mRbStreet.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			mRgAgree.setVisibility(VISIBLE);
			break;
		case "2":
			switch (radioButtonId) {
			case R.id.rb_yes:
				name = "通过";
				break;
			case R.id.rb_no:
				name = "不通过";
				break;
			case R.id.rb_comm:
				name = "退回";
				mRbComm.setVisibility(View.VISIBLE);
				break;
			case R.id.rb_street:
				mRbStreet.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			mRgAgree.setVisibility(VISIBLE);
			break;
		case "3":
			switch (radioButtonId) {
			case R.id.rb_yes:
				name = "通过";
				break;
			case R.id.rb_no:
				name = "不通过";
				break;
			case R.id.rb_comm:
				mRbComm.setVisibility(View.GONE);
				break;
			case R.id.rb_street:
				mRbStreet.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			mRgAgree.setVisibility(VISIBLE);
			break;
		default:
			break;
		}
		return name;
	}

	public void setListener() {
		// The watcher keeps the advice text at most 100 characters and updates the counter.
		mEtAdvice.addTextChangedListener(new EditNumWatcher());
		mRbYes.setOnClickListener(this);
		mRbNo.setOnClickListener(this);
		mRbComm.setOnClickListener(this);
		mRbStreet.setOnClickListener(this);

		// Each change calls getExamineContent, so it needs examineBean to be set. That call also
		// copies the current decision, advice, name and time into the bean.
		mRgNeed.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

				switch (checkedId) {
				case R.id.rb_need:
					getExamineContent().setAfterFlagTemp("1");
					mRgAgree.setVisibility(View.GONE);
					break;
				case R.id.rb_no_need:
					getExamineContent().setAfterFlagTemp("2");
					mRgAgree.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}

			}
		});

		mTvExmineTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker is created once, with pattern "yyyy-MM-dd", and then reused for every
				// later tap.
				if (dateTimePickDialog == null) {
					dateTimePickDialog = new DateTimePickDialogPlus(mContext,
							"yyyy-MM-dd");
				}
				dateTimePickDialog.dateTimePicKDialog(mTvExmineTime,
						new DateTimePickDialogPlus.OnDateTimeListener() {

							@Override
							public void onDateChange(String dateTime) {
								mTvExmineTime.setText(dateTime);
							}
						});
			}
		});

	}

	/**
	 * Puts the label from getRadioButtonName into both the button and the advice box, then moves
	 * the cursor to the end of the advice text. Calling it overwrites whatever advice had been
	 * typed.
	 */
	public void initRadioButtonName(int checkedId) {
		switch (checkedId) {
		case R.id.rb_yes:
			mEtAdvice.setText(getRadioButtonName(examineBean.getLevel(),
					checkedId));
			mRbYes.setText(getRadioButtonName(examineBean.getLevel(), checkedId));
			mEtAdvice.setSelection(mEtAdvice.getText().length());
			break;
		case R.id.rb_no:
			mEtAdvice.setText(getRadioButtonName(examineBean.getLevel(),
					checkedId));
			mRbNo.setText(getRadioButtonName(examineBean.getLevel(), checkedId));
			mEtAdvice.setSelection(mEtAdvice.getText().length());
			break;
		case R.id.rb_comm:
			mEtAdvice.setText(getRadioButtonName(examineBean.getLevel(),
					checkedId));
			mRbComm.setText(getRadioButtonName(examineBean.getLevel(),
					checkedId));
			mEtAdvice.setSelection(mEtAdvice.getText().length());
			break;
		case R.id.rb_street:
			mEtAdvice.setText(getRadioButtonName(examineBean.getLevel(),
					checkedId));
			mRbStreet.setText(getRadioButtonName(examineBean.getLevel(),
					checkedId));
			mEtAdvice.setSelection(mEtAdvice.getText().length());
			break;
		default:
			break;
		}
	}

	/**
	 * Calls to this usually run after the user has tapped a decision button, so their advice is
	 * replaced with that decision's label.
	 */
	public void setExamineContent(ExamineBean bean) {
		this.examineBean = bean;
		// Runs for all four buttons to set their labels and visibility. The last call, for
		// rb_street, leaves the advice box empty, because that button's label is always "".
		initRadioButtonName(R.id.rb_yes);
		initRadioButtonName(R.id.rb_no);
		initRadioButtonName(R.id.rb_comm);
		initRadioButtonName(R.id.rb_street);
		UserInfo user = MyApplication.getInstance().getUserInfo();
		// A bean of type "1" is always checked as role "5", whatever the user's roles are.
		String roleId = user == null ? "" : user.getRoleIdList();
		if("1".equals(bean.getType())){
			roleId = "5";
		}
		if (TextUtils.isEmpty(roleId)) {
			this.setVisibility(View.GONE);
		} else {
			// 当前角色对应的审核级别：workType 为 0 时只在已审核后显示
			if (roleId.equals(bean.getLevel())) {
				if (bean.getWorkType() == 0) {
					if (getExamineChecked(bean.getLevel())) {
						this.setVisibility(View.VISIBLE);
					} else {
						this.setVisibility(View.GONE);
					}
				} else {
					this.setVisibility(View.VISIBLE);
				}
			} else {
				if (getExamineChecked(bean.getLevel())) {
					this.setVisibility(View.VISIBLE);
				} else {
					this.setVisibility(View.GONE);
				}
			}
		}

		// Any level that is already reviewed is read-only, whoever is looking at it.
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

		mRbNeed.setEnabled(isEditable);
		mRbNeed.setClickable(isEditable);

		mRbNoNeed.setEnabled(isEditable);
		mRbNoNeed.setClickable(isEditable);

		mEtAdvice.setEnabled(isEditable);

		mTvExmineTime.setEnabled(isEditable);

		mEvExamineName.setEnabled(isEditable);
		mEvExamineName.setClickable(isEditable);
		// The character counter is shown only while the advice can be edited.
		mTvNum.setVisibility(isEditable ? VISIBLE : GONE);

		mTvName.setText(NewUtil.getCochlearCheckLevel(bean.getLevel()));
		NewUtil.isShowDrawableRight(mContext, mTvName, isEditable);

		String nickname = user == null ? "" : user.getNickname();
		// Shows the stored reviewer name, or the logged-in user's nickname when none is stored.
		mEvExamineName
				.setText(!TextUtils.isEmpty(bean.getExamineName()) ? bean
						.getExamineName() : nickname);

		// When the bean has no review time, the current date is shown instead.
		mTvExmineTime.setText(DataUtil.formatDateOther(TextUtils.isEmpty(bean
				.getExamimeTime()) ? NewUtil.getCurrentDate() : bean
				.getExamimeTime()));

		// Maps the stored decision "1" to "4" onto the four buttons. Any other value, empty
		// included, selects approve.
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

		// When the bean has advice, it replaces the empty text left by the earlier
		// initRadioButtonName calls.
		if (!TextUtils.isEmpty(bean.getAdvice())) {
			mEtAdvice.setText(bean.getAdvice());
		} else {
			mEtAdvice.setHint("");
		}

		// Checking one of these buttons can fire the mRgNeed listener, which writes the widgets'
		// values back into the bean. Any value other than "1" selects no-need.
		if ("1".equals(bean.getAfterFlagTemp())) {
			mRbNeed.setChecked(true);
		} else if ("2".equals(bean.getAfterFlagTemp())) {
			mRbNoNeed.setChecked(true);
		} else {
			mRbNoNeed.setChecked(true);
		}
	}

	/**
	 * Tells whether the given level is already reviewed, from the bean's state. Level "1" is
	 * reviewed in states 12 to 19. Level "2" is reviewed in 6 to 9 and 12 to 19. Level "3" is
	 * reviewed in 3 to 9 and 12 to 19. Any other level gives false. Example: level "2" with state
	 * "10" gives false. A null level throws NullPointerException.
	 */
	public boolean getExamineChecked(String level) {
		boolean isChecked = false;
		switch (level) {
		case "1":
			if ("12".equals(examineBean.getState())
					|| "13".equals(examineBean.getState())
					|| "14".equals(examineBean.getState())
					|| "15".equals(examineBean.getState())
					|| "16".equals(examineBean.getState())
					|| "17".equals(examineBean.getState())
					|| "18".equals(examineBean.getState())
					|| "19".equals(examineBean.getState())) {
				isChecked = true;
			} else {
				isChecked = false;
			}
			break;
		case "2":
			if ("6".equals(examineBean.getState())
					|| "7".equals(examineBean.getState())
					|| "8".equals(examineBean.getState())
					|| "9".equals(examineBean.getState())
					|| "12".equals(examineBean.getState())
					|| "13".equals(examineBean.getState())
					|| "14".equals(examineBean.getState())
					|| "15".equals(examineBean.getState())
					|| "16".equals(examineBean.getState())
					|| "17".equals(examineBean.getState())
					|| "18".equals(examineBean.getState())
					|| "19".equals(examineBean.getState())) {
				isChecked = true;
			} else {
				isChecked = false;
			}
			break;
		case "3":
			if ("3".equals(examineBean.getState())
					|| "4".equals(examineBean.getState())
					|| "5".equals(examineBean.getState())
					|| "6".equals(examineBean.getState())
					|| "7".equals(examineBean.getState())
					|| "8".equals(examineBean.getState())
					|| "9".equals(examineBean.getState())
					|| "12".equals(examineBean.getState())
					|| "13".equals(examineBean.getState())
					|| "14".equals(examineBean.getState())
					|| "15".equals(examineBean.getState())
					|| "16".equals(examineBean.getState())
					|| "17".equals(examineBean.getState())
					|| "18".equals(examineBean.getState())
					|| "19".equals(examineBean.getState())) {
				isChecked = true;
			} else {
				isChecked = false;
			}
			break;
		default:
			break;
		}

		return isChecked;
	}

	/**
	 * In this if/else chain, afterFlagTemp is written here only when none of the four decision
	 * buttons is checked. Otherwise it keeps the value set by the mRgNeed listener or loaded from
	 * the bean. "0" is stored only when no button of either group is checked.
	 */
	public ExamineBean getExamineContent() {

		if (mRbYes.isChecked()) {
			examineBean.setIsAgree("1");
		} else if (mRbNo.isChecked()) {
			examineBean.setIsAgree("2");
		} else if (mRbComm.isChecked()) {
			examineBean.setIsAgree("3");
		} else if (mRbStreet.isChecked()) {
			examineBean.setIsAgree("4");
		} else if (mRbNoNeed.isChecked()) {
			examineBean.setAfterFlagTemp("2");
		} else if (mRbNeed.isChecked()) {
			examineBean.setAfterFlagTemp("1");
		} else {
			examineBean.setIsAgree("0");
		}

		examineBean.setAdvice(mEtAdvice.getText().toString().trim());

		examineBean.setExamineName(mEvExamineName.getText().toString());
		// The time is saved in the form the date field shows.
		examineBean.setExamimeTime(mTvExmineTime.getText().toString().trim());
		return examineBean;
	}

	@Override
	public void onClick(View v) {
		// The four decision buttons are cleared one by one and then the tapped one is checked, so
		// exactly one stays selected.
		initRadioButtonName(v.getId());
		for (int i = 0; i < flowLayout.getChildCount(); i++) {
			RadioButton button = (RadioButton) flowLayout.getChildAt(i);
			button.setChecked(false);
		}
		RadioButton checkBtn = (RadioButton) mRgAgree.findViewById(v.getId());
		checkBtn.setChecked(true);
	}

	/**
	 * Limits the advice to MAX_SIZE characters and shows the count as "n/100".
	 */
	class EditNumWatcher implements TextWatcher {
		public static final int MAX_SIZE = 100;

		private CharSequence temp;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;

		}

		@Override
		public void afterTextChanged(Editable s) {
			int number = s.length();
			// At 100 characters or more the counter shows 100/100, even while the text is still
			// longer.
			if (MAX_SIZE - s.length() <= 0) {
				number = MAX_SIZE;
			}
			mTvNum.setText(number + "/" + MAX_SIZE);
			// Example: pasting to 120 characters deletes characters 100 to 119. setText then runs
			// this watcher again with 100 characters, so the cut happens only once.
			if (temp.length() > MAX_SIZE) {
				s.delete(MAX_SIZE, s.length());
				mEtAdvice.setText(s);
			}
			mEtAdvice.setSelection(s.length());
		}
	}
}
