/*
 * Static helpers that call the remote server's named methods by form-encoded POST and turn the
 * JSON replies into entity objects. Most queries fill a QueryParam with a method name, a JSON base
 * node, an entity class and the caller's token, then pass it to inherited helpers such as getRow,
 * getRowList or getDataRspList. Commands fill a PostParam instead and return the ExecuteResult
 * from sendPostRequest. getToken and the two verify-code style calls build the HttpPost directly.
 * The shared flag AppRunningCache.isUsingBackupServer is set by getToken when the host cannot be
 * reached, and it is read to rewrite URLs. The contact and password calls read the token from
 * AppRunningCache.getLoginUser(), so they need a logged-in user first.
 */
package com.evlavel.mobile.http.synergy.httpmethod;

import com.evlavel.mobile.api.vo.UserCompanyLinksInfo;
import com.evlavel.mobile.api.vo.UserLinksInfo;
import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.exception.HttpMethodNotFoundException;
import com.evlavel.mobile.exception.TokenNotValidException;
import com.evlavel.mobile.http.synergy.entity.CallbackBill;
import com.evlavel.mobile.http.synergy.entity.CardPayStatus;
import com.evlavel.mobile.http.synergy.entity.ChannelInfo;
import com.evlavel.mobile.http.synergy.entity.ChannelUserInfo;
import com.evlavel.mobile.http.synergy.entity.CompanyInfo;
import com.evlavel.mobile.http.synergy.entity.ConfBill;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;
import com.evlavel.mobile.http.synergy.entity.ConfMemberList;
import com.evlavel.mobile.http.synergy.entity.ExecuteResultInfo;
import com.evlavel.mobile.http.synergy.entity.PackPlan;
import com.evlavel.mobile.http.synergy.entity.QuotaPlan;
import com.evlavel.mobile.http.synergy.entity.ResultInfo;
import com.evlavel.mobile.http.synergy.entity.SubConfBill;
import com.evlavel.mobile.http.synergy.entity.SynergyLoginUser;
import com.evlavel.mobile.http.synergy.entity.SynergyUser;
import com.evlavel.mobile.http.synergy.entity.SynerqyUserInfo;
import com.evlavel.mobile.http.synergy.entity.TietongUserInfo;
import com.evlavel.mobile.http.synergy.entity.UpdateVersionMobile;
import com.evlavel.mobile.http.synergy.entity.UserDetail;
import com.evlavel.mobile.http.synergy.entity.UserInfo;
import com.evlavel.mobile.http.synergy.entity.UserPacketInfo;
import com.evlavel.mobile.http.synergy.entity.UserQuota;
import com.evlavel.mobile.http.synergy.framework.DataRsp;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.http.synergy.output.BaseJsonEntity;
import com.evlavel.mobile.http.synergy.param.AutoRegisterParam;
import com.evlavel.mobile.http.synergy.param.CallBackParam;
import com.evlavel.mobile.http.synergy.param.CallbackBillParam;
import com.evlavel.mobile.http.synergy.param.CardPayChargeParam;
import com.evlavel.mobile.http.synergy.param.ChannelInfoParam;
import com.evlavel.mobile.http.synergy.param.ChannelUserInfoParam;
import com.evlavel.mobile.http.synergy.param.CompanyInfoParam;
import com.evlavel.mobile.http.synergy.param.ConfBillParam;
import com.evlavel.mobile.http.synergy.param.EndMeetParam;
import com.evlavel.mobile.http.synergy.param.FeedbackParam;
import com.evlavel.mobile.http.synergy.param.FindBackPasswordParam;
import com.evlavel.mobile.http.synergy.param.KickUserParam;
import com.evlavel.mobile.http.synergy.param.LoginParam;
import com.evlavel.mobile.http.synergy.param.LogoutParam;
import com.evlavel.mobile.http.synergy.param.MeetDelayParam;
import com.evlavel.mobile.http.synergy.param.MeetingParam;
import com.evlavel.mobile.http.synergy.param.MeetinviteParam;
import com.evlavel.mobile.http.synergy.param.MobileVersionParam;
import com.evlavel.mobile.http.synergy.param.MuteorVideoParam;
import com.evlavel.mobile.http.synergy.param.PackPlanParam;
import com.evlavel.mobile.http.synergy.param.PostParam;
import com.evlavel.mobile.http.synergy.param.QueryCurrentListParam;
import com.evlavel.mobile.http.synergy.param.QueryMeetMemberParam;
import com.evlavel.mobile.http.synergy.param.QueryParam;
import com.evlavel.mobile.http.synergy.param.QuotaPackPlanParam;
import com.evlavel.mobile.http.synergy.param.RegisterParam;
import com.evlavel.mobile.http.synergy.param.RequestVerifyCodeParam;
import com.evlavel.mobile.http.synergy.param.SubConfBillParam;
import com.evlavel.mobile.http.synergy.param.SynergyUserParam;
import com.evlavel.mobile.http.synergy.param.SynerqyUserInfoParam;
import com.evlavel.mobile.http.synergy.param.UserDetailInfoParam;
import com.evlavel.mobile.http.synergy.param.UserPacketInfoParam;
import com.evlavel.mobile.http.synergy.param.ZfCardParam;
import com.evlavel.mobile.ui.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and the one static log tag, so calls keep no state in this class; the
 * only state they share lives in AppRunningCache and the inherited base class.
 */
public class HttpMethod extends BaseHttpMethod {

	/**
	 * Log tag built from the class's simple name; every debug line in this class uses it.
	 */
	private static String Tag = HttpMethod.class.getSimpleName();

	/**
	 * Logs in against the loginSynergy endpoint and returns only the access token from the reply.
	 * For a reply of {"dataView":{"synergyLoginUser":{"accessToken":"abc"}}} it returns "abc". If
	 * the host cannot be reached, it switches the whole app to the backup server before
	 * rethrowing.
	 */
	public static String getToken(LoginParam loginParam) throws HttpHostConnectException, Exception {

		// This URL is built from getHttpUrl(), not from the QueryParam route that the other
		// queries use, so it does not pass through the inherited request helpers.
		String loginUrl = getHttpUrl() + "/loginSynergy";
		// Once getToken or another part of the app has set the flag, the URL is rewritten with
		// getBackupURL before any request is sent. Nothing in this class clears the flag again.
		if (AppRunningCache.isUsingBackupServer) {
			loginUrl = BaseHttpMethod.getBackupURL(loginUrl);
			LogUtil.debug(Tag, "the url-->" + loginUrl);
		}
		String token = "";
		try {
			LogUtil.debug(Tag, "loginUrl:" + loginUrl);
			HttpPost httppost = new HttpPost(loginUrl);
			// 组装数据
			List<NameValuePair> params = LoginParam.formParams(loginParam);
			// Unlike the SMS and password-recovery posts further down, no charset is passed to the
			// form entity here.
			httppost.setEntity(new UrlEncodedFormEntity(params));
			HttpClient httpClient = MyHttpClient.getHttpClient("");
			HttpResponse response = httpClient.execute(httppost);
			// The body is decoded as UTF-8 whatever charset the response declares, and only its
			// length is logged, so the token never reaches the log.
			String rsp = EntityUtils.toString(response.getEntity(), "UTF-8");
			LogUtil.debug(Tag, "rsp length:" + rsp.length());
			JSONObject jsonObject = new JSONObject(rsp);
			// org.json's getJSONObject throws JSONException when the key is missing or is not an
			// object. A reply without dataView or synergyLoginUser therefore ends in the generic
			// catch below and is rethrown.
			JSONObject bodyJson = jsonObject.getJSONObject("dataView");
			JSONObject user = bodyJson.getJSONObject("synergyLoginUser");

			if (user == null) {
				LogUtil.debug(Tag, "user is null");
			}
			if (user != null) {
				// getString coerces a non-string value to its text form and throws if accessToken
				// is absent.
				token = user.getString("accessToken");
			}
			LogUtil.debug(Tag, "token length:" + token.length());
		} catch (HttpHostConnectException cex) {
			// HttpHostConnectException must be caught before the Exception clause, since it is a
			// subclass. Only a failed connection flips the backup flag; every other failure is
			// just printed and rethrown.
			cex.printStackTrace();
			// later requests go to the backup server
			AppRunningCache.isUsingBackupServer = true;
			throw cex;
		} catch (Exception ex) {
			// Failures other than a refused host connection leave the backup flag untouched and
			// reach the caller unchanged.
			ex.printStackTrace();
			throw ex;
		}
		return token;
	}

