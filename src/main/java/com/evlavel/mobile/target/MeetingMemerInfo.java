/*
 * Immutable after construction: the three fields are set once in the constructor, and the class
 * has no getters or setters.
 */
package com.evlavel.mobile.target;

/**
 * 创建会议时上送的成员，由Gson转成JSON：{"phone":..,"name":..,"role":..}
 */
public class MeetingMemerInfo {

	private String phone;
	private String name;
	private int role;

	public MeetingMemerInfo(String phone, String name, int role) {
		this.phone = phone;
		this.name = name;
		this.role = role;
	}
}
