/*
 * Provides a pager bar with previous and next buttons and a "now/total" indicator. It keeps
 * nowPage and totalPage, which setPageIndex sets. Previous and next move nowPage by one within
 * 1..totalPage and hand the new page to OnPageDoListener. Tapping the indicator opens a dialog for
 * typing a page number. The buttons do not redraw the indicator, so the caller should call
 * setPageIndex after each page loads to keep the text and counters in step.
 */
package com.synenex.JZKFcanjiren.View;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.KeyBoardUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.Dialog.MyDialog;

/**
 * 底部页码切換自定義控件
 */
public class PageProNextView extends LinearLayout {
    //上一页
    private LinearLayout previousPage;
    //下一页
    private LinearLayout nextPage;
    //页码显示
    private TextView pageIndex;
    //总页码
    private int totalPage;
    //当前页码
    private int nowPage;
    //自定义回調
    private OnPageDoListener pageDoListener;

    public PageProNextView(Context context) {
        super(context);
        init(context);
    }

    public PageProNextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PageProNextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PageProNextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void init(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.page_pro_next_item, this);
        previousPage = (LinearLayout) rootView.findViewById(R.id.ll_previous);
        nextPage = (LinearLayout) rootView.findViewById(R.id.ll_next);
        pageIndex = (TextView) rootView.findViewById(R.id.tv_pageindext);
        setClickListeners(context);
    }

    private void setClickListeners(final Context context) {
        previousPage.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Needs a listener, at least one page and a current
                                                // page above 1. Example: nowPage 3 becomes 2, and 2
                                                // is reported. Any failed check, including a missing
                                                // listener, shows the first-page toast.
                                                if (pageDoListener != null && totalPage > 0 && nowPage > 1) {
                                                    nowPage--;
                                                    pageDoListener.onPreClicked(nowPage);
                                                } else {
                                                    ToastUtils.showShortToast(context, "当前已是第一页");
                                                }
                                            }
                                        }
        );
        nextPage.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Example: with totalPage 5, nowPage 4 becomes 5 and
                                            // is reported; at nowPage 5 the last-page toast
                                            // appears instead.
                                            if (pageDoListener != null && totalPage > 0 && totalPage > nowPage) {
                                                nowPage++;
                                                pageDoListener.onNextCLick(nowPage);
                                            } else {
                                                ToastUtils.showShortToast(context, "当前已是最后一页");
                                            }
                                        }
                                    }
        );
        pageIndex.setOnClickListener(new OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // With no pages (totalPage 0) the jump dialog is
                                             // never opened.
                                             if (!TextUtils.isEmpty(pageIndex.getText().toString())
                                                     && totalPage != 0) {
                                                 showPageSelcetDialog(context, totalPage, pageDoListener);
                                             }
                                         }
                                     }
        );
    }

    /**
     * A negative current page becomes 1 and a negative total becomes 0, but zero values are kept.
     * Example: setPageIndex(-2, -1) shows "1/0".
     */
    public void setPageIndex(int nowpage, int totalpage) {
        if (nowpage < 0) {
            nowpage = 1;
        }
        if (totalpage < 0) {
            totalpage = 0;
        }
        pageIndex.setText(nowpage + "/" + totalpage);
        totalPage = totalpage;
        nowPage = nowpage;
    }

    public void setOnPageDoListener(OnPageDoListener listener) {
        pageDoListener = listener;
    }

    public interface OnPageDoListener {
        void onPreClicked(int nowPage);

        void onNextCLick(int nowPage);

        void jumpToPage(int nowPage);
    }

    /**
     * Reads the typed page on confirm and calls the listener's jumpToPage when the page is in
     * range. The dialog stays open for out-of-range input, and confirming with 0 or 8+ characters
     * does nothing.
     */
    public void showPageSelcetDialog(final Context mContext, final int totalPage,
                                     final PageProNextView.OnPageDoListener onPageDoListener) {
        MyDialog myDialog = new MyDialog(mContext, R.layout.item_jump_page, "提示", "确定", "取消", false);
        myDialog.setOnDiaLogListener(new MyDialog.OnDialogListenerPN() {
            @Override
            public void dialogPositiveListener(View view, DialogInterface dialog, int which) {
                final EditText pageEdit = (EditText) view.findViewById(R.id.et_jumpto);
                String pageStrInput = pageEdit.getText().toString();
                // Only input of 1 to 7 characters is handled; any other length leaves the dialog
                // open with no message.
                if (pageStrInput.length() > 0 && pageStrInput.length() < 8) {
                    pageEdit.clearFocus();
                    KeyBoardUtil.hideKeyBoardBaseActivity(mContext);
                    // A total of 0 is treated as one page, so page 1 is still accepted.
                    int maxPagenumInteger = totalPage == 0 ? 1 : totalPage;
                    // Example: with totalPage 12, input "15" shows the out-of-range toast and
                    // keeps the dialog open, while "7" jumps to page 7.
                    if (Integer.valueOf(pageStrInput) <= maxPagenumInteger && Integer.valueOf(pageStrInput) > 0) {
                        int nowPageNum = 1;
                        try {
                            nowPageNum = Integer.valueOf(pageStrInput);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This uses the listener passed in as a parameter, and it does not change
                        // nowPage here, so the caller must call setPageIndex afterward.
                        onPageDoListener.jumpToPage(nowPageNum);
                        dialog.dismiss();
                    } else {
                        ToastUtils.showShortToast(mContext, "您输入页码超出范围");
                    }
                }
            }

            @Override
            public void dialogNegativeListener(View view, DialogInterface dialog, int which) {
                // Cancel clears focus and hides the keyboard before dismissing, so the keyboard
                // does not stay up after the dialog closes.
                final EditText pageEdit = (EditText) view.findViewById(R.id.et_jumpto);
                pageEdit.clearFocus();
                KeyBoardUtil.hideKeyBoardBaseActivity(mContext);
                dialog.dismiss();
            }
        });
        myDialog.showDialog();
    }
}
