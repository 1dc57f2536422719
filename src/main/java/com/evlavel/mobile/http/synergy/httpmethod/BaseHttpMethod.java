/*
 * Sends form-encoded POST requests to the synergy JSON service and turns the JSON replies into
 * ExecuteResult, DataRsp, row lists or single entities. Each request method builds its URL from
 * getHttpUrl, which switches on AppRunningCache.mAction. Most of them swap in the backup host
 * through getBackupURL while AppRunningCache.isUsingBackupServer is set, and getRow sets that flag
 * itself after a 404 or a refused connection. Calls other than a few login or registration method
 * names must carry a non-empty token, or TokenNotValidException is thrown before any network
 * traffic. Replies are parsed with org.json into their dataView, pageView and executeResult nodes,
 * and the rows under a caller-chosen node are copied by reflection into new instances of the
 * caller's entity class.
 */
package com.evlavel.mobile.http.synergy.httpmethod;

import com.evlavel.mobile.cache.AppRunningCache;
import com.evlavel.mobile.cipher.MyUrlEncodedFormEntity;
import com.evlavel.mobile.exception.HttpMethodNotFoundException;
import com.evlavel.mobile.exception.TokenNotValidException;
import com.evlavel.mobile.http.synergy.framework.DataRsp;
import com.evlavel.mobile.http.synergy.framework.DataView;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.http.synergy.framework.PageView;
import com.evlavel.mobile.http.synergy.output.BaseJsonEntity;
import com.evlavel.mobile.http.synergy.param.PostParam;
import com.evlavel.mobile.http.synergy.param.QueryParam;
import com.evlavel.mobile.ui.util.LogUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义http request的基础操作方法
 *
 */
public class BaseHttpMethod {
	/**
	 * Log tag passed to every LogUtil.debug call in this class.
	 */
	private static String Tag=BaseHttpMethod.class.getSimpleName();
	/**
	 * Host that getBackupURL puts in place of the primary host name once the app has switched to
	 * the backup server.
	 */
	public  static String BACKUPSERVERBEIJING="203.0.113.59";
	/**
	 * Built once when the class is loaded, so it keeps the BaseHttpRequest.DEFAULT_URL_IP value of
	 * that moment. getHttpUrl rebuilds the same form on each call instead of reading this field.
	 */
	public static String URL = "http://"+BaseHttpRequest.DEFAULT_URL_IP+":30000/orgsynergy/services/synergy/mobile/json";
	
	/**
	 * Endpoint used by LogoutRequest. Its host name is the one getBackupURL replaces.
	 */
	public static String URLQUERYCLOUDCOMPANYDATA = "http://server.example:30000/orgsynergy/services/synergy/web/json";
	
	public static String URLQUERYCALLBACKBILLLIST = "http://server.example:30000/orgsynergy/services/synergy/json";
	/**
	 * Already names the backup host, so getBackupURL returns it unchanged.
	 */
	public static String URLQUERYCALLBACKBACKUPSERVERBILLLIST = "http://203.0.113.59:30000/orgsynergy/services/synergy/json";
	public static String URLCALLBACKHTTP = "http://server.example:30000/orgsynergy/services/synergy/web/json";
	public static String GETVERIFYCODEHTTP = "http://server.example:30000/orgsynergy/services/synergy/web/json";
    /**
	 * 请求参数key
	 */
	public static String KEY="YOUR_APP_KEY";
	/**
	 * 请求参数秘钥
	 */
	public static String SECRET="YOUR_APP_SECRET";
	
