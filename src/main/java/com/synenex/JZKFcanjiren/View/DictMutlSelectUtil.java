/*
 * Shows a multi-choice dialog of Dict entries when a TextView is tapped. It writes the chosen
 * values, comma-joined, into that TextView's text and the matching keys into its tag. Each Dict
 * carries two flags: isSelected is the committed choice, and isRemoveSelectedWhenCancel holds the
 * pending tick while the dialog is open. Confirming copies pending to committed, and cancelling
 * copies committed back to pending. An optional extra Dict appears as a radio-button footer that
 * acts as an exclusive choice: tapping it clears every list tick, and ticking any list item turns
 * it off. create must run before the TextView is tapped, because it wires the click listener and
 * builds the tick listener the dialog uses.
 */
package com.synenex.JZKFcanjiren.View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Bean.Dict;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.TextUtil;

import java.util.ArrayList;

/**
 * description: 选用Dict, 构建多选工具类
 */
public class DictMutlSelectUtil implements View.OnClickListener {

  /**
   * Rebuilt each time the dialog opens; the footer click handler reuses the latest one.
   */
  private AlertDialog.Builder builder = null;
  private AlertDialog alertDialog = null;
  private Context mContext;

  /**
   * Fires on each list tick. It stores the new state only as the pending flag, then refreshes the
   * footer radio so the radio goes off once any item is ticked.
   */
  private DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener = null;//多选点击事件

  private String keyType = "";
  private String valType = "";

  private ArrayList<Dict> dictList ;//接收一个list的带有元素的list
  private String[] valueList = null;//选择的是String
  private boolean[] checkedItemList = null;
  /**
   * When null, no footer is built and every footer-related step below is skipped.
   */
  private Dict onlySingleChecked ;//只选择单个，如果不传的话，则值为null
  private String mDialogTitleName ;
  private TextView mTvVal;

  private View footView = null;
  private LinearLayout mLayout = null;
  private TextView mTvEnjoy = null;
  private RadioButton rbBtn = null;
  /**
   * Taken from the dialog after it is created, so it stays null until the TextView has been tapped
   * once.
   */
  private ListView listView ;

  /**
   * Stores the arguments, registers this as the TextView's click listener, optionally builds the
   * footer, and writes the committed selection into the TextView.
   */
  public void create(Context mContext, String mDialogTitleName, TextView mTvVal
      , ArrayList<Dict> dictList, Dict onlySingleChecked) {
    this.mContext = mContext;
    this.mDialogTitleName = mDialogTitleName;
    this.mTvVal = mTvVal;
    this.dictList = dictList;
    this.onlySingleChecked = onlySingleChecked;

    this.mTvVal.setOnClickListener(this);
    if (this.onlySingleChecked != null) {

      footView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_footer, null);
      mLayout = (LinearLayout) footView.findViewById(R.id.layout);
      mTvEnjoy = (TextView) footView.findViewById(R.id.tv_val);
      rbBtn = (RadioButton) footView.findViewById(R.id.rb_btn);
      mLayout.setOnClickListener(this);
      rbBtn.setChecked(this.onlySingleChecked.isSelected());
    }

    // Seeds the label arrays and the footer radio from the pending flags.
    initData();
    initRadioBtn();

