/*
 * Drives one screen for two flows: registration when the "keytype" extra is "1" and password
 * recovery when it is "2". The send-code click checks the form and then starts a chain of requests
 * whose responses trigger the next step. Registration runs a person check with dataFrom "1", then
 * with "2", then an SMS send; recovery runs a mobile check, then an SMS send. A successful SMS
 * send stores the returned code and starts a 60-second countdown thread that posts ticks to a
 * handler, which updates the send label. The submit click checks the form again and compares the
 * typed code with the stored one while the countdown still runs, then posts the add or
 * password-update request.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ActivityCollector;
import com.synenex.JZKFcanjiren.Utils.NewUtil;
import com.synenex.JZKFcanjiren.Utils.RegexUtils;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.ChildClickableLinearLayout;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.CommonTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	private EditText mEtName, mEtIdCard, mEtPwd, mEtPwdAgain, mEtMobile, mEtCode;
	private TextView mTvSend, mTvRule;
	private Button mBtReg;
	private CheckBox mBoxAgree;
	private ChildClickableLinearLayout mLayoutContain;
	private LinearLayout mLayoutReg, protcalLayout;
	private TitleView mTitleView;
	/**
	 * Null until the first successful SMS send and set back to null when registration succeeds or
	 * the screen is destroyed; its curr decides both whether a new code may be sent and whether
	 * the stored code is still accepted.
	 */
	private TimeThread timeThread;

	/**
	 * These fields are filled by the click handlers and read again by the response callbacks and
	 * doReg. keytype can become null if the extra is absent, which the "1".equals checks treat as
	 * "not registration".
	 */
	private String name, loginName, password, confirmNewPassword, mobile, dtm, keytype = "", codeFromServer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResponseBefore(NewHYTask task) {
		// Shows the wait dialog for the same five services whose dialog onResponseAfter dismisses;
		// other services get no dialog.
		switch (task.getService()) {
		case DISABLED_ADD: // 用户注册
		case SMSSEND: // 短信发送
		case DISABLED_UPDATEMOBILEPWD:// 残疾人找回密码
		case DISABLED_PRERETRIEVALINFO: // 残疾人核验是否可以注册
		case DISABLED_CHECKMOBILE: // 校验当前手机号是否与注册时一致
			showProgress("请稍后", false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponseAfter(NewHYTask task) {
		switch (task.getService()) {
		case DISABLED_ADD: // 用户注册
		case SMSSEND: // 短信发送
		case DISABLED_UPDATEMOBILEPWD:// 残疾人找回密码	
		case DISABLED_PRERETRIEVALINFO: // 残疾人核验是否可以注册	
		case DISABLED_CHECKMOBILE: // 校验当前手机号是否与注册时一致
			cancleProgress();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponseSuccessful(NewHYTask task, BaseResult object) {
		switch (task.getService()) {
		case DISABLED_ADD:
			// cancel only sets curr to 0, so the loop ends after its current one-second sleep and
			// still posts the -1 tick.
			if (timeThread != null) {
				timeThread.cancel();
				timeThread = null;
			}
			ToastUtils.showShortToast(mContext, object.getMsg());
			// After 300 ms, starts LoginActivity only if ActivityCollector holds no live instance,
			// so a login screen already open below is reused instead of stacked; this screen
			// finishes either way.
			mTitleView.postDelayed(new Runnable() {

				@Override
				public void run() {

					LoginActivity loginActivity = (LoginActivity) ActivityCollector
							.getActivityByClass(LoginActivity.class);
					if (loginActivity == null) {
						Intent i = new Intent(mContext, LoginActivity.class);
						startActivity(i);
					}
					finish();

				}
			}, 300);

			break;
		case SMSSEND:

			ToastUtils.showLongToast(mContext, "验证码已发送，请注意查收！");

			// A new thread is made for every successful send; the send listener only allows this
			// when no countdown runs (curr 0).
			timeThread = new TimeThread(new TimeHandler(this));

			timeThread.start();
			// Kept only to compare locally with the typed code in onClick; the submit also sends
			// the typed code as "dtm".
			codeFromServer = object.getData();
			break;

		case DISABLED_UPDATEMOBILEPWD:// 残疾人找回密码
			ToastUtils.showShortToast(mContext, "找回密码成功");
			mTitleView.postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
				}
			}, 300);
			break;
		case DISABLED_PRERETRIEVALINFO: // 残疾人核验是否可以注册
			// dataFrom tells the stage. Success at stage "1" (the person was found) repeats the
			// check with "2", and success at "2" sends a registration SMS (type "1").
			// onResponseError maps failure at "1" to "person not found" and failure at "2" to
			// "already registered".
			if ("1".equals(task.getParamsMap().get("dataFrom"))) {

				HashMap<String, String> params = new HashMap<String, String>();
				params.put("name", name);
				params.put("citizenId", loginName);
				params.put("dataFrom", "2");
				NewHYTask taskLogin = new CommonTask(RequestServiceList.DISABLED_PRERETRIEVALINFO, params);
				executeRequest(taskLogin);
			} else if ("2".equals(task.getParamsMap().get("dataFrom"))) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("phone", mobile);
				params.put("type", "1");

				NewHYTask taskCode = new CommonTask(RequestServiceList.SMSSEND, params);
				executeRequest(taskCode);
			}
			break;
		case DISABLED_CHECKMOBILE: // 校验当前手机号是否与注册时一致
			String phoneFromServer = object.getData();
			// An SMS of type "2" is sent when the server returns no phone, as isNull judges it, or
			// one equal to the typed mobile; otherwise the user must re-enter it.
			if (isNull(phoneFromServer) || phoneFromServer.equals(mobile)) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("phone", mobile);
				params.put("type", "2");

				NewHYTask taskCode = new CommonTask(RequestServiceList.SMSSEND, params);
				executeRequest(taskCode);
			} else {
				ToastUtils.showShortToast(mContext, "当前手机号与注册时绑定的不一致，请重新输入!");
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onResponseError(NewHYTask task, BaseResult object) {
		switch (task.getService()) {
		case DISABLED_ADD: // 用户注册
		case DISABLED_UPDATEMOBILEPWD:// 残疾人找回密码
		case DISABLED_CHECKMOBILE: // 校验当前手机号是否与注册时一致
			ToastUtils.showLongToast(mContext, object.getMsg());
			break;

		case SMSSEND:
			// Makes the form container clickable again after a failed send and puts focus back on
			// the first field.
			mLayoutContain.setClickable(true);
			mEtName.requestFocus();
			ToastUtils.showLongToast(mContext, object.getMsg());

			break;
		case DISABLED_PRERETRIEVALINFO: // 残疾人核验是否可以注册
			if ("1".equals(task.getParamsMap().get("dataFrom"))) {
				ToastUtils.showShortToast(mContext, "查无此人，请检查姓名和身份证号!");
			} else if ("2".equals(task.getParamsMap().get("dataFrom"))) {
				ToastUtils.showShortToast(mContext, "该账号已注册,请直接登录");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onServerError(NewHYTask task, int failedType) {
		switch (task.getService()) {
		case DISABLED_ADD: // 用户注册
		case DISABLED_UPDATEMOBILEPWD:// 残疾人找回密码
		case DISABLED_CHECKMOBILE: // 校验当前手机号是否与注册时一致
			onResultShow(failedType);
			break;
		case SMSSEND:
			onResultShow(failedType);
			mLayoutContain.setClickable(true);
			mEtName.requestFocus();
			break;
		default:
			break;
		}

	}

	@Override
	public void initViews() {
		mTitleView = (TitleView) findViewById(R.id.titleview);
		mLayoutContain = (ChildClickableLinearLayout) findViewById(R.id.layout_contain);
		mLayoutReg = (LinearLayout) findViewById(R.id.layout_reg);
		mEtName = (EditText) findViewById(R.id.et_username);
		mEtIdCard = (EditText) findViewById(R.id.et_idcard);
		mEtPwd = (EditText) findViewById(R.id.et_pwd);
		mEtPwdAgain = (EditText) findViewById(R.id.et_pwd_again);
		mEtMobile = (EditText) findViewById(R.id.et_mobile);
		mEtCode = (EditText) findViewById(R.id.et_code);
		mTvSend = (TextView) findViewById(R.id.tv_send);
		protcalLayout = (LinearLayout) findViewById(R.id.protcal_layout);
		mTvRule = (TextView) findViewById(R.id.tv_rule);
		mBtReg = (Button) findViewById(R.id.bt_reg);
		mBoxAgree = (CheckBox) findViewById(R.id.cb_agree);
		NewUtil.setUnderLine(mTvRule);

	}

	@Override
	public void getExtraParam() {
		keytype = getIntent().getStringExtra("keytype");

	}

	@Override
	public void setListener() {
		mTvRule.setOnClickListener(this);
		// A keytype other than "1" or "2" leaves the title, protocol row and registration block as
		// the layout inflates them.
		if ("1".equals(keytype)) {
			mTitleView.setTextName("注册");
			protcalLayout.setVisibility(View.VISIBLE);
			mLayoutReg.setVisibility(View.VISIBLE);
			mBtReg.setText("注 册");
		} else if ("2".equals(keytype)) {
			mTitleView.setTextName("找回密码");
			protcalLayout.setVisibility(View.GONE);
			mLayoutReg.setVisibility(View.GONE);
			mBtReg.setText("确 定");
		}

		mTvSend.setOnClickListener(new SendButtonListener());
		mBtReg.setOnClickListener(this);
		// 左上角标题栏返回
		mTitleView.setOnTitleClik(new TitleView.BackListenner() {

			@Override
			public void BackSet() {
				finish();
			}
		}, null);
	}

	/**
	 * Registration (keytype "1") sends password plus confirmNewPassword to DISABLED_ADD; any other
	 * keytype sends only newPassword to DISABLED_UPDATEMOBILEPWD. Both share name, loginName,
	 * keytype, dtm and mobile, which onClick has just filled.
	 */
	public void doReg() {
		HashMap<String, String> params = new HashMap<String, String>();
		RequestServiceList method;
		if ("1".equals(keytype)) {
			params.put("password", password);
			params.put("confirmNewPassword", confirmNewPassword);
			method = RequestServiceList.DISABLED_ADD;
		} else {
			params.put("newPassword", password);
			method = RequestServiceList.DISABLED_UPDATEMOBILEPWD;
		}
		params.put("name", name);
		params.put("loginName", loginName);
		params.put("keytype", keytype);
		params.put("dtm", dtm);// 验证码
		params.put("mobile", mobile);

		NewHYTask task = new CommonTask(method, params);

		executeRequest(task);

	}

	private class SendButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Clicks are ignored while a countdown runs; a countdown that ends normally leaves
			// curr at 0, so sending is allowed again.
			if (timeThread == null || timeThread.curr == 0) {

				name = mEtName.getText().toString();
				if (isNull(name) && mEtName.getVisibility() == View.VISIBLE) {
					ToastUtils.showLongToast(mContext, "请输入姓名!");
					return;
				}
				loginName = mEtIdCard.getText().toString();
				if (isNull(loginName) && mEtIdCard.getVisibility() == View.VISIBLE) {
					ToastUtils.showLongToast(mContext, "请输入身份证号!");
					return;
				}
				// The ID number format check runs even when the field is hidden; only the
				// emptiness checks depend on visibility.
				if (!NewUtil.judgeIdNum(loginName)) {
					ToastUtils.showLongToast(mContext, "身份证号格式有误!");
					return;
				}

				password = mEtPwd.getText().toString();
				if (isNull(password) && mEtPwd.getVisibility() == View.VISIBLE) {
					ToastUtils.showLongToast(mContext, "请输入密码!");
					return;
				}
				confirmNewPassword = mEtPwdAgain.getText().toString();
				if (isNull(confirmNewPassword) && mEtPwdAgain.getVisibility() == View.VISIBLE) {
					ToastUtils.showLongToast(mContext, "请输入确认密码!");
					return;
				}

				if (!password.equals(confirmNewPassword)) {
					ToastUtils.showLongToast(mContext, "两次密码输入不一致!");
					return;
				}

				mobile = mEtMobile.getText().toString();

				if (isNull(mobile)) {
					ToastUtils.showLongToast(mContext, "请输入手机号");
				} else if (!mobile.matches("^[1][3-9]\\d{9}")) {
					ToastUtils.showLongToast(mContext, "您输入的手机号格式不正确");
				} else {
					if ("1".equals(keytype)) {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("name", name);
						params.put("citizenId", loginName);
						params.put("dataFrom", "1");

						NewHYTask task = new CommonTask(RequestServiceList.DISABLED_PRERETRIEVALINFO, params);
						executeRequest(task);

					} else {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("name", name);
						params.put("loginName", loginName);

						NewHYTask task = new CommonTask(RequestServiceList.DISABLED_CHECKMOBILE, params);
						executeRequest(task);
					}

				}
			}
		}
	}

	/**
	 * Receives msg.what as the seconds left (60 down to 1) or -1 when the countdown ends, and
	 * updates the activity's views.
	 */
	private static class TimeHandler extends Handler {
		private RegisterActivity activity;

		public TimeHandler(RegisterActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				activity.mTvSend.setText("重新发送");
				activity.mTvSend.setEnabled(true);
				activity.mTvSend.setVisibility(View.VISIBLE);
				activity.mEtMobile.setFocusableInTouchMode(true);
				activity.mEtMobile.setFocusable(true);
				activity.mEtMobile.requestFocus();
				break;

			default:
				activity.mTvSend.setVisibility(View.VISIBLE);
				activity.mTvSend.setEnabled(false);
				// "重新发送" is four characters, so the span starts at index 4 and covers the digits:
				// for 60 it spans indices 4 to 6.
				SpannableString str = new SpannableString("重新发送" + msg.what + "秒");
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						activity.getResources().getColor(R.color.text_color_black));
				str.setSpan(colorSpan, 4, String.valueOf(msg.what).length() + 4, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
				activity.mTvSend.setText(str);
				break;
			}
		}
	}

	private class TimeThread extends Thread {
		private TimeHandler timeHandler;
		/**
		 * Set to 60 when run starts, lowered here once per second, and set to 0 by cancel from the
		 * UI thread; the activity reads it to gate sending and submitting.
		 */
		private int curr;

		public TimeThread(TimeHandler timeHandler) {
			this.timeHandler = timeHandler;
		}

		void cancel() {
			curr = 0;
		}

		@Override
		public void run() {
			// Posts 60, 59 … 1 about one second apart and then -1; a natural finish leaves curr at
			// 0.
			curr = 60;
			while (curr > 0) {
				timeHandler.sendEmptyMessage(curr);
				try {
					// An interrupt is ignored and the loop just goes on to the next tick.
					Thread.sleep(1000);
				} catch (InterruptedException e) {

				}
				curr--;
			}
			timeHandler.sendEmptyMessage(-1);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_rule:
			Intent i = new Intent(mContext, WebViewActivity.class);
			i.putExtra("type", "2");
			startActivity(i);
			break;

		case R.id.bt_reg:

			name = mEtName.getText().toString();
			if (isNull(name) && mEtName.getVisibility() == View.VISIBLE) {
				ToastUtils.showLongToast(mContext, "请输入姓名!");
				return;
			}
			loginName = mEtIdCard.getText().toString();
			if (isNull(loginName) && mEtIdCard.getVisibility() == View.VISIBLE) {
				ToastUtils.showLongToast(mContext, "请输入身份证号!");
				return;
			}
			if (!NewUtil.judgeIdNum(loginName)) {
				ToastUtils.showLongToast(mContext, "身份证号格式有误!");
				return;
			}

			password = mEtPwd.getText().toString();
			if (isNull(password) && mEtPwd.getVisibility() == View.VISIBLE) {
				ToastUtils.showLongToast(mContext, "请输入密码!");
				return;
			}
			confirmNewPassword = mEtPwdAgain.getText().toString();
			if (isNull(confirmNewPassword) && mEtPwdAgain.getVisibility() == View.VISIBLE) {
				ToastUtils.showLongToast(mContext, "请输入确认密码!");
				return;
			}

			if (!password.equals(confirmNewPassword)) {
				ToastUtils.showLongToast(mContext, "两次密码输入不一致!");
				return;
			}

			// The strength check is applied only when the password field is visible; a non-empty
			// message means the password is rejected and is shown as is.
			String message = RegexUtils.judgePassword(mContext, confirmNewPassword);
			if (mEtPwd.getVisibility() == View.VISIBLE && !isNull(message)) {
				ToastUtils.showLongToast(mContext, message);
				return;
			}

			mobile = mEtMobile.getText().toString().trim();
			dtm = mEtCode.getText().toString().trim();

			// A code counts only while the countdown runs (curr > 0) and a code was received, so a
			// typed code is accepted for at most about 60 seconds after sending.
			if (timeThread == null || timeThread.curr <= 0 || isNull(codeFromServer)) {
				ToastUtils.showLongToast(mContext, "请先验证手机号!");
				return;
			}

			if (isNull(dtm)) {
				ToastUtils.showLongToast(mContext, "请输入短信验证码!");
				return;
			}

			if (!dtm.equals(codeFromServer)) {
				ToastUtils.showLongToast(mContext, "验证码输入错误!");
				return;
			}

			// The agreement box is required only when the protocol row is visible, which
			// setListener does for registration.
			if (protcalLayout.getVisibility() == View.VISIBLE && !mBoxAgree.isChecked()) {
				ToastUtils.showLongToast(mContext, "请先阅读并同意注册声明!");
				return;
			}
			doReg();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling ends the loop within a second, so the thread stops posting countdown ticks
		// soon after the screen closes.
		if (timeThread != null) {
			timeThread.cancel();
			timeThread = null;
		}
		super.onDestroy();
	}

}
