/*
 * Builds the form of a callback bill query: key, secret and token from HttpParam, then start and
 * end date, page and the fixed page size of 20. The page comes from the constructor and the dates
 * from setters, which must run before formParams, or the date pairs carry null values.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 回拨清单查询参数，按日期范围分页
 */
public class CallbackBillParam extends HttpParam {
	private String startDate;
	private String endDate;
	private int page;

	public interface Param {
		String PARAM_START_DATE = "start_date";
		String PARAM_END_DATE = "end_date";
		String PARAM_PAGE = "page";
		String PARAM_PAGE_SIZE = "page_size";
	}

	/**
	 * 每页行数，与会议清单相同
	 */
	private static final int PAGE_SIZE = 20;

	public CallbackBillParam(String token, int page) {
		super(token);
		this.page = page;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public static List<NameValuePair> formParams(CallbackBillParam param) {
		List<NameValuePair> params = tokenParams(param);
		params.add(new BasicNameValuePair(Param.PARAM_START_DATE, param.startDate));
		params.add(new BasicNameValuePair(Param.PARAM_END_DATE, param.endDate));
		params.add(new BasicNameValuePair(Param.PARAM_PAGE, String.valueOf(param.page)));
		params.add(new BasicNameValuePair(Param.PARAM_PAGE_SIZE, String.valueOf(PAGE_SIZE)));
		return params;
	}
}
