/*
 * Callback for a single-choice dialog: it reports the chosen text with its index, or that the
 * choice was cancelled.
 */
package com.synenex.JZKFcanjiren.listener;

public interface OnDialogClickListener {
    public void onChioceClicked(String content, int position);
    public void onChioceCancled();
}
