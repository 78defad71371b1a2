// Stand-in for the Kelin ScrollablePanel library's ScrollablePanel (its jar is not served): a table with a header row and data rows, all cells from a PanelAdapter.
package com.kelin.scrollablepanel.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout: a HorizontalScrollView holding {@link #headerRecyclerView} (horizontal, one item: row 0)
 * above {@link #recyclerView} (vertical, one item per row 1..n). Each row item is a horizontal
 * LinearLayout with one cell per column, column 0 included, so every cell of a bound row exists
 * as a view. The whole table scrolls sideways together.
 */
public class ScrollablePanel extends FrameLayout {

    protected RecyclerView recyclerView;
    protected RecyclerView headerRecyclerView;
    protected PanelAdapter panelAdapter;

    private final RowAdapter headerAdapter = new RowAdapter(true);
    private final RowAdapter rowAdapter = new RowAdapter(false);

    public ScrollablePanel(Context context, PanelAdapter panelAdapter) {
        super(context);
        this.panelAdapter = panelAdapter;
        initView(context);
    }

    public ScrollablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ScrollablePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        scroller.setFillViewport(true);
        scroller.setHorizontalScrollBarEnabled(false);

        LinearLayout table = new LinearLayout(context);
        table.setOrientation(LinearLayout.VERTICAL);

        headerRecyclerView = new RecyclerView(context);
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        headerRecyclerView.setNestedScrollingEnabled(false);
        headerRecyclerView.setAdapter(headerAdapter);

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(rowAdapter);

        table.addView(headerRecyclerView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        table.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));
        scroller.addView(table, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scroller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPanelAdapter(PanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
        notifyDataSetChanged();
    }

    /** Rebuilds every row from the adapter. */
    public void notifyDataSetChanged() {
        headerAdapter.notifyDataSetChanged();
        rowAdapter.notifyDataSetChanged();
    }

    /** A table row: a horizontal LinearLayout of the row's cells. */
    static final class RowHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;
        final List<RecyclerView.ViewHolder> cells = new ArrayList<RecyclerView.ViewHolder>();
        final List<Integer> cellTypes = new ArrayList<Integer>();
        /** The adapter that created the cells; another adapter's holders are never reused. */
        PanelAdapter owner;

        RowHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }
    }

    /** Serves either the header row (row 0) or the data rows (1..n) as RecyclerView items. */
    private final class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        private final boolean header;

        RowAdapter(boolean header) {
            this.header = header;
        }

        @Override
        public int getItemCount() {
            if (panelAdapter == null) {
                return 0;
            }
            int rows = panelAdapter.getRowCount();
            if (header) {
                return rows > 0 ? 1 : 0;
            }
            return Math.max(0, rows - 1);
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RowHolder(row);
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            bindRow(holder, header ? 0 : position + 1);
        }
    }

    /** Creates (or reuses, when the view type matches) and binds one cell per column. */
    private void bindRow(RowHolder holder, int row) {
        PanelAdapter adapter = panelAdapter;
        int columns = adapter == null ? 0 : adapter.getColumnCount();
        if (holder.owner != adapter) {
            holder.row.removeAllViews();
            holder.cells.clear();
            holder.cellTypes.clear();
            holder.owner = adapter;
        }
        for (int column = 0; column < columns; column++) {
            int type = adapter.getItemViewType(row, column);
            RecyclerView.ViewHolder cell = null;
            if (column < holder.cells.size()) {
                if (holder.cellTypes.get(column) == type) {
                    cell = holder.cells.get(column);
                } else {
                    cell = adapter.onCreateViewHolder(holder.row, type);
                    holder.row.removeViewAt(column);
                    holder.row.addView(cell.itemView, column);
                    holder.cells.set(column, cell);
                    holder.cellTypes.set(column, type);
                }
            } else {
                cell = adapter.onCreateViewHolder(holder.row, type);
                holder.row.addView(cell.itemView);
                holder.cells.add(cell);
                holder.cellTypes.add(type);
            }
            adapter.onBindViewHolder(cell, row, column);
        }
        while (holder.cells.size() > columns) {
            int last = holder.cells.size() - 1;
            holder.row.removeViewAt(last);
            holder.cells.remove(last);
            holder.cellTypes.remove(last);
        }
    }
}
