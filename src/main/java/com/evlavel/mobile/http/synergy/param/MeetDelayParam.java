/*
 * Builds the form body for the request that extends a running meeting. The constructor copies the
 * shared key and secret from HttpMethod and stores the token, meeting id and minute count. The
 * static formParams turns them into ordered name/value pairs. The minute value travels under the
 * wire name "duration".
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 会议延时接口参数
 *
 */
public class MeetDelayParam extends HttpParam{

    public interface Param {
        String PARAM_KEY =     "key";
        String PARAM_SECRET =     "secret";
        String PARAM_TOKEN = "token";
        String PARAM_CONFID = "confid";
        /**
         * The constant's name says minute, but the wire name is "duration". formParams pairs it
         * with getMinute().
         */
        String PARAM_MINUTE = "duration";
    }

    /**
     * 返回数据节点
     */
    public interface ResponseJsonNode {
        /**
         * Node in the response JSON that carries the outcome of the delay call.
         */
        String BaseNode = "result";
    }

    /**
     * Emits five pairs in order: key, secret, token, confid, duration. Each value is read through
     * a getter unchecked, so null fields go out as null-valued pairs.
     */
    public static List<NameValuePair> formParams(MeetDelayParam param){
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair(Param.PARAM_KEY, param.getKey()));
        list.add(new BasicNameValuePair(Param.PARAM_SECRET, param.getSecret()));
        list.add(new BasicNameValuePair(Param.PARAM_TOKEN, param.getToken()));
        list.add(new BasicNameValuePair(Param.PARAM_CONFID, param.getConfid()));
        list.add(new BasicNameValuePair(Param.PARAM_MINUTE, param.getMinute()));
        return list;
    }

    private String confid;
    private String minute;


    /**
     * Argument order is confid, token, minute. All three are Strings, so a call site that swaps
     * them still compiles and sends the wrong values.
     */
    public MeetDelayParam(String confid, String token, String minute)  {
        key = HttpMethod.KEY;
        secret = HttpMethod.SECRET;
        this.token = token;
        this.confid = confid;
        this.minute = minute;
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

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }
}
