/*
 * Shows a bike route between two LatLng extras, "start" and "end". onCreate reads both points and
 * initViews binds the map and title bar; showRoute runs only when both points exist and fills the
 * text rows, draws the overlays and frames the map. The distance comes from DistanceUtil, the
 * riding time from RIDING_SPEED_KMH, and the map view is passed the activity's resume, pause and
 * destroy.
 */
package com.example.baidumap;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Bike navigation between the "start" and "end" LatLng extras: both points are marked on the map
 * with the straight line between them, and the distance and an estimated riding time are shown.
 * Without both extras the screen says so and closes.
 */
public class BNaviMainActivity extends Activity {
	/** Average riding speed used for the time estimate, in km/h. */
	private static final double RIDING_SPEED_KMH = 15;

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private LatLng start, end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bnavi_main);
		start = getIntent().getParcelableExtra("start");
		end = getIntent().getParcelableExtra("end");
		// Views are bound before the null check, so mMapView exists for onDestroy even when the
		// screen closes at once; showRoute also needs the mBaiduMap set here.
		initViews();
		if (start == null || end == null) {
			Toast.makeText(this, "未获取到起点或终点，无法进行骑行导航", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		showRoute();
	}

	private void initViews() {
		mMapView = (MapView) findViewById(R.id.mv_map);
		mBaiduMap = mMapView.getMap();
		findViewById(R.id.tv_titleview_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tv_titleview_toptitle)).setText("骑行导航");
	}

	private void showRoute() {
		((TextView) findViewById(R.id.tv_startlocation)).setText(String.format(Locale.US,
				"起点：%.6f, %.6f", start.latitude, start.longitude));
		((TextView) findViewById(R.id.tv_endlocation)).setText(String.format(Locale.US,
				"终点：%.6f, %.6f", end.latitude, end.longitude));

		double metres = DistanceUtil.getDistance(start, end);
		// Metres become minutes at RIDING_SPEED_KMH, rounded up. For example, 2600 m gives 2.6 /
		// 15 * 60 = 10.4, so 11 minutes, shown as 2.6公里 because it is at least 1000 m; 400 m gives
		// 1.6, so 2 minutes, shown as 400米. Equal points give 0 minutes, which the Math.max below
		// lifts to 1.
		int minutes = (int) Math.ceil(metres / 1000 / RIDING_SPEED_KMH * 60);
		String distance = metres < 1000
				? String.format(Locale.US, "%d米", Math.round(metres))
				: String.format(Locale.US, "%.1f公里", metres / 1000);
		((TextView) findViewById(R.id.tv_content)).setText(String.format(Locale.US,
				"全程约%s，骑行约%d分钟", distance, Math.max(1, minutes)));

		mBaiduMap.addOverlay(new MarkerOptions().position(start)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_st)));
		mBaiduMap.addOverlay(new MarkerOptions().position(end)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_en)));
		// A line between equal points would have no length, so in that case only the two markers
		// are drawn.
		if (!start.equals(end)) {
			List<LatLng> points = new ArrayList<LatLng>();
			points.add(start);
			points.add(end);
			mBaiduMap.addOverlay(new PolylineOptions().points(points).width(10)
					.color(Color.rgb(0x43, 0xA0, 0x47)));
		}
		// The bounds hold both points, so the map moves and zooms until the whole route is in
		// view.
		LatLngBounds bounds = new LatLngBounds.Builder().include(start).include(end).build();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MapView has to be told of each lifecycle step of the activity that holds it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
	}
}
