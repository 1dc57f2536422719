/*
 * Builds the form body for the login request. The constructor fills the inherited key and secret
 * from the HttpMethod constants and stores the caller's mobile number and password. The static
 * formParams reads these back through the getters into an ordered list of name/value pairs. Param
 * holds the wire field names, and ResponseJsonNode names the JSON node the reply is read from.
 * Callers construct an instance first, then pass it to formParams.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录接口参数
 */
public class LoginParam extends HttpParam {

    /**
     * Exact field names sent to the server. Changing a constant's value changes the request the
     * server receives, not just a local label.
     */
    public interface Param {
        String PARAM_KEY = "key";
        String PARAM_SECRET = "secret";
        String PARAM_MOBILE_NUM = "mobilenum";
        String PARAM_PASSWORD = "password";
        String PARAM_VERSION_NAME = "versionname";
        String PARAM_PHONE_MODEL = "phonemodel";
        String PARAM_CLIENT_TYPE = "clienttype";
        String PARAM_PRODUCT_TYPE = "producttype";
    }

    /**
     * 返回数据节点
     */
    public interface ResponseJsonNode {
        /**
         * Node in the response JSON under which the logged-in user data is found.
         */
        String BaseNode =    "synergyLoginUser";
    }

    /**
     * Emits five pairs in this fixed order: key, secret, mobilenum, password, producttype. Values
     * are taken straight from the getters with no checks, so a null field becomes a pair with a
     * null value.
     */
    public static List<NameValuePair> formParams(LoginParam param){
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair(Param.PARAM_KEY, param.getKey()));
        list.add(new BasicNameValuePair(Param.PARAM_SECRET, param.getSecret()));
        list.add(new BasicNameValuePair(Param.PARAM_MOBILE_NUM, param.getMobileNum()));
        list.add(new BasicNameValuePair(Param.PARAM_PASSWORD, param.getPassword()));
        list.add(new BasicNameValuePair(Param.PARAM_PRODUCT_TYPE, param.getProductType()));
        return list;
    }

   private String mobileNum;
   private String password;
   private String versionName;
   private String phoneModel;
   private String productType;

    /**
     * key and secret are fields inherited from HttpParam and are filled from HttpMethod.
     * productType has no setter, so the "1" set here is what formParams sends.
     */
    public LoginParam(String mobileNum, String password, String clienttype) {
        key = HttpMethod.KEY;
        secret = HttpMethod.SECRET;
        this.mobileNum = mobileNum;
        this.password = password;
        this.productType = String.valueOf("1");
    }

    @Override
    public String getKey() {
        return key;
    }

    public String getProductType() {
        return productType;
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

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }
}
