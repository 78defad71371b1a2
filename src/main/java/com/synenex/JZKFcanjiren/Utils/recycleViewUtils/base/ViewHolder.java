package com.synenex.JZKFcanjiren.Utils.recycleViewUtils.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * RecyclerView holder with a cache of child views and a few chainable setters.
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<View>();
    }

    public static ViewHolder createViewHolder(Context context, View itemView) {
        return new ViewHolder(context, itemView);
    }

    /**
     * Inflates layoutId into parent's layout params (not attached) and wraps it.
     */
    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * The child view with this id, typed as the caller needs.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * The whole item view.
     */
    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * Sets the text colour. textColor may be a colour resource id (R.color.x), which is resolved,
     * or a colour value (0xAARRGGBB), which is used as it is.
     */
    public ViewHolder setTextColor(int viewId, int textColor) {
        TextView tv = getView(viewId);
        int color = textColor;
        if (isResourceId(textColor)) {
            try {
                color = ContextCompat.getColor(mContext, textColor);
            } catch (Resources.NotFoundException e) {
                color = textColor;
            }
        }
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Resource ids have a package byte (0x01 framework, 0x7f app) and a type byte of at least 1.
     */
    private static boolean isResourceId(int value) {
        int packageId = value >>> 24;
        int typeId = (value >>> 16) & 0xff;
        return (packageId == 0x01 || packageId == 0x7f) && typeId != 0;
    }
}