	/**
	 * Swaps the primary host name for BACKUPSERVERBEIJING with a plain text replace. For example,
	 * a primary-host URL ending in /json/getUser comes back with only the host changed and the
	 * port and path kept. A URL without that host name is returned as given. A null argument makes
	 * replace throw; that exception is caught and printed, and the method returns null.
	 */
	public static String getBackupURL(String currentUrl){
		String returnURL=currentUrl;
		try {
			returnURL=returnURL.replace("server.example", BACKUPSERVERBEIJING);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnURL;
	}
	
	
	
    /**
     * 返回http请求的url地址
     * @return
     */
    public static String getHttpUrl(){
    	String httpUrl;
    	// The action code is global state in AppRunningCache, so the URL depends on the code the
    	// app set last, not on the request being sent. Codes 23 and 26 read their endpoints
    	// through HttpMethod. Any other code gets the mobile endpoint, rebuilt from the current
    	// DEFAULT_URL_IP.
    	switch (AppRunningCache.mAction) {
			case 23:
				httpUrl=HttpMethod.URLQUERYCALLBACKBILLLIST;
				break;
			case 26:
				httpUrl=HttpMethod.URLCALLBACKHTTP;
				break;
			default:
				httpUrl ="http://"+BaseHttpRequest.DEFAULT_URL_IP+":30000/orgsynergy/services/synergy/mobile/json";
				break;
		}
    	return httpUrl;
    }
	/**
	 * 发送post请求获取执行结果，若请求正常，则返回执行结果实例。
	 * 
	 * @param postParam
	 * @return
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 * @throws TokenNotValidException
	 * @throws Exception
	 */
	public static ExecuteResult sendPostRequest(PostParam postParam)
			throws HttpHostConnectException, HttpMethodNotFoundException,
			TokenNotValidException, Exception {
		// Posts the form parameters and reads only the executeResult node of the reply into a
		// two-argument ExecuteResult holding the error code and description. A 404 becomes
		// HttpMethodNotFoundException. Transport and parse exceptions are printed and rethrown
		// with their original type.
		String methodName=postParam.getMethodName();
		String token=postParam.getToken();
		List<NameValuePair> params=postParam.getParams();

		// Returned as is when the server answers with a status that is neither 200 nor 404.
		ExecuteResult executeResult = ExecuteResult.fails();
		// The method name is appended as the last path segment. For example, method getConfList
		// under the default action posts to the mobile endpoint followed by /getConfList.
		String url = getHttpUrl() + "/" + methodName;
		// The rewrite happens after the method name is appended, so only the host changes and the
		// path keeps the method name.
		if(AppRunningCache.isUsingBackupServer){
			url = getBackupURL(url);
			LogUtil.debug(Tag, "the url-->"+url);
    	}
		// Only loginSynergy, fastReg and reg may be sent without a token. For every other name, a
		// null or empty token stops the call before a client is obtained.
		if(!methodName.equals("loginSynergy") && !methodName.equals("fastReg") && !methodName.equals("reg")){
			if(token == null || token.equals("")){
				LogUtil.debug(Tag, "token is null");
				throw new TokenNotValidException("token is unvalid");
			}
		}

		HttpClient httpClient=MyHttpClient.getHttpClient("");
		HttpPost httppost = new HttpPost(url);
		try {
			// The pairs are URL-encoded as UTF-8. This form entity keeps its content in memory, so
			// the logging line below can read it with EntityUtils.toString and the same entity
			// still sends in full.
			HttpEntity requestEntity=new UrlEncodedFormEntity(params,"UTF-8");
			httppost.setEntity(requestEntity);
			LogUtil.debug(Tag, "URL:"+url+"?"+EntityUtils.toString(requestEntity));
			HttpResponse response = httpClient.execute(httppost);

			int status = response.getStatusLine().getStatusCode();
			LogUtil.debug(Tag, methodName + " status:" + status);
			if (status == 200) {
				HttpEntity entity = response.getEntity();
				String rsp = EntityUtils.toString(entity, "UTF-8");
				LogUtil.debug(Tag, "rsp:" + rsp);
				
				JSONObject dataRspJsonObject = new JSONObject(rsp);
				// getJSONObject and getInt throw JSONException when the node or field is missing
				// or has the wrong type. That exception is printed and rethrown by the generic
				// catch below.
				JSONObject executeResultJsonObject = dataRspJsonObject
						.getJSONObject(ExecuteResult.RspNode.CLASS_NODE);
				int error = executeResultJsonObject
						.getInt(ExecuteResult.RspNode.ENTITY_NODE_ERROR);
				String errorDescr = executeResultJsonObject
						.getString(ExecuteResult.RspNode.ENTITY_NODE_ERROR_DESCR);
				// The result code is not read here; only error and errorDescr reach the caller.
				executeResult=new ExecuteResult(error, errorDescr);
				LogUtil.debug(Tag, "error:" + error + ",errorDescr:"
						+ errorDescr);

			} else if (status == 404) {
				throw new HttpMethodNotFoundException(methodName
						+ " not found");
			}
		}catch (HttpHostConnectException cex) {
			cex.printStackTrace();
			throw cex;
		}catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			// Aborting in finally releases the underlying connection on every exit path, whether
			// the reply was parsed or an exception is on its way out.
			if (httppost != null) {
				httppost.abort();
			}
		}

		return executeResult;
	}
	
