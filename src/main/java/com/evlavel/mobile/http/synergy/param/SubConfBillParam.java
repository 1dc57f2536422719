/*
 * Collects the filters of a paged detail-bill query and turns them into form pairs. The caller
 * creates an instance with a token and page number, sets the optional filters through setters, and
 * then passes it to formParams. formParams adds key, secret and token from the base class, then
 * the filters, then page and page size as strings, and writes the same values to the debug log.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.param.base.HttpParam;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *   
 * 功能：标准单对应的用户详单查询接口参数实体            
 */
public class SubConfBillParam extends HttpParam{
	/**
	 * Log tag for LogUtil.debug: the fully qualified class name.
	 */
	private static String Tag =  SubConfBillParam.class.getName();
	public interface Param{
		public static String PARAM_KEY = "key";
		public static String PARAM_SECRET = "secret";
		public static String PARAM_TOKEN = "token";
		public static String PARAM_RECORD_ID = "recordid";
		public static String PARAM_USER_ID = "userid";
		public static String PARAM_SUB_ID = "subid";
		public static String PARAM_PHONE = "phone";
		public static String PARAM_START_DATE = "start_date";
		public static String PARAM_PAGE = "page";
		public static String PARAM_PAGE_SIZE = "page_size";
	}
	private String recordId;
	private String userId;
	private String subId;
	private String phone;
	private String startDate;
	
	/**
	 * Sent as text. It is set by the constructor and setPage, and no lower bound is checked.
	 */
	private int page;
	/**
	 * Stays 0 unless setPageSize is called; formParams treats 0 or less as unset.
	 */
	private int pageSize;
	
	
	public interface ResponseJsonNode{
		String BaseNode = "synergySubconfBill";
	}
	
	/**
	 * The token goes to the superclass constructor. Page size and all filters stay unset until
	 * their setters run.
	 */
	public SubConfBillParam(String token,int page) {
		super(token);
		this.page =page;
	}
	public static List<NameValuePair> formParams(SubConfBillParam subConfBillParam){
		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		int page = subConfBillParam.getPage();
		int pageSize =subConfBillParam.getPageSize();
		// default page size when none is set
		if(pageSize<=0){
			// Example: a pageSize of 0 or -5 becomes 20, while 50 is sent as "50". Only the local
			// copy changes; the field keeps its value.
			pageSize = 20;
		}
		String startDate = subConfBillParam.getStartDate();
		formParams.add(new BasicNameValuePair(Param.PARAM_KEY, subConfBillParam.getKey()));
		formParams.add(new BasicNameValuePair(Param.PARAM_SECRET, subConfBillParam.getSecret()));
		formParams.add(new BasicNameValuePair(Param.PARAM_TOKEN, subConfBillParam.getToken()));
		// Filters that were never set reach the list as the null values their getters return.
		formParams.add(new BasicNameValuePair(Param.PARAM_RECORD_ID, subConfBillParam.getRecordId()));
		formParams.add(new BasicNameValuePair(Param.PARAM_USER_ID, subConfBillParam.getUserId()));
		formParams.add(new BasicNameValuePair(Param.PARAM_SUB_ID, subConfBillParam.getSubId()));
		formParams.add(new BasicNameValuePair(Param.PARAM_START_DATE, startDate));
		formParams.add(new BasicNameValuePair(Param.PARAM_PHONE, subConfBillParam.getPhone()));
		formParams.add(new BasicNameValuePair(Param.PARAM_PAGE, String.valueOf(page)));
		formParams.add(new BasicNameValuePair(Param.PARAM_PAGE_SIZE, String.valueOf(pageSize)));
		// Logs the values just put in the list, including the substituted page size, so the log
		// shows 20 when the field is 0.
		LogUtil.debug(Tag, ",recordid:"+subConfBillParam.getRecordId()+",userid:"+subConfBillParam.getUserId()+",subid:"+subConfBillParam.getSubId()+","+"phone:"
				+subConfBillParam.getPhone()+","+"page:"
				+page+","+"pageSize:"+pageSize+",startDate:"+subConfBillParam.getStartDate()												
				);
		return formParams; 
	}
	
	
	public String getRecordId() {
		return recordId;
	}
	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getSubId() {
		return subId;
	}
	public void setSubId(String subId) {
		this.subId = subId;
	}


	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
