/*
 * Feeds a scrollable panel table of disabled-person records. Row 0 is a header, and each later row
 * shows one entry of data across nine columns: sequence, name, gender, citizen ID, disability card
 * number, phone, household type, disability type and disability level. getItemViewType picks a
 * view type from the row and column, onCreateViewHolder inflates the layout for that type, and
 * onBindViewHolder sends each type to its own set...View method. Data row r reads data.get(r - 1).
 * Taps on most data cells reach callBack.onLook, while phone cells call callBack.onCall, so
 * setCallBack must run before taps do anything.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kelin.scrollablepanel.library.PanelAdapter;
import com.synenex.JZKFcanjiren.Bean.DisabledPeopleBean;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.DataBaseUtils.DictionaryDatabaseManager;
import com.synenex.JZKFcanjiren.listener.OnDisabilityManagementCallBack;

import java.util.List;

public class DisableListAdapter extends PanelAdapter implements View.OnClickListener {


    /**
     * View type ids for the citizen ID content and header cells. Like every type constant here,
     * they only need to differ from one another, because getItemViewType returns them and both
     * switch statements dispatch on them.
     */
    private static final int CONTENT_CITIZENID = 8;
    private static final int CONTENT_CITIZENID_ID = 9;
    /**
     * Built in the constructor from the given context. setContentView uses it to turn stored keys
     * for gender, household type, disability type and disability level into display text.
     */
    private DictionaryDatabaseManager dictionaryDatabaseManager;
    /**
     * Backs every data row and is read by index on each bind, so changes to it show only after the
     * panel binds again.
     */
    private List<DisabledPeopleBean> data;
    /**
     * Used to load the alternating row background drawables.
     */
    private Context mContext;

    /**
     * item的内容
     */
    private static final int CONTENT_TYPE = 3;
    private static final int CONTENT_DIS_ID = 4;

    /**
     * item的标题内容
     */
    private static final int TITLE_TYPE = 1;

    private static final int TITLE_DIS_ID = 5;
    private static final int CONTENT_DIS_CONTRACT = 6;
    private static final int SEQ = 10;
    private static final int SEQ_ID = 11;
    private static final int CONTENT_DIS_CONTRACT_ID = 7;
    /**
     * Receives onLook from onClick and onCall from phone cells. While it is null, taps do nothing.
     */
    private OnDisabilityManagementCallBack callBack;

    public DisableListAdapter(final Context mContext, List<DisabledPeopleBean> data) {
        this.data = data;
        this.mContext = mContext;
        dictionaryDatabaseManager = new DictionaryDatabaseManager(mContext);
    }


    @Override
    public int getRowCount() {
        // Adds one row for the header. A null list still yields the header row alone, so no
        // content binder (which calls data.get) runs; for example, 3 records give 4 rows.
        return data == null ? 1 : data.size() + 1;
    }//数据总数加上标题

    @Override
    public int getColumnCount() {
        // Nine columns, indices 0 to 8, matching the cases handled in getItemViewType,
        // setTitleView and setContentView.
        return 9;
    }//列数

    @Override//根据类型加载数据
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // Each case casts holder to the class that onCreateViewHolder builds for the same type, so
        // the two switches must stay in step or the cast fails at runtime.
        switch (getItemViewType(row, column)) {
            case TITLE_TYPE:
                setTitleView(row, column, (TitleViewHolder) holder);
                break;
            case CONTENT_TYPE:
                setContentView(row, column, (ContentViewHolder) holder);
                break;
            case CONTENT_DIS_ID:
                setDisContentView(row, (DisContentViewHolder) holder);
                break;
            case TITLE_DIS_ID:
                setDisTitleView((DisTitleViewHolder) holder);
                break;
            case CONTENT_DIS_CONTRACT:
                setContractContentView(row, (ContractContentViewHolder) holder);
                break;
            case CONTENT_DIS_CONTRACT_ID:
                setContractTitleView((ContractTitleViewHolder) holder);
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
            default:
                break;
        }
    }

    @Override//根据不同的type来生成对应不同的holder
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TITLE_TYPE:
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_item_title, parent, false));
                break;
            case CONTENT_TYPE:
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_item_content, parent, false));
                break;
            case CONTENT_DIS_ID:
                holder = new DisContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_project_id_content, parent, false));
                break;
            case TITLE_DIS_ID:
                holder = new DisTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_project_id_title, parent, false));
                break;
            case CONTENT_DIS_CONTRACT:
                // Phone cells use their own layouts, but their holders look up tv_distitle and
                // tv_discontent, so these layouts must define those ids.
                holder = new ContractContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_dis_status_content, parent, false));
                break;
            case CONTENT_DIS_CONTRACT_ID:
                holder = new ContractTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_dis_status_title, parent, false));
                break;
            case CONTENT_CITIZENID:
                // Citizen ID cells reuse the disability card layouts, which is why both holder
                // pairs look up the same ids.
                holder = new CitizenIdContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_project_id_content, parent, false));
                break;
            case CONTENT_CITIZENID_ID:
                holder = new CitizenIdTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_project_id_title, parent, false));
                break;
            case SEQ:
                holder = new SeqContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.seq_id_content, parent, false));
                break;
            case SEQ_ID:
                holder = new SeqTitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.seq_id_title, parent, false));
                break;
            default:
                // Any unknown type falls back to a plain content cell, so the panel never gets a
                // null holder.
                holder = new ContentViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_item_content, parent, false));
                break;
        }
        return holder;
    }

    @Override//根据行和列的位置选择需要生成的holder
    public int getItemViewType(int row, int column) {

        int itemViewType;


        // Header checks come first. In row 0, columns 0, 3, 4 and 5 get their own header types,
        // and columns 1, 2, 6, 7 and 8 share TITLE_TYPE. Any other row is matched by column alone:
        // (row 2, column 4) gives CONTENT_DIS_ID and (row 2, column 7) gives CONTENT_TYPE.
        if (row == 0 && column == 0) {
            itemViewType = SEQ_ID;
        } else if (row == 0 && column == 3) {
            itemViewType = CONTENT_CITIZENID_ID;
        } else if (row == 0 && column == 4) {
            itemViewType = TITLE_DIS_ID;
        } else if (row == 0 && column == 5) {//联系电话标题
            itemViewType = CONTENT_DIS_CONTRACT_ID;
        } else if (row == 0) {
            itemViewType = TITLE_TYPE;
        } else if (column == 0) {
            itemViewType = SEQ;
        } else if (column == 3) {//身份证号内容
            itemViewType = CONTENT_CITIZENID;
        } else if (column == 4) {//残疾证号码内容
            itemViewType = CONTENT_DIS_ID;
        } else if (column == 5) {//联系电话内容
            itemViewType = CONTENT_DIS_CONTRACT;
        } else {
            itemViewType = CONTENT_TYPE;
        }

        return itemViewType;
    }

    //需要判断行和列，通过设置不同的行和列来判断出是哪一个item
    public void setTitleView(int row, int column, TitleViewHolder holder) {
        // Only columns 1, 2, 6, 7 and 8 reach this method, since row 0 of the other columns has
        // its own header type. The row argument is not read here.
        switch (column) {
            case 1:
                holder.title.setText("姓名");
                break;
            case 2:
                holder.title.setText("性别");
                break;
            case 6:
                holder.title.setText("户口类别");
                break;
            case 7:
                holder.title.setText("残疾类型");
                break;
            case 8:
                holder.title.setText("残疾级别");
                break;
            default:
                break;
        }
    }

    /**
     * 服务对象item
     */
    public void setContentView(int row, int colum, ContentViewHolder holder) {
        // Odd rows, starting with data row 1, get shap_90_divide and even rows get
        // shap_90_divide_p. Every content binder repeats this rule, so all cells of one row share
        // a background and rows alternate in shade.
        if (row % 2 != 0) {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        // The header occupies row 0, so row 1 maps to index 0 and the last row to data.size() - 1.
        final DisabledPeopleBean diabledinfoBean = data.get(row - 1);//由于多了标题，所以数据要减1
        // Stores the record and its list index (as a String) as view tags. The shared onClick
        // recovers both from the tapped view and parses the index back with Integer.parseInt.
        holder.content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.content.setTag(R.id.TAG, String.valueOf(row - 1));
        holder.content.setOnClickListener(this);

        switch (colum) {
            case 1:
                holder.content.setText(diabledinfoBean.getName());
                break;
            case 2:
                // Each coded field goes to keyTOvalue with a fixed dictionary code, and the
                // returned text is shown. Name is the only column here shown as stored.
                holder.content.setText(dictionaryDatabaseManager.keyTOvalue(diabledinfoBean.getGender(), "O18"));//性别
                break;
            case 6:
                holder.content.setText(dictionaryDatabaseManager.keyTOvalue(diabledinfoBean.getHukouKind(), "G3"));//户口
                break;
            case 7:
                holder.content.setText(dictionaryDatabaseManager.keyTOvalue(diabledinfoBean.getIdtKind(), "O15"));//残疾类型
                break;
            case 8:
                holder.content.setText(dictionaryDatabaseManager.keyTOvalue(diabledinfoBean.getIdtLevel(), "O16"));//残疾级别
                break;
            default:
                break;
        }

    }

    /**
     * 残疾证号码
     */
    public void setDisTitleView(DisTitleViewHolder disTitleViewHolder) {
        // Header text for column 4, the disability card number.
        disTitleViewHolder.disTitle.setText("残疾证号");
    }

    /**
     * 联系电话标题
     */
    public void setContractTitleView(ContractTitleViewHolder disTitleViewHolder) {
        // Header text for column 5, the contact phone.
        disTitleViewHolder.title.setText("联系电话");
    }

    /**
     * 身份证号标题
     */
    public void setCitizenTitleView(CitizenIdTitleViewHolder disTitleViewHolder) {
        // Header text for column 3, the citizen ID number.
        disTitleViewHolder.title.setText("身份证号");
    }

    /**
     * 身份证
     */
    public void setCitizenContentView(int row, CitizenIdContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        final DisabledPeopleBean diabledinfoBean = data.get(row - 1);//由于多了标题，所以数据要减1
        holder.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.Content.setTag(R.id.TAG, String.valueOf(row - 1));
        holder.Content.setOnClickListener(this);
        // Shows the citizen ID as stored, with no dictionary lookup. Taps still go through onClick
        // to onLook.
        holder.Content.setText(diabledinfoBean.getCitizenId());

    }

    /**
     * 残疾证内容
     */
    public void setDisContentView(int row, DisContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.disContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        final DisabledPeopleBean diabledinfoBean = data.get(row - 1);//由于多了标题，所以数据要减1
        holder.disContent.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.disContent.setTag(R.id.TAG, String.valueOf(row - 1));
        holder.disContent.setOnClickListener(this);
        // Shows the card number as stored. Like the other data cells, taps go through onClick.
        holder.disContent.setText(diabledinfoBean.getCardNum());

    }

    /**
     * 联系电话内容，点击拨打
     */
    public void setContractContentView(int row, ContractContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.Content.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        final DisabledPeopleBean diabledinfoBean = data.get(row - 1);//由于多了标题，所以数据要减1
        holder.Content.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.Content.setTag(R.id.TAG, String.valueOf(row - 1));
        // Phone cells get their own listener instead of this adapter, so a tap calls onCall with
        // the row's record and never onLook. The index tag set above is not read on this path.
        holder.Content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null && diabledinfoBean != null) {
                    callBack.onCall(diabledinfoBean);
                }
            }
        });
        holder.Content.setText(diabledinfoBean.getPhoneNo());


    }

    /**
     * 序号
     */
    public void setSeqTitleView(SeqTitleViewHolder disTitleViewHolder) {
        // Header text for column 0, the sequence column.
        disTitleViewHolder.seqTitle.setText("序号");

    }

    /**
     * 序号
     */
    public void setSeqContentView(int row, SeqContentViewHolder holder) {
        if (row % 2 != 0) {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide));
        } else {
            holder.seqContent.setBackground(mContext.getResources().getDrawable(R.drawable.shap_90_divide_p));
        }
        final DisabledPeopleBean diabledinfoBean = data.get(row - 1);//由于多了标题，所以数据要减1
        holder.seqContent.setTag(R.id.TAG_VIEWHOLDER, diabledinfoBean);
        holder.seqContent.setTag(R.id.TAG, String.valueOf(row - 1));
        holder.seqContent.setOnClickListener(this);
        // Shows the record's getLocalId value rather than the row number, so the sequence comes
        // from the record itself.
        holder.seqContent.setText(String.valueOf(diabledinfoBean.getLocalId()));

    }

    @Override
    public void onClick(View v) {
        // Reads the tags set by the content binders. If the record tag is absent or no callback is
        // set, the tap is ignored.
        DisabledPeopleBean diabledinfoBean = (DisabledPeopleBean) v.getTag(R.id.TAG_VIEWHOLDER);  //点击查看详情
        String position = (String) v.getTag(R.id.TAG);

        if (diabledinfoBean != null && callBack != null) {
            // Writes the list index into the record before handing it over, so the receiver can
            // find the entry in data. A tap in row 3 sets position 2.
            diabledinfoBean.setPosition(Integer.parseInt(position));

            callBack.onLook(diabledinfoBean);
        }
    }

    public void setCallBack(OnDisabilityManagementCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Header cell for columns 1, 2, 6, 7 and 8. Like every holder here, it wraps a single TextView
     * found by id in its layout.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    public static class DisTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView disTitle;

        public DisTitleViewHolder(View itemView) {
            super(itemView);
            disTitle = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }

    public static class DisContentViewHolder extends RecyclerView.ViewHolder {
        public TextView disContent;

        public DisContentViewHolder(View itemView) {
            super(itemView);
            disContent = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }

    public static class ContractTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public ContractTitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_distitle);
        }
    }

    public static class ContractContentViewHolder extends RecyclerView.ViewHolder {
        public TextView Content;

        public ContractContentViewHolder(View itemView) {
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

    public static class CitizenIdContentViewHolder extends RecyclerView.ViewHolder {
        public TextView Content;

        public CitizenIdContentViewHolder(View itemView) {
            super(itemView);
            Content = (TextView) itemView.findViewById(R.id.tv_discontent);
        }
    }

    /**
     * listview每一项显示的
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Used for the name, gender and three coded columns, and as the fallback for unknown
         * types.
         */
        public TextView content;

        public ContentViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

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
}
