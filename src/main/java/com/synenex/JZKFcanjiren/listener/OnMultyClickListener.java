/*
 * Callback for a multi-choice dialog. It reports each item toggle with the item's index and new
 * checked state, a negative-button press, and a positive-button press with a tip string and one
 * selection flag per item.
 */
package com.synenex.JZKFcanjiren.listener;

import android.content.DialogInterface;

public interface OnMultyClickListener {
	public void onMultyItemClick(DialogInterface dialog, int which,
			int index, boolean state);

	public void onMultyNegativeButtonClick(DialogInterface dialog, int which);

	public void onMultyPositiveButtonClick(DialogInterface dialog, int which,
			String tip, boolean[] selectArray);
}
