/*
 * Supplies the option lists for the app's menus, grouped by screen in nested static classes. Each
 * group pairs an interface of int ids with a method that maps those ids to Chinese display labels,
 * so a caller shows the labels and then compares the chosen key against the same constants. Ids
 * only need to be unique within one group: the contact and group menus both use 0 to 2.
 */
package com.evlavel.mobile.ui.data;

import java.util.HashMap;

public class MenuData
{
	
	public static class LinkMan
	{
		public interface MenuItem
		{
			int Modify = 0;
			int Delete = 1;
			int QueryDetail = 2;
			int InviteToMeeting = 3;
		}
	
		/**
		 * Builds a new map on every call, so a caller may change the result without affecting
		 * later calls; it holds entries for keys 0, 1 and 2.
		 */
		public static HashMap<Integer, String> getMenuItems()
		{
			HashMap<Integer, String> menuItems = new HashMap<Integer, String>();
			menuItems.put(MenuItem.Modify, "修改联系人");
			menuItems.put(MenuItem.Delete, "删除联系人");
			menuItems.put(MenuItem.QueryDetail, "查看联系人详情");
			return menuItems;
		}
	}
	public static class LinkGroup
	{
		public interface MenuItem
		{
			int Modify = 0;
			int Delete = 1;
			int QueryLinkMan = 2;
		}
		
		public static HashMap<Integer, String> getMenuItems()
		{
			HashMap<Integer, String> menuItems = new HashMap<Integer, String>();
			menuItems.put(MenuItem.Modify, "修改群组");
			menuItems.put(MenuItem.Delete, "删除群组");
			menuItems.put(MenuItem.QueryLinkMan, "查看群组详情");
			return menuItems;
		}
	}
	public static class Meeting
	{
		public static class MemberBeforeCreatation
		{
			public interface MenuItem
			{
				/**
				 * The id here is 11, not a small index, and it is the group's single entry, so a
				 * handler for this menu checks for 11.
				 */
				int Delete = 11;
			}
			
			public static HashMap<Integer, String> getMenuItems()
			{
				HashMap<Integer, String> menuItems = new HashMap<Integer, String>();
				menuItems.put(MenuItem.Delete, "删除");
				return menuItems;
			}
		}
		public static class MeetingList
		{
			public interface MenuItem
			{
				int QueryConfDetail = 1;
				int QueryMember = 2;
				int CancelMeeting = 3;
				int InviteMember = 4;
				int ProlongConf = 5;
			}
			
			public static HashMap<Integer, String> getMenuItems()
			{
				HashMap<Integer, String> menuItems = new HashMap<Integer, String>();
				menuItems.put(MenuItem.QueryConfDetail, "查询会议详情");
				menuItems.put(MenuItem.QueryMember, "查询会议成员");
				menuItems.put(MenuItem.CancelMeeting, "取消会议");
				menuItems.put(MenuItem.InviteMember, "邀请参会者");
				menuItems.put(MenuItem.ProlongConf, "会议延时");
				
				return menuItems;
			}
		}
		/**
		 * Repeats the first two MeetingList options with the same ids 1 and 2, so one handler can
		 * act on a choice made from either list.
		 */
		public static class MeetingListAll
		{
			public interface MenuItem
			{
				int QueryConfDetail = 1;
				int QueryMember = 2;
			}
			
			public static HashMap<Integer, String> getMenuItems()
			{
				HashMap<Integer, String> menuItems = new HashMap<Integer, String>();
				menuItems.put(MenuItem.QueryConfDetail, "查询会议详情");
				menuItems.put(MenuItem.QueryMember, "查询会议成员");
				
				return menuItems;
			}
		}
		public static class MeetingMemberList
		{
			public interface MenuItem
			{
				int QueryMemberDetail = 1;
				int KickOut = 2;
				int Mute = 3;
				int UnMute=4;
			}
			/**
			 * Shared by every call and filled once, so each caller gets the same map object and
			 * any change one caller makes is seen by later callers.
			 */
			static HashMap<Integer, String> menuItems = new HashMap<Integer, String>();
			public static HashMap<Integer, String> getMenuItems()
			{
				// Refills only when empty, so a caller that clears the map gets all four entries
				// back on the next call, while a single added or removed entry persists.
				if (menuItems.size() == 0)
				{
					menuItems.put(MenuItem.QueryMemberDetail, "查询");
					menuItems.put(MenuItem.KickOut, "请出会议");
					menuItems.put(MenuItem.Mute, "禁止发言");
					menuItems.put(MenuItem.UnMute, "允许发言");
				}
				return menuItems;
			}
		}
		public static class MeetingMain
		{
			/**
			 * The meeting-type and query-type menus both use ids 1 and 2, so the caller must know
			 * which of the two menus produced a choice.
			 */
			public static String menuTitleMeetingType = "选择会议类型";
			
			public interface MenuItemMeetingType
			{
				int Immidate = 1;
				int Appoint = 2;
			}
			public static String menuTitleQueryType = "选择查询类型";
			
			public interface MenuItemQueryType
			{
				int CurrentMeeting = 1;
				int AllMeeting = 2;
			}
			
			public static HashMap<Integer, String> getMeetingTypeMenuItems()
			{
				HashMap<Integer, String> menuItems = new HashMap<Integer, String>();
				
				menuItems.put(MenuItemMeetingType.Immidate, "立即会议");
				menuItems.put(MenuItemMeetingType.Appoint, "预约会议");
				return menuItems;
			}
			
			public static HashMap<Integer, String> getQueryTypeMenuItems()
			{
				HashMap<Integer, String> menuItems = new HashMap<Integer, String>();
				
				menuItems.put(MenuItemQueryType.CurrentMeeting, "当前会议");
				menuItems.put(MenuItemQueryType.AllMeeting, "全部会议");
				return menuItems;
			}
			
		}
		
		public static class SelectConstacts
		{
			public static String menuTitle = "选择联系人";
			
			public interface MenuItem
			{
				int LinkGroup = 0;
				int LinkMan = 1;
				int LocalBook = 2;
			}
			
			public static HashMap<Integer, String> getMenuItems()
			{
				HashMap<Integer, String> menuItems = new HashMap<Integer, String>();
				menuItems.put(MenuItem.LinkGroup, "选择群组");
				menuItems.put(MenuItem.LinkMan, "选择联系人");
				menuItems.put(MenuItem.LocalBook, "选择手机通讯录");
				return menuItems;
			}
		}
	}
}
