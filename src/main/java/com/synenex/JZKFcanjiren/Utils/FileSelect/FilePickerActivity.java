/*
 * Runs a small folder browser that starts at external storage, or at an app directory when that is
 * missing, and never climbs above that start. updateFileItems reads one folder into the shared
 * mFileLists and refreshes the adapter, the path bar and the empty hint. It also records
 * mCurrentPath. backToParent moves one level up until it reaches mRootPath. Both the system back
 * key and a tap on the path bar go through backToParent.
 */
package com.synenex.JZKFcanjiren.Utils.FileSelect;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.synenex.JZKFcanjiren.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * 文件选择界面：从外部存储根目录开始逐级浏览文件夹，点击文件夹进入，点击文档
 * （或 mp4/avi 视频）后由 FileChooserAdapter 以 file_chooser_path / file_chooser_name 返回结果。
 */
public class FilePickerActivity extends Activity implements View.OnClickListener {

    private TextView mTvBack;
    private TextView mTvPath;
    private TextView mTvEmpty;
    private RecyclerView mRecyclerView;

    /**
     * onCreate hands this same instance to the adapter, and updateFileItems refills it in place
     * before calling notifyDataSetChanged. Replacing the list would leave the adapter drawing the
     * old one.
     */
    private final ArrayList<FileInfoBean> mFileLists = new ArrayList<>();
    private FileChooserAdapter mAdapter;
    /** 浏览的起点，不允许返回到它的上级 */
    private String mRootPath;
    /** 当前显示的文件夹 */
    private String mCurrentPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);
        mTvBack = (TextView) findViewById(R.id.tv_file_picker_back);
        mTvPath = (TextView) findViewById(R.id.tv_file_picker_path);
        mTvEmpty = (TextView) findViewById(R.id.tv_file_picker_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_file_picker);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FileChooserAdapter(this, mFileLists);
        mRecyclerView.setAdapter(mAdapter);
        mTvBack.setOnClickListener(this);
        mTvPath.setOnClickListener(this);

        // mRootPath has to be set before the first listing, because backToParent compares
        // mCurrentPath against it.
        mRootPath = getRootPath();
        updateFileItems(mRootPath);
    }

    private String getRootPath() {
        File root = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory();
        }
        // Storage can report itself as mounted while the directory is not usable, so the fallback
        // also covers that case.
        if (root == null || !root.isDirectory()) {
            // 没有挂载外部存储时退回到本应用的外部文件目录或私有目录
            root = getExternalFilesDir(null);
            if (root == null) {
                root = getFilesDir();
            }
        }
        return root.getAbsolutePath();
    }

    /**
     * 列出 path 文件夹中的内容：文件夹在前、文件在后，各自按名称排序，隐藏文件不显示。
     */
    public void updateFileItems(String path) {
        if (path == null) {
            return;
        }
        File dir = new File(path);
        // If the path is a plain file or missing, nothing changes: the list and mCurrentPath keep
        // showing the previous folder.
        if (!dir.isDirectory()) {
            return;
        }
        // The path is stored in absolute form so that the string equality check with mRootPath in
        // backToParent holds.
        mCurrentPath = dir.getAbsolutePath();
        mFileLists.clear();
        // listFiles returns null when the folder cannot be read. The list then stays empty and the
        // empty hint is shown.
        File[] files = dir.listFiles();
        if (files != null) {
            ArrayList<File> list = new ArrayList<>();
            for (File f : files) {
                // Hidden entries are dropped before sorting, for example ".nomedia" or
                // ".thumbnails".
                if (!f.getName().startsWith(".")) {
                    list.add(f);
                }
            }
            Collections.sort(list, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Folders come before files whatever their names, so folder "zip" sorts ahead
                    // of file "a.pdf". Within each group, names are compared in lower case, so
                    // "apps" comes before "Docs".
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().toLowerCase(Locale.getDefault())
                            .compareTo(b.getName().toLowerCase(Locale.getDefault()));
                }
            });
            for (File f : list) {
                mFileLists.add(new FileInfoBean(f));
            }
        }
        mAdapter.notifyDataSetChanged();
        mTvPath.setText(mCurrentPath);
        mTvEmpty.setVisibility(mFileLists.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 返回上一级文件夹；已经在根目录时返回 false。
     */
    private boolean backToParent() {
        // Stopping at the start folder keeps the user from browsing above it.
        if (mCurrentPath == null || mCurrentPath.equals(mRootPath)) {
            return false;
        }
        File parent = new File(mCurrentPath).getParentFile();
        // getParentFile is null only at the top of the filesystem, such as "/".
        if (parent == null) {
            return false;
        }
        updateFileItems(parent.getAbsolutePath());
        return true;
    }

    @Override
    public void onBackPressed() {
        // The back key first walks up one folder at a time. Only at the start folder does it
        // cancel and close.
        if (!backToParent()) {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Unlike the back key, this label closes at once from any depth.
        if (id == R.id.tv_file_picker_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_file_picker_path) {
            // 点击路径栏返回上一级
            backToParent();
        }
    }
}
