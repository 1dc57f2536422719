/*
 * Maps conference ids to their lists of MeetingMem rows and converts a stored list into TMember
 * objects. The map is created only by the first getInstance call, so getInstance must run before
 * any of the static methods.
 */
package com.evlavel.mobile.cache;

import com.evlavel.mobile.api.vo.MeetingMem;
import com.evlavel.mobile.target.TMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeetingMemCache {
	private static HashMap<String, List<MeetingMem>> memberMap;
	private static MeetingMemCache instance = null;
	private static String Tag = "MeetingMemCache";

	private MeetingMemCache() {
	}

	public static MeetingMemCache getInstance() {
		if (instance == null) {
			instance = new MeetingMemCache();
			memberMap = new HashMap<String, List<MeetingMem>>();
		}
		return instance;
	}

	/**
	 * Replaces any list already stored for this id.
	 */
	public static void addRow(String confId, List<MeetingMem> row) {
		memberMap.put(confId, row);
	}

	public static void remove(String confId) {
		memberMap.remove(confId);
	}

	public static List<MeetingMem> getMeetingMemOfMeeting(String confId) {
		return memberMap.get(confId);
	}

	/**
	 * Needs an entry for confId. Each row becomes a TMember with confMemState and isMute as its
	 * first two states and 1 for the other two, so values 2 and 1 give states 2, 1, 1, 1.
	 */
	public static List<TMember> getTMemeberOfMeeting(String confId) {
		List<TMember> memberList;
		List<MeetingMem> memList = memberMap.get(confId);
		memberList = new ArrayList<TMember>();
		for (MeetingMem row : memList) {
			int stateContect = row.getConfMemState();
			int stateSpeech = row.getIsMute();
			int stateInRoom = 1;
			int stateOnline = 1;
			TMember member = new TMember(row.getUserName(), row.getPhone(),
					stateContect, stateSpeech, stateInRoom, stateOnline);
			memberList.add(member);
		}
		return memberList;
	}

}
