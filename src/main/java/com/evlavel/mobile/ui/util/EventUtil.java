/*
 * Routes native command results and notifications to activity names, and tracks per-command
 * request state. Lookups run over the static tables in EventDefine and always use the first
 * matching entry. EventDefine.rspCmdcodeStatus is a shared, mutable array. setRequestState marks a
 * command with state 1 when it is sent, and setCallbackResponse later marks it with state 2 and
 * attaches the response. getNotifyEventActivityName reads AppRunningCache.mCurrentNotifyCmdCode,
 * so that value must be set before the call, for example from getNotifyCmdCode.
 */
package com.evlavel.mobile.ui.util;

import com.evlavel.mobile.api.vo.MessageParam;
import com.evlavel.mobile.app.bean.EventCmdCode;
import com.evlavel.mobile.app.bean.EventErrorParam;
import com.evlavel.mobile.app.bean.EventParam;
import com.evlavel.mobile.app.define.EventDefine;
import com.evlavel.mobile.cache.AppRunningCache;

import java.util.ArrayList;

public class EventUtil {

	private static String Tag = "EventUtil";
	
	/**
	 * Finds the first response entry with this command code. If one of its error params matches
	 * jniRspMessage and names an activity, only that activity is returned; otherwise all of the
	 * entry's default activities are returned. If no entry matches, the list is empty.
	 */
	public static ArrayList<String> getRspEventActivityName(int jniCmdCode, int jniRspMessage){
		ArrayList<String> activityNameList = new ArrayList<String>();
		String activityName = null;
		EventParam[] eventParams = EventDefine.rspEventParams;
		for(EventParam eventParam : eventParams){
			int cmdCode = eventParam.getCmdCode();
			String[] eventActivityNames = eventParam.getActivityName();
			EventErrorParam[] eventErrorParams = eventParam.getErrorParams();
			if(cmdCode == jniCmdCode){
				LogUtil.debug(Tag, "cmdCode:"+cmdCode);
				for(EventErrorParam eventErrorParam : eventErrorParams){
					if(jniRspMessage == eventErrorParam.getErrorCode()){
						activityName = eventErrorParam.getActivityName();
						break;
					}
				}
				LogUtil.debug(Tag, "activityName:"+activityName);
				// An empty override name counts as no override and falls back to the defaults.
				if(activityName == null || activityName.equals("")){
					for(String eventActivityName : eventActivityNames){
						activityNameList.add(eventActivityName);
					}
				}else{
					activityNameList.add(activityName);
				}
				return activityNameList;
			}
		}
		return activityNameList;
	}
	
	/**
	 * Works like getRspEventActivityName over notifyEventParams, but takes its command code from
	 * AppRunningCache.mCurrentNotifyCmdCode rather than from a parameter.
	 */
	public static ArrayList<String> getNotifyEventActivityName(int jniRspMessage){
		ArrayList<String> activityNameList = new ArrayList<String>();
		String activityName = null;
		EventParam[] eventParams = EventDefine.notifyEventParams;
		for(EventParam eventParam : eventParams){
			int cmdCode = eventParam.getCmdCode();
			String[] eventActivityNames = eventParam.getActivityName();
			EventErrorParam[] eventErrorParams = eventParam.getErrorParams();
			if(cmdCode == AppRunningCache.mCurrentNotifyCmdCode){
				for(EventErrorParam eventErrorParam : eventErrorParams){
					if(jniRspMessage == eventErrorParam.getErrorCode()){
						activityName = eventErrorParam.getActivityName();
						break;
					}
				}
				if(activityName == null || activityName.equals("")){
					for(String eventActivityName : eventActivityNames){
						activityNameList.add(eventActivityName);
					}
				}else{
					activityNameList.add(activityName);
				}
				return activityNameList;
			}
		}
		return activityNameList;
	}
	
	/**
	 * Reverse lookup that returns the command code of the first notify error entry whose error
	 * code matches, or 0 when none does.
	 */
	public static int getNotifyCmdCode(int notifyCode){
		int notifyCmdCode = 0;
		EventErrorParam[] eventErrorParams = EventDefine.notifyErrorParams;
		for(EventErrorParam eventErrorParam : eventErrorParams){
			if(notifyCode == eventErrorParam.getErrorCode()){
				notifyCmdCode = eventErrorParam.getCmdCode();
				break;
			}
		}
		return notifyCmdCode;
	}
	
