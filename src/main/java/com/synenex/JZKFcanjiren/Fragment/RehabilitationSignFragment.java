/*
 * Shows a one-month calendar of sign-in (attendance) records for one service and lets the user
 * sign in on a tapped day. The shared `calendar` field holds the displayed month. `init` rebuilds
 * the picker for that month, and `getAttendanceList` requests that month's records. The response
 * callbacks then turn the records into a "refused dates" string that is pushed to the picker.
 * Tapping a cell opens a confirm dialog that posts a sign-in. The previous and next labels shift
 * `calendar` by one month, then redo the title, the next-label state, the picker and the request.
 */
package com.synenex.JZKFcanjiren.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.Bean.SignBean;
import com.synenex.JZKFcanjiren.Bean.TabItem;
import com.synenex.JZKFcanjiren.Bean.UserInfo;
import com.synenex.JZKFcanjiren.MyApplication;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.HelpDialog;
import com.synenex.JZKFcanjiren.View.calendar.CalendarCellDecorator;
import com.synenex.JZKFcanjiren.View.calendar.CalendarPickerView;
import com.synenex.JZKFcanjiren.View.calendar.SampleDecorator;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.model.DataParser;
import com.synenex.JZKFcanjiren.net.CommonDataListTask;
import com.synenex.JZKFcanjiren.net.CommonTask;
import com.synenex.JZKFcanjiren.net.NewHYTask;
import com.synenex.JZKFcanjiren.net.RequestServiceList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RehabilitationSignFragment extends BaseFragment implements View.OnClickListener, CalendarPickerView.CellClickInterceptor {
	private TextView mTvPrevious; // 上一月
	private TextView mTvTitle; // 标题
	private TextView mTvNext; // 下一月

	private UserInfo userInfo = null;
	private String service = null;
	private ArrayList<SignBean> mData = new ArrayList<SignBean>();

	public static String TABLAYOUT_FRAGMENT = "RehabilitationSignFragment";
	/**
	 * Tab key type read back from the arguments in `onCreate`; it is not otherwise used here.
	 */
	private String keytype;
	private Calendar calendar = null;
	private CalendarPickerView calendarPickerView;
	private SampleDecorator decorator;
	private CalendarPickerView.SelectionMode selectionMode;
	/**
	 * Stays at 1, so `init` always takes the month-locked branch.
	 */
	private int style = 1;
	/**
	 * Stays empty until the first record list arrives, so the first `init` shows no refused dates.
	 */
	private String refusedates = "";

	private HelpDialog helpDialog = null;

	public static RehabilitationSignFragment newInstance(TabItem tabItem) {
		RehabilitationSignFragment fragment = new RehabilitationSignFragment();
		Bundle args = new Bundle();
		// Stored as a `Serializable` under the `TABLAYOUT_FRAGMENT` key, and `onCreate` casts it
		// back to `String`.
		args.putSerializable(TABLAYOUT_FRAGMENT, tabItem.getKeytpe());
		args.putString("service", tabItem.getService());
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_rehabilitation_sign);
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			keytype = (String) getArguments().getSerializable(TABLAYOUT_FRAGMENT);
			service = getArguments().getString("service");
		}
		userInfo = MyApplication.getInstance().getUserInfo();
		// Starts on today. `mTvNext` is disabled below because the current month is the latest one
		// that can be shown.
		calendar = Calendar.getInstance();
		mTvTitle.setText(getCurrentDate());

		// 将下一月区域设置为不可选
		mTvNext.setEnabled(false);
		mTvNext.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));

		init();
		getAttendanceList();
	}

	private void init() {
		// Moves `calendar` to day 1 and then to the month's last day, so the month is unchanged
		// but the day-of-month is not. For a 30-day month the range is day 1 to day 30.
		calendar.set(Calendar.DATE, 1);
		Date firstDay = calendar.getTime();
		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
		Date lastDay = calendar.getTime();

		calendarPickerView = (CalendarPickerView) findViewById(R.id.calendar_view);
		calendarPickerView.setCellClickInterceptor(this);
		List<CalendarCellDecorator> decorators = new ArrayList<>();
		decorator = new SampleDecorator();
		decorators.add(decorator);
		calendarPickerView.setDecorators(decorators);
		calendarPickerView.setRefusedates(refusedates);
		selectionMode = CalendarPickerView.SelectionMode.SINGLE;
		if (style == 1) {
			//锁定月份
			calendarPickerView.init(firstDay, lastDay, true)
					.inMode(selectionMode)
					.withSelectedDate(new Date());
		} else {
			//不锁定月份
			calendarPickerView.init(firstDay, lastDay, false)
					.inMode(selectionMode)
					.withSelectedDate(new Date());
		}
	}

	@Override
	public boolean onCellClicked(Date date) {
		// A new dialog is built per tap. `date` is captured by the listener, so only Confirm sends
		// the sign-in for that exact day, and Cancel just closes the dialog.
		helpDialog = new HelpDialog(mContext, 0);
		helpDialog.setTitleName("确定签到吗？");
		helpDialog.setLeftButtonText("取消");
		helpDialog.setRightButtonText("签到");
		helpDialog.setListener(new HelpDialog.OnCancelOrConfirmListener() {
			@Override
			public void onCancel(int type) {
				helpDialog.cancel();
			}

			@Override
			public void onConfirm() {
				helpDialog.cancel();
				attendanceAdd(getSignDate(date));
			}
		});
		helpDialog.show();
		return false;
	}

	public void attendanceAdd(String startDate) {
		HashMap<String, String> params = new HashMap<>();
		// Without a logged-in user the token is sent as an empty string. The service value goes in
		// as `id`.
		params.put("token", userInfo == null ? "" : userInfo.getToken());
		params.put("id", service);
		params.put("startDate", startDate);

		NewHYTask task = new CommonTask(RequestServiceList.SERVICE_ATTENDANCEADD, params);
		// On success only the server message is toasted; the record list is not requested again
		// here.
		executeRequest(task);
	}

	public String getSignDate(Date date) {
		// The time part of `date` is dropped, and the output is the day followed by a fixed
		// midnight time.
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
		return f.format(date);
	}

	public String getCurrentDate() {
		SimpleDateFormat f = new SimpleDateFormat("MM月yyyy年");
		return f.format(calendar.getTime());
	}

	//签到列表
	public void getAttendanceList() {
		HashMap<String, String> params = new HashMap<>();
		params.put("token", userInfo == null ? "" : userInfo.getToken());
		params.put("service", service);

		calendar.set(Calendar.DATE, 1);
		// The range sent runs from the first to the last day of the shown month. It leaves
		// `calendar` on the last day, which later month shifts start from.
		params.put("beginStartDate", DataUtil.dateToString(calendar.getTime(), "yyyy-MM-dd"));
		calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
		params.put("endStartDate", DataUtil.dateToString(calendar.getTime(), "yyyy-MM-dd"));

		NewHYTask task = new CommonDataListTask<SignBean>(RequestServiceList.SERVICE_ATTENDANCEJSON, params, SignBean.class);
		executeRequest(task);
	}

	@Override
	public void onResponseBefore(NewHYTask task) {
		switch (task.getService()) {
			case SERVICE_ATTENDANCEJSON:
			case SERVICE_ATTENDANCEADD:
				// Both requests share one non-cancelable progress dialog, which `onResponseAfter`
				// closes.
				showProgress("请稍后", false);
				break;

			default:
				break;
		}
	}

	@Override
	public void onResponseAfter(NewHYTask task) {
		switch (task.getService()) {
			case SERVICE_ATTENDANCEJSON:
			case SERVICE_ATTENDANCEADD:
				cancleProgress();
				break;

			default:
				break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponseSuccessful(NewHYTask task, BaseResult object) {
		switch (task.getService()) {
			case SERVICE_ATTENDANCEJSON:
				DataParser<SignBean> mResult = (DataParser<SignBean>) object;
				// Replaces the whole list with the newly loaded month rather than merging with
				// earlier months.
				mData.clear();
				mData.addAll(mResult.getObjects());
				freshData();
				break;

			case SERVICE_ATTENDANCEADD:
				ToastUtils.showShortToast(mContext, object.getMsg());
				break;

			default:
				break;
		}
	}

	public void freshData() {
		ArrayList<SignBean> canNotUsed = new ArrayList<SignBean>();
		for (int i = 0; i < mData.size(); i++) {
			SignBean bean = mData.get(i);
			// Only states "1", "2" and "3" mark a day as refused. Other states, including null,
			// leave the day selectable because the literal is the receiver of `equals`.
			if (("1").equals(bean.getState()) || ("2").equals(bean.getState()) || ("3").equals(bean.getState()))
				canNotUsed.add(bean);
		}
		refusedates = handlerUnuseDate(canNotUsed);
		calendarPickerView.setRefusedates(refusedates);
	}

	private String handlerUnuseDate(ArrayList<SignBean> dates) {
		String result = "";
		// A bad or null start date ends the loop at that record, and the entries built so far are
		// still returned.
		try {
			for (SignBean date : dates) {
				String unUsedDate = date.getStartDate();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date fDate = format.parse(unUsedDate);
				// Each entry is the day as yyyy-MM-dd, a `#`, the state and a comma. Parsing then
				// re-formatting keeps only the date, because `parse` ignores text after the date,
				// such as a time. An empty list returns an empty string.
				result += format.format(fDate) + "#" + date.getState() + ",";
			}
			result.substring(0, result.length() - 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onResponseError(NewHYTask task, BaseResult object) {
		switch (task.getService()) {
			case SERVICE_ATTENDANCEJSON:
			case SERVICE_ATTENDANCEADD:
				ToastUtils.showShortToast(mContext, object.getMsg());
				break;

			default:
				break;
		}
	}

	@Override
	public void onServerError(NewHYTask task, int failedType) {
		switch (task.getService()) {
			case SERVICE_ATTENDANCEJSON:
			case SERVICE_ATTENDANCEADD:
				// Transport failures for both requests are passed to the base class as the failure
				// type.
				onResultShow(failedType);
				break;

			default:
				break;
		}
	}

	@Override
	public void initViews() {
		mTvPrevious = (TextView) findViewById(R.id.tv_previous);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvNext = (TextView) findViewById(R.id.tv_next);
	}

	@Override
	public void setListener() {
		mTvPrevious.setOnClickListener(this);
		mTvNext.setOnClickListener(this);
	}

	/**
	 * Compares the shown month with the current month; moving forward stays disabled while the
	 * shown month is the current month or later.
	 */
	public void initPreEnable() {
		Calendar now = Calendar.getInstance();
		// Year*12+month gives a single month index, so December of a year (Y*12+11) compares below
		// January of the next year (Y*12+12).
		if (calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH) >= now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)) {
			mTvNext.setEnabled(false);
			mTvNext.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
		} else {
			mTvNext.setEnabled(true);
			mTvNext.setTextColor(mContext.getResources().getColor(R.color.text_color_black));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_previous:
				// `Calendar.add` clamps the day. From day 31 into a 30-day month the day becomes
				// 30, and `init` then resets it to day 1.
				calendar.add(Calendar.MONTH, -1);
				mTvTitle.setText(getCurrentDate());
				initPreEnable();
				// The picker is re-initialized with the new month's range before the records for
				// that month are requested.
				init();
				getAttendanceList();
				break;

			case R.id.tv_next:
				calendar.add(Calendar.MONTH, 1);
				// Here the next-label state is recomputed before the title is updated; in the
				// previous-month branch the order is reversed, and the two steps do not depend on
				// each other.
				initPreEnable();
				mTvTitle.setText(getCurrentDate());
				init();
				getAttendanceList();
				break;

			default:
				break;
		}
	}
}
