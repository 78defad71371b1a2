/*
 * Collects organization search filters and hands them back to the launching screen; it sends no
 * request of its own, and the network callbacks are empty. The area comes from AreaSelectActivity
 * through startActivityForResult and onActivityResult. Type and level come from single-choice
 * dialogs that turn the picked label into a numeric flag. Query packs area, type, level and the
 * typed keyword into the shared params map, returns it with RESULT_OK and finishes. Reset empties
 * every filter, the views and params.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MechanismSearchActivity extends BaseActivity implements View.OnClickListener {
    private TitleView mTitleview;
    private TextView mTvArea;
    private TextView mTvType;
    private TextView mTvLevel;
    private EditText mEtKeyword;//查询关键字
    private TextView mReset;
    private TextView mQuery;
    /**
     * mType and mTypeFlag are parallel arrays: the dialog index picks both the shown label and the
     * flag sent, so they must keep the same length and order. The same holds for mLevel and
     * mLevelFlag.
     */
    private String[] mType={"康复服务机构","康复评估机构","康复评估服务机构"};
    private String[] mTypeFlag={"1","2","3"};
    private String[] mLevel={"省级","地市级","县级"};
    private String[] mLevelFlag={"1","2","3"};
    /**
     * Default area used when the user never opens the area picker, so a plain query is limited to
     * this code. Reset changes it to an empty string, after which no area filter is sent.
     */
    private String areaCode="3700";
    private String areaName="山东省";
    private String orgType="";
    private String orgLevel="";
    private String keyword="";
    /**
     * Kept for the life of the screen and cleared only by reset, so entries from an earlier
     * goSearch call remain until reset runs.
     */
    private HashMap<String,String> params=new HashMap<>();
    /**
     * Request code for the area picker; onActivityResult matches it to recognise the returned
     * area.
     */
    public static final int REQUEST_SEARCH=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_org_search);
        super.onCreate(savedInstanceState);
        goStatistics();
    }


    public void goStatistics(){
        HashMap<String, String> map= LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"MechanismSearchActivity",map);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled picker leaves the previous area and its label
        // untouched.
        if (-1 == resultCode) {
            switch (requestCode) {
                case REQUEST_SEARCH:
                    // The picker returns both values as serializable extras, which are cast to
                    // String. The name is shown, and the code is kept for the query.
                    areaCode=(String)data.getSerializableExtra("areaCode");
                    areaName=(String)data.getSerializableExtra("areaName");
                    mTvArea.setText(areaName);
                    break;
            }
        }
    }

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
        mTitleview= (TitleView) findViewById(R.id.titleview);
        mTvArea=(TextView)findViewById(R.id.tv_area);
        mTvType=(TextView)findViewById(R.id.tv_type);
        mTvLevel=(TextView)findViewById(R.id.tv_level);
        mEtKeyword=(EditText)findViewById(R.id.et_keyword);
        mReset=(TextView)findViewById(R.id.reset);
        mQuery=(TextView)findViewById(R.id.query);
    }

    @Override
    public void setListener() {
        mTvArea.setOnClickListener(this);
        mTvType.setOnClickListener(this);
        mTvLevel.setOnClickListener(this);
        mReset.setOnClickListener(this);
        mQuery.setOnClickListener(this);

        mTitleview.setOnTitleClik(new TitleView.BackListenner() {
            @Override
            public void BackSet() {
                finish();
            }
        },null);
    }

    public void goSearch(){
        Intent intent=new Intent();
        // The area goes in as a JSON object under orgOffice, e.g. areaCode "3700" gives
        // {"code":"3700"}. When isNull reports the code as empty, this call does not write the
        // key.
        if(!isNull(areaCode)){
            JSONObject jsonObjectCode=new JSONObject();
            try {
                jsonObjectCode.put("code",areaCode);
                params.put("orgOffice",jsonObjectCode.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The keyword is read from the edit box only at query time, so typing needs no listener;
        // type and level were already stored by the dialogs.
        keyword=mEtKeyword.getText().toString();
        // An unselected type or level is sent as an empty string rather than left out of the map.
        params.put("orgType",orgType);
        params.put("orgLevel",orgLevel);
        params.put("orgName",keyword);
        // HashMap is Serializable, so the whole map travels as one extra named params for the
        // caller's onActivityResult.
        intent.putExtra("params",params);
        setResult(RESULT_OK,intent);
        finish();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_area:
                Intent intent= new Intent(mContext, AreaSelectActivity.class);
                startActivityForResult(intent, REQUEST_SEARCH);
                break;
            case R.id.tv_type:
                MyDialog myDialog = new MyDialog(mContext, mType, "机构类型", "取消", false);
                myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerD() {
                    @Override
                    public void dialogDanxuanListener(View view, String s, int i) {
                        // The index picks both label and flag, e.g. choosing 康复评估机构 at index 1
                        // shows that text and sets orgType to "2".
                        mTvType.setText(mType[i]);
                        orgType=mTypeFlag[i];
                    }
                },null);
                myDialog.showDialog();
                break;
            case R.id.tv_level:
                MyDialog myDialog1 = new MyDialog(mContext, mLevel, "机构级别", "取消", false);
                myDialog1.setOnDiaLogListener(new MyDialog.OnDialogListenerD() {
                    @Override
                    public void dialogDanxuanListener(View view, String s, int i) {
                        // Same mapping for level: index 2, 县级, sets orgLevel to "3".
                        mTvLevel.setText(mLevel[i]);
                        orgLevel=mLevelFlag[i];
                    }
                },null);
                myDialog1.showDialog();
                break;
            case R.id.reset:
                // Reset clears the area to empty instead of restoring the 3700 default, so the
                // next query carries no orgOffice entry.
                areaName="";
                areaCode="";
                orgType="";
                orgLevel="";
                keyword="";
                mTvArea.setText("");
                mTvType.setText("");
                mTvLevel.setText("");
                mEtKeyword.setText("");
                // Clearing params drops any orgOffice left from an earlier query; goSearch
                // rewrites the other keys anyway.
                params.clear();
                break;
            case R.id.query:
                goSearch();
                break;
        }
    }
}
