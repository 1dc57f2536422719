/*
 * Builds a paged request for the user's package plan list. The constructor passes the token to
 * HttpParam and records the requested page. pageSize starts at 0 unless set. The static
 * GetUserPackPlanList replaces non-positive paging values with defaults, adds a literal state
 * code, and returns six ordered pairs. The reply is read from the "synergyPackPlan" node.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PackPlanParam extends HttpParam {

    /**
     * 获取个人套餐（套餐列表）。
     */
    public interface GetUserPackPlanList {
        /**
         * Wire names for this request. The trailing notes give the meaning of state, page and
         * page_size.
         */
        public interface Param {
            String PARAM_KEY = "key";
            String PARAM_SECRET = "secret";
            String PARAM_TOKEN = "token";
            String PARAM_STATE = "state";//套餐状态
            String PARAM_PAGE = "page";//当前页码
            String PARAM_PAGE_SIZE = "page_size";//每页数据数量
        }

        public interface ResponseJsonNode {
            /**
             * Node in the response JSON holding the package plan data.
             */
            String BaseNode = "synergyPackPlan";
        }
    }

    /**
     * 获取个人套餐（套餐列表）。
     */
    public static List<NameValuePair> GetUserPackPlanList(PackPlanParam param) {
        // Paging values are copied into locals, so the defaults below never write back into the
        // param object. For example, page 0 with pageSize never set (0) sends page "1" and
        // page_size "20". Page 3 with pageSize 50 sends "3" and "50".
        int currentPage = param.getPage();
        int pageSize = param.getPageSize();

        if(currentPage <= 0) {
            currentPage = 1;
        }

        if(pageSize <=0) {
            pageSize = 20;
        }

        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair(PackPlanParam.GetUserPackPlanList.Param.PARAM_KEY, param.getKey()));
        list.add(new BasicNameValuePair(PackPlanParam.GetUserPackPlanList.Param.PARAM_SECRET, param.getSecret()));
        list.add(new BasicNameValuePair(PackPlanParam.GetUserPackPlanList.Param.PARAM_TOKEN, param.getToken()));
        // The state value is a fixed literal here and is not read from the object's state field.
        list.add(new BasicNameValuePair(PackPlanParam.GetUserPackPlanList.Param.PARAM_STATE, "ST002"));
        list.add(new BasicNameValuePair(PackPlanParam.GetUserPackPlanList.Param.PARAM_PAGE, String.valueOf(currentPage)));
        list.add(new BasicNameValuePair(PackPlanParam.GetUserPackPlanList.Param.PARAM_PAGE_SIZE, String.valueOf(pageSize)));
        return list;
    }

    private String packId;
    private String state;
    private int page;
    /**
     * An int field defaults to 0, which the builder treats as a request for 20 items per page.
     */
    private int pageSize;

    /**
     * Only token and page are taken here. pageSize must be set separately to override the default
     * of 20.
     */
    public PackPlanParam(String token, int page) {
        super(token);
        this.page = page;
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


    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