	/**
	 * 用户取消登陆
	 * 
	 * @param postParam
	 * @return
	 * @throws TokenNotValidException
	 * @throws HttpMethodNotFoundException
	 */
	public static ExecuteResult LogoutRequest(PostParam postParam)
			throws TokenNotValidException,
			HttpMethodNotFoundException{
		// Logs out through URLQUERYCLOUDCOMPANYDATA rather than getHttpUrl, and reads result,
		// error and errorDescr into a three-argument ExecuteResult. Every exception from the
		// request or from parsing is caught and printed, so a caller gets null instead of an
		// exception for any failure after the token check and for any status other than 200.
		LogUtil.debug(Tag, "begin request cancel login");
		ExecuteResult executeResult = null;
		String methodName=postParam.getMethodName();
		List<NameValuePair> params=postParam.getParams();
		String token=postParam.getToken();
		// This endpoint does not depend on AppRunningCache.mAction, so the logout call goes to the
		// same path whatever action was set last.
		String url = URLQUERYCLOUDCOMPANYDATA + "/" + methodName;
		if(AppRunningCache.isUsingBackupServer){
			url = getBackupURL(url);
			LogUtil.debug(Tag, "the url-->"+url);
    	}
		LogUtil.debug(Tag, "the request url:"+url);
		// Same token exemption list as sendPostRequest. A missing token still throws here, because
		// this check sits outside the catching try block.
		if(!methodName.equals("loginSynergy") && !methodName.equals("fastReg") && !methodName.equals("reg")){
			if(token == null || token.equals("")){
				LogUtil.debug(Tag, "token is null");
				throw new TokenNotValidException("token is unvalid");
			}
		}
		HttpPost httppost = new HttpPost(url);
		try {
			UrlEncodedFormEntity MyUrlEncodedFormEntity=new UrlEncodedFormEntity(params, "UTF-8");
			httppost.setEntity(MyUrlEncodedFormEntity);
			HttpClient httpClient = MyHttpClient.getHttpClient("");
			HttpResponse response = httpClient.execute(httppost);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				HttpEntity httpEntity = response.getEntity();
				String rspStr=EntityUtils.toString(httpEntity, "UTF-8");
				LogUtil.debug(Tag, "the execute result:"+rspStr);
				JSONObject dataRspJsonObject = new JSONObject(rspStr);
				JSONObject executeResultJsonObject = dataRspJsonObject.getJSONObject(ExecuteResult.RspNode.CLASS_NODE);
				int error = executeResultJsonObject.getInt(ExecuteResult.RspNode.ENTITY_NODE_ERROR);
				// Unlike sendPostRequest, this also requires a result field. If it is absent, the
				// JSONException is swallowed and null is returned.
				int result = executeResultJsonObject.getInt(ExecuteResult.RspNode.ENTITY_NODE_RESULT);
				String errorDescr = executeResultJsonObject.getString(ExecuteResult.RspNode.ENTITY_NODE_ERROR_DESCR);
				executeResult = new ExecuteResult(result, error, errorDescr);
				LogUtil.debug(Tag, "error:" + error + ",result:"+result + ",errorDescr:"+errorDescr);

			}else if (statusCode == 404) {
				throw new HttpMethodNotFoundException(methodName + " not found");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return executeResult;
	}

	/**
	 * Delegates to getDataRspList and unwraps its row list. It returns null only when that DataRsp
	 * has no DataView. Request exceptions pass through unchanged.
	 */
	public static List getRowList(QueryParam queryParam)
							throws HttpHostConnectException,HttpMethodNotFoundException,
							Exception{

		DataRsp dataRsp=getDataRspList(queryParam);
		
		DataView dataView=dataRsp.getDataView();
		List rowList=null;
		if(dataView !=null){
		    rowList=dataView.getRowList();
		}
		
		return rowList;
	}
	
	/**
	 * 获取服务器返回的dataRsp列表，该结构可包括列表及分页视图。
	 * @param queryParam
	 * @return
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 * @throws Exception
	 */
	public static DataRsp getDataRspList(QueryParam queryParam)
								throws HttpHostConnectException,HttpMethodNotFoundException,
								Exception {
		// Fetches a paged list. The pageView node decides how rows are pulled from dataView, and
		// the rows under jsonBaseNode become instances of entityClass. Every method name needs a
		// token here; no login name is exempt. When the status is neither 200 nor 404, the
		// returned DataRsp keeps its empty DataView and PageView.
		String methodName = queryParam.getMethodName();
		String token = queryParam.getToken();
		List<NameValuePair> params = queryParam.getParams();
		String jsonBaseNode = queryParam.getJsonBaseNode();
		Object entity = queryParam.getEntity();
		Class entityClass = queryParam.getEntityClass();

		// The URL comes from the current action code, so two calls with the same QueryParam can
		// reach different endpoints if mAction changes in between.
		String url = getHttpUrl() + "/" + methodName;
		if(AppRunningCache.isUsingBackupServer){
			url = getBackupURL(url);
			LogUtil.debug(Tag, "the url-->"+url);
    	}
		LogUtil.debug(Tag, "[" + methodName + "] requestUrl:" + url
				+ ",params:" + params);
		// The empty then-branch means a non-empty token simply continues; a null or empty token
		// throws TokenNotValidException.
		if (token != null && !token.equals("")) {
			
		}else {
			LogUtil.debug(Tag, "token is null");
			throw new TokenNotValidException("token is unvalid");
		}

		DataRsp dataRsp=new DataRsp(new DataView(),new PageView());
		HttpPost httppost = new HttpPost(url);
		try {
			HttpEntity requestEntity=new UrlEncodedFormEntity(params, "UTF-8");
			// Reading the form entity for the log does not consume it, because the encoded form is
			// held in memory.
			LogUtil.debug(Tag, "URL:"+url+"  "+EntityUtils.toString(requestEntity));
			httppost.setEntity(requestEntity);
			HttpClient httpClient = MyHttpClient.getHttpClient("");
			HttpResponse response = httpClient.execute(httppost);

			int status = response.getStatusLine().getStatusCode();
			LogUtil.debug(Tag, methodName + " status:" + status);
			if (status == 200) {

				JSONObject dataRspJsonObject=getDataRspJsonObject(response);

				// getPageView never throws for a missing or incomplete pageView node. It falls
				// back to a new PageView, and the counts read below then come from PageView's own
				// defaults.
				PageView pageView=getPageView(dataRspJsonObject);
				
                int currPageRowCount=pageView.getCurrPageRowCount();
                int rowCount=pageView.getRowCount();
				
				// Throws JSONException if the reply has no dataView object. The outer catch prints
				// and rethrows it.
				JSONObject dataView = getDataViewJsonObject(dataRspJsonObject);
				
				LogUtil.debug(Tag, "dataView=" + dataView.toString());
				JSONArray rowArray = new JSONArray();
			
				// With exactly one row on the page, the node is taken through
				// getSubJSONEntityFromArray, which yields null for anything but an array; rowArray
				// then stays empty. With more rows on the page and a positive total, the node is
				// read directly as an array, which throws JSONException if it is missing. When the
				// page count is zero or below, rowArray stays empty and the result carries an
				// empty row list.
				if(currPageRowCount ==1){
					BaseJsonEntity entityJsonObject=getSubJSONEntityFromArray(dataView, jsonBaseNode);
					if (entityJsonObject == null) {
						LogUtil.debug(Tag, "entityJsonObject is null");
					} else if (entityJsonObject != null) {
						if(entityJsonObject.isArray()){
							rowArray=entityJsonObject.getJsonArray();
						}else{
							rowArray.put(entityJsonObject.getJsonObject());
						}
					}
					
				}else if(currPageRowCount >=1 && rowCount>0){
					rowArray=dataView.getJSONArray(jsonBaseNode);
				}
				
				if (rowArray == null) {
					LogUtil.debug(Tag, "rowArray is null");
					dataRsp=new DataRsp(new DataView(),new PageView(),ExecuteResult.fails());
				} else {
					LogUtil.debug(Tag, "rowArray.size()=" + rowArray.length());
					// Every element of rowArray must be a JSON object. getEntityList builds one
					// entityClass instance per element.
					List rowList = getEntityList(entity, entityClass, rowArray);
					dataRsp.getDataView().setRowList(rowList);
					// The parsed PageView replaces the empty one, so callers see the server's
					// paging counts.
					dataRsp.setPageView(pageView);
					LogUtil.debug(Tag, "rowList.size()=" + rowList.size());
					LogUtil.debug(Tag, "PageView.getRowCount="
							+ pageView.getRowCount());
				}

			} else if (status == 404) {
				throw new HttpMethodNotFoundException(methodName
						+ " not found");
			}
		} catch (HttpHostConnectException cex) {
			cex.printStackTrace();
			throw cex;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
         
		return dataRsp;
	}
	
	/**
	获取参会成员列表专用
	 * @param queryParam
	 * @return
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 * @throws Exception
	 */
	public static DataRsp getMeetMemberDataRspList(QueryParam queryParam)
															throws HttpHostConnectException,HttpMethodNotFoundException,
															Exception {
		// Follows the same steps as getDataRspList, but reads dataView through
		// getConfMemberListJsonObject and uses its own new DefaultHttpClient rather than
		// MyHttpClient. In finally it aborts the request and then asks for a garbage collection.
		String methodName = queryParam.getMethodName();
		String token = queryParam.getToken();
		List<NameValuePair> params = queryParam.getParams();
		String jsonBaseNode = queryParam.getJsonBaseNode();
		Object entity = queryParam.getEntity();
		Class entityClass = queryParam.getEntityClass();

		String url = getHttpUrl() + "/" + methodName;
		if(AppRunningCache.isUsingBackupServer){
			url = getBackupURL(url);
			LogUtil.debug(Tag, "the url-->"+url);
    	}
		LogUtil.debug(Tag, "[" + methodName + "] requestUrl:" + url
				+ ",params:" + params);
		if (token != null && !token.equals("")) {
			
		}else {
			LogUtil.debug(Tag, "token is null");
			throw new TokenNotValidException("token is unvalid");
		}

		DataRsp dataRsp=new DataRsp(new DataView(),new PageView());
		HttpPost httppost = new HttpPost(url);
		// A fresh client per call. None of the timeout settings that getRowCall applies are set
		// here.
		HttpClient httpClient = new DefaultHttpClient();
		try {
			UrlEncodedFormEntity MyUrlEncodedFormEntity=new UrlEncodedFormEntity(params, "UTF-8");
			httppost.setEntity(MyUrlEncodedFormEntity);
			HttpResponse response = httpClient.execute(httppost);

			int status = response.getStatusLine().getStatusCode();
			LogUtil.debug(Tag, methodName + " status:" + status);
			if (status == 200) {

				JSONObject dataRspJsonObject=getDataRspJsonObject(response);

				PageView pageView=getPageView(dataRspJsonObject);
				
                int currPageRowCount=pageView.getCurrPageRowCount();
                int rowCount=pageView.getRowCount();
				
				JSONObject dataView = getConfMemberListJsonObject(dataRspJsonObject);
				
				LogUtil.debug(Tag, "ConfMemberList=" + dataView.toString());
				JSONArray rowArray = new JSONArray();
			
				// Same row-selection rules as in getDataRspList: a single row goes through the
				// array wrapper, larger pages read the node directly, and an empty page leaves the
				// list empty.
				if(currPageRowCount ==1){
					BaseJsonEntity entityJsonObject=getSubJSONEntityFromArray(dataView, jsonBaseNode);
					if (entityJsonObject == null) {
						LogUtil.debug(Tag, "entityJsonObject is null");
					} else if (entityJsonObject != null) {
						if(entityJsonObject.isArray()){
							rowArray=entityJsonObject.getJsonArray();
						}else{
							rowArray.put(entityJsonObject.getJsonObject());
						}
					}
					
				}else if(currPageRowCount >=1 && rowCount>0){
					rowArray=dataView.getJSONArray(jsonBaseNode);
				}
				
				if (rowArray == null) {
					LogUtil.debug(Tag, "rowArray is null");
					dataRsp=new DataRsp(new DataView(),new PageView(),ExecuteResult.fails());
				} else {
					LogUtil.debug(Tag, "rowArray.size()=" + rowArray.length());
					List rowList = getEntityList(entity, entityClass, rowArray);
					LogUtil.debug(Tag, "rowList.size()=" + rowList.size());
					dataRsp.getDataView().setRowList(rowList);
					dataRsp.setPageView(pageView);
					LogUtil.debug(Tag, "dataRsp.getDataView()="+dataRsp.getDataView() +",dataRsp.getDataView().getResult()"+dataRsp.getDataView().getResult()+",dataRsp.getDataView().getRowList()"+dataRsp.getDataView().getRowList());
					LogUtil.debug(Tag, "rowList.size()=" + rowList.size());
					LogUtil.debug(Tag, "PageView.getRowCount="
							+ pageView.getRowCount());
				}

			} else if (status == 404) {
				throw new HttpMethodNotFoundException(methodName
						+ " not found");
			}
		} catch (HttpHostConnectException cex) {
			cex.printStackTrace();
			throw cex;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			// The request is aborted on every exit path, including thrown exceptions, before the
			// garbage-collection request.
			if (httppost != null) {
				httppost.abort();
			}
			if (httpClient != null) {
				System.gc();
			}
		}

		return dataRsp;
	}
	
	
	/**
	 * 返回dataRsp的jsonObject对象
	 * @param queryParam
	 * @return
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 * @throws Exception
	 */
	private static JSONObject getJSONObjectByDataRsp(QueryParam queryParam)
													throws HttpHostConnectException,HttpMethodNotFoundException,
													Exception {

		// BaseHttpRequest.request performs the request and returns the reply body. A body that is
		// not a JSON object makes the JSONObject constructor throw JSONException.
		String result=BaseHttpRequest.request(queryParam);

		JSONObject dataRspJsonObject = new JSONObject(result);

		return dataRspJsonObject;
	}

	
	
	
	
	/**
	 * Returns only the dataView node of the reply and throws JSONException if it is absent. Every
	 * exception is printed and rethrown with its original type.
	 */
	public static JSONObject getJSONObjectByDataView(QueryParam queryParam)
			throws HttpHostConnectException, HttpMethodNotFoundException, Exception {

		try {
			JSONObject dataRspJsonObject=getJSONObjectByDataRsp(queryParam);
			
			return getDataViewJsonObject(dataRspJsonObject);

		} catch (HttpHostConnectException cex) {
			cex.printStackTrace();
			throw cex;
		}catch (HttpMethodNotFoundException mex) {
			mex.printStackTrace();
			throw mex;
		}catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} 
	}

	/**
	 * Same as getJSONObjectByDataView, but returns the executeResult node.
	 */
	public static JSONObject getJSONObjectByExecuteResult(QueryParam queryParam)
			throws HttpHostConnectException, HttpMethodNotFoundException, Exception{

		try {
			JSONObject dataRspJsonObject=getJSONObjectByDataRsp(queryParam);
			
			return getExecuteResultJsonObject(dataRspJsonObject);

		} catch (HttpHostConnectException cex) {
			cex.printStackTrace();
			throw cex;
		}catch (HttpMethodNotFoundException mex) {
			mex.printStackTrace();
			throw mex;
		}catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} 
	}

	
	
