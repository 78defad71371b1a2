/*
 * Feeds a scrollable grid of rehabilitation service records: row 0 is a header, and each later row
 * shows one RehabilitationServiceBean across nine fixed columns (sequence, name, citizen id,
 * disability type, class, start date, end date, service state and an action cell). getItemViewType
 * maps each (row, column) pair to a view type code, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder sends the holder to the set* method that fills it. The keytype
 * field is state shared by creation, binding and clicks: it picks the action cell's layout, its
 * label and the activity onClick starts. Data cells carry their bean as a view tag, which onClick
 * reads back to build the Intent.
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
import com.synenex.JZKFcanjiren.Activity.ActivityRehabilitationCommentAdd;
import com.synenex.JZKFcanjiren.Activity.ActivityRehabilitationMonthSignList;
import com.synenex.JZKFcanjiren.Activity.RehabilitationEndActivity;
import com.synenex.JZKFcanjiren.Activity.RehabilitationServiceDetailActivity;
import com.synenex.JZKFcanjiren.Activity.SignActivity;
import com.synenex.JZKFcanjiren.Bean.RehabilitationServiceBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataBaseUtils.DictionaryDatabaseManager;
import com.synenex.JZKFcanjiren.Utils.DataParseUtil;
import com.synenex.JZKFcanjiren.Utils.DataUtil;

import java.util.List;

/**
 * @description 残疾人服务列表 适配器
 */
public class RehabilitationServiceAdapter extends PanelAdapter implements View.OnClickListener {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder. Each *_ID code marks the header cell of a special column, and its partner
     * marks that column's data cells. Only their distinctness matters, since they are compared and
     * never used as numbers.
     */
    private final static int TITLE_TYPE = 0x1;
    private final static int CONTENT_TYPE = 0x3;
    private final static int CONTENT_STATUS = 0X6;
    private final static int CONTENT_STATUS_ID = 0X7;
    private final static int CONTENT_CITIZENID = 0X8;
    private final static int CONTENT_CITIZENID_ID = 0X9;
    private final static int SEQ = 0XA;
    private final static int SEQ_ID = 0XB;
    private final static int EDIT = 0XC;
    private final static int EDIT_ID = 0XD;

    private Context mContext;
    /**
     * Row r of the grid, for r of 1 or more, shows data.get(r - 1); the list is read again on
     * every bind.
     */
    private List<RehabilitationServiceBean> data;
    private DictionaryDatabaseManager dictionaryDatabaseManager;
    /**
     * Mode switch read by onCreateViewHolder, EditContentViewHolder, setEditContentView and
     * onClick: 1 details, 2 comment, 3 view, 4 sign-in. Any other value leaves the action label as
     * inflated and makes its click do nothing.
     */
    private String keytype = "1"; //默认是加载详情

    /**
     * 初始化
     *
     * @param mContext 上下文对象
     * @param data     数据
     */
    public RehabilitationServiceAdapter(Context mContext, List<RehabilitationServiceBean> data) {
        // The list reference itself is kept, so later changes to that list are seen on the next
        // bind.
        this.data = data;
        this.mContext = mContext;
        dictionaryDatabaseManager = new DictionaryDatabaseManager(mContext);
    }

    /**
     * Holders keep the layout chosen under the keytype in force when they were created, and only
     * holders built in mode 4 look up the sign-in view. So this must be called before the panel
     * builds its cells; binding in mode 4 with a holder made in another mode would dereference a
     * null mTvSignName.
     */
    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    /**
     * 获取 数据有多少行
     *
     * @return 行数
     */
    @Override
    public int getRowCount() {
        // Adds one row for the header, so three beans give four rows; a null list still yields the
        // header row alone.
        return data == null ? 1 : data.size() + 1;
    }

