/*
 * Bundles the parts of one data response: a data view, a page view, an execute result and binary
 * data. Each constructor fills only the parts it takes and leaves the rest null, so a reader must
 * null-check any part it did not set; for example, an object built with new DataRsp(executeResult)
 * returns null from getDataView.
 */
package com.evlavel.mobile.http.synergy.framework;

/**
 * 数据响应
 * 
 */
public class DataRsp {
	private DataView dataView; // 数据视图
	private PageView pageView; // 页视图
	private ExecuteResult executeResult; // 执行状态
	private BinaryData binaryData;// 返回二进制类

	public DataRsp() {
		
	}

	public DataRsp(DataView dataView, PageView pageView) {
		this.dataView = dataView;
		this.pageView = pageView;
	}

	public DataRsp(DataView dataView) {
		this.dataView = dataView;
	}

	public DataRsp(DataView dataView, ExecuteResult executeResult) {
		this.dataView = dataView;
		this.executeResult = executeResult;
	}

	public DataRsp(DataView dataView, PageView pageView, ExecuteResult executeResult) {
		this.dataView = dataView;
		this.pageView = pageView;
		this.executeResult = executeResult;
	}

	public DataRsp(ExecuteResult executeResult) {
		this.executeResult = executeResult;
	}
	/**
	 * Through constructors, binary data can be paired only with an execute result; any other mix
	 * has to be built with the setters afterwards.
	 */
	public DataRsp(BinaryData binaryData) {
		this.binaryData = binaryData;
	}
	public DataRsp(ExecuteResult executeResult,BinaryData binaryData) {
		this.executeResult = executeResult;
		this.binaryData = binaryData;
	}

	public PageView getPageView() {
		return pageView;
	}

	public void setPageView(PageView pageView) {
		this.pageView = pageView;
	}

	public ExecuteResult getExecuteResult() {
		return executeResult;
	}

	public void setExecuteResult(ExecuteResult executeResult) {
		this.executeResult = executeResult;
	}

	public DataView getDataView() {
		return dataView;
	}

	public void setDataView(DataView dataView) {
		this.dataView = dataView;
	}

	public BinaryData getBinaryData() {
		return binaryData;
	}

	public void setBinaryData(BinaryData binaryData) {
		this.binaryData = binaryData;
	}

}
