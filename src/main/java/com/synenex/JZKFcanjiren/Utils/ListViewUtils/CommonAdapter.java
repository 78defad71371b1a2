package com.synenex.JZKFcanjiren.Utils.ListViewUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.synenex.JZKFcanjiren.View.EmptyView;

import java.util.List;

/**
 * BaseAdapter for ListView/GridView rows that all use one layout. Subclasses fill a row in
 * convert. When setEmptyHintStr has been given a text and the list is empty, the adapter shows a
 * single, not clickable EmptyView row with that text instead of nothing.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_EMPTY = 1;

    protected Context mContext;
    protected List<T> mDatas;
    private final int layoutId;
    private String emptyHintStr = null;

    /**
     * The list is kept by reference, so changes to it show after notifyDataSetChanged.
     */
    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        if (isShowingEmpty()) {
            return 1;
        }
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        if (isShowingEmpty() || mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isShowingEmpty() ? TYPE_EMPTY : TYPE_ITEM;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return !isShowingEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        return !isShowingEmpty();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isShowingEmpty()) {
            EmptyView emptyView = convertView instanceof EmptyView ? (EmptyView) convertView : null;
            if (emptyView == null) {
                emptyView = new EmptyView(mContext, null);
                emptyView.setLayoutParams(new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            }
            emptyView.setTvEmpty(emptyHintStr);
            emptyView.setShowIng(true);
            return emptyView;
        }
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, layoutId, position);
        convert(position, holder, getItem(position));
        return holder.getconvertView();
    }

    /**
     * Fills one row. t is the list entry at position.
     */
    public abstract void convert(int position, ViewHolder holder, T t);

    /**
     * Replaces the list the rows are drawn from; call notifyDataSetChanged afterwards.
     */
    public void setmData(List<T> datas) {
        this.mDatas = datas;
    }

    /**
     * The row layout given to the constructor.
     */
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Text of the row shown while the list is empty; null or "" shows no row at all.
     */
    public void setEmptyHintStr(String emptyHintStr) {
        this.emptyHintStr = emptyHintStr;
        notifyDataSetChanged();
    }

    private boolean isShowingEmpty() {
        return emptyHintStr != null && emptyHintStr.length() > 0 && (mDatas == null || mDatas.isEmpty());
    }
}
