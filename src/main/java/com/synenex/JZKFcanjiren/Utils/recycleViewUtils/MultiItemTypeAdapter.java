/*
 * Drives a RecyclerView through an ItemViewDelegateManager. getItemViewType asks the manager for
 * the first matching delegate's type, onCreateViewHolder maps that type back to a layout, inflates
 * it and wires row clicks once per holder, and onBindViewHolder lets the matching delegate fill
 * the row. Delegates should be added before rows are laid out, because view types come from them.
 * Since mDatas is the caller's list, changes to it need the usual notify calls.
 */
package com.synenex.JZKFcanjiren.Utils.recycleViewUtils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.base.ItemViewDelegate;
import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.base.ItemViewDelegateManager;
import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.base.ViewHolder;

import java.util.List;

/**
 * RecyclerView adapter whose rows are drawn by ItemViewDelegates; each item uses the first
 * delegate whose isForViewType accepts it. The data list is kept by reference.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    protected List<T> mDatas;
    protected ItemViewDelegateManager<T> mItemViewDelegateManager;
    protected OnItemClickListener mOnItemClickListener;

    public MultiItemTypeAdapter(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
        mItemViewDelegateManager = new ItemViewDelegateManager<T>();
    }

    @Override
    public int getItemViewType(int position) {
        // With no delegates registered, the default view type from RecyclerView.Adapter is
        // returned.
        if (mItemViewDelegateManager.getItemViewDelegateCount() <= 0) {
            return super.getItemViewType(position);
        }
        // The type is the delegate's add order; for example, the second delegate added yields type
        // 1.
        return mItemViewDelegateManager.getItemViewType(mDatas.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mItemViewDelegateManager.getItemViewLayoutId(viewType);
        ViewHolder holder = ViewHolder.createViewHolder(mContext, parent, layoutId);
        // Listeners are attached once per created holder rather than on every bind, so they look
        // up the position when the click happens.
        setListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is looked up with the bound position, while the delegate receives the holder's
        // adapter position.
        mItemViewDelegateManager.convert(holder, mDatas.get(position), holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Row clicks and long clicks go to the OnItemClickListener with the row's current adapter
     * position. Clicks on a row that is being removed are ignored.
     */
    protected void setListener(final ViewHolder viewHolder) {
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reading the position at click time gives the row's current index even after rows
                // above it were inserted or removed.
                int position = viewHolder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, viewHolder, position);
                }
            }
        });
        viewHolder.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = viewHolder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    return mOnItemClickListener.onItemLongClick(v, viewHolder, position);
                }
                // When no listener handles it, false reports the long click as not consumed.
                return false;
            }
        });
    }

    /**
     * Returns this for chaining; the call order decides both the view type numbers and which
     * delegate wins when several accept an item.
     */
    public MultiItemTypeAdapter<T> addItemViewDelegate(ItemViewDelegate<T> itemViewDelegate) {
        mItemViewDelegateManager.addDelegate(itemViewDelegate);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
