/*
 * Fills a two-dimensional scrolling table with one header row and one row per
 * DisabledFileInfoBean, across 11 fixed columns. getItemViewType maps each (row, column) cell to a
 * type constant. onCreateViewHolder inflates the matching layout and holder for that type, and
 * onBindViewHolder sends the holder to a set* method that writes header text or the bean's values.
 * Content cells read data.get(row - 1), because row 0 is always the header, and they alternate two
 * background drawables by row parity. The last column holds five action views that share this
 * adapter as their click listener, which forwards clicks to an OnRehabilitationClick set through
 * setRehabilitationClick.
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

/**
 * The adapter also acts as the View.OnClickListener for every action view in the last column, so
 * one instance handles clicks for all rows and tells them apart by each view's tag and id.
 */
public class RehabilitationServiceDemandListAdapter extends PanelAdapter implements View.OnClickListener {

    /**
     * View-type keys, returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; each needs a distinct value, and each dedicated column has a header type
     * and a content type.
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
    /**
     * Held by reference, not copied, so changes to the caller's list show up on the next bind;
     * table row r above 0 shows data.get(r - 1).
     */
    private List<DisabledFileInfoBean> data;
    private Context mContext;
    /**
     * Stays null until setRehabilitationClick is called; onClick checks it before every callback,
     * so clicks made earlier do nothing.
     */
    private OnRehabilitationClick rehabilitationClick = null;
    private DictionaryDatabaseManager dictionaryDatabaseManager;

    public RehabilitationServiceDemandListAdapter(Context mContext, List<DisabledFileInfoBean> data) {
        this.data = data;
        this.mContext = mContext;
        dictionaryDatabaseManager = new DictionaryDatabaseManager(mContext);
    }

