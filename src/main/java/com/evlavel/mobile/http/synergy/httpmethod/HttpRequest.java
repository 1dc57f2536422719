/*
 * Wraps each remote operation of the synergy service as a static method: login and logout,
 * conference create, end, extend, invite, kick and mute, callback calls, bill and user lookups,
 * server list, contacts, version check and recharge. Most methods turn a typed param object into
 * name-value pairs and pack them into a QueryParam with an operation name, a JSON node name, an
 * entity class and usually a token. That QueryParam then goes to a helper inherited from
 * BaseHttpRequest. Commands return an ExecuteResult parsed from the raw response, while queries
 * return the parsed entity list, its first element, or a DataRsp. Methods differ mainly in which
 * failures they rethrow and which they print and turn into null, so callers must handle both
 * outcomes.
 */
package com.evlavel.mobile.http.synergy.httpmethod;

import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.exception.HttpMethodNotFoundException;
import com.evlavel.mobile.exception.TokenNotValidException;
import com.evlavel.mobile.http.synergy.entity.CallInfoResult;
import com.evlavel.mobile.http.synergy.entity.CallbackBill;
import com.evlavel.mobile.http.synergy.entity.ChannelUserInfo;
import com.evlavel.mobile.http.synergy.entity.ConfBill;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;
import com.evlavel.mobile.http.synergy.entity.ConfInfoResult;
import com.evlavel.mobile.http.synergy.entity.ConfMemberList;
import com.evlavel.mobile.http.synergy.entity.LoginUserInfo;
import com.evlavel.mobile.http.synergy.entity.OperateContact;
import com.evlavel.mobile.http.synergy.entity.ResultInfo;
import com.evlavel.mobile.http.synergy.entity.Server;
import com.evlavel.mobile.http.synergy.entity.SubConfBill;
import com.evlavel.mobile.http.synergy.entity.SynergyLoginUser;
import com.evlavel.mobile.http.synergy.entity.SynergyOrderInfo;
import com.evlavel.mobile.http.synergy.entity.SynergyRouteConf;
import com.evlavel.mobile.http.synergy.entity.SynergyUser;
import com.evlavel.mobile.http.synergy.entity.UpdateVersionMobile;
import com.evlavel.mobile.http.synergy.entity.UserPacketInfo;
import com.evlavel.mobile.http.synergy.framework.DataRsp;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.http.synergy.param.CallBackParam;
import com.evlavel.mobile.http.synergy.param.CallbackBillParam;
import com.evlavel.mobile.http.synergy.param.ChannelUserInfoParam;
import com.evlavel.mobile.http.synergy.param.ConfBillParam;
import com.evlavel.mobile.http.synergy.param.EndMeetParam;
import com.evlavel.mobile.http.synergy.param.FindBackPasswordParam;
import com.evlavel.mobile.http.synergy.param.KickUserParam;
import com.evlavel.mobile.http.synergy.param.LoginParam;
import com.evlavel.mobile.http.synergy.param.LogoutParam;
import com.evlavel.mobile.http.synergy.param.MeetDelayParam;
import com.evlavel.mobile.http.synergy.param.MeetingParam;
import com.evlavel.mobile.http.synergy.param.MeetinviteParam;
import com.evlavel.mobile.http.synergy.param.MobileVersionParam;
import com.evlavel.mobile.http.synergy.param.MuteorVideoParam;
import com.evlavel.mobile.http.synergy.param.PostParam;
import com.evlavel.mobile.http.synergy.param.QueryCurrentListParam;
import com.evlavel.mobile.http.synergy.param.QueryMeetMemberParam;
import com.evlavel.mobile.http.synergy.param.QueryParam;
import com.evlavel.mobile.http.synergy.param.RequestVerifyCodeParam;
import com.evlavel.mobile.http.synergy.param.ServerParam;
import com.evlavel.mobile.http.synergy.param.SubConfBillParam;
import com.evlavel.mobile.http.synergy.param.SynergyOrderParam;
import com.evlavel.mobile.http.synergy.param.SynergyRouteParam;
import com.evlavel.mobile.http.synergy.param.SynergyUserParam;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

