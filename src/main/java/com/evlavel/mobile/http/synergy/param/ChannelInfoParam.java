/*
 * Prepares the request for channel totals: the constructor sets key and secret from HttpMethod,
 * and the static getChannalRes returns those two plus a fixed channel value as form pairs.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 渠道总数参数类
 *
 */
public class ChannelInfoParam extends HttpParam {



    /**
     * Groups the field names and the response node for this one request under the same name as the
     * builder method.
     */
    public interface getChannalRes {
        interface Param {
            String PARAM_KEY = "key";
            String PARAM_SECRET = "secret";
            String PARAM_CHANNAL = "channal";
        }

        interface ResponseJsonNode{
            String BaseNode = "synergyMobileChannalRes";
        }
    }
    public ChannelInfoParam(String mobileNum){
		super();
		this.key= HttpMethod.KEY;
		this.secret= HttpMethod.SECRET;

	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getSecret() {
		return secret;
	}
	public void setSecret(String secret) {
		this.secret = secret;
	}

    /**
     * Returns exactly three pairs in order key, secret, channal; the channel comes from a literal,
     * so no instance field affects it.
     */
    public static List<NameValuePair> getChannalRes(ChannelInfoParam param) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(getChannalRes.Param.PARAM_KEY, param.getKey()));
		params.add(new BasicNameValuePair(getChannalRes.Param.PARAM_SECRET, param.getSecret()));
        params.add(new BasicNameValuePair(getChannalRes.Param.PARAM_CHANNAL, "evlavel"));

		return params;
	}

}
