/*
 * Base class for the JSON models, with readers that tolerate missing keys: an absent or JSON-null
 * key gives null, -10000 or false instead of throwing. A present value of the wrong type can still
 * throw JSONException, which each caller catches. The logging helpers pass text to
 * NewLogUtil.debug.
 */
package com.synenex.JZKFcanjiren.model;

import com.synenex.JZKFcanjiren.Utils.NewLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class NYDObject{
	protected void debug(String conent){
		NewLogUtil.debug(conent);
	}
	
	public String getString(JSONObject jsonObject, String key) throws JSONException{
		String value = null;
		value = jsonObject.isNull(key)?null:jsonObject.getString(key);
		return value;
	}
	
	public int getInt(JSONObject jsonObject, String key) throws JSONException{
		// -10000 marks a missing or null int, so callers can tell a missing value from a real 0.
		int value = -10000;
		value = jsonObject.isNull(key)? -10000:jsonObject.getInt(key);
		return value;
	}
	
	public boolean getBoolean(JSONObject jsonObject, String key) throws JSONException{
		boolean value = false;
		value = jsonObject.isNull(key)? false:jsonObject.getBoolean(key);
		return value;
	}

	public boolean isValid(JSONObject jsonObject, String key){
		boolean value = false;
		value = !jsonObject.isNull(key);
		return value;
	}
	
	/**
	 * Only null and "" count as empty; a string of spaces counts as present.
	 */
	public boolean isNull(String content){
		if(content == null || "".equals(content)){
			return true;
		}else{
			return false;
		}
	}

	public void log_d(String content){
		NewLogUtil.debug(content);
	}
}
