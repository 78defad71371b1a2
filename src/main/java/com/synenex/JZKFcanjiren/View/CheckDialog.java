/*
 * Shows a modal dialog with no title bar that lists KeyValueBean rows through a CheckStatusAdapter
 * and reports the adapter's check string to a listener. The constructor inflates the layout, then
 * looks up the views, then attaches listeners, so every view exists before it is wired. Callers
 * pass rows with setData and a callback with setOnClickBack before the user presses a button. Both
 * buttons dismiss the dialog first and then notify the callback.
 */
package com.synenex.JZKFcanjiren.View;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.Adapter.CheckStatusAdapter;
import com.synenex.JZKFcanjiren.Bean.KeyValueBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.NewUtil;

import java.util.ArrayList;

public class CheckDialog extends Dialog implements
        View.OnClickListener {

    private Button positiveButton;
    private Button cancelButton;
    private TextView mTitleTv;
    private ListView listView;
    private ArrayList<KeyValueBean> mData;
    private OnDialogConfirmClick onClickBack;
    private Context mContext;
    private CheckStatusAdapter checkStatusAdapter;

    public CheckDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        // Neither the back key nor a tap outside closes the dialog, so only the two buttons end
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The window feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.check_dialog);
        findViewById();

        setListener();
    }

    public void findViewById() {
        positiveButton = (Button) findViewById(R.id.positiveButton);
        cancelButton = (Button) findViewById(R.id.cancelButton);
        mTitleTv = (TextView) findViewById(R.id.title);
        listView = (ListView) findViewById(R.id.list);
    }


    public void setData(ArrayList<KeyValueBean> dataList,String checkStr) {
        mData = dataList;
        // The first call builds the adapter with this list and check string. Later calls only call
        // notifyDataSetChanged on the adapter that already exists.
        if (checkStatusAdapter == null) {
            checkStatusAdapter = new CheckStatusAdapter(mContext,checkStr,dataList, R.layout.orderby_item);
            listView.setAdapter(checkStatusAdapter);
        } else {
            checkStatusAdapter.notifyDataSetChanged();
        }
    }

    public void setListener() {
        positiveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        mTitleTv.setText("残疾人状态确认");

    }

    public void setOnClickBack(OnDialogConfirmClick back) {
        onClickBack = back;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positiveButton: {
                this.dismiss();
                // Confirm reports nothing unless a listener is set and setData has created the
                // adapter. The name argument is always the empty string.
                if (onClickBack != null && checkStatusAdapter!=null) {
                    onClickBack.inputConfirm("",checkStatusAdapter.getCheckStr());
                }
            }
            break;
            case R.id.cancelButton: {
                this.dismiss();
                if (onClickBack != null) {
                    onClickBack.inputCancel();
                }
            }
            break;
        }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 80% of the screen width, for example 1080 px gives 864. It is applied after
        // super.show(), so it replaces the width the window opened with.
        params.width = (int) (NewUtil.getScreenWidth(mContext) * 0.8);
        getWindow().setAttributes(params);
    }

    public interface OnDialogConfirmClick {
        void inputConfirm(String name,String checkStr);

        void inputCancel();
    }
}
