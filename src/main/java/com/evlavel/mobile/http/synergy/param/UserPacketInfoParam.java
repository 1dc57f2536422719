/*
 * Builds the form pairs for five package operations on one instance: reading the current package,
 * opening a package, buying a quota add-on, changing a package and cancelling it. Each static
 * builder has a nested interface of the same name that holds its field names. Every builder starts
 * with key, secret and token from the base class and adds only the fields its operation needs. The
 * caller constructs the instance with a token, sets packId, quotaid or count as needed, and then
 * calls the matching builder.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *   
 * 功能：获取用户套餐信息以及特权资料信息
 */
public class UserPacketInfoParam  extends HttpParam{
	/**
	 * Read only by openUserPacket and changeUserPacket.
	 */
	private String packId;
	/**
	 * Read only by buyUserQuotaPlan.
	 */
	private String quotaid;
	/**
	 * Kept as a string and sent unchanged by openUserPacket; no numeric check is made.
	 */
	private String count;
	
	//获取用户当前信息
	public interface getUserCurrentPacket{
		public interface Param{
			public static String PARAM_KEY = "key";
			public static String PARAM_SECRET = "secret";
			public static String PARAM_TOKEN = "token";
		}
		/**
		 * The current-package query is the only operation here that defines a reply node name.
		 */
		public interface ResponseJsonNode{
			String BaseNode = "synergyUserpacketInfo";
		}
	}
	
	/**
	 * Needs only the token; packId, quotaid and count are ignored.
	 */
	public static List<NameValuePair> getUserCurrentPacket(UserPacketInfoParam userPacketInfoParam){
		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		formParams.add(new BasicNameValuePair(getUserCurrentPacket.Param.PARAM_KEY, userPacketInfoParam.getKey()));
		formParams.add(new BasicNameValuePair(getUserCurrentPacket.Param.PARAM_SECRET, userPacketInfoParam.getSecret()));
		formParams.add(new BasicNameValuePair(getUserCurrentPacket.Param.PARAM_TOKEN, userPacketInfoParam.getToken()));
		return formParams; 
	}
	//套餐开户
	public interface openUserPacket{
		public interface Param{
			public static String PARAM_KEY = "key";
			public static String PARAM_SECRET = "secret";
			public static String PARAM_TOKEN = "token";
			public static String PARAM_PACKID = "packid";
			public static String PARAM_COUNT = "count";
			public static String PARAM_NOTIFY_CODE ="notifycode";
		}
	}
	
	/**
	 * Sends six pairs. packid and count come from setters, so calling this before setPackId or
	 * setCount passes their null values on.
	 */
	public static List<NameValuePair> openUserPacket(UserPacketInfoParam userPacketInfoParam){
		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		formParams.add(new BasicNameValuePair(openUserPacket.Param.PARAM_KEY, userPacketInfoParam.getKey()));
		formParams.add(new BasicNameValuePair(openUserPacket.Param.PARAM_SECRET, userPacketInfoParam.getSecret()));
		formParams.add(new BasicNameValuePair(openUserPacket.Param.PARAM_TOKEN, userPacketInfoParam.getToken()));
		formParams.add(new BasicNameValuePair(openUserPacket.Param.PARAM_PACKID, userPacketInfoParam.getPackId()));
		formParams.add(new BasicNameValuePair(openUserPacket.Param.PARAM_COUNT, userPacketInfoParam.getCount()));
		// The notifycode value is a fixed literal, the same on every call, and is not taken from
		// the instance.
		formParams.add(new BasicNameValuePair(openUserPacket.Param.PARAM_NOTIFY_CODE, "update_packet_tariff"));
		return formParams; 
	}
	//流量叠加包
	public interface buyUserQuotaPlan{
		public interface Param{
			public static String PARAM_KEY = "key";
			public static String PARAM_SECRET = "secret";
			public static String PARAM_TOKEN = "token";
			public static String PARAM_QUOTAID = "quotaid";
		}
	}
	
	/**
	 * Example: after setQuotaid("q1") the list holds key, secret and token, followed by quotaid
	 * "q1".
	 */
	public static List<NameValuePair> buyUserQuotaPlan(UserPacketInfoParam userPacketInfoParam){
		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		formParams.add(new BasicNameValuePair(buyUserQuotaPlan.Param.PARAM_KEY, userPacketInfoParam.getKey()));
		formParams.add(new BasicNameValuePair(buyUserQuotaPlan.Param.PARAM_SECRET, userPacketInfoParam.getSecret()));
		formParams.add(new BasicNameValuePair(buyUserQuotaPlan.Param.PARAM_TOKEN, userPacketInfoParam.getToken()));
		formParams.add(new BasicNameValuePair(buyUserQuotaPlan.Param.PARAM_QUOTAID, userPacketInfoParam.getQuotaid()));
		return formParams; 
	}
	
	//套餐更改
	public interface changeUserPacket{
		public interface Param{
			public static String PARAM_KEY = "key";
			public static String PARAM_SECRET = "secret";
			public static String PARAM_TOKEN = "token";
			public static String PARAM_PACKID = "packid";
		}
	}
	
	/**
	 * Same as openUserPacket but without count or notifycode.
	 */
	public static List<NameValuePair> changeUserPacket(UserPacketInfoParam userPacketInfoParam){
		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		formParams.add(new BasicNameValuePair(changeUserPacket.Param.PARAM_KEY, userPacketInfoParam.getKey()));
		formParams.add(new BasicNameValuePair(changeUserPacket.Param.PARAM_SECRET, userPacketInfoParam.getSecret()));
		formParams.add(new BasicNameValuePair(changeUserPacket.Param.PARAM_TOKEN, userPacketInfoParam.getToken()));
		formParams.add(new BasicNameValuePair(changeUserPacket.Param.PARAM_PACKID, userPacketInfoParam.getPackId()));
		return formParams; 
	}
	
	//套餐取消
	public interface cancelUserPacket{
		public interface Param{
			public static String PARAM_KEY = "key";
			public static String PARAM_SECRET = "secret";
			public static String PARAM_TOKEN = "token";
		}
	}
	
	/**
	 * Same three base pairs as getUserCurrentPacket, under this operation's own nested field
	 * names.
	 */
	public static List<NameValuePair> cancelUserPacket(UserPacketInfoParam userPacketInfoParam){
		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		formParams.add(new BasicNameValuePair(cancelUserPacket.Param.PARAM_KEY, userPacketInfoParam.getKey()));
		formParams.add(new BasicNameValuePair(cancelUserPacket.Param.PARAM_SECRET, userPacketInfoParam.getSecret()));
		formParams.add(new BasicNameValuePair(cancelUserPacket.Param.PARAM_TOKEN, userPacketInfoParam.getToken()));
		return formParams; 
	}

	/**
	 * The token goes to the superclass constructor; the operation fields stay null until they are
	 * set.
	 */
	public UserPacketInfoParam(String token) {
		super(token);
	}
	public String getPackId() {
		return packId;
	}

	public void setPackId(String packId) {
		this.packId = packId;
	}

	public String getQuotaid() {
		return quotaid;
	}

	public void setQuotaid(String quotaid) {
		this.quotaid = quotaid;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
	
}
