/*
 * Shows a single-choice dialog of Dict entries through one shared instance and prefills the
 * TextView with the committed entry. When a row is tapped, only that entry is committed, its value
 * becomes the TextView text and its key the tag, and an optional listener is notified. showDialog
 * and the listener setter return the shared instance, so calls can be chained.
 */
package com.synenex.JZKFcanjiren.View;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Bean.Dict;

import java.util.ArrayList;

public class DictSingleSelectDialog {

    private ArrayList<Dict> dictList = new ArrayList<>();
    /**
     * Created lazily by getInstance; showDialog and the click handler write through it, so callers
     * must get the object from getInstance.
     */
    private static DictSingleSelectDialog instance = null;
    private Context mContext;
    private TextView mTvValue;
    private String mDialogTitleName;
    private OnSelectDictListener onSelectDictListener = null;
    private AlertDialog alertDialog = null;

    private DictSingleSelectDialog() {
    }

    public static DictSingleSelectDialog getInstance() {
        if (instance == null) {
            instance = new DictSingleSelectDialog();

        }

        return instance;
    }

    public DictSingleSelectDialog showDialog(final Context mContext,
                                       TextView mTvValue,
                                       final String mDialogTitleName,
                                       ArrayList<Dict> dictListExtras) {

        dictList = dictListExtras;
        this.mContext = mContext;
        this.mTvValue = mTvValue;
        this.mDialogTitleName = mDialogTitleName;
        // Stays -1 when nothing is selected, which opens the list with no pre-checked row and
        // leaves the TextView untouched. If several entries are selected, the last one wins.
        int selectIndex = -1;//只选择单个
        String[] mItems = new String[this.dictList.size()];
        for (int i = 0; i < this.dictList.size(); i++) {
            Dict dict = this.dictList.get(i);
            mItems[i] = dict.getValue();
            if(dict.isSelected()){
                selectIndex = i;
            }
        }

        if(selectIndex != -1){
            instance.mTvValue.setText(instance.dictList.get(selectIndex).getValue());
            instance.mTvValue.setTag(instance.dictList.get(selectIndex).getKey());
        }

        alertDialog = new AlertDialog.Builder(mContext).setTitle(this.mDialogTitleName)
                .setSingleChoiceItems(mItems, selectIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        //每次点击dialog的item，都会销毁当前dialog，
                        alertDialog.dismiss();
                        // which indexes dictList in the same order as mItems.
                        resetSelectDict(which);
                        instance.mTvValue
                            .setText(instance.dictList.get(which).getValue());
                        instance.mTvValue
                            .setTag(instance.dictList.get(which).getKey());
                        if(onSelectDictListener != null){
                            onSelectDictListener.onSelectDict();
                        }
                    }
                }).create();

        alertDialog.show();
        return instance;
    }


    /**
     * Clears every entry's flag before setting the given one, so exactly one entry is selected
     * afterwards.
     */
    private void resetSelectDict(int selectCheckId){
       for(Dict dictInner : dictList){
           dictInner.setSelected(false);
       }

        dictList.get(selectCheckId).setSelected(true);

    }


    /**
     * 接口回调事件
     */
    public interface OnSelectDictListener {
        void onSelectDict();
    }


    /**
     * Replaces any previous listener; with null, taps no longer notify anyone.
     */
    public DictSingleSelectDialog setOnSelectDictListener(OnSelectDictListener onSelectDictListener) {
        this.onSelectDictListener = onSelectDictListener;
        return instance;
    }

}
