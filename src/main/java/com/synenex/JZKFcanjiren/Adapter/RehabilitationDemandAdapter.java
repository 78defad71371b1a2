/*
 * Shows a list of DisabledFileInfoBean records as a scrollable 11-column table, with a header row
 * on top and one row per record below it. The panel asks getItemViewType for the type of each
 * cell. That type decides which holder onCreateViewHolder inflates and which set...View method
 * onBindViewHolder calls to fill it. For a record row r, each bind method reads data.get(r - 1),
 * gives odd and even rows different backgrounds, and puts the bean and its list index as tags on
 * the clickable view. onClick reads those tags back and opens one of two activities for the
 * record.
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
import com.synenex.JZKFcanjiren.Activity.DemandEvaluateActivity;
import com.synenex.JZKFcanjiren.Activity.RehabilitationServiceApplyActivity;
import com.synenex.JZKFcanjiren.Bean.DisabledFileInfoBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataBaseUtils.DictionaryDatabaseManager;
import com.synenex.JZKFcanjiren.Utils.DataParseUtil;
import com.synenex.JZKFcanjiren.Utils.TextUtil;

import java.util.List;

/**
 * 康复需求列表的表格适配器
 */
public class RehabilitationDemandAdapter extends PanelAdapter implements View.OnClickListener{

    // view相关的常量
    private static final int TITLE_TYPE = 1; // 表头的id
    /**
     * These values are both the type getItemViewType returns and the case labels in
     * onCreateViewHolder and onBindViewHolder, so they must stay distinct. Each header cell type
     * has its own content cell type, for example SEQ_ID for the header and SEQ for the cells below
     * it.
     */
    private static final int CONTENT_TYPE = 3; // 表内容的id
    private static final int PROJECT_ID= 5; /* 申请时间*/
    private static final int CONTENT_PROJECT= 4; /*  申请时间  */
    private static final int CONTENT_STATUS=6; /* 进度*/
    private static final int CONTENT_STATUS_ID= 7; /* 进度  */
    private static final int CONTENT_CITIZENID=8; /* 身份证  */
    private static final int CONTENT_CITIZENID_ID= 9; /*  身份证 */
    private static final int SEQ_ID = 11; /* 序号表头*/
    private static final int SEQ = 10; /* 内容 */
    private static final int EDIT_ID = 13; /* 操作表头*/
    private static final int EDIT = 12; /* 内容 */

    // 补充服务信息
    private List<DisabledFileInfoBean> data; /* 服务对象基础数据 */
    private DictionaryDatabaseManager dictionaryDatabaseManager;

    // 输入参数
    private Context mContext;

    /**
     * Stores the caller's list itself, not a copy, so the bind methods read whatever that list
     * holds when a cell is bound.
     */
    public RehabilitationDemandAdapter(Context context, List<DisabledFileInfoBean> allInfo) {
        this.data = allInfo;
        this.mContext = context;
        this.dictionaryDatabaseManager = new DictionaryDatabaseManager(context);
    }

