/*
 * Staff info query whose form is only key, secret and token; getStaffInfo returns tokenParams for
 * the given param unchanged.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 员工信息查询参数，返回节点synergyStaff
 */
public class ChannelUserInfoParam extends HttpParam {
	public ChannelUserInfoParam(String token) {
		super(token);
	}

	public static List<NameValuePair> getStaffInfo(ChannelUserInfoParam param) {
		return tokenParams(param);
	}
}
