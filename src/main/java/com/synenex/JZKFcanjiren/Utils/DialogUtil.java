/*
 * Shows a single-choice list dialog through MyDialog and relays the user's pick, or a cancel, to
 * an OnDialogClickListener.
 */
package com.synenex.JZKFcanjiren.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;
import com.synenex.JZKFcanjiren.listener.OnDialogClickListener;

public class DialogUtil {
	
	/**
	 * dialog的形式显示多选项
	 * @param str
	 */
	public static void showChoiceDialog(Context ctx,String title,String[] str,final OnDialogClickListener onDialogClickListener){
		// A new dialog is built on every call with "取消" as the cancel text, so nothing carries
		// over between calls.
		MyDialog myDialog = new MyDialog(ctx,str,title,"取消",false);
		myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerD() {
            @Override
            public void dialogDanxuanListener(View v, String result,int choosePosition) {
               // Passes both the chosen text and its index in str.
               onDialogClickListener.onChioceClicked(result, choosePosition);
            }
        }, new MyDialog.OnDialogListenerN() {
            @Override
            public void dialogNegativeListener(View v, DialogInterface dialog, int which) {
                // The callback runs before dismiss().
                onDialogClickListener.onChioceCancled();
                dialog.dismiss();
            }
        });
		myDialog.showDialog();
	}
}
