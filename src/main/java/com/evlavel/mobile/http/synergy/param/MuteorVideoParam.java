/*
 * Builds the form body for an in-meeting mute or video operation on one participant. The
 * constructor fills the inherited key and secret from HttpMethod and stores the meeting id, the
 * participant's contact id, the operation value and the token. The static formParams reads them
 * through getters into six ordered pairs. The reply is read from the "result" node.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 会中静音/视频操作接口参数
 */
public class MuteorVideoParam extends HttpParam {

    public interface Param {
        String PARAM_KEY = "key";
        String PARAM_SECRET = "secret";
        String PARAM_TOKEN = "token";
        String PARAM_CONFID = "confid";
        String PARAM_CONTACTID = "contactid";
        /**
         * Wire name for the operation selector. The caller's ucoperator string is passed through
         * as-is, without any check against allowed values.
         */
        String PARAM_UCOPERATOR = "ucoperator";
    }

    /**
     * 返回数据节点
     */
    public interface ResponseJsonNode {
        String BaseNode = "result";
    }

    /**
     * Emits pairs in order: key, secret, token, confid, contactid, ucoperator. Any null field
     * becomes a null-valued pair.
     */
    public static List<NameValuePair> formParams(MuteorVideoParam param) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair(MuteorVideoParam.Param.PARAM_KEY, param.getKey()));
        list.add(new BasicNameValuePair(MuteorVideoParam.Param.PARAM_SECRET, param.getSecret()));
        list.add(new BasicNameValuePair(MuteorVideoParam.Param.PARAM_TOKEN, param.getToken()));
        list.add(new BasicNameValuePair(MuteorVideoParam.Param.PARAM_CONFID, param.getConfid()));
        list.add(new BasicNameValuePair(MuteorVideoParam.Param.PARAM_CONTACTID, param.getContactId()));
        list.add(new BasicNameValuePair(MuteorVideoParam.Param.PARAM_UCOPERATOR, param.getUcoperator()));
        return list;
    }

    private String contactId;
    private String ucoperator;
    private String confid;

    /**
     * Argument order is confid, contactId, ucoperator, token. Because all four are Strings,
     * swapping the meeting id and contact id at a call site compiles but targets the wrong record.
     */
    public MuteorVideoParam(String confid, String contactId, String ucoperator, String token) {
        key = HttpMethod.KEY;
        secret = HttpMethod.SECRET;
        this.token = token;
        this.contactId = contactId;
        this.ucoperator = ucoperator;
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

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getUcoperator() {
        return ucoperator;
    }

    public void setUcoperator(String ucoperator) {
        this.ucoperator = ucoperator;
    }
}
