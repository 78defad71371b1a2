/*
 * Presents a list of rehabilitation training records as a seven-column table for a scrollable
 * panel, with one header row followed by one row per record. The panel asks getRowCount and
 * getColumnCount for the grid size, then getItemViewType for each cell. That type picks which
 * holder onCreateViewHolder inflates and which set method onBindViewHolder calls to fill it. Data
 * row r shows the record at index r - 1, and rows alternate between two background drawables.
 * Every data cell carries its record as a tag, but onClick only acts on the "查看" (view) cell,
 * which opens MonthPlanActivity for that record's id.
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
import com.synenex.JZKFcanjiren.Activity.MonthPlanActivity;
import com.synenex.JZKFcanjiren.Bean.RehabilitationTrainOrEffectEvaluationBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataBaseUtils.DictionaryDatabaseManager;
import com.synenex.JZKFcanjiren.Utils.DataUtil;

import java.util.List;

/**
 * Column layout, left to right: 0 sequence, 1 name, 2 monthly plan date, 3 scope, 4 long-term
 * goal, 5 short-term goal, 6 the view action. The adapter itself is the click listener for every
 * data cell.
 */
public class RehabilitationTrainMonthAdapter extends PanelAdapter implements View.OnClickListener {
    /**
     * View type keys shared by getItemViewType, onCreateViewHolder and onBindViewHolder. The
     * values must stay distinct, because one type decides both which holder is inflated and which
     * cast is made when binding.
     */
    private static final int TITLE_TYPE = 1;
    private static final int CONTENT_TYPE = 3;
    private static final int CONTENT_LONG_GOAL = 6;
    private static final int CONTENT_LONG_GOAL_ID = 7;
    private static final int CONTENT_MONTH = 8;
    private static final int CONTENT_MONTH_ID = 9;
    private static final int CONTENT_SHORT_GOAL = 15;
    private static final int CONTENT_SHORT_GOAL_ID = 16;
    private static final int SEQ = 10;
    private static final int SEQ_ID = 11;
    private static final int EDIT = 12;
    private static final int EDIT_ID = 13;

    private Context mContext;

    /**
     * The shared record list, indexed by data row minus one. Row 0 is the header row and never
     * reads this list.
     */
    private List<RehabilitationTrainOrEffectEvaluationBean> data;
    private DictionaryDatabaseManager dictionaryDatabaseManager;

    public RehabilitationTrainMonthAdapter(Context context, List<RehabilitationTrainOrEffectEvaluationBean> data) {
        this.data = data;
        this.mContext = context;
        dictionaryDatabaseManager = new DictionaryDatabaseManager(mContext);
    }

    /**
     * Returns one extra row for the header. A null list gives a header-only table, so no content
     * bind ever calls data.get on null. Example: a list of 3 records gives 4 rows.
     */
    @Override
    public int getRowCount() {
        return data == null ? 1 : data.size() + 1;
    }

    /**
     * Fixed at 7 to match the column cases in getItemViewType.
     */
    @Override
    public int getColumnCount() {
        return 7;
    }

