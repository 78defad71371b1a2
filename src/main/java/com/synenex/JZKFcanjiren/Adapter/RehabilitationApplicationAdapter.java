/*
 * Supplies a scrollable panel grid of rehabilitation application records: row 0 is a header row,
 * and each later row shows one bean from the list across ten fixed columns. The panel asks
 * getItemViewType for a type per cell, onCreateViewHolder inflates the matching layout and holder,
 * and onBindViewHolder uses the same type to pick a setter that fills that holder. Every data cell
 * stores its bean and its list index as view tags and sends clicks to this adapter's onClick.
 * onClick reads those tags back to open the detail activity with the record id, the index and a
 * work type. Coded fields such as sex, disability kind and level, project type and state are
 * turned into display text through dictionary lookups.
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
import com.synenex.JZKFcanjiren.Activity.ActivityRehabilitationInfoShow;
import com.synenex.JZKFcanjiren.Bean.RehabilitationApplicationBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataBaseUtils.DictionaryDatabaseManager;
import com.synenex.JZKFcanjiren.Utils.NewUtil;

import java.util.List;

/**
 * One adapter instance is the click listener for every data cell, so per-cell context travels in
 * view tags rather than in listener fields.
 */
public class RehabilitationApplicationAdapter extends PanelAdapter implements View.OnClickListener {


    /**
     * Used for drawables, dictionary lookups and starting the detail activity.
     */
    private Context mContext;
    /**
     * Read by position as data.get(row - 1); the constructor keeps the caller's list reference, so
     * edits to that list show up after the panel refreshes.
     */
    private List<RehabilitationApplicationBean> data;
    /**
     * Built once per adapter from the constructor's context; only the sex column uses it.
     */
    private DictionaryDatabaseManager dictionaryDatabaseManager;

    public RehabilitationApplicationAdapter(Context context, List<RehabilitationApplicationBean> data) {
        this.data = data;
        this.mContext = context;

        dictionaryDatabaseManager = new DictionaryDatabaseManager(context);

    }

    @Override
    public int getRowCount() {
        // One extra row for the header. With 3 beans the count is 4, and rows 1 to 3 map to
        // indices 0 to 2. A null list still yields the header row alone, and no content setter
        // runs.
        return data == null ? 1 : data.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // Columns are fixed at 0 to 9; getItemViewType and the setters' column switches assume
        // this layout.
        return 10;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // The type is recomputed here so each cast matches the holder that onCreateViewHolder made
        // for the same (row, column). A mismatch between the two methods would throw a
        // ClassCastException.
        int typeView = getItemViewType(row, column);
        switch (typeView) {
            case TITLE_TYPE:
                setTitleView(row, column, (TitleViewHolder) holder);
                break;
            case CONTENT_TYPE:
                setContentView(row, column, (ContentViewHolder) holder);


                break;

            case PROJECT_ID:
                setProjectTitleView((ProjectTitleViewHolder) holder);
                break;
            case CONTENT_PROJECT:
                setProjectContentView(row, (ProjectContentViewHolder) holder);
                break;
            case CONTENT_STATUS_ID:
                setStatusIdView((StatusTitleViewHolder) holder);
                break;

            case CONTENT_STATUS:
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
            case EDIT:
                setEditContentView(row, (EditContentViewHolder) holder);
                break;
            case EDIT_ID:
                setEditTitleView((EditTitleViewHolder) holder);
                break;

            default:
                break;
        }
    }


    private static final int TITLE_TYPE = 1; // 列标题的样式
    private static final int CONTENT_TYPE = 3; // 列内容的样式
    // 项目类别标题的样式
    private static final int PROJECT_ID = 5;
    /**
     * Title and content types come in pairs, one per special column. Each value must stay distinct
     * because the panel recycles holders by type.
     */
    private static final int CONTENT_PROJECT = 4;
    private static final int CONTENT_CITIZENID_ID = 9;
    private static final int CONTENT_CITIZENID = 8;
    private static final int CONTENT_STATUS_ID = 7;
    private static final int CONTENT_STATUS = 6;
    private static final int SEQ_ID = 11;
    private static final int SEQ = 10;
    private static final int EDIT_ID = 13;
    private static final int EDIT = 12;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type not listed falls back to a plain content holder, so this method never returns
        // null.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TITLE_TYPE:
                holder = new TitleViewHolder(inflater.inflate(R.layout.item_item_title, parent, false));

