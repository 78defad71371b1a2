/*
 * Contract for one row kind: its layout, whether an item fits it, and how it binds.
 */
package com.synenex.JZKFcanjiren.Utils.recycleViewUtils.base;

public interface ItemViewDelegate<T>
{

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder viewHolder, T t, int position);

}
