/*
 * Shows a Baidu map with the user's current location and a destination, and plans public-transit
 * routes between the two. The destination comes from intent extras. GPS latitude and longitude are
 * converted into the map's coordinates. If either is zero or missing, the address extra is
 * geocoded instead. The location listener stores `lastLocation` and posts message 1 to the
 * handler, which fills the start field. The bus radio button then runs a transit search whose
 * result fills `busList`, a spinner and up to three line labels. Choosing a line draws it through
 * one shared overlay, and tapping a label opens `LinesShowActivity` with the route drawn last.
 */
package com.example.baidumap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.example.baidumap.mapUtils.LocationService;
import com.example.baidumap.mapUtils.MapUtil;
import com.example.baidumap.mapUtils.TransitRouteOverlay;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaiduMapGuildActivity extends Activity {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private EditText startLocation, endLocation;
	private TextView line1, line2, line3;
	private RadioGroup lineType;
	private ImageView back, locationME, locationORg;
	private Spinner mySpinner;

	/**
	 * Most recent accepted location fix; null until the listener accepts one. While it is null the
	 * bike and bus actions bail out and `myLocation` does nothing.
	 */
	private BDLocation lastLocation;
	/**
	 * Route last drawn by `showBusLine`; `myLocationDetail` only opens the detail screen once this
	 * is set.
	 */
	private TransitRouteLine transitRouteLine;
	private LocationService locationService;
	/**
	 * City passed to geocoding; replaced by the fix's city when a location arrives, so a geocode
	 * started before any fix uses this default.
	 */
	private String city = "济南";
	private String address = "";// 地址信息
	/**
	 * Destination in map coordinates; zero means not yet known, and the bike and bus actions treat
	 * either value being zero as unresolved.
	 */
	private double latitude, longitude;// (经纬度)
	/**
	 * True when the destination has to be found by geocoding `address`; `testGEO` uses it to
	 * choose between geocoding and re-marking a known point.
	 */
	private boolean addressLocation;
	/**
	 * Labels for the spinner; the same list backs the adapter and is cleared and refilled on each
	 * successful transit search.
	 */
	private List<String> busList = new ArrayList<String>();
	public ProgressDialog dialog;
	/**
	 * Routes from the last successful transit search; positions 0 to 2 match line1 to line3, and
	 * spinner positions match this list.
	 */
	private List<TransitRouteLine> routeLines;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before `setContentView`, since the inflated layout contains a `MapView` that needs
		// the initialized SDK.
		SDKInitializer.initialize(getApplicationContext());
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_baidu_map_guild);
		initViews();
		setListeners();

		// The service is created and the listener registered here, but updates only begin when
		// `onResume` calls `start()`.
		if (locationService == null)
			locationService = new LocationService(getApplicationContext());
		// 初始化百度定位
		initGetLocation();
		// 获取数据
		Intent intent = getIntent();
		address = intent.getStringExtra("address");

		// `Double.valueOf` throws on non-numeric text, which lands in the catch below and closes
		// the screen.
		try {
			String slat = intent.getStringExtra("latitude"),
					slong = intent.getStringExtra("longitude");
			// Null or empty extras become "0" so they fall through to the address branch.
			if (slat == null || slat.length() == 0)
				slat = "0";
			latitude = Double.valueOf(slat);
			if (slong == null || slong.length() == 0)
				slong = "0";
			longitude = Double.valueOf(slong);
			// Example: latitude "36.65" with an empty longitude gives longitude 0, so the address
			// branch is taken.
			if (latitude != 0 && longitude != 0) {// 已有经纬度信息，标点
				addressLocation = false;
				LatLng sourceLatLng = new LatLng(latitude, longitude);
				// Incoming coordinates are treated as GPS readings and converted before marking,
				// so the marker lines up with the map.
				CoordinateConverter converter = new CoordinateConverter();
				converter.from(CoordinateConverter.CoordType.GPS);
				converter.coord(sourceLatLng);
				LatLng desLatLng = converter.convert();
				latitude = desLatLng.latitude;
				longitude = desLatLng.longitude;
				MapUtil.addmark(mBaiduMap, latitude, longitude, true, 0, 0);
			} else {
				// With neither coordinates nor an address there is nothing to navigate to, so the
				// activity closes.
				if (address == null || address.length() == 0) {
					showToast("未获取到经纬度以及地址信息，无法进行导航");
					finish();
					return;
				}
				addressLocation = true;
				testGEO();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToast("未获取到经纬度以及地址信息，无法进行导航");
			finish();
		}
		// At this point the start field is normally still empty; it is filled later when handler
		// message 1 arrives after the first fix.
		initData();
	}

	private void setListeners() {
		// Each label draws its route index, then opens the detail screen for the route just drawn.
		line1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBusLine(0);
				myLocationDetail();
			}
		});
		line2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBusLine(1);
				myLocationDetail();
			}
		});
		line3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBusLine(2);
				myLocationDetail();
			}
		});
		lineType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_bikeline) {
					Intent intentBikeGuid = new Intent(BaiduMapGuildActivity.this, BNaviMainActivity.class);
					// Biking needs both the user's fix and a resolved destination. Otherwise
					// geocoding is retried and the button is unchecked so it can be chosen again.
					if (lastLocation == null || latitude == 0 || longitude == 0) {
						testGEO();
						((RadioButton)findViewById(R.id.rb_bikeline)).setChecked(false);
						cancleProgress();
						return;
					}
					LatLng startLat = new LatLng(lastLocation.getLatitude(),
							lastLocation.getLongitude());
					LatLng endLat = new LatLng(latitude, longitude);
					// `LatLng` values are passed as extras for the biking screen to read as
					// "start" and "end".
					intentBikeGuid.putExtra("start", startLat);
					intentBikeGuid.putExtra("end", endLat);
					startActivity(intentBikeGuid);
					((RadioButton)findViewById(R.id.rb_bikeline)).setChecked(false);
				}
				// Bus planning runs on each check; messages 2 and 3 report failure or uncheck the
				// button.
				if (checkedId == R.id.rb_busline) {
					getBusline();
				}
				if (checkedId == R.id.rb_carline) {
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		locationME.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myLocation();
			}
		});
		locationORg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				testGEO();
			}
		});
	}

	private void initData() {
		// `address` is null when only coordinates were passed, so an empty string is shown
		// instead.
		endLocation.setText(address == null ? "" : address);
		if (lastLocation != null)
			startLocation.setText(lastLocation.getAddrStr());
	}

	private void initGetLocation() {
		// The listener is attached before `start()` in `onResume`, so the first fix is not missed.
		locationService.registerListener(mListener);
		locationService.setLocationOption(locationService
				.getDefaultLocationClientOption());
	}

	public void initViews() {
		mMapView = (MapView) findViewById(R.id.mv_map);
		startLocation = (EditText) findViewById(R.id.tv_startlocation);
		endLocation = (EditText) findViewById(R.id.tv_endlocation);
		line1 = (TextView) findViewById(R.id.tv_line1);
		line2 = (TextView) findViewById(R.id.tv_line2);
		line3 = (TextView) findViewById(R.id.tv_line3);
		lineType = (RadioGroup) findViewById(R.id.rg_linetype);
		back = (ImageView) findViewById(R.id.iv_back);
		locationME = (ImageView) findViewById(R.id.iv_location_me);
		locationORg = (ImageView) findViewById(R.id.iv_locaiton_org);
		mBaiduMap = mMapView.getMap();
		mBaiduMap
				.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mBaiduMap
				.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0F));
		mBaiduMap
				.setMyLocationEnabled(true);
		mBaiduMap
				.setMyLocationEnabled(true);
		mMapView.getChildAt(2).setPadding(0, 0, 0, 160);
		mMapView.getChildAt(1).setPadding(0, 0, 100, 100);
		// Both fields only display addresses, so editing is disabled.
		startLocation.setEnabled(false);
		endLocation.setEnabled(false);
	}

	/**
	 * True only when every character lies in the two CJK ideograph ranges. For example "济南" gives
	 * true, "济南1" gives false, and null or empty gives false.
	 */
	public boolean checkChinese(String text) {
		String regex = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D]+$";
		boolean result;
		if (TextUtils.isEmpty(text))
			result = false;
		else {
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(text);
			result = matcher.matches();
		}
		return result;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// The start field is filled and the map moved to the user only while no geocoder
				// exists, that is before any geocoding has been started.
				if (geoCoder == null) {
					startLocation.setText(lastLocation.getAddrStr());
					myLocation();
				}
				break;
			case 2:
				showToast("暂无路线方案,请尝试其他出行方案！");
				break;
			case 3:
				((RadioButton)findViewById(R.id.rb_busline)).setChecked(false);
				break;
			case 4:
				Toast.makeText(BaiduMapGuildActivity.this, "位置服务失败,请稍后重试", Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		}

	};
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// This compares by identity, so only a repeat of the same object is skipped. A null
			// fix or any error type closes the activity.
			if (lastLocation != location) {
				// Only GPS, network, offline and cache fix types are accepted; a null fix or any
				// other type shows a toast and closes the screen.
				if (location != null
						&& (location.getLocType() == BDLocation.TypeGpsLocation
								|| location.getLocType() == BDLocation.TypeNetWorkLocation
								|| location.getLocType() == BDLocation.TypeOffLineLocation
								|| location.getLocType() == BDLocation.TypeCacheLocation)) {
					MapUtil.addmark(mBaiduMap, location.getLatitude(),
							location.getLongitude(), false,
							R.drawable.icon_my_location, 3);
					lastLocation = location;
					// Later geocoding and transit searches use this city.
					city = lastLocation.getCity();
					handler.sendEmptyMessage(1);
				} else {
					showToast("定位失败,请确认是否打开了定位服务！");
					finish();
				}
			}
		}

		public void onConnectHotSpotMessage(String arg0, int arg1) {
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This releases the listener, the geocoder and the route search together with the
		// map view.
		locationService.unregisterListener(mListener); // 注销掉监听
		// The geocoder and route search are created lazily, so either may still be null here.
		if (geoCoder != null)
			geoCoder.destroy();
		if (mRoutePlanSearch != null)
			mRoutePlanSearch.destroy();
		mMapView.onDestroy();
	}

	@Override
	protected void onPause() {
		// Location updates stop while the screen is hidden; `onResume` restarts them.
		super.onPause();
		mMapView.onPause();
		locationService.stop(); // 停止定位服务
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		// 开启定位服务
		locationService.start();
	}

	/****************
	 * 根据地址查询，并显示
	 ********************/

	private GeoCoder geoCoder;

	/**
	 * Shows a progress dialog and geocodes the address within `city`, reusing one `GeoCoder`
	 * instance. On success it marks the point and stores `latitude`/`longitude` so the bike and
	 * bus actions can proceed. On failure it posts message 4, which closes the activity.
	 */
	@SuppressWarnings("deprecation")
	public void geoCode(String city, String address) {
		// 显示提示信息
		showProgress("正在定位机构地址", true);
		if (geoCoder == null)
			geoCoder = GeoCoder.newInstance();
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					// 未找到相关结果
					cancleProgress();
					handler.sendEmptyMessage(4);
				} else {
					// 获取地理编码结果
					MapUtil.addmark(mBaiduMap, result.getLocation().latitude,
							result.getLocation().longitude, true, 0, 0);
					// Storing the result turns the zero "unknown" values into a real destination.
					latitude = result.getLocation().latitude;
					longitude = result.getLocation().longitude;
					cancleProgress();
				}
			}

			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					// 未找到相关结果
				}
				cancleProgress();
			}
		};

		GeoCodeOption geoCodeOption = new GeoCodeOption();
		geoCodeOption.address(address);
		geoCodeOption.city(city);
		geoCoder.geocode(geoCodeOption);
		geoCoder.setOnGetGeoCodeResultListener(listener);
	}

	/**
	 * Geocodes again when the destination came from an address; otherwise it only re-marks and
	 * centres the known point.
	 */
	public void testGEO() {
		if (addressLocation)
			geoCode(city, address);
		else
			MapUtil.addmark(mBaiduMap, latitude, longitude, true, 0, 0);
	}

	/**
	 * Plans a transit route from the last fix to the destination. Without a fix it only unchecks
	 * the bus button through message 3.
	 */
	public void getBusline() {
		if (lastLocation == null) {
			handler.sendEmptyMessage(3);
		} else {
			showProgress("正在规划公交路线", true);
			// 显示来回路线
			PlanNode stNode = PlanNode.withLocation(new LatLng(lastLocation
					.getLatitude(), lastLocation.getLongitude()));
			// The destination is not resolved yet, so geocoding is retried, the user is asked to
			// try again, and the button is unchecked.
			if (latitude == 0 || longitude == 0) {
				testGEO();
				showToast("正在解析机构经纬度信息，请稍后重试！");
				handler.sendEmptyMessage(3);
				cancleProgress();
			} else {
				PlanNode enNode = PlanNode.withLocation(new LatLng(latitude,
						longitude));
				// The search city comes from the fix, not from `city`.
				getRoutePlanning(stNode, enNode, lastLocation.getCity());
			}

		}
	}

	/**
	 * Marks the user's position with the location icon when a fix exists.
	 */
	public void myLocation() {
		if (lastLocation != null)
			MapUtil.addmark(mBaiduMap, lastLocation.getLatitude(),
					lastLocation.getLongitude(), true,
					R.drawable.icon_my_location, 3);
	}

	/**
	 * Opens the detail screen for the route drawn last, or asks the user to plan a bus route
	 * first.
	 */
	public void myLocationDetail() {
		if (transitRouteLine == null) {
			showToast("请先点击\"公交路线\"进行路线规划");
		} else {
			Intent intent = new Intent(BaiduMapGuildActivity.this,
					LinesShowActivity.class);
			intent.putExtra("lines", transitRouteLine);
			startActivity(intent);
		}
	}

	/***************************************************
	 * 
	 * 线路规划
	 * 
	 *****************************************************/
	public void getRoutePlanning(PlanNode start, PlanNode end, String city) {
		// One search object is reused across calls and released in `onDestroy`; the transit result
		// arrives in `onGetTransitRouteResult` below.
		if (mRoutePlanSearch == null)
			mRoutePlanSearch = RoutePlanSearch.newInstance();
		mRoutePlanSearch.setOnGetRoutePlanResultListener(listener);
		TransitRoutePlanOption transitRoutePlanOption = new TransitRoutePlanOption();
		transitRoutePlanOption.from(start);
		transitRoutePlanOption.city(city);
		transitRoutePlanOption.to(end);
		mRoutePlanSearch.transitSearch(transitRoutePlanOption);
	}

	private RoutePlanSearch mRoutePlanSearch;
	/**
	 * Only the transit callback updates the interface; the biking callback shows labels, and the
	 * other callbacks show nothing.
	 */
	OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
		public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
			List<BikingRouteLine> lines = bikingRouteResult.getRouteLines();
			if (lines != null) {
				lines.get(0);
				if (lines != null && lines.size() > 0 && lines.get(0) != null) {
					line1.setVisibility(View.VISIBLE);
				}
				if (lines != null && lines.size() > 1 && lines.get(1) != null) {
					line2.setVisibility(View.VISIBLE);
				}
				if (lines != null && lines.size() > 2 && lines.get(2) != null) {
					line3.setVisibility(View.VISIBLE);
				}
			}
		};

		public void onGetTransitRouteResult(TransitRouteResult pRouteResult) {
			// The dialog is closed first, so it goes away on every outcome, failures included.
			cancleProgress();
			if (pRouteResult == null
					|| pRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
				handler.sendEmptyMessage(2);
				return;
			}
			if (pRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				handler.sendEmptyMessage(2);
			} else if (pRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
				// Example: 4 routes give the labels "路线 1" to "路线 4" in the spinner, while only
				// line1 to line3 become visible.
				routeLines = pRouteResult.getRouteLines();
				if (busList != null && busList.size() > 0)
					busList.clear();
				for (int i = 0; i < routeLines.size(); i++) {
					busList.add("路线 " + (i + 1));
				}
				if(busList.size()>0){
					// Once routes exist, the button is hidden and the spinner shown in its place.
					findViewById(R.id.button).setVisibility(View.GONE);
					findViewById(R.id.spinner).setVisibility(View.VISIBLE);
					initSpinner();
				}
				if (routeLines != null && routeLines.size() > 0
						&& routeLines.get(0) != null) {
					line1.setVisibility(View.VISIBLE);
				}
				if (routeLines != null && routeLines.size() > 1
						&& routeLines.get(1) != null) {
					line2.setVisibility(View.VISIBLE);
				}
				if (routeLines != null && routeLines.size() > 2
						&& routeLines.get(2) != null) {
					line3.setVisibility(View.VISIBLE);
				}
			}
		};

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
			List<WalkingRouteLine> lines = walkingRouteResult.getRouteLines();
			lines.get(0);
		}

		@Override
		public void onGetMassTransitRouteResult(
				MassTransitRouteResult massTransitRouteResult) {
		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
		}

		@Override
		public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
		}
	};

	/**
	 * Builds a new adapter over `busList` after each search; selecting an entry draws that route
	 * on the map.
	 */
	public void initSpinner() {
		mySpinner = (Spinner) findViewById(R.id.spinner);
		// intial adapter...
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, busList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mySpinner.setAdapter(adapter);
		mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> vadapter, View v, int position,
					long id) {
				showBusLine(position);
				vadapter.setVisibility(View.VISIBLE);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
				arg0.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Reuses one overlay and removes the previous route before drawing. If the position is out of
	 * range, the old route is still removed but nothing is drawn and `transitRouteLine` stays
	 * unchanged.
	 */
	public void showBusLine(int postion) {
		if (overlay == null) {
			overlay = new MyTransitRouteOverlay(mBaiduMap);
		} else {
			overlay.removeFromMap();
		}
		if (routeLines != null && routeLines.size() > postion) {
			// The overlay also handles marker taps on the map.
			mBaiduMap.setOnMarkerClickListener(overlay);
			transitRouteLine = routeLines.get(postion);
			overlay.setData(transitRouteLine);
			overlay.addToMap();
			overlay.zoomToSpan();
		}
	}

	private TransitRouteOverlay overlay;

	/**
	 * Supplies the app's own start and end icons for drawn transit routes.
	 */
	private class MyTransitRouteOverlay extends TransitRouteOverlay {
		public MyTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		public BitmapDescriptor getStartMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);

		}

		public BitmapDescriptor getTerminalMarker() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
		}
	}

	/***************************************************************************
	 * 菊花转
	 * 
	 */

	public void showProgress(String msg, boolean isTouchDismiss) {
		// Reuses the dialog while it exists; the flag controls both back-button and outside-touch
		// cancelling.
		if (dialog == null) {
			dialog = new ProgressDialog(this);
		}
		dialog.setMessage(msg);
		dialog.setCanceledOnTouchOutside(isTouchDismiss);
		dialog.setCancelable(isTouchDismiss);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
			}
		});
		dialog.show();
	}

	public void cancleProgress() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			// The reference is cleared only when the dialog was showing, so the next
			// `showProgress` creates a fresh dialog.
			dialog = null;
		}
	}

	/**
	 * Short toast used for all user messages here.
	 */
	public void showToast(String str) {
		Toast.makeText(BaiduMapGuildActivity.this, str, Toast.LENGTH_SHORT).show();
	}
}
