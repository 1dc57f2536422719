/*
 * Builds the form body for the latest-version query and writes every pair to the debug log. The
 * constructor hands only the token to the HttpParam constructor. Device and version details arrive
 * through setters before the list is built. status and productType start at "1" and have no
 * setters. GetLastMobileVersion groups the wire names with the JSON node the reply list is read
 * from.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.param.base.HttpParam;
import com.evlavel.mobile.ui.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MobileVersionParam extends HttpParam {

    /**
     * Nests the field names and response node for this single request, so the builder refers to
     * them as GetLastMobileVersion.Param.
     */
    public interface GetLastMobileVersion {
        public interface Param {
            String PARAM_KEY = "key";
            String PARAM_SECRET = "secret";
            String PARAM_TOKEN = "token";
            String PARAM_VERSION_NAME = "versionname";
            String PARAM_VERSION_CODE = "versioncode";
            String PARAM_PHONEMODEL = "phonemodel";
            String PARAM_OSVER = "osver";
            String PARAM_MOBILENUM = "mobilenum";
            String PARAM_CHANNEL_TYPE = "channeltype";
            String PARAM_STATUS = "status";
            String PARAM_PRODUCTY_TYPE = "producttype";
        }

        public interface ResponseJsonNode {
            /**
             * Node in the response JSON holding the list of version records.
             */
            String BaseNode =  "resultList";
        }
    }

    /**
     * Emits eleven pairs in fixed order, from key through producttype, then logs each one at debug
     * level before returning. Fields left unset by the caller go out as null-valued pairs.
     */
    public static List<NameValuePair> getMobileUpdateVersionList(MobileVersionParam param) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        list.add(new BasicNameValuePair(GetLastMobileVersion.Param.PARAM_KEY, param.getKey()));
        list.add(new BasicNameValuePair(GetLastMobileVersion.Param.PARAM_SECRET, param.getSecret()));
        list.add(new BasicNameValuePair(GetLastMobileVersion.Param.PARAM_TOKEN, param.getToken()));
        list.add(new BasicNameValuePair(GetLastMobileVersion.Param.PARAM_VERSION_NAME, param.getVersionName()));
        list.add(new BasicNameValuePair(GetLastMobileVersion.Param.PARAM_VERSION_CODE, param.getVersionCode()));
        list.add(new BasicNameValuePair(GetLastMobileVersion.Param.PARAM_PHONEMODEL, param.getPhoneModel()));
        list.add(new BasicNameValuePair(GetLastMobileVersion.Param.PARAM_OSVER, param.getOsVer()));
        list.add(new BasicNameValuePair(GetLastMobileVersion.Param.PARAM_MOBILENUM, param.getMobileNum()));
        list.add(new BasicNameValuePair(GetLastMobileVersion.Param.PARAM_CHANNEL_TYPE, param.getChannelType()));
        list.add(new BasicNameValuePair(GetLastMobileVersion.Param.PARAM_STATUS, param.getStatus()));
        list.add(new BasicNameValuePair(GetLastMobileVersion.Param.PARAM_PRODUCTY_TYPE, param.getProductType()));

        // Masking happens only in a local copy of the value, so the returned pairs still carry the
        // real secret and token. For example, ("token", "abc") logs as
        // "param_name:token,param_value:***" but is sent as "abc".
        for(NameValuePair nameValuePair:list) {
            String value = nameValuePair.getValue();
            // 不在日志中输出密钥和令牌
            if (GetLastMobileVersion.Param.PARAM_SECRET.equals(nameValuePair.getName())
                    || GetLastMobileVersion.Param.PARAM_TOKEN.equals(nameValuePair.getName())) {
                value = "***";
            }
            LogUtil.debug("MobileVersionParam", "param_name:"+nameValuePair.getName()+",param_value:"+value);
        }

        return list;
    }

    private String versionName;
    private String versionCode;
    private String phoneModel;
    private String osVer;
    private String mobileNum;
    private String channelType;
    /**
     * Private, initialised here and never reassigned, so every request carries status "1". The
     * same holds for productType below.
     */
    private String status = "1";
    private String productType = "1";

    /**
     * Only the token is supplied here. key and secret are read later through inherited getters,
     * and the remaining fields stay null until their setters are called.
     */
    public MobileVersionParam(String token) {
        super(token);
    }

    public String getStatus() {
        return status;
    }


    public String getProductType() {
        return productType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }
}
