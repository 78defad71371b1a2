/*
 * Callback that receives a phone number to be called.
 */
package com.synenex.JZKFcanjiren.listener;

public interface OnMobileCallBack {
	public void onCall(String mobile);
}
