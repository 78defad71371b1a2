/*
 * Binds a list of FileInfoBean entries to RecyclerView rows for a file picker and handles taps on
 * them. Tapping a folder asks the hosting FilePickerActivity to reload its items for that path.
 * Tapping a file for which isPPTFile is true returns the file's name and path as the activity
 * result and finishes the activity. Tapping any other file shows a toast. The context must be the
 * hosting FilePickerActivity, because the click handling casts it to that type.
 */
package com.synenex.JZKFcanjiren.Utils.FileSelect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.synenex.JZKFcanjiren.R;

import java.util.ArrayList;

/**
 * 描述：ppt文件选择适配器
 */
public class FileChooserAdapter  extends RecyclerView.Adapter<FileChooserAdapter.FileChooseViewHolder> {

    private Context context;
    /**
     * The list is kept as passed in. The item count and the click lookups both read it directly.
     */
    private ArrayList<FileInfoBean> mFileLists;

    public FileChooserAdapter(Context context, ArrayList<FileInfoBean> fileLists) {
        mFileLists = fileLists;
        this.context = context;
    }

    @Override
    public FileChooseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is inflated without a parent, so the layout parameters declared on the item's
        // root view are not applied.
        View view = mLayoutInflater.inflate(R.layout.filechooser_item, null);
        FileChooseViewHolder viewHolder = new FileChooseViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FileChooseViewHolder holder, final int position) {
        final FileInfoBean fileInfo = mFileLists.get(position);

        holder.tvFileName.setText(fileInfo.getFileName());

        // All three branches set gray text, so only the icon tells folders, PPT files and other
        // files apart.
        if (fileInfo.isDirectory()) {// 文件夹
            holder.imgFileIcon.setImageResource(R.drawable.file_picker_dic);
            holder.tvFileName.setTextColor(Color.GRAY);

        } else {
            if (fileInfo.isPPTFile()) {// ppt

                holder.imgFileIcon.setImageResource(R.drawable.file_picker_word);
                holder.tvFileName.setTextColor(Color.GRAY);

            } else {
                holder.imgFileIcon.setImageResource(R.drawable.file_picker_unknown);
                holder.tvFileName.setTextColor(Color.GRAY);
            }
        }
        // At click time the listener fetches the entry again from the list, using the position
        // captured when the row was bound.
        holder.imgFileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileInfoBean fileInfo = mFileLists.get(position);
                if (fileInfo.isDirectory()) {
                    ((FilePickerActivity)context).updateFileItems(fileInfo.getFilePath());
                } else {
                    // 是文件，判断是否为PPT文件，是则返回给上个页面
                    if (fileInfo.isPPTFile()) {
                        // 找到文件了，将当前文件选中，返回Intent给上一个页面
                        Intent intent =new Intent();
                        // The caller reads these two extra keys from the result intent.
                        intent.putExtra("file_chooser_name", fileInfo.getFileName());
                        intent.putExtra("file_chooser_path", fileInfo.getFilePath());
                        ((Activity)context).setResult(Activity.RESULT_OK,intent);
                        ((Activity)context).finish();
                    } else {
                        Toast.makeText(context, "请选择文档或者MP4或者avi格式视频", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        holder.tvFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the name runs the icon's click handler, so both views behave the same
                // way.
                holder.imgFileIcon.performClick();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFileLists.size();
    }

    public class FileChooseViewHolder extends RecyclerView.ViewHolder{
        private ImageView imgFileIcon;
        private TextView tvFileName;

        public FileChooseViewHolder(View itemView) {
            super(itemView);

            // These ids must exist in the filechooser_item layout, or the holder's fields will be
            // null.
            imgFileIcon = (ImageView)itemView.findViewById(R.id.imgFileIcon);
            tvFileName = (TextView)itemView.findViewById(R.id.tvFileName);
        }
    }
}
