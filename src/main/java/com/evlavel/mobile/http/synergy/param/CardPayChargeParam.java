/*
 * Collects the inputs for a card payment charge and for a card payment status check, and turns
 * them into form name-value pairs. The constructor passes only the token to HttpParam; account,
 * card number, password, channel and both amounts are filled through setters before a builder is
 * called. GoCardPayCharge sends all of them, while getCardPayStatus needs just the credentials and
 * the card number. Key, secret and token are read through getters inherited from HttpParam, so
 * their values depend on what its constructor sets.
 */
package com.evlavel.mobile.http.synergy.param;

import com.evlavel.mobile.http.synergy.param.base.HttpParam;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CardPayChargeParam extends HttpParam {
    private String account;
    private String cardno;
    private String password;
    private String channel;
    /**
     * Amounts are plain ints with no unit conversion in this class; an amount never set stays 0
     * and is sent as "0".
     */
    private int cardAmount;
    private int orderAmount;

    public CardPayChargeParam(String token){
        super(token);
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getCardno() {
        return cardno;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getCardAmount() {
        return cardAmount;
    }

    public void setCardAmount(int cardAmount) {
        this.cardAmount = cardAmount;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * These nested interfaces share names with the static builder methods below; inside those
     * methods, GoCardPayCharge.Param and getCardPayStatus.Param resolve to the interfaces, not the
     * methods.
     */
    public static interface GoCardPayCharge{
        public static interface Param{
            public final static String PARAM_KEY = "key";
            public final static String PARAM_SECRET = "secret";
            public final static String PARAM_TOKEN = "token";
            public final static String PARAM_ACCOUNT = "account";
            public final static String PARAM_CARDNO = "cardno";
            public final static String PARAM_PASSWORD = "password";
            public final static String PARAM_CHANNEL = "channel";
            public final static String PARAM_CARD_AMOUNT = "cardamount";
            public final static String PARAM_ORDER_AMOUNT = "orderamount";
        }
        public static interface ResponseJsonNode{
            public final static String BaseNode = "executeResult";
        }
    }

    public static interface getCardPayStatus{
        public static interface Param{
            public final static String PARAM_KEY = "key";
            public final static String PARAM_SECRET = "secret";
            public final static String PARAM_TOKEN = "token";
            public final static String PARAM_CARDNO = "cardno";
        }
        public static interface ResponseJsonNode{
            public final static String BaseNode = "result";
        }
    }

    /**
     * Builds nine pairs in a fixed order; the two int amounts pass through String.valueOf, so a
     * cardAmount of 100 becomes "100". String fields still null at call time go in as null-valued
     * pairs.
     */
    public static List<NameValuePair> GoCardPayCharge(CardPayChargeParam param){
        List<NameValuePair> params=new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(GoCardPayCharge.Param.PARAM_KEY, param.getKey()));
        params.add(new BasicNameValuePair(GoCardPayCharge.Param.PARAM_SECRET, param.getSecret()));
        params.add(new BasicNameValuePair(GoCardPayCharge.Param.PARAM_TOKEN, param.getToken()));
        params.add(new BasicNameValuePair(GoCardPayCharge.Param.PARAM_ACCOUNT, param.getAccount()));
        params.add(new BasicNameValuePair(GoCardPayCharge.Param.PARAM_CARDNO, param.getCardno()));
        params.add(new BasicNameValuePair(GoCardPayCharge.Param.PARAM_PASSWORD, param.getPassword()));
        params.add(new BasicNameValuePair(GoCardPayCharge.Param.PARAM_CHANNEL, param.getChannel()));
        params.add(new BasicNameValuePair(GoCardPayCharge.Param.PARAM_CARD_AMOUNT, String.valueOf(param.getCardAmount())));
        params.add(new BasicNameValuePair(GoCardPayCharge.Param.PARAM_ORDER_AMOUNT, String.valueOf(param.getOrderAmount())));

        return params;
    }

    /**
     * The status lookup carries only the card number besides key, secret and token; every other
     * field is ignored, so an instance used just for this needs only setCardno.
     */
    public static List<NameValuePair> getCardPayStatus(CardPayChargeParam param){
        List<NameValuePair> params=new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(getCardPayStatus.Param.PARAM_KEY, param.getKey()));
        params.add(new BasicNameValuePair(getCardPayStatus.Param.PARAM_SECRET, param.getSecret()));
        params.add(new BasicNameValuePair(getCardPayStatus.Param.PARAM_TOKEN, param.getToken()));
        params.add(new BasicNameValuePair(getCardPayStatus.Param.PARAM_CARDNO, param.getCardno()));
        return params;
    }
}