    /**
     * Dispatches on the same type getItemViewType returns, so each cast matches the holder class
     * that onCreateViewHolder built for that type. There is no default branch, so a type not
     * listed here leaves the cell unbound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        switch (getItemViewType(row, column)) {
            case TITLE_TYPE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                setTitleView(row, column, titleViewHolder);
                break;
            case CONTENT_TYPE:
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                setContentView(row, column, contentViewHolder);
                break;
            case CONTENT_LONG_GOAL:
                LongGoalContentViewHolder disContentViewHolder = (LongGoalContentViewHolder) holder;
                setLongGoalContentView(row, disContentViewHolder);
                break;
            case CONTENT_LONG_GOAL_ID:
                LongGoalTitleViewHolder disTitleViewHolder = (LongGoalTitleViewHolder) holder;
                setLongGoalIdView(disTitleViewHolder);
                break;
            case CONTENT_MONTH:
                MonthContentViewHolder MonthContentViewHolder = (MonthContentViewHolder) holder;
                setMonthContentView(row, MonthContentViewHolder);
                break;
            case CONTENT_MONTH_ID:
                MonthTitleViewHolder MonthTitleViewHolder = (MonthTitleViewHolder) holder;
                setMonthTitleView(MonthTitleViewHolder);
                break;
            case CONTENT_SHORT_GOAL:
                ShortGoalContentViewHolder ShortGoalContentViewHolder = (ShortGoalContentViewHolder) holder;
                setShortGoalContentView(row, ShortGoalContentViewHolder);
                break;
            case CONTENT_SHORT_GOAL_ID:
                ShortGoalTitleViewHolder ShortGoalTitleViewHolder = (ShortGoalTitleViewHolder) holder;
                setShortGoalIdView(ShortGoalTitleViewHolder);
                break;
            case SEQ_ID:
                SeqTitleViewHolder SeqTitleViewHolder = (SeqTitleViewHolder) holder;
                setSeqTitleView(SeqTitleViewHolder);
                break;
            case SEQ:
                SeqContentViewHolder SeqContentViewHolder = (SeqContentViewHolder) holder;
                setSeqContentView(row, SeqContentViewHolder);
                break;

            case EDIT_ID:
                EditTitleViewHolder EditTitleViewHolder = (EditTitleViewHolder) holder;
                setEditTitleView(EditTitleViewHolder);
                break;
            case EDIT:
                EditContentViewHolder EditContentViewHolder = (EditContentViewHolder) holder;
                setEditContentView(row, EditContentViewHolder);
                break;
        }
    }

    /**
     * Inflates the layout for each view type. The month, long-goal and short-goal holders all look
     * up tv_distitle and tv_discontent, so their layouts must contain those ids.
     * EditTitleViewHolder reuses the plain title layout. Any unlisted type falls back to a plain
     * content cell.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TITLE_TYPE:
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_title, parent, false));
                break;
            case CONTENT_TYPE:
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_content, parent, false));
                break;
            case CONTENT_LONG_GOAL:
                holder = new LongGoalContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_status_content, parent, false));
                break;
            case CONTENT_LONG_GOAL_ID:
                holder = new LongGoalTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_status_title, parent, false));
                break;
            case CONTENT_MONTH:
                holder = new MonthContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_content, parent, false));
                break;
            case CONTENT_MONTH_ID:
                holder = new MonthTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_title, parent, false));
                break;
            case CONTENT_SHORT_GOAL:
                holder = new ShortGoalContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_status_content, parent, false));
                break;
            case CONTENT_SHORT_GOAL_ID:
                holder = new ShortGoalTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_status_title, parent, false));
                break;
            case SEQ_ID:
                holder = new SeqTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.seq_id_title, parent, false));
                break;
            case SEQ:
                holder = new SeqContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.seq_id_content, parent, false));
                break;

            case EDIT_ID:
                holder = new EditTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_title, parent, false));
                break;
            case EDIT:
                holder = new EditContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_edit, parent, false));
                break;
            default:
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_content, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Header checks come first, so row 0 always gets a header type before any column test is made.
     * Columns 1 and 3 have no dedicated type and fall through to TITLE_TYPE or CONTENT_TYPE.
     * Example: (0, 3) gives TITLE_TYPE, (2, 4) gives CONTENT_LONG_GOAL, and (5, 1) gives
     * CONTENT_TYPE.
     */
    @Override
    public int getItemViewType(int row, int column) {

        if (row == 0 && column == 0) {
            return SEQ_ID;
        } else if (row == 0 && column == 2) {
            return CONTENT_MONTH_ID;
        } else if (row == 0 && column == 4) {
            return CONTENT_LONG_GOAL_ID;
        } else if (row == 0 && column == 5) {
            return CONTENT_SHORT_GOAL_ID;
        } else if (row == 0 && column == 6) {
            return EDIT_ID;
        } else if (row == 0) {
            return TITLE_TYPE;
        } else if (column == 0) {
            return SEQ;
        } else if (column == 2) {
            return CONTENT_MONTH;
        } else if (column == 4) {
            return CONTENT_LONG_GOAL;
        } else if (column == 5) {
            return CONTENT_SHORT_GOAL;
        } else if (column == 6) {
            return EDIT;
        } else {
            return CONTENT_TYPE;
        }
    }

    /**
     * Only reached for columns 1 and 3 of row 0, because every other header column has its own
     * type. The two cases here therefore cover every call.
     */
    public void setTitleView(int row, int column, TitleViewHolder titleViewHolder) {
        switch (column) {
            case 1:
                titleViewHolder.title.setText("姓名");
                break;
            case 3:
                titleViewHolder.title.setText("领域");
                break;
        }
    }

