/*
 * Holds one flat record of string and int fields, filled either through individual setters or in
 * bulk by setProperty, which walks a given array of fields and copies the value under each field's
 * name from a JSONObject. String fields take the JSON value's text form, with JSON null becoming
 * Java null; other fields take the parsed JSON value unchanged. The getters and setters store and
 * return values as given, with no checks or conversion.
 */
package com.evlavel.mobile.http.synergy.entity;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class ConfBill extends BaseEntity {

	private String recordId;

	private String confId;

	private int confType;

	private String confTypeDescr;

	private int costTime;

	private String createTime;

	private String endTime;

	private String fee;

	private int maxConfs;

	private int minConfs;

	private int orgId;

	private int pstnCostTime;

	private int pstnCostTimeMinute;

	private int pstnPackTime;

	private int pstnPackTimeMinute;

	private String startTime;

	private int subCostTime;

	private int subCostTimeMinute;

	private String userId;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public String getConfId() {
		return confId;
	}

	public void setConfId(String confId) {
		this.confId = confId;
	}

	public int getConfType() {
		return confType;
	}

	public void setConfType(int confType) {
		this.confType = confType;
	}

	public int getCostTime() {
		return costTime;
	}

	public void setCostTime(int costTime) {
		this.costTime = costTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public int getMaxConfs() {
		return maxConfs;
	}

	public void setMaxConfs(int maxConfs) {
		this.maxConfs = maxConfs;
	}

	public int getMinConfs() {
		return minConfs;
	}

	public void setMinConfs(int minConfs) {
		this.minConfs = minConfs;
	}

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}

	public int getPstnCostTime() {
		return pstnCostTime;
	}

	public void setPstnCostTime(int pstnCostTime) {
		this.pstnCostTime = pstnCostTime;
	}

	public int getPstnPackTime() {
		return pstnPackTime;
	}

	public void setPstnPackTime(int pstnPackTime) {
		this.pstnPackTime = pstnPackTime;
	}

	public int getSubCostTime() {
		return subCostTime;
	}

	public void setSubCostTime(int subCostTime) {
		this.subCostTime = subCostTime;
	}

	public int getPstnCostTimeMinute() {
		return pstnCostTimeMinute;
	}

	public void setPstnCostTimeMinute(int pstnCostTimeMinute) {
		this.pstnCostTimeMinute = pstnCostTimeMinute;
	}

	public int getPstnPackTimeMinute() {
		return pstnPackTimeMinute;
	}

	public void setPstnPackTimeMinute(int pstnPackTimeMinute) {
		this.pstnPackTimeMinute = pstnPackTimeMinute;
	}

	public int getSubCostTimeMinute() {
		return subCostTimeMinute;
	}

	public void setSubCostTimeMinute(int subCostTimeMinute) {
		this.subCostTimeMinute = subCostTimeMinute;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getConfTypeDescr() {
		return confTypeDescr;
	}

	public void setConfTypeDescr(String confTypeDescr) {
		this.confTypeDescr = confTypeDescr;
	}

	// Copies the JSON value for each given field name into this object's field of the same name.
	public void setProperty(JSONObject jo, Field[] fields) throws Exception {

		// The Field array supplies only names: each name is looked up again on this object's
		// class, so an array taken from another class works as long as the names match, and a name
		// this class lacks throws NoSuchFieldException.
		for (Field field : fields) {
			String fieldName = field.getName();
			// JSONObject.get throws a JSONException when the key is absent, so every listed field
			// must appear in the JSON, even with a null value; a failure partway leaves fields
			// copied by earlier iterations in place.
			Object fieldValue = jo.get(field.getName());
			Field f = this.getClass().getDeclaredField(fieldName);
			if (f.getType() == String.class) {
				// JSON null maps to Java null and any other value to its text, for example 12.5
				// becomes "12.5" and true becomes "true".
				fieldValue = JSONObject.NULL.equals(fieldValue) ? null : String.valueOf(fieldValue);
			}
			// Non-String fields receive the raw JSON value, which Field.set unboxes: an Integer
			// fits an int field, but a Double, a Long, a JSON string such as "5" or
			// JSONObject.NULL for an int field throws IllegalArgumentException.
			f.set(this, fieldValue);
		}
	}
}
