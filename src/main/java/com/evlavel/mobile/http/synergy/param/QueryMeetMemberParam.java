/*
 * Builds the form body for fetching the members of one meeting. The constructor copies key and
 * secret from HttpMethod and stores the meeting id and token. The static formParams sends these
 * four values as ordered pairs. The member list is read from the "confMemberList" node of the
 * reply.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 获取会议成员接口
 */
public class QueryMeetMemberParam extends HttpParam {

    public interface Param {
        String PARAM_KEY = "key";
        String PARAM_SECRET = "secret";
        String PARAM_TOKEN = "token";
        String PARAM_CONFID = "confid";
    }

    /**
     * 返回数据节点
     */
    public interface ResponseJsonNode {
        /**
         * Node in the response JSON that holds the meeting's member list.
         */
        String BaseNode = "confMemberList";
    }

    /**
     * Emits four pairs in order: key, secret, token, confid. A null confid goes out as a
     * null-valued pair.
     */
    public static List<NameValuePair> formParams(QueryMeetMemberParam param) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair(QueryMeetMemberParam.Param.PARAM_KEY, param.getKey()));
        list.add(new BasicNameValuePair(QueryMeetMemberParam.Param.PARAM_SECRET, param.getSecret()));
        list.add(new BasicNameValuePair(QueryMeetMemberParam.Param.PARAM_TOKEN, param.getToken()));
        list.add(new BasicNameValuePair(QueryMeetMemberParam.Param.PARAM_CONFID, param.getConfid()));
        return list;
    }

    private String confid;


    /**
     * Argument order is confid then token. Both are Strings, so reversing them compiles and sends
     * each value under the other's name.
     */
    public QueryMeetMemberParam(String confid, String token) {
        key = HttpMethod.KEY;
        secret = HttpMethod.SECRET;
        this.token = token;
        this.confid = confid;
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
