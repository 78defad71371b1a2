/*
 * Lets the user pick an assistive device in two steps and returns the choice to the calling
 * screen. A JSON catalogue stored in shared preferences is parsed into assistiveDeviceListBean,
 * and its category list fills the left column. Tapping a category starts a fresh
 * assistiveDeviceBean holding that category's label and value. It also refills the right column
 * with the catalogue entries whose typeId matches. Tapping an entry there completes the bean and
 * returns it as the activity result, so a left tap always comes before any right tap.
 */
package com.synenex.JZKFcanjiren.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.AssistiveDeviceBean;
import com.synenex.JZKFcanjiren.Bean.AssistiveDeviceListBean;
import com.synenex.JZKFcanjiren.Bean.AssistiveMuLuBean;
import com.synenex.JZKFcanjiren.Bean.DictionaryBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.StastisticUtil;
import com.synenex.JZKFcanjiren.Utils.locationUtil.LocationAddrUtil;
import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.CommonAdapter;
import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.MultiItemTypeAdapter;
import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.base.ViewHolder;
import com.synenex.JZKFcanjiren.View.TitleView;
import com.synenex.JZKFcanjiren.model.BaseResult;
import com.synenex.JZKFcanjiren.net.NewHYTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AssistiveDeviceSelectActivity extends BaseActivity {

    private RecyclerView leftView;
    private RecyclerView rightView;
    private List<DictionaryBean> leftDataList;
    private List<AssistiveMuLuBean> rightDataList;
    private CommonAdapter leftAdapter;
    private CommonAdapter rightAdapter;
    /**
     * Parsed catalogue; when it is null, no adapters are attached and both columns stay empty.
     */
    private AssistiveDeviceListBean assistiveDeviceListBean;
    /**
     * Result under construction: recreated on every category tap and completed on an item tap, so
     * a later category tap discards any earlier partial choice.
     */
    private AssistiveDeviceBean assistiveDeviceBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_assistive_device_select);
        super.onCreate(savedInstanceState);

        // An absent "fujulist" entry yields an empty string, which Gson parses to null rather than
        // throwing.
        SharedPreferences sharedPreferencesEdite = getSharedPreferences("fuju", MODE_PRIVATE);
        assistiveDeviceListBean = new Gson().fromJson(sharedPreferencesEdite.getString("fujulist", ""), AssistiveDeviceListBean.class);

        // initRecycleView attaches adapters to leftView and rightView, which only initViews
        // assigns, so it relies on initViews having run by this point.
        initRecycleView();
        goStatistics();
    }

    /**
     * Reports an opening of this screen to the statistics helper, tagged with the current location
     * parameters.
     */
    public void goStatistics() {
        HashMap<String, String> map = LocationAddrUtil.getInstance().getLocationParam(mContext);
        StastisticUtil.getInstance().onEvent(mContext, "AssistiveDeviceSelectActivity", map);
    }

    /**
     * The request callbacks are empty because this screen sends no network request and works only
     * from the stored catalogue.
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
        TitleView title = findViewById(R.id.titleview);
        title.setOnTitleClik(null, null);
        leftView = findViewById(R.id.rv_left);
        rightView = findViewById(R.id.rv_right);
        LinearLayoutManager manager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager manager2 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        leftView.setLayoutManager(manager1);
        rightView.setLayoutManager(manager2);
    }

    /**
     * Builds both columns and their click handlers. The right adapter is bound to rightDataList,
     * which is only cleared and refilled in place, so notifyDataSetChanged is enough to show a new
     * category's items.
     */
    private void initRecycleView() {
        leftDataList = new ArrayList<>();
        rightDataList = new ArrayList<>();

        if (assistiveDeviceListBean != null) {

            leftDataList.addAll(assistiveDeviceListBean.fujumulu);

            leftAdapter = new CommonAdapter<DictionaryBean>(AssistiveDeviceSelectActivity.this, R.layout.item_list_text_view, leftDataList) {
                @Override
                protected void convert(ViewHolder holder, DictionaryBean dictionaryBean, int position) {
                    holder.setText(R.id.tv_content, dictionaryBean.getLabel());
                }
            };

            rightAdapter = new CommonAdapter<AssistiveMuLuBean>(AssistiveDeviceSelectActivity.this, R.layout.item_list_text_view, rightDataList) {
                @Override
                protected void convert(ViewHolder holder, AssistiveMuLuBean assistiveMuLuBean, int position) {
                    holder.setText(R.id.tv_content, assistiveMuLuBean.name);
                }
            };

            leftAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The bean is built from a freshly obtained, empty Parcel, giving a blank
                    // instance, and the parcel is returned to the pool right after.
                    Parcel parcel = Parcel.obtain();
                    assistiveDeviceBean = new AssistiveDeviceBean(parcel);
                    parcel.recycle();
                    // pName and pid record the chosen category; the item fields are filled later
                    // in the right-hand handler.
                    assistiveDeviceBean.setpName(leftDataList.get(position).getLabel());
                    assistiveDeviceBean.setPid(leftDataList.get(position).getValue());

                    rightDataList.clear();
                    rightDataList.addAll(getRightList(leftDataList.get(position).getValue()));
                    rightAdapter.notifyDataSetChanged();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });


            rightAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    Intent intent = new Intent();

                    // assistiveDeviceBean is non-null here because rightDataList only gets entries
                    // after a left tap has created it.
                    assistiveDeviceBean.setName(rightDataList.get(position).name);
                    assistiveDeviceBean.setAid(rightDataList.get(position).id);
                    assistiveDeviceBean.setTopPrice(rightDataList.get(position).fixedPrice);
                    // Every pick made on this screen carries an empty id, delFlag "0" and isAdd
                    // false.
                    assistiveDeviceBean.setId("");
                    assistiveDeviceBean.setDelFlag("0");
                    assistiveDeviceBean.isAdd = false;

                    intent.putExtra("assistiveDeviceBean", assistiveDeviceBean);

                    // The caller receives the bean under the "assistiveDeviceBean" extra with
                    // RESULT_OK; leaving by any other route sets no result here.
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });


            leftView.setAdapter(leftAdapter);
            rightView.setAdapter(rightAdapter);
        }
    }

    /**
     * Empty, because the item clicks are wired inside initRecycleView.
     */
    @Override
    public void setListener() {

    }

    /**
     * Returns the catalogue entries whose typeId equals the category value parsed as an integer.
     * For "3" that is every entry with typeId 3, in catalogue order. A null or empty fujuleibie,
     * or no match, gives an empty list. Integer.valueOf throws NumberFormatException when the
     * value is not a decimal integer.
     */
    public List<AssistiveMuLuBean> getRightList(String valueStr) {
        List<AssistiveMuLuBean> rightList = new ArrayList<>();
        Integer value = Integer.valueOf(valueStr);
        if (assistiveDeviceListBean.fujuleibie != null && assistiveDeviceListBean.fujuleibie.size() > 0) {
            for (AssistiveMuLuBean assistiveMuLuBean : assistiveDeviceListBean.fujuleibie) {
                if (value.intValue() == assistiveMuLuBean.typeId) {
                    rightList.add(assistiveMuLuBean);
                }
            }
        }

        return rightList;
    }
}
