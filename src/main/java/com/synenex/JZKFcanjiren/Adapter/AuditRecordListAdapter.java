/*
 * Lays audit records out as a five-column grid for a scrollable panel, with a header at row 0
 * above one row per record. getItemViewType maps each (row, column) cell to a type code, and
 * onCreateViewHolder inflates a holder class for that code. onBindViewHolder casts the holder back
 * to that same class and calls the matching set method, so the three methods must agree on every
 * code. Data cells read data.get(row - 1) and alternate their background by row parity. The status
 * and memo cells forward taps to the hosting AuditRecordListActivity's showDetailDialog.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kelin.scrollablepanel.library.PanelAdapter;
import com.synenex.JZKFcanjiren.Activity.AuditRecordListActivity;
import com.synenex.JZKFcanjiren.Bean.AuditRecordBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataBaseUtils.DictionaryDatabaseManager;

import java.util.List;

/**
 * Columns are fixed: 0 sequence number, 1 auditor name, 2 audit status, 3 audit date, 4 audit
 * memo; each column has its own header and content holder pair, except column 2, which uses the
 * generic TitleViewHolder and ContentViewHolder.
 */
public class AuditRecordListAdapter extends PanelAdapter{

    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; they must stay distinct, or a holder created for one kind of cell would be
     * cast to another holder class on bind.
     */
    private static final int TITLE_TYPE = 1;

    private static final int CONTENT_TYPE = 3;

    private static final int CONTENT_PROJECT = 4;

    private static final int PROJECT_ID = 5;

    private static final int CONTENT_STATUS = 6;

    private static final int CONTENT_STATUS_ID = 7;

    private static final int CONTENT_CITIZENID = 8;

    private static final int CONTENT_CITIZENID_ID = 9;

    private static final int SEQ = 10;

    private static final int SEQ_ID = 11;

    private DictionaryDatabaseManager dictionaryDatabaseManager;

    /**
     * The record for grid row r is data.get(r - 1); the list may be null, in which case only the
     * header row is reported.
     */
    private List<AuditRecordBean> data;

    /**
     * Used for drawables and, in the click handlers, cast to AuditRecordListActivity, so the
     * adapter must be built with that activity as its context for taps on status or memo cells to
     * work.
     */
    private Context mContext;

    public AuditRecordListAdapter(Context context, List<AuditRecordBean> data) {
        this.data = data;
        this.mContext = context;
        dictionaryDatabaseManager = new DictionaryDatabaseManager(context);
    }

