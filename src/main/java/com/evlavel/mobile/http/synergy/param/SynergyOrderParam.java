/*
 * Packs an order request (fee item id, product type and channel) together with key, secret and
 * token into form pairs. The constructor sets every field at once, taking the inherited key and
 * secret from HttpMethod constants. The static formParams then reads them back through the getters
 * as six pairs in a fixed order.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.httpmethod.HttpMethod;
import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 *   
 * 功能：订购业务
 */
public class SynergyOrderParam extends HttpParam{
	private String chargefeesid;
	private String producttype;
	private String channel;
	
	/**
	 * Node name for reading the order reply.
	 */
	public interface ResponseJsonNode{
		String BaseNode = "result";
	}
	
	public interface Param{
		public static String PARAM_KEY = "key";
		public static String PARAM_SECRET = "secret";
		public static String PARAM_TOKEN = "token";
		public static String PARAM_CHARGEFEESID = "chargefeesid";
		public static String PARAM_PRODUCTTYPE = "producttype";
		public static String PARAM_CHANNEL = "channel";
	}
	
	/**
	 * No value is checked, so a null given to the constructor or a setter reaches its pair
	 * unchanged.
	 */
	public static List<NameValuePair> formParams(SynergyOrderParam synergyOrder){
		List<NameValuePair> formParams = new ArrayList<NameValuePair>();
		formParams.add(new BasicNameValuePair(Param.PARAM_KEY, synergyOrder.getKey()));
		formParams.add(new BasicNameValuePair(Param.PARAM_SECRET, synergyOrder.getSecret()));
		formParams.add(new BasicNameValuePair(Param.PARAM_TOKEN, synergyOrder.getToken()));
		formParams.add(new BasicNameValuePair(Param.PARAM_CHARGEFEESID, synergyOrder.getChargefeesid()));
		formParams.add(new BasicNameValuePair(Param.PARAM_PRODUCTTYPE, synergyOrder.getProducttype()));
		formParams.add(new BasicNameValuePair(Param.PARAM_CHANNEL, synergyOrder.getChannel()));
		return formParams; 
	}

	/**
	 * Calls the no-argument superclass constructor and assigns the token straight to the inherited
	 * field instead of passing it up. The three order values are then copied unchanged.
	 */
	public SynergyOrderParam(String token,String chargefeesid,String productype,String channel) {
		super();
		key = HttpMethod.KEY;
		secret = HttpMethod.SECRET;
		this.token = token;
		this.chargefeesid = chargefeesid; 
		this.producttype = productype; 
		this.channel = channel;
	}


	public String getChargefeesid() {
		return chargefeesid;
	}

	public void setChargefeesid(String chargefeesid) {
		this.chargefeesid = chargefeesid;
	}

	public String getProducttype() {
		return producttype;
	}

	public void setProducttype(String producttype) {
		this.producttype = producttype;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}


}
