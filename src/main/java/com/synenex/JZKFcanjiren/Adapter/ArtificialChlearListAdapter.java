/*
 * Feeds a scrollable table panel that lists DisabledFileInfoBean records. Row 0 is a header and
 * each later row shows one bean, across six columns: sequence number, name, citizen id, status,
 * apply date and action buttons. getItemViewType maps each (row, column) cell to a type constant,
 * and onCreateViewHolder inflates the layout and holder class for that type. onBindViewHolder
 * casts the holder back and calls the matching set* method. Data rows alternate between two
 * background drawables, and action views carry their bean as a tag so onClick can pass it to the
 * OnChiearListener registered through setListener.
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
import com.synenex.JZKFcanjiren.Utils.DataParseUtil;
import com.synenex.JZKFcanjiren.Utils.NewUtil;

import java.util.List;

public class ArtificialChlearListAdapter extends PanelAdapter implements View.OnClickListener {
    /**
     * The list passed in by the caller, kept by reference rather than copied. It may be null,
     * which leaves only the header row.
     */
    private List<DisabledFileInfoBean> data;
    /**
     * Cell type ids. They only need to be distinct from each other, since getItemViewType returns
     * them and both onCreateViewHolder and onBindViewHolder switch on them.
     */
    private static final int TITLE_TYPE = 1;
    private static final int CONTENT_TYPE = 3;
    private static final int PROJECT_ID = 5;
    private static final int CONTENT_PROJECT = 4;
    private static final int CONTENT_CITIZENID_ID = 9;
    private static final int CONTENT_CITIZENID = 8;
    private static final int SEQ = 10;
    private static final int SEQ_ID = 11;
    private static final int EDIT= 12;
    private static final int EDIT_ID = 13;
    private Context mContext;
    public ArtificialChlearListAdapter(Context mContext, List<DisabledFileInfoBean> data) {
        this.data = data;
        this.mContext = mContext;
    }

    @Override
    public int getRowCount() {
        // One extra row for the header. For example, 3 beans give 4 rows, and rows 1 to 3 map to
        // list indexes 0 to 2.
        return data == null ? 1 : data.size() + 1;
    }

    /**
     * Fixed at six columns, numbered 0 to 5 as tested in getItemViewType.
     */
    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {

        // The type is recomputed from the position rather than read from the holder, so each cast
        // below matches the class onCreateViewHolder built for that same type.
        int type = getItemViewType(row, column);
        switch (type) {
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // The citizen id and apply date cells share the same title and content layouts but get
        // different holder classes. An unknown type falls back to a plain content cell.
        switch (viewType) {
            case TITLE_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_title, parent, false);
                holder = new TitleViewHolder(view);
                break;
            case CONTENT_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_content, parent, false);
                holder = new ContentViewHolder(view);
                break;
            case PROJECT_ID:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_title, parent, false);
                holder = new ProjectTitleViewHolder(view);
                break;
            case CONTENT_PROJECT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_content, parent, false);
                holder = new ProjectContentViewHolder(view);
                break;
            case CONTENT_CITIZENID_ID:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_title, parent, false);
                holder = new CitizenIdTitleViewHolder(view);
                break;
            case CONTENT_CITIZENID:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project_id_content, parent, false);
                holder = new CitizenIdContentViewHolder(view);
                break;
            case SEQ:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seq_id_content, parent, false);
                holder = new SeqContentViewHolder(view);
                break;
            case SEQ_ID:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.seq_id_title, parent, false);
                holder = new SeqTitleViewHolder(view);
                break;
            case EDIT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cochlear_edit, parent, false);
                holder = new EditContentViewHolder(view);
                break;
            case EDIT_ID:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cochlear_title, parent, false);
                holder = new EditTitleViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_content, parent, false);
                holder = new ContentViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * The header checks come first, so row 0 never reaches the column-only branches. Columns 1 and
     * 3 fall through to TITLE_TYPE in row 0 and to CONTENT_TYPE elsewhere. For example, (0,2) is
     * the citizen id title, (2,2) a citizen id content cell and (2,3) a status content cell.
     */
    @Override
    public int getItemViewType(int row, int column) {
        int type;
        if (row == 0 && column == 0) {
            type = SEQ_ID;
        } else if(row ==0 && column == 2) {
            type = CONTENT_CITIZENID_ID;
        } else if(row ==0 && column == 4) {
            type = PROJECT_ID;
        } else if(row ==0 && column == 5) {
            type = EDIT_ID;
        } else if (row == 0) {
            type = TITLE_TYPE;
        } else if (column == 0) {
            type = SEQ;
        } else if (column == 2) {
            type = CONTENT_CITIZENID;
        }else if (column == 4) {
            type = CONTENT_PROJECT;
        } else if (column == 5) {
            type = EDIT;
        } else {
            type = CONTENT_TYPE;
        }
        return type;
    }

    //姓名、进度
    public void setTitleView(int row, int column, TitleViewHolder holder) {
        // Only columns 1 and 3 reach this method, because getItemViewType gives every other header
        // column its own type.
        switch (column) {
            case 1:
                holder.title.setText("姓名");
                break;
            case 3:
                holder.title.setText("进度");
                break;
        }
    }

    /**
     * Handles the name column and the status column; the status code is turned into text by
     * DataParseUtil.getCochlearStatus. Odd rows get one drawable and even rows the other, so rows
     * 1, 3 and 5 share a background. The same striping rule repeats in each content setter.
     */
    public void setContentView(int row, int column, ContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // Row minus one because row 0 is the header; every content setter indexes the list this
        // way.
        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);

        switch (column) {
            case 1:
                holder.content.setText(diabledinfoBean.getName());
                break;
            case 3:
                holder.content.setText(DataParseUtil.getCochlearStatus(diabledinfoBean.getStatus()));
                break;
        }

    }

    //申请时间
    public void setProjectTitleView(ProjectTitleViewHolder disTitleViewHolder) {
        // Header text for column 4, the apply date column.
        disTitleViewHolder.disTitle.setText("申请时间");
    }

    //身份证号
    public void setCitizenTitleView(CitizenIdTitleViewHolder disTitleViewHolder){
        disTitleViewHolder.title.setText("身份证号");
    }

    /**
     * Shows the bean's citizen id with the same alternating background as the other cells of its
     * row.
     */
    public void setCitizenContentView(int row, CitizenIdContentViewHolder holder) {

        if (row % 2 != 0) {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);

        holder.Content.setText(diabledinfoBean.getCitizenId());
    }

    /**
     * Shows the apply date string exactly as the bean returns it, with no date formatting.
     */
    public void setProjectContentView(int row, ProjectContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);

        holder.disContent.setText(diabledinfoBean.getApplyDate());
    }

    //序号
    public void setSeqTitleView(SeqTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.seqTitle.setText("序号");
    }

    /**
     * Shows the bean's local id in the sequence column, not the row number.
     */
    public void setSeqContentView(int row, SeqContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        DisabledFileInfoBean diabledinfoBean = data.get(row - 1);

        holder.seqContent.setText(String.valueOf(diabledinfoBean.getLocalId()));
    }
    //操作
    public void setEditTitleView(EditTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.tv_title.setText("操作");
    }

    /**
     * Stripes the whole item view rather than one text view, since this cell holds five action
     * views. NewUtil.getRole receives the status and all five views. The hand view is hidden after
     * that call, whatever the call set, so it stays hidden.
     */
    public void setEditContentView(int raw, EditContentViewHolder holder) {

        if (raw % 2 != 0) {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }

        DisabledFileInfoBean  diabledinfoBean = data.get(raw - 1);
        NewUtil.getRole(diabledinfoBean.getStatus(), holder.mTvHand,holder.mTvView,holder.mTvEdit,holder.mTvDelete,holder.mTvRecord);

        // Each action view is tagged with the row's bean and uses this adapter as its click
        // listener, so onClick can work out both the row and the action from the view alone.
        holder.mTvHand.setTag(R.id.TAG, diabledinfoBean);
        holder.mTvHand.setOnClickListener(this);
        holder.mTvHand.setVisibility(View.GONE);
        holder.mTvView.setTag(R.id.TAG, diabledinfoBean);
        holder.mTvView.setOnClickListener(this);

        holder.mTvEdit.setTag(R.id.TAG, diabledinfoBean);
        holder.mTvEdit.setOnClickListener(this);

        holder.mTvDelete.setTag(R.id.TAG, diabledinfoBean);
        holder.mTvDelete.setOnClickListener(this);

        holder.mTvRecord.setTag(R.id.TAG, diabledinfoBean);
        holder.mTvRecord.setOnClickListener(this);
    }
    /**
     * Clicks are dropped when the view has no bean, or when the bean's id is null or empty.
     * Otherwise the view id picks the listener method, and nothing happens if no listener is set.
     */
    @Override
    public void onClick(View v) {
        DisabledFileInfoBean disableSurveyInfoSimpleBean = (DisabledFileInfoBean) v.getTag(R.id.TAG);
        if (disableSurveyInfoSimpleBean == null || TextUtils.isEmpty(disableSurveyInfoSimpleBean.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_hand:
                if (listener != null) {
                    listener.onHand(disableSurveyInfoSimpleBean);
                }
                break;
            case R.id.tv_edit:
                if (listener != null) {
                    listener.onEdit(disableSurveyInfoSimpleBean);
                }
                break;
            case R.id.tv_view:
                if (listener != null) {
                    listener.onView(disableSurveyInfoSimpleBean);
                }
                break;
            case R.id.tv_record:
                if (listener != null) {
                    listener.onRecord(disableSurveyInfoSimpleBean);
                }
                break;
            case R.id.tv_delete:
                if (listener != null) {
                    listener.onDelete(disableSurveyInfoSimpleBean);
                }
                break;
        }
    }
    /**
     * Header cell for the name and status columns, bound to tv_title.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Content cell for the name and status columns, bound to tv_content; it is also the fallback
     * holder for unknown types.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Apply-date header. CitizenIdTitleViewHolder binds the same tv_distitle view from the same
     * layout.
     */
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

    /**
     * The sequence-number header and content holders use their own seq_id layouts and view ids.
     */
    public static class SeqTitleViewHolder extends RecyclerView.ViewHolder{
        public TextView seqTitle;
        public SeqTitleViewHolder(View itemView) {
            super(itemView);
            seqTitle = (TextView)itemView.findViewById(R.id.tv_seqtitle);
        }
    }

    public static class SeqContentViewHolder extends RecyclerView.ViewHolder{
        public TextView seqContent;
        public SeqContentViewHolder(View itemView) {
            super(itemView);
            seqContent = (TextView)itemView.findViewById(R.id.tv_seqcontent);
        }
    }

    public static class EditTitleViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_title;
        public EditTitleViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView)itemView.findViewById(R.id.tv_title);
        }
    }
    /**
     * Holds the five action views of the last column. mTvDelete and mTvEdit are private, but the
     * enclosing adapter can still read them because it contains this nested class.
     */
    public static class EditContentViewHolder extends RecyclerView.ViewHolder{

        public TextView mTvHand;
        private TextView mTvDelete;
        private TextView mTvEdit;
        public TextView mTvView;
        public TextView mTvRecord;
        public EditContentViewHolder(View itemView) {
            super(itemView);
            mTvHand = (TextView) itemView.findViewById(R.id.tv_hand);
            mTvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            mTvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
            mTvView = (TextView) itemView.findViewById(R.id.tv_view);
            mTvRecord = (TextView) itemView.findViewById(R.id.tv_record);


        }
    }

    /**
     * Callbacks for the five actions of the last column; each one receives the bean of the clicked
     * row.
     */
    public interface OnChiearListener {
        void onView(DisabledFileInfoBean disabledInfoBean);

        void onDelete(DisabledFileInfoBean disabledInfoBean);

        void onRecord(DisabledFileInfoBean disabledInfoBean);

        void onHand(DisabledFileInfoBean disabledInfoBean);

        void onEdit(DisabledFileInfoBean disabledInfoBean);
    }

    /**
     * Optional. When it is null, clicks on action views are ignored.
     */
    private OnChiearListener listener;

    public void setListener(OnChiearListener listener) {
        this.listener = listener;
    }
}
