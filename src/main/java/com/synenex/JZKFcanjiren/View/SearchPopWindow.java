/*
 * Drop-down menu with three actions: add, query and reset. Tapping one closes the popup and then
 * calls the matching method of the OnSearchCallBack. Without a callback, taps do nothing and the
 * popup stays open.
 */
package com.synenex.JZKFcanjiren.View;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.R;

public class SearchPopWindow extends PopupWindow implements View.OnClickListener{

    private TextView mTvAdd;
    private TextView mTvQuery;
    private TextView mTvReset;

    private Context mContext;

    private View convertView;

    private OnSearchCallBack callback;

    public SearchPopWindow(Context context){
        this.mContext = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        convertView = LayoutInflater.from(context).inflate(R.layout.activity_pop_dialog_menu, null);
        findViewsById();
        setListener();
        setOutsideTouchable(false);
        // Focusable and with a background set, so the popup takes key input.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(convertView);
    }

    public void findViewsById(){
        mTvAdd = (TextView) convertView.findViewById(R.id.tv_add);
        mTvQuery = (TextView) convertView.findViewById(R.id.tv_query);
        mTvReset = (TextView) convertView.findViewById(R.id.tv_reset);
    }

    public void setListener(){
        mTvAdd.setOnClickListener(this);
        mTvQuery.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
    }

    public void setCallback(OnSearchCallBack callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_add:
                if(callback != null){
                    dismiss();
                    callback.onAdd();
                }

                break;
            case R.id.tv_query:
                if(callback != null){
                    dismiss();
                    callback.search();
                }

                break;
            case R.id.tv_reset:
                if(callback != null){
                    dismiss();
                    callback.reset();
                }

                break;
        }
    }

    /**
     * Opens the menu just below the given anchor view.
     */
    public void show(View anchor){
        showAsDropDown(anchor);
    }

    /**
     * Each method runs after the popup has been dismissed.
     */
    public interface  OnSearchCallBack{
        void search();
        void reset();
        void onAdd();
    }
}
