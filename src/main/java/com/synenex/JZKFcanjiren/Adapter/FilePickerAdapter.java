/*
 * Shows up to four grid cells: file previews plus a trailing add cell, all driven by mItems.
 * getItemCount caps the cell count, getItemViewType picks which cell is the add cell, and
 * onBindViewHolder fills either a preview with its name and delete button or the add icon. Tapping
 * the add cell opens a file picker activity, and tapping a preview passes its position to the
 * listener. Delete hands entries that have an id to the listener and removes local entries itself.
 * isEditable switches the add cell on or off and shows or hides the delete buttons.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.FileSelect.FilePickerActivity;
import com.synenex.JZKFcanjiren.View.PhotoSelect.entity.FileBean;

import java.util.List;

public class FilePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<FileBean> mItems;
    public static final int TYPE_ADD = 1; //添加项
    public static final int TYPE_SHOW = 2;//展示文件
    private Context mContext = null;
    private OnDelFileAttachmentListener listener = null;
    /**
     * Defaults to true. A change shows only when cells are next bound.
     */
    private boolean isEditable = true;

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    /**
     * Replaces the list without notifying, so callers must call a notify method before the grid
     * reflects it.
     */
    public void setmItems(List<FileBean> mItems) {
        this.mItems = mItems;
    }

    public FilePickerAdapter(Context mContext, List<FileBean> items) {
        this.mContext = mContext;
        this.mItems = items;
    }

    @Override//根据位置来判断加载的item
    public int getItemViewType(int position) {
        // Worked cases with MAX 4. No files give one add cell. Two files give 3 cells, with
        // position 2 as the add cell. Three files give 4 cells, with position 3 as the add cell.
        // Four or more files give 4 cells and realCount is at least 4, so every cell is a file and
        // the add cell disappears.
        int realCount = getRealCount();
        if (isEmpty()) {
            return TYPE_ADD;
        } else if (realCount == getItemCount()) {//如果实际文件数等于总数
            return TYPE_SHOW;

        } else if (position == getItemCount() - 1 && realCount < getItemCount()) {//为添加项
            return TYPE_ADD;
        } else {
            return TYPE_SHOW;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ADD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_photo_add, parent, false);
            holder = new ViewHolderAdd(mContext, view, getRealCount());

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_file_show, parent, false);
            holder = new ViewHolder(mContext, view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolderAdd) {  //显示添加
            ((ViewHolderAdd) holder).mPhotoAddIv.setImageResource(R.drawable.add_photo_icon);
            ((ViewHolderAdd) holder).mPhotoAddIv.setOnClickListener(this);
            if (isEditable()) {
                ((ViewHolderAdd) holder).mPhotoAddIv.setFocusable(true);
                ((ViewHolderAdd) holder).mPhotoAddIv.setEnabled(true);

            } else {
                ((ViewHolderAdd) holder).mPhotoAddIv.setFocusable(false);
                ((ViewHolderAdd) holder).mPhotoAddIv.setEnabled(false);

            }
        } else {


            // Entries of type 2 show a fixed file icon. Other entries load their URI through
            // Glide, first as a 10% thumbnail, center-cropped, with an error drawable if loading
            // fails.
            if (mItems.get(position).getType() == 2) {
                Glide.with(mContext).load(R.drawable.file_picker_show).into(((ViewHolder) holder).mPhotoShowIv);
            } else {
                Glide.with(mContext)
                        .load(mItems.get(position).getUri())
                        .thumbnail(0.1f)
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.empty_photo)
                        .into(((ViewHolder) holder).mPhotoShowIv);
            }
            ((ViewHolder) holder).name.setText(mItems.get(position).getName());

            ((ViewHolder) holder).mPhotoShowIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the bound position, so setListener must have been called before a
                    // preview is tapped.
                    listener.onFileClickListener(position);
                }
            });
            ((ViewHolder) holder).mPhotoShowIv.setTag(R.id.TAG_VIEWHOLDER, mItems.get(position).getUri());

            ((ViewHolder) holder).mDeleteBtn.setOnClickListener(this);
            // INVISIBLE hides the delete button but keeps its layout space, so the preview does
            // not shift.
            if (isEditable()) {
                ((ViewHolder) holder).mDeleteBtn.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).mDeleteBtn.setVisibility(View.INVISIBLE);

            }
            ((ViewHolder) holder).mDeleteBtn.setTag(R.id.TAG_VIEWHOLDER, mItems.get(position));

        }
    }

    public boolean isEmpty() {
        return mItems == null || mItems.size() == 0;
    }

    @Override
    public int getItemCount() {
        int itemCount;
        final int MAX = 4;//最多显示的条目数
        // One cell more than the file count, for the add cell, until MAX is reached. Both 3 files
        // and 6 files give 4 cells.
        if (mItems == null || mItems.size() == 0) {
            itemCount = 1;
        } else if (mItems.size() + 1 <= MAX) {

            itemCount = mItems.size() + 1;
        } else {
            itemCount = MAX;
        }
        return itemCount;
    }

    public int getRealCount() {
        return mItems == null || mItems.size() == 0 ? 0 : mItems.size();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_add_iv://选择文件
                Intent i = new Intent(mContext, FilePickerActivity.class);
                ((Activity) mContext).startActivityForResult(i, 1001);
                break;
            case R.id.photo_show_iv:
                String url = (String) view.getTag(R.id.TAG_VIEWHOLDER);
                break;
            case R.id.delete_btn://删除文件

                FileBean item = (FileBean) view.getTag(R.id.TAG_VIEWHOLDER);
                //有id的附件交给监听处理，本地文件直接移除
                if (listener != null && !TextUtils.isEmpty(item.getId())) {
                    listener.attachmentFileDel(item);
                } else {
                    for (FileBean b : mItems) {
                        if (!TextUtils.isEmpty(b.getUri()) && b.getUri().equals(item.getUri())) {
                            mItems.remove(b);
                            // Stops iterating right after the removal. Continuing a for-each loop
                            // over a list just modified would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    notifyDataSetChanged();
                }
                break;
        }
    }

    public void setListener(OnDelFileAttachmentListener listener) {
        this.listener = listener;
    }

    /**
     * 附件删除和文件点击的回调
     */
    public interface OnDelFileAttachmentListener {
        void attachmentFileDel(FileBean fileBean);

        void onFileClickListener(int postion);
    }

    class ViewHolderAdd extends RecyclerView.ViewHolder {

        private int num = 0;
        View view;
        public ImageView mPhotoAddIv;

        ViewHolderAdd(Context mContext, View view, final int num) {
            super(view);
            this.num = num;
            this.view = view;
            mPhotoAddIv = (ImageView) view.findViewById(R.id.photo_add_iv);

        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView name;
        public ImageView mPhotoShowIv;
        ImageView mDeleteBtn;

        ViewHolder(Context mContext, View view) {
            super(view);
            this.view = view;
            mPhotoShowIv = (ImageView) view.findViewById(R.id.file_show_iv);
            mDeleteBtn = (ImageView) view.findViewById(R.id.delete_btn);


            name = (TextView) view.findViewById(R.id.tv_file_name);
        }
    }
}
