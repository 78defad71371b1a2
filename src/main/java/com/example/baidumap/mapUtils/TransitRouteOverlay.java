package com.example.baidumap.mapUtils;

import android.graphics.Color;
import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.example.baidumap.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one transit route: a start marker, a marker at each step's entrance, a terminal marker
 * and one line per step (walking grey, bus blue, subway red). Subclasses pick the start and
 * terminal icons. Set it as the map's marker click listener to get onRouteNodeClick for its
 * markers.
 */
public class TransitRouteOverlay implements BaiduMap.OnMarkerClickListener {

	/** Extra key on this overlay's markers: the index of the step the marker starts. */
	public static final String EXTRA_INDEX = "index";

	private static final int COLOR_WALK = Color.rgb(0x88, 0x88, 0x88);
	private static final int COLOR_BUS = Color.rgb(0x1E, 0x88, 0xE5);
	private static final int COLOR_SUBWAY = Color.rgb(0xE5, 0x39, 0x35);

	protected BaiduMap mBaiduMap;
	private TransitRouteLine mRouteLine;
	private final List<Overlay> mOverlayList = new ArrayList<Overlay>();

	public TransitRouteOverlay(BaiduMap baiduMap) {
		this.mBaiduMap = baiduMap;
	}

	public void setData(TransitRouteLine line) {
		this.mRouteLine = line;
	}

	/**
	 * Replaces whatever this overlay drew before. Does nothing without a map or route.
	 */
	public void addToMap() {
		if (mBaiduMap == null)
			return;
		removeFromMap();
		for (OverlayOptions option : getOverlayOptions())
			mOverlayList.add(mBaiduMap.addOverlay(option));
	}

	public void removeFromMap() {
		for (Overlay overlay : mOverlayList)
			overlay.remove();
		mOverlayList.clear();
	}

	/**
	 * Moves and zooms the map so everything this overlay drew is in view.
	 */
	public void zoomToSpan() {
		if (mBaiduMap == null || mOverlayList.isEmpty())
			return;
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (Overlay overlay : mOverlayList) {
			if (overlay instanceof Marker)
				builder.include(((Marker) overlay).getPosition());
			else if (overlay instanceof Polyline)
				for (LatLng point : ((Polyline) overlay).getPoints())
					builder.include(point);
		}
		LatLngBounds bounds = builder.build();
		if (bounds != null)
			mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
	}

	/** The start icon; null uses R.drawable.icon_st. */
	public BitmapDescriptor getStartMarker() {
		return null;
	}

	/** The terminal icon; null uses R.drawable.icon_en. */
	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	/**
	 * Called for a tap on one of this overlay's markers with the index of the step it starts
	 * (the terminal marker gives the step count). Returns whether the tap was handled; nothing is
	 * done by default.
	 */
	public boolean onRouteNodeClick(int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (!mOverlayList.contains(marker) || marker.getExtraInfo() == null)
			return false;
		return onRouteNodeClick(marker.getExtraInfo().getInt(EXTRA_INDEX));
	}

	private List<OverlayOptions> getOverlayOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (mRouteLine == null)
			return options;
		List<TransitRouteLine.TransitStep> steps = mRouteLine.getAllStep();
		int count = steps == null ? 0 : steps.size();
		for (int i = 0; i < count; i++) {
			TransitRouteLine.TransitStep step = steps.get(i);
			List<LatLng> points = step.getWayPoints();
			if (points != null && points.size() >= 2)
				options.add(new PolylineOptions().points(points).width(10)
						.color(colorOf(step)).zIndex(0));
			RouteNode entrance = step.getEntrance();
			if (i > 0 && entrance != null && entrance.getLocation() != null)
				options.add(new MarkerOptions().position(entrance.getLocation())
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding))
						.title(entrance.getTitle()).extraInfo(indexInfo(i)).zIndex(10));
		}
		RouteNode starting = mRouteLine.getStarting();
		if (starting != null && starting.getLocation() != null) {
			BitmapDescriptor icon = getStartMarker();
			options.add(new MarkerOptions().position(starting.getLocation())
					.icon(icon != null ? icon : BitmapDescriptorFactory.fromResource(R.drawable.icon_st))
					.title(starting.getTitle()).extraInfo(indexInfo(0)).zIndex(10));
		}
		RouteNode terminal = mRouteLine.getTerminal();
		if (terminal != null && terminal.getLocation() != null) {
			BitmapDescriptor icon = getTerminalMarker();
			options.add(new MarkerOptions().position(terminal.getLocation())
					.icon(icon != null ? icon : BitmapDescriptorFactory.fromResource(R.drawable.icon_en))
					.title(terminal.getTitle()).extraInfo(indexInfo(count)).zIndex(10));
		}
		return options;
	}

	private static int colorOf(TransitRouteLine.TransitStep step) {
		if (step.getStepType() == null)
			return COLOR_BUS;
		switch (step.getStepType()) {
		case WAKLING:
			return COLOR_WALK;
		case SUBWAY:
			return COLOR_SUBWAY;
		default:
			return COLOR_BUS;
		}
	}

	private static Bundle indexInfo(int index) {
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_INDEX, index);
		return bundle;
	}
}