    /**
     * 获取一共有多少列
     *
     * @return 列数
     */
    @Override
    public int getColumnCount() {
        // Fixed at nine to match the column indexes 0 to 8 handled in getItemViewType and the set*
        // methods.
        return 9;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int row, int column) {
        // The type is derived from the position again, and each case casts to the holder class
        // that onCreateViewHolder builds for that same type; a holder of another class would throw
        // ClassCastException.
        int itemViewType = getItemViewType(row, column);
        switch (itemViewType) {
            case TITLE_TYPE:
                setTitleView(row, column, (TitleViewHolder) viewHolder);
                break;
            case CONTENT_TYPE:
                setContentView(row, column, (ContentViewHolder) viewHolder);
                break;
            case CONTENT_STATUS:
                setStatusContentView(row, (StatusContentViewHolder) viewHolder);
                break;
            case CONTENT_STATUS_ID:
                setStatusIdView((StatusTitleViewHolder) viewHolder);
                break;
            case CONTENT_CITIZENID:
                setCitizenContentView(row, (CitizenIdContentViewHolder) viewHolder);
                break;
            case CONTENT_CITIZENID_ID:
                setCitizenTitleView((CitizenIdTitleViewHolder) viewHolder);
                break;
            case SEQ:
                setSeqContentView(row, (SeqContentViewHolder) viewHolder);
                break;
            case SEQ_ID:
                setSeqTitleView((SeqTitleViewHolder) viewHolder);
                break;
            case EDIT:
                setEditContentView(row, (EditContentViewHolder) viewHolder);
                break;
            case EDIT_ID:
                setEditTitleView((EditTitleViewHolder) viewHolder);
                break;
        }
    }

