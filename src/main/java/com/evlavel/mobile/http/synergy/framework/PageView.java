package com.evlavel.mobile.http.synergy.framework;

/**
 * 页视图：当前页、总页数、每页行数及总行数。
 * The field names are the keys of the reply's pageView node, which getDataRsp copies by reflection.
 */
public class PageView {
	private int page; // 当前页，从1开始
	private int pageCount; // 总页数
	private int pageSize; // 每页行数
	private int rowCount; // 总行数

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	/**
	 * 当前页的行数, e.g. page 2 of size 20 with 25 rows gives 5. Without a page size every row is
	 * on the one page.
	 */
	public int getCurrPageRowCount() {
		if (pageSize <= 0) {
			return rowCount;
		}
		int rest = rowCount - (Math.max(page, 1) - 1) * pageSize;
		return Math.max(0, Math.min(rest, pageSize));
	}
}
