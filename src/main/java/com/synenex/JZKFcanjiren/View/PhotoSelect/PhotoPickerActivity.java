/*
 * Lets the user pick images on the device and returns their file paths. loadPhotos fills mPhotos
 * from the media store, then from the app's private Pictures folder, and, only when both yield
 * nothing, from the public DCIM and Pictures folders. One shared set of known paths drops
 * duplicates across these sources. mSelected keeps the chosen paths across reloads, and each
 * Photo's checked flag mirrors it for the grid adapter. onItemClick handles taps, and
 * finishWithResult sends mSelected back as a string list.
 */
package com.synenex.JZKFcanjiren.View.PhotoSelect;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.View.PhotoSelect.entity.Photo;
import com.synenex.JZKFcanjiren.config.NewHYConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 图片选择界面：列出手机中的图片（媒体库，外加本应用外部目录 Pictures 等文件夹），
 * 点击勾选，最多选 max_select_size 张，点“完成”后把文件路径列表以 default_select_array 返回。
 * 单选模式（is_multi_select=false）下点击一张图片即直接返回。
 */
public class PhotoPickerActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String EXTRA_IS_MULTI_SELECT = "is_multi_select";
    public static final String EXTRA_MAX_SELECT_SIZE = "max_select_size";
    public static final String EXTRA_RESULT = "default_select_array";
    /** 未传最大张数时的默认值 */
    public static final int DEFAULT_MAX_SIZE = 9;
    /** 文件夹扫描的最大深度，避免遍历过深 */
    private static final int MAX_SCAN_DEPTH = 4;

    private TextView mTvBack;
    private TextView mTvDone;
    private TextView mTvEmpty;
    private GridView mGridView;

    /**
     * These defaults apply when the caller omits the extras; onCreate overwrites both.
     */
    private boolean isMultiSelect = true;
    private int maxSelectSize = DEFAULT_MAX_SIZE;
    private final List<Photo> mPhotos = new ArrayList<>();
    /**
     * The selected file paths in tap order. The list survives loadPhotos and is the one returned
     * to the caller.
     */
    private final ArrayList<String> mSelected = new ArrayList<>();
    private PhotoGridAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        Intent intent = getIntent();
        isMultiSelect = intent.getBooleanExtra(EXTRA_IS_MULTI_SELECT, true);
        maxSelectSize = intent.getIntExtra(EXTRA_MAX_SELECT_SIZE, DEFAULT_MAX_SIZE);
        // Single mode forces the limit to 1, whatever the caller passed.
        if (!isMultiSelect) {
            maxSelectSize = 1;
        }

        mTvBack = (TextView) findViewById(R.id.tv_photo_picker_back);
        mTvDone = (TextView) findViewById(R.id.tv_photo_picker_done);
        mTvEmpty = (TextView) findViewById(R.id.tv_photo_picker_empty);
        mGridView = (GridView) findViewById(R.id.gv_photo_picker);

        mAdapter = new PhotoGridAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(this);
        mTvBack.setOnClickListener(this);
        mTvDone.setOnClickListener(this);
        // 单选时点图片即返回，不需要“完成”按钮
        mTvDone.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);

        loadPhotos();
    }

    /**
     * 重新读取设备上的图片并刷新列表。
     */
    public void loadPhotos() {
        mPhotos.clear();
        // known collects every path added during this load, so a file found in the media store is
        // not added again by a folder scan.
        Set<String> known = new HashSet<>();
        queryMediaStore(known);
        // 媒体库不收录本应用私有目录，这里补充扫描
        File appPictures = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        scanFolder(appPictures, known, 0);
        // The public folders are scanned only when nothing at all was found. Finding even one
        // picture in the app folder skips them.
        if (mPhotos.isEmpty()) {
            // 媒体库不可用（无权限、无数据）时退回扫描公共相册目录
            scanFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), known, 0);
            scanFolder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), known, 0);
        }
        // 已选中但已不存在的图片从选中列表中去掉
        for (int i = mSelected.size() - 1; i >= 0; i--) {
            if (!known.contains(mSelected.get(i))) {
                mSelected.remove(i);
            }
        }
        // The Photo objects are rebuilt on every load, so each checked flag is restored from the
        // paths still selected.
        for (Photo p : mPhotos) {
            p.setChecked(mSelected.contains(p.getUri()));
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mPhotos.isEmpty() ? View.VISIBLE : View.GONE);
        refreshDoneText();
    }

    /**
     * 按修改时间倒序查询媒体库中的图片文件路径。
     */
    private void queryMediaStore(Set<String> known) {
        Cursor cursor = null;
        try {
            // Only the file path column is read, with the most recently modified images first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor == null) {
                return;
            }
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (dataIndex < 0) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                // Null and already known paths are skipped, and a row is kept only while it still
                // exists as a non-empty file.
                if (path == null || known.contains(path)) {
                    continue;
                }
                File file = new File(path);
                if (file.isFile() && file.length() > 0) {
                    known.add(path);
                    mPhotos.add(new Photo(path));
                }
            }
        } catch (RuntimeException e) {
            // 没有读取权限或媒体库不可用时走文件夹扫描
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 递归扫描文件夹中的图片（跳过隐藏文件），新近修改的排在前面。
     */
    private void scanFolder(File dir, Set<String> known, int depth) {
        // Depth starts at 0 and is rejected only above MAX_SCAN_DEPTH, so five folder levels are
        // read: the start folder and four below it.
        if (dir == null || !dir.isDirectory() || depth > MAX_SCAN_DEPTH) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        List<File> images = new ArrayList<>();
        for (File f : files) {
            // Files and folders whose names start with a dot are both skipped, so hidden folders
            // are never entered.
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                // Subfolders are scanned before this folder's own images are added, so within one
                // scan the images of deeper folders come first in mPhotos.
                scanFolder(f, known, depth + 1);
            } else if (isImageFile(f) && !known.contains(f.getAbsolutePath())) {
                images.add(f);
            }
        }
        java.util.Collections.sort(images, new java.util.Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Newer files sort first, and equal times fall back to name order. Comparing the
                // sign of the long difference keeps the result correct without narrowing it to
                // int.
                long d = b.lastModified() - a.lastModified();
                return d > 0 ? 1 : (d < 0 ? -1 : a.getName().compareTo(b.getName()));
            }
        });
        for (File f : images) {
            known.add(f.getAbsolutePath());
            mPhotos.add(new Photo(f.getAbsolutePath()));
        }
    }

    private boolean isImageFile(File f) {
        String name = f.getName();
        int dot = name.lastIndexOf('.');
        // A name with no extension or a trailing dot, or an empty file, is not treated as an
        // image.
        if (dot < 0 || dot == name.length() - 1 || f.length() <= 0) {
            return false;
        }
        // Example: for "a.JPG" the extension becomes "jpg", which matches only if the configured
        // list contains "jpg".
        String ext = name.substring(dot + 1).toLowerCase(Locale.getDefault());
        // NewHYConfig.photoStyle is read as a comma-separated list of extensions, and each entry
        // is trimmed before the comparison.
        for (String s : NewHYConfig.photoStyle.split(",")) {
            if (s.trim().equals(ext)) {
                return true;
            }
        }
        return false;
    }

    private void refreshDoneText() {
        if (mSelected.isEmpty()) {
            mTvDone.setText("完成");
        } else {
            // Example: three pictures chosen with a limit of 9 show 完成(3/9).
            mTvDone.setText("完成(" + mSelected.size() + "/" + maxSelectSize + ")");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Photo photo = mPhotos.get(position);
        // Single mode returns the tapped picture at once, replacing any earlier selection.
        if (!isMultiSelect) {
            mSelected.clear();
            mSelected.add(photo.getUri());
            finishWithResult();
            return;
        }
        if (photo.isChecked()) {
            photo.setChecked(false);
            mSelected.remove(photo.getUri());
        } else {
            // At the limit, a further tap only shows a toast; unchecking is always allowed.
            if (mSelected.size() >= maxSelectSize) {
                Toast.makeText(this, "最多只能选择" + maxSelectSize + "张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            photo.setChecked(true);
            mSelected.add(photo.getUri());
        }
        mAdapter.notifyDataSetChanged();
        refreshDoneText();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_photo_picker_back) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_photo_picker_done) {
            // Pressing Done with nothing chosen keeps the activity open.
            if (mSelected.isEmpty()) {
                Toast.makeText(this, "请至少选择一张图片", Toast.LENGTH_SHORT).show();
                return;
            }
            finishWithResult();
        }
    }

    private void finishWithResult() {
        Intent data = new Intent();
        // The list is copied so the returned extra does not share the activity's own list.
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<>(mSelected));
        setResult(RESULT_OK, data);
        finish();
    }

    private class PhotoGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public Photo getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // Grid cells are recycled through ItemHolder, so every call must reset the image, the
            // checkbox and the filter. Without the clearColorFilter branch, a recycled cell could
            // keep the dark overlay on an unchecked picture.
            if (convertView == null) {
                convertView = LayoutInflater.from(PhotoPickerActivity.this)
                        .inflate(R.layout.item_photo_picker, parent, false);
                holder = new ItemHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.iv_photo_picker_item);
                holder.check = (CheckBox) convertView.findViewById(R.id.cb_photo_picker_item);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            Photo photo = getItem(position);
            // Loads from the file path with a center crop. DiskCacheStrategy.RESULT caches the
            // transformed thumbnail, and files that fail to load show empty_photo.
            Glide.with(PhotoPickerActivity.this)
                    .load(new File(photo.getUri()))
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.drawable.empty_photo)
                    .into(holder.image);
            holder.check.setVisibility(isMultiSelect ? View.VISIBLE : View.GONE);
            holder.check.setChecked(photo.isChecked());
            if (photo.isChecked()) {
                // A checked picture is dimmed with a translucent dark filter in addition to the
                // checkbox.
                holder.image.setColorFilter(Color.parseColor("#77000000"));
            } else {
                holder.image.clearColorFilter();
            }
            return convertView;
        }
    }

    private static class ItemHolder {
        ImageView image;
        CheckBox check;
    }
}
