/*
 * Builds the form body for querying the current meeting list. The constructor copies key and
 * secret from HttpMethod and stores the token. The static formParams sends just those three values
 * as ordered pairs. The reply is read from the "result" node.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 查询当前会议列表接口参数
 */
public class QueryCurrentListParam extends HttpParam {

    public interface Param {
        String PARAM_KEY = "key";
        String PARAM_SECRET = "secret";
        String PARAM_TOKEN = "token";
    }

    /**
     * 返回数据节点
     */
    public interface ResponseJsonNode {
        String BaseNode = "result";
    }

    /**
     * Emits three pairs in order: key, secret, token. Each is read through the overridden getters
     * without checks.
     */
    public static List<NameValuePair> formParams(QueryCurrentListParam param) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair(QueryCurrentListParam.Param.PARAM_KEY, param.getKey()));
        list.add(new BasicNameValuePair(QueryCurrentListParam.Param.PARAM_SECRET, param.getSecret()));
        list.add(new BasicNameValuePair(QueryCurrentListParam.Param.PARAM_TOKEN, param.getToken()));
        return list;
    }

    private String confid;


    /**
     * key and secret are set from HttpMethod, the same way as in the other parameter classes that
     * construct themselves without calling super(token).
     */
    public QueryCurrentListParam(String token) {
        key = HttpMethod.KEY;
        secret = HttpMethod.SECRET;
        this.token = token;

    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String getSecret() {
        return secret;
    }

    @Override
    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setToken(String token) {
        this.token = token;
    }

    public String getConfid() {
        return confid;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }
}
