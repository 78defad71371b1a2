/*
 * Turns the data or data2 payload of a response into a list of typed items, with each subclass
 * supplying parse() for one JSON object. BaseResult reads the envelope first, then the text of
 * data is tokenized. An array gives one item per element. An object whose pageNo is above 0 is
 * treated as a page: its list array is parsed, and its pageNo, pageSize and count are kept. Any
 * other object is parsed as a single item. data2 is tried only when data is null or empty, and
 * only as an array.
 */
package com.synenex.JZKFcanjiren.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

@SuppressWarnings("ALL")
public abstract class DataParser<T> extends BaseResult{
	private ArrayList<T> list = null;
	private int pageNo = 0;
	private int pageSize = 0;
	private int count = 0;

	public DataParser(JSONObject jsonObject) {
		super(jsonObject);
		if(jsonObject != null){
			list = new ArrayList<>();
			try{
				// The isNull check also skips an empty string, so a response with "data":"" falls
				// through to data2.
				if(!jsonObject.isNull("data") && !isNull(jsonObject.getString("data"))){
					// Tokenizing the text tells an array from an object without knowing the shape
					// in advance.
					Object json = new JSONTokener(jsonObject.getString("data")).nextValue();
					if(json instanceof JSONArray){
						JSONArray array = jsonObject.getJSONArray("data");
						for(int i = 0 ; i < array.length() ; i++){
							list.add(parse(array.getJSONObject(i)));
						}
					}else if(json instanceof JSONObject){
						JSONObject jObect = (JSONObject) json;
						pageNo = jObect.optInt("pageNo");
						pageSize = jObect.optInt("pageSize");
						count = jObect.optInt("count");
						//带分页返回数据
						if(pageNo > 0 && !jObect.isNull("list")){
							Object innerJson = new JSONTokener(((JSONObject) json).getString("list")).nextValue();
	                        if(innerJson instanceof JSONArray){
	                        	JSONArray array = ((JSONObject) json).getJSONArray("list");
								for(int i = 0 ; i < array.length() ; i++){
									list.add(parse(array.getJSONObject(i)));
								}
	                        }
						}else if(pageNo > 0 && jObect.isNull("list")){//带分页无数据
							// A page without a list leaves the list empty but still keeps pageNo,
							// pageSize and count.
							list = new ArrayList<>();
						}else{//获取单条数据
							// optInt gives 0 for a missing pageNo, so an object without paging
							// fields becomes a one-element list.
							list.add(parse((JSONObject) json));
						}
					}
				}else if(!jsonObject.isNull("data2") && !isNull(jsonObject.getString("data2"))){

					Object json = new JSONTokener(jsonObject.getString("data2")).nextValue();
					if(json instanceof JSONArray){
						JSONArray array = jsonObject.getJSONArray("data2");
						for(int i = 0 ; i < array.length() ; i++){
							list.add(parse(array.getJSONObject(i)));
						}
					}
				}

			}catch(JSONException e){
				// Parsing stops at the first JSONException, and items added before it stay in the
				// list.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null only when the constructor got a null JSONObject; otherwise a list, possibly empty.
	 */
	public ArrayList<T> getObjects() {
		return list;
	}

	public int getPageNo() {
		return pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Called from the DataParser constructor, before any subclass field initializer runs, so an
	 * implementation must not rely on subclass fields.
	 */
	public abstract T parse(JSONObject jsonObject);
}