    @Override
    public int getRowCount() {
        // Adds one for the header row. A null list gives 1 row, so only the header is drawn and no
        // bind method indexes into data. Three beans give 4 rows: row 0 is the header and rows 1
        // to 3 are beans 0 to 2.
        return data == null ? 1 : data.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // Columns 0 to 10, matching the cases in getItemViewType. Columns 1 and 3 to 7 share the
        // generic title and content types.
        return  11;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // The holder casts below rely on onCreateViewHolder having built the matching holder class
        // for the same type.
        int type = getItemViewType(row, column);
        switch (type) {
            case CONTENT_PROJECT:
                setProjectContentView(row, (ProjectContentViewHolder) holder);
                break;
            case CONTENT_TYPE:
                setContentView(row, column, (ContentViewHolder) holder);
                break;
            case TITLE_TYPE:
                setTitleView(row, column, (TitleViewHolder) holder);
                break;
            case PROJECT_ID:
                setProjectTitleView((ProjectTitleViewHolder) holder);
                break;
            case CONTENT_STATUS:
                setStatusContentView(row,(StatusContentViewHolder) holder);
                break;
            case CONTENT_STATUS_ID:
                setStatusIdView((StatusTitleViewHolder) holder);
                break;
            case CONTENT_CITIZENID:
                setCitizenContentView(row,(CitizenIdContentViewHolder) holder);
                break;
            case CONTENT_CITIZENID_ID:
                setCitizenTitleView((CitizenIdTitleViewHolder) holder);
                break;
            case SEQ:
                setSeqContentView(row,(SeqContentViewHolder) holder);
                break;
            case SEQ_ID:
                setSeqTitleView((SeqTitleViewHolder) holder);
                break;
            case EDIT:
                setEditContentView(row,(EditContentViewHolder) holder);
                break;
            case EDIT_ID:
                setEditTitleView((EditTitleViewHolder) holder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type returned by getItemViewType has its own case, and any other value falls back
        // to a plain content cell.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TITLE_TYPE:
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_title, parent, false));
                break;
            case CONTENT_TYPE:
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_content, parent, false));
                break;
            case PROJECT_ID:
                holder = new ProjectTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_title, parent, false));
                break;
            case CONTENT_PROJECT:
                holder = new ProjectContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_content, parent, false));
                break;
            case CONTENT_STATUS:
                holder = new StatusContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_status_content, parent, false));
                break;
            case CONTENT_STATUS_ID:
                holder=new StatusTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_status_title, parent, false));
                break;
            case CONTENT_CITIZENID:
                // The ID-number cells reuse the apply-date layouts, so both holder pairs look up
                // the same view ids, tv_discontent and tv_distitle.
                holder=new CitizenIdContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_content, parent, false));
                break;
            case CONTENT_CITIZENID_ID:
                holder=new CitizenIdTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_title, parent, false));
                break;
            case SEQ:
                holder=new SeqContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.seq_id_content, parent, false));
                break;
            case SEQ_ID:
                holder=new SeqTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.seq_id_title, parent, false));
                break;
            case EDIT:
                holder=new EditContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_demand_edit, parent, false));
                break;
            case EDIT_ID:
                holder=new EditTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_demand_title, parent, false));
                break;
            default:
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_content, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Row 0 is checked first, so the header types win over the column rules. Example: row 0,
        // column 8 gives CONTENT_STATUS_ID. Row 2, column 8 gives CONTENT_STATUS, which binds
        // data.get(1). Row 3, column 4 gives CONTENT_TYPE.
        int hor = 0;
        if (row == 0 && column == 0){
            hor = SEQ_ID;
        }else if (row == 0 && column == 2){
            hor = CONTENT_CITIZENID_ID;
        }else if (row == 0 && column == 8){
            hor = CONTENT_STATUS_ID;
        }else if (row == 0 && column == 9){
            hor = PROJECT_ID;
        }else if (row==0 && column ==10){
            hor = EDIT_ID;
        }else if (row == 0) {
            hor = TITLE_TYPE;
        } else if (column ==0) {
            hor = SEQ;
        }else if (column == 2) {
            hor = CONTENT_CITIZENID;
        }else if (column == 8){
            hor = CONTENT_STATUS;
        }else if (column == 9){
            hor = CONTENT_PROJECT;
        }else if (column == 10){
            hor = EDIT;
        }else {
            hor = CONTENT_TYPE;
        }
        return hor;
    }

    /**
     * top表头
     *
     * @param row
     * @param column
     * @param titleViewHolder
     */
    public void setTitleView(int row, int column, TitleViewHolder titleViewHolder) {

        // Only columns 1 and 3 to 7 reach this method. Any other column leaves the recycled title
        // text unchanged.
        switch (column) {
            case 1:/* 姓名*/
                titleViewHolder.title.setText("\u59d3\u540d");
                break;
            case 3:/* 残疾类型*/
                titleViewHolder.title.setText("\u6b8b\u75be\u7c7b\u578b");
                break;
            case 4:/* 需求状态*/
                titleViewHolder.title.setText("\u9700\u6c42\u72b6\u6001");
                break;
            case 5:/* 调查状态*/
                titleViewHolder.title.setText("\u8c03\u67e5\u72b6\u6001");
                break;
            case 6:/* 数据来源*/
                titleViewHolder.title.setText("\u6570\u636e\u6765\u6e90");
                break;
            case 7:/* 流程状态*/
                titleViewHolder.title.setText("\u6d41\u7a0b\u72b6\u6001");
                break;
        }
    }


    /**
     * @param row
     * @param column
     * @param contentViewHolder 表内容
     */
    public void setContentView(int row, int column, ContentViewHolder contentViewHolder) {

        // Zebra striping: odd rows (1, 3, ...) get shap_90_divide and even rows get
        // shap_90_divide_p. Every content bind method repeats this test, so a row keeps one
        // background across all its cells.
        if (row % 2 != 0) {
            contentViewHolder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            contentViewHolder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }

        // Row 0 never gets here because it always maps to a header type. Subtracting one turns the
        // table row into the list index.
        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);

        // onClick needs both tags. Without them the click is ignored, and this cell's id is not
        // one of the two ids that onClick acts on.
        contentViewHolder.content.setTag(R.id.TAG_VIEWHOLDER,diabledinfoBean);
        contentViewHolder.content.setTag(R.id.TAG, String.valueOf(row - 1));
        contentViewHolder.content.setOnClickListener(this);
        switch (column) {
            case 1:/* 姓名*/
                contentViewHolder.content.setText(diabledinfoBean.getName());
                break;
            case 3:/* 残疾类型*/
                contentViewHolder.content.setText(DataParseUtil.getIdtKind(diabledinfoBean.getIdtKind()));
                break;
            case 4:/* 需求状态*/
                // An exact match on "G36_6" picks the first text. Any other value, including null,
                // picks the second, because equals is called on the literal.
                contentViewHolder.content.setText("G36_6".equals(diabledinfoBean.getG36())?"\u65e0\u9700\u6c42":"\u6709\u9700\u6c42");
                break;
            case 5:/* 调查状态*/
                // Which text is shown depends only on whether TextUtil.isEmpty reports the service
                // person as empty.
                contentViewHolder.content.setText(TextUtil.isEmpty(diabledinfoBean.getServicePerson())?"\u672a\u8c03\u67e5":"\u5df2\u8c03\u67e5");
                break;
            case 6:/* 数据来源*/
                contentViewHolder.content.setText(DataParseUtil.getDataSource(diabledinfoBean.getPersonalFrom()));
                break;
            case 7:/* 流程状态*/
                contentViewHolder.content.setText(DataParseUtil.getAssistiveAuditState(diabledinfoBean.getAuditState()));
                break;
        }
    }

    /**
     * 申请时间表头
     * @param disTitleViewHolder
     */
    public void setProjectTitleView(ProjectTitleViewHolder disTitleViewHolder){
        disTitleViewHolder.disTitle.setText("\u7533\u8bf7\u65f6\u95f4");
    }
    /**
     * 进度表头
     * @param disTitleViewHolder
     */
    public void setStatusIdView(StatusTitleViewHolder disTitleViewHolder){
        disTitleViewHolder.title.setText("\u8fdb\u5ea6");
    }
    /**
     * 身份证号表头
     * @param disTitleViewHolder
     */
    public void setCitizenTitleView(CitizenIdTitleViewHolder disTitleViewHolder){
        disTitleViewHolder.title.setText("\u8eab\u4efd\u8bc1\u53f7");
    }
    /**
     * 身份证号内容
     * @param row
     * @param disContent
     */
    public void setCitizenContentView(int row,CitizenIdContentViewHolder disContent){
        if (row % 2 != 0) {
            disContent.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            disContent.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }

        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);
        disContent.Content.setTag(R.id.TAG_VIEWHOLDER,diabledinfoBean);
        disContent.Content.setTag(R.id.TAG, String.valueOf(row - 1));
        disContent.Content.setOnClickListener(this);

        // Shows the raw ID number from the bean with no formatting.
        disContent.Content.setText(diabledinfoBean.getCitizenId());
    }
    /*
     * 申请时间内容
     *
     * @param row
     * @param disContent
     */
    public void setProjectContentView(int row, ProjectContentViewHolder disContent) {

        if (row % 2 != 0) {
            disContent.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            disContent.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }

        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);
        disContent.disContent.setTag(R.id.TAG_VIEWHOLDER,diabledinfoBean);
        disContent.disContent.setTag(R.id.TAG, String.valueOf(row - 1));
        disContent.disContent.setOnClickListener(this);
        // The apply date is shown as the bean returns it.
        disContent.disContent.setText(diabledinfoBean.getApplyDate());
    }
    /*
     * 进度内容
     *
     * @param row
     * @param disContent
     */
    public void setStatusContentView(int row, StatusContentViewHolder disContent) {

        if (row % 2 != 0) {
            disContent.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            disContent.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }

        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);
        disContent.Content.setTag(R.id.TAG_VIEWHOLDER,diabledinfoBean);
        disContent.Content.setTag(R.id.TAG, String.valueOf(row - 1));
        disContent.Content.setOnClickListener(this);
        // The bean's status is turned into display text through DataParseUtil.getAssistiveStatus.
        disContent.Content.setText(DataParseUtil.getAssistiveStatus(diabledinfoBean.getStatus()));

    }
    /*
     * 序号表头
     *
     * @param disTitleViewHolder
     */

    public void setSeqTitleView(SeqTitleViewHolder disTitleViewHolder){
        disTitleViewHolder.seqTitle.setText("\u5e8f\u53f7");

    }
    /*
     * 序号的内容
     *
     * @param row
     * @param disContent
     */

    public void setSeqContentView(int row,SeqContentViewHolder disContent){

        if (row % 2 != 0) {
            disContent.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            disContent.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }

        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);
        disContent.seqContent.setTag(R.id.TAG_VIEWHOLDER,diabledinfoBean);
        disContent.seqContent.setTag(R.id.TAG, String.valueOf(row - 1));
        disContent.seqContent.setOnClickListener(this);
        // The sequence cell shows the bean's local id, not the table row number. After sorting or
        // filtering, the numbers may not run 1, 2, 3.
        disContent.seqContent.setText(String.valueOf(diabledinfoBean.getLocalId()));
    }

    /**
     * 操作表头
     * @param disTitleViewHolder
     */

    public void setEditTitleView(EditTitleViewHolder disTitleViewHolder){
        disTitleViewHolder.tv_title.setText("\u64cd\u4f5c");
    }

    /*
     * 操作的内容
     *
     * @param row
     * @param disContent
     */
    public void setEditContentView(int row,EditContentViewHolder disContent){
        // The action cell holds two buttons. Both get the row's background so they match the rest
        // of the row.
        if (row % 2 != 0) {
            disContent.tv_view.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
            disContent.tv_evaluate.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            disContent.tv_view.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
            disContent.tv_evaluate.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }

        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);
        disContent.tv_view.setTag(R.id.TAG_VIEWHOLDER,diabledinfoBean);
        disContent.tv_view.setTag(R.id.TAG, String.valueOf(row - 1));
        disContent.tv_view.setOnClickListener(this);

        // Both buttons carry the same bean and index. onClick tells them apart only by view id.
        disContent.tv_evaluate.setTag(R.id.TAG_VIEWHOLDER,diabledinfoBean);
        disContent.tv_evaluate.setTag(R.id.TAG, String.valueOf(row - 1));
        disContent.tv_evaluate.setOnClickListener(this);
    }


    /**
     * Each holder caches the TextView it fills, looked up once by id when the holder is created.
     * The lookup ids must exist in the layout that onCreateViewHolder inflates for that type.
     */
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

    // 申请时间View
    public static class ProjectTitleViewHolder extends RecyclerView.ViewHolder{
        public TextView disTitle;

        public ProjectTitleViewHolder(View itemView) {
            super(itemView);
            // The apply-date, status and ID-number title holders all look up tv_distitle, so each
            // title layout they are built from must contain that id.
            disTitle = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }
    public static class ProjectContentViewHolder extends RecyclerView.ViewHolder{
        public TextView disContent;

        public ProjectContentViewHolder(View itemView) {
            super(itemView);
            // The apply-date content holder uses tv_discontent, the same id the ID-number content
            // holder uses, because both are inflated from item_project_id_content.
            disContent=(TextView)itemView.findViewById(R.id.tv_discontent);
        }
    }
    //进度View
    public static class StatusTitleViewHolder extends RecyclerView.ViewHolder{
        public TextView title;

        public StatusTitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }
    public static class StatusContentViewHolder extends RecyclerView.ViewHolder{
        public TextView Content;

        public StatusContentViewHolder(View itemView) {
            super(itemView);
            // The status content holder reads tv_discontent from item_dis_status_content, so that
            // layout must use the same id as the project content layout.
            Content=(TextView)itemView.findViewById(R.id.tv_discontent);
        }
    }
    //身份证号View
    public static class CitizenIdTitleViewHolder extends RecyclerView.ViewHolder{
        public TextView title;

        public CitizenIdTitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }
    public static class CitizenIdContentViewHolder extends RecyclerView.ViewHolder{
        public TextView Content;

        public CitizenIdContentViewHolder(View itemView) {
            super(itemView);
            Content=(TextView)itemView.findViewById(R.id.tv_discontent);
        }
    }
    //序号
    public static class SeqTitleViewHolder extends RecyclerView.ViewHolder{
        public TextView seqTitle;

        public SeqTitleViewHolder(View itemView) {
            super(itemView);
            // The sequence header and sequence cells use their own ids, tv_seqtitle and
            // tv_seqcontent, from the seq_id layouts.
            seqTitle=(TextView)itemView.findViewById(R.id.tv_seqtitle);
        }
    }
    public static class SeqContentViewHolder extends RecyclerView.ViewHolder{
        public TextView seqContent;

        public SeqContentViewHolder(View itemView) {
            super(itemView);
            seqContent=(TextView)itemView.findViewById(R.id.tv_seqcontent);
        }
    }
    /**
     * 操作header
     */
    public static class EditTitleViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_title;
        public EditTitleViewHolder(View itemView){
            super(itemView);
            // The action header looks up tv_title, the same id TitleViewHolder uses, but in
            // item_demand_title.
            tv_title=(TextView)itemView.findViewById(R.id.tv_title);
        }
    }
    /**
     * 操作内容
     */
    public static  class EditContentViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_view;
        public TextView tv_evaluate;
        public  EditContentViewHolder(View itemView){
            super(itemView);
            // Both ids must exist in item_demand_edit. onClick switches on these same two ids to
            // choose the activity.
            tv_view=(TextView)itemView.findViewById(R.id.tv_view);
            tv_evaluate=(TextView)itemView.findViewById(R.id.tv_evaluate);
        }
    }

    /**
     * Shared by every content cell, since each bind method passes this adapter as the listener.
     * The record comes from the view's tags, not from a position passed in.
     */
    @Override
    public void onClick(View v) {
        DisabledFileInfoBean bean = (DisabledFileInfoBean) v.getTag(R.id.TAG_VIEWHOLDER);
        // A view that was never bound with tags, such as a header cell, returns here without doing
        // anything.
        if (bean == null)
            return;
        String pos = (String) v.getTag(R.id.TAG);
        if (pos == null)
            return;
        // Only the two action buttons start an activity. Clicks on every other cell pass both tag
        // checks and then match no case.
        switch (v.getId()){
            case R.id.tv_view:
                Intent intent = new Intent(mContext, RehabilitationServiceApplyActivity.class);
                intent.putExtra("id",bean.getId());
                // Only the view action sends keytype "1" along with the record id. The evaluate
                // action sends just the id.
                intent.putExtra("keytype","1");
                mContext.startActivity(intent);
                break;
            case R.id.tv_evaluate:
                // Starts the activity from the adapter's Context rather than the clicked view's
                // context, so that Context must be able to start activities.
                Intent intent1 = new Intent(mContext, DemandEvaluateActivity.class);
                intent1.putExtra("id",bean.getId());
                mContext.startActivity(intent1);
                break;
        }
    }
}