    /**
     * 加载item布局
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
            case CONTENT_STATUS_ID:
                holder = new StatusTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_status_title, parent, false));
                break;
            case CONTENT_STATUS:
                holder = new StatusContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dis_status_content, parent, false));
                break;
            case CONTENT_CITIZENID:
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
                // In mode 4 the action cell uses item_two_edit, which carries the extra sign-in
                // view, and its header uses item_two_title to match.
                holder = new EditContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(   "4".equals(keytype) ? R.layout.item_two_edit : R.layout.item_item_edit, parent, false));
                break;
            case EDIT_ID:
                holder = new EditTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(   "4".equals(keytype) ? R.layout.item_two_title : R.layout.item_item_title, parent, false));
                break;
            // Any unknown type falls back to a plain content cell.
            default:
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_item_content, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int row, int column) {
        int type;
        // Row 0 is tested before the column tests, so header cells of the special columns get
        // their own *_ID types; for example (0, 7) gives CONTENT_STATUS_ID while (3, 7) gives
        // CONTENT_STATUS.
        if (row == 0 && column == 0) {
            type = SEQ_ID;
        } else if (row == 0 && column == 2) {
            type = CONTENT_CITIZENID_ID;
        } else if (row == 0 && column == 7) {
            type = CONTENT_STATUS_ID;
        }else if (row == 0 && column == 8) {
            type = EDIT_ID;
        }else if (row == 0) {
            type = TITLE_TYPE;
        } else if (column == 0) {
            type = SEQ;
        } else if (column == 2) {
            type = CONTENT_CITIZENID;
        } else if (column == 7) {
            type = CONTENT_STATUS;
        } else if (column == 8) {
            type = EDIT;
        }else {
            type = CONTENT_TYPE;
        }
        return type;
    }

    public void setTitleView(int row, int column, TitleViewHolder holder) {
        // Only the columns routed to TITLE_TYPE are labelled here; the other header cells are
        // labelled by their own setters.
        switch (column) {
            case 1:
                holder.title.setText("姓名");
                break;
            case 3:
                holder.title.setText("残疾类型");
                break;
            case 5:
                holder.title.setText("康复开始时间");
                break;
            case 4:
                holder.title.setText("班级");
                break;
            case 6:
                holder.title.setText("康复结束时间");
                break;
        }
    }

    public void setContentView(int row, int column, ContentViewHolder holder) {
        // Rows alternate backgrounds: odd rows (1, 3, ...) get shap_90_divide and even rows get
        // shap_90_divide_p. Every data-cell binder uses this same rule, so a record's cells share
        // one stripe.
        if (row % 2 != 0) {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // Row 1 holds the first bean, so the index is row - 1. Both the bean and that index, as a
        // string, are stored on the view so the record can be recovered from the tapped view.
        RehabilitationServiceBean diabledinfoBean = data.get(row - 1);
        holder.content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.content.setTag(R.id.TAG, String.valueOf(row - 1));
        // The adapter is the listener here too, but onClick only acts on the tv_edit and
        // tv_sign_name ids, so a tap on this cell matches no case.
        holder.content.setOnClickListener(this);
        switch (column) {
            case 1:
                holder.content.setText(diabledinfoBean.getName());
                break;
            case 3:
                // The disability type code and both dates are passed through the utility helpers
                // before display, while name and class are shown as stored.
                holder.content.setText(DataParseUtil.getIdtKind(diabledinfoBean.getIdtKind()));
                break;
            case 5:
                holder.content.setText(DataUtil.formatDateOther(diabledinfoBean.getStartApplyDate()));
                break;
            case 4:
                holder.content.setText(diabledinfoBean.getServiceClass());
                break;
            case 6:
                holder.content.setText(DataUtil.formatDateOther(diabledinfoBean.getEndApplyDate()));
                break;
        }
    }

    public void setStatusIdView(StatusTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.title.setText("服务状态");
    }

    public void setCitizenTitleView(CitizenIdTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.title.setText("身份证号");
    }

    public void setCitizenContentView(int row, CitizenIdContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // Same striping, indexing and tagging as setContentView; the cell shows the bean's citizen
        // id as stored.
        RehabilitationServiceBean diabledinfoBean = data.get(row - 1);
        holder.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.Content.setTag(R.id.TAG, String.valueOf(row - 1));
        holder.Content.setOnClickListener(this);
        holder.Content.setText(diabledinfoBean.getCitizenId());
    }

    public void setStatusContentView(int row, StatusContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationServiceBean diabledinfoBean = data.get(row - 1);
        holder.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.Content.setTag(R.id.TAG, String.valueOf(row - 1));
        holder.Content.setOnClickListener(this);
        // The state comes from the bean's extend3 field, turned into display text by
        // DataParseUtil.getServiceState; the same field is passed on to RehabilitationEndActivity
        // in mode 3.
        holder.Content.setText(DataParseUtil.getServiceState(diabledinfoBean.getExtend3()));
    }

    public void setSeqTitleView(SeqTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.seqTitle.setText("序号");
    }

    public void setSeqContentView(int row, SeqContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationServiceBean diabledinfoBean = data.get(row - 1);
        holder.seqContent.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.seqContent.setTag(R.id.TAG, String.valueOf(row - 1));
        holder.seqContent.setOnClickListener(this);
        // Shows the record's local id rather than the row position, so the numbers need not run 1,
        // 2, 3 down the grid.
        holder.seqContent.setText(String.valueOf(diabledinfoBean.getLocalId())); //获取表固定id
    }

    public void setEditTitleView(EditTitleViewHolder disTitleViewHolder) {
        disTitleViewHolder.tv_title.setText("操作");
    }

    public void setEditContentView(int row, EditContentViewHolder holder) {
        if (row % 2 != 0) {
            // The whole item view is striped rather than one label, since in mode 4 the cell holds
            // two text views.
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        RehabilitationServiceBean diabledinfoBean = data.get(row - 1);
        // The label follows keytype. In mode 4 the second view gets its own label and the same
        // bean and index tags, so onClick can open the monthly sign-in list for that record.
        if ("1".equals(keytype)) {
            holder.tv_edit.setText("详情");
        } else if ("2".equals(keytype)) {
            holder.tv_edit.setText("评价");
        } else if ("3".equals(keytype)) {
            holder.tv_edit.setText("查看");
        } else if ("4".equals(keytype)) {
            holder.tv_edit.setText("签到");
            holder.mTvSignName.setText("考勤确认");
            holder.mTvSignName.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
            holder.mTvSignName.setTag(R.id.TAG, String.valueOf(row - 1));
            holder.mTvSignName.setOnClickListener(this);
        }
        // These tags and the listener are set in every mode, because onClick reads the bean from
        // whichever view was tapped.
        holder.tv_edit.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.tv_edit.setTag(R.id.TAG, String.valueOf(row - 1));
        holder.tv_edit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The bean comes from the tag set at bind time; a view without that tag is ignored.
        RehabilitationServiceBean diabledinfoBean = (RehabilitationServiceBean) v.getTag(R.id.TAG_VIEWHOLDER);
        if (diabledinfoBean != null) {
            // The cases key on view ids, so only the action cell's tv_edit and tv_sign_name start
            // activities; inside tv_edit, keytype picks the target screen.
            switch (v.getId()) {
                case R.id.tv_edit:
                    if ("1".equals(keytype)) {
                        Intent intent = new Intent(mContext, RehabilitationServiceDetailActivity.class);
                        // Each target receives the record id, under the key service except in mode
                        // 2, which uses id and also passes name and citizen id.
                        intent.putExtra("service", diabledinfoBean.getId());
                        mContext.startActivity(intent);
                    } else if ("2".equals(keytype)) {
                        Intent intent = new Intent(mContext, ActivityRehabilitationCommentAdd.class);
                        intent.putExtra("id", diabledinfoBean.getId());
                        intent.putExtra("name", diabledinfoBean.getName());
                        intent.putExtra("citizenId", diabledinfoBean.getCitizenId());
                        mContext.startActivity(intent);
                    } else if ("3".equals(keytype)) {
                        Intent intent = new Intent(mContext, RehabilitationEndActivity.class);
                        intent.putExtra("service", diabledinfoBean.getId());
                        intent.putExtra("extend3",diabledinfoBean.getExtend3());
                        mContext.startActivity(intent);
                    } else if ("4".equals(keytype)) {
                        Intent intent = new Intent(mContext, SignActivity.class);
                        intent.putExtra("service", diabledinfoBean.getId());
                        mContext.startActivity(intent);
                    }
                    break;
                // Only mode 4 holders have this view looked up and given a listener, so this
                // branch is reached only in that mode; the id goes under serviceId here.
                case R.id.tv_sign_name:
                    Intent intent = new Intent(mContext, ActivityRehabilitationMonthSignList.class);
                    intent.putExtra("serviceId", diabledinfoBean.getId());
                    intent.putExtra("name", diabledinfoBean.getName());
                    intent.putExtra("citizenId", diabledinfoBean.getCitizenId());
                    mContext.startActivity(intent);
                    break;
            }
        }
    }

    /**
     * Header cell used for columns 1, 3, 4, 5 and 6 of row 0; it finds the tv_title label.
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

    /**
     * The status and citizen id holders find the same view ids, tv_distitle and tv_discontent, but
     * in different layouts.
     */
    public static class StatusTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public StatusTitleViewHolder(View itemView) {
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

