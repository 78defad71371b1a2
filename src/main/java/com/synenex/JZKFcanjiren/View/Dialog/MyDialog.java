package com.synenex.JZKFcanjiren.View.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

/**
 * description: 通用对话框，基于 AlertDialog
 * <ul>
 * <li>message dialog: title, message, a positive and an optional negative button. Both buttons
 * close the dialog after their listener ran.</li>
 * <li>单选 dialog: a single-choice list of items plus one cancel button. Tapping an item calls
 * OnDialogListenerD with the item text and index and closes the dialog.</li>
 * <li>custom dialog: the content is inflated from a layout; the inflated view is handed to the
 * listeners. The positive button does not close the dialog by itself (the listener validates the
 * input and dismisses); the negative button closes it after its listener ran.</li>
 * </ul>
 */
public class MyDialog {

    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_ITEMS = 1;
    private static final int TYPE_LAYOUT = 2;

    private Context mContext;
    private AlertDialog alertDialog;
    private int type;
    private String[] items;
    /**
     * The inflated content of a custom dialog; null for the other kinds.
     */
    private View customView;

    private OnDialogListenerP onDialogListenerP;
    private OnDialogListenerN onDialogListenerN;
    private OnDialogListenerPN onDialogListenerPN;
    private OnDialogListenerD onDialogListenerD;

    /**
     * Message dialog. negative may be null for a dialog with one button.
     */
    public MyDialog(Context context, String msg, String title, String positive, String negative,
                    boolean cancelable) {
        mContext = context;
        type = TYPE_MESSAGE;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                firePositive(dialog, which);
            }
        });
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fireNegative(dialog, which);
                }
            });
        }
        create(builder, cancelable);
    }

    /**
     * 单选 dialog built from items; cancel is the text of the only button.
     */
    public MyDialog(Context context, String[] items, String title, String cancel, boolean cancelable) {
        mContext = context;
        type = TYPE_ITEMS;
        this.items = items;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (onDialogListenerD != null) {
                    onDialogListenerD.dialogDanxuanListener(alertDialog.getListView(),
                            MyDialog.this.items[which], which);
                }
            }
        });
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                fireNegative(dialog, which);
            }
        });
        create(builder, cancelable);
    }

    /**
     * Custom dialog whose content is the layout layoutRes.
     */
    public MyDialog(Context context, int layoutRes, String title, String positive, String negative,
                    boolean cancelable) {
        mContext = context;
        type = TYPE_LAYOUT;
        customView = LayoutInflater.from(context).inflate(layoutRes, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setView(customView);
        // The real click handling is installed in showDialog so that the positive button can
        // keep the dialog open.
        builder.setPositiveButton(positive, null);
        if (negative != null) {
            builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fireNegative(dialog, which);
                }
            });
        }
        create(builder, cancelable);
    }

    private void create(AlertDialog.Builder builder, boolean cancelable) {
        builder.setCancelable(cancelable);
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(cancelable);
    }

    private void firePositive(DialogInterface dialog, int which) {
        if (onDialogListenerPN != null) {
            onDialogListenerPN.dialogPositiveListener(customView, dialog, which);
        } else if (onDialogListenerP != null) {
            onDialogListenerP.dialogPositiveListener(customView, dialog, which);
        }
    }

    private void fireNegative(DialogInterface dialog, int which) {
        if (onDialogListenerPN != null) {
            onDialogListenerPN.dialogNegativeListener(customView, dialog, which);
        } else if (onDialogListenerN != null) {
            onDialogListenerN.dialogNegativeListener(customView, dialog, which);
        }
    }

    public MyDialog setOnDiaLogListener(OnDialogListenerP listener) {
        onDialogListenerP = listener;
        return this;
    }

    public MyDialog setOnDiaLogListener(OnDialogListenerPN listener) {
        onDialogListenerPN = listener;
        return this;
    }

    public MyDialog setOnDiaLogListener(OnDialogListenerD listener) {
        onDialogListenerD = listener;
        return this;
    }

    /**
     * n may be null; the cancel button then only closes the dialog.
     */
    public MyDialog setOnDiaLogListener(OnDialogListenerD d, OnDialogListenerN n) {
        onDialogListenerD = d;
        onDialogListenerN = n;
        return this;
    }

    public void showDialog() {
        alertDialog.show();
        if (type == TYPE_LAYOUT) {
            View positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        firePositive(alertDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            }
        }
    }

    public void dismiss() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public interface OnDialogListenerP {
        void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which);
    }

    public interface OnDialogListenerN {
        void dialogNegativeListener(View customView, DialogInterface dialogInterface, int which);
    }

    public interface OnDialogListenerPN {
        void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which);

        void dialogNegativeListener(View customView, DialogInterface dialogInterface, int which);
    }

    public interface OnDialogListenerD {
        void dialogDanxuanListener(View customView, String selected, int which);
    }
}