	/**
	 * 返回对象列表中第一个实例
	 * 
	 * @param queryParam
	 * @return
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 * @throws IOException
	 * @throws TokenNotValidException
	 */
	public static Object getRow(QueryParam queryParam)
			throws HttpHostConnectException, HttpMethodNotFoundException,
			IOException, TokenNotValidException, Exception {
		// Fetches one entity. The body is URL-decoded, its dataView node is searched for
		// jsonBaseNode, and the first mapped row is returned, or null when no row could be built.
		// It does not rewrite the URL for the backup host itself. However, a 404 or a refused
		// connection sets AppRunningCache.isUsingBackupServer, so later calls from the methods
		// that check that flag go to the backup host.
		String methodName = queryParam.getMethodName();
		String token = queryParam.getToken();
		List<NameValuePair> params = queryParam.getParams();
		String jsonBaseNode = queryParam.getJsonBaseNode();
		Object entity = queryParam.getEntity();
		Class entityClass = queryParam.getEntityClass();

		String url = getHttpUrl() + "/" + methodName;
		LogUtil.debug(Tag, "[" + methodName + "] requestUrl:" + url);
		// The token exemption here covers login and getUserByMobileNum, a different list from the
		// one in sendPostRequest and getDataRsp.
		if (!methodName.equals("login") && !methodName.equals("getUserByMobileNum")) {
			if (token == null || token.equals("")) {
				LogUtil.debug(Tag, "token is null");
				throw new TokenNotValidException(
						"token is unvalid");
			}
		}

		List rowList = new ArrayList();
		HttpPost httppost = new HttpPost(url);
		HttpClient httpClient=MyHttpClient.getHttpClient();
		new MyUrlEncodedFormEntity(params);
		
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = httpClient.execute(httppost);

			int status = response.getStatusLine().getStatusCode();
			LogUtil.debug(Tag, methodName + " status:" + status);
			if (status == 200) {
				
				HttpEntity entity2=response.getEntity();
				String entityStr=EntityUtils.toString(entity2, "UTF-8");
				 //URL解码
	              entityStr=URLDecoder.decode(entityStr,"utf-8");
	              LogUtil.debug(Tag,"after decrpte data:"+entityStr);
				// Because the whole body was URL-decoded first, a plus sign in it becomes a space,
				// and a percent sign not followed by two hex digits throws
				// IllegalArgumentException, which the IOException catch does not handle.
				// getDataViewJsonObject returns null when the reply has no dataView; the lookup
				// below then yields no rows and the method returns null.
				JSONObject dataView = getDataViewJsonObject(entityStr);
              
				// For loginSynergy, the executeResult fields are stored in
				// AppRunningCache.loginResult. result and error are read as strings and parsed
				// with Integer.parseInt, so a non-numeric value throws NumberFormatException out
				// of this method.
				if(methodName.equals("loginSynergy")){
					JSONObject executeResultJsonObject = new JSONObject(entityStr).getJSONObject("executeResult");
					String result = executeResultJsonObject.getString("result");
					String error = executeResultJsonObject.getString("error");
					String errorDescr = executeResultJsonObject.getString("errorDescr");
					AppRunningCache.loginResult=new ExecuteResult(Integer.parseInt(result),Integer.parseInt(error),errorDescr);
				}else if(methodName.equals("createConf")){
					
					
				}
				
				JSONArray rowArray = new JSONArray();
				// A null dataView or a node that is missing or not an array gives null here, which
				// leaves rowArray empty.
				BaseJsonEntity entityJsonObject=getSubJSONEntityFromArray(dataView, jsonBaseNode);
				
				if (entityJsonObject == null) {
					LogUtil.debug(Tag, "entityJsonObject is null");
				} else if (entityJsonObject != null) {
					if(entityJsonObject.isArray()){
						rowArray=entityJsonObject.getJsonArray();
					}else{
						rowArray.put(entityJsonObject.getJsonObject());
					}
					
				}

				if (rowArray == null) {
					LogUtil.debug(Tag, "rowArray is null");
					return null;
				} else {
					LogUtil.debug(Tag, "rowArray.size()=" + rowArray.length());
					rowList = getEntityList(entity, entityClass, rowArray);
					LogUtil.debug(Tag, "rowList.size()=" + rowList.size());
				}

			} else if (status == 404) {
				// The backup flag is set before throwing, so the next call through a backup-aware
				// method goes to the backup host even though this method never reads the flag.
				AppRunningCache.isUsingBackupServer=true;
				throw new HttpMethodNotFoundException(methodName
						+ " not found");
			}
		} catch (HttpHostConnectException cex) {
			cex.printStackTrace();
			// A refused connection also switches the app to the backup host before the exception
			// is rethrown.
			AppRunningCache.isUsingBackupServer=true;
			throw cex;
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (httppost != null) {
				httppost.abort();
			}
		}