    public static class StatusContentViewHolder extends RecyclerView.ViewHolder {
        public TextView Content;

        public StatusContentViewHolder(View itemView) {
            super(itemView);
            Content = (TextView) itemView.findViewById(R.id.tv_discontent);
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
     * Holds the sequence column's data cell, filled by setSeqContentView with the record's local
     * id.
     */
    public static class SeqContentViewHolder extends RecyclerView.ViewHolder {
        public TextView seqContent;

        public SeqContentViewHolder(View itemView) {
            super(itemView);
            seqContent = (TextView) itemView.findViewById(R.id.tv_seqcontent);
        }
    }

    /**
     * Also reads tv_title, so both header layouts it may be built from, item_item_title and
     * item_two_title, must expose that id.
     */
    public static class EditTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;

        public EditTitleViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Not static, because its constructor reads the outer keytype to decide whether the sign-in
     * view exists.
     */
    public class EditContentViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_edit;
        private TextView mTvSignName;

        public EditContentViewHolder(View itemView) {
            super(itemView);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            // Outside mode 4 the layout is item_item_edit and mTvSignName stays null, which is why
            // setEditContentView only touches it when keytype is 4.
            if ("4".equals(keytype)) {
                mTvSignName = (TextView) itemView.findViewById(R.id.tv_sign_name);
            }
        }
    }

}
