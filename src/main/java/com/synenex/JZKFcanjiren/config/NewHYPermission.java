/*
 * Turns Android permission strings into Chinese display names. getPermissionNameList looks up each
 * input in the table that getHashMapPermission builds.
 */
package com.synenex.JZKFcanjiren.config;

import java.util.ArrayList;
import java.util.HashMap;

public class NewHYPermission {

	/**
	 * Builds a new map on each call, so a caller may change the result without affecting others.
	 * Only the nine permissions listed here have names.
	 */
	public static HashMap<String,String> getHashMapPermission() {
		HashMap<String,String> hashMapPermission = new HashMap<>();

		hashMapPermission.put("android.permission.WRITE_EXTERNAL_STORAGE", "写入外部存储权限");
		hashMapPermission.put("android.permission.ACCESS_FINE_LOCATION", "获取精确位置权限");
		hashMapPermission.put("android.permission.READ_EXTERNAL_STORAGE", "读取外部存储权限");
		hashMapPermission.put("android.permission.ACCESS_COARSE_LOCATION", "获取粗略位置权限");
		hashMapPermission.put("android.permission.CAMERA", "使用相机权限");
		hashMapPermission.put("android.permission.CALL_PHONE", "拨打电话权限");
		hashMapPermission.put("android.permission.READ_CONTACTS","读取联系人权限");
		hashMapPermission.put("android.permission.RECEIVE_SMS", "接收短信权限");
		hashMapPermission.put("android.permission.READ_PHONE_STATE", "获取电话状态");
		return hashMapPermission;
	}

	public static ArrayList<String> getPermissionNameList(String[] permissions) {
		ArrayList<String> permissionNameList = new ArrayList<>();
		// A null or empty array gives an empty list, never null.
		if (permissions == null || permissions.length == 0) {
			return permissionNameList;
		}

		HashMap<String, String> hashMapPermission = NewHYPermission
				.getHashMapPermission();
		for (String permission : permissions) {
			// A permission missing from the table adds null, so the output keeps one entry per
			// input, in the same order. For example, {CAMERA, BLUETOOTH} gives [使用相机权限, null].
			permissionNameList.add(hashMapPermission.get(permission));
		}
		return permissionNameList;
	}
}
