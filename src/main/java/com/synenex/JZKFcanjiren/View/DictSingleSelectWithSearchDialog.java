/*
 * Shows a searchable single-choice list of Dict entries in a dialog through one shared instance.
 * The full list stays in dictList, while tempDicList holds the rows currently shown. Typing in the
 * search field refills tempDicList with entries whose value contains the text, then rebuilds the
 * adapter. Tapping a row writes its value and key to the TextView, marks it as the only selected
 * entry in the full list, closes the dialog and notifies an optional listener.
 */
package com.synenex.JZKFcanjiren.View;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Bean.Dict;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.CommonAdapter;
import com.synenex.JZKFcanjiren.Utils.ListViewUtils.ViewHolder;
import com.synenex.JZKFcanjiren.Utils.TextUtil;

import java.util.ArrayList;

/**
 * description: 带搜索检索的dialog
 */
public class DictSingleSelectWithSearchDialog {
  private ArrayList<Dict> dictList = new ArrayList<>();
  private static DictSingleSelectWithSearchDialog instance = null;
  private Context mContext;
  private TextView mTvValue;
  private String mDialogTitleName;
  private OnSelectDictListener onSelectDictListener = null;
  private AlertDialog alertDialog = null;
  private ListView listShow;
  /**
   * Backs the adapter, so row positions from clicks index this list, not dictList.
   */
  private ArrayList<Dict> tempDicList = new ArrayList<>();
  private CommonAdapter commonAdapter;
  private boolean isnew = true;

  private DictSingleSelectWithSearchDialog() {
  }

  public static DictSingleSelectWithSearchDialog getInstance() {
    if (instance == null) {
      instance = new DictSingleSelectWithSearchDialog();
    }
    return instance;
  }

  public DictSingleSelectWithSearchDialog showDialog(final Context mContext,
      TextView mTvValue,
      final String mDialogTitleName,
      ArrayList<Dict> dictListExtras) {
    dictList = dictListExtras;
    this.mContext = mContext;
    this.mTvValue = mTvValue;

    this.mDialogTitleName = mDialogTitleName;

    View converContentView = LayoutInflater.from(mContext)
        .inflate(R.layout.item_dict_single_select_dialog, null);

    alertDialog = new AlertDialog.Builder(mContext).setView(converContentView)
        .setTitle(this.mDialogTitleName).create();

    ClearEditText orgName = (ClearEditText) converContentView.findViewById(R.id.et_org_name);
    listShow = (ListView) converContentView.findViewById(R.id.lv_list_show_dialog);
    // Starts with every entry shown.
    tempDicList.clear();
    tempDicList.addAll(dictList);
    initAdatpter();
    alertDialog.show();

    orgName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Clearing before each edit and refilling after it keeps the shown rows equal to the
        // matches for the current text only.
        tempDicList.clear();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (s != null) {
          // Empty text shows all entries again. Otherwise matching is a case-sensitive substring
          // test: values "North" and "South" both match "th", but only "North" matches "No".
          if (TextUtil.isEmpty(s.toString())) {
            tempDicList.addAll(dictListExtras);
          } else {

            for (Dict dic : dictList) {
              if (dic.getValue().contains(s.toString())) {
                tempDicList.add(dic);
              }
            }
          }
          initAdatpter();
        }
      }
    });
    return instance;
  }

  /**
   * Builds a new adapter over tempDicList on each call, with each row's check box showing the
   * entry's committed flag, and re-registers the row click handler.
   */
  private void initAdatpter() {
    commonAdapter = new CommonAdapter<Dict>(mContext,
        tempDicList,
        R.layout.item_dic_single_select_view) {
      @Override
      public void convert(int position, ViewHolder holder,
          Dict dict) {
        CheckBox cotentCheckBox = (CheckBox) holder.getView(R.id.cb_content);
        cotentCheckBox.setText(dict.getValue());
        cotentCheckBox.setChecked(dict.isSelected());
      }
    };

    listShow.setAdapter(commonAdapter);

    listShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id) {
        // Ignores positions beyond the rows currently shown.
        if (tempDicList.size() > position) {
          instance.mTvValue
              .setText(instance.tempDicList.get(position).getValue());
          instance.mTvValue
              .setTag(instance.tempDicList.get(position).getKey());
          resetSelectDict(position);
          isnew = false;
          alertDialog.dismiss();
          if (onSelectDictListener != null) {
            onSelectDictListener.onSelectDict();

          }
        }
      }
    });

  }

  /**
   * Maps the clicked filtered row back to the full list by key, sets that entry selected and
   * clears the flag on the others.
   */
  private void resetSelectDict(int selectCheckId) {
    Dict dictChecked = tempDicList.get(selectCheckId);
    for (Dict dic : dictList) {
      if (dictChecked.getKey() != dic.getKey()) {
        if (dic.isSelected()) {
          dic.setSelected(false);
        }
      } else {
        dic.setSelected(true);
      }
    }

  }

  /**
   * 接口回调事件
   */
  public interface OnSelectDictListener {

    void onSelectDict();
  }

  public DictSingleSelectWithSearchDialog setOnSelectDictListener(
      OnSelectDictListener onSelectDictListener) {
    this.onSelectDictListener = onSelectDictListener;
    return instance;
  }

}