		// Only the first mapped row is returned. An empty list, for example when jsonBaseNode was
		// missing, gives null.
		return rowList.size() > 0 ? rowList.get(0) : null;
	}

	
	
	
	/**
	 * 返回对象列表中第一个实例
	 * 
	 * @param queryParam
	 * @return
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 * @throws IOException
	 * @throws TokenNotValidException
	 */
	public static Object getRowCall(QueryParam queryParam)
			throws HttpHostConnectException, HttpMethodNotFoundException,
			IOException, TokenNotValidException, Exception,HttpResponseException,ClientProtocolException {
		// Works like getRow, but with four differences: it honours the backup flag, creates a
		// DefaultHttpClient per call with 10-second connection and socket timeouts, does not
		// URL-decode the body, and uses getSubJSONObject. getSubJSONObject accepts either an
		// object or an array under jsonBaseNode and keeps only the first element of an array.
		String methodName = queryParam.getMethodName();
		String token = queryParam.getToken();
		List<NameValuePair> params = queryParam.getParams();
		String jsonBaseNode = queryParam.getJsonBaseNode();
		Object entity = queryParam.getEntity();
		Class entityClass = queryParam.getEntityClass();

		String url = getHttpUrl() + "/" + methodName;
		if(AppRunningCache.isUsingBackupServer){
			url = getBackupURL(url);
			LogUtil.debug(Tag, "the url-->"+url);
    	}
		LogUtil.debug(Tag, "[" + methodName + "] requestUrl:" + url);
		// Exemption list here is loginSynergy and getUserByMobileNum.
		if (!methodName.equals("loginSynergy") && !methodName.equals("getUserByMobileNum")) {
			if (token == null || token.equals("")) {
				LogUtil.debug(Tag, "token is null");
				throw new TokenNotValidException(
						"token is unvalid");
			}
		}
		List rowList = new ArrayList();
		HttpClient httpClient=new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// These are the HttpClient 4 parameter keys for the connect timeout and the socket
			// read timeout. Both values are in milliseconds, so each limit is 10 seconds.
			httpClient.getParams().setParameter("http.connection.timeout", 10000);  
			httpClient.getParams().setParameter("http.socket.timeout", 10000); 
			// Asks the server for English-language content through the standard Accept-Language
			// header.
			httppost.addHeader("Accept-Language", "en");
			System.out.println(params.toString());
			HttpResponse response = httpClient.execute(httppost);

			int status = response.getStatusLine().getStatusCode();
			LogUtil.debug(Tag, methodName + " status:" + status);
			if (status == 200) {
				JSONObject dataView = getDataViewJsonObjectCall(response);
              
			
				JSONArray rowArray = new JSONArray();
				// getSubJSONObject returns null when the node is neither an object nor a non-empty
				// array of objects. rowArray then stays empty, and the method returns null.
				JSONObject entityJsonObject=getSubJSONObject(dataView, jsonBaseNode);
				
				if (entityJsonObject == null) {
					LogUtil.debug(Tag, "entityJsonObject is null");
				} else if (entityJsonObject != null) {

						rowArray.put(entityJsonObject);
					
				}
				
				LogUtil.debug(Tag, "rowArray.size()=" + rowArray.length());
				rowList = getEntityList(entity, entityClass, rowArray);
				LogUtil.debug(Tag, "rowList.size()=" + rowList.size());

			} else if (status == 404) {
				throw new HttpMethodNotFoundException(methodName
						+ " not found");
			}
		} catch (HttpHostConnectException cex) {
			cex.printStackTrace();
			throw cex;
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		}catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			if (httppost != null) {
				httppost.abort();
			}
		}

		return rowList.size() > 0 ? rowList.get(0) : null;
	}
	
	/**
	 * 从JSONArray中返回对象列表
	 * <note>当前使用的字段必须为String类型</note>
	 * @param entityClass
	 * @param rowArray
	 * @return
	 * @throws Exception
	 */
	public static List getEntityList(Object entity, Class entityClass,
			JSONArray rowArray) throws Exception{

		// Maps each row by reflection over the declared fields of entityClass. A field is set only
		// when the row has a non-null value under the same name, and that value is read as a
		// string. Primitive int and long fields are parsed from it; every other field type goes
		// through Class.cast, which throws ClassCastException unless the field accepts a String.
		// For example, row {"confId":"12","title":"A"} against an int confId and a String title
		// gives confId 12 and title "A". A field absent from the row keeps its default.
		Field[] declareFields = entityClass.getDeclaredFields();
		List list = new ArrayList();
		try {
			for (int i = 0; i < rowArray.length(); i++) {
				
				
				// A new instance is created for every element, which needs an accessible
				// no-argument constructor. Otherwise newInstance throws InstantiationException or
				// IllegalAccessException.
				Object entityClassBean = entityClass.newInstance();
				JSONObject row = null;
				// getJSONObject throws JSONException for an element that is not a JSON object, so
				// each element must be an object.
				Object object=rowArray.getJSONObject(i);
				if (object instanceof JSONObject){
					row =(JSONObject) object;
				}else if (object instanceof JSONArray){
				    JSONArray array=(JSONArray)object;
					if(array!=null && array.length()>0){
					    row=array.getJSONObject(0);
					}
				}
				
				if(row!=null){
					for (int j = 0; j < declareFields.length; j++) {
						String fieldName = declareFields[j].getName();
						// isNull is true both for a missing key and for a JSON null value, so such
						// fields keep their defaults.
						if (row.isNull(fieldName) == false) {
							String fieldValue = row.getString(fieldName);
							Field field = entityClass.getDeclaredField(fieldName);
							field.setAccessible(true);
							// getType().toString() gives "int" or "long" only for the primitive
							// types. Boxed Integer or Long fields print as class names and go to
							// the cast branch. A non-numeric value here throws
							// NumberFormatException, which the final catch rethrows.
							if ("int"
									.equalsIgnoreCase(field.getType().toString())) {
								field.setInt(entityClassBean, Integer
										.parseInt(fieldValue));
							} else if ("long"
									.equalsIgnoreCase(field.getType().toString())) {
								field.setLong(entityClassBean, Long
										.parseLong(fieldValue));
							} 
							else {
								field.set(entityClassBean, field.getType()
										.cast(fieldValue));
							}
							
						}
					}
					list.add(entityClassBean);
					LogUtil.debug(Tag, "[getEntityList] list=" + list.size()
							+ ",entity=" +entityClassBean);
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw e;
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw e;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			throw e;
		}

		return list;
	}
	
	
	/**
	 * 
	 * 
	 * @param entity
	 * @param entityClass 该class必须有默认的构造函数
	 * @param row
	 * @return
	 * @throws Exception
	 */
	public static Object getEntity(Object entity, Class entityClass,
			JSONObject row) throws Exception{

		// Maps a single JSON object onto a new instance of entityClass, like getEntityList but
		// with more type cases. int and long fields are parsed; a field that can hold a BigDecimal
		// gets new BigDecimal(value); a String-compatible field gets the string. Fields of any
		// other type are left untouched instead of throwing. For example, {"rowCount":"40"} sets
		// an int rowCount field to 40. getDataRsp uses this method for the pageView and
		// executeResult nodes.
		Field[] declareFields = entityClass.getDeclaredFields();
	
		try {
				Object entityClassBean=entityClass.newInstance();
	
				
				for (int j = 0; j < declareFields.length; j++) {
					String fieldName = declareFields[j].getName();

					if (row.isNull(fieldName) == false) {
						String fieldValue = row.getString(fieldName);
						Field field = entityClass.getDeclaredField(fieldName);
						field.setAccessible(true);
						if ("int"
								.equalsIgnoreCase(field.getType().toString())) {
							field.setInt(entityClassBean, Integer
									.parseInt(fieldValue));
						} else if ("long"
									.equalsIgnoreCase(field.getType().toString())) {
							field.setLong(entityClassBean, Long
									.parseLong(fieldValue));
						} else if (field.getType().isAssignableFrom(BigDecimal.class)) {
								field.set(entityClassBean, new BigDecimal(fieldValue));
						} else if (field.getType().isAssignableFrom(String.class)) {
								field.set(entityClassBean, field.getType()
										.cast(fieldValue));
						} 
						
					}
				}
			
			return entityClassBean;
		} catch (SecurityException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw e;
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw e;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			throw e;
		}

		
	}
	/**
	 * 获取下一自节点json对象
	 */
	public static JSONObject getSubJSONObject(JSONObject dataRspJsonObject,String jsonBaseNode){
		// Tries the node as an object first; if that fails, reads it as an array and takes element
		// 0. Returns null when the node is missing or null, is an empty array, or is an array
		// whose first element is not an object.
		JSONObject entityJsonObject=null;
		try {
			entityJsonObject=dataRspJsonObject.getJSONObject(jsonBaseNode);
		} catch (JSONException e1) {
			try {
				JSONArray lanStatArray = dataRspJsonObject.getJSONArray(jsonBaseNode);
				entityJsonObject=lanStatArray.getJSONObject(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return entityJsonObject;
	}
	/**
	 * Wraps the node's array in a BaseJsonEntity flagged as an array. It returns null in three
	 * cases: the object is null; the node is missing or JSON null; or the node holds a non-array
	 * value, whose JSONException is printed and swallowed. Callers treat null as no rows.
	 */
	public static BaseJsonEntity getSubJSONEntityFromArray(JSONObject dataRspJsonObject,String jsonBaseNode){
		BaseJsonEntity entityJsonObject=null;
		try {
			if(dataRspJsonObject==null || dataRspJsonObject.isNull(jsonBaseNode)){return null;}
			JSONArray array = dataRspJsonObject.getJSONArray(jsonBaseNode);
			if(array !=null){
				entityJsonObject=new BaseJsonEntity();
				entityJsonObject.setArray(true);
				entityJsonObject.setJsonArray(array);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return entityJsonObject;
	}
	
	
	/**
	 * 获取DataRsp的JSONObject对象
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	private static JSONObject getDataRspJsonObject(HttpResponse response)throws IOException, JSONException {
		// Reads the whole entity as UTF-8 and parses it. It throws JSONException when the body is
		// not a JSON object.
		String rsp = EntityUtils.toString(response.getEntity(), "UTF-8");
		LogUtil.debug(Tag, "rsp=" + rsp);
		JSONObject dataRspJsonObject = new JSONObject(rsp);
		return dataRspJsonObject;
	}
	/**
	 * 获取DataRsp的JSONObject对象
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	private static JSONObject getDataRspJsonObjectCall(HttpResponse response)throws IOException, JSONException {
		// Same parsing as getDataRspJsonObject. It serves getDataViewJsonObjectCall.
		String rsp = EntityUtils.toString(response.getEntity(), "UTF-8");
		LogUtil.debug(Tag, "rsp=" + rsp);
		JSONObject dataRspJsonObject = new JSONObject(rsp);
		return dataRspJsonObject;
	}
	/**
	 * 获取DataRsp的dataView的JSONObject对象
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	private static JSONObject getDataViewJsonObject(HttpResponse response)
				throws IOException, JSONException {
		
		// Returns null when dataView is missing or JSON null, whereas the JSONObject-argument
		// overload throws.
		JSONObject dataRsp = getDataRspJsonObject(response);
		JSONObject dataView =null;
		if (dataRsp.isNull("dataView") == false) {
			dataView = dataRsp.getJSONObject("dataView");
			LogUtil.debug(Tag, "dataView=" + dataView.toString());
			
		} 
		
		return dataView;
	}
	public static JSONObject getDataViewJsonObject(String entity)
	throws IOException, JSONException {
		// Same lookup as the response-based overload, applied to a body string the caller has
		// already read. getRow uses it on the URL-decoded text.
		JSONObject dataRsp = new JSONObject(entity);
		JSONObject dataView =null;
		if (dataRsp.isNull("dataView") == false) {
			dataView = dataRsp.getJSONObject("dataView");
			LogUtil.debug(Tag, "dataView=" + dataView.toString());
			
		} 
		
		return dataView;
}
	/**
	 * 获取DataRsp的dataView的JSONObject对象
	 * @param response
	 * @return
	 * @throws IOException
	 * @throws JSONException
	 */
	private static JSONObject getDataViewJsonObjectCall(HttpResponse response)
				throws IOException, JSONException {
		
		// Returns null when the reply has no dataView, in the same way as the response-based
		// getDataViewJsonObject.
		JSONObject dataRsp = getDataRspJsonObjectCall(response);
		JSONObject dataView =null;
		if (dataRsp.isNull("dataView") == false) {
			dataView = dataRsp.getJSONObject("dataView");
			LogUtil.debug(Tag, "dataView=" + dataView.toString());
			
		} 
		
		return dataView;
	}
	
	private static JSONObject getDataViewJsonObject(JSONObject dataRsp)
			throws JSONException {
		// Throws JSONException when dataView is missing. getDataRspList and
		// getJSONObjectByDataView let that propagate.
		JSONObject dataView = dataRsp.getJSONObject("dataView");
		LogUtil.debug(Tag, "dataView=" + dataView.toString());

		return dataView;
	}
	private static JSONObject getExecuteResultJsonObject(JSONObject dataRsp)
			throws JSONException {
		// Throws JSONException when executeResult is missing.
		JSONObject executeResultObject = dataRsp.getJSONObject("executeResult");
		LogUtil.debug(Tag, "executeResult=" + executeResultObject.toString());

		return executeResultObject;
	}
	private static JSONObject getConfMemberListJsonObject(JSONObject dataRsp)
			throws JSONException {
		// Same lookup as getDataViewJsonObject without the log line.
		JSONObject dataView = dataRsp.getJSONObject("dataView");

		return dataView;
	}
	/**
	 * Reads four counters from the pageView node. If the node or any counter is missing or not
	 * numeric, the JSONException is printed and a new default PageView is returned, so the result
	 * is never null. A partial PageView is not kept: one missing field discards all four. For
	 * example, page 2, pageCount 5, pageSize 10 and rowCount 43 are copied as they are.
	 */
	private static PageView getPageView(JSONObject dataRsp)throws JSONException {
		PageView pageView = null;
		try {
			JSONObject pageViewJSONObject = dataRsp
					.getJSONObject("pageView");

			int page = pageViewJSONObject.getInt("page");
			int pageCount = pageViewJSONObject.getInt("pageCount");
			int pageSize = pageViewJSONObject.getInt("pageSize");
			int rowCount = pageViewJSONObject.getInt("rowCount");
			pageView = new PageView();
			pageView.setPage(page);
			pageView.setPageCount(pageCount);
			pageView.setPageSize(pageSize);
			pageView.setRowCount(rowCount);
		} catch (JSONException e) {
			e.printStackTrace();
			pageView = new PageView();
		}
		return pageView;
	}
	/**
	 * 返回服务器返回的DataRsp，包括列表、分页视图及执行结果
	 * 
	 * @param queryParam
	 * @return
	 * @throws HttpHostConnectException
	 * @throws HttpMethodNotFoundException
	 * @throws IOException
	 * @throws TokenNotValidException
	 */
	public static DataRsp getDataRsp(QueryParam queryParam)
			throws HttpHostConnectException, HttpMethodNotFoundException,
			IOException, TokenNotValidException, Exception {
		// Parses all three top-level nodes into a DataRsp and sets each part only when its node is
		// present: rows from dataView through getEntityList, and pageView and executeResult
		// through getEntity. The URL from getHttpUrl is used as built, even when
		// isUsingBackupServer is set. A missing node leaves that part of the DataRsp as its
		// no-argument constructor made it.
		String methodName = queryParam.getMethodName();
		String token = queryParam.getToken();
		List<NameValuePair> params = queryParam.getParams();
		String jsonBaseNode = queryParam.getJsonBaseNode();
		Object entity = queryParam.getEntity();
		Class entityClass = queryParam.getEntityClass();

		String url = getHttpUrl() + "/" + methodName;
		LogUtil.debug(Tag, "[" + methodName + "] requestUrl:" + url);
		if (!methodName.equals("loginSynergy") && !methodName.equals("fastReg") && !methodName.equals("reg")) {
			if (token == null || token.equals("")) {
				LogUtil.debug(Tag, "token is null");
				throw new TokenNotValidException(
						"token is unvalid");
			}
		}
		DataRsp dataRsp=new DataRsp();
		List rowList = new ArrayList();
		HttpPost httppost = new HttpPost(url);
		try {
			httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpClient httpClient = MyHttpClient.getHttpClient("");
			HttpResponse response = httpClient.execute(httppost);

			int status = response.getStatusLine().getStatusCode();
			LogUtil.debug(Tag, methodName + " status:" + status);
			if (status == 200) {
				
				//解析DataRsp
				JSONObject dataRspJsonObject=getDataRspJsonObject(response);
				// When dataView is present but jsonBaseNode is missing or not an array, rowArray
				// stays empty and the DataRsp gets a DataView with an empty row list.
				if (dataRspJsonObject.isNull("dataView") == false) {
					
					JSONObject dataView = dataRspJsonObject.getJSONObject("dataView");
					
					LogUtil.debug(Tag, "dataView=" + dataView.toString());

					JSONArray rowArray = new JSONArray();
						BaseJsonEntity entityJsonObject=getSubJSONEntityFromArray(dataView, jsonBaseNode);
					
					if (entityJsonObject == null) {
						LogUtil.debug(Tag, "entityJsonObject is null");
					} else if (entityJsonObject != null) {
						if(entityJsonObject.isArray()){
							rowArray=entityJsonObject.getJsonArray();
						}else{
							rowArray.put(entityJsonObject.getJsonObject());
						}
						
					}

					if (rowArray == null) {
						LogUtil.debug(Tag, "rowArray is null");
						return null;
					} else {
						LogUtil.debug(Tag,
								"rowArray.size()=" + rowArray.length());
						
						rowList = getEntityList(entity, entityClass, rowArray);
						LogUtil.debug(Tag, "rowList.size()=" + rowList.size());
						
						
						DataView dv=new DataView();
						dv.setRowList(rowList);
						dataRsp.setDataView(dv);
					}
					
				}
				
				if(dataRspJsonObject.isNull("pageView")==false){
					JSONObject pageViewJsonObject=dataRspJsonObject.getJSONObject("pageView");
					LogUtil.debug(Tag, "pageView=" + pageViewJsonObject.toString());
					PageView pageViewTemp=new PageView();
					// getEntity returns a new PageView whose fields are filled from the node's
					// keys with matching names.
					PageView pageView=(PageView)getEntity(pageViewTemp, PageView.class, pageViewJsonObject);
					dataRsp.setPageView(pageView);
				}
				
				if(dataRspJsonObject.isNull("executeResult")==false){
					JSONObject executeResultJsonObject=dataRspJsonObject.getJSONObject("executeResult");
					LogUtil.debug(Tag, "executeResult=" + executeResultJsonObject.toString());
					ExecuteResult executeResultTemp=new ExecuteResult();
							
					// Same mapping for executeResult. Only ExecuteResult fields whose names match
					// keys in the node are set.
					ExecuteResult executeResult=(ExecuteResult)getEntity(executeResultTemp, ExecuteResult.class, executeResultJsonObject);
					dataRsp.setExecuteResult(executeResult);
				}
				

			} else if (status == 404) {
				// A status other than 200 or 404 returns the DataRsp with no parts set.
				throw new HttpMethodNotFoundException(methodName
						+ " not found");
			}
		} catch (HttpHostConnectException cex) {
			cex.printStackTrace();
			throw cex;
		} catch (IOException ex) {
			ex.printStackTrace();
			throw ex;
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}

		return dataRsp;
	}

	public static String getTestUrl(String methodName) {
		return "";
	}

}
