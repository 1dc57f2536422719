/*
 * Builds the form body for fetching the user's data package plans. Only the token is passed in,
 * through the HttpParam constructor. The static builder sends key, secret and token, and the reply
 * is read from the "synergyQuotaPlan" node.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class QuotaPackPlanParam extends HttpParam {
    /**
     * 获取流量包
     */
    public interface getUserQuotaPlanList {
        public interface Param {
            String PARAM_KEY = "key";
            String PARAM_SECRET = "secret";
            String PARAM_TOKEN = "token";
        }

        public interface ResponseJsonNode {
            String BaseNode = "synergyQuotaPlan";
        }
    }

    /**
     * Emits three pairs in order: key, secret, token. key and secret come from the inherited
     * getters, because this class sets neither itself.
     */
    public static List<NameValuePair> getUserQuotaPlanList(QuotaPackPlanParam param) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair(getUserQuotaPlanList.Param.PARAM_KEY, param.getKey()));
        list.add(new BasicNameValuePair(getUserQuotaPlanList.Param.PARAM_SECRET, param.getSecret()));
        list.add(new BasicNameValuePair(getUserQuotaPlanList.Param.PARAM_TOKEN, param.getToken()));
        return list;
    }

    public QuotaPackPlanParam(String token) {
        super(token);
    }
}
