/*
 * Builds the form body for starting a meeting. The constructor takes duration, start time, member
 * list, title and token as Strings, and fills the inherited key and secret from HttpMethod. The
 * static formParams reads everything back through getters into seven ordered name/value pairs. The
 * reply is read from the "result" node named in ResponseJsonNode.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 发起会议接口参数
 */
public class MeetingParam extends HttpParam {

    public interface Param {
        String PARAM_KEY = "key";
        String PARAM_SECRET = "secret";
        String PARAM_TOKEN = "token";
        String PARAM_DURATION = "duration";
        String PARAM_STARTTIME = "confstarttime";
        String PARAM_CONFTITLE = "conftitle";
        /**
         * Wire name for the member list. Whatever String the caller passes as the third
         * constructor argument is sent under it unchanged.
         */
        String PARAM_CONFMEMBER = "confmember";
    }

    /**
     * 返回数据节点
     */
    public interface ResponseJsonNode {
        String BaseNode = "result";
    }

    private String duration;
    private String confstarttime;
    private String conftitle;
    private String confmember;

    /**
     * Emits pairs in this order: key, secret, token, duration, confstarttime, conftitle,
     * confmember. The order here is independent of the constructor's argument order, which puts
     * members before title. No value is validated or formatted.
     */
    public static List<NameValuePair> formParams(MeetingParam param) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair(MeetingParam.Param.PARAM_KEY, param.getKey()));
        list.add(new BasicNameValuePair(MeetingParam.Param.PARAM_SECRET, param.getSecret()));
        list.add(new BasicNameValuePair(MeetingParam.Param.PARAM_TOKEN, param.getToken()));
        list.add(new BasicNameValuePair(MeetingParam.Param.PARAM_DURATION, param.getDuration()));
        list.add(new BasicNameValuePair(MeetingParam.Param.PARAM_STARTTIME, param.getConfstarttime()));
        list.add(new BasicNameValuePair(MeetingParam.Param.PARAM_CONFTITLE, param.getConftitle()));
        list.add(new BasicNameValuePair(MeetingParam.Param.PARAM_CONFMEMBER, param.getConfmember()));
        return list;
    }

    /**
     * Argument order is duration, start time, members, title, token. All five are Strings, so a
     * misordered call compiles and sends values under the wrong fields.
     */
    public MeetingParam(String duration, String startTime, String membeber, String title, String token) {
        key = HttpMethod.KEY;
        secret = HttpMethod.SECRET;
        this.token = token;
        this.duration = duration;
        this.confstarttime = startTime;
        conftitle = title;
        confmember = membeber;
    }

    public String getConfstarttime() {
        return confstarttime;
    }

    public void setConfstarttime(String confstarttime) {
        this.confstarttime = confstarttime;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getConftitle() {
        return conftitle;
    }

    public void setConftitle(String conftitle) {
        this.conftitle = conftitle;
    }

    public String getConfmember() {
        return confmember;
    }

    public void setConfmember(String confmember) {
        this.confmember = confmember;
    }
}
