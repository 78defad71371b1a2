/*
 * Lays out weekly rehabilitation plan records as a scrollable grid with seven columns. Row 0 holds
 * the column headers, and every later row r shows list element r - 1. getItemViewType picks a cell
 * kind from the row and column, and onCreateViewHolder inflates the matching layout into a holder.
 * onBindViewHolder then passes the holder to a setter that fills in the text, stripes the
 * background by row parity and tags the view with its bean and index. The adapter is the click
 * listener for every data cell, but only a click on the tv_edit view opens WeekPlanActivity for
 * that record.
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
import com.synenex.JZKFcanjiren.Activity.WeekPlanActivity;
import com.synenex.JZKFcanjiren.Bean.RehabilitationTrainOrEffectEvaluationBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataBaseUtils.DictionaryDatabaseManager;
import com.synenex.JZKFcanjiren.Utils.DataUtil;

import java.util.List;

public class RehabilitationTrainWeekAdapter extends PanelAdapter implements View.OnClickListener {
    /**
     * Cell kind codes that getItemViewType returns and both switches branch on, so they must stay
     * distinct. Each special column has a content code N paired with a header code N + 1.
     * TITLE_TYPE and CONTENT_TYPE cover the plain columns 1 and 5.
     */
    private static final int TITLE_TYPE = 1;
    private static final int CONTENT_TYPE = 3;

    private static final int CONTENT_DATE = 6;
    private static final int CONTENT_DATE_ID = 7;

    private static final int CONTENT_CITIZENID = 8;
    private static final int CONTENT_CITIZENID_ID = 9;

    private static final int SEQ = 10;
    private static final int SEQ_ID = 11;

    private static final int EDIT = 12;
    private static final int EDIT_ID = 13;

    private static final int CONTENT_WEEK=15;
    private static final int CONTENT_WEEK_ID=16;

    private  String  keytype="1";
    private  Context  mContext;
    /**
     * Backing records, held by the reference passed in. Data row r (r ≥ 1) reads element r - 1, so
     * the list's order decides the grid's order.
     */
    private List<RehabilitationTrainOrEffectEvaluationBean> data;

    private DictionaryDatabaseManager dictionaryDatabaseManager;


    public RehabilitationTrainWeekAdapter(Context context, List<RehabilitationTrainOrEffectEvaluationBean> data) {
        this.data = data;
        this.mContext = context;
        dictionaryDatabaseManager = new DictionaryDatabaseManager(context);
    }

    public  void setKeytype(String type){
        this.keytype = type;
    }

    @Override
    public int getRowCount() {
        // One header row plus one row per record. A null list still gives the header row on its
        // own, and header binders never read data. Example: 4 records give 5 rows.
        return data == null ? 1 : data.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // Fixed column count that getItemViewType relies on: 0 sequence, 1 name, 2 ID number, 3
        // plan period, 4 plan content, 5 instructor, 6 action.
        return 7;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // The type is recomputed here instead of being read from the holder. It therefore has to
        // match the type that created this holder, or the casts below throw ClassCastException.
        int type = getItemViewType(row, column);
            switch (type) {
                case TITLE_TYPE:
                    TitleViewHolder titlePanelViewHolder = (TitleViewHolder) holder;
                    setTitleView(row, column, titlePanelViewHolder);
                    break;
                case CONTENT_TYPE:
                    ContentViewHolder contentPanelViewHolder = (ContentViewHolder) holder;
                    setContentView(row, column, contentPanelViewHolder);
                    break;
                case SEQ: //序号内容
                    SeqContentViewHolder contentViewHolder = (SeqContentViewHolder) holder;
                    setSeqContentView(row, contentViewHolder);
                    break;
                case SEQ_ID: //序号标题
                    SeqTitleViewHolder seqtitleViewHolder = (SeqTitleViewHolder) holder;
                    setSeqTitleView(seqtitleViewHolder);
                    break;
                case CONTENT_DATE: //周计划时间内容
                    StatusContentViewHolder statusContentViewHolder = (StatusContentViewHolder) holder;
                    setStatusContentView(row, statusContentViewHolder);
                    break;
                case CONTENT_DATE_ID: //周计划时间标题
                    StatusTitleViewHolder statusTitleViewHolder = (StatusTitleViewHolder) holder;
                    setStatusIdView(statusTitleViewHolder);
                    break;
                case CONTENT_CITIZENID: //身份证内容
                    CitizenIdContentViewHolder citizenIdContentViewHolder = (CitizenIdContentViewHolder) holder;
                    setCitizenContentView(row, citizenIdContentViewHolder);
                    break;
                case CONTENT_CITIZENID_ID: //身份证标题
                    CitizenIdTitleViewHolder citizenIdTitleViewHolder = (CitizenIdTitleViewHolder) holder;
                    setCitizenTitleView( citizenIdTitleViewHolder);
                    break;
                case CONTENT_WEEK: //周计划内容
                    WeekIdContentViewHolder weekIdContentViewHolder = (WeekIdContentViewHolder) holder;
                    setWeekContentView(row, weekIdContentViewHolder);
                    break;
                case CONTENT_WEEK_ID: //周计划标题
                    WeekIdTitleViewHolder weekIdTitleViewHolder = (WeekIdTitleViewHolder) holder;
                    setWeekTitleView(weekIdTitleViewHolder);
                    break;
                case EDIT: //操作
                    EditContentViewHolder editContentViewHolder = (EditContentViewHolder) holder;
                    setEditContentView(row, editContentViewHolder);
                    break;
                case EDIT_ID: //操作
                    EditTitleViewHolder editTitleViewHolder = (EditTitleViewHolder) holder;
                    setEditTitleView(editTitleViewHolder);
                    break;
            }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each code gets its own holder class. Several layouts are shared, so each holder's
        // findViewById target must exist in the layout inflated for it.
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TITLE_TYPE:
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_title, parent, false));
                break;
            case CONTENT_TYPE:
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_content, parent, false));
                break;
            case SEQ:
                holder = new SeqContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.seq_id_content, parent, false));
                break;
            case SEQ_ID:
                holder = new SeqTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.seq_id_title, parent, false));
                break;
            case CONTENT_DATE:
                holder = new StatusContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_status_content, parent, false));
                break;
            case CONTENT_DATE_ID:
                holder = new StatusTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_status_title, parent, false));
                break;
            case CONTENT_CITIZENID:
                holder = new CitizenIdContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_content, parent, false));
                break;
            case CONTENT_CITIZENID_ID:
                holder = new CitizenIdTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_title, parent, false));
                break;
            case CONTENT_WEEK:
                // The week-plan cells reuse the ID-number layouts, because their holders look up
                // the same tv_discontent and tv_distitle ids.
                holder = new WeekIdContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_content, parent, false));
                break;
            case CONTENT_WEEK_ID:
                holder = new WeekIdTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_title, parent, false));
                break;
            case EDIT:
                holder = new EditContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_edit, parent, false));
                break;
            case EDIT_ID:
                // The action header reuses the plain title layout; EditTitleViewHolder finds
                // tv_title there just as TitleViewHolder does.
                holder = new EditTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_title, parent, false));
                break;
            // Not reached with the codes getItemViewType returns. It keeps holder assigned and
            // falls back to a plain content cell.
            default:
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_content, parent, false));
        }
        return holder;
    }
    @Override
    public int getItemViewType(int row, int column) {
         // The order of the tests matters. Row 0 is checked against each special column first, and
         // any other header cell (columns 1 and 5) becomes TITLE_TYPE before any column-only test
         // runs. If the column tests came first, header cells would take content types and bind
         // data.get(-1). Examples: (0,4) gives CONTENT_WEEK_ID, (3,4) gives CONTENT_WEEK, and
         // (3,1) gives CONTENT_TYPE.
         if (row == 0 && column == 0) {
            return SEQ_ID;
         }else if (row == 0 && column == 2) {
            return CONTENT_CITIZENID_ID;
        } else if (row == 0 && column == 3) {
            return  CONTENT_DATE_ID;
         }else if (row == 0 && column == 4) {
             return  CONTENT_WEEK_ID;
        } else if (row == 0 && column == 6) {
                return EDIT_ID;
        } else if (row == 0) {
            return TITLE_TYPE;
        } else if (column == 0) {
            return SEQ;
        } else if (column == 2) {
            return CONTENT_CITIZENID;
        } else if (column == 3) {
            return CONTENT_DATE;
         }else if (column == 4) {
             return CONTENT_WEEK;
        } else if (column == 6) {
                return EDIT;
        }
        return CONTENT_TYPE;
    }


    public void setTitleView(int row, int column, TitleViewHolder titlePanelViewHolder) {
        // Only columns 1 and 5 arrive here, because every other header column has its own type.
        switch (column) {
            case 1:
                titlePanelViewHolder.title.setText("姓名");
                break;
            case 5:
                titlePanelViewHolder.title.setText("指导老师");
                break;
        }
    }

    public void setContentView(int row, int column, ContentViewHolder contentPanelViewHolder) {
        // Odd rows get shap_90_divide and even rows shap_90_divide_p. Every data binder repeats
        // this test, so all cells in a row share one stripe. The first record is on row 1, so it
        // is odd.
        if (row % 2 != 0) {
            contentPanelViewHolder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            contentPanelViewHolder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // Row 0 is the header, so this shifts by one. Row 3 reads element 2, and getRowCount keeps
        // r - 1 inside the list.
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        // The record and its index (as a string) are stored on the view. onClick reads the
        // TAG_VIEWHOLDER tag back to find which record was clicked.
        contentPanelViewHolder.content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        contentPanelViewHolder.content.setTag(R.id.TAG, String.valueOf(row - 1));
        // The adapter listens on this cell too, but onClick acts only on the tv_edit id, so
        // clicking a name does nothing.
        contentPanelViewHolder.content.setOnClickListener(this);
        // CONTENT_TYPE cells are only in columns 1 and 5. Column 1 shows the person's name and
        // column 5 shows getServiceName under the instructor header.
        switch (column) {
            case 1:
                contentPanelViewHolder.content.setText(diabledinfoBean.getName());
                break;
            case 5:
                contentPanelViewHolder.content.setText(diabledinfoBean.getServiceName());
                break;
        }
    }
//周计划时间
    public void setStatusIdView(StatusTitleViewHolder disTitleViewHolder) {
                disTitleViewHolder.title.setText("周计划时间");
           }
//身份证号
    public void setCitizenTitleView(CitizenIdTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.title.setText("身份证号");
    }
    //身份证--内容
    public void setCitizenContentView(int row, CitizenIdContentViewHolder citizenIdContentViewHolder) {
        if (row % 2 != 0) {
            citizenIdContentViewHolder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            citizenIdContentViewHolder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // Same mapping as the other data cells: row r shows the ID number of record r - 1.
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        citizenIdContentViewHolder.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        citizenIdContentViewHolder.Content.setTag(R.id.TAG, String.valueOf(row - 1));
        citizenIdContentViewHolder.Content.setOnClickListener(this);
        citizenIdContentViewHolder.Content.setText(diabledinfoBean.getCitizenId());
    }

    //周计划--标题
    public void setWeekTitleView(WeekIdTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.title.setText("周计划内容");
    }
    //周计划--内容
    public void setWeekContentView(int row, WeekIdContentViewHolder citizenIdContentViewHolder) {
        if (row % 2 != 0) {
            citizenIdContentViewHolder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            citizenIdContentViewHolder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // The text comes from getWeekContent on record r - 1. The view carries the same two tags
        // as every other data cell.
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        citizenIdContentViewHolder.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        citizenIdContentViewHolder.Content.setTag(R.id.TAG, String.valueOf(row - 1));
        citizenIdContentViewHolder.Content.setOnClickListener(this);
        citizenIdContentViewHolder.Content.setText(diabledinfoBean.getWeekContent());
    }


    //周计划时间--内容
    public void setStatusContentView(int row, StatusContentViewHolder Content) {
        if (row % 2 != 0) {
            Content.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            Content.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        Content.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        Content.Content.setTag(R.id.TAG, String.valueOf(row - 1));
        Content.Content.setOnClickListener(this);
        // Builds the period text from the start date and end date, each formatted by
        // DataUtil.formatDateOther and joined by "~".
        String content = DataUtil.formatDateOther((diabledinfoBean.getStartDate())) + "~" + DataUtil.formatDateOther((diabledinfoBean.getEndDate()));
        Content.Content.setText(content);
    }
    public void setSeqTitleView(SeqTitleViewHolder disTitleViewHolder) {
                disTitleViewHolder.seqTitle.setText("序号");
            }
    //序号内容
    public void setSeqContentView(int row, SeqContentViewHolder seqTitleViewHolder) {
        if (row % 2 != 0) {
            seqTitleViewHolder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            seqTitleViewHolder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        seqTitleViewHolder.seqContent.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        seqTitleViewHolder.seqContent.setTag(R.id.TAG, String.valueOf(row - 1));
        seqTitleViewHolder.seqContent.setOnClickListener(this);
        // Shows the record's own local id rather than the row position, so the numbering follows
        // whatever getLocalId holds and need not run 1, 2, 3.
        seqTitleViewHolder.seqContent.setText(String.valueOf(diabledinfoBean.getLocalId()));
    }
    //操作
    public void setEditTitleView(EditTitleViewHolder viewHolder) {
        viewHolder.tv_title.setText("操作");
    }

    //操作
    public void setEditContentView(int row, EditContentViewHolder viewHolder) {
        if (row % 2 != 0) {
            viewHolder.tv_edit.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            viewHolder.tv_edit.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // Every data row's action cell reads the same label. Only its tag differs, and the tag
        // decides which record a click opens.
        viewHolder.tv_edit.setText("查看");
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        // This tag is what onClick needs. Without it the click is ignored even though the listener
        // is set.
        viewHolder.tv_edit.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        viewHolder.tv_edit.setTag(R.id.TAG, String.valueOf(row - 1));
        viewHolder.tv_edit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
                // Views with no record tag return null here and are ignored. For tagged views,
                // only the tv_edit id starts WeekPlanActivity, passing the record's id as the "id"
                // extra. Clicks on other tagged cells match no case and do nothing.
                RehabilitationTrainOrEffectEvaluationBean bean = (RehabilitationTrainOrEffectEvaluationBean) v.getTag(R.id.TAG_VIEWHOLDER);
         if (bean != null) {
            switch (v.getId()) {
                case R.id.tv_edit:

                    Intent intent = new Intent(mContext, WeekPlanActivity.class);
                    intent.putExtra("id",bean.getId());
                    mContext.startActivity(intent);
                    break;

            }
        }
    }

    /**
     * Each holder caches one TextView found in its inflated layout. If the id is missing from that
     * layout, the field is null and the matching binder fails on its first call.
     */
    public static class EditTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;

        public EditTitleViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    //操作
    public static class EditContentViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_edit;

        public EditContentViewHolder(View itemView) {
            super(itemView);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
        }
    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    //序号
    public static class SeqContentViewHolder extends RecyclerView.ViewHolder {
        public TextView seqContent;

        public SeqContentViewHolder(View itemView) {
            super(itemView);
            seqContent = (TextView) itemView.findViewById(R.id.tv_seqcontent);
        }
    }
    //序号标题
    public static class SeqTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView seqTitle;

        public SeqTitleViewHolder(View itemView) {
            super(itemView);
            seqTitle = (TextView) itemView.findViewById(R.id.tv_seqtitle);
        }
    }
    /**
     * The status, citizen-ID and week content holders all read tv_discontent, and their title
     * holders all read tv_distitle. This is why their layouts can be shared.
     */
    public static class StatusContentViewHolder extends RecyclerView.ViewHolder {
        public TextView Content;

        public StatusContentViewHolder(View itemView) {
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

    //身份证
    public static class CitizenIdContentViewHolder extends RecyclerView.ViewHolder {
        public TextView Content;

        public CitizenIdContentViewHolder(View itemView) {
            super(itemView);
            Content = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }

    public static class CitizenIdTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public CitizenIdTitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }

    //周计划
    public static class WeekIdContentViewHolder extends RecyclerView.ViewHolder {
        public TextView Content;

        public WeekIdContentViewHolder(View itemView) {
            super(itemView);
            Content = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }

    public static class WeekIdTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public WeekIdTitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }
}
