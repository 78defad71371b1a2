/*
 * Collects search input for a policy query (a name, an ID field and start/end dates picked from a
 * dialog) and passes it on. onCreate reads the "type" extra and logs a statistics event, initViews
 * binds the input views, and setListener attaches the date pickers to the two date views.
 * searchDate packs the name into a six-slot query array and then either opens ActivityPolicyAdmin
 * when type is "1" or returns the array to the caller as the activity result. clearDate empties
 * every input and replaces the array.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.DictionaryBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataUtil;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.DateTimePickDialog;
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

public class PolicyQueryActivity extends BaseActivity implements View.OnClickListener{

    private EditText et_name,et_cid;
    private TextView et_start_date;
    private TextView tv_end_date;
    /**
     * Sent as the "query" extra; only slot 0 (the name) is filled here, so the other five slots
     * stay null.
     */
    private String[] query = new String[6];
    private List<DictionaryBean> dataList;
    /**
     * Read from the launching intent; if the extra is absent it becomes null, which searchDate
     * treats like any value other than "1".
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The layout is set before the base onCreate runs, so any view lookups made during that
        // call can find these views.
        setContentView(R.layout.activity_policy_query);
        super.onCreate(savedInstanceState);

        type = getIntent().getStringExtra("type");
        goStatistics();
    }

    public void goStatistics() {
        // Reports an event named "PolicyQueryActivity" together with the location parameters
        // returned for this context.
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"PolicyQueryActivity" , map);
    }



    @Override
    public void onResponseBefore(NewHYTask newHYTask) {

    }

    @Override
    public void onResponseAfter(NewHYTask newHYTask) {

    }

    @Override
    public void onResponseSuccessful(NewHYTask newHYTask, BaseResult result) {

    }

    @Override
    public void onResponseError(NewHYTask newHYTask, BaseResult result) {

    }

    @Override
    public void onServerError(NewHYTask newHYTask, int i) {

    }

    @Override
    public void initViews() {
        TitleView tv_title = (TitleView) findViewById(R.id.tv_title);
        tv_title.setOnTitleClik(null,null);
        et_name = (EditText) findViewById(R.id.et_name);
        et_cid = (EditText) findViewById(R.id.et_cid);
        et_start_date = (TextView) findViewById(R.id.et_start_date);
        tv_end_date = (TextView) findViewById(R.id.tv_end_date);
    }

    @Override
    public void setListener() {
        et_start_date.setOnClickListener(this);
        tv_end_date.setOnClickListener(this);
    }


    public void clearDate (View veiw){
        et_name.setText("");
        et_cid.setText("");
        et_start_date.setText("");
        tv_end_date.setText("");
        // A fresh array drops the earlier name, so a later search starts from six nulls.
        query = new String[6];
    }

    public void searchDate (View view){

        query[0] = et_name.getText().toString();

        Intent intent = new Intent();
        intent.putExtra("query",query);
        // Comparing from the literal side means a null type falls through to the result branch
        // instead of throwing.
        if("1".equals(type)){
            // For type "1" the query goes forward to the admin screen with keytype "1", and this
            // screen is closed so back navigation skips it.
            intent.setClass(mContext,ActivityPolicyAdmin.class);
            intent.putExtra("keytype","1");
            startActivity(intent);
            finish();
        }else{
            // For any other type the caller receives the query array through onActivityResult with
            // RESULT_OK.
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 显示单选框，选中项写入 id 对应的 TextView，取消时清空
     */
    public void showChoiceDialog(final int id , String title , String[]systemContent){

        MyDialog myDialog = new MyDialog(this, systemContent, title, "取消",false);

        myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerD() {
            @Override
            public void dialogDanxuanListener(View anchorView, String selected, int position) {

                TextView textView = (TextView) findViewById(id);
                textView.setText(selected);
                switch (id){

                }
            }
        }, new MyDialog.OnDialogListenerN() {
            @Override
            public void dialogNegativeListener(View anchorView, DialogInterface dialog, int position) {

                TextView textView = (TextView) findViewById(id);
                textView.setText("");
                switch (id){

                }
                dialog.dismiss();
            }
        });
        myDialog.showDialog();
    }

    @Override
    public void onClick(View v) {
        DateTimePickDialog dateTimePicKDialog =null;
        try {
            // A new picker is built on every click, and its initial date is today formatted as
            // year/month/day in Chinese date notation.
            dateTimePicKDialog = new DateTimePickDialog(this, DataUtil.longToString(System.currentTimeMillis(), "yyyy年MM月dd日"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The clicked view's id selects which TextView receives the picked date.
        switch (v.getId()) {
            case R.id.tv_end_date:
                dateTimePicKDialog.dateTimePicKDialog(tv_end_date);
                break;
            case R.id.et_start_date:
                dateTimePicKDialog.dateTimePicKDialog(et_start_date);
                break;

        }
    }
}
