/*
 * Fixes MultiItemTypeAdapter to one row kind: the constructor registers a single delegate that
 * accepts every item, so every row gets view type 0 and layoutId, and binding is forwarded to the
 * subclass's convert.
 */
package com.synenex.JZKFcanjiren.Utils.recycleViewUtils;

import android.content.Context;

import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.base.ItemViewDelegate;
import com.synenex.JZKFcanjiren.Utils.recycleViewUtils.base.ViewHolder;

import java.util.List;

/**
 * MultiItemTypeAdapter with a single row layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    /**
     * Kept for subclasses; the delegate itself returns the captured layoutId parameter.
     */
    protected int mLayoutId;

    public CommonAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                // Because this delegate accepts everything and the manager takes the first match,
                // any delegate added later is never chosen.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
