package com.synenex.JZKFcanjiren.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.R;

/**
 * description: 提示对话框，一段提示文字加左右两个按钮
 * <p>
 * The buttons do not close the dialog by themselves: the left one calls
 * OnCancelOrConfirmListener.onCancel(type), the right one onConfirm(), and the listener decides
 * whether to cancel(). Without a listener both buttons just close it. The back key acts like the
 * left button.
 */
public class HelpDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mTvLeft;
    private TextView mTvRight;
    /**
     * Handed back unchanged to onCancel, so one listener can tell dialogs apart.
     */
    private int type;
    private OnCancelOrConfirmListener listener;

    public HelpDialog(Context context, int type) {
        super(context, R.style.dialog);
        this.type = type;
        setContentView(R.layout.view_help_dialog);
        setCanceledOnTouchOutside(false);
        mTvTitle = (TextView) findViewById(R.id.help_dialog_title);
        mTvLeft = (TextView) findViewById(R.id.help_dialog_left);
        mTvRight = (TextView) findViewById(R.id.help_dialog_right);
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickLeft();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                } else {
                    cancel();
                }
            }
        });
    }

    private void clickLeft() {
        if (listener != null) {
            listener.onCancel(type);
        } else {
            cancel();
        }
    }

    @Override
    public void onBackPressed() {
        clickLeft();
    }

    public void setTitleName(String title) {
        mTvTitle.setText(title);
    }

    public void setLeftButtonText(String text) {
        mTvLeft.setText(text);
    }

    public void setRightButtonText(String text) {
        mTvRight.setText(text);
    }

    public void setListener(OnCancelOrConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnCancelOrConfirmListener {
        void onCancel(int type);

        void onConfirm();
    }
}