	/**
	 * Does the same as getNotifyCmdCode, but over the response error table.
	 */
	public static int getRspCmdCode(int rspErrorCode){
		int rspCmdCode = 0;
		EventErrorParam[] eventErrorParams = EventDefine.rspErrorParams;
		for(EventErrorParam eventErrorParam : eventErrorParams){
			if(rspErrorCode == eventErrorParam.getErrorCode()){
				rspCmdCode = eventErrorParam.getCmdCode();
				break;
			}
		}
		return rspCmdCode;
	}
	
	/**
	 * Only error 201 (command 32) and error 12 (command 13) have an effect; every other code
	 * leaves all states unchanged.
	 */
	public static void setCmdFinishStateByErrorCode(int errorCode){
		int cmdCode = 0;
		switch(errorCode){
		case 201:
			cmdCode = 32;
			break;
		case 12:
			cmdCode = 13;
			break;
		}
		if(cmdCode != 0){
			// 2 is the same state value that setCallbackResponse writes.
			int state = 2;
			EventCmdCode[] rspCmdcodeStatus = EventDefine.rspCmdcodeStatus;
			for(EventCmdCode rspCmd : rspCmdcodeStatus){
				int tempCmd = rspCmd.getCmdcode();
				if(tempCmd == cmdCode){
					rspCmd.setState(state);
					break;
				}
			}
			// Reads the same shared array again so that every entry's state can be logged after
			// the change.
			rspCmdcodeStatus = EventDefine.rspCmdcodeStatus;
			for(EventCmdCode rspCmd : rspCmdcodeStatus){
				LogUtil.debug(Tag, "[setCmdFinishStateByErrorCode] cmdCode:"+rspCmd.getCmdcode()+",state:"+rspCmd.getState());
			}
		}
	}
	
	/**
	 * Sets any state on the first entry with this command code. An unknown code changes nothing,
	 * but all entries are still logged.
	 */
	public static void setCmdCodeState(int cmdCode, int state){
		EventCmdCode[] rspCmdcodeStatus = EventDefine.rspCmdcodeStatus;
		for(EventCmdCode rspCmd : rspCmdcodeStatus){
			int tempCmd = rspCmd.getCmdcode();
			if(tempCmd == cmdCode){
				rspCmd.setState(state);
				break;
			}
		}
		rspCmdcodeStatus = EventDefine.rspCmdcodeStatus;
		for(EventCmdCode rspCmd : rspCmdcodeStatus){
			LogUtil.debug(Tag, "[setCmdCodeState] cmdCode:"+rspCmd.getCmdcode()+",state:"+rspCmd.getState());
		}
	}
	
	/**
	 * Maps the response code to a command through getRspCmdCode, then sets that entry to state 2
	 * and stores the message. If no entry has the resulting code, including the 0 returned on a
	 * miss, nothing changes.
	 */
	public static void setCallbackResponse(MessageParam messageParam){
		int errorCode = messageParam.getMessage();
		int cmdCode = getRspCmdCode(errorCode);
		EventCmdCode[] rspCmdcodeStatus = EventDefine.rspCmdcodeStatus;
		for(EventCmdCode rspCmd : rspCmdcodeStatus){
			int tempCmd = rspCmd.getCmdcode();
			if(tempCmd == cmdCode){
				rspCmd.setState(2);
				rspCmd.setMessageParam(messageParam);
				LogUtil.debug(Tag, "[setCallbackResponse] cmdCode:"+cmdCode+",state:"+rspCmd.getState()+",errorCode:"+messageParam.getMessage());
				break;
			}
		}
	}
	
	/**
	 * Marks the first entry with this command code as state 1; setCallbackResponse later moves it
	 * to 2.
	 */
	public static void setRequestState(int cmdCode){
		EventCmdCode[] rspCmdcodeStatus = EventDefine.rspCmdcodeStatus;
		for(EventCmdCode rspCmd : rspCmdcodeStatus){
			int tempCmd = rspCmd.getCmdcode();
			if(tempCmd == cmdCode){
				rspCmd.setState(1);
				LogUtil.debug(Tag, "[setRequestState] cmdCode:"+cmdCode+",state:"+rspCmd.getState());
				break;
			}
		}
	}
}
