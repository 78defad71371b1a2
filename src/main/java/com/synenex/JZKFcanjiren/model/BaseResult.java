/*
 * Reads the common envelope of a server response: a result flag, an error code, a message and four
 * data payloads, all from one JSONObject that is also kept for later access. A missing or
 * JSON-null key gives false, -10000 or null through the NYDObject helpers. Any exception is
 * printed and stops parsing, so later fields keep the defaults false, 0 or null. DataParser
 * extends this class to turn the data payloads into typed lists.
 */
package com.synenex.JZKFcanjiren.model;

import com.synenex.JZKFcanjiren.Utils.NewLogUtil;

import org.json.JSONObject;

public class BaseResult  extends NYDObject{
	private boolean result;
	private int errorcode;
	private String msg;
	/**
	 * Raw text of the payload; DataParser tokenizes it again to build objects.
	 */
	private String data;
	private String data2;
	private String data3;
	private String data4;

	/**
	 * Stays null when the constructor gets null, and then every other field keeps its default.
	 */
	private JSONObject jsonObject = null;

	public BaseResult(JSONObject jsonObject){
		if(jsonObject != null){
			this.jsonObject = jsonObject;
			try{
				this.result = getBoolean(jsonObject, "result");
				this.errorcode = getInt(jsonObject, "errorcode");
				this.msg = getString(jsonObject, "msg");
				this.data = getString(jsonObject,"data");
				this.data2 = getString(jsonObject,"data2");
				this.data3 = getString(jsonObject,"data3");
				this.data4 = getString(jsonObject,"data4");
				NewLogUtil.debug(toString());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public String getData2() {
		return data2;
	}

	public String getData3() {
		return data3;
	}

	public void setData2(String data2) {
		this.data2 = data2;
	}

	public boolean isResult() {
		return result;
	}
	
	public int getErrorcode() {
		return errorcode;
	}
	public String getMsg() {
		return msg;
	}

	public String getData() {
		return data;
	}

	public String getData4() {
		return data4;
	}

	@Override
	public String toString() {
		return "BaseResult{" +
				"result=" + result +
				", errorcode=" + errorcode +
				", msg='" + msg + '\'' +
				", data='" + data + '\'' +
				", jsonObject=" + jsonObject +
				'}';
	}
}