	/**
	 * Performs the "login" query and maps the synergyLoginUser node of the reply onto a
	 * SynergyLoginUser. The token sent is the one already carried by the LoginParam, typically
	 * obtained first through getToken.
	 */
	public static SynergyLoginUser Login(LoginParam param) throws HttpHostConnectException, IOException, TokenNotValidException,
			Exception {
		String methodName = "login"; // 方法名称
		String jsonBaseNode = "synergyLoginUser";
		List<NameValuePair> params = LoginParam.formParams(param);

		Class<SynergyLoginUser> entityClass = SynergyLoginUser.class;
		SynergyLoginUser entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		// The entity slot is left null and the class is given, so getRow is expected to build a
		// new instance. The cast relies on it returning that class.
		SynergyLoginUser loginUser = (SynergyLoginUser) getRow(queryParam);

		return loginUser;
	}

	/**
	 * Starts a call-back through the "call" method and reads the "result" node into a ResultInfo.
	 * It goes through getRowCall rather than getRow, so parsing follows that helper's rules.
	 */
	public static ResultInfo CallBack(CallBackParam param) throws HttpHostConnectException, IOException, TokenNotValidException,
			Exception {
		String methodName = "call"; // 方法名称
		String jsonBaseNode = "result";
		List<NameValuePair> params = CallBackParam.formParams(param);

		Class<ResultInfo> entityClass = ResultInfo.class;
		ResultInfo entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		// The same helper and node are used by CallBackState, so both calls return their
		// ResultInfo from an identically shaped "result" object.
		ResultInfo resultInfo = (ResultInfo) getRowCall(queryParam);
		return resultInfo;
	}

	/**
	 * Creates a conference through "createConf" and returns the ConfInfo parsed from the result
	 * object inside dataView. It returns null when getEntity yields nothing.
	 */
	public static ConfInfo MeetingHttp(MeetingParam param) throws HttpHostConnectException, HttpMethodNotFoundException, Exception {
		String methodName = "createConf"; // 方法名称
		List<NameValuePair> params = MeetingParam.formParams(param);
		Class<ExecuteResultInfo> entityClass1 = ExecuteResultInfo.class;
		Class<ConfInfo> entityClass2 = ConfInfo.class;
		ExecuteResultInfo entity1 = null;
		ConfInfo entity2 = null;
		QueryParam queryParam1 = new QueryParam();
		queryParam1.setEntity(entity1);
		queryParam1.setEntityClass(entityClass1);
		queryParam1.setMethodName(methodName);
		queryParam1.setParams(params);
		queryParam1.setToken(param.getToken());

		QueryParam queryParam2 = new QueryParam();
		queryParam2.setEntity(entity2);
		queryParam2.setEntityClass(entityClass2);
		queryParam2.setMethodName(methodName);
		queryParam2.setParams(params);
		queryParam2.setToken(param.getToken());
		ConfInfo confInfo = null;
		// The reply is fetched with queryParam2, whose JSON base node is never set. The ConfInfo
		// is then pulled out by hand rather than through getRow.
		JSONObject dataViewJSONObject = getJSONObjectByDataView(queryParam2);
		ConfInfo resultMeetingInfo = null;
		if (resultMeetingInfo == null) {
			LogUtil.debug(Tag, "resultMeetingInfo is null");
		}
		Class<ConfInfo> c = ConfInfo.class;
		// The conference data sits under dataView.result; getEntity fills a new ConfInfo of class
		// c from that object, since the confInfo passed in is still null.
		JSONObject resultMeetingInfoJSONObject = getSubJSONObject(dataViewJSONObject, "result");
		confInfo = (ConfInfo) getEntity(confInfo, c, resultMeetingInfoJSONObject);
		if (confInfo == null) {
			LogUtil.debug(Tag, "confInfo is null");
		}
		return confInfo;
	}

	/**
	 * Lists the members of a conference through "queryConfUser". It returns the whole DataRsp so
	 * callers keep the dataView wrapper, and it logs a few fields of each ConfMemberList row.
	 */
	public static DataRsp MeetMemberHttp(QueryMeetMemberParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "queryConfUser";
		String jsonBaseNode = "confMemberList";
		List<NameValuePair> params = QueryMeetMemberParam.formParams(param);
		Class<ConfMemberList> entityClass = ConfMemberList.class;
		ConfMemberList entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		// This method uses BaseHttpRequest.getQueryConfUserList rather than the inherited
		// getDataRspList that the bill queries use.
		DataRsp dataRsp = BaseHttpRequest.getQueryConfUserList(queryParam);
		// The cast requires the row list to be an ArrayList of ConfMemberList; any other List
		// implementation would throw ClassCastException here.
		ArrayList<ConfMemberList> rowList = (ArrayList<ConfMemberList>) dataRsp.getDataView().getRowList();
		for (ConfMemberList row : rowList) {
			LogUtil.debug(Tag, "[MeetMemberHttp] " + row.getConfID() + "," + row.getConfMemState() + "," + row.getContactId() + ","
					+ row.getHasCamera() + "," + row.getInviteMember() + "," + row.getIpStyle());
		}
		return dataRsp;
	}

	/**
	 * Lists current conferences through "queryConfList", reading rows of ConfInfo from the
	 * "result" node via getMeetMemberDataRspList. It returns the full DataRsp.
	 */
	public static DataRsp MeetCurrentHttp(QueryCurrentListParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "queryConfList";
		String jsonBaseNode = "result";
		List<NameValuePair> params = QueryCurrentListParam.formParams(param);
		Class<ConfInfo> entityClass = ConfInfo.class;
		ConfMemberList entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());

		// Despite the helper's name, the entity class here is ConfInfo, so the rows cast below are
		// conferences, not members.
		DataRsp dataRsp = getMeetMemberDataRspList(queryParam);
		ArrayList<ConfInfo> rowList = (ArrayList<ConfInfo>) dataRsp.getDataView().getRowList();
		for (ConfInfo info : rowList) {
		}

