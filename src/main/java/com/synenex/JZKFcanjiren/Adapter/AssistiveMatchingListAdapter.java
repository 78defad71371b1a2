/*
 * Feeds a two-dimensional scrollable panel that shows disabled-person file records as a table. Row
 * 0 is a header row, and each later row r shows data.get(r - 1) across 11 columns. getItemViewType
 * maps each (row, column) cell to a type code, onCreateViewHolder inflates the matching layout and
 * holder, and onBindViewHolder casts the holder back and calls the setter for that type. The last
 * column holds action buttons. Their clicks come back to this adapter, which passes them with the
 * row's record to the OnRehabilitationClick listener registered through setRehabilitationClick.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kelin.scrollablepanel.library.PanelAdapter;
import com.synenex.JZKFcanjiren.Bean.DisabledFileInfoBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataBaseUtils.DictionaryDatabaseManager;
import com.synenex.JZKFcanjiren.Utils.DataParseUtil;
import com.synenex.JZKFcanjiren.Utils.NewUtil;
import com.synenex.JZKFcanjiren.Utils.TextUtil;

import java.util.List;

public class AssistiveMatchingListAdapter extends PanelAdapter implements View.OnClickListener {


    /**
     * View type codes. Each value must be distinct, and getItemViewType, onCreateViewHolder and
     * onBindViewHolder must agree on it, because the bind switch casts the holder on the code
     * alone.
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
    private static final int EDIT = 12;
    private static final int EDIT_ID = 13;

    private DictionaryDatabaseManager dictionaryDatabaseManager;

    /**
     * Receives action clicks. It may stay null, in which case onClick drops every click.
     */
    private OnRehabilitationClick rehabilitationClick;

    private Context mContext;

    /**
     * Table rows. A null list is treated as header-only by getRowCount. Each panel row r above
     * zero reads element r - 1.
     */
    private List<DisabledFileInfoBean> data;

    public AssistiveMatchingListAdapter(Context context, List<DisabledFileInfoBean> data) {

        this.data = data;
        this.mContext = context;
        this.dictionaryDatabaseManager =new DictionaryDatabaseManager(context);
    }


    @Override
    public int getRowCount() {
        // Adds one row for the header. A null or empty list both give 1, so no content setter
        // runs. Three records give 4 rows.
        return data==null?1:data.size()+1;
    }

    @Override
    public int getColumnCount() {
        // Fixed width: column 0 sequence, 1 name, 2 citizen id, 3 to 6 and 8 plain text fields, 7
        // status, 9 apply date, 10 actions. Every header and content setter assumes this
        // numbering.
        return 11;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // The type is recomputed from the position, so each cast below matches the holder that
        // onCreateViewHolder built for the same code.
        int itemViewType = getItemViewType(row, column);


        // Every code that getItemViewType can return has a case here. A code without a case would
        // leave the cell unbound.
        switch (itemViewType) {


            case TITLE_TYPE:
                setTitleView(row, column, (TitleViewHolder) holder);
                break;
            case CONTENT_TYPE:

                setContentView(row, column, (ContentViewHolder) holder);
                break;
            case CONTENT_PROJECT:
                setProjectContentView(row,   (ProjectContentViewHolder) holder);
                break;
            case PROJECT_ID:
                setProjectTitleView((  ProjectTitleViewHolder) holder);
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
        RecyclerView.ViewHolder holder;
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
                holder = new StatusTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_status_title, parent, false));
                break;
            case CONTENT_CITIZENID:
                // Citizen id cells reuse the apply-date layouts. Both pairs of holders therefore
                // look up tv_discontent and tv_distitle.
                holder = new CitizenIdContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_content, parent, false));
                break;
            case CONTENT_CITIZENID_ID:
                holder = new CitizenIdTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_title, parent, false));
                break;
            case SEQ:
                holder = new SeqContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.seq_id_content, parent, false));
                break;
            case SEQ_ID:
                holder = new SeqTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.seq_id_title, parent, false));
                break;

            case EDIT:
                holder = new EditContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_five, parent, false));
                break;
            case EDIT_ID:
                holder = new EditTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title_five, parent, false));
                break;
            default:
                // Fallback for unknown codes gives a plain content holder, which onBindViewHolder
                // would leave unfilled for such a code.
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_content, parent, false));
                break;
        }
        return holder;
    }


    // Row 0 holds the headers; columns 0, 2, 7, 9 and 10 use their own cell layouts
    @Override
    public int getItemViewType(int row, int column) {
        // Header checks come first. For example, (0, 2) yields CONTENT_CITIZENID_ID while (3, 2)
        // yields CONTENT_CITIZENID. Any other row 0 column gets TITLE_TYPE, and any other data
        // cell gets CONTENT_TYPE.
        return row == 0 && column == 0 ? SEQ_ID : row == 0 && column == 2 ? CONTENT_CITIZENID_ID : row == 0 && column == 7 ? CONTENT_STATUS_ID : row == 0 && column == 9 ? PROJECT_ID : row == 0 && column == 10 ? EDIT_ID : row == 0 ? TITLE_TYPE : column == 0 ? SEQ : column == 2 ? CONTENT_CITIZENID : column==7?CONTENT_STATUS:column==9?CONTENT_PROJECT:column==10?EDIT:CONTENT_TYPE;
    }

    /**
     * Holder for the generic header cells of columns 1, 3 to 6 and 8.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder{

        public TextView title;


        public TitleViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.tv_title);
        }

    }
    /**
     * Holder for the plain text data cells filled by setContentView.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder{

        public TextView content;

        public ContentViewHolder(View itemView) {
            super(itemView);

            content = (TextView) itemView.findViewById(R.id.tv_content);


        }
    }

    public static class ProjectTitleViewHolder extends RecyclerView.ViewHolder{

        public TextView disTitle;


        public ProjectTitleViewHolder(View itemView) {
            super(itemView);

            disTitle = (TextView) itemView.findViewById(R.id.tv_distitle);
        }

    }

    public static class ProjectContentViewHolder extends RecyclerView.ViewHolder{

        public TextView disContent;
        public ProjectContentViewHolder(View itemView) {
            super(itemView);

            disContent = (TextView) itemView.findViewById(R.id.tv_discontent);


        }
    }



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

            Content = (TextView) itemView.findViewById(R.id.tv_discontent);


        }
    }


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

            Content = (TextView) itemView.findViewById(R.id.tv_discontent);


        }
    }

    public static class SeqTitleViewHolder extends RecyclerView.ViewHolder{

        public TextView seqTitle;


        public SeqTitleViewHolder(View itemView) {
            super(itemView);

            seqTitle = (TextView) itemView.findViewById(R.id.tv_seqtitle);
        }

    }

    public static class EditTitleViewHolder extends RecyclerView.ViewHolder{

        public TextView tv_title;


        public EditTitleViewHolder(View itemView) {
            super(itemView);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }

    }


    /**
     * Holder for the last column. Its five views are action buttons that share this adapter as
     * click listener and are told apart by view id in onClick.
     */
    public static class EditContentViewHolder extends RecyclerView.ViewHolder{

        public TextView mTvView;
        public TextView mTvHand;
        public TextView mTvEdit;
        public TextView mTvDelete;
        public TextView mTvCheck;



        public EditContentViewHolder(View itemView) {
            super(itemView);

            mTvView= (TextView) itemView.findViewById(R.id.tv_view);
            mTvHand=   (TextView) itemView.findViewById(R.id.tv_hand);
            mTvEdit=(TextView) itemView.findViewById(R.id.tv_edit);
            mTvDelete= (TextView) itemView.findViewById(R.id.tv_delete);
            mTvCheck = (TextView) itemView.findViewById(R.id.tv_check);

        }
    }


    public static class SeqContentViewHolder extends RecyclerView.ViewHolder{

        public TextView seqContent;
        public SeqContentViewHolder(View itemView) {
            super(itemView);

            seqContent = (TextView) itemView.findViewById(R.id.tv_seqcontent);


        }
    }

    /**
     * Labels the generic header cells. Only columns 1, 3, 4, 5, 6 and 8 reach here, because the
     * other row 0 columns have their own types.
     */
    public void setTitleView(int row,int column,TitleViewHolder holder){

            switch (column) {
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
                case 8:
                    holder.title.setText("发放状态");
                    break;
            }
    }
    public void setContentView(int row, int column, ContentViewHolder holder){
        // Zebra striping, repeated in every data setter. Odd rows, starting with the first record
        // at row 1, get shap_90_divide and even rows the _p variant. It is set on each bind so a
        // recycled cell does not keep the previous row's background.
        if (row%2!=0){
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        }else {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }

            // Row 0 never reaches this setter, so row - 1 is a valid index while the list size
            // matches getRowCount.
            DisabledFileInfoBean diabledinfoBean= data.get(row - 1);
            switch (column){

                case 1:
                    holder.content.setText(diabledinfoBean.getName());
                    break;
                case 3:
                    // For columns 3 to 6, DataParseUtil turns the codes stored on the record into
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
                case 8:
                    // Issue state is derived rather than stored. A null or empty issue name shows
                    // the not-issued label, and any other value shows the issued label.
                    holder.content.setText(TextUtils.isEmpty(diabledinfoBean.getIssueName())?"未发放":"已发放");
                    break;
        }
    }

    /**
     * Header for column 9, whose cells show the apply date.
     */
    public void setProjectTitleView(ProjectTitleViewHolder disTitleViewHolder){

        disTitleViewHolder.disTitle.setText("申请时间");

    }
    /**
     * Header for column 7, whose cells show the record status.
     */
    public void setStatusIdView(StatusTitleViewHolder disTitleViewHolder){

        disTitleViewHolder.title.setText("进度");

    }

    /**
     * Header for column 2, whose cells show the citizen id as stored.
     */
    public void setCitizenTitleView(CitizenIdTitleViewHolder disTitleViewHolder){

        disTitleViewHolder.title.setText("身份证号");

    }
    public void setCitizenContentView(int row,CitizenIdContentViewHolder holder){
        if (row%2!=0){
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        }else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }

        // The citizen id is shown as stored, with no parsing.
        DisabledFileInfoBean diabledinfoBean=data.get(row - 1);

        holder.Content.setText(diabledinfoBean.getCitizenId());
    }

    public void setProjectContentView(int row, ProjectContentViewHolder holder){
        if (row%2!=0){
            holder.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        }else {
            holder.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }

            DisabledFileInfoBean diabledinfoBean=data.get(row - 1);

            // The apply date is shown as stored, with no formatting.
            holder.disContent.setText(diabledinfoBean.getApplyDate());

    }
    public void setStatusContentView(int row, StatusContentViewHolder holder){
        if (row%2!=0){
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        }else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }

            DisabledFileInfoBean diabledinfoBean=data.get(row - 1);

            // Column 7 shows the status code through getAssistiveStatus. The same status decides,
            // through NewUtil.getRole, how the action buttons in column 10 are set up.
            holder.Content.setText(DataParseUtil.getAssistiveStatus(diabledinfoBean.getStatus()));
        }

    /**
     * Header for column 0.
     */
    public void setSeqTitleView(SeqTitleViewHolder disTitleViewHolder){

        disTitleViewHolder.seqTitle.setText("序号");

    }

    public void setSeqContentView(int row, SeqContentViewHolder holder){
        if (row%2!=0){
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        }else {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }


            DisabledFileInfoBean diabledinfoBean=data.get(row - 1);
            // Shows the record's local id, not the row position. The numbers therefore follow the
            // records and need not run 1, 2, 3 in row order.
            holder.seqContent.setText(String.valueOf(diabledinfoBean.getLocalId() ));
        }

    /**
     * Header for column 10, the action column.
     */
    public void setEditTitleView(EditTitleViewHolder disTitleViewHolder){

        disTitleViewHolder.tv_title.setText("操作");

    }

    public void setEditContentView(int raw, EditContentViewHolder holder){
        if (raw%2!=0){
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        }else {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // raw is the panel row, so raw - 1 indexes the data the same way as in the other setters.
        DisabledFileInfoBean diabledinfoBean= data.get(raw - 1) ;

        // NewUtil.getRole receives the status and the five action views, and the confirm override
        // below is applied after it.
        NewUtil.getRole(diabledinfoBean.getStatus(),holder.mTvHand,holder.mTvView,holder.mTvEdit,holder.mTvDelete,holder.mTvCheck);
        // Each button carries its row's record under R.id.TAG, and onClick reads the record back
        // from the clicked view. Because holders are recycled, the tag must be set again on every
        // bind.
        holder.mTvHand.setTag(R.id.TAG,diabledinfoBean);
        holder.mTvHand.setOnClickListener(this);
        holder.mTvView.setTag(R.id.TAG,diabledinfoBean);
        holder.mTvView.setOnClickListener(this);
        holder.mTvEdit.setTag(R.id.TAG,diabledinfoBean);
        holder.mTvEdit.setOnClickListener(this);
        holder.mTvDelete.setTag(R.id.TAG,diabledinfoBean);
        holder.mTvDelete.setOnClickListener(this);
        holder.mTvCheck.setTag(R.id.TAG,diabledinfoBean);
        holder.mTvCheck.setOnClickListener(this);

        // A record that has an issue name but no confirm name turns the hand button into a
        // visible, enabled confirm button. onClick repeats the same test to send that button to
        // onConfirm instead of onHand.
        if (!TextUtil.isEmpty(diabledinfoBean.getIssueName()) && TextUtil.isEmpty(diabledinfoBean.getConfirmName())){
            holder.mTvHand.setVisibility(View.VISIBLE);
            holder.mTvHand.setEnabled(true);
            holder.mTvHand.setText("适配确认");
        }
        }

    @Override
    public void onClick(View v) {
        // Reads the record that the bind step stored. Clicks on views with no record, or with a
        // record whose id is empty, are ignored.
        DisabledFileInfoBean disableSurveyInfoSimpleBean = (DisabledFileInfoBean) v.getTag(R.id.TAG);
        if (disableSurveyInfoSimpleBean!=null && !TextUtils.isEmpty(disableSurveyInfoSimpleBean.getId()))
            switch (v.getId()) {
                case R.id.tv_delete:
                    if(rehabilitationClick!=null){
                        rehabilitationClick.onDelete(disableSurveyInfoSimpleBean);
                    }
                    break;
                case R.id.tv_view:
                    if(rehabilitationClick!=null){
                        rehabilitationClick.onView(disableSurveyInfoSimpleBean);
                    }
                    break;
                case R.id.tv_check:
                    if(rehabilitationClick!=null){
                        rehabilitationClick.onCheck(disableSurveyInfoSimpleBean);
                    }
                    break;
                case R.id.tv_hand:
                    if(rehabilitationClick!=null){
                        // Same condition as in setEditContentView, checked on the record at click
                        // time. A record that is issued but not yet confirmed goes to onConfirm;
                        // any other goes to onHand.
                        if (!TextUtil.isEmpty(disableSurveyInfoSimpleBean.getIssueName()) && TextUtil.isEmpty(disableSurveyInfoSimpleBean.getConfirmName())){
                            rehabilitationClick.onConfirm(disableSurveyInfoSimpleBean);
                        }else {
                            rehabilitationClick.onHand(disableSurveyInfoSimpleBean);

                        }
                        }

                    break;
                case R.id.tv_edit:
                    if(rehabilitationClick!=null){
                        rehabilitationClick.onEdit(disableSurveyInfoSimpleBean);
                    }
                    break;
            }

    }

    /**
     * Must be set before the user clicks. A null listener makes every action click do nothing.
     */
    public void setRehabilitationClick(OnRehabilitationClick rehabilitationClick) {
        this.rehabilitationClick = rehabilitationClick;
    }

    /**
     * Callbacks for the action column; each receives the record of the clicked row. onConfirm and
     * onHand both come from the tv_hand button, chosen by the issue and confirm names.
     */
    public interface OnRehabilitationClick{
        void onView(DisabledFileInfoBean itemData);
        void onCheck(DisabledFileInfoBean itemData);

        void onConfirm(DisabledFileInfoBean itemData);
        void onHand(DisabledFileInfoBean itemData);

        void onDelete(DisabledFileInfoBean disableSurveyInfoSimpleBean);

        void onEdit(DisabledFileInfoBean disableSurveyInfoSimpleBean);
    }
    }
