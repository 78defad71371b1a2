/*
 * Draws a pie chart and a colour-coded legend from instrument-demand statistics stored in a
 * bundled JSON asset, then records a usage event. onCreate builds the chart first with
 * freshInstrumentStatisic and then calls goStatistics. The chart view and legend container must
 * already be bound by initViews at that point. The network callbacks are empty, and the screen
 * starts no request of its own.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.InstrumentStatisticsBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.NewUtil;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.json.JSONArray;
import org.json.JSONException;

public class ActivityInstrumentDemand extends BaseActivity {
    private TitleView titleView;

    /*************************类型图表相关**************************/
    private PieChartData typeData;
    private LinearLayout type_container;
    private ArrayList<InstrumentStatisticsBean> typeStatistics = new ArrayList<>();
    private PieChartView typeChartView=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_instrument_demand);
        super.onCreate(savedInstanceState);
        freshInstrumentStatisic();
        goStatistics();
    }

    /**
     * 用户行为数据统计
     */
    public void goStatistics(){
        // The event is named after this screen and carries the location parameters from
        // LocationAddrUtil.
        HashMap<String,String> map=LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext,"ActivityInstrumentDemand",map);
    }


    /**
     * Reads the asset into typeStatistics, then builds one slice and one legend row per shown
     * entry, plus a total in the centre of the chart.
     */
    public void freshInstrumentStatisic() {
        InputStream is = null;
        try {
            is = mContext.getAssets().open("instrument_statistic");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            String temp = new String(buffer);
            Gson gson=new Gson();
            // The list is cleared before parsing, so a repeat call does not duplicate entries. A
            // parse error keeps the entries read so far.
            typeStatistics.clear();
            try {
                JSONArray jsonArray = new JSONArray(temp);
                for(int i=0;i<jsonArray.length();i++){
                    typeStatistics.add(gson.fromJson(jsonArray.getString(i), InstrumentStatisticsBean.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        int numValues;
        // At most 7 entries are shown, one for each of the 7 colours; any entries past the seventh
        // are left out of the slices, the legend and the total.
        if (typeStatistics.size() > 7) {
            numValues = 7;
        } else {
            numValues = typeStatistics.size();
        }
        String[] colors={"#255E91","#5B9BD5","#ED7D31","#A5A5A5","#FFC000","#4472C4","#70AD47"};
        List<SliceValue> values = new ArrayList<SliceValue>();
        double totalNum=0;
        // Old legend rows are removed so that calling this again does not stack new rows under
        // them.
        if(type_container.getChildCount()>0){
            type_container.removeAllViews();
        }
        // The total covers only the shown entries. For example, entries of 30 and 10 give a total
        // of 40.
        for (int i = 0; i < numValues; ++i) {
            totalNum=totalNum+typeStatistics.get(i).getNum();
        }
        for (int i = 0; i < numValues; ++i) {
            SliceValue sliceValue = new SliceValue(typeStatistics.get(i).getNum(), Color.parseColor(colors[i]));
            values.add(sliceValue);
            //初始化分类统计项
            View child = LayoutInflater.from(mContext).inflate(R.layout.item_type, null);
            TextView tv_name= (TextView) child.findViewById(R.id.type_name);
            TextView tv_hot= (TextView) child.findViewById(R.id.type_hot);
            tv_hot.setBackground(NewUtil.getDrawable(mContext.getResources().getDimension(R.dimen.dimen_20), Color.parseColor(colors[i])));
            // Each legend row reads name:count/percent%; with the numbers above, 30 is 75 percent
            // of 40. If there are no entries, this loop never runs, so there is no division.
            tv_name.setText(typeStatistics.get(i).getIdtkind()+":"+String.valueOf(typeStatistics.get(i).getNum())+"/"+ NewUtil.formatData((typeStatistics.get(i).getNum()*100.0)/totalNum)+"%");
            type_container.addView(child);
        }
        /****************设置中心有数字相关********************/
        typeData = new PieChartData(values);
        typeData.setHasLabels(false);
        typeData.setHasCenterCircle(true);
        typeData.setCenterText1("总计");
        typeData.setCenterText1FontSize(16);
        typeData.setCenterText2FontSize(14);
        // totalNum is a double, so a total of 40 is shown as "40.0".
        typeData.setCenterText2(String.valueOf(totalNum));
        // Rotation and selection are off, while touching a slice is still enabled.
        typeChartView.setChartRotationEnabled(false);
        typeChartView.setValueTouchEnabled(true);
        typeChartView.setPieChartData(typeData);
        typeChartView.setValueSelectionEnabled(false);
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
        titleView = (TitleView) findViewById(R.id.titleview_service);
        typeChartView=(PieChartView) findViewById(R.id.chart_type);
        type_container=(LinearLayout)findViewById(R.id.type_container);
    }

    @Override
    public void setListener() {
        // The back button closes the screen; no listener is passed for the right-hand button.
        titleView.setOnTitleClik(new TitleView.BackListenner() {

            @Override
            public void BackSet() {
                finish();
            }
        },null);
    }
}
