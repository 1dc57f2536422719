/*
 * Holds app-wide in-memory data as static lists in two nested holders, one for contacts and user
 * groups and one for conferences. Every caller shares the same lists without any locking, and
 * clear() empties some of them in place.
 */
package com.evlavel.mobile.memory;

import com.evlavel.mobile.api.vo.MeetingMem;
import com.evlavel.mobile.api.vo.UserCompanyLinksInfo;
import com.evlavel.mobile.api.vo.UserGroup;
import com.evlavel.mobile.api.vo.UserLinksInfo;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;

import java.util.ArrayList;

/**
 * @ClassName: MemoryData
 * @Description: 存储内存数据
 */
@SuppressWarnings("AlibabaCollectionInitShouldAssignCapacity")
public class MemoryData {
    public static String Tag = "MemoryData";

    public static class Contact {
        public static ArrayList<UserLinksInfo> userLinksList = new ArrayList<>(); //企业联系人权限
        public static ArrayList<UserCompanyLinksInfo> companyuserLinksList = new ArrayList<>(); //全部企业的联系人
        public static ArrayList<UserGroup> userGroupList = new ArrayList<>(); //用户组信息
    }

    /**
     * 会议消息
     */
    public static class Conference {
        public static ArrayList<ConfInfo> allConfList = new ArrayList<>(); //全部会议列表信息，不局限某一次会议
        /**
         * Kept as a string and starts at "0" before any conference id is stored.
         */
        public static String memConfId = "0"; //当前会议标识id
        public static ArrayList<MeetingMem> meetingMemList = new ArrayList<>(); //各会员服务器当前会议成员列表
    }

    /**
     * Empties the user group, contact permission and all-conference lists in place, so code still
     * holding those list references sees them empty.
     */
    public static void clear(){

        Contact.userGroupList.clear();
        Contact.userLinksList.clear();
        Conference.allConfList.clear();
    }
    }
