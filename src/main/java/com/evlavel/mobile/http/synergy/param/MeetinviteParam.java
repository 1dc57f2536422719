/*
 * Invitation of one person to a conference: conference id, invitee phone and name are fixed at
 * construction with the token, and formParams appends them as confid, phone and name after key,
 * secret and token.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 邀请参会人参数类
 */
public class MeetinviteParam extends HttpParam {
	public interface Param {
		String PARAM_CONFID = "confid";
		String PARAM_PHONE = "phone";
		String PARAM_NAME = "name";
	}

	private String confid;
	private String phone;
	private String name;

	/**
	 * @param confid 会议ID
	 * @param phone 被邀请人号码
	 * @param name 被邀请人姓名
	 */
	public MeetinviteParam(String confid, String token, String phone, String name) {
		// The token is the second argument, after confid; swapping the two strings still compiles
		// but sends each value under the other's key.
		super(token);
		this.confid = confid;
		this.phone = phone;
		this.name = name;
	}

	public static List<NameValuePair> formParams(MeetinviteParam param) {
		List<NameValuePair> params = tokenParams(param);
		params.add(new BasicNameValuePair(Param.PARAM_CONFID, param.confid));
		params.add(new BasicNameValuePair(Param.PARAM_PHONE, param.phone));
		params.add(new BasicNameValuePair(Param.PARAM_NAME, param.name));
		return params;
	}
}
