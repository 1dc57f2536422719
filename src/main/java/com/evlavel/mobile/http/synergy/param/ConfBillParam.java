/*
 * Holds filters and paging for a conference bill query and turns them into form pairs with
 * defaults filled in. The constructor passes the token to HttpParam and sets the page; conference
 * id, organization id, dates and page size come through optional setters. formParams applies a
 * default page size and date range before building nine pairs.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.param.base.HttpParam;
import com.evlavel.mobile.ui.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ConfBillParam extends HttpParam {
    private String confId;
    private String orgId;
    private String startDate;
    private String endDate;
    private int page;
    /**
     * Zero or negative counts as unset; formParams then sends 20.
     */
    private int pageSize;


    public ConfBillParam(String token,int page){
        super(token);
        this.page=page;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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

    public interface ResponseJsonNode{
        String BaseNode = "synergyConfInfo";
    }


    public interface Param {
        String PARAM_KEY = "key";
        String PARAM_SECRET = "secret";
        String PARAM_CONFID = "confid";
        String PARAM_ORGID = "orgid";
        String PARAM_START_DATE = "start_date";
        String PARAM_END_DATE = "end_date";
        String PARAM_PAGE = "page";
        String PARAM_PAGE_SIZE = "page_size";
        String PARAM_TOKEN = "token";
    }

    public static List<NameValuePair> formParams(ConfBillParam param) {
        int page = param.getPage();
        int pageSize = param.getPageSize();
        // Only the page size gets a default; the page number is sent as given, even 0 or negative.
        // Example: pageSize 0 gives page_size "20", while pageSize 50 stays "50".
        if(pageSize<=0){
            pageSize = 20;
        }
        String startTime=param.getStartDate();
        String endTime=param.getEndDate();
        // The test looks at the start date alone: when it is null, both ends are replaced, start
        // with the fixed date below and end with DateUtil.getDate(), even if an end date was set.
        // When a start date is set, the end date is sent as stored, which may be null.
        if(param.getStartDate()==null){
            startTime="2013-11-05";
            endTime= DateUtil.getDate();
        }
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(Param.PARAM_KEY, param.getKey()));
        params.add(new BasicNameValuePair(Param.PARAM_SECRET, param.getSecret()));
        params.add(new BasicNameValuePair(Param.PARAM_TOKEN, param.getToken()));
        params.add(new BasicNameValuePair(Param.PARAM_CONFID, param.getConfId()));
        params.add(new BasicNameValuePair(Param.PARAM_ORGID, param.getOrgId()));
        params.add(new BasicNameValuePair(Param.PARAM_START_DATE, startTime));
        params.add(new BasicNameValuePair(Param.PARAM_END_DATE, endTime));
        params.add(new BasicNameValuePair(Param.PARAM_PAGE, String.valueOf(page)));
        params.add(new BasicNameValuePair(Param.PARAM_PAGE_SIZE, String.valueOf(pageSize)));

        return params;
    }
}