		return dataRsp;

	}

	/**
	 * Ends a conference by posting "cancelConf" with the caller's token. It returns the server's
	 * ExecuteResult as produced by sendPostRequest.
	 */
	public static ExecuteResult MeetEndHttp(EndMeetParam param) throws HttpHostConnectException, HttpMethodNotFoundException, Exception {
		String methodName = "cancelConf"; // 方法名称
		List<NameValuePair> params = EndMeetParam.formParams(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setToken(param.getToken());
		postParam.setParams(params);
		ExecuteResult executeResult = sendPostRequest(postParam);
		return executeResult;

	}

	/**
	 * Logs out by posting "logout" through LogoutRequest instead of sendPostRequest. Its throws
	 * clause names only TokenNotValidException and HttpMethodNotFoundException, so connection
	 * failures cannot surface here as checked exceptions.
	 */
	public static ExecuteResult Loginout(LogoutParam param) throws TokenNotValidException, HttpMethodNotFoundException {// 退出
		String methodName = "logout"; // 方法名称
		List<NameValuePair> params = LogoutParam.formParams(param);

		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setParams(params);
		postParam.setToken(param.getToken());
		// LogoutRequest receives the same PostParam shape as the other commands: method name, form
		// params and token.
		ExecuteResult result = LogoutRequest(postParam);
		return result;
	}

	/**
	 * Asks the server to send an SMS verification code. It returns an ExecuteResult built from the
	 * reply, or null when the status is neither 200 nor 404, or when encoding, transport or JSON
	 * parsing fails.
	 */
	public static ExecuteResult ExecuteRequestVerifyCode(RequestVerifyCodeParam param) throws HttpMethodNotFoundException {
		String methodName = "sendSMS";
		ExecuteResult executeResult = null;
		List<NameValuePair> params = RequestVerifyCodeParam.formParams(param);
		// The base is GETVERIFYCODEHTTP rather than getHttpUrl(), because this call runs before
		// any login token exists; the same backup rewrite still applies.
		String url = GETVERIFYCODEHTTP + "/" + methodName;
		if (AppRunningCache.isUsingBackupServer) {
			url = BaseHttpMethod.getBackupURL(url);
			LogUtil.debug(Tag, "the url-->" + url);
		}

		LogUtil.debug(Tag, "begin to request verify code the url:" + url);
		HttpPost post = new HttpPost(url);
		try {
			// The form is encoded explicitly as UTF-8, unlike the form in getToken.
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpClient httpClient = MyHttpClient.getHttpClient("");
			HttpResponse response = httpClient.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			// Only a 200 reply is parsed. For example, a 500 reply matches neither branch, so
			// executeResult stays null and null is returned.
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				String res = EntityUtils.toString(entity, "UTF-8");
				LogUtil.debug(Tag, "the execute result:" + res);
				JSONObject jsonObject = new JSONObject(res);
				// The three values come from one object named by ExecuteResult.RspNode.CLASS_NODE.
				// The constructor takes result first and error second, while the log line prints
				// error first, so keep that order when editing.
				JSONObject executeResultObject = jsonObject.getJSONObject(ExecuteResult.RspNode.CLASS_NODE);
				int error = executeResultObject.getInt(ExecuteResult.RspNode.ENTITY_NODE_ERROR);
				int result = executeResultObject.getInt(ExecuteResult.RspNode.ENTITY_NODE_RESULT);
				String errorDescr = executeResultObject.getString(ExecuteResult.RspNode.ENTITY_NODE_ERROR_DESCR);
				executeResult = new ExecuteResult(result, error, errorDescr);
				LogUtil.debug(
						Tag,
						"error:" + error + "," + "result:" + result + "," + "errorDescr:" + errorDescr);
			} else if (statusCode == 404) {
				// A 404 becomes HttpMethodNotFoundException, which the method declares. The I/O,
				// protocol, parse and JSON failures caught below are printed and swallowed.
				// ClientProtocolException and UnsupportedEncodingException are IOException
				// subclasses, so they must stay listed before IOException.
				throw new HttpMethodNotFoundException(methodName + " not found");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Callers must handle a null result, which covers every swallowed failure and any status
		// other than 200 or 404.
		return executeResult;
	}

	/**
	 * Resets a forgotten password by posting "modifyPassword" to the verify-code base URL without
	 * a login token. It follows the same status handling as ExecuteRequestVerifyCode and returns
	 * null on the same failures.
	 */
	public static ExecuteResult ExecuteFindBackPassword(FindBackPasswordParam param) throws HttpMethodNotFoundException {
		String methodName = "modifyPassword";
		ExecuteResult executeResult = null;
		List<NameValuePair> params = FindBackPasswordParam.formParams(param);
		// The later modifyPassword(String, String) uses the same remote method name but goes
		// through BaseHttpRequest with the logged-in user's token, so the two are separate routes.
		String url = GETVERIFYCODEHTTP + "/" + methodName;
		if (AppRunningCache.isUsingBackupServer) {
			url = BaseHttpMethod.getBackupURL(url);
			LogUtil.debug(Tag, "the url-->" + url);
		}

		LogUtil.debug(Tag, "begin to find back password the url:" + url);
		HttpPost post = new HttpPost(url);
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpClient httpClient = MyHttpClient.getHttpClient("");
			HttpResponse response = httpClient.execute(post);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				HttpEntity entity = response.getEntity();
				String res = EntityUtils.toString(entity, "UTF-8");
				LogUtil.debug(Tag, "the execute result:" + res);
				JSONObject jsonObject = new JSONObject(res);
				JSONObject executeResultObject = jsonObject.getJSONObject(ExecuteResult.RspNode.CLASS_NODE);
				int error = executeResultObject.getInt(ExecuteResult.RspNode.ENTITY_NODE_ERROR);
				int result = executeResultObject.getInt(ExecuteResult.RspNode.ENTITY_NODE_RESULT);
				String errorDescr = executeResultObject.getString(ExecuteResult.RspNode.ENTITY_NODE_ERROR_DESCR);
				executeResult = new ExecuteResult(result, error, errorDescr);
				LogUtil.debug(
						Tag,
						"error:" + error + "," + "result:" + result + "," + "errorDescr:" + errorDescr);
			} else if (statusCode == 404) {
				throw new HttpMethodNotFoundException(methodName + " not found");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return executeResult;
	}

	/**
	 * Removes a participant from a conference by posting "kickUser". The participant is whatever
	 * KickUserParam.formParams puts in the form.
	 */
	public static ExecuteResult KickUserHttp(KickUserParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "kickUser";
		List<NameValuePair> params = KickUserParam.formParams(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setToken(param.getToken());
		postParam.setParams(params);
		ExecuteResult executeResult = sendPostRequest(postParam);
		return executeResult;
	}

	/**
	 * Posts "muteorVideo" to change a participant's audio or video state as described by
	 * MuteorVideoParam. It returns the server's ExecuteResult.
	 */
	public static ExecuteResult MuteHttp(MuteorVideoParam param) throws HttpHostConnectException, HttpMethodNotFoundException, Exception {
		String methodName = "muteorVideo";
		List<NameValuePair> params = MuteorVideoParam.formParams(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setToken(param.getToken());
		postParam.setParams(params);
		ExecuteResult executeResult = sendPostRequest(postParam);
		return executeResult;
	}

	/**
	 * Extends a running conference by posting "prolongConf" with the form built by MeetDelayParam.
	 */
	public static ExecuteResult MeetdelayHttp(MeetDelayParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "prolongConf";
		List<NameValuePair> params = MeetDelayParam.formParams(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setToken(param.getToken());
		postParam.setParams(params);
		ExecuteResult executeResult = sendPostRequest(postParam);
		return executeResult;
	}

	/**
	 * Invites users into a conference by posting "inviteUser" with the form built by
	 * MeetinviteParam.
	 */
	public static ExecuteResult MeetInviteHttp(MeetinviteParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "inviteUser";
		List<NameValuePair> params = MeetinviteParam.formParams(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setToken(param.getToken());
		postParam.setParams(params);
		ExecuteResult executeResult = sendPostRequest(postParam);
		return executeResult;
	}

	/**
	 * Polls the status of a call-back through "queryCallStatus". The form comes from
	 * formParamsState rather than formParams, and the reply is parsed like CallBack's result node.
	 */
	public static ResultInfo CallBackState(CallBackParam param) throws HttpHostConnectException, IOException, TokenNotValidException,
			Exception {
		String methodName = "queryCallStatus"; // 方法名称
		String jsonBaseNode = "result";
		// A separate form builder is used here, so the status query can send different fields from
		// the call request built by CallBack.
		List<NameValuePair> params = CallBackParam.formParamsState(param);
		Class<ResultInfo> entityClass = ResultInfo.class;
		ResultInfo entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		ResultInfo resultInfo = (ResultInfo) getRowCall(queryParam);

		return resultInfo;
	}

	/**
	 * Redeems a prepaid card by posting "prepaidCard" with the form from
	 * ZfCardParam.prepaidCardParams.
	 */
	public static ExecuteResult prepaidCard(ZfCardParam param) throws HttpHostConnectException, HttpMethodNotFoundException, Exception {
		String methodName = "prepaidCard"; // 方法名称
		List<NameValuePair> params = ZfCardParam.prepaidCardParams(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setToken(param.getToken());
		postParam.setParams(params);
		ExecuteResult executeResult = sendPostRequest(postParam);
		return executeResult;

	}

	/**
	 * Posts "fastReg" with the AutoRegisterParam form and returns the ExecuteResult.
	 */
	public static ExecuteResult fastReg(AutoRegisterParam param) throws HttpHostConnectException, HttpMethodNotFoundException, Exception {
		String methodName = "fastReg"; // 方法名称
		List<NameValuePair> params = AutoRegisterParam.formParams(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setToken(param.getToken());
		postParam.setParams(params);
		ExecuteResult executeResult = sendPostRequest(postParam);
		return executeResult;

	}

	/**
	 * Registers an account by posting "reg" with the RegisterParam form.
	 */
	public static ExecuteResult reg(RegisterParam param) throws HttpHostConnectException, HttpMethodNotFoundException, Exception {
		String methodName = "reg"; // 方法名称
		List<NameValuePair> params = RegisterParam.formParams(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setToken(param.getToken());
		postParam.setParams(params);
		ExecuteResult executeResult = sendPostRequest(postParam);
		return executeResult;

	}

	/**
	 * Submits user feedback by posting "addFeedback" with the FeedbackParam form.
	 */
	public static ExecuteResult addFeedback(FeedbackParam param) throws HttpHostConnectException, HttpMethodNotFoundException, Exception {
		String methodName = "addFeedback"; // 方法名称
		List<NameValuePair> params = FeedbackParam.formParams(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setParams(params);
		postParam.setToken(param.getToken());
		ExecuteResult executeResult = sendPostRequest(postParam);
		return executeResult;
	}

	/**
	 * Builds exactly the same form as addFeedback; only the remote method name "addClientLog"
	 * differs, so any field change in FeedbackParam affects both calls.
	 */
	public static ExecuteResult addClientLog(FeedbackParam param) throws HttpHostConnectException, HttpMethodNotFoundException, Exception {
		String methodName = "addClientLog";// 方法名称
		List<NameValuePair> params = FeedbackParam.formParams(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setParams(params);
		postParam.setToken(param.getToken());
		ExecuteResult executeResult = sendPostRequest(postParam);
		return executeResult;
	}

	/**
	 * Fetches conference bills through "getConfBillList", reading rows under synergyConfInfo. It
	 * returns only the row list, without the DataRsp wrapper that getConfBillDataRspList keeps.
	 */
	public static ArrayList<ConfBill> getConfBillList(ConfBillParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "getConfBillList"; // 方法名称
		String jsonBaseNode = "synergyConfInfo";
		List<NameValuePair> params = ConfBillParam.formParams(param);
		Class<ConfBill> entityClass = ConfBill.class;
		ConfBill entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());

		// getRowList must return an ArrayList of ConfBill for this cast to hold; each row is then
		// logged.
		ArrayList<ConfBill> rowList = (ArrayList<ConfBill>) getRowList(queryParam);
		for (ConfBill row : rowList) {
			LogUtil.debug(Tag, row.getRecordId() + "," + row.getConfId() + "," + row.getConfTypeDescr() + "," + row.getStartTime());
		}
		return rowList;

	}

	/**
	 * Sends the same "getConfBillList" request as getConfBillList but returns the full DataRsp,
	 * for callers that need the dataView around the rows.
	 */
	public static DataRsp getConfBillDataRspList(ConfBillParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "getConfBillList"; // 方法名称
		String jsonBaseNode = "synergyConfInfo";
		List<NameValuePair> params = ConfBillParam.formParams(param);
		Class<ConfBill> entityClass = ConfBill.class;
		ConfBill entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		DataRsp dataRsp = getDataRspList(queryParam);
		ArrayList<ConfBill> rowList = (ArrayList<ConfBill>) dataRsp.getDataView().getRowList();
		for (ConfBill row : rowList) {
			LogUtil.debug(Tag, row.getConfId() + "," + row.getFee() + "," + row.getRecordId() + "," + row.getCostTime() + ","
					+ row.getStartTime());
		}
		return dataRsp;
	}

	/**
	 * Fetches sub-conference bills through "getSubConfBillList" under the synergySubconfBill node
	 * and returns the full DataRsp, logging each row.
	 */
	public static DataRsp getSubConfBillDataRspList(SubConfBillParam param) throws HttpHostConnectException,
			HttpMethodNotFoundException, Exception {
		String methodName = "getSubConfBillList"; // 方法名称
		String jsonBaseNode = "synergySubconfBill";
		List<NameValuePair> params = SubConfBillParam.formParams(param);
		Class<SubConfBill> entityClass = SubConfBill.class;
		SubConfBill entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		DataRsp dataRsp = getDataRspList(queryParam);
		ArrayList<SubConfBill> rowList = (ArrayList<SubConfBill>) dataRsp.getDataView().getRowList();
		for (SubConfBill row : rowList) {
			LogUtil.debug(Tag, row.getConfId() + "," + row.getFee() + "," + row.getRecordId() + "," + row.getTimeLongHMS() + ","
					+ row.getStartTime());
		}
		return dataRsp;
	}

	/**
	 * Sends the same request as getSubConfBillDataRspList but returns only the row list.
	 */
	public static ArrayList<SubConfBill> getSubConfBillList(SubConfBillParam param) throws HttpHostConnectException,
			HttpMethodNotFoundException, Exception {
		String methodName = "getSubConfBillList"; // 方法名称
		String jsonBaseNode = "synergySubconfBill";
		List<NameValuePair> params = SubConfBillParam.formParams(param);
		Class<SubConfBill> entityClass = SubConfBill.class;
		SubConfBill entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		// A JSONException raised while the rows are read is rethrown unchanged, so the caller sees
		// the original exception.
		try {
			ArrayList<SubConfBill> rowList = (ArrayList<SubConfBill>) getRowList(queryParam);
			for (SubConfBill row : rowList) {
				LogUtil.debug(Tag, row.getConfId() + "," + row.getSubId() + "," + row.getPhone() + "," + row.getStartTime());
			}
			return rowList;
		} catch (JSONException ex) {
			throw ex;
		}
	}

	/**
	 * Fetches call-back bills through "getCallbackBillList" under synergyCallbackBill and returns
	 * the bare row list.
	 */
	public static ArrayList<CallbackBill> getCallbackBillList(CallbackBillParam param) throws HttpHostConnectException,
			HttpMethodNotFoundException, Exception {
		String methodName = "getCallbackBillList"; // 方法名称
		String jsonBaseNode = "synergyCallbackBill";
		List<NameValuePair> params = CallbackBillParam.formParams(param);
		Class<CallbackBill> entityClass = CallbackBill.class;
		CallbackBill entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		ArrayList<CallbackBill> rowList = (ArrayList<CallbackBill>) getRowList(queryParam);
		for (CallbackBill row : rowList) {
			LogUtil.debug(Tag, row.getCaller() + "," + row.getReceiver() + "," + row.getRecordId() + "," + row.getTaskId() + ","
					+ row.getStartTime());
		}
		return rowList;

	}

	/**
	 * Loads the company staff directory through "getStaffList" and maps each entry of
	 * dataView.result onto a UserCompanyLinksInfo. It needs a logged-in user, since the token and
	 * organisation id are read from AppRunningCache.
	 */
	public static ArrayList<UserCompanyLinksInfo> getCompanyContactsListFromCloud() throws ClientProtocolException, IOException,
			ParseException, JSONException, TokenNotValidException, HttpMethodNotFoundException {
		LogUtil.debug(Tag, "begin load companycontacts...");
		String methodName = "getStaffList";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The key, secret and token travel as form fields, and the token is also set on the
		// QueryParam for the request helper.
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("secret", SECRET));
		params.add(new BasicNameValuePair("token", AppRunningCache.getLoginUser().getToken()));

		QueryParam param = new QueryParam();
		param.setMethodName(methodName);
		param.setParams(params);
		param.setToken(AppRunningCache.getLoginUser().getToken());
		ArrayList<UserCompanyLinksInfo> results = new ArrayList<UserCompanyLinksInfo>();
		// This method sends through HttpRequest.request, while the other contact loaders use
		// BaseHttpRequest.request.
		String entity = HttpRequest.request(param);
		JSONObject dataViewJsonObject = BaseHttpRequest.getDataViewJsonObject(entity);
		// org.json's getJSONArray throws JSONException if "result" is missing or not an array, so
		// that case reaches the caller as an exception rather than as an empty list.
		JSONArray jsonArray = dataViewJsonObject.getJSONArray("result");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				UserCompanyLinksInfo info = new UserCompanyLinksInfo();

				// The organisation id comes from the logged-in user, not from the row, so every
				// entry gets the same OrgId. A non-numeric value throws NumberFormatException.
				info.OrgId = Integer.parseInt(AppRunningCache.getLoginUser().getOrgId());
				// departId is sent as a string and parsed here; for example "12" becomes 12, while
				// an empty or non-numeric value throws NumberFormatException and aborts the whole
				// load.
				info.DepId = Integer.parseInt(jsonArray.getJSONObject(i).getString("departId"));
				info.DepName = jsonArray.getJSONObject(i).getString("departName");
				info.Id = jsonArray.getJSONObject(i).getString("staffId");
				info.Mobile = jsonArray.getJSONObject(i).getString("mobileNum");
				info.TelNum = jsonArray.getJSONObject(i).getString("telNum");
				info.TtNum = jsonArray.getJSONObject(i).getString("ttNum");
				info.Name = jsonArray.getJSONObject(i).getString("staffName");
				// Every staff entry starts with Status 0; the server reply carries no status for
				// it.
				info.Status = 0;
				results.add(info);
			}
		} else {
			return results;
		}

		return results;
	}

	/**
	 * Loads the user's own contact list through "getLinkInfoList" and maps each dataView.result
	 * entry onto a UserLinksInfo. It needs a logged-in user for the token and user id.
	 */
	public static ArrayList<UserLinksInfo> getCloudContactListFromServer() throws ClientProtocolException, IOException, ParseException,
			JSONException, TokenNotValidException, HttpMethodNotFoundException {
		LogUtil.debug(Tag, "begin load cloudcontacts...");
		String methodName = "getLinkInfoList";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("secret", SECRET));
		params.add(new BasicNameValuePair("token", AppRunningCache.getLoginUser().getToken()));
		QueryParam queryParam = new QueryParam();
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(AppRunningCache.getLoginUser().getToken());

		ArrayList<UserLinksInfo> results = new ArrayList<UserLinksInfo>();
		String json = BaseHttpRequest.request(queryParam);
		JSONObject dataViewJsonObject = BaseHttpRequest.getDataViewJsonObject(json);
		JSONArray jsonArray = dataViewJsonObject.getJSONArray("result");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				UserLinksInfo info = new UserLinksInfo();
				info.GroupId = Integer.parseInt(jsonArray.getJSONObject(i).getString("groupId"));
				info.MobileNum = jsonArray.getJSONObject(i).getString("mobileNum");
				// The server's conId fills both ContId and UserId, so the two fields are equal for
				// these contacts.
				info.ContId = jsonArray.getJSONObject(i).getString("conId");
				info.UserId = jsonArray.getJSONObject(i).getString("conId");
				info.ContName = jsonArray.getJSONObject(i).getString("contName");
				info.GroupName = jsonArray.getJSONObject(i).getString("groupName");
				info.TelNum = jsonArray.getJSONObject(i).getString("telNum");
				info.TtNum = jsonArray.getJSONObject(i).getString("ttNum");
				info.MobileNum = jsonArray.getJSONObject(i).getString("mobileNum");
				// These keys are read with a capital first letter, unlike the other keys, and
				// getString throws if either is absent.
				info.Email = jsonArray.getJSONObject(i).getString("Email");
				info.FaxNum = jsonArray.getJSONObject(i).getString("FaxNum");
				// IsSys is set from the logged-in user's id for every row, parsed as an integer.
				info.IsSys = Integer.parseInt(AppRunningCache.getLoginUser().getUserid());
				results.add(info);
			}
		} else {
			return results;
		}
		return results;
	}

	/**
	 * Loads a directory through "getCSHList" into the same UserLinksInfo shape as
	 * getCloudContactListFromServer, mapping staff and department fields onto contact and group
	 * fields. Email and FaxNum are not filled here.
	 */
	public static ArrayList<UserLinksInfo> getCloudContactListFromServer1() throws ClientProtocolException, IOException, ParseException,
			JSONException, TokenNotValidException, HttpMethodNotFoundException {
		LogUtil.debug(Tag, "begin load cloudcontacts...");
		String methodName = "getCSHList";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("secret", SECRET));
		params.add(new BasicNameValuePair("token", AppRunningCache.getLoginUser().getToken()));
		QueryParam param = new QueryParam();
		param.setMethodName(methodName);
		param.setParams(params);
		param.setToken(AppRunningCache.getLoginUser().getToken());
		ArrayList<UserLinksInfo> results = new ArrayList<UserLinksInfo>();
		String result = BaseHttpRequest.request(param);
		JSONObject dataViewJsonObject = BaseHttpRequest.getDataViewJsonObject(result);
		JSONArray jsonArray = dataViewJsonObject.getJSONArray("result");
		if (jsonArray != null) {
			for (int i = 0; i < jsonArray.length(); i++) {
				UserLinksInfo info = new UserLinksInfo();
				// Field mapping for this variant: departId goes to GroupId, staffId to both ContId
				// and UserId, staffName to ContName and departName to GroupName.
				info.GroupId = Integer.parseInt(jsonArray.getJSONObject(i).getString("departId"));
				info.MobileNum = jsonArray.getJSONObject(i).getString("mobileNum");
				info.ContId = jsonArray.getJSONObject(i).getString("staffId");
				info.UserId = jsonArray.getJSONObject(i).getString("staffId");
				info.ContName = jsonArray.getJSONObject(i).getString("staffName");
				info.GroupName = jsonArray.getJSONObject(i).getString("departName");
				info.TelNum = jsonArray.getJSONObject(i).getString("telNum");
				info.TtNum = jsonArray.getJSONObject(i).getString("ttNum");
				info.MobileNum = jsonArray.getJSONObject(i).getString("mobileNum");
				info.IsSys = Integer.parseInt(AppRunningCache.getLoginUser().getUserid());
				results.add(info);
			}
		} else {
			return results;
		}
		return results;
	}

	/**
	 * Changes the logged-in user's password by sending the old and new values along with key,
	 * secret and token. It returns the ExecuteResult parsed from the reply.
	 */
	public static ExecuteResult modifyPassword(String oldPwd, String newPwd) throws ClientProtocolException, IOException, ParseException,
			JSONException, TokenNotValidException, HttpMethodNotFoundException {
		LogUtil.debug(Tag, "begin modify password");
		String methodName = "modifyPassword";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", KEY));
		params.add(new BasicNameValuePair("secret", SECRET));
		params.add(new BasicNameValuePair("token", AppRunningCache.getLoginUser().getToken()));
		params.add(new BasicNameValuePair("oldpassword", oldPwd));
		params.add(new BasicNameValuePair("newpassword", newPwd));

		QueryParam param = new QueryParam();
		param.setMethodName(methodName);
		param.setParams(params);
		param.setToken(AppRunningCache.getLoginUser().getToken());
		// BaseHttpRequest.request returns the raw body, and getExecuteResultJsonObject turns it
		// into an ExecuteResult. The toString call on the next line needs that result to be
		// non-null.
		String entity = BaseHttpRequest.request(param);
		ExecuteResult result = BaseHttpRequest.getExecuteResultJsonObject(entity);
		LogUtil.debug(Tag, "result code---->" + result.toString());
		return result;
	}

	/**
	 * Sends the same request as getCallbackBillList but returns the full DataRsp, logging each
	 * CallbackBill row.
	 */
	public static DataRsp getCallbackBillDataRspList(CallbackBillParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "getCallbackBillList"; // 方法名称
		String jsonBaseNode = "synergyCallbackBill";
		List<NameValuePair> params = CallbackBillParam.formParams(param);
		Class<CallbackBill> entityClass = CallbackBill.class;
		CallbackBill entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		DataRsp dataRsp = getDataRspList(queryParam);
		ArrayList<CallbackBill> rowList = (ArrayList<CallbackBill>) dataRsp.getDataView().getRowList();
		for (CallbackBill row : rowList) {
			LogUtil.debug(Tag, row.getCaller() + "," + row.getReceiver() + "," + row.getRecordId() + "," + row.getTaskId() + ","
					+ row.getStartTime());
		}
		return dataRsp;
	}

	/**
	 * Fetches the user's package plans through "getUserPackPlanList" under synergyPackPlan and
	 * returns the full DataRsp.
	 */
	public static DataRsp getPackPlanDataRspList(PackPlanParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "getUserPackPlanList"; // 方法名称
		String jsonBaseNode = "synergyPackPlan";
		List<NameValuePair> params = PackPlanParam.GetUserPackPlanList(param);
		Class<PackPlan> entityClass = PackPlan.class;
		PackPlan entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		DataRsp dataRsp = getDataRspList(queryParam);
		ArrayList<PackPlan> rowList = (ArrayList<PackPlan>) dataRsp.getDataView().getRowList();
		for (PackPlan row : rowList) {
			LogUtil.debug(Tag, row.getPackName() + "," + row.getPackId() + "," + row.getPrice());
		}
		return dataRsp;
	}

	/**
	 * Fetches quota plans through "getUserQuotaPlanList". Rows under synergyQuotaPlan are built as
	 * QuotaPlan, because the entity class, not the null entity variable, decides the type.
	 */
	public static DataRsp getUserQuotaPlanList(QuotaPackPlanParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "getUserQuotaPlanList"; // 方法名称
		String jsonBaseNode = "synergyQuotaPlan";
		List<NameValuePair> params = QuotaPackPlanParam.getUserQuotaPlanList(param);
		Class<QuotaPlan> entityClass = QuotaPlan.class;
		PackPlan entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		DataRsp dataRsp = getDataRspList(queryParam);
		ArrayList<QuotaPlan> rowList = (ArrayList<QuotaPlan>) dataRsp.getDataView().getRowList();
		for (QuotaPlan row : rowList) {
			LogUtil.debug(Tag, row.getQuotaName() + "," + row.getQuotaId() + "," + row.getPrice());
		}
		return dataRsp;
	}

	/**
	 * Sends the same request as getPackPlanDataRspList but returns only the PackPlan rows, logging
	 * their fields.
	 */
	public static ArrayList<PackPlan> getUserPackPlanList(PackPlanParam param) throws HttpHostConnectException,
			HttpMethodNotFoundException, Exception {
		String methodName = "getUserPackPlanList"; // 方法名称
		String jsonBaseNode = "synergyPackPlan";
		List<NameValuePair> params = PackPlanParam.GetUserPackPlanList(param);
		Class<PackPlan> entityClass = PackPlan.class;
		PackPlan entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		ArrayList<PackPlan> rowList = (ArrayList<PackPlan>) getRowList(queryParam);
		for (PackPlan row : rowList) {
			LogUtil.debug(Tag, row.getPackId() + "," + row.getPackName() + "," + row.getPoints() + "," + row.getPrice() + ","
					+ row.getType() + "," + row.getTypeDescr());
		}
		return rowList;
	}

	/**
	 * Fetches the user record through "getUser" and maps the synergyUser node onto a
	 * SynerqyUserInfo.
	 */
	public static SynerqyUserInfo getUser(SynerqyUserInfoParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "getUser"; // 方法名称
		String jsonBaseNode = "synergyUser";
		List<NameValuePair> params = SynerqyUserInfoParam.getUser(param);
		Class<SynerqyUserInfo> entityClass = SynerqyUserInfo.class;
		UserPacketInfo entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		SynerqyUserInfo synerqyUserInfo = (SynerqyUserInfo) getRow(queryParam);
		// The balance is read for the log, so a null row from getRow would throw
		// NullPointerException here before returning.
		LogUtil.debug(Tag, "" + synerqyUserInfo.getBalance());
		return synerqyUserInfo;
	}

	/**
	 * Fetches staff details through "getStaffInfo" and maps the synergyStaff node onto a
	 * ChannelUserInfo via getRow.
	 */
	public static ChannelUserInfo getStaffInfo(ChannelUserInfoParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "getStaffInfo"; // 方法名称
		String jsonBaseNode = "synergyStaff";
		List<NameValuePair> params = ChannelUserInfoParam.getStaffInfo(param);
		Class<ChannelUserInfo> entityClass = ChannelUserInfo.class;
		UserPacketInfo entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		ChannelUserInfo channelUserInfo = (ChannelUserInfo) getRow(queryParam);
		
		return channelUserInfo;
	}
	
	
	/**
	 * Calls the remote "getUserDetailInfo" method and maps the synergyUser node onto a
	 * SynergyUser. The later getUserDetailInfo(UserDetailInfoParam) calls the same remote method
	 * but parses the reply by hand into UserInfo and UserDetail.
	 */
	public static SynergyUser getUserDetail(SynergyUserParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "getUserDetailInfo"; // 方法名称
		String jsonBaseNode = "synergyUser";
		List<NameValuePair> params = SynergyUserParam.getUserDetail(param);
		Class<SynergyUser> entityClass = SynergyUser.class;
		SynergyUser entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		@SuppressWarnings("unchecked")
		SynergyUser synergyUser = (SynergyUser) getRow(queryParam);
		return synergyUser;
	}

	/**
	 * Looks up a user by mobile number through "getUserByMobileNum" and returns the CompanyInfo
	 * parsed from dataView.result. It returns null when no dataView comes back.
	 */
	public static CompanyInfo getUserByMobileNum(CompanyInfoParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "getUserByMobileNum"; // 方法名称
		String jsonBaseNode = "result";
		List<NameValuePair> params = CompanyInfoParam.getUserByMobileNum(param);
		Class<CompanyInfo> entityClass = CompanyInfo.class;
		CompanyInfo entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		CompanyInfo companyInfo = null;
		// The base node set above is not used on this path; the result object is located by name
		// on the following lines.
		JSONObject dataViewJSONObject = getJSONObjectByDataView(queryParam);
		if (dataViewJSONObject != null) {
			JSONObject companyInfoJSONObject = null;
			Class<CompanyInfo> c = CompanyInfo.class;

			companyInfoJSONObject = getSubJSONObject(dataViewJSONObject, "result");
			companyInfo = (CompanyInfo) getEntity(companyInfo, c, companyInfoJSONObject);
			if (companyInfo == null) {
				LogUtil.debug(Tag, "companyInfo is null");
			}
		}
		return companyInfo;
	}

	/**
	 * Calls "getUserDetail" and extracts a UserQuota from the staffInfo object inside synergyUser.
	 * It returns null when dataView or synergyUser is missing.
	 */
	public static UserQuota GetUserDetailInfo(UserDetailInfoParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "getUserDetail";
		List<NameValuePair> params = UserDetailInfoParam.GetUserDetailInfo(param);

		String jsonBaseNode1 = "synergyUser";
		String jsonBaseNode2 = "staffInfo";
		Class<TietongUserInfo> entityClass1 = TietongUserInfo.class;
		TietongUserInfo entity1 = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);

		queryParam.setEntity(entity1);
		queryParam.setJsonBaseNode(jsonBaseNode1);
		queryParam.setEntityClass(entityClass1);

		queryParam.setToken(param.getToken());

		UserQuota userQuota = null;
		JSONArray rowArray = new JSONArray();
		// The request goes out through getJSONObjectByDataView; when it yields no dataView,
		// userQuota stays null and is returned.
		JSONObject dataViewJSONObject = getJSONObjectByDataView(queryParam);
		if (dataViewJSONObject != null) {
			BaseJsonEntity tietongUserInfoJSONObject = null;
			// getSubJSONEntityFromArray wraps the node so the code can tell a single object from
			// an array.
			tietongUserInfoJSONObject = getSubJSONEntityFromArray(dataViewJSONObject, jsonBaseNode1);
			if (tietongUserInfoJSONObject == null) {
				LogUtil.debug(Tag, "tietongUserInfoJSONObject is null");
			} else if (tietongUserInfoJSONObject != null) {
				// The node is normalised to a JSONArray: an array is used as is, and a single
				// object is put into the empty array created above, giving one row.
				if (tietongUserInfoJSONObject.isArray()) {
					rowArray = tietongUserInfoJSONObject.getJsonArray();
				} else {
					rowArray.put(tietongUserInfoJSONObject.getJsonObject());
				}
				if (rowArray != null) {
					LogUtil.debug(Tag, "rowArray.size()=" + rowArray.length());
					// userQuota is reassigned for each row and field pass, and getEntity receives
					// the previous value as its first argument. When two rows come back, the
					// second row's staffInfo determines the result.
					for (int index = 0; index < rowArray.length(); index++) {
						Field[] declareFields = TietongUserInfo.class.getDeclaredFields();
						for (Field field : declareFields) {
							declareFields[index].getName().equals(userQuota);
							Class<UserQuota> c = UserQuota.class;
							JSONObject userQuotaJSONObject = rowArray.getJSONObject(index);

							JSONObject userQuotaJSONObject2 = getSubJSONObject(userQuotaJSONObject, jsonBaseNode2);
							// The quota data sits one level down, under staffInfo inside each
							// synergyUser row.
							userQuota = (UserQuota) getEntity(userQuota, c, userQuotaJSONObject2);
						}
					}
					if (userQuota == null) {
						LogUtil.debug(Tag, "userQuota is null");
					}
				} else {
					LogUtil.debug(Tag, "rowArray is null");
					userQuota = null;
				}
			}
		}
		return userQuota;
	}

	/**
	 * Fetches channel resources through "getChannalRes" and returns the ChannelInfo parsed from
	 * the synergyMobileChannalRes object in dataView, or null when there is no dataView.
	 */
	public static ChannelInfo getChannalRes(ChannelInfoParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "getChannalRes"; // 方法名称
		String jsonBaseNode = "synergyMobileChannalRes";
		List<NameValuePair> params = ChannelInfoParam.getChannalRes(param);
		Class<ChannelInfo> entityClass = ChannelInfo.class;
		ChannelInfo entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		ChannelInfo channelInfo = null;
		JSONObject dataViewJSONObject = getJSONObjectByDataView(queryParam);
		if (dataViewJSONObject != null) {
			JSONObject companyInfoJSONObject = null;
			Class<ChannelInfo> c = ChannelInfo.class;
			// The sub-object name matches the base node string set above, but here it is looked up
			// by hand rather than through getRow.
			companyInfoJSONObject = getSubJSONObject(dataViewJSONObject, "synergyMobileChannalRes");
			channelInfo = (ChannelInfo) getEntity(channelInfo, c, companyInfoJSONObject);
			if (channelInfo == null) {
				LogUtil.debug(Tag, "companyInfo is null");
			}
		}
		return channelInfo;
	}

	/**
	 * Fetches the user's current package through "getUserCurrentPacket" and maps the
	 * synergyUserpacketInfo node onto a UserPacketInfo.
	 */
	public static UserPacketInfo getUserCurrentPacket(UserPacketInfoParam param) throws HttpHostConnectException,
			HttpMethodNotFoundException, Exception {
		String methodName = "getUserCurrentPacket"; // 方法名称
		String jsonBaseNode = "synergyUserpacketInfo";
		List<NameValuePair> params = UserPacketInfoParam.getUserCurrentPacket(param);
		Class<UserPacketInfo> entityClass = UserPacketInfo.class;
		UserPacketInfo entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		UserPacketInfo userPacketInfo = (UserPacketInfo) getRow(queryParam);
		return userPacketInfo;
	}

	/**
	 * Opens a package by posting "openUserPacket" with the form from
	 * UserPacketInfoParam.openUserPacket.
	 */
	public static ExecuteResult openUserPacket(UserPacketInfoParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {

		String methodName = "openUserPacket"; // 方法名称
		List<NameValuePair> params = UserPacketInfoParam.openUserPacket(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setParams(params);
		postParam.setToken(param.getToken());
		ExecuteResult executeResult = sendPostRequest(postParam);
		return executeResult;
	}

	/**
	 * Buys a quota plan by posting "buyUserQuotaPlan". It shares the UserPacketInfoParam type with
	 * the package calls but uses its own form builder.
	 */
	public static ExecuteResult buyUserQuotaPlan(UserPacketInfoParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "buyUserQuotaPlan"; // 方法名称
		List<NameValuePair> params = UserPacketInfoParam.buyUserQuotaPlan(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setParams(params);
		postParam.setToken(param.getToken());
		ExecuteResult executeResult = sendPostRequest(postParam);
		return executeResult;
	}

	/**
	 * Switches packages by posting "changeUserPacket" with the form from
	 * UserPacketInfoParam.changeUserPacket.
	 */
	public static ExecuteResult changeUserPacket(UserPacketInfoParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "changeUserPacket"; // 方法名称
		List<NameValuePair> params = UserPacketInfoParam.changeUserPacket(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setParams(params);
		postParam.setToken(param.getToken());
		ExecuteResult executeResult = sendPostRequest(postParam);
		return executeResult;
	}

	/**
	 * Cancels a package by posting "cancelUserPacket" with the form from
	 * UserPacketInfoParam.cancelUserPacket.
	 */
	public static ExecuteResult cancelUserPacket(UserPacketInfoParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "cancelUserPacket"; // 方法名称
		List<NameValuePair> params = UserPacketInfoParam.cancelUserPacket(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setParams(params);
		postParam.setToken(param.getToken());
		ExecuteResult executeResult = sendPostRequest(postParam);
		return executeResult;
	}

	/**
	 * Asks for the latest mobile version through "getLastMobileVersion", reading
	 * UpdateVersionMobile rows under resultList. It returns the full DataRsp.
	 */
	public static DataRsp getLastMobileVersion(MobileVersionParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "getLastMobileVersion"; // 方法名称
		String jsonBaseNode = "resultList";
		List<NameValuePair> params = MobileVersionParam.getMobileUpdateVersionList(param);
		Class<UpdateVersionMobile> entityClass = UpdateVersionMobile.class;
		UpdateVersionMobile entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		DataRsp dataRsp = getDataRspList(queryParam);
		ArrayList<UpdateVersionMobile> rowList = (ArrayList<UpdateVersionMobile>) dataRsp.getDataView().getRowList();
		return dataRsp;
	}

	/**
	 * Starts a card payment by posting "goCardPayCharge" with the form from
	 * CardPayChargeParam.GoCardPayCharge.
	 */
	public static ExecuteResult GoCardPayCharge(CardPayChargeParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "goCardPayCharge"; // 方法名称
		List<NameValuePair> params = CardPayChargeParam.GoCardPayCharge(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setParams(params);
		postParam.setToken(param.getToken());
		ExecuteResult executeResult = sendPostRequest(postParam);
		return executeResult;

	}

	/**
	 * Checks a card payment through "getCardPayStatus" and returns the CardPayStatus parsed from
	 * dataView.result, or null when there is no dataView.
	 */
	public static CardPayStatus getCardPayStatus(CardPayChargeParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "getCardPayStatus"; // 方法名称
		String jsonBaseNode = "result";
		List<NameValuePair> params = CardPayChargeParam.getCardPayStatus(param);
		Class<CardPayStatus> entityClass = CardPayStatus.class;
		CardPayStatus entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		CardPayStatus cardPayStatus = null;
		JSONObject dataViewJSONObject = getJSONObjectByDataView(queryParam);
		if (dataViewJSONObject != null) {
			JSONObject companyInfoJSONObject = null;
			Class<CardPayStatus> c = CardPayStatus.class;
			companyInfoJSONObject = getSubJSONObject(dataViewJSONObject, "result");
			cardPayStatus = (CardPayStatus) getEntity(cardPayStatus, c, companyInfoJSONObject);
			if (cardPayStatus == null) {
				LogUtil.debug(Tag, "cardPayStatus is null");
			}
		}
		return cardPayStatus;
	}

	/**
	 * Calls "getUserDetailInfo" and builds a two-level result: a UserInfo from
	 * dataView.synergyUser, with a UserDetail from its staffInfo attached through setUserDetail.
	 * No entity class or base node is set, since parsing is done by hand below.
	 */
	public static UserInfo getUserDetailInfo(UserDetailInfoParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		String methodName = "getUserDetailInfo";
		List<NameValuePair> params = UserDetailInfoParam.GetUserDetailInfo(param);
		QueryParam queryParam = new QueryParam();
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		UserInfo userInfo = null;
		JSONObject dataViewJSONObject = getJSONObjectByDataView(queryParam);
		if (dataViewJSONObject != null) {
			JSONObject userInfoJSONObject = null;
			Class<UserInfo> c = UserInfo.class;
			// When synergyUser is missing, userInfo stays null, and the nested staffInfo step
			// below is skipped.
			userInfoJSONObject = getSubJSONObject(dataViewJSONObject, "synergyUser");
			userInfo = (UserInfo) getEntity(userInfo, c, userInfoJSONObject);
			if (userInfo == null) {
				LogUtil.debug(Tag, "userinfo is null");
			}
			// The nested step runs only when both the JSON object and the parsed UserInfo exist,
			// because setUserDetail needs a UserInfo to attach to.
			if (userInfoJSONObject != null && userInfo != null) {
				JSONObject userDetailJSONObject = null;
				UserDetail userDetail = null;
				Class<UserDetail> c1 = UserDetail.class;
				userDetailJSONObject = getSubJSONObject(userInfoJSONObject, "staffInfo");
				userDetail = (UserDetail) getEntity(userDetail, c1, userDetailJSONObject);
				// The detail is attached even when it parses to null, so callers may get a
				// UserInfo whose UserDetail is null.
				userInfo.setUserDetail(userDetail);
				if (userDetail == null) {
					LogUtil.debug(Tag, "userDetail is null");
				}
			}
		}
		return userInfo;
	}


}
