/*
 * Serves as a base Activity that exposes login state, the cached local IP and one process-wide
 * hook for user online-state changes, and holds public fields for contact, group, conference and
 * error data. The static getters read AppRunningCache on every call, so they report whatever that
 * cache holds at that moment. The hook works in order: set installs one listener, userOnlineSateCb
 * forwards to it only while one is installed, and reset clears it.
 */
package com.evlavel.mobile.api;

import com.evlavel.mobile.api.vo.ConferenceInfo;
import com.evlavel.mobile.api.vo.DetailUserInfo;
import com.evlavel.mobile.api.vo.ErrorInfo;
import com.evlavel.mobile.api.vo.MessageParam;
import com.evlavel.mobile.api.vo.UserBaseInfo;
import com.evlavel.mobile.api.vo.UserCompanyLinksInfo;
import com.evlavel.mobile.api.vo.UserGroup;
import com.evlavel.mobile.api.vo.UserLinksInfo;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.ui.base.OriginActivity;
import com.evlavel.mobile.ui.util.LogUtil;
import com.sps.core.SpsUserOnlineState;

import java.util.ArrayList;

/**
 * Title:调用服务类
 * 
 * Description: 所有作为UI调用Service服务的接口必须继承于此类
 * 
 */
public class APICaller extends OriginActivity {
    /** 本类名称 */
    private static final String Tag = "APICaller";

    /**
     * None of these public fields has an initializer, so each is null until code assigns it.
     */
    public UserBaseInfo userinfo;// 联系人个人信息

    public ArrayList<UserGroup> grouplist;// 用户的联系人组列表

    public ArrayList<UserLinksInfo> contactlist;// 分组的联系人列表

    public DetailUserInfo detailinfo;

    public ErrorInfo errorstr;// 错误信息

    public ArrayList<ConferenceInfo> conflist;// 会议列表

    public ArrayList<UserCompanyLinksInfo> contactCompanylist;

    protected MessageParam mMessageParam;


    public static String getLocalIpAddress() {
        LogUtil.debug(Tag, "AppRunningCache.mLocalIp:" + AppRunningCache.mLocalIp);
        return AppRunningCache.mLocalIp;
    }


    /**
     * 获取是否已经登录标志
     * 
     * @return 是否已登录
     */
    public static boolean getIsLogin() {
        return AppRunningCache.mIsLogin;
    }


    /**
     * 记录日志函数
     * 
     * @param logLevel 日志级别
     * @param errorInfo 错误描述
     */
    public static void Log(int logLevel, ErrorInfo errorInfo) {
        // A null ErrorInfo and a null reason both give empty text, so a line is logged in every
        // case; logLevel only appears in the text and filters nothing.
        String errorText = "";
        if (errorInfo != null) {
            if (errorInfo.getErrorReason() != null) {
                errorText = errorInfo.getErrorReason();
            }
            else {
                errorText = "";
            }
        }
        LogUtil.debug(Tag, "[Log] logLevel:" + logLevel + ",errorText:" + errorText);
    }

    /**
     * Static, so one listener serves every instance; a second set call replaces the first.
     */
    private static SpsUserOnlineState mOnlineHandle;


    /**
     * 通知用户状态更改
     * 
     * @param userid
     * @param statu
     */
    public static void userOnlineSateCb(String userid, int statu) {
        // With no listener installed the change is dropped, not queued.
        if (mOnlineHandle != null) {
            mOnlineHandle.userStateCb(userid, statu);
        }
    }


    public static void setUserOnlineSateCb(SpsUserOnlineState op) {
        mOnlineHandle = op;
    }


    public static void resetUserOnlineSateCb() {
        mOnlineHandle = null;
    }

}