    /**
     * Fills the name (column 1) and scope (column 3) cells, the only columns mapped to
     * CONTENT_TYPE. Odd rows get shap_90_divide and even rows shap_90_divide_p. The first data
     * row, row 1, is odd.
     */
    public void setContentView(int row, int column, ContentViewHolder contentViewHolder) {
        //condition 为了使每一行的颜色交替显示
        if (row % 2 != 0) {
            contentViewHolder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            contentViewHolder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // Reads the record at row - 1 because row 0 is the header. Example: row 1 reads index 0.
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        // Tags are reset on every bind because holders are recycled between rows. Setting them
        // only once at creation would leave a reused cell pointing at the wrong record. The second
        // tag stores the list index as a string.
        contentViewHolder.content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        contentViewHolder.content.setTag(R.id.TAG, String.valueOf(row - 1));
        // This cell's id is tv_content, so onClick finds its record but takes no action.
        contentViewHolder.content.setOnClickListener(this);

        switch (column) {
            case 1:
                contentViewHolder.content.setText(diabledinfoBean.getName());
                break;
            case 3:
                contentViewHolder.content.setText(diabledinfoBean.getScope());
                break;
        }
    }


    //月计划时间
    public void setMonthTitleView(MonthTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.title.setText("月计划时间");
    }

    /**
     * Shows the record's month date, formatted by DataUtil.formatDateOther. It uses the same
     * striping and tagging as the other content cells.
     */
    public void setMonthContentView(int row, MonthContentViewHolder monthContentViewHolder) {

        //condition 为了使每一行的颜色交替显示

        if (row % 2 != 0) {
            monthContentViewHolder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            monthContentViewHolder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        monthContentViewHolder.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        monthContentViewHolder.Content.setTag(R.id.TAG, String.valueOf(row - 1));
        monthContentViewHolder.Content.setOnClickListener(this);

        // Passes whatever getMonthDate returns straight to the formatter, with no check done here.
        monthContentViewHolder.Content.setText(DataUtil.formatDateOther(diabledinfoBean.getMonthDate()));

    }


    // 长期目标标题
    public void setLongGoalIdView(LongGoalTitleViewHolder disTitleViewHolder) {

        disTitleViewHolder.title.setText("长期目标");
    }

    /**
     * Column 4 cell. It shows the record's long-term goal text as returned, using the same
     * row-parity background and the same record tags.
     */
    public void setLongGoalContentView(int row, LongGoalContentViewHolder disContentViewHolder) {
        //condition 为了使每一行的颜色交替显示
        if (row % 2 != 0) {
            disContentViewHolder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            disContentViewHolder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        disContentViewHolder.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        disContentViewHolder.Content.setTag(R.id.TAG, String.valueOf(row - 1));
        disContentViewHolder.Content.setOnClickListener(this);

        disContentViewHolder.Content.setText(diabledinfoBean.getLongGoal());

    }

    //短期目标标题
    public void setShortGoalIdView(ShortGoalTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.title.setText("短期目标");
    }

    /**
     * Column 5 cell. It mirrors the long-goal cell but shows the short-term goal.
     */
    public void setShortGoalContentView(int row, ShortGoalContentViewHolder ShortContentViewHolder) {
        //condition 为了使每一行的颜色交替显示
        if (row % 2 != 0) {
            ShortContentViewHolder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            ShortContentViewHolder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        ShortContentViewHolder.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        ShortContentViewHolder.Content.setTag(R.id.TAG, String.valueOf(row - 1));
        ShortContentViewHolder.Content.setOnClickListener(this);

        ShortContentViewHolder.Content.setText(diabledinfoBean.getShortGoal());

    }

    // 序号
    public void setSeqTitleView(SeqTitleViewHolder disTitleViewHolder) {

        disTitleViewHolder.seqTitle.setText("序号");
    }

    /**
     * The sequence column shows the record's local id, not the row position. The displayed numbers
     * therefore follow the data, not the order of rows in the table.
     */
    public void setSeqContentView(int row, SeqContentViewHolder SeqContentViewHolder) {
        //condition 为了使每一行的颜色交替显示

        if (row % 2 != 0) {
            SeqContentViewHolder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            SeqContentViewHolder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        SeqContentViewHolder.seqContent.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        SeqContentViewHolder.seqContent.setTag(R.id.TAG, String.valueOf(row - 1));
        SeqContentViewHolder.seqContent.setOnClickListener(this);
        SeqContentViewHolder.seqContent.setText(String.valueOf(diabledinfoBean.getLocalId()));
    }

    //操作
    public void setEditTitleView(EditTitleViewHolder EditTitleViewHolder) {

        EditTitleViewHolder.tv_title.setText("操作");
    }

    /**
     * Column 6 cell. It always reads "查看" (view), and it is the only cell whose view id, tv_edit,
     * matches the onClick case.
     */
    public void setEditContentView(int row, EditContentViewHolder EditContentViewHolder) {
        //condition 为了使每一行的颜色交替显示

        if (row % 2 != 0) {
            EditContentViewHolder.tv_edit.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            EditContentViewHolder.tv_edit.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // Text is fixed, so the record only travels through the tags set below.
        EditContentViewHolder.tv_edit.setText("查看");
        RehabilitationTrainOrEffectEvaluationBean diabledinfoBean = data.get(row - 1);
        EditContentViewHolder.tv_edit.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        EditContentViewHolder.tv_edit.setTag(R.id.TAG, String.valueOf(row - 1));
        EditContentViewHolder.tv_edit.setOnClickListener(this);
    }

    /**
     * Shared by every data cell. The record tag identifies the row, and the view id decides the
     * action. Only tv_edit starts MonthPlanActivity, passing the record's id under the key "id".
     * Clicks on other cells, and on views without a record tag, do nothing.
     */
    @Override
    public void onClick(View v) {
        RehabilitationTrainOrEffectEvaluationBean bean = (RehabilitationTrainOrEffectEvaluationBean) v.getTag(R.id.TAG_VIEWHOLDER);
        if (null != bean) {
            switch (v.getId()) {
                case R.id.tv_edit:
                    // Started from the adapter's context. The Intent is built with that context as
                    // its source.
                    Intent intent = new Intent(mContext, MonthPlanActivity.class);
                    intent.putExtra("id", bean.getId());
                    mContext.startActivity(intent);
                    break;

            }
        }
    }

    /**
     * 序号ViewHolder
     */
    public static class SeqTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView seqTitle;

        public SeqTitleViewHolder(View itemView) {
            super(itemView);
            seqTitle = (TextView) itemView.findViewById(R.id.tv_seqtitle);
        }
    }

    /**
     * Holder for sequence content cells. It binds tv_seqcontent, which setSeqContentView fills
     * with the local id.
     */
    public static class SeqContentViewHolder extends RecyclerView.ViewHolder {
        public TextView seqContent;

        public SeqContentViewHolder(View itemView) {
            super(itemView);
            seqContent = (TextView) itemView.findViewById(R.id.tv_seqcontent);
        }
    }

    /**
     * Holder for the name and scope cells. It binds tv_content.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Holder for the name and scope headers. It binds tv_title from item_item_title.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * 月计划时间标题
     */
    public static class MonthTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MonthTitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }

    /**
     * 月计划时间内容
     */
    public static class MonthContentViewHolder extends RecyclerView.ViewHolder {
        public TextView Content;

        public MonthContentViewHolder(View itemView) {
            super(itemView);
            Content = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }


    /**
     * 短期目标标题
     */
    public static class ShortGoalTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ShortGoalTitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }

    /**
     * 短期目标内容
     */
    public static class ShortGoalContentViewHolder extends RecyclerView.ViewHolder {
        public TextView Content;

        public ShortGoalContentViewHolder(View itemView) {
            super(itemView);
            Content = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }

    /**
     * 长期目标标题
     */
    public static class LongGoalTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public LongGoalTitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }

    /**
     * 长期目标内容
     */
    public static class LongGoalContentViewHolder extends RecyclerView.ViewHolder {

        public TextView Content;

        public LongGoalContentViewHolder(View itemView) {
            super(itemView);
            Content = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }

    /**
     * 操作
     */
    public static class EditTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;

        public EditTitleViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);

        }
    }

    /**
     * 操作内容
     */
    public static class EditContentViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_edit;

        public EditContentViewHolder(View itemView) {
            super(itemView);

            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);

        }
    }
}