    @Override
    public int getRowCount() {
        // One extra row for the header: 3 records give 4 rows, and a null or empty list gives just
        // the header row, so no content binder runs and data.get is never reached.
        return data == null? 1: data.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // Must match the five columns handled in getItemViewType; adding a column also needs a new
        // type code, holder and binder.
        return 5;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // Recomputing the type from the position relies on it giving the same code that was used
        // when this holder was created; otherwise the casts below would fail.
        int type = getItemViewType(row, column);
        switch (type) {
            case TITLE_TYPE: {
                setTitleView(row, column, (TitleViewHolder) holder);
                break;
            }
            case CONTENT_TYPE: {
                setContentView(row, column, (ContentViewHolder) holder);
                break;
            }
            case CONTENT_PROJECT: {
                setProjectContentView(row, (ProjectContentViewHolder) holder);
                break;
            }
            case PROJECT_ID: {
                setProjectTitleView((ProjectTitleViewHolder) holder);
                break;
            }
            case CONTENT_STATUS: {
                setStatusContentView(row, (StatusContentViewHolder) holder);
                break;
            }
            case CONTENT_STATUS_ID: {
                setStatusIdView((StatusTitleViewHolder) holder);
                break;
            }
            case CONTENT_CITIZENID: {
                setCitizenContentView(row, (CitizenIdContentViewHolder) holder);
                break;
            }
            case CONTENT_CITIZENID_ID: {
                setCitizenTitleView((CitizenIdTitleViewHolder) holder);
                break;
            }
            case SEQ: {
                setSeqContentView(row, (SeqContentViewHolder) holder);
                break;
            }
            case SEQ_ID: {
                setSeqTitleView((SeqTitleViewHolder) holder);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Title types inflate item_project_id_title, the sequence column uses its own seq_id
        // layouts, and the other content types inflate item_project_id_content; the holder classes
        // then find tv_distitle, tv_discontent, tv_seqtitle or tv_seqcontent in them.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TITLE_TYPE: {
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_title, parent, false));
                break;
            }
            case CONTENT_TYPE: {
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_content, parent, false));
                break;
            }
            case CONTENT_PROJECT: {
                holder = new ProjectContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_content, parent, false));
                break;
            }
            case PROJECT_ID: {
                holder = new ProjectTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_title, parent, false));
                break;
            }
            case CONTENT_STATUS: {
                holder = new StatusContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_content, parent, false));
                break;
            }
            case CONTENT_STATUS_ID: {
                holder = new StatusTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_title, parent, false));
                break;
            }
            case CONTENT_CITIZENID: {
                holder = new CitizenIdContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_content, parent, false));
                break;
            }
            case CONTENT_CITIZENID_ID: {
                holder = new CitizenIdTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_title, parent, false));
                break;
            }
            case SEQ: {
                holder = new SeqContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.seq_id_content, parent, false));
                break;
            }
            case SEQ_ID: {
                holder = new SeqTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.seq_id_title, parent, false));
                break;
            }
            default:
                break;
        }
        // Unknown type codes fall back to a plain content holder, so a non-null holder is always
        // returned; onBindViewHolder has no case for such codes and leaves the cell blank.
        if (holder == null) {
            holder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_content, parent, false));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Header cells: row 0 columns 0, 1, 3 and 4 get their own codes, while row 0 column 2
        // matches none of these branches and ends at TITLE_TYPE below.
        if (row == 0 && column == 0) {
            return SEQ_ID;
        } else if (row == 0 && column == 1) {
            return CONTENT_CITIZENID_ID;
        } else if (row == 0 && column == 3) {
            return CONTENT_STATUS_ID;
        } else if (row == 0 && column == 4) {
            return PROJECT_ID;
        } else if (row != 0) {
            if (column == 0) {
                return SEQ;
            } else if (column == 1) {
                return CONTENT_CITIZENID;
            } else if (column == 3) {
                return CONTENT_STATUS;
            } else if (column == 4) {
                return CONTENT_PROJECT;
            } else {
                return CONTENT_TYPE;
            }
        }
        return TITLE_TYPE;
    }

    /**
     * Only reached for the header at column 2, the one cell that yields TITLE_TYPE, which is why
     * the switch has just case 2.
     */
    public void setTitleView(int row, int column, TitleViewHolder holder) {
        switch (column) {
            case 2: {
                holder.title.setText("审核状态");
                break;
            }
        }
    }

    public void setContentView(int row, int column, ContentViewHolder holder) {
        //设置行背景色
        if (row % 2 != 0) {
            // Odd rows get shap_90_divide and even rows shap_90_divide_p; row 1, the first record,
            // is odd, so records alternate starting with shap_90_divide. Every content binder
            // repeats this test so that all cells in a row share one background.
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // Subtracting one skips the header: row 1 reads index 0.
        AuditRecordBean diabledinfoBean = data.get(row - 1);
        // Tags the view with the record and its list index as a string; holders are recycled, so
        // both tags are set again on every bind.
        holder.content.setTag(R.id.TAG_VIEWHOLDER,diabledinfoBean);
        holder.content.setTag(R.id.TAG,String.valueOf(row-1));
        switch (column) {
            case 2: {
                holder.content.setText(diabledinfoBean.getAuditStatus());
                break;
            }
        }
        // A new listener is set on every bind so a recycled cell reports the record it now shows;
        // the captured record's status text goes to the activity's detail dialog.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuditRecordListActivity)mContext).showDetailDialog(diabledinfoBean.getAuditStatus());
            }
        });
    }

    /**
     * Header binders set fixed labels only and never touch the row or data, so they also work when
     * data is null.
     */
    public void setProjectTitleView(ProjectTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.disTitle.setText("审核意见");
    }

    public void setStatusIdView(StatusTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.title.setText("审核时间");
    }

    public void setCitizenTitleView(CitizenIdTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.title.setText("审核人");
    }

    /**
     * Column 1 shows the auditor name and, unlike columns 2 and 4, sets no click listener.
     */
    public void setCitizenContentView(int row, CitizenIdContentViewHolder holder) {
        //设置行背景色
        if (row % 2 != 0) {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        AuditRecordBean diabledinfoBean = data.get(row - 1);
        holder.Content.setTag(R.id.TAG_VIEWHOLDER,diabledinfoBean);
        holder.Content.setTag(R.id.TAG,String.valueOf(row-1));
        holder.Content.setText(diabledinfoBean.getAuditName());
    }

    /**
     * Column 4 shows the memo and, like column 2, passes its text to showDetailDialog on tap.
     */
    public void setProjectContentView(int row, ProjectContentViewHolder holder) {
        //设置行背景色
        if (row % 2 != 0) {
            holder.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        AuditRecordBean diabledinfoBean = data.get(row - 1);
        holder.disContent.setTag(R.id.TAG_VIEWHOLDER,diabledinfoBean);
        holder.disContent.setTag(R.id.TAG,String.valueOf(row-1));
        holder.disContent.setText(diabledinfoBean.getAuditMemo());
        holder.disContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuditRecordListActivity)mContext).showDetailDialog(diabledinfoBean.getAuditMemo());
            }
        });
    }

    /**
     * Column 3 shows the audit date text exactly as the record returns it.
     */
    public void setStatusContentView(int row, StatusContentViewHolder holder) {
        //设置行背景色
        if (row % 2 != 0) {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        AuditRecordBean diabledinfoBean = data.get(row - 1);
        holder.Content.setTag(R.id.TAG_VIEWHOLDER,diabledinfoBean);
        holder.Content.setTag(R.id.TAG,String.valueOf(row-1));
        holder.Content.setText(diabledinfoBean.getAuditDate());
    }

    /*********************************设置序号**************************************/
    public void setSeqTitleView(SeqTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.seqTitle.setText("序号");
    }

    /**
     * Sequence cells show the record's local id, not the row number, so the numbering comes from
     * the records themselves.
     */
    public void setSeqContentView(int row, SeqContentViewHolder holder) {
        //设置行背景色
        if (row % 2 != 0) {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        AuditRecordBean diabledinfoBean = data.get(row - 1);
        holder.seqContent.setTag(R.id.TAG_VIEWHOLDER,diabledinfoBean);
        holder.seqContent.setTag(R.id.TAG,String.valueOf(row-1));
        // Converts the local id with String.valueOf because an int passed straight to
        // TextView.setText would be taken as a string resource id.
        holder.seqContent.setText(String.valueOf(diabledinfoBean.getLocalId()));
    }

    /**
     * Each holder wraps one TextView found by id; title holders share tv_distitle and content
     * holders share tv_discontent, so they differ only in class, which is what the casts in
     * onBindViewHolder depend on.
     */
    public static class SeqTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView seqTitle;
        public SeqTitleViewHolder(View itemView) {
            super(itemView);
            seqTitle = (TextView) itemView.findViewById(R.id.tv_seqtitle);
        }
    }

    public static class SeqContentViewHolder extends RecyclerView.ViewHolder {

        public TextView seqContent;

        public SeqContentViewHolder(View itemView) {
            super(itemView);
            seqContent = (TextView) itemView.findViewById(R.id.tv_seqcontent);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        public TextView content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }

    public static class CitizenIdTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public CitizenIdTitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }

    public static class CitizenIdContentViewHolder extends RecyclerView.ViewHolder {

        public TextView Content;

        public CitizenIdContentViewHolder(View itemView) {
            super(itemView);
            Content = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }

    public static class StatusTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public StatusTitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }

    public static class StatusContentViewHolder extends RecyclerView.ViewHolder {

        public TextView Content;

        public StatusContentViewHolder(View itemView) {
            super(itemView);
            Content = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }

    public static class ProjectTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView disTitle;

        public ProjectTitleViewHolder(View itemView) {
            super(itemView);
            disTitle = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }
    public static class ProjectContentViewHolder extends RecyclerView.ViewHolder {

        public TextView disContent;

        public ProjectContentViewHolder(View itemView) {
            super(itemView);
            disContent = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }

}
