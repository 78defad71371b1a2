package com.example.baidumap.mapUtils;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Wraps one LocationClient for a screen: listeners are registered here, and start/stop follow the
 * screen's resume/pause.
 */
public class LocationService {
	private final LocationClient client;
	private LocationClientOption defaultOption;

	public LocationService(Context context) {
		client = new LocationClient(context);
		client.setLocOption(getDefaultLocationClientOption());
	}

	/**
	 * A null listener is ignored and gives false.
	 */
	public boolean registerListener(BDLocationListener listener) {
		if (listener == null)
			return false;
		client.registerLocationListener(listener);
		return true;
	}

	public void unregisterListener(BDLocationListener listener) {
		if (listener != null)
			client.unRegisterLocationListener(listener);
	}

	/**
	 * A new option takes effect from the next start(), so a running client is stopped first. A
	 * null option is ignored and gives false.
	 */
	public boolean setLocationOption(LocationClientOption option) {
		if (option == null)
			return false;
		if (client.isStarted())
			client.stop();
		client.setLocOption(option);
		return true;
	}

	/**
	 * High accuracy, Baidu (bd09ll) coordinates so fixes line up with the map, with the address
	 * filled in. The scan span is 0: one fix per start(), and the screen starts again on each
	 * resume.
	 */
	public LocationClientOption getDefaultLocationClientOption() {
		if (defaultOption == null) {
			defaultOption = new LocationClientOption();
			defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			defaultOption.setCoorType("bd09ll");
			defaultOption.setScanSpan(0);
			defaultOption.setIsNeedAddress(true);
			defaultOption.setOpenGps(true);
		}
		return defaultOption;
	}

	public void start() {
		if (!client.isStarted())
			client.start();
	}

	public void stop() {
		if (client.isStarted())
			client.stop();
	}
}
