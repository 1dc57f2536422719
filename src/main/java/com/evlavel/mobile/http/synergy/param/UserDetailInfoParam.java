/*
 * Builds the three form pairs (key, secret, token) of the request that fetches the current user's
 * details by token. The nested interfaces hold the field names for the request and the node names
 * for reading the reply.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *   
 * 功能：根据token获取个人信息
 */
public class UserDetailInfoParam extends HttpParam{
	public interface GetUserDetailInfo{
		public interface Param{
			public static String PARAM_KEY = "key";
			public static String PARAM_SECRET = "secret";
			public static String PARAM_TOKEN = "token";
		}
		
		/**
		 * Node names the caller uses when reading the reply.
		 */
		public interface ResponseJsonNode{
			String BaseNode = "synergyUser";
			String StaffInfo = "staffInfo";
		}
	}
	
	/**
	 * Key and secret come from the superclass getters, since this class's constructor only passes
	 * the token on.
	 */
	public static List<NameValuePair> GetUserDetailInfo(UserDetailInfoParam userDetailInfo){
		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		formParams.add(new BasicNameValuePair(GetUserDetailInfo.Param.PARAM_KEY, userDetailInfo.getKey()));
		formParams.add(new BasicNameValuePair(GetUserDetailInfo.Param.PARAM_SECRET, userDetailInfo.getSecret()));
		formParams.add(new BasicNameValuePair(GetUserDetailInfo.Param.PARAM_TOKEN, userDetailInfo.getToken()));
		return formParams; 
	}

	public UserDetailInfoParam(String token) {
		super(token);
	}
}
