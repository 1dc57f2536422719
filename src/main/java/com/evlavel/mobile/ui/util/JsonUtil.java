/*
 * Serialises data to JSON with Gson for conference use. Each result is also stored in
 * AppRunningCache: the member list in confmember and the start time in confstarttime. Every call
 * overwrites the cached value.
 */
package com.evlavel.mobile.ui.util;

import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.target.MeetingMemerInfo;
import com.evlavel.mobile.target.TMember;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JsonUtil {
	
	private static final String Tag="JsonUtil";

		//现场会议 会议成员转换成json
		public static String ArrayListToJson(ArrayList<TMember> list) {
			
			//创建同步的成员列表
			List<MeetingMemerInfo> mJobList = Collections.synchronizedList(new ArrayList<MeetingMemerInfo>());
			//创建Gson对象
			Gson gson = new Gson();
			
			// Names come from AppRunningCache through each member's phone number, not from the
			// TMember itself. List order is kept.
			for (TMember tMember : list) {
				MeetingMemerInfo menber=new MeetingMemerInfo(tMember.getPhoneNum(),
						AppRunningCache.getContactNameByPhone(tMember.getPhoneNum()), tMember.getRole());
				mJobList.add(menber);
				
			}
			
			// 把成员列表转换成Json字符串
			final String json = gson.toJson(mJobList);
			// Replaces any earlier cached member JSON.
			AppRunningCache.confmember=json;
			System.out.println("User的List集合对象转换成为Json字符串，AppRunningCache.json==="+AppRunningCache.confmember);		 
			LogUtil.debug(Tag, "json:"+json);		 
			return json;
		}
		
		//日期时间 转换成json格式
		public static String DataTimeToJson(String dateTime) {
			
			//创建Gson对象
			Gson gson = new Gson();
						
			// 把日期时间字符串转换成Json字符串
			final String json = gson.toJson(dateTime);
			AppRunningCache.confstarttime=json;
			System.out.println("日期时间对象转换成为Json字符串，AppRunningCache.json==="+AppRunningCache.confstarttime);		 
			LogUtil.debug(Tag, " data time to json:"+json);		 
			return json;
		}
}
