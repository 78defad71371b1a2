/*
 * Binds each ordinary assistive-device row, showing pName, name, top price and real price, and
 * sets up two edits. Tapping the real price opens showInputDialog, which parses the typed number
 * into the bean and rewrites the same view. Tapping delete shows a yes/no dialog through the host
 * BaseActivity and, on yes, calls deleteItem on the host. Both actions check editable at the
 * moment of the tap. The delete callback branches on the string given to setActivityName, so that
 * must be set before a row can be deleted.
 */
package com.synenex.JZKFcanjiren.Adapter.delagate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Activity.AssistiveDeviceApplyActivity;
import com.synenex.JZKFcanjiren.BaseActivity;
import com.synenex.JZKFcanjiren.Bean.AssistiveDeviceBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.base.ItemViewDelegate;
import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.base.ViewHolder;

public class AssistiveDeviceDelagate implements ItemViewDelegate<AssistiveDeviceBean> {
    /**
     * One flag for every row this delegate binds; when false, price taps and delete taps do
     * nothing.
     */
    private boolean editable = true;

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_assistive_device;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public boolean isForViewType(AssistiveDeviceBean item, int position) {
        return !item.isAdd;
    }

    @Override
    public void convert(final ViewHolder holder, final AssistiveDeviceBean assistiveDeviceBean, final int position) {
        holder.setText(R.id.tv_type, assistiveDeviceBean.getpName());
        holder.setText(R.id.tv_name, assistiveDeviceBean.getName());
        // String concatenation prints the double in Java's default form, so 12 shows as 12.0 and
        // 12.5 as 12.5.
        holder.setText(R.id.tv_top_price, "" + assistiveDeviceBean.getTopPrice());
        holder.setText(R.id.tv_realPrice, "" + assistiveDeviceBean.getRealPrice());
        TextView tv_realPrice = ((TextView) holder.getView(R.id.tv_realPrice));
        tv_realPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable) {
                    // The view id is passed so the dialog writes the new price back into this same
                    // TextView.
                    showInputDialog(holder, assistiveDeviceBean, R.id.tv_realPrice);
                }
            }
        });


        holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's context must be a BaseActivity. deleteItem later receives the position
                // captured when this row was bound.
                if (editable) {
                    ((BaseActivity) holder.getConvertView().getContext()).ChoiceTishiDialog("您确定删除器具" + assistiveDeviceBean.getName() + "吗?", false, new BaseActivity.OnChoiceDialogYes() {
                                @Override
                                public void onChoiceDialogYes(DialogInterface dialog, int which) {
                                    // Either matching name casts the context to
                                    // AssistiveDeviceApplyActivity; a null or any other name makes
                                    // confirming do nothing, and this branch does not dismiss the
                                    // dialog.
                                    if ("AssistiveDeviceApplyActivity".equals(name)) {
                                        ((AssistiveDeviceApplyActivity) holder.getConvertView().getContext()).deleteItem(position);
                                    }
                                    if ("AssistiveDeviceIndividuationalApplyActivity".equals(name)) {
                                        ((AssistiveDeviceApplyActivity) holder.getConvertView().getContext()).deleteItem(position);
                                    }
                                }
                            },
                            new BaseActivity.OnChoiceDialogNo() {
                                @Override
                                public void onChoiceDialogNo(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );


                }
            }
        });
    }

    /**
     * Compared by exact string in the delete callback; stays null until setActivityName is called.
     */
    private String name;

    public void setActivityName(String name) {
        this.name = name;
    }

    private double siglePrice;

    /**
     * 设置单价
     */
    public void showInputDialog(final ViewHolder holder, final AssistiveDeviceBean assistiveDeviceBean, final int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(holder.getConvertView().getContext());
        // A new dialog and EditText are built on each tap from item_input_edittext, so no earlier
        // input carries over.
        View view = View.inflate(holder.getConvertView().getContext(), R.layout.item_input_edittext, null);
        final EditText etSinglePrice = (EditText) view.findViewById(R.id.et_singlePrice);
        builder.setView(view);
        builder.setTitle("请输入单价");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    // trim drops surrounding spaces, so " 30 " stores 30.0. Empty or non-numeric
                    // text makes Double.valueOf throw NumberFormatException, which is caught below
                    // and leaves the bean's price unchanged.
                    assistiveDeviceBean.setRealPrice(Double.valueOf(etSinglePrice.getText().toString().trim()));
                    holder.setText(id, "" + assistiveDeviceBean.getRealPrice());
                } catch (Exception e) {
                    e.printStackTrace();
                    // On bad input the toast shows, but the field is still cleared and the dialog
                    // still closes, so the user must tap the price again to retry.
                    ToastUtils.showShortToast(holder.getConvertView().getContext(), "请检查所输入金额格式");
                }
                etSinglePrice.setText("");
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
