/*
 * Wraps a raw, untyped List of rows that starts as an empty ArrayList, so getRowList returns null
 * only after setRowList(null).
 */
package com.evlavel.mobile.http.synergy.entity;

import java.util.ArrayList;
import java.util.List;

public class Result {

	private List rowList = new ArrayList();

	public List getRowList() {
		return rowList;
	}

	public void setRowList(List rowList) {
		this.rowList = rowList;
	}
}
