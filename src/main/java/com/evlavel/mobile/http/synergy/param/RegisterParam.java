/*
 * Builds the form body for account registration. The constructor fills the inherited key and
 * secret from HttpMethod, stores the mobile number, user name, password and verification code, and
 * fixes productType at "1". The static formParams reads these through getters into seven ordered
 * pairs. The registration outcome is read from the "executeResult" node of the reply.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册接口参数
 */
public class RegisterParam extends HttpParam {

    /**
     * Exact wire names. Note that "verifyCode" is camel-cased while the other names are lower
     * case, so it must be kept as written.
     */
    public interface Param {
        String PARAM_KEY = "key";
        String PARAM_SECRET = "secret";
        String PARAM_MOBILE_NUM = "mobilenum";
        String PARAM_PASSWORD = "password";
        String PARAM_VERIFY_CODE = "verifyCode";
        String PARAM_USERNAME = "username";
        String PARAM_VERSION_NAME = "versionname";
        String PARAM_PHONE_MODEL = "phonemodel";
        String PARAM_PRODUCT_TYPE = "producttype";
        String PARAM_CHANNAL = "channal";
    }

    /**
     * 返回数据节点
     */
    public interface ResponseJsonNode {
        /**
         * Node in the response JSON that reports the registration outcome.
         */
        String BaseNode =    "executeResult";
    }

    /**
     * Emits pairs in order: key, secret, mobilenum, password, username, verifyCode, producttype.
     * This order differs from the constructor's argument order. Values are not validated, so nulls
     * go out as null-valued pairs.
     */
    public static List<NameValuePair> formParams(RegisterParam param){
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair(RegisterParam.Param.PARAM_KEY, param.getKey()));
        list.add(new BasicNameValuePair(RegisterParam.Param.PARAM_SECRET, param.getSecret()));
        list.add(new BasicNameValuePair(RegisterParam.Param.PARAM_MOBILE_NUM, param.getMobileNum()));
        list.add(new BasicNameValuePair(RegisterParam.Param.PARAM_PASSWORD, param.getPassword()));
        list.add(new BasicNameValuePair(RegisterParam.Param.PARAM_USERNAME, param.getUserName()));
        list.add(new BasicNameValuePair(RegisterParam.Param.PARAM_VERIFY_CODE, param.getVerifyCode()));
        list.add(new BasicNameValuePair(RegisterParam.Param.PARAM_PRODUCT_TYPE, param.getProductType()));
        return list;
    }

    private String mobileNum;
    private String password;
    private String versionName;
    private String phoneModel;
    private String productType;
    private String userName;
    private String verifyCode;

    /**
     * Argument order is mobile number, user name, password, verification code. All are Strings, so
     * swapping user name and password at a call site compiles silently.
     */
    public RegisterParam(String mobileNum, String  userName, String password, String verifyCode) {
        key = HttpMethod.KEY;
        secret = HttpMethod.SECRET;
        this.mobileNum = mobileNum;
        this.userName = userName;
        this.password = password;
        this.verifyCode = verifyCode;
        // productType has no setter, so this "1" is what every registration request carries.
        this.productType = String.valueOf("1");
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProductType() {
        return productType;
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

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