/**
 * Holds no instance state and every method is static. Transport and parsing come from inherited
 * helpers such as request, getEntityList, getExecuteResultJsonObject and getMeetMemberDataRspList;
 * each method here only picks the operation name, node and entity class.
 */
public class HttpRequest extends BaseHttpRequest {

	public static String Tag = "HttpRequest";

	/**
	 * Logs in through the inherited login helper, asking it to read a SynergyLoginUser from the
	 * synergyLoginUser node. Token, method-not-found, timeout and other I/O failures reach the
	 * caller. JSON, security and reflection failures are printed and end in a null return, so null
	 * means the reply could not be turned into a user, not that the network failed.
	 */
	public static LoginUserInfo Login(LoginParam param) throws TokenNotValidException, HttpMethodNotFoundException, SocketTimeoutException, IOException {
		String methodName = "loginSynergy";
		String jsonBaseNode = "synergyLoginUser";
		// LoginParam.formParams decides which fields of param are sent; this method adds only the
		// operation name, node name and entity class around them.
		List<NameValuePair> params = LoginParam.formParams(param);
		Class<?> entityClass = SynergyLoginUser.class;
		SynergyLoginUser entity = null;
		QueryParam queryParam = new QueryParam();
		// The entity slot is set to null here and in the other query methods; only the class and
		// node name vary between them.
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		try {
			return login(queryParam);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (TokenNotValidException e) {
			e.printStackTrace();
			throw e;
		} catch (HttpMethodNotFoundException e) {
			e.printStackTrace();
			throw e;
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		// Reached only after a swallowed JSON, security, instantiation, access or missing-field
		// failure.
		return null;
	}

	/**
	 * 登出
	 * 
	 * @param param
	 * @return
	 * 
	 * @throws TokenNotValidException
	 * @throws HttpMethodNotFoundException
	 * @throws HttpHostConnectException
	 */
	public static ExecuteResult Loginout(LogoutParam param) throws TokenNotValidException, HttpMethodNotFoundException, HttpHostConnectException {
		// Sends the logout operation; request returns the raw response string, which
		// getExecuteResultJsonObject parses into an ExecuteResult.
		String methodName = "logout";
		List<NameValuePair> params = LogoutParam.formParams(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setParams(params);
		postParam.setToken(param.getToken());
		QueryParam queryParam = new QueryParam();
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		try {
			String result = request(queryParam);
			return getExecuteResultJsonObject(result);
		} catch (HttpHostConnectException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Ends a conference via cancelConf. Unlike Loginout, connection failures are not rethrown
	 * here: HttpHostConnectException is an IOException, so it lands in the IOException branch and
	 * the method returns null. TokenNotValidException and HttpMethodNotFoundException are not
	 * caught, so they propagate if request raises them.
	 */
	public static ExecuteResult MeetEndHttp(EndMeetParam param) throws TokenNotValidException, HttpHostConnectException, HttpMethodNotFoundException {
		String methodName = "cancelConf";
		List<NameValuePair> params = EndMeetParam.formParams(param);
		PostParam postParam = new PostParam();
		postParam.setMethodName(methodName);
		postParam.setToken(param.getToken());
		postParam.setParams(params);
		QueryParam queryParam = new QueryParam();
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		try {
			String result = request(queryParam);
			return getExecuteResultJsonObject(result);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends modifyPassword with the pairs built by FindBackPasswordParam. As in MeetEndHttp, any
	 * IOException, including a refused connection, or any JSON failure gives null, so null does
	 * not distinguish an offline server from a malformed reply.
	 */
	public static ExecuteResult ExecuteFindBackPassword(FindBackPasswordParam param) throws HttpHostConnectException,
			TokenNotValidException, HttpMethodNotFoundException {
		String methodName = "modifyPassword";
		List<NameValuePair> params = FindBackPasswordParam.formParams(param);
		QueryParam queryParam = new QueryParam();
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		try {
			String result = request(queryParam);
			return getExecuteResultJsonObject(result);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends prolongConf with the pairs from MeetDelayParam. It returns the parsed ExecuteResult,
	 * or null on any I/O or JSON failure, the same contract as ExecuteFindBackPassword.
	 */
	public static ExecuteResult MeetdelayHttp(MeetDelayParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			TokenNotValidException {
		String methodName = "prolongConf";
		List<NameValuePair> params = MeetDelayParam.formParams(param);
		QueryParam queryParam = new QueryParam();
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		try {
			String result = request(queryParam);
			return getExecuteResultJsonObject(result);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends inviteUser. The pairs come entirely from MeetinviteParam.formParams, so the field
	 * names the server sees are decided there, not in this method.
	 */
	public static ExecuteResult MeetInviteHttp(MeetinviteParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			TokenNotValidException {
		String methodName = "inviteUser";
		List<NameValuePair> params = MeetinviteParam.formParams(param);
		QueryParam queryParam = new QueryParam();
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		try {
			String result = request(queryParam);
			return getExecuteResultJsonObject(result);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends the sendSMS operation with the pairs from RequestVerifyCodeParam. The returned
	 * ExecuteResult is whatever getExecuteResultJsonObject parses from the reply, or null on an
	 * I/O or JSON failure.
	 */
	public static ExecuteResult ExecuteRequestVerifyCode(RequestVerifyCodeParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			TokenNotValidException {
		String methodName = "sendSMS";
		List<NameValuePair> params = RequestVerifyCodeParam.formParams(param);
		QueryParam queryParam = new QueryParam();
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		try {
			String result = request(queryParam);
			return getExecuteResultJsonObject(result);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends kickUser with the pairs from KickUserParam, with the same null-on-I/O-or-JSON-failure
	 * contract as the other ExecuteResult commands.
	 */
	public static ExecuteResult KickUserHttp(KickUserParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			TokenNotValidException {
		String methodName = "kickUser";
		List<NameValuePair> params = KickUserParam.formParams(param);
		QueryParam queryParam = new QueryParam();
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		try {
			String result = request(queryParam);
			return getExecuteResultJsonObject(result);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Sends muteorVideo with whatever pairs MuteorVideoParam builds. This method adds no fields of
	 * its own and returns null on I/O or JSON failure.
	 */
	public static ExecuteResult MuteHttp(MuteorVideoParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			TokenNotValidException {
		String methodName = "muteorVideo";
		List<NameValuePair> params = MuteorVideoParam.formParams(param);
		QueryParam queryParam = new QueryParam();
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		try {
			String result = request(queryParam);
			return getExecuteResultJsonObject(result);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 发送回拨请求
	 * 
	 * @param param
	 * @return
	 * @throws HttpHostConnectException
	 * @throws IOException
	 * @throws TokenNotValidException
	 * @throws HttpMethodNotFoundException
	 */
	public static CallInfoResult CallBack(CallBackParam param) throws HttpHostConnectException, IOException, TokenNotValidException,
			HttpMethodNotFoundException {
		// Starts a callback call through the inherited call helper, which returns a CallInfoResult
		// even though the entity class handed over is ResultInfo read from the result node. An
		// IOException, including a connection failure, is printed and rethrown. JSON, security and
		// reflection failures end in null.
		String methodName = "call";
		String jsonBaseNode = "result";
		List<NameValuePair> params = CallBackParam.formParams(param);
		Class<?> entityClass = ResultInfo.class;
		ResultInfo entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		try {
			return call(queryParam);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		return null;
	}

	/**
	 * 用户挂断电话
	 * 
	 * @param param
	 * @throws HttpHostConnectException
	 * @throws IOException
	 * @throws TokenNotValidException
	 * @throws HttpMethodNotFoundException
	 */
	public static void hangUp(CallBackParam param) throws HttpHostConnectException, IOException, TokenNotValidException,
			HttpMethodNotFoundException {
		// Sends hangUp with the same CallBackParam.formParams pairs that CallBack sends. It
		// returns nothing, so success shows only as the absence of an exception. SecurityException
		// is swallowed, and an IOException is printed and rethrown.
		String methodName = "hangUp";
		String jsonBaseNode = "result";
		List<NameValuePair> params = CallBackParam.formParams(param);
		Class<?> entityClass = ResultInfo.class;
		ResultInfo entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		try {
			// This resolves to the hangUp overload taking a QueryParam, not to this method,
			// because the argument type differs, so there is no recursion.
			hangUp(queryParam);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * 查询通话状态
	 * 
	 * @param param
	 * @return
	 * @throws HttpHostConnectException
	 * @throws IOException
	 * @throws TokenNotValidException
	 * @throws Exception
	 */
	public static ResultInfo CallBackState(CallBackParam param) throws HttpHostConnectException, IOException, TokenNotValidException, Exception {
		// Polls call status. It uses formParamsState rather than formParams, so its pairs differ
		// from those CallBack and hangUp send. Nothing is caught: every failure from request or
		// getEntityList reaches the caller, and the method therefore declares Exception.
		String methodName = "queryCallStatus";
		String jsonBaseNode = "result";
		List<NameValuePair> params = CallBackParam.formParamsState(param);
		Class<?> entityClass = ResultInfo.class;
		ResultInfo entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		String result = request(queryParam);
		// getEntityList reads entities from the raw response, using the ResultInfo class and
		// result node set on queryParam.
		ArrayList<Object> list = getEntityList(result, queryParam);
		ResultInfo resultInfo = null;
		int sizeAll = list.size();
		// When getEntityList yields no entries the method returns null rather than throwing. With,
		// say, two entries, only element 0 is cast and returned.
		if (sizeAll > 0) {
			resultInfo = (ResultInfo) list.get(0);
		}

		return resultInfo;
	}

	/**
	 * 发起创建会议请求
	 * 
	 * @param param
	 * @return
	 * 
	 * @throws HttpHostConnectException
	 * @throws SocketTimeoutException
	 * @throws IOException
	 * @throws TokenNotValidException
	 * @throws HttpMethodNotFoundException
	 */
	public static ConfInfoResult MeetingHttp(MeetingParam param) throws HttpHostConnectException, SocketTimeoutException, IOException,
			TokenNotValidException, HttpMethodNotFoundException {
		// Creates a conference with createConf, asking for ConfInfo entities from the result node
		// and returning what createConference builds. Timeouts are rethrown. Other IOExceptions
		// are not caught and propagate as declared, while JSON, security and reflection failures
		// turn into null.
		String methodName = "createConf";
		String jsonBaseNode = "result";
		List<NameValuePair> params = MeetingParam.formParams(param);
		Class<?> entityClass = ConfInfo.class;
		ConfInfo entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		try {
			return createConference(queryParam);
		} catch (SocketTimeoutException e) {
			throw e;
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 发起查看会议成员请求
	 * 
	 * @param param
	 * @return
	 * 
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 * @throws Exception
	 */
	public static DataRsp MeetMemberHttp(QueryMeetMemberParam param) throws HttpHostConnectException, HttpMethodNotFoundException, Exception {
		// Lists the members of a conference. ConfMemberList entities under confMemberList are
		// requested through getQueryConfUserList, whose DataRsp is returned unchanged, and no
		// exception is caught.
		String methodName = "queryConfUser";
		String jsonBaseNode = "confMemberList";
		List<NameValuePair> params = QueryMeetMemberParam.formParams(param);
		Class<?> entityClass = ConfMemberList.class;
		ConfMemberList entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		// A different helper from the getMeetMemberDataRspList used by the list queries below, so
		// member lists may be shaped differently from those results.
		DataRsp dataRsp = getQueryConfUserList(queryParam);
		return dataRsp;
	}

	/**
	 * 查看当前会议列表
	 * 
	 * @param param
	 * @return
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 */
	public static DataRsp MeetCurrentHttp(QueryCurrentListParam param) throws HttpHostConnectException, HttpMethodNotFoundException, Exception {
		// Lists current conferences as ConfInfo entities from the result node, wrapped in a
		// DataRsp by getMeetMemberDataRspList. The same helper serves the bill queries and the
		// version check, so its name does not limit it to member lists.
		String methodName = "queryConfList";
		String jsonBaseNode = "result";
		List<NameValuePair> params = QueryCurrentListParam.formParams(param);
		Class<?> entityClass = ConfInfo.class;
		ConfMemberList entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		DataRsp dataRsp = getMeetMemberDataRspList(queryParam);
		ArrayList rowList = (ArrayList) dataRsp.getDataView().getRowList();
		return dataRsp;
	}

	/**
	 * 获取账单列表
	 * 
	 * @param param
	 * @return
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 * @throws Exception
	 */
	public static ArrayList<ConfBill> getConfBillList(ConfBillParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		// Uses the same operation name, node and entity class as getConfBillDataRspList. The two
		// differ only in result shape: this one returns the raw list from getEntityList, the other
		// a DataRsp. All failures propagate.
		String methodName = "getConfBillList";
		String jsonBaseNode = "synergyConfInfo";
		List<NameValuePair> params = ConfBillParam.formParams(param);
		Class<?> entityClass = ConfBill.class;
		ConfBill entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		String result = request(queryParam);
		ArrayList<Object> list = getEntityList(result, queryParam);

		// The raw cast lets the ArrayList<Object> from getEntityList be returned as
		// ArrayList<ConfBill>. Elements are not checked here, so a wrong element type would
		// surface only as a ClassCastException where a caller reads it.
		return (ArrayList) list;
	}

	/**
	 * 查询主会议账单
	 * 
	 * @param param
	 * @return
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 * @throws Exception
	 */
	public static DataRsp getConfBillDataRspList(ConfBillParam param) throws HttpHostConnectException, HttpMethodNotFoundException, Exception {
		// Returns main-conference bills as a DataRsp; getConfBillList sends the same request and
		// returns the plain list form.
		String methodName = "getConfBillList";
		String jsonBaseNode = "synergyConfInfo";
		List<NameValuePair> params = ConfBillParam.formParams(param);
		Class<?> entityClass = ConfBill.class;
		ConfBill entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		DataRsp dataRsp = getMeetMemberDataRspList(queryParam);
		return dataRsp;
	}

	/**
	 * 查询子会议账单
	 * 
	 * @param param
	 * @return
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 * @throws Exception
	 */
	public static DataRsp getSubConfBillDataRspList(SubConfBillParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		// Returns sub-conference bills as SubConfBill entities under synergySubconfBill, built
		// from SubConfBillParam pairs and wrapped by getMeetMemberDataRspList. Nothing is caught.
		String methodName = "getSubConfBillList";
		String jsonBaseNode = "synergySubconfBill";
		List<NameValuePair> params = SubConfBillParam.formParams(param);
		Class<?> entityClass = SubConfBill.class;
		SubConfBill entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		DataRsp dataRsp = getMeetMemberDataRspList(queryParam);
		return dataRsp;
	}

	/**
	 * 查询回拨记录
	 * 
	 * @param param
	 * @return
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 * @throws Exception
	 */
	public static DataRsp getCallbackBillDataRspList(CallbackBillParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		// Returns callback call records as CallbackBill entities from synergyCallbackBill, in the
		// same DataRsp form as the bill queries above.
		String methodName = "getCallbackBillList";
		String jsonBaseNode = "synergyCallbackBill";
		List<NameValuePair> params = CallbackBillParam.formParams(param);
		Class<?> entityClass = CallbackBill.class;
		CallbackBill entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		DataRsp dataRsp = getMeetMemberDataRspList(queryParam);
		return dataRsp;
	}

	/**
	 * 功能：查询员工信息
	 * 
	 * @param param
	 * @return
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 * @throws Exception
	 */
	public static ChannelUserInfo getStaffInfo(ChannelUserInfoParam param) throws HttpHostConnectException, HttpMethodNotFoundException,
			Exception {
		// Looks up staff info. Its pairs come from ChannelUserInfoParam.getStaffInfo rather than a
		// formParams method, and ChannelUserInfo entities are read from synergyStaff. The first
		// entity is returned, or null when the list is empty, and all failures propagate.
		String methodName = "getStaffInfo";
		String jsonBaseNode = "synergyStaff";
		List<NameValuePair> params = ChannelUserInfoParam.getStaffInfo(param);
		Class<?> entityClass = ChannelUserInfo.class;
		UserPacketInfo entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		ChannelUserInfo channelUserInfo = null;
		String result = request(queryParam);
		ArrayList<Object> list = getEntityList(result, queryParam);
		int sizeAll = list.size();
		if (sizeAll > 0) {
			channelUserInfo = (ChannelUserInfo) list.get(0);
		}
		return channelUserInfo;
	}

	/**
	 * 功能：查询用户详细信息
	 * 
	 * @param param
	 * @return
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 * @throws Exception
	 */
	public static SynergyUser getUserDetail(SynergyUserParam param) throws HttpHostConnectException, HttpMethodNotFoundException, Exception {
		// Uses the same single-entity pattern as getStaffInfo, with pairs from
		// SynergyUserParam.getUserDetail and SynergyUser entities read from the synergyUser node.
		// An empty list yields null.
		String methodName = "getUserDetailInfo";
		String jsonBaseNode = "synergyUser";
		List<NameValuePair> params = SynergyUserParam.getUserDetail(param);
		Class<?> entityClass = SynergyUser.class;
		SynergyUser entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		SynergyUser synergyUser = null;
		String result = request(queryParam);
		ArrayList<Object> list = getEntityList(result, queryParam);
		int sizeAll = list.size();
		if (sizeAll > 0) {
			synergyUser = (SynergyUser) list.get(0);
		}
		return synergyUser;
	}

	/**
	 * Fetches Server entities from the result node without setting a token on the QueryParam. Any
	 * exception, checked or unchecked, is printed and turned into null, so null signals failure,
	 * while an empty list is what getEntityList returned for a successful reply.
	 */
	public static List<Server> getServerList(ServerParam param) {

		String methodName = "getServerList";
		String jsonBaseNode = "result";
		List<NameValuePair> params = ServerParam.formParams(param);
		Class<?> entityClass = Server.class;
		Server entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		try {
			String result = request(queryParam);
			ArrayList<Object> list = getEntityList(result, queryParam);
			// Uses the same unchecked raw cast as getConfBillList, from ArrayList<Object> to
			// List<Server>.
			return (ArrayList) list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Adds, modifies or deletes a contact depending on type, building the pairs by hand instead of
	 * through a param class. Every request starts with fixed key and secret pairs and the token of
	 * the user held in AppRunningCache. A login user must therefore be cached, or the
	 * getLoginUser().getToken() chain throws a NullPointerException. IOException and the token and
	 * method exceptions propagate, and only a JSON parse failure is swallowed, giving null.
	 */
	public static ExecuteResult operateContact(OperateContact oc, int type) throws TokenNotValidException, HttpMethodNotFoundException,
			IOException {
		String methodName = "";
		String jsonBaseNode = "result";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key", "mobile"));
		params.add(new BasicNameValuePair("secret", "mobile"));
		params.add(new BasicNameValuePair("token", AppRunningCache.getLoginUser().getToken()));
		// type: 1 = add, 2 = modify, 3 = delete
		switch (type) {
		// For a type outside 1 to 3 no case matches, so methodName stays empty and only the three
		// common pairs are sent. For example, type 4 sends key, secret and token with an empty
		// operation name.
		case 1:
			methodName = "addLinkInfo";
			params.add(new BasicNameValuePair("groupid", oc.getGroupId()));
			params.add(new BasicNameValuePair("contname", oc.getContName()));
			params.add(new BasicNameValuePair("mobileNum", oc.getMobile()));
			params.add(new BasicNameValuePair("telnum", oc.getTelNum()));
			params.add(new BasicNameValuePair("ttnum", oc.getTtNum()));
			params.add(new BasicNameValuePair("email", oc.getEmail()));
			params.add(new BasicNameValuePair("faxnum", oc.getFaxNum()));
			break;
		case 2:
			// Modify sends every field that add sends, plus contid.
			methodName = "modifyLinkInfo";
			params.add(new BasicNameValuePair("groupid", oc.getGroupId()));
			params.add(new BasicNameValuePair("contid", oc.getContId()));
			params.add(new BasicNameValuePair("contname", oc.getContName()));
			params.add(new BasicNameValuePair("mobileNum", oc.getMobile()));
			params.add(new BasicNameValuePair("email", oc.getEmail()));
			params.add(new BasicNameValuePair("telnum", oc.getTelNum()));
			params.add(new BasicNameValuePair("ttnum", oc.getTtNum()));
			params.add(new BasicNameValuePair("faxnum", oc.getFaxNum()));
			break;
		case 3:
			// Delete needs only contid on top of the common key, secret and token pairs.
			methodName = "deleteLinkInfo";
			params.add(new BasicNameValuePair("contid", oc.getContId()));
			break;
		}
		QueryParam queryParam = new QueryParam();
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		// The token is read from the cache a second time. Both reads must see the same cached user
		// for the token pair and the QueryParam token to agree.
		queryParam.setToken(AppRunningCache.getLoginUser().getToken());
		String json = request(queryParam);
		ExecuteResult executeResult = null;
		try {
			executeResult = getExecuteResultJsonObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return executeResult;
	}

	/**
	 * 功能：移动端版本更新的获取接口
	 * 
	 * @param mVParam
	 * @return
	 */
	public static DataRsp getMobileVersion(MobileVersionParam mVParam) {
		// Asks for update info as UpdateVersionMobile entities from synergyObject, with pairs from
		// MobileVersionParam.getMobileUpdateVersionList and no token. The method declares no
		// exceptions, so the compiler requires every checked failure to be caught. Each one is
		// printed and mapped to null, so one null return covers them all.
		String methodName = "getUpdateServerUrl";
		String jsonBaseNode = "synergyObject";
		List<NameValuePair> params = MobileVersionParam.getMobileUpdateVersionList(mVParam);
		Class<?> entityClass = UpdateVersionMobile.class;
		UpdateVersionMobile entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		try {
			DataRsp rsp = getMeetMemberDataRspList(queryParam);
			return rsp;
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		} catch (TokenNotValidException e) {
			e.printStackTrace();
			return null;
		} catch (HttpMethodNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (InstantiationException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取充值档次列表
	 * 
	 * @param param
	 * @return
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 * @throws Exception
	 */
	public static ArrayList<SynergyRouteConf> getRechargeConfList(SynergyRouteParam param) throws HttpHostConnectException,
			HttpMethodNotFoundException, Exception {
		// Lists recharge tiers as SynergyRouteConf entities from synergyChargeFeesTel, returned
		// through the same raw cast as getConfBillList. Nothing is caught.
		String methodName = "getChargeFeesList";
		String jsonBaseNode = "synergyChargeFeesTel";
		List<NameValuePair> params = SynergyRouteParam.formParams(param);
		Class<?> entityClass = SynergyRouteConf.class;
		ConfBill entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		String result = request(queryParam);
		ArrayList<Object> list = getEntityList(result, queryParam);

		return (ArrayList) list;
	}

	/**
	 * 生成充值订单
	 * 
	 * @param param
	 * @return
	 */
	public static SynergyOrderInfo getChargeOrder(SynergyOrderParam param) {
		// Generates a recharge order, reading SynergyOrderInfo entities from the result node and
		// returning the first. Every listed failure, token and method errors included, is printed
		// and leaves list null, so this method also declares no exceptions.
		String methodName = "generateOrder";
		String jsonBaseNode = "result";
		List<NameValuePair> params = SynergyOrderParam.formParams(param);
		Class<?> entityClass = SynergyOrderInfo.class;
		ConfBill entity = null;
		QueryParam queryParam = new QueryParam();
		queryParam.setEntity(entity);
		queryParam.setEntityClass(entityClass);
		queryParam.setJsonBaseNode(jsonBaseNode);
		queryParam.setMethodName(methodName);
		queryParam.setParams(params);
		queryParam.setToken(param.getToken());
		ArrayList<Object> list = null;
		try {
			String result = request(queryParam);
			list = getEntityList(result, queryParam);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (TokenNotValidException e) {
			e.printStackTrace();
		} catch (HttpMethodNotFoundException e) {
			e.printStackTrace();
		}

		// Both guards are needed: list is still null after any caught exception, and it may be
		// empty on success. Either case returns null; otherwise element 0 is cast to
		// SynergyOrderInfo.
		return list != null && list.size() > 0 ? (SynergyOrderInfo) list.get(0) : null;
	}

}
