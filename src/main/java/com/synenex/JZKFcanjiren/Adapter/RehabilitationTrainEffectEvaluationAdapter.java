/*
 * Builds a scrollable table of rehabilitation-training effect evaluation records. Row 0 is a
 * header, and each later row shows one bean across eight fixed columns. getItemViewType maps each
 * (row, column) cell to one of twelve view-type constants, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder sends the holder to a set* method that fills
 * it. Every data cell stores its bean and zero-based list index as view tags and registers the
 * adapter as its click listener. onClick reads the bean back and opens EvaluateActivity with the
 * bean's id only when the clicked view is the tv_edit cell.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kelin.scrollablepanel.library.PanelAdapter;
import com.synenex.JZKFcanjiren.Activity.EvaluateActivity;
import com.synenex.JZKFcanjiren.Bean.RehabilitationTrainOrEffectEvaluationBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataBaseUtils.DictionaryDatabaseManager;
import com.synenex.JZKFcanjiren.Utils.DataUtil;

import java.util.List;

/**
 * desc：康复训练效果评估列表Adapter
 */

public class RehabilitationTrainEffectEvaluationAdapter extends PanelAdapter implements View.OnClickListener {
    /**
     * Records shown one per data row: row r binds data.get(r - 1). The list is kept by reference
     * as passed to the constructor, not copied.
     */
    private List<RehabilitationTrainOrEffectEvaluationBean> data;
    private DictionaryDatabaseManager dictionaryDatabaseManager;
    private Context mContext;

    /**
     * View-type codes are returned by getItemViewType and switched on in both onCreateViewHolder
     * and onBindViewHolder. Each *_ID code is a header cell whose data cell is the code one less
     * (for example 7 and 6 for the period column). TITLE_TYPE and CONTENT_TYPE pair the same way
     * for the plain text columns 1, 4 and 5. The values only need to be distinct, but adding a
     * column type means updating all three switches.
     */
    private final static int TITLE_TYPE = 1;
    private final static int CONTENT_TYPE = 3;
    private final static int CONTENT_DATE_ID = 7;
    private final static int CONTENT_DATE = 6;
    private final static int CONTENT_CITIZENID_ID = 9;
    private final static int CONTENT_CITIZENID = 8;
    private final static int SEQ_ID = 11;
    private final static int SEQ = 10;
    private final static int EDIT_ID = 13;
    private final static int EDIT = 12;
    private final static int CONTENT_WEEK_ID = 16;
    private final static int CONTENT_WEEK = 15;

    /**
     * The context is kept for drawable lookups while binding and for starting EvaluateActivity
     * from onClick.
     */
    public RehabilitationTrainEffectEvaluationAdapter(Context context, List<RehabilitationTrainOrEffectEvaluationBean> data) {
        this.data = data;
        mContext = context;
        dictionaryDatabaseManager = new DictionaryDatabaseManager(context);
    }

    @Override
    public int getRowCount() {
        // One extra row holds the header, so 3 records give 4 rows. With null data the panel shows
        // the header row alone.
        int rowCount = 1;
        if (data != null) {
            rowCount = data.size() + 1;
        }
        return rowCount;
    }