    //多选item点击事件
    onMultiChoiceClickListener = new DialogInterface.OnMultiChoiceClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which,
          boolean isChecked) {
        //isCheck是表示此项是否已经被选中，这里区分一下，在dict中新定义一个参数，用于记录是否被选中
        DictMutlSelectUtil.this.dictList.get(which).setRemoveSelectedWhenCancel(isChecked);
        initRadioBtn();

      }
    };
    initTvView();
    // If the footer entry is already committed, its value and key replace whatever initTvView
    // built from the list.
    if (this.onlySingleChecked != null && this.onlySingleChecked.isSelected()) {
      valType = this.onlySingleChecked.getValue();
      keyType = this.onlySingleChecked.getKey();
      rbBtn.setChecked(this.onlySingleChecked.isSelected());
      this.onlySingleChecked.setSelected(rbBtn.isChecked());
    }
    this.mTvVal.setText(valType);
    this.mTvVal.setTag(keyType);
  }

  /**
   * Sets the footer radio from the pending flags: it stays off when any list entry is ticked, and
   * otherwise follows the footer's own pending flag. For example, with three unticked entries and
   * the footer pending true, the radio is checked; ticking the second entry turns it off.
   */
  public void initRadioBtn() {

    if (onlySingleChecked != null) {
      boolean isCheck = false;//用于判断是否有其他被选中
      // isCheck ends true once any entry is pending, because a true value stays true for the rest
      // of the loop.
      for (Dict dict : dictList) {
        if (isCheck || dict.isRemoveSelectedWhenCancel()) {
          isCheck = true;
        } else {
          isCheck = false;
        }
      }
      if (isCheck) {//只要有其他被选中，就取消footview的选中
        rbBtn.setChecked(false);
      } else {
        // 当上面没有被选中的元素时，按footview的数据判断是否选中
        if (onlySingleChecked.isRemoveSelectedWhenCancel()) {
          rbBtn.setChecked(true);
        } else {
          rbBtn.setChecked(false);
        }
      }
      mTvEnjoy.setText(onlySingleChecked.getValue());
    }
  }

  /**
   * Applies the same rule as initRadioBtn but reads the committed flags, so the radio shows the
   * last confirmed state when the dialog opens.
   */
  public void initFirstRadioBtn() {

    if (onlySingleChecked != null) {
      boolean isCheck = false;//用于判断是否有其他被选中
      for (Dict dict : dictList) {
        if (isCheck || dict.isSelected()) {
          isCheck = true;
        } else {
          isCheck = false;
        }
      }
      if (isCheck) {//只要有其他被选中，就取消footview的选中
        rbBtn.setChecked(false);
      } else {
        // 当上面没有被选中的元素时，按footview的数据判断是否选中
        if (onlySingleChecked.isSelected()) {
          rbBtn.setChecked(true);
        } else {
          rbBtn.setChecked(false);
        }
      }
    }
  }

  /**
   * Rebuilds both arrays from the committed flags, giving the dialog its labels and initial ticks.
   */
  public void initFirstData() {

    valueList = new String[dictList.size()];
    checkedItemList = new boolean[dictList.size()];

    for (int i = 0; i < dictList.size(); i++) {
      Dict dict = dictList.get(i);
      valueList[i] = dict.getValue();
      checkedItemList[i] = dict.isSelected();
    }
  }
  
  /**
   * Reuses the arrays while their length still matches the list, then refills them from the
   * pending flags.
   */
  public void initData() {

    if (checkedItemList == null || checkedItemList.length != dictList.size()) {
      valueList = new String[dictList.size()];
      checkedItemList = new boolean[dictList.size()];
    }

    for (int i = 0; i < dictList.size(); i++) {
      Dict dict = dictList.get(i);
      valueList[i] = dict.getValue();
      checkedItemList[i] = dict.isRemoveSelectedWhenCancel();
    }

  }

  /**
   * Joins committed values and keys with commas, trims the trailing comma, and writes the results
   * to the TextView's text and tag. For example, committed entries ("A","1") and ("C","3") give
   * text "A,C" and tag "1,3"; with none committed, both are empty.
   */
  public void initTvView() {
    valType = "";
    keyType = "";

    for (int i = 0; i < dictList.size(); i++) {
      if (dictList.get(i).isSelected()) {
        valType += dictList.get(i).getValue() + ",";
        keyType += dictList.get(i).getKey() + ",";
      } else {
        dictList.get(i).setSelected(false);
      }
    }
    if (!TextUtil.isEmpty(keyType) && keyType.endsWith(",")) {
      keyType = keyType.substring(0, keyType.length() - 1);
    }
    if (!TextUtil.isEmpty(valType) && valType.endsWith(",")) {
      valType = valType.substring(0, valType.length() - 1);
    }
    // The footer wins only when its radio is on and its pending flag is set. Its value and key
    // then replace the list text, and it is marked committed.
    if (onlySingleChecked != null && rbBtn.isChecked() && onlySingleChecked
        .isRemoveSelectedWhenCancel()) {
      valType = onlySingleChecked.getValue();
      keyType = onlySingleChecked.getKey();
      onlySingleChecked.setSelected(rbBtn.isChecked());
    }
    mTvVal.setText(valType);
    mTvVal.setTag(keyType);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.layout:
        // Choosing the footer sets its pending flag and unticks every row, both in the Dicts and
        // in the visible list.
        rbBtn.setChecked(true);
        onlySingleChecked.setRemoveSelectedWhenCancel(true);
        for (int i = 0; i < dictList.size(); i++) {
          Dict dict = dictList.get(i);
          dict.setRemoveSelectedWhenCancel(false);
          listView.setItemChecked(i, dict.isRemoveSelectedWhenCancel());
        }
        initData();
        builder.setMultiChoiceItems(valueList, checkedItemList, onMultiChoiceClickListener);
        break;
      default:
        if (onlySingleChecked != null) {
          // Each open inflates a new footer and points the fields at it, so the radio and label
          // used by later steps belong to this dialog's footer.
          footView = LayoutInflater.from(mContext).inflate(R.layout.layout_footer, null);
          mLayout = (LinearLayout) footView.findViewById(R.id.layout);
          mTvEnjoy = (TextView) footView.findViewById(R.id.tv_val);
          rbBtn = (RadioButton) footView.findViewById(R.id.rb_btn);
          mLayout.setOnClickListener(this);
          mTvEnjoy.setText(onlySingleChecked.getValue());
        }
        // Committed flags drive the initial state, so ticks left over from a cancelled session do
        // not show.
        initFirstRadioBtn();
        initFirstData();
        builder = new AlertDialog.Builder(mContext).setTitle(mDialogTitleName)
            .setMultiChoiceItems(valueList, checkedItemList, onMultiChoiceClickListener).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int whichButton) {
                    //与getListView.getCheckedItemPositions.get(i)相关联，返回item状态（选中和未选中）的SparseBooleanArray
                    for (int i = 0; i < dictList.size(); i++) {
                      if (listView.getCheckedItemPositions().get(i)) {
                        dictList.get(i).setRemoveSelectedWhenCancel(true);
                      } else {
                        listView.getCheckedItemPositions().get(i, false);
                        dictList.get(i).setRemoveSelectedWhenCancel(false);
                      }
                    }

                    dialog.dismiss();

                    // Commits once the pending flags are final; the footer's state is then taken
                    // from its radio.
                    for (Dict dict : dictList) {
                      dict.setSelected(dict.isRemoveSelectedWhenCancel());
                    }

                    if (onlySingleChecked != null) {
                      onlySingleChecked
                          .setRemoveSelectedWhenCancel(rbBtn.isChecked());
                      onlySingleChecked.setSelected(rbBtn.isChecked());
                    }
                    //以下为更新TextView，所以要在点击确定事件里造成更新效果
                    initTvView();
                  }
                }).setNegativeButton("取消",
                new DialogInterface.OnClickListener() {

                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    // Drops pending changes by copying the committed flags back.
                    for (Dict dict : dictList) {
                      dict.setRemoveSelectedWhenCancel(dict.isSelected());
                    }
                    // With the footer radio on, its pending flag is cleared, so initTvView below
                    // does not substitute the footer value.
                    if (onlySingleChecked != null && rbBtn.isChecked()) {
                      onlySingleChecked
                          .setRemoveSelectedWhenCancel(!rbBtn.isChecked());
                    }
                    initTvView();
                  }
                });

        alertDialog = builder.create();
        listView = alertDialog.getListView();
        // Multiple-choice mode lets getCheckedItemPositions report the ticks that the confirm
        // handler reads.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.removeFooterView(footView);
        if (onlySingleChecked != null) {
          // The footer is attached only when a footer entry was given.
          listView.addFooterView(footView);
        }
        alertDialog.show();
        break;
    }
  }
}