                break;
            case CONTENT_TYPE:
                holder = new ContentViewHolder(inflater.inflate(R.layout.item_item_content, parent, false));
                break;
            case PROJECT_ID:
                holder = new ProjectTitleViewHolder(inflater.inflate(R.layout.item_project_id_title, parent, false));

                break;
            case CONTENT_PROJECT:
                holder = new ProjectContentViewHolder(inflater.inflate(R.layout.item_project_id_content, parent, false));
                break;
            // Shares the project column's layouts but has its own type, so a citizen-id holder is
            // never rebound as a project holder.
            case CONTENT_CITIZENID_ID:
                holder = new CitizenIdTitleViewHolder(inflater.inflate(R.layout.item_project_id_title, parent, false));
                break;
            case CONTENT_CITIZENID:
                holder = new CitizenIdContentViewHolder(inflater.inflate(R.layout.item_project_id_content, parent, false));
                break;
            case CONTENT_STATUS_ID:
                holder = new StatusTitleViewHolder(inflater.inflate(R.layout.item_dis_status_title, parent, false));
                break;
            case CONTENT_STATUS:
                holder = new StatusContentViewHolder(inflater.inflate(R.layout.item_dis_status_content, parent, false));
                break;
            case SEQ_ID:
                holder = new SeqTitleViewHolder(inflater.inflate(R.layout.seq_id_title, parent, false));
                break;
            case SEQ:
                holder = new SeqContentViewHolder(inflater.inflate(R.layout.seq_id_content, parent, false));
                break;
            case EDIT_ID:
                // Reuses the generic title layout; EditTitleViewHolder looks up the same tv_title
                // id as TitleViewHolder.
                holder = new EditTitleViewHolder(inflater.inflate(R.layout.item_item_title, parent, false));
                break;
            case EDIT:
                holder = new EditContentViewHolder(inflater.inflate(R.layout.item_item_edit, parent, false));
                break;
            default:
                holder = new ContentViewHolder(inflater.inflate(R.layout.item_item_content, parent, false));
        }
        return holder;
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Order matters: the special header columns are tested before the generic "row == 0"
        // branch, and the data-row column checks come only after all row-0 cases. For example,
        // (0,3) gives TITLE_TYPE, (2,5) gives CONTENT_CITIZENID and (2,4) falls through to
        // CONTENT_TYPE.
        if (row == 0 && column == 0) { // 第一行第一列：序号
            return SEQ_ID;
        } else if (row == 0 && column == 1) { // 第一行第二列：项目类别
            return PROJECT_ID;
        } else if (row == 0 && column == 5) { // 第一行第6列：身份证号
            return CONTENT_CITIZENID_ID;
        } else if (row == 0 && column == 8) { // 第一行第9列：状态
            return CONTENT_STATUS_ID;
        } else if (row == 0 && column == 9) { // 最后一列编辑
            return EDIT_ID;
        } else if (row == 0) { // 第一行：列信息
            return TITLE_TYPE;
        } else if (column == 0) { // 第一列：序号
            return SEQ;
        } else if (column == 5) { //第六列：身份证号
            return CONTENT_CITIZENID;
        } else if (column == 1) {//第二列：项目
            return CONTENT_PROJECT;
        } else if (column == 8) {//第九列：审核状态
            return CONTENT_STATUS;
        } else if (column == 9) {
            return EDIT;
        }


        return CONTENT_TYPE;  // 否则是内容
    }


    /**
     * Only columns 2, 3, 4, 6 and 7 reach this method, because every other header column has its
     * own type. The row argument is unused, since it is always 0 here.
     */
    public void setTitleView(int row, int column, TitleViewHolder holder) {

        switch (column) {
            case 2:
                holder.title.setText("姓名");
                break;
            case 3:
                holder.title.setText("性别");
                break;
            case 4:
                holder.title.setText("年度");
                break;
            case 6:
                holder.title.setText("残疾类别");
                break;
            case 7:
                holder.title.setText("残疾等级");
                break;
        }

    }


    public void setContentView(int row, int column, ContentViewHolder holder) {


        // Rows alternate backgrounds: odd data rows (1, 3, …) get shap_90_divide and even rows get
        // shap_90_divide_p. Every content setter repeats this test, so all cells in one row match.
        if (row % 2 != 0) {

            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // Subtract one because row 0 is the header. Valid rows run from 1 to data.size().
        RehabilitationApplicationBean diabledinfoBean = data.get(row - 1);

        // Tags are rewritten on every bind because holders are recycled. Otherwise a reused view
        // would still carry an earlier row's bean. The index is stored as a String and parsed back
        // in onClick.
        holder.content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.content.setTag(R.id.TAG, String.valueOf(row - 1));

        holder.content.setOnClickListener(this);

        switch (column) {

            case 2:

                holder.content.setText(diabledinfoBean.getName());
                break;
            case 3:
                // The stored sex code is translated through the dictionary database under category
                // "O18".
                holder.content.setText(dictionaryDatabaseManager.keyTOvalue(diabledinfoBean.getSex(), "O18"));
                break;
            case 4:
                holder.content.setText(diabledinfoBean.getYear());
                break;
            case 6:

                // Disability kind and level go through NewUtil.keyToValues with categories "O15"
                // and "O16", not through the adapter's own dictionary manager.
                holder.content.setText(NewUtil.keyToValues(mContext,diabledinfoBean.getIdtKind(),"O15"));

                break;
            case 7:
                holder.content.setText(NewUtil.keyToValues(mContext,diabledinfoBean.getIdtLevel(),"O16"));

                break;
        }
    }

    /**
     * Sets the fixed header label for column 1.
     */
    public void setProjectTitleView(ProjectTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.disTitle.setText("项目类别");
    }

    public void setStatusIdView(StatusTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.title.setText("审核状态");
    }

    public void setCitizenTitleView(CitizenIdTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.title.setText("身份证号");
    }

    /**
     * Column 5 shows the bean's id-card value as it is, without translation. It uses the same
     * striping, tags and listener as the other data cells.
     */
    public void setCitizenContentView(int row, CitizenIdContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationApplicationBean diabledinfoBean = data.get(row - 1);

        holder.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.Content.setTag(R.id.TAG, String.valueOf(row - 1));

        holder.Content.setOnClickListener(this);

        holder.Content.setText(diabledinfoBean.getIdcard());
    }

    /**
     * Column 1 fills in the project type text. The same tags let a click on this cell open the
     * record.
     */
    public void setProjectContentView(int row, ProjectContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationApplicationBean diabledinfoBean = data.get(row - 1);

        holder.disContent.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.disContent.setTag(R.id.TAG, String.valueOf(row - 1));

        holder.disContent.setOnClickListener(this);

        // The project type code is translated with NewUtil.keyNumToValues under the
        // "kf_xiangmu_type" category.
        holder.disContent.setText(NewUtil.keyNumToValues(mContext,diabledinfoBean.getProjectType(),"kf_xiangmu_type"));

    }

    /**
     * Column 8 shows the review state. The raw state also drives the edit cell's label in
     * setEditContentView.
     */
    public void setStatusContentView(int row, StatusContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationApplicationBean diabledinfoBean = data.get(row - 1);

        holder.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.Content.setTag(R.id.TAG, String.valueOf(row - 1));

        holder.Content.setOnClickListener(this);

        // The state code is translated with keyNumToValues under the "State" category.
        holder.Content.setText(NewUtil.keyNumToValues(mContext,diabledinfoBean.getState(),"State"));

    }

    public void setSeqTitleView(SeqTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.seqTitle.setText("序号");
    }

    /**
     * Column 0 fills in the sequence cell, with the same striping and click tags.
     */
    public void setSeqContentView(int row, SeqContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationApplicationBean diabledinfoBean = data.get(row - 1);

        holder.seqContent.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.seqContent.setTag(R.id.TAG, String.valueOf(row - 1));

        holder.seqContent.setOnClickListener(this);

        // Shows the bean's own localId rather than the row position, so the number does not have
        // to match the row order.
        holder.seqContent.setText(String.valueOf(diabledinfoBean.getLocalId()));
    }

    public void setEditTitleView(EditTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.tv_title.setText("操作");
    }

    /**
     * Column 9 is the action cell. Its view id, tv_edit, is the only one onClick treats
     * differently.
     */
    public void setEditContentView(int row, EditContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.tv_edit.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.tv_edit.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationApplicationBean diabledinfoBean = data.get(row - 1);

        holder.tv_edit.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.tv_edit.setTag(R.id.TAG, String.valueOf(row - 1));

        holder.tv_edit.setOnClickListener(this);

        // NewUtil.setCheckBtnStatus styles the action cell from the state. The text it leaves
        // there later decides the work type in onClick.
        NewUtil.setCheckBtnStatus(holder.tv_edit, diabledinfoBean.getState());


    }

    @Override
    public void onClick(View v) {
        // Clicks on views without a bean tag, or without a position tag, do nothing. In this
        // adapter both tags are always set together in the setters.
        RehabilitationApplicationBean bean = (RehabilitationApplicationBean) v.getTag(R.id.TAG_VIEWHOLDER);
        if (bean != null) {
            String pos = (String) v.getTag(R.id.TAG);
            if (pos != null) {
                Intent intent;
                // Only the action cell's id gets its own case. A click on any other data cell
                // opens the record with workType 0.
                switch (v.getId()) {
                    case R.id.tv_edit:// 编辑
                        TextView tvEdit = (TextView) v;
                        intent = new Intent(mContext, ActivityRehabilitationInfoShow.class);
                        // If the action cell's current text equals "审核", the activity gets
                        // workType 1; any other text gives 0. The value depends on what
                        // setCheckBtnStatus wrote for this row's state.
                        if("审核".equals(tvEdit.getText().toString())){
                            intent.putExtra("workType",1);
                        }else{
                            intent.putExtra("workType",0);
                        }
                        intent.putExtra("id", bean.getId());
                        // The position string was written with String.valueOf(row - 1), so parsing
                        // it gives the list index, for example "2" for row 3.
                        intent.putExtra("position", Integer.parseInt(pos));
                        mContext.startActivity(intent);
                        break;
                    default:
                        // Same extras as the edit branch except that workType is always 0.
                        intent = new Intent(mContext, ActivityRehabilitationInfoShow.class);
                        intent.putExtra("workType",0);
                        intent.putExtra("id",bean.getId());
                        intent.putExtra("position", Integer.parseInt(pos));
                        // Activity跳转
                        mContext.startActivity(intent);
                        break;
                }
            }
        }
    }

    /**
     * Generic header cell; it needs a tv_title view in its layout.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Generic data cell for columns 2, 3, 4, 6 and 7; it needs a tv_content view.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tv_content);

        }
    }

    /**
     * Header holder for the project column, built from item_project_id_title.
     */
    public static class ProjectTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView disTitle;

        public ProjectTitleViewHolder(View itemView) {
            super(itemView);
            disTitle = itemView.findViewById(R.id.tv_distitle);
        }
    }

    /**
     * Data holder for the project column; it looks up tv_discontent in item_project_id_content.
     */
    public static class ProjectContentViewHolder extends RecyclerView.ViewHolder {
        public TextView disContent;

        public ProjectContentViewHolder(View itemView) {
            super(itemView);
            disContent = itemView.findViewById(R.id.tv_discontent);

        }
    }

    /**
     * Header holder for the citizen-id column. It looks up tv_distitle in the same layout as the
     * project header.
     */
    public static class CitizenIdTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public CitizenIdTitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_distitle);
        }
    }

    /**
     * Data holder for the citizen-id column; it uses the same id and layout as the project data
     * holder.
     */
    public static class CitizenIdContentViewHolder extends RecyclerView.ViewHolder {
        public TextView Content;

        public CitizenIdContentViewHolder(View itemView) {
            super(itemView);
            Content = itemView.findViewById(R.id.tv_discontent);

        }
    }

    /**
     * Header holder for the state column. It expects tv_distitle in item_dis_status_title.
     */
    public static class StatusTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public StatusTitleViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_distitle);

        }
    }

    /**
     * Data holder for the state column. It expects tv_discontent in item_dis_status_content.
     */
    public static class StatusContentViewHolder extends RecyclerView.ViewHolder {
        public TextView Content;

        public StatusContentViewHolder(View itemView) {
            super(itemView);
            Content = itemView.findViewById(R.id.tv_discontent);

        }
    }

    /**
     * Header holder for the sequence column, built from seq_id_title.
     */
    public static class SeqTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView seqTitle;

        public SeqTitleViewHolder(View itemView) {
            super(itemView);
            seqTitle = itemView.findViewById(R.id.tv_seqtitle);

        }
    }

    /**
     * Data holder for the sequence column, built from seq_id_content.
     */
    public static class SeqContentViewHolder extends RecyclerView.ViewHolder {
        public TextView seqContent;

        public SeqContentViewHolder(View itemView) {
            super(itemView);
            seqContent = itemView.findViewById(R.id.tv_seqcontent);

        }
    }

    /**
     * Header holder for the action column, built from item_item_title.
     */
    public static class EditTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;

        public EditTitleViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);

        }
    }

    /**
     * Data holder for the action column. Its tv_edit id is what onClick matches to choose the work
     * type.
     */
    public static class EditContentViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_edit;

        public EditContentViewHolder(View itemView) {
            super(itemView);
            tv_edit = itemView.findViewById(R.id.tv_edit);

        }
    }
}