    @Override
    public int getColumnCount() {
        // The eight columns are 0 sequence, 1 name, 2 citizen ID, 3 rehabilitation period, 4
        // evaluator, 5 evaluation date, 6 evaluation content and 7 view action. These positions
        // must match the column checks in getItemViewType, setTitleView and setContentView.
        return 8;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // Each cast relies on onCreateViewHolder having built the holder class for the same view
        // type. If the two switches disagree, the cast throws ClassCastException.
        switch (getItemViewType(row, column)) {
            case TITLE_TYPE:
                setTitleView(row, column, (TitleViewHolder) holder);
                break;
            case CONTENT_TYPE:
                setContentView(row, column, (ContentViewHolder) holder);
                break;
            case CONTENT_DATE_ID:
                setStatusIdView((StatusTitleViewHolder) holder);
                break;
            case CONTENT_DATE:
                setStatusContentView(row, (StatusContentViewHolder) holder);
                break;
            case CONTENT_CITIZENID_ID:
                setCitizenTitleView((CitizenIdTitleViewHolder) holder);
                break;
            case CONTENT_CITIZENID:
                setCitizenContentView(row, (CitizenIdContentViewHolder) holder);
                break;
            case SEQ_ID:
                setSeqTitleView((SeqTitleViewHolder) holder);
                break;
            case SEQ:
                setSeqContentView(row, (SeqContentViewHolder) holder);
                break;
            case EDIT_ID:
                setEditTitleView((EditTitleViewHolder) holder);
                break;
            case EDIT:
                setEditContentView(row, (EditContentViewHolder) holder);
                break;
            case CONTENT_WEEK_ID:
                setWeekTitleView((WeekIdTitleViewHolder) holder);
                break;
            case CONTENT_WEEK:
                setWeekContentView(row, (WeekIdContentViewHolder) holder);
                break;

            // Not reached with the types getItemViewType produces.
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Inflating with attachToRoot false leaves attaching the view to the panel.
        switch (viewType) {
            case TITLE_TYPE:
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_item_title, parent, false));
                break;
            case CONTENT_TYPE:
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_item_content, parent, false));
                break;
            case CONTENT_DATE_ID:
                holder = new StatusTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_dis_status_title, parent, false));
                break;
            case CONTENT_DATE:
                holder = new StatusContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_dis_status_content, parent, false));
                break;
            case CONTENT_CITIZENID_ID:
                holder = new CitizenIdTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_project_id_title, parent, false));
                break;
            case CONTENT_CITIZENID:
                holder = new CitizenIdContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_project_id_content, parent, false));
                break;
            case SEQ_ID:
                holder = new SeqTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.seq_id_title, parent, false));
                break;
            case SEQ:
                holder = new SeqContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.seq_id_content, parent, false));
                break;
            case EDIT_ID:
                // The action-column header reuses the plain title layout, so EditTitleViewHolder
                // looks up tv_title just as TitleViewHolder does.
                holder = new EditTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_item_title, parent, false));
                break;
            case EDIT:
                holder = new EditContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_item_edit, parent, false));
                break;
            case CONTENT_WEEK_ID:
                // The evaluation-content header and data cells reuse the citizen-ID layouts, so
                // the week holders look up the same tv_distitle and tv_discontent ids.
                holder = new WeekIdTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_project_id_title, parent, false));
                break;
            case CONTENT_WEEK:
                holder = new WeekIdContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_project_id_content, parent, false));
                break;
            // An unknown type falls back to a plain content cell.
            default:
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_item_content, parent, false));
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int row, int column) {
        int type;
        // Row 0 is checked first, so header cells are chosen by column before any data-row rule
        // applies. For example, (0, 3) gives CONTENT_DATE_ID while (5, 3) gives CONTENT_DATE.
        // Columns 1, 4 and 5 fall through to TITLE_TYPE in the header and CONTENT_TYPE below it.
        if (row == 0 && column == 0)
            type = SEQ_ID;
        else if (row == 0 && column == 2)
            type = CONTENT_CITIZENID_ID;
        else if (row == 0 && column == 3)
            type = CONTENT_DATE_ID;
        else if (row == 0 && column == 6)
            type = CONTENT_WEEK_ID;
        else if (row == 0 && column == 7)
            type = EDIT_ID;
        else if (row == 0)
            type = TITLE_TYPE;
        else if (column == 0)
            type = SEQ;
        else if (column == 2)
            type = CONTENT_CITIZENID;
        else if (column == 3)
            type = CONTENT_DATE;
        else if (column == 6)
            type = CONTENT_WEEK;
        else if (column == 7)
            type = EDIT;
        else
            type = CONTENT_TYPE;
        return type;
    }

    public void setTitleView(int row, int column, TitleViewHolder holder) {
        // Only columns 1, 4 and 5 arrive here, because getItemViewType gives every other header
        // column its own type. These columns get the headers for name, evaluator and evaluation
        // time.
        switch (column) {
            case 1:
                holder.title.setText("姓名");
                break;
            case 4:
                holder.title.setText("评估人");
                break;
            case 5:
                holder.title.setText("评估时间");
                break;
            default:
                break;
        }
    }


    public void setContentView(int row, int column, ContentViewHolder holder) {
        // Rows alternate stripes: odd rows (the first record is row 1) take shap_90_divide and
        // even rows take shap_90_divide_p. Every data cell setter uses this same rule, so a stripe
        // runs across the whole row.
        if (row % 2 != 0) {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // The index is offset by one because row 0 is the header, so row 1 shows data.get(0).
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        // Both tags are reset on each bind, so a recycled view always points at its current
        // record. onClick reads the bean from TAG_VIEWHOLDER, and TAG carries the list index as a
        // string, so row 4 gets "3".
        holder.content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.content.setTag(R.id.TAG, (row - 1) + "");
        holder.content.setOnClickListener(this);
        // Columns 1, 4 and 5 show the name, the evaluator and the evaluation date, with the date
        // formatted through DataUtil.formatDateOther.
        switch (column) {
            case 1:
                holder.content.setText(diabledinfoBean.getName());
                break;
            case 4:
                holder.content.setText(diabledinfoBean.getEvaluateName());
                break;
            case 5:
                holder.content.setText(DataUtil.formatDateOther(diabledinfoBean.getEvaluateDate()));
                break;
            default:
                break;
        }
    }

    /**
     * Header text for column 3, the rehabilitation period.
     */
    public void setStatusIdView(StatusTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.title.setText("康复时间段");
    }

    public void setCitizenTitleView(CitizenIdTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.title.setText("身份证号");
    }

    /**
     * Column 2 shows the record's citizen ID, using the same stripe and tag steps as
     * setContentView.
     */
    public void setCitizenContentView(int row, CitizenIdContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        holder.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.Content.setTag(R.id.TAG, (row - 1) + "");
        holder.Content.setOnClickListener(this);
        holder.Content.setText(diabledinfoBean.getCitizenId());
    }

    /**
     * Header text for column 6, the rehabilitation effect evaluation.
     */
    public void setWeekTitleView(WeekIdTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.title.setText("康复效果评估");
    }

    /**
     * Column 6 shows the record's evaluation content text.
     */
    public void setWeekContentView(int row, WeekIdContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        holder.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.Content.setTag(R.id.TAG, (row - 1) + "");
        holder.Content.setOnClickListener(this);
        holder.Content.setText(diabledinfoBean.getEvaluateContent());
    }


    public void setStatusContentView(int row, StatusContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        holder.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.Content.setTag(R.id.TAG, (row - 1) + "");
        holder.Content.setOnClickListener(this);
        // The period shows the start and end dates, each formatted by DataUtil.formatDateOther and
        // joined with "~".
        String content = DataUtil.formatDateOther(diabledinfoBean.getStartDate()) + "~" + DataUtil.formatDateOther(diabledinfoBean.getEndDate());
        holder.Content.setText(content);
    }

    public void setSeqTitleView(SeqTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.seqTitle.setText("序号");
    }

    /**
     * Column 0 shows the record's local id rather than the row position, so the sequence follows
     * the stored ids.
     */
    public void setSeqContentView(int row, SeqContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        holder.seqContent.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.seqContent.setTag(R.id.TAG, (row - 1) + "");
        holder.seqContent.setOnClickListener(this);
        holder.seqContent.setText(String.valueOf(diabledinfoBean.getLocalId()));
    }

    public void setEditTitleView(EditTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.tv_title.setText("操作");
    }

    public void setEditContentView(int row, EditContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.tv_edit.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.tv_edit.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // Every data row's column 7 shows the fixed label "查看" (view); this is the only cell whose
        // click opens a screen.
        holder.tv_edit.setText("查看");
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        holder.tv_edit.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.tv_edit.setTag(R.id.TAG, (row - 1) + "");
        holder.tv_edit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Header cells never get these tags, so any view without the bean tag yields null and its
        // click is ignored.
        RehabilitationTrainOrEffectEvaluationBean bean = (RehabilitationTrainOrEffectEvaluationBean) v.getTag(R.id.TAG_VIEWHOLDER);
        if (bean == null) return;
        // Clicks are dispatched on view id, and only tv_edit (the column 7 data cell) navigates.
        // Other data cells carry a bean too, but their ids fall to the default case.
        switch (v.getId()) {
            case R.id.tv_edit:        //编辑按钮
            {
                Intent intent = new Intent(this.mContext, EvaluateActivity.class);
                // Passes the record's id to EvaluateActivity under the key "id".
                intent.putExtra("id", bean.getId());
                mContext.startActivity(intent);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Holder for column 7 data cells; the id of tv_edit is what onClick matches.
     */
    public static class EditContentViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_edit;

        public EditContentViewHolder(View itemView) {
            super(itemView);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
        }
    }

    /**
     * Holder for the column 7 header, inflated from the same layout as TitleViewHolder.
     */
    public static class EditTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_title;

        public EditTitleViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for the column 0 header, found by tv_seqtitle.
     */
    public static class SeqTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView seqTitle;

        public SeqTitleViewHolder(View itemView) {
            super(itemView);
            seqTitle = (TextView) itemView.findViewById(R.id.tv_seqtitle);
        }
    }

    /**
     * Holder for column 0 data cells showing each record's local id.
     */
    public static class SeqContentViewHolder extends RecyclerView.ViewHolder {
        public TextView seqContent;

        public SeqContentViewHolder(View itemView) {
            super(itemView);
            seqContent = (TextView) itemView.findViewById(R.id.tv_seqcontent);
        }
    }

    /**
     * Holder for data cells in columns 1, 4 and 5, filled by setContentView.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {

        public TextView content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Holder for header cells in columns 1, 4 and 5, filled by setTitleView.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for the column 6 header; it shares the tv_distitle id with the citizen-ID and status
     * title holders.
     */
    public static class WeekIdTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public WeekIdTitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }

    /**
     * Holder for column 6 data cells showing the evaluation content.
     */
    public static class WeekIdContentViewHolder extends RecyclerView.ViewHolder {
        public TextView Content;

        public WeekIdContentViewHolder(View itemView) {
            super(itemView);
            Content = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }


    /**
     * Holder for the column 2 header.
     */
    public static class CitizenIdTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public CitizenIdTitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }

    /**
     * Holder for column 2 data cells showing the citizen ID.
     */
    public static class CitizenIdContentViewHolder extends RecyclerView.ViewHolder {
        public TextView Content;

        public CitizenIdContentViewHolder(View itemView) {
            super(itemView);
            Content = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }

    /**
     * Holder for the column 3 header, inflated from item_dis_status_title.
     */
    public static class StatusTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public StatusTitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }

    /**
     * Holder for column 3 data cells showing the start~end period.
     */
    public static class StatusContentViewHolder extends RecyclerView.ViewHolder {
        public TextView Content;

        public StatusContentViewHolder(View itemView) {
            super(itemView);
            Content = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }


}
