/*
 * Collects search criteria for a record lookup and hands them back to the calling screen as a
 * result instead of querying itself. Text fields are read as typed. The choice fields are filled
 * from fixed string arrays through single-choice dialogs, and on a query tap the dictionary
 * database turns each choice into a stored key. A query tap rebuilds the shared params map, checks
 * the date range, then finishes with RESULT_OK and the map under the "params" extra; reset clears
 * the fields and the map. The dictionary manager opened in onCreate is closed in onDestroy.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataBaseUtils.DictionaryDatabaseManager;
import com.synenex.JZKFcanjiren.Utils.DataParseUtil;
import com.synenex.JZKFcanjiren.Utils.NewUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.DateTimePickDialog;
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;

import java.util.HashMap;

public class ActivitySearchQuery extends BaseActivity implements View.OnClickListener {

    private TitleView titleView = null;
    private EditText mEtName;
    private EditText mEtId;
    private EditText mEtDisID;
    private TextView mTvSex;
    private TextView mTvResidence;
    private TextView mTvType;
    private TextView mTvLevel;
    private TextView mTvCheckStatus;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mReset;
    private TextView mQuery;
    private TextView mTvValidStatus;


    private DateTimePickDialog dateTimePickDialogStart;
    private DateTimePickDialog dateTimePickDialogEnd;

    /**
     * Options for the single-choice dialogs. A picker sets its text view to the entry at the
     * tapped index, so the text later looked up in the dictionary is one of these strings, or
     * whatever reset or the layout left there.
     */
    private String[] mData = {"一级", "二级", "三级", "四级"};
    private String[] mSex = {"男", "女"};
    private String[] mResidence = {"农业", "非农业"};
    private String[] mCheckStatus = {"查无此人", "已搬迁", "空挂户", "外出", "死亡", "正常", "待核查"};
    private String[] mType = {"视力", "听力", "言语", "肢体", "智力", "精神", "多重"};
    private String[] mValidStatus = {"已验证", "未验证"};

    /**
     * Opened in onCreate and closed in onDestroy; it is used only on a query tap, to turn each
     * chosen option's text into the key that is sent back.
     */
    private DictionaryDatabaseManager dictionaryDatabaseManager = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_query);
        super.onCreate(savedInstanceState);
        dictionaryDatabaseManager = new DictionaryDatabaseManager(mContext);
    }

    /**
     * The network callbacks are empty because this screen sends no request; the criteria go back
     * to the caller through setResult instead.
     */
    @Override
    public void onResponseBefore(NewHYTask task) {

    }

    @Override
    public void onResponseAfter(NewHYTask task) {

    }

    @Override
    public void onResponseSuccessful(NewHYTask task, BaseResult object) {

    }

    @Override
    public void onResponseError(NewHYTask task, BaseResult object) {

    }

    @Override
    public void onServerError(NewHYTask task, int failedType) {

    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.titleview_service);
        mEtName = findViewById(R.id.et_name);
        mEtId = findViewById(R.id.et_id);
        mEtDisID = findViewById(R.id.et_disID);
        mTvSex = findViewById(R.id.tv_sex);
        mTvResidence = findViewById(R.id.tv_residence);
        mTvType = findViewById(R.id.tv_type);
        mTvLevel = findViewById(R.id.tv_level);
        mTvCheckStatus = findViewById(R.id.tv_check_status);
        mTvValidStatus = findViewById(R.id.tv_valid_status);
        mTvStartTime = findViewById(R.id.start_time_tv);
        mTvEndTime = findViewById(R.id.end_time_tv);
        mReset = findViewById(R.id.reset);
        mQuery = findViewById(R.id.query);
    }

    @Override
    public void setListener() {
        titleView.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        }, null);
        mTvType.setOnClickListener(this);
        mTvLevel.setOnClickListener(this);
        mTvCheckStatus.setOnClickListener(this);
        mTvValidStatus.setOnClickListener(this);
        mTvResidence.setOnClickListener(this);
        mTvSex.setOnClickListener(this);

        // Each time picker is created on first tap and reused after that. The dialog is given the
        // text view it fills, and the query step later compares that text with the prompt strings
        // to tell whether a date was chosen.
        mTvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dateTimePickDialogStart == null) {
                    dateTimePickDialogStart = new DateTimePickDialog((BaseActivity) mContext, null);
                }
                dateTimePickDialogStart.dateTimePicKDialog(mTvStartTime);
            }
        });
        mTvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dateTimePickDialogEnd == null) {
                    dateTimePickDialogEnd = new DateTimePickDialog((BaseActivity) mContext, null);
                }
                dateTimePickDialogEnd.dateTimePicKDialog(mTvEndTime);
            }
        });
        mReset.setOnClickListener(this);
        mQuery.setOnClickListener(this);
    }

    /**
     * Entries are rebuilt on each query tap and also removed by reset. A query that returns early
     * keeps everything it had already put in until the next query tap.
     */
    private HashMap<String, String> params = new HashMap<>();

    /**
     * Routes the option pickers, reset and query; the two time views have their own listeners and
     * never reach this method.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sex:
                // The dialog callback's index selects from the same array the dialog was built
                // with, so the index and the displayed text stay in step.
                MyDialog myDialog = new MyDialog(mContext, mSex, "性别", "取消", false);
                myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerD() {
                    @Override
                    public void dialogDanxuanListener(View view, String str, int index) {
                        mTvSex.setText(mSex[index]);
                    }
                }, null);
                myDialog.showDialog();
                break;
            case R.id.tv_type:
                MyDialog myDialog1 = new MyDialog(mContext, mType, "残疾类别", "取消", false);
                myDialog1.setOnDiaLogListener(new MyDialog.OnDialogListenerD() {
                    @Override
                    public void dialogDanxuanListener(View view, String str, int index) {
                        mTvType.setText(mType[index]);
                    }
                }, null);
                myDialog1.showDialog();
                break;
            case R.id.tv_level:
                MyDialog myDialog2 = new MyDialog(mContext, mData, "残疾等级", "取消", false);
                myDialog2.setOnDiaLogListener(new MyDialog.OnDialogListenerD() {
                    @Override
                    public void dialogDanxuanListener(View view, String str, int index) {
                        mTvLevel.setText(mData[index]);
                    }
                }, null);
                myDialog2.showDialog();
                break;
            // The time views go back to their prompt text rather than to empty, because the query
            // step treats exactly that prompt text as meaning no date was chosen.
            case R.id.reset:
                mEtName.setText("");
                mEtDisID.setText("");
                mEtId.setText("");
                mTvType.setText("");
                mTvLevel.setText("");
                mTvCheckStatus.setText("");
                mTvValidStatus.setText("");
                mTvResidence.setText("");
                mTvSex.setText("");
                mTvStartTime.setText("请选择开始时间");
                mTvEndTime.setText("请选择结束时间");
                params.clear();
                break;
            case R.id.query:
                Intent intent = new Intent();
                // Cleared first, so criteria from an earlier tap that the user has since erased
                // are not sent again.
                params.clear();
                if (!isNull(mEtName.getText().toString())) {
                    params.put("name", mEtName.getText().toString());
                }
                if (!isNull(mEtId.getText().toString())) {
                    params.put("citizenId", mEtId.getText().toString());
                }
                if (!isNull(mEtDisID.getText().toString())) {
                    params.put("cardNum", mEtDisID.getText().toString());
                }
                if (!isNull(mTvSex.getText().toString())) {
                    // Each choice is sent as the key that valueTOkey finds for its displayed text
                    // under the given dictionary category, not as the text itself.
                    params.put("sex", dictionaryDatabaseManager.valueTOkey(mTvSex.getText().toString(), "O18"));
                }
                if (!isNull(mTvResidence.getText().toString())) {
                    params.put("hukouKind", dictionaryDatabaseManager.valueTOkey(mTvResidence.getText().toString(), "G3"));
                }
                if (!isNull(mTvType.getText().toString())) {
                    params.put("idtKind", dictionaryDatabaseManager.valueTOkey(mTvType.getText().toString(), "O15"));
                }
                if (!isNull(mTvLevel.getText().toString())) {
                    params.put("idtLevel", dictionaryDatabaseManager.valueTOkey(mTvLevel.getText().toString(), "O16"));
                }
                if (!isNull(mTvCheckStatus.getText().toString())) {
                    // Check status is mapped by DataParseUtil rather than by the dictionary, and
                    // the result is stored under ext3.
                    String s = DataParseUtil.getStatus(mTvCheckStatus.getText()
                                                                     .toString());
                    params.put("ext3", s);
                }
                if (!isNull(mTvValidStatus.getText().toString())) {
                    // The dictionary key is split on underscores, and only the part after a single
                    // underscore is sent. A key such as "a_b" yields "b"; a key with no
                    // underscore, or with more than one, adds nothing.
                    String[] split = dictionaryDatabaseManager.valueTOkey(mTvValidStatus.getText()
                                                                                        .toString(), "familyType")
                                                              .split("_");
                    if (split != null && split.length == 2) {
                        params.put("familyType", split[1]);
                    }
                }
                // Date handling by case: if both views still show their prompts, no dates are
                // added. If only one date is chosen, a toast names the missing one and the method
                // stops. If both are chosen, both are added when getMonthDiff returns zero or
                // more; otherwise an invalid-time toast is shown and the method stops.
                String beginPublishDate = mTvStartTime.getText()
                                                      .toString();
                String endPublishDate = mTvEndTime.getText()
                                                  .toString();
                if ("请选择开始时间".equals(beginPublishDate) && !"请选择结束时间".equals(endPublishDate)) {
                    ToastUtils.showShortToast(mContext, "请选择开始时间!");
                    return;
                } else if ("请选择结束时间".equals(endPublishDate) && !"请选择开始时间".equals(beginPublishDate)) {
                    ToastUtils.showShortToast(mContext, "请选择结束时间!");
                    return;
                } else if (!"请选择结束时间".equals(endPublishDate) && !"请选择开始时间".equals(beginPublishDate)) {
                    int monthDiff = NewUtil.getMonthDiff(beginPublishDate, endPublishDate);
                    if (monthDiff >= 0) {
                        params.put("beginPublishDate", beginPublishDate);
                        params.put("endPublishDate", endPublishDate);
                    } else {
                        ToastUtils.showShortToast(mContext, "时间无效，请重新选择!");
                        return;
                    }
                }
                // With no fields and no dates set the map is empty, so a toast asks for input and
                // the screen stays open instead of returning nothing.
                if (params.isEmpty()) {
                    ToastUtils.showShortToast(mContext, "请输入查询内容");
                    return;
                }
                // HashMap is Serializable, so the map goes into the intent as a Serializable extra
                // under "params" before the screen closes with RESULT_OK.
                intent.putExtra("params", params);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_residence:
                MyDialog myDialog3 = new MyDialog(mContext, mResidence, "户口性质", "取消", false);
                myDialog3.setOnDiaLogListener(new MyDialog.OnDialogListenerD() {
                    @Override
                    public void dialogDanxuanListener(View view, String str, int index) {
                        mTvResidence.setText(mResidence[index]);
                    }
                }, null);
                myDialog3.showDialog();
                break;
            case R.id.tv_check_status:
                MyDialog myDialog4 = new MyDialog(mContext, mCheckStatus, "核查状态", "取消", false);
                myDialog4.setOnDiaLogListener(new MyDialog.OnDialogListenerD() {
                    @Override
                    public void dialogDanxuanListener(View view, String str, int index) {
                        mTvCheckStatus.setText(mCheckStatus[index]);
                    }
                }, null);
                myDialog4.showDialog();
                break;
            case R.id.tv_valid_status:
                MyDialog myDialog5 = new MyDialog(mContext, mValidStatus, "验证状态", "取消", false);
                myDialog5.setOnDiaLogListener(new MyDialog.OnDialogListenerD() {
                    @Override
                    public void dialogDanxuanListener(View view, String str, int index) {
                        mTvValidStatus.setText(mValidStatus[index]);
                    }
                }, null);
                myDialog5.showDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database is closed after super.onDestroy, so it stays open for the whole life of the
        // screen.
        dictionaryDatabaseManager.closeDB();
    }
}
