/*
 * Callback that reports the result of a permission request as either granted or denied.
 */
package com.synenex.JZKFcanjiren.listener;

public interface RequestPermissionCallBack {
	/**
	 * 权限已被允许
	 */
	public void granted();

	/**
	 * 权限已被拒绝
	 */
	public void denied();
}