    @Override
    public int getRowCount() {
        // One header row plus one row per bean, e.g. 3 beans give 4 rows (0 header, 1..3 data); a
        // null list still yields the single header row.
        return data == null ? 1 : data.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // Fixed at 11 columns, indices 0..10: 0 sequence, 1 name, 2 citizen id, 3 to 7 generic
        // text, 8 progress, 9 apply date, 10 actions; getItemViewType and the set* methods depend
        // on this layout.
        return 11;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {

        // The type is recomputed with the same rule onCreateViewHolder received, so each cast
        // below matches the holder class created for this cell.
        int itemViewType = getItemViewType(row, column);
        switch (itemViewType) {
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
            case CONTENT_STATUS:
                setStatusContentView(row, (StatusContentViewHolder) holder);
                break;
            case CONTENT_STATUS_ID:
                setStatusIdView((StatusTitleViewHolder) holder);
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Unknown types fall back to the generic content holder, so a holder is always returned.
        switch (viewType) {
            case TITLE_TYPE:
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_title, parent, false));
                break;
            case CONTENT_TYPE:
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_content, parent, false));
                break;
            case CONTENT_PROJECT:
                holder = new ProjectContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_content, parent, false));
                break;
            case PROJECT_ID:
                holder = new ProjectTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_title, parent, false));
                break;
            case CONTENT_STATUS:
                holder = new StatusContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_status_content, parent, false));
                break;
            case CONTENT_STATUS_ID:
                holder = new StatusTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_status_title, parent, false));
                break;
            case CONTENT_CITIZENID:
                // Citizen-id cells reuse the project layouts, which is why their holders look up
                // tv_discontent and tv_distitle like the project holders.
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
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_content, parent, false));
                break;
        }
        return holder;
    }


    @Override
    public int getItemViewType(int row, int column) {
        // Columns 0, 2, 8, 9 and 10 get dedicated types; every other column falls through to the
        // generic title or content type. For example (0, 4) is TITLE_TYPE and (3, 9) is
        // CONTENT_PROJECT.
        if (row == 0) {

            if (column == 0) {
                return SEQ_ID;
            } else if (column == 2) {
                return CONTENT_CITIZENID_ID;
            } else if (column == 8) {
                return CONTENT_STATUS_ID;
            } else if (column == 9) {
                return PROJECT_ID;
            } else if (column == 10) {
                return EDIT_ID;
            }
            return TITLE_TYPE;
        } else {
            if (column == 0) {
                return SEQ;
            } else if (column == 2) {
                return CONTENT_CITIZENID;
            } else if (column == 8) {
                return CONTENT_STATUS;
            } else if (column == 9) {
                return CONTENT_PROJECT;
            } else if (column == 10) {
                return EDIT;
            }
            return CONTENT_TYPE;
        }
    }

    /**
     * Only reached for generic header columns 1 and 3 to 7; the other columns have their own
     * header types, so no case is needed for them here.
     */
    public void setTitleView(int row, int column, TitleViewHolder holder) {
        switch (column) {
            case 1:
                holder.title.setText("姓名");
                break;
            case 3:
                holder.title.setText("残疾类型");
                break;
            case 4:
                holder.title.setText("需求状态");
                break;
            case 5:
                holder.title.setText("调查状态");
                break;
            case 6:
                holder.title.setText("数据来源");
                break;
            case 7:
                holder.title.setText("流程状态");
                break;
        }
    }

    public void setContentView(int row, int column, ContentViewHolder holder) {

        // Zebra striping: odd rows (data rows 1, 3, ...) get shap_90_divide and even rows get
        // shap_90_divide_p; row 1 shows data index 0 on the first drawable. The same parity rule
        // repeats in each content setter so all columns of a row match.
        if (row % 2 != 0) {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // Subtract one because row 0 is the header; row 1 maps to the first bean.
        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);
        switch (column) {
            case 1:
                holder.content.setText(diabledinfoBean.getName());
                break;
            case 3:
                // Columns 3, 6 and 7 turn stored codes into display text through DataParseUtil,
                // while column 1 shows the raw name.
                holder.content.setText(DataParseUtil.getIdtKind(diabledinfoBean.getIdtKind()));
                break;
            case 4:
                // Only the exact value "G36_6" shows 无需求; any other value, including null (equals
                // on the literal returns false), shows 有需求.
                holder.content.setText("G36_6".equals(diabledinfoBean.getG36()) ? "无需求" : "有需求");
                break;
            case 5:
                // The survey state comes from whether a service person is recorded: an empty one,
                // as judged by TextUtil.isEmpty, shows 未调查, otherwise 已调查.
                holder.content.setText(TextUtil.isEmpty(diabledinfoBean.getServicePerson()) ? "未调查" : "已调查");
                break;
            case 6:
                holder.content.setText(DataParseUtil.getDataSource(diabledinfoBean.getPersonalFrom()));
                break;
            case 7:
                holder.content.setText(DataParseUtil.getAssistiveAuditState(diabledinfoBean.getAuditState()));
                break;
        }
    }

    public void setProjectTitleView(ProjectTitleViewHolder disTitleViewHolder) {

        disTitleViewHolder.disTitle.setText("申请时间");
    }

    public void setStatusIdView(StatusTitleViewHolder disTitleViewHolder) {

        // Header for column 8, whose cells show the record status converted by
        // DataParseUtil.getAssistiveStatus.
        disTitleViewHolder.title.setText("进度");
    }

    public void setCitizenTitleView(CitizenIdTitleViewHolder disTitleViewHolder) {

        // Header for column 2, whose cells show the bean's citizen id as stored.
        disTitleViewHolder.title.setText("身份证号");
    }

    public void setCitizenContentView(int row, CitizenIdContentViewHolder holder) {

        if (row % 2 != 0) {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);
        // The citizen id is shown as stored, with no formatting.
        holder.Content.setText(diabledinfoBean.getCitizenId());
    }

    public void setProjectContentView(int row, ProjectContentViewHolder holder) {

        if (row % 2 != 0) {
            holder.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);
        // Column 9 shows the apply date string as stored, under the 申请时间 header.
        holder.disContent.setText(diabledinfoBean.getApplyDate());
    }

    public void setStatusContentView(int row, StatusContentViewHolder holder) {

        if (row % 2 != 0) {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);
        // Column 8 uses the assistive status mapping, while column 7 uses the audit-state mapping
        // for the same row.
        holder.Content.setText(DataParseUtil.getAssistiveStatus(diabledinfoBean.getStatus()));
    }

    public void setSeqTitleView(SeqTitleViewHolder disTitleViewHolder) {

        // Header for column 0, whose cells show each bean's local id.
        disTitleViewHolder.seqTitle.setText("序号");
    }

    public void setSeqContentView(int row, SeqContentViewHolder holder) {

        if (row % 2 != 0) {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);
        // The sequence cell shows the bean's local id, not its row position, so numbers follow the
        // stored ids rather than the display order.
        holder.seqContent.setText(String.valueOf(diabledinfoBean.getLocalId()));
    }


    //编辑第一行
    public void setEditTitleView(EditTitleViewHolder disTitleViewHolder) {

        disTitleViewHolder.tv_title.setText("操作");
    }

    //编辑内容行
    public void setEditContentView(int raw, EditContentViewHolder holder) {
        // The background goes on the whole cell rather than on one text view, because this cell
        // holds five action views.
        if (raw % 2 != 0) {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        DisabledFileInfoBean diabledinfoBean = data.get(raw - 1);
        // The record status and all five action views are passed to NewUtil.getRole before tags
        // and listeners are attached.
        NewUtil.getRole(diabledinfoBean.getStatus()
                , holder.mTvHand
                , holder.mTvView
                , holder.mTvEdit
                , holder.mTvDelete
                , holder.mTvCheck);

        // Each action view carries its row's bean under R.id.TAG, because the single shared
        // listener has no other way to know the row; rebinding a recycled view overwrites the tag,
        // so a click always reports the bean currently shown.
        holder.mTvHand.setTag(R.id.TAG, diabledinfoBean);
        holder.mTvHand.setOnClickListener(this);
        holder.mTvView.setTag(R.id.TAG, diabledinfoBean);
        holder.mTvView.setOnClickListener(this);
        holder.mTvEdit.setTag(R.id.TAG, diabledinfoBean);
        holder.mTvEdit.setOnClickListener(this);
        holder.mTvDelete.setTag(R.id.TAG, diabledinfoBean);
        holder.mTvDelete.setOnClickListener(this);
        holder.mTvCheck.setTag(R.id.TAG, diabledinfoBean);
        holder.mTvCheck.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The bean is read back from the tag set in setEditContentView; a missing bean or one with
        // an empty id ends the click silently.
        DisabledFileInfoBean disableSurveyInfoSimpleBean = (DisabledFileInfoBean) view.getTag(R.id.TAG);
        if (disableSurveyInfoSimpleBean == null
                || TextUtils.isEmpty(disableSurveyInfoSimpleBean.getId())) {
            return;
        }
        // The clicked view's id picks the callback; these ids are the same ones
        // EditContentViewHolder looks up, so a new action needs a matching view, tag, listener and
        // case here.
        switch (view.getId()) {
            case R.id.tv_hand:
                if (rehabilitationClick != null) {
                    rehabilitationClick.onHand(disableSurveyInfoSimpleBean);
                }
                break;
            case R.id.tv_view:
                if (rehabilitationClick != null) {
                    rehabilitationClick.onView(disableSurveyInfoSimpleBean);
                }
                break;
            case R.id.tv_edit:
                if (rehabilitationClick != null) {
                    rehabilitationClick.onEdit(disableSurveyInfoSimpleBean);
                }
                break;
            case R.id.tv_delete:
                if (rehabilitationClick != null) {
                    rehabilitationClick.onDelete(disableSurveyInfoSimpleBean);
                }
                break;
            case R.id.tv_check:
                if (rehabilitationClick != null) {
                    rehabilitationClick.onCheck(disableSurveyInfoSimpleBean);
                }
                break;
        }
    }

    /**
     * Generic header cell holding one text view found by tv_title; used for columns 1 and 3 to 7
     * of row 0.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Generic content cell whose tv_content view receives both the text and the striped
     * background.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Apply-date cell for column 9; its layout is also used by CitizenIdContentViewHolder.
     */
    public static class ProjectContentViewHolder extends RecyclerView.ViewHolder {
        public TextView disContent;

        public ProjectContentViewHolder(View itemView) {
            super(itemView);
            disContent = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }

    /**
     * Apply-date header for column 9; its layout is also used by CitizenIdTitleViewHolder.
     */
    public static class ProjectTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView disTitle;

        public ProjectTitleViewHolder(View itemView) {
            super(itemView);
            disTitle = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }

    /**
     * Progress cell for column 8, reading tv_discontent from its status layout.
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

    /**
     * Sequence cell for column 0, using the seq_id_content layout.
     */
    public static class SeqContentViewHolder extends RecyclerView.ViewHolder {
        public TextView seqContent;

        public SeqContentViewHolder(View itemView) {
            super(itemView);
            seqContent = (TextView) itemView.findViewById(R.id.tv_seqcontent);
        }
    }

    public static class SeqTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView seqTitle;

        public SeqTitleViewHolder(View itemView) {
            super(itemView);
            seqTitle = (TextView) itemView.findViewById(R.id.tv_seqtitle);
        }
    }


    /**
     * Actions header for column 10; its layout also exposes tv_title, like the generic header.
     */
    public static class EditTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;

        public EditTitleViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holds the five action views of column 10; their ids must match the cases switched on in
     * onClick, or clicks on them reach no callback.
     */
    public static class EditContentViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvHand;
        public TextView mTvView;
        public TextView mTvEdit;
        public TextView mTvDelete;
        public TextView mTvCheck;

        public EditContentViewHolder(View itemView) {
            super(itemView);

            mTvHand = itemView.findViewById(R.id.tv_hand);
            mTvView = itemView.findViewById(R.id.tv_view);
            mTvEdit = itemView.findViewById(R.id.tv_edit);
            mTvDelete = itemView.findViewById(R.id.tv_delete);
            mTvCheck = itemView.findViewById(R.id.tv_check);
        }
    }

    /**
     * One callback per action view; each receives the clicked row's bean, which onClick has
     * already checked to have a non-empty id.
     */
    public interface OnRehabilitationClick {
        void onHand(DisabledFileInfoBean diabledinfoBean);

        void onView(DisabledFileInfoBean disabledFileInfoBean);

        void onEdit(DisabledFileInfoBean disabledFileInfoBean);

        void onDelete(DisabledFileInfoBean disabledFileInfoBean);

        void onCheck(DisabledFileInfoBean disabledFileInfoBean);
    }

    /**
     * Replaces any earlier listener; passing null turns all action clicks into no-ops because
     * onClick checks for null in every case.
     */
    public void setRehabilitationClick(OnRehabilitationClick rehabilitationClick) {
        this.rehabilitationClick = rehabilitationClick;
    }
}
