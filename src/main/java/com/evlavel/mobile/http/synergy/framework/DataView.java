/*
 * Holds a table-like result made of metadata, a list of rows and a description of the execution
 * result.
 */
package com.evlavel.mobile.http.synergy.framework;

import com.evlavel.mobile.http.synergy.entity.Result;

import java.util.ArrayList;
import java.util.List;

public class DataView {
	private DataAttribute dataAttribute; // 数据视图的元数据
	private List rowList; // 数据行列表
	private Result result; // 执行的结果的描述
	
	/**
	 * Starting with an empty list lets callers add rows or iterate at once; only setRowList(null)
	 * can leave it null. The list is raw, so row types are not checked.
	 */
	public DataView(){
		rowList = new ArrayList();
	}

	public DataAttribute getDataAttribute() {
		return dataAttribute;
	}

	public void setDataAttribute(DataAttribute dataAttribute) {
		this.dataAttribute = dataAttribute;
	}

	public List getRowList() {
		return rowList;
	}

	public void setRowList(List rowList) {
		this.rowList = rowList;
	}

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}
}
