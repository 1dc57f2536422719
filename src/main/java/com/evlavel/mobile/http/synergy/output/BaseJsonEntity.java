/*
 * Wraps one reply node that may be either a JSON array or an object; the array flag says which of
 * the two fields to read, and the other stays null unless set.
 */
package com.evlavel.mobile.http.synergy.output;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 返回数据的一个节点：数组或对象
 */
public class BaseJsonEntity {
	private boolean array; // true: jsonArray holds the node, false: jsonObject does
	private JSONArray jsonArray;
	private JSONObject jsonObject;

	public boolean isArray() {
		return array;
	}

	public void setArray(boolean array) {
		this.array = array;
	}

	public JSONArray getJsonArray() {
		return jsonArray;
	}

	public void setJsonArray(JSONArray jsonArray) {
		this.jsonArray = jsonArray;
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}

	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}
}
