/*
 * Places markers on a BaiduMap and tracks them in two static lists shared by every caller. addmark
 * first removes previously tracked markers carrying the same type, then adds a new marker with
 * that type stored in its extra-info Bundle; delMark later uses the stored type to find a marker
 * to remove. addmarks adds untagged markers to a separate list, which clearMarks removes from the
 * map in one pass. Both lists are created lazily, and list_marks is created only in addmarks.
 */
package com.example.baidumap.mapUtils;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.example.baidumap.R;

import java.util.ArrayList;
import java.util.List;

public class MapUtil {

	public final static int DEFAULT_ICON = 0;
	public final static int JIGOU_ICON = 0;
	public final static int MINE_ICON = 3;

	/**
	 * Markers from addmark, each holding its type in an extra-info Bundle under the key "type".
	 */
	public static List<Overlay> list;
	/**
	 * Untagged markers from addmarks, removed together by clearMarks.
	 */
	public static List<Overlay> list_marks;
	/**
	 * 添加标注
	 * @param mBaiduMap
	 * @param latitude
	 * @param longitude
	 * @param move
	 * @param markresource
	 * @param type
	 */
	public static void addmark(BaiduMap mBaiduMap, Double latitude,
			Double longitude, boolean move, int markresource, int type) {
		if (list == null) {
			list = new ArrayList<Overlay>();
		}
		for (int i = 0; i < list.size(); i++) {
			// A match is taken off the map with remove() and dropped from the list; getInt
			// defaults to -1, so an overlay with no "type" entry matches only when type is -1.
			if (list.get(i)!=null&&list.get(i).getExtraInfo().getInt("type", -1) == type) {
				list.get(i).remove();
				list.remove(i);
				if (i > 0)
					i--;
			}
		}
		// A markresource of 0 (DEFAULT_ICON) is replaced with the icon_gcoding drawable.
		if (markresource == DEFAULT_ICON) {
			markresource = R.drawable.icon_gcoding;
		}
		final LatLng point = new LatLng(latitude, longitude);
		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(markresource);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		// 在地图上添加Marker，并显示
		Overlay op = mBaiduMap.addOverlay(option);
		// Tagging the overlay with its type is what lets later addmark and delMark calls find it.
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		op.setExtraInfo(bundle);
		list.add(op);
		// When move is true, the map is recentred on the new marker's point.
		if (move) {
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLng(point);
			mBaiduMap.setMapStatus(mapStatusUpdate);
		}
	}

	/**
	 * Works like addmark, but it neither tags the marker nor removes earlier ones; the marker goes
	 * into list_marks.
	 */
	public static void addmarks(BaiduMap mBaiduMap, Double latitude,
			Double longitude, boolean move, int markresource) {
		if (list == null) {
			list = new ArrayList<Overlay>();
		}
		if (list_marks == null) {
			list_marks = new ArrayList<Overlay>();
		}
		if (markresource == DEFAULT_ICON) {
			markresource = R.drawable.icon_gcoding;
		}
		final LatLng point = new LatLng(latitude, longitude);

		BitmapDescriptor bitmap = BitmapDescriptorFactory
				.fromResource(markresource);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		// 在地图上添加Marker，并显示
		Overlay op = mBaiduMap.addOverlay(option);
		list_marks.add(op);
		if (move) {
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLng(point);
			mBaiduMap.setMapStatus(mapStatusUpdate);
		}
	}

	/**
	 * Removes only the first tracked marker whose type matches, from both the map and the list; if
	 * nothing matches, nothing changes.
	 */
	public static void delMark(int type) {
		if (list == null) {
			list = new ArrayList<Overlay>();
		}
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getExtraInfo().getInt("type") == type) {
				list.get(i).remove();
				list.remove(i);
				break;
			}
		}
	}
	/**
	 * Takes every addmarks marker off the map, then empties the list. addmarks must have run at
	 * least once, because that is the only place list_marks is created.
	 */
	public static void clearMarks(){
		for (int i = 0; i < list_marks.size(); i++) {
			list_marks.get(i).remove();
		}
		list_marks.clear();
	}
}
