/*
 * Describes the outcome of an executed request: a result flag, an error code with its description,
 * optional error parameters, a user id and card details. The two-argument constructor and both
 * static factories derive the result flag from the error code, and only error 1 yields result 1.
 * RspNode names the response nodes that match these fields.
 */
package com.evlavel.mobile.http.synergy.framework;

public class ExecuteResult {
	public static class RspNode {
		public static String CLASS_NODE = "executeResult";

		public static String ENTITY_NODE_RESULT = "result";
		public static String ENTITY_NODE_ERROR = "error";
		public static String ENTITY_NODE_ERROR_DESCR = "errorDescr";
		public static String ENTITY_NODE_ERROR_PARAMS = "errorParams";
		public static String ENTITY_NODE_USERID = "userid";
	}
	private String userid;// 用户ID
	private int result; // 只有两种值，0和1
	private int error; // 错误码
	private String errorDescr; // 错误码解释
	private String errorParams; // 错误参数
	private String errorParamsDescr; // 错误参数解释
	private String cardNo; // 卡号
	private String cardParValue; // 充值金额
	
	public ExecuteResult(){
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public ExecuteResult(int result, int error, String errorDescr){
		this.result = result;
		this.error = error;
		this.errorDescr = errorDescr;
	}
	
	public ExecuteResult(int result, int error, String errorDescr, String errorParamsDescr){
		this.result = result;
		this.error = error;
		this.errorDescr = errorDescr;
		this.errorParamsDescr = errorParamsDescr;
	}
	/**
	 * Derives result from error: error 1 gives result 1, while error 0 or error 5 give result 0.
	 */
	public ExecuteResult(int error, String errorDescr){
		this.error = error;
		this.result = (error == 1)? 1: 0;
		this.errorDescr = errorDescr;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardParValue() {
		return cardParValue;
	}

	public void setCardParValue(String cardParValue) {
		this.cardParValue = cardParValue;
	}

	/**
	 * Has a side effect: a null errorParams is replaced by an empty string, so getErrorParams
	 * returns "" rather than null after this call. The description is returned when set, otherwise
	 * the raw parameters.
	 */
	public String getErrorParamsDescr() {
		errorParams = (errorParams==null)? "":errorParams;
		return (errorParamsDescr != null)? errorParamsDescr : errorParams;
	}

	public void setErrorParamsDescr(String errorParamsDescr) {
		this.errorParamsDescr = errorParamsDescr;
	}

	public String getErrorParams() {
		return errorParams;
	}
	public void setErrorParams(String errorParams) {
		this.errorParams = errorParams;
	}
	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getErrorDescr() {
		return errorDescr;
	}

	public void setErrorDescr(String errorDescr) {
		this.errorDescr = errorDescr;
	}

	/**
	 * The user id is left out of this text.
	 */
	@Override
	public String toString() {
		return "ExecuteResult [result=" + result + ", error=" + error
				+ ", errorDescr=" + errorDescr + ", errorParams="
				+ errorParams + ", errorParamsDescr=" + errorParamsDescr
				+ ", cardNo=" + cardNo + ", cardParValue=" + cardParValue
				+ "]";
	}

	/**
	 * Gives error 0 and therefore result 0, with an empty description.
	 */
	public static ExecuteResult fails(){
		return new ExecuteResult(0,"");
	}
	
	/**
	 * Uses the same result rule as the two-argument constructor; for example error(7) gives result
	 * 0, error 7 and the description 错误码:7.
	 */
	public static ExecuteResult error(int error){
		return new ExecuteResult((error == 1)? 1: 0, error, "错误码:" + error);
	}
}
