/*
 * Feeds a scrollable two-way panel that shows records as an 11-column grid: one header row, then
 * one row for each DisabledFileInfoBean in the list. getItemViewType picks a cell kind from the
 * (row, column) pair, onCreateViewHolder inflates the matching layout and holder for that kind,
 * and onBindViewHolder sends each cell to a setter that writes header text or record data. Data
 * cells map row r to list index r - 1, alternate two background drawables by row parity, and store
 * the bean and its index as view tags. All data cells share this adapter as click listener, but
 * only the edit cell reacts, opening the audit record list for that bean's id.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kelin.scrollablepanel.library.PanelAdapter;
import com.synenex.JZKFcanjiren.Activity.AuditRecordListActivity;
import com.synenex.JZKFcanjiren.Bean.DisabledFileInfoBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataBaseUtils.DictionaryDatabaseManager;
import com.synenex.JZKFcanjiren.Utils.DataParseUtil;

import java.util.List;

/**
 * Acts as the single click listener for every data cell, so onClick must tell cells apart by view
 * id rather than by holder type.
 */
public class RehabilitationToolAdapter extends PanelAdapter implements View.OnClickListener{

    /**
     * View-type codes returned by getItemViewType; each header and data kind has its own code so
     * RecyclerView never hands a header holder to a data cell. The values only need to be
     * distinct.
     */
    private static final int TITLE_TYPE = 1;
    private static final int CONTENT_TYPE = 3;
    private static final int CONTENT_PROJECT = 4;
    private static final int PROJECT_ID = 5;
    private static final int CONTENT_CITIZENID = 8;
    private static final int CONTENT_CITIZENID_ID = 9;
    private static final int SEQ = 10;
    private static final int SEQ_ID = 11;
    private static final int EDIT = 12;
    private static final int EDIT_ID = 13;
    /**
     * Rows after the header, kept as the caller's list rather than a copy; null leaves only the
     * header row.
     */
    private List<DisabledFileInfoBean> data;
    private Context mContext;
    private String keytype;
    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }
    private DictionaryDatabaseManager dictionaryDatabaseManager;

    public RehabilitationToolAdapter(Context context, List<DisabledFileInfoBean> list){
        this.data = list;
        this.mContext = context;
        dictionaryDatabaseManager = new DictionaryDatabaseManager(context);
    }
    @Override
    public int getRowCount() {
        // Adds one row for the header, so three beans give rows 0 to 3. A null list yields just
        // the header, so no data setter runs and data is never read.
        return data == null ? 1 : data.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // Fixed width matching the column numbering used below: 0 sequence number, 1 and 3 to 8
        // plain text, 2 ID number, 9 apply date, 10 edit action.
        return 11;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int row, int column) {
        // The type is recomputed from the position with the same rules as in onCreateViewHolder,
        // which is what makes each cast below match the holder built for that code.
        int itemType = getItemViewType(row, column);
        switch (itemType) {
            case TITLE_TYPE:
                setTitleView(row, column, (TitleViewHolder) holder);
                break;
            case CONTENT_TYPE:
                setContentView(row, column, (ContentViewHolder) holder);
                break;
            case CONTENT_PROJECT:
                setProjectContentView(row, (ProjectContentViewHolder) holder);
                break;
            case PROJECT_ID:
                setProjectTitleView((ProjectTitleViewHolder) holder);
                break;
            case CONTENT_CITIZENID:
                setCitizenContentView(row, (CitizenIdContentViewHolder) holder);
                break;
            case CONTENT_CITIZENID_ID:
                setCitizenTitleView((CitizenIdTitleViewHolder) holder);
                break;
            case SEQ:
                setSeqContentView(row, (SeqContentViewHolder) holder);
                break;
            case SEQ_ID:
                setSeqTitleView((SeqTitleViewHolder) holder);
                break;
            case EDIT:
                setEditContentView(row, (EditContentViewHolder) holder);
                break;
            case EDIT_ID:
                setEditTitleView((EditTitleViewHolder) holder);
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each code gets its own layout; holders read their TextView by id, so the layout and
        // holder pairs must stay matched.
        switch (viewType) {
            case TITLE_TYPE:
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_item_title, parent, false));
                break;
            case CONTENT_TYPE:
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_item_content, parent, false));
                break;
            case PROJECT_ID:
                holder = new ProjectTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_project_id_title, parent, false));
                break;
            case CONTENT_PROJECT:
                holder = new ProjectContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_project_id_content, parent, false));
                break;
            // The ID-number header and cells reuse the project layouts, which is why their holders
            // look up tv_distitle and tv_discontent.
            case CONTENT_CITIZENID_ID:
                holder = new CitizenIdTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_project_id_title, parent, false));
                break;
            case CONTENT_CITIZENID:
                holder = new CitizenIdContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_project_id_content, parent, false));
                break;
            case SEQ:
                holder = new SeqContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.seq_id_content,parent,false));
                break;
            case SEQ_ID:
                holder = new SeqTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.seq_id_title,parent,false));
                break;
            // The edit cell's layout holds the tv_edit view that onClick checks for.
            case EDIT://编辑
                holder = new EditContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_item_edit, parent, false));
                break;
            // The edit header reuses the plain title layout, so EditTitleViewHolder looks up
            // tv_title like TitleViewHolder.
            case EDIT_ID:
                holder = new EditTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_item_title, parent, false));
                break;
            // Not reached with the codes getItemViewType returns, but keeps holder assigned for
            // any other type by falling back to a plain content cell.
            default:
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_item_content, parent, false));
                break;
        }
        return holder;
    }

    // Row 0 is the header row; columns 0, 2, 9 and 10 use their own cell layouts
    @Override
    public int getItemViewType(int row, int column) {
        // Header checks run before the column checks so row 0 never yields a data type; for
        // example (0, 9) gives PROJECT_ID while (4, 9) gives CONTENT_PROJECT, and (0, 5) falls to
        // TITLE_TYPE.
        if (row == 0 && column == 0)
            return SEQ_ID;
        if (row == 0 && column == 2)
            return CONTENT_CITIZENID_ID;
        else if (row == 0 && column == 9)
            return PROJECT_ID;
        else if (row == 0 && column == 10) {
            return EDIT_ID;
        } else if (row == 0)
            return TITLE_TYPE;
        else if (column == 0)
            return SEQ;
        else if (column == 2)
            return CONTENT_CITIZENID;
        else if (column == 9)
            return CONTENT_PROJECT;
        else if(column == 10){
            return EDIT;
        }else
            return CONTENT_TYPE;
    }

    /**
     * Only columns 1 and 3 to 8 reach here, because header columns 0, 2, 9 and 10 have their own
     * types and setters; row is not used.
     */
    public void setTitleView(int row, int column, TitleViewHolder holder){
        switch (column){
            case 1:
                holder.title.setText("姓名");
                break;
            case 3:
                holder.title.setText("残疾类别");
                break;
            case 4:
                holder.title.setText("申请类型");
                break;
            case 5:
                holder.title.setText("数据来源");
                break;
            case 6:
                holder.title.setText("流程状态");
                break;
            case 7:
                holder.title.setText("进度");
                break;
            case 8:
                holder.title.setText("发放状态");
                break;
        }
    }

    /**
     * Odd rows (1, 3, ...) get shap_90_divide and even rows the _p drawable, so the first data row
     * always has the first stripe; the background is set on every bind because holders are
     * recycled across rows.
     */
    public void setContentView(int row, int column, ContentViewHolder holder){
        if (row % 2 != 0) {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // Row 1 reads index 0; getRowCount keeps row within 1 to data.size() for data cells.
        DisabledFileInfoBean diabledinfoBean = data.get(row -1);
        // These two tags are what onClick reads back: the bean itself and its list index as a
        // String.
        holder.content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.content.setTag(R.id.TAG,String.valueOf(row-1));
        // Plain text cells register the listener too, but onClick acts only on the edit cell's
        // view id.
        holder.content.setOnClickListener(this);
        switch (column){
            case 1:
                holder.content.setText(diabledinfoBean.getName());
                break;
            case 3:
                // Coded fields are passed through DataParseUtil to turn the stored value into
                // display text.
                holder.content.setText(DataParseUtil.getIdtKind(diabledinfoBean.getIdtKind()));
                break;
            case 4:
                holder.content.setText(DataParseUtil.getFuluApplyType(diabledinfoBean.getFujuApplyType()));
                break;
            case 5:
                holder.content.setText(DataParseUtil.getDataSource(diabledinfoBean.getPersonalFrom()));
                break;
            case 6:
                holder.content.setText(DataParseUtil.getAssistiveAuditState(diabledinfoBean.getAuditState()));
                break;
            case 7:
                holder.content.setText(DataParseUtil.getAssistiveStatus(diabledinfoBean.getStatus()));
                break;
            case 8:
                // Issue status comes from the issuer name alone: null or empty shows the
                // not-issued label, any other value the issued label.
                holder.content.setText(TextUtils.isEmpty(diabledinfoBean.getIssueName()) ? "未发放" : "已发放");
                break;
        }
    }

    /**
     * Header for column 9, whose cells show the apply date.
     */
    public void setProjectTitleView(ProjectTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.disTitle.setText("申请时间");
    }

    public void setCitizenTitleView(CitizenIdTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.title.setText("身份证号");
    }

    /**
     * Same stripe and tag steps as setContentView, for column 2, which shows the bean's citizen
     * ID.
     */
    public void setCitizenContentView(int row, CitizenIdContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);
        holder.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.Content.setTag(R.id.TAG, String.valueOf(row - 1));
        holder.Content.setOnClickListener(this);
        holder.Content.setText(diabledinfoBean.getCitizenId());
    }

    /**
     * Same stripe and tag steps, for column 9, which shows the bean's apply date as stored.
     */
    public void setProjectContentView(int row, ProjectContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);
        holder.disContent.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.disContent.setTag(R.id.TAG, String.valueOf(row - 1));
        holder.disContent.setOnClickListener(this);
        holder.disContent.setText(diabledinfoBean.getApplyDate());
    }

    public void setSeqTitleView(SeqTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.seqTitle.setText("序号");
    }

    /**
     * Column 0 cells, with the same stripe and tag steps as the other data setters.
     */
    public void setSeqContentView(int row, SeqContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);
        holder.seqContent.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.seqContent.setTag(R.id.TAG, String.valueOf(row - 1));
        holder.seqContent.setOnClickListener(this);
        // Shows the bean's own localId rather than the row position, so row 1 displays whatever
        // localId the first bean carries.
        holder.seqContent.setText(String.valueOf(diabledinfoBean.getLocalId()));
    }

    public void setEditTitleView(EditTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.tv_title.setText("操作");
    }

    /**
     * The label was set once in the holder's constructor, so binding only refreshes the stripe,
     * the tags and the listener.
     */
    public void setEditContentView(int row, EditContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.tv_edit.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.tv_edit.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);
        holder.tv_edit.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.tv_edit.setTag(R.id.TAG, String.valueOf(row - 1));
        holder.tv_edit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cells bound by the data setters always carry the bean tag; a view without it is ignored.
        DisabledFileInfoBean diabledinfoBean = (DisabledFileInfoBean) v.getTag(R.id.TAG_VIEWHOLDER);
        if(diabledinfoBean != null){
            String tag = (String) v.getTag(R.id.TAG);
            if(tag != null){
                // Only tv_edit has a case, so clicks on the other data cells read their tags and
                // then do nothing.
                switch (v.getId()){
                    case R.id.tv_edit:
                        // Opens the audit record list for this bean, passing its id under the
                        // extra key "id".
                        Intent intent = new Intent(mContext, AuditRecordListActivity.class);
                        intent.putExtra("id", diabledinfoBean.getId());
                        mContext.startActivity(intent);
                        break;
                }
            }
        }
    }

    /**
     * Plain header cell used for columns 1 and 3 to 8; its text is rewritten on each bind by
     * setTitleView.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder{
        public TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Plain data cell used for columns 1 and 3 to 8; it is also the fallback holder in
     * onCreateViewHolder.
     */
    public static class ContentViewHolder extends ViewHolder {
        public TextView content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
    public static class SeqContentViewHolder extends RecyclerView.ViewHolder{
        public TextView seqContent;

        public SeqContentViewHolder(View itemView) {
            super(itemView);
            seqContent = (TextView) itemView.findViewById(R.id.tv_seqcontent);
        }
    }
    public static class SeqTitleViewHolder extends ViewHolder{
        public TextView seqTitle;

        public SeqTitleViewHolder(View itemView) {
            super(itemView);
            seqTitle = (TextView) itemView.findViewById(R.id.tv_seqtitle);
        }
    }

    /**
     * Looks up tv_distitle because it is inflated from item_project_id_title, the same layout as
     * the project header.
     */
    public static class CitizenIdTitleViewHolder extends ViewHolder{
        public TextView title;

        public CitizenIdTitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }

    /**
     * Looks up tv_discontent because it is inflated from item_project_id_content, shared with the
     * project cells.
     */
    public static class CitizenIdContentViewHolder extends ViewHolder {
        public TextView Content;

        public CitizenIdContentViewHolder(View itemView) {
            super(itemView);
            Content = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }

    public static class ProjectTitleViewHolder extends ViewHolder {
        public TextView disTitle;

        public ProjectTitleViewHolder(View itemView) {
            super(itemView);
            disTitle = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }

    public static class ProjectContentViewHolder extends ViewHolder {
        public TextView disContent;

        public ProjectContentViewHolder(View itemView) {
            super(itemView);
            disContent = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }

    public static class EditTitleViewHolder extends ViewHolder{
        public TextView tv_title;

        public EditTitleViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public static class EditContentViewHolder extends ViewHolder{
        public TextView tv_edit;


        public EditContentViewHolder(View itemView) {
            super(itemView);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            // Sets the fixed label once at creation; recycled edit holders keep it, which is why
            // setEditContentView never sets text.
            tv_edit.setText("申请记录");
        }
    }
}
