// Stand-in for the Kelin ScrollablePanel library's PanelAdapter (its jar is not served): supplies the cells of a ScrollablePanel table.
package com.kelin.scrollablepanel.library;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/** Row 0 is the header row; every row, header included, has getColumnCount() cells. */
public abstract class PanelAdapter {

    public abstract int getRowCount();

    public abstract int getColumnCount();

    public int getItemViewType(int row, int column) {
        return 0;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column);
}
