/*
 * Backs a grid of up to four photo slots in which the last free slot is an "add" button.
 * getItemCount caps the slot count, and getItemViewType picks which slot is the add button.
 * onBindViewHolder wires the add button and the delete buttons to this adapter's onClick. The
 * photo images get their own listener, which forwards to whichever callback interfaces are set.
 * The add button asks for storage and camera permissions and then launches PhotoPickerActivity for
 * a result. The host must handle that result with requestCode and feed the new list back through
 * setmItems.
 */
package com.synenex.JZKFcanjiren.Adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synenex.JZKFcanjiren.BaseFragment;
import com.synenex.JZKFcanjiren.R;
import com.synenex.JZKFcanjiren.Utils.ImageUtil;
import com.synenex.JZKFcanjiren.Utils.PermissionUtil;
import com.synenex.JZKFcanjiren.Utils.ToastUtils;
import com.synenex.JZKFcanjiren.View.PhotoSelect.PhotoPickerActivity;
import com.synenex.JZKFcanjiren.View.PhotoSelect.entity.Photo;
import com.synenex.JZKFcanjiren.listener.RequestPermissionCallBack;

import java.util.List;

public class PickerPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

	private Context mContext = null;
	private List<Photo> mItems;
	public static final int TYPE_ADD = 1;
	public static final int TYPE_SHOW = 2;
	private OnDelAttachmentListener listener = null;
	private OnAttachMentListener onAttachMentListener = null;
	/**
	 * When false, the add button is disabled and delete buttons are made INVISIBLE. INVISIBLE
	 * keeps their space, so the layout does not shift.
	 */
	private boolean isEditable = true;
	/**
	 * Request code for the picker launch. The host's onActivityResult must match it.
	 */
	private int requestCode = 1000;
	/**
	 * When set, the picker result is delivered to this fragment instead of to the activity held in
	 * mContext.
	 */
	private BaseFragment fragment = null;

	public PickerPhotoAdapter(Context context, List<Photo> mItems) {
		mContext = context;
		this.mItems = mItems;
	}
	public boolean isEditable() {
		return isEditable;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public void setEditable(boolean editable) {
		isEditable = editable;
	}

	/**
	 * Only swaps the list. The caller must call notifyDataSetChanged for the grid to redraw.
	 */
	public void setmItems(List<Photo> mItems) {
		this.mItems = mItems;
	}

	// The last slot is the "add" button while fewer photos than slots are shown
	@Override
	public int getItemViewType(int position) {
		int realCount = getRealCount();
		int itemCount = 0;
		// With 2 photos the count is 3, so position 2 is the add slot. With 4 or more photos the
		// count is 4 and equals or falls below realCount, so every slot shows a photo.
		if (isEmpty()) {
			itemCount = TYPE_ADD;
		} else if (realCount == getItemCount()) {
			itemCount = TYPE_SHOW;
		}else if (position == getItemCount() - 1 && realCount < getItemCount()){
			itemCount = TYPE_ADD;
		} else {
			itemCount = TYPE_SHOW;
		}
		return itemCount;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder;
		if (viewType == TYPE_ADD) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_photo_add, parent, false);
			// realCount is passed in at creation time. A recycled holder keeps the count from when
			// it was made.
			viewHolder = new ViewHolderAdd(mContext, view, getRealCount());
		} else {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.picker_photo_show, parent, false);
			viewHolder = new ViewHolder(mContext, view);
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ViewHolderAdd) {
			((ViewHolderAdd) holder).mPhotoAddIv.setImageResource(R.drawable.add_photo_icon);
			((ViewHolderAdd) holder).mPhotoAddIv.setOnClickListener(this);
			if (isEditable()){
				((ViewHolderAdd) holder).mPhotoAddIv.setFocusable(true);
				((ViewHolderAdd) holder).mPhotoAddIv.setEnabled(true);
			}else{
				((ViewHolderAdd) holder).mPhotoAddIv.setFocusable(false);
				((ViewHolderAdd) holder).mPhotoAddIv.setEnabled(false);
			}
		} else {
			
			// The add slot is always last, so show positions stay below mItems.size().
			Glide.with(mContext)
					.load(mItems.get(position).uri)
					.thumbnail(0.1f)
					.centerCrop()
					.crossFade()
					.diskCacheStrategy(DiskCacheStrategy.RESULT)
					.error(R.drawable.empty_photo)
					.into(((ViewHolder) holder).mPhotoShowIv);

			((ViewHolder) holder).mPhotoShowIv.setOnClickListener(new View.OnClickListener() {
				// position is the value captured when the holder was bound. It is not re-read at
				// click time.
				@Override
				public void onClick(View v) {
					if (listener!=null){
						listener.onPhotoClickListener(position);
					}
					// Both callbacks fire if both are set.
					if (onAttachMentListener != null){
						onAttachMentListener.onPhotoClickListener(position,mItems.get(position));
					}
				}
			});

			((ViewHolder) holder).mPhotoShowIv.setTag(R.id.TAG_VIEWHOLDER, mItems.get(position).getUri());
			((ViewHolder) holder).mDeleteBtn.setOnClickListener(this);
			if (isEditable()){
				((ViewHolder) holder).mDeleteBtn.setVisibility(View.VISIBLE);
			}else{
				((ViewHolder) holder).mDeleteBtn.setVisibility(View.INVISIBLE);
			}
			((ViewHolder) holder).mDeleteBtn.setTag(R.id.TAG_VIEWHOLDER, mItems.get(position));
		}
	}

	public void setFragment(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public boolean isEmpty() {
		return mItems == null || mItems.size() == 0;
	}

	@Override
	public int getItemCount() {
		if (mItems == null || mItems.size() == 0) {
			return 1;
		} else {
			// Photos plus one add slot, capped at four slots. For example, 2 photos give 3 slots,
			// and 5 photos give 4 slots, with only the first four photos shown.
			return mItems.size() + 1 > 4 ? 4 : mItems.size() + 1;
		}
	}

	/**
	 * Returns 0 for a null list, so callers need no null check.
	 */
	public int getRealCount() {
		return mItems == null || mItems.size() == 0 ? 0 : mItems.size();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.photo_add_iv:
				// All three permissions must be granted before the picker opens. Otherwise
				// denied() shows a toast.
				String[] permissions = new String[]{
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA
				};
				PermissionUtil.getInstance().requestPermissions(mContext, permissions, new RequestPermissionCallBack() {
					@Override
					public void granted() {
						Intent i = new Intent(mContext, PhotoPickerActivity.class);
						// Limits the picker to the free slots. For example, with 1 photo at most 3
						// more can be picked.
						i.putExtra("max_select_size", 4 - getRealCount());
						i.putExtra("is_multi_select", true);
						// Without a fragment, mContext must be an Activity, or the cast fails.
						if (fragment == null) {
							((Activity) mContext).startActivityForResult(i, requestCode);
						} else {
							fragment.startActivityForResult(i, requestCode);
						}
					}

					@Override
					public void denied() {
						ToastUtils.showLongToast(mContext, "需要授予读写或存储权限，才能正常使用该功能!");
					}
				});
				break;
			case R.id.photo_show_iv:
				String tag = (String) v.getTag(R.id.TAG_VIEWHOLDER);
				break;
			case R.id.delete_btn:
				Photo info = (Photo) v.getTag(R.id.TAG_VIEWHOLDER);
				// Photos with a non-empty id are handed to a callback to delete.
				// OnDelAttachmentListener takes precedence, and the list is left untouched here. A
				// photo without an id, or one with no callback set, is removed locally by URI
				// match.
				if (listener!=null&&!TextUtils.isEmpty(info.getId())){
					listener.attachmentDel(info);
				}else if (onAttachMentListener!=null&&!TextUtils.isEmpty(info.getId())){
					onAttachMentListener.attachmentDel(info);
				}else {
					// Entries with an empty URI are skipped, so the equals call below never runs
					// on a null URI.
					for (Photo p:mItems) {
						if (TextUtils.isEmpty(p.getUri())){
							continue;
						}
						if (p.getUri().equals(info.getUri())){
							ImageUtil.deleteFile(info.getUri());
							mItems.remove(p);
							// Stopping right after the removal keeps the for-each from continuing
							// over a changed list. It also means only the first matching entry is
							// removed.
							break;
						}
					}
					notifyDataSetChanged();
				}
				break;
		}
	}

	class ViewHolderAdd extends RecyclerView.ViewHolder {
		private int num = 0;

		public ImageView mPhotoAddIv;

		View view = null;

		ViewHolderAdd(Context mContext, View itemView, int num) {
			super(itemView);
			this.num = num;
			view = itemView;
			mPhotoAddIv = (ImageView) itemView.findViewById(R.id.photo_add_iv);
		}

	}

	class ViewHolder extends RecyclerView.ViewHolder {

		View view = null;

		public ImageView mPhotoShowIv;
		ImageView mDeleteBtn;

		ViewHolder(Context mContext, View itemView) {
			super(itemView);
			view = itemView;
			mPhotoShowIv = (ImageView) itemView.findViewById(R.id.photo_show_iv);

			mDeleteBtn = (ImageView) itemView.findViewById(R.id.delete_btn);
		}


	}

	public void setListener(OnDelAttachmentListener listener) {
		this.listener = listener;
	}

	public void setOnAttachMentListener(OnAttachMentListener onAttachMentListener){
		this.onAttachMentListener = onAttachMentListener;
	}


	/**
	 * Delete and tap callbacks. Only the tap callback here receives the position alone.
	 */
	public interface OnDelAttachmentListener{
		void attachmentDel(Photo bean);
		void onPhotoClickListener(int position);
	}

	/**
	 * Like OnDelAttachmentListener, but photo taps also receive the Photo at that position.
	 */
	public interface OnAttachMentListener{
		void attachmentDel(Photo bean);
		void onPhotoClickListener(int position,Photo photo);
	}
}
