/*
 * Sends form-encoded POST requests to a remote JSON service and turns the replies into entity
 * objects. request builds the URL from the static URL, or from DEFAULT_URL_IP for getConfBillList.
 * It posts the QueryParam's name/value pairs and returns the body text. After an I/O error it may
 * switch to a backup server read from external storage and retry. The call-specific methods
 * (login, call, createConference and the two list queries) pass that text to the parsers, which
 * read the top-level executeResult, pageView and dataView objects and fill entities by reflection.
 * The server address, system id and retry counter are static, so every call shares them.
 */
package com.evlavel.mobile.http.synergy.httpmethod;

import android.os.Environment;
import android.util.Log;

import com.evlavel.mobile.exception.HttpMethodNotFoundException;
import com.evlavel.mobile.exception.TokenNotValidException;
import com.evlavel.mobile.http.synergy.entity.CallInfoResult;
import com.evlavel.mobile.http.synergy.entity.ConfInfo;
import com.evlavel.mobile.http.synergy.entity.ConfInfoResult;
import com.evlavel.mobile.http.synergy.entity.LoginUserInfo;
import com.evlavel.mobile.http.synergy.entity.ResultInfo;
import com.evlavel.mobile.http.synergy.entity.Server;
import com.evlavel.mobile.http.synergy.entity.SynergyLoginUser;
import com.evlavel.mobile.http.synergy.framework.DataRsp;
import com.evlavel.mobile.http.synergy.framework.DataView;
import com.evlavel.mobile.http.synergy.framework.ExecuteResult;
import com.evlavel.mobile.http.synergy.framework.PageView;
import com.evlavel.mobile.http.synergy.output.BaseJsonEntity;
import com.evlavel.mobile.http.synergy.param.QueryParam;
import com.evlavel.mobile.ui.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseHttpRequest {
	
	private static String Tag = "BaseHttpRequest";
	
	public static String DEFAULT_URL_IP = "qudao.example";
	/**
	 * Base address for every method except getConfBillList; request appends the method name to it.
	 * changeToBackupServer rewrites this together with DEFAULT_URL_IP and DEFAULT_SYS_ID, so later
	 * requests go to the new server.
	 */
	public static String URL = "http://"+ DEFAULT_URL_IP+":30000/orgsynergy/services/synergy/mobile/json/";
	public static String URL_TEST = "http://qudao.example:8082/orgsynergy/services/synergy/web/json/";
	/**
	 * Id of the server in use; changeToBackupServer compares each listed server against it to
	 * choose a different one.
	 */
	public static int DEFAULT_SYS_ID = 1;//默认为1
//	与服务端交互出错时,重试的次数
	public static int DEFAULT_RETRY_REQUEST_SERVER = 2;
	public static String KEY = "mobile";
	public static String SECRET = "mobile";
	public static String DEFAULT_CHARSET = "UTF-8";
	/**
	 * Attempt counter for request's retry logic. It starts at 1 and each failed attempt raises it
	 * to 2 and then 3. It goes back to 1 after a 200 reply or once the retries are spent. Being
	 * static, it is shared by all requests rather than kept per call.
	 */
	static int flag = 1;
		
	public boolean isChangeServer = false;//切换服务器
	
	//判断servername，login 就切换备用服务器
	public static void changeToBackupServer(String methodName) 
	{
		//只有login能够切换
		if(methodName.equals("loginSynergy"))
		{
			// Any exception thrown while opening, reading or closing the server file is caught
			// below and only printed, leaving the current server fields as they were.
			try 
			{
				//存放整个服务的文件地址
				String rootServerPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/" + "evlavel/ccwe_xtqdhttp/backup"+"/server.dat";
				File file = new File(rootServerPath);
				ObjectInputStream ois;
				// Deserialization is limited here: resolveClass accepts only the names passed by
				// isServerDataClass and rejects every proxy class, so the file can only yield
				// server entity types and plain java.lang types.
				ois = new ObjectInputStream(new FileInputStream(file)) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc)
							throws IOException, ClassNotFoundException {
						if (!isServerDataClass(desc.getName())) {
							throw new InvalidClassException(desc.getName(), "unexpected class in server list");
						}
						return super.resolveClass(desc);
					}

					@Override
					protected Class<?> resolveProxyClass(String[] interfaces)
							throws IOException, ClassNotFoundException {
						throw new InvalidClassException("unexpected proxy class in server list");
					}
				};
				List<Server> serverList = new ArrayList<Server>();
				Server server;
				// Reading stops at the first null entry. A non-Server object would fail the cast
				// with a ClassCastException, which the catch below also absorbs.
				while(null != (server = (Server) ois.readObject()))
				{
					serverList.add(server);
				}
				if(null != ois) ois.close();//完成后关闭
				//切换服务器
				if(serverList.size() > 0)
				{
					// Takes the first listed server whose sysId differs from the current one and
					// is not 3. Example: current id 1 with entries of ids 1, 3, 2 skips 1 (same)
					// and 3, then switches to 2.
					for (Server server2 : serverList) 
					{
						int sysId = server2.getSysId();//获取sysId
						String address = server2.getAddress();//地址
						LogUtil.debug(Tag, "SysId:" + sysId + "--address:" + address);
						if(sysId != DEFAULT_SYS_ID)
						{
							//跳过sysId为3的服务器
							if(sysId ==3 )continue;
							DEFAULT_SYS_ID = sysId;
							DEFAULT_URL_IP = address;
							// Unlike the initial URL, the backup URL uses the web path rather than
							// the mobile path.
							URL = "http://"+ address+":30000/orgsynergy/services/synergy/web/json/";
							break;
						}
					}
				}
			} catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	//服务器列表文件中允许出现的类：实体包中的类及java.lang中的基本类型
	private static boolean isServerDataClass(String name)
	{
		// Derives the entity package prefix from Server's own name, ending in a dot. A name passes
		// only if no further dot follows the prefix, so it must sit directly in that package or
		// directly in java.lang. For example java.lang.Integer passes but java.lang.reflect.Proxy
		// does not, and array names such as [Ljava.lang.String; fail both tests.
		String serverClassName = Server.class.getName();
		String entityPackage = serverClassName.substring(0, serverClassName.lastIndexOf('.') + 1);
		if (name.startsWith(entityPackage) && name.indexOf('.', entityPackage.length()) < 0) return true;
		String langPackage = "java.lang.";
		return name.startsWith(langPackage) && name.indexOf('.', langPackage.length()) < 0;
	}
	
	//登录的改进版本，返回值是封装的对象
	public static LoginUserInfo login(QueryParam queryParam) 
			throws TokenNotValidException,HttpMethodNotFoundException, 
			IOException, JSONException, SecurityException, InstantiationException, IllegalAccessException, 
			NoSuchFieldException {
		
		// The same body text is parsed twice, once for executeResult and once for the entity rows
		// under the QueryParam's base node. A non-200, non-404 reply yields null text, so err is
		// null.
		String httpStr = request(queryParam);
		ExecuteResult err = getExecuteResultJsonObject(httpStr);
		
		List list = getEntityList(httpStr, queryParam);
		SynergyLoginUser lu = null;
		// Only the first row is used; with no rows the user stays null while the execute result is
		// still returned.
		if(list.size() > 0){
			lu = (SynergyLoginUser) list.get(0);
		}
		
		LoginUserInfo loginUserInfo = new LoginUserInfo();
		loginUserInfo.setExecuteResult(err);
		loginUserInfo.setSynergyLoginUser(lu);
		
		return loginUserInfo;
	}
	
	/**
	 * 发送挂断请求
	 */
	public static void hangUp(QueryParam queryParam) 
			throws TokenNotValidException,HttpMethodNotFoundException, 
			IOException {
		
		// The reply is only logged; any non-404 failure status passes silently as a null string.
		String httpStr = request(queryParam);
		
		Log.d("CallWattingActivity", "BaseHttpRequest.hangUp request result = " + httpStr);
	}
	
	/**发起电话*/
	public static CallInfoResult call(QueryParam queryParam) 
			throws TokenNotValidException,HttpMethodNotFoundException, 
			IOException, JSONException, SecurityException, InstantiationException, IllegalAccessException, 
			NoSuchFieldException {
		
		String httpStr = request(queryParam);
		ExecuteResult err = getExecuteResultJsonObject(httpStr);
		List list = getEntityList(httpStr, queryParam);
		
		ResultInfo ci = null;
		// The row is cast to ResultInfo, so QueryParam's entity class must be ResultInfo or a
		// subclass, or a ClassCastException follows.
		if(list.size() > 0) ci = (ResultInfo) list.get(0);
		
		CallInfoResult callInfoResult = new CallInfoResult(ci,err);
		return callInfoResult;
	}
	
	/**创建会议*/
	public static ConfInfoResult createConference(QueryParam queryParam) 
			throws TokenNotValidException,HttpMethodNotFoundException, 
			IOException, JSONException, SecurityException, InstantiationException, IllegalAccessException, 
			NoSuchFieldException {
		
		String httpStr = request(queryParam);
		ExecuteResult err = getExecuteResultJsonObject(httpStr);
		List list = getEntityList(httpStr, queryParam);
		
		ConfInfo ci = null;
		// Same single-row pattern as call, here cast to ConfInfo; an empty list gives a null
		// ConfInfo next to the execute result.
		if(list.size() > 0) ci = (ConfInfo) list.get(0);
		LogUtil.debug(Tag, "confInfo:" + ci);
		ConfInfoResult callInfoResult = new ConfInfoResult(ci,err);
		return callInfoResult;
	}
	
	public static DataRsp getMeetMemberDataRspList(QueryParam queryParam) 
			throws TokenNotValidException,HttpMethodNotFoundException, 
			JSONException, IOException, SecurityException, InstantiationException, IllegalAccessException, 
			NoSuchFieldException{
		//传递请求参数,获取服务端返回的结果
		String httpStr = request(queryParam);
		// getPageView returns null for a null reply, so a failed request makes the next lines
		// throw a NullPointerException.
		PageView pageView = getPageView(httpStr);
		ExecuteResult executeResult = getExecuteResultJsonObject(httpStr);
		
		int currPageRowCount = pageView.getCurrPageRowCount();//当前页行数
		int rowCount = pageView.getRowCount();//总记录数

		//如果解析的没有数据列表就直接跳过,生成返回数据集
		JSONObject confMemberListObject = getDataViewJsonObject(httpStr);
		LogUtil.debug(Tag, "ConfMemberList=" + confMemberListObject.toString());
		//返回result、行数据、的列表	
		JSONArray rowArray = null;
		// A one-row page uses the lenient getJSONArray, which returns null when the node is
		// missing or not an array; that case returns null to the caller. For more than one row
		// with rowCount above zero, the strict org.json getJSONArray throws a JSONException
		// instead.
		if(1 == currPageRowCount)  
		{
			rowArray = getJSONArray(confMemberListObject, queryParam.getJsonBaseNode());
			if(null == rowArray)
			{
				LogUtil.debug(Tag, "rowArray is null");
				return null;
			}
		}
		else if(currPageRowCount >= 1 && rowCount > 0)
		{
			rowArray = confMemberListObject.getJSONArray(queryParam.getJsonBaseNode());
		}
		//正常的数据或无数据的情况,二者都要处理
		DataRsp dataRsp = null;
		// Covers empty pages, e.g. currPageRowCount 0: the result carries empty views plus the
		// parsed execute result.
		if(null == rowArray)
		{
			LogUtil.debug(Tag, "rowArray is null");
			dataRsp = new DataRsp(new DataView(), new PageView(), executeResult);
			return dataRsp;
		}
		dataRsp = new DataRsp(new DataView(), new PageView());				
		LogUtil.debug(Tag, "rowArray.size()=" + rowArray.length());
		// Rows come from getEntityList, which parses httpStr again and also accepts a single
		// object in place of an array.
		List rowList = getEntityList(httpStr, queryParam);
		LogUtil.debug(Tag, "rowList.size()=" + rowList.size());
		dataRsp.getDataView().setRowList(rowList);
		dataRsp.setPageView(pageView);
		dataRsp.setExecuteResult(executeResult);			
		LogUtil.debug(Tag, "dataRsp.getDataView()=" + dataRsp.getDataView()+",dataRsp.getDataView().getResult()"+dataRsp.getDataView().getResult()+",dataRsp.getDataView().getRowList()"+dataRsp.getDataView().getRowList());
		LogUtil.debug(Tag, "rowList.size()=" + rowList.size());
		LogUtil.debug(Tag, "PageView.getRowCount=" + pageView.getRowCount());

		return dataRsp;
	}
	
	public static DataRsp getQueryConfUserList(QueryParam queryParam) 
			throws TokenNotValidException,HttpMethodNotFoundException, 
			JSONException, IOException, SecurityException, InstantiationException, IllegalAccessException, 
			NoSuchFieldException{
		//传递请求参数,获取服务端返回的结果
		String httpStr = request(queryParam);
		PageView pageView = getPageView(httpStr);
		ExecuteResult executeResult = getExecuteResultJsonObject(httpStr);
		
		int currPageRowCount = pageView.getCurrPageRowCount();//当前页行数
		int rowCount = pageView.getRowCount();//总记录数
		LogUtil.debug(Tag, 
				"currPageRowCount:" + currPageRowCount + ","
				+ "getPage:" + pageView.getPage() + ","
				+ "getPageCount:" + pageView.getPageCount() + ","
				+ "getPageSize:" + pageView.getPageSize() + ","
				+ "getRowCount:" + pageView.getRowCount());

		//如果解析的没有数据列表就直接跳过,生成返回数据集
		JSONObject confUserListObject = getDataViewJsonObject(httpStr);
		LogUtil.debug(Tag, "ConfMemberList=" + confUserListObject.toString());
		//返回result、行数据、的列表
		JSONArray rowArray = null;
		// Both branches read the array from the object that BaseHttpMethod.getSubJSONObject
		// returns for key result inside dataView, not from dataView directly.
		if(1 == currPageRowCount)  
		{
			JSONObject subJSONObject = BaseHttpMethod.getSubJSONObject(confUserListObject, "result");
			rowArray = subJSONObject.getJSONArray(queryParam.getJsonBaseNode());
			if(null == rowArray)
			{
				LogUtil.debug(Tag, "rowArray is null");
				return null;
			}
		}
		else if(currPageRowCount >= 1 && rowCount > 0)
		{
			JSONObject subJSONObject = BaseHttpMethod.getSubJSONObject(confUserListObject, "result");
			rowArray = subJSONObject.getJSONArray(queryParam.getJsonBaseNode());
		}
		//正常的数据或无数据的情况,二者都要处理
		DataRsp dataRsp = null;
		if(null != rowArray)
		{
			dataRsp = new DataRsp(new DataView(), new PageView(), new ExecuteResult());
						
			LogUtil.debug(Tag, "rowArray.size()=" + rowArray.length());
			List rowList = new ArrayList();
			// Each row is mapped separately by BaseHttpMethod.getEntity. A row that throws is
			// printed and skipped, so rowList can be shorter than rowArray.
			for (int index = 0; index < rowArray.length(); index++) {
				JSONObject rowJSONObject = rowArray.getJSONObject(index);
              	Object entity;
				try {
					entity = BaseHttpMethod.getEntity(queryParam.getEntity(), 
							queryParam.getEntityClass(),
							rowJSONObject);
					rowList.add(entity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			LogUtil.debug(Tag, "rowList.size()=" + rowList.size());
			dataRsp.getDataView().setRowList(rowList);
			dataRsp.setPageView(pageView);
			dataRsp.setExecuteResult(executeResult);
			LogUtil.debug(Tag, "dataRsp.getDataView()=" + dataRsp.getDataView()+",dataRsp.getDataView().getResult()"+dataRsp.getDataView().getResult()+",dataRsp.getDataView().getRowList()"+dataRsp.getDataView().getRowList());
			LogUtil.debug(Tag, "rowList.size()=" + rowList.size());
			LogUtil.debug(Tag, "PageView.getRowCount=" + pageView.getRowCount());
			return dataRsp;
		}
		// Reached when no branch above set rowArray, e.g. currPageRowCount 0 or rowCount 0.
		LogUtil.debug(Tag, "rowArray is null");
		dataRsp = new DataRsp(new DataView(), new PageView(), executeResult);
		return dataRsp;
	}
	
	public static String request(QueryParam queryParam) 
			throws TokenNotValidException,HttpMethodNotFoundException, IOException{
		HttpPost httpPost = null;
		String methodName = queryParam.getMethodName();
		String token = queryParam.getToken();
		List<NameValuePair> nameValuePairs = queryParam.getParams();
		String resultString;
		String url = null;
		// getConfBillList always uses DEFAULT_URL_IP with the mobile path, so after a server
		// switch it follows the new address but not the web path stored in URL.
		if("getConfBillList".equals(methodName))//获取会议清单
		{
			url = "http://"+ DEFAULT_URL_IP+":30000/orgsynergy/services/synergy/mobile/json/"+methodName;
			
		}
		else
		{
			url = URL + methodName;
		}
		// MyHttpClient.getHttpClient supplies the client; its configuration lives there.
		HttpClient httpclient = MyHttpClient.getHttpClient();
		
		if (!("login".equals(methodName)) &&
				!("getServerList".equals(methodName)) &&
				!("sendSMS".equals(methodName)) &&
				"modifyPassword".equals(methodName) &&
				"getServerList".equals(methodName))
			if ((token == null) || (token.equals("")))
			{
				LogUtil.debug(Tag, "token is null");
				throw new TokenNotValidException("token is unvalid");
			}
		httpPost = new HttpPost(url);
			try{
				long requestFlow = 0;
				// Parameters are always encoded as UTF-8 form data, whatever DEFAULT_CHARSET
				// holds.
				UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
				
				LogUtil.debug(Tag, "URL:" + url);
	
				//请求流量
				requestFlow = requestFlow + urlEncodedFormEntity.getContentLength();
				httpPost.setEntity(urlEncodedFormEntity);
				HttpResponse response = httpclient.execute(httpPost);
				int responseCode = response.getStatusLine().getStatusCode();
				LogUtil.debug(Tag, methodName + " status:" + responseCode);
				// Only status 200 returns a body and resets the retry counter. 404 becomes
				// HttpMethodNotFoundException, and any other status returns null, which the JSON
				// helpers treat as empty.
				if (responseCode == 200){
					HttpEntity entity = response.getEntity();
					resultString = EntityUtils.toString(entity,DEFAULT_CHARSET);
					LogUtil.debug(Tag, "the result from server:" + resultString);
					//响应流量
					long responseFlow = 0;
					//以字节返回获取总流量
					responseFlow = resultString.getBytes().length;
					long flow = requestFlow + responseFlow;
					flag = 1;
					return resultString;
				}
				else if (responseCode == 404){
					throw new HttpMethodNotFoundException(methodName+" not found");
				}
				else {
					return null;
				}
			}catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			}catch (IOException e) 
			{
				e.printStackTrace();
				LogUtil.debug(Tag, "--->IOException<---");
				
				//连接出错，切换备用服务器并重试，同时重连次数加1
				if(flag<2)
				{
					flag++;
					changeToBackupServer(methodName);
					return request(queryParam);
				}
				if(flag==2)
				{
					//再次切换服务器重试，重连次数同样加1
					flag++;
					changeToBackupServer(methodName);
					return request(queryParam);
				}
				
				//重试次数用完，抛出异常
				LogUtil.debug(Tag, "flag="+flag);
				flag=1;
				throw e;
			} catch (ParseException e) 
			{
				e.printStackTrace();
				return null;
			} finally {
				if (httpPost != null){
					httpPost.abort();
				}
		     }
		
	}
	
	//获取数据集 {dataView:{}}
	public static JSONObject getDataViewJsonObject(String httpStr)
			throws IOException, JSONException{
		// Null or empty text, or a missing or JSON-null dataView key, all yield null. Text that is
		// not valid JSON throws a JSONException.
		if (httpStr == null || "".equals(httpStr))
			return null;
		else {
			JSONObject o = new JSONObject(httpStr);
			if (!o.isNull("dataView")) {
				return o.getJSONObject("dataView");
			}else {
				return null;
			}
		}
	}
	
	public static ExecuteResult getExecuteResultJsonObject(String httpStr)
			throws IOException, JSONException{
		ExecuteResult err = null;
		// Returns null for empty text or when executeResult is absent. When present, the error
		// code, description and result keys are required and getInt/getString throw if any is
		// missing; userid is optional.
		if (httpStr == null || "".equals(httpStr))
			return null;
		else {
			JSONObject o = new JSONObject(httpStr);
			if (!o.isNull("executeResult")) {
				JSONObject jErr = o.getJSONObject("executeResult");
				LogUtil.debug(Tag, "ExecuteResult=" + jErr.toString());
				int code 		= jErr.getInt(ExecuteResult.RspNode.ENTITY_NODE_ERROR);
				String info 	= jErr.getString(ExecuteResult.RspNode.ENTITY_NODE_ERROR_DESCR);
				int result 		= jErr.getInt(ExecuteResult.RspNode.ENTITY_NODE_RESULT);
				err = new ExecuteResult(result, code, info);
				
				if(jErr.has(ExecuteResult.RspNode.ENTITY_NODE_USERID)){
					String userid = jErr.getString(ExecuteResult.RspNode.ENTITY_NODE_USERID);
					err.setUserid(userid);
				}
			}
			return err;
		}
	}
	
	
	
	//节点对应的字段集合
	public static ArrayList getEntityList(String 			httpStr, 
										QueryParam 		queryParam) 
										throws IOException, JSONException, InstantiationException, IllegalAccessException, SecurityException, NoSuchFieldException
										{
		// This value is overwritten for each row below, so only the entity class matters for the
		// output.
		Object entity = queryParam.getEntity();
		Class entityClass = queryParam.getEntityClass();
		
		String recordNode = queryParam.getJsonBaseNode();
		
		//获取返回的数据集
		JSONObject dataview = getDataViewJsonObject(httpStr);
		// Normalises the record node to an array: an array is used as is and a single object is
		// wrapped in a one-element array. If dataView or the node is missing, the array stays
		// empty and an empty list is returned.
		BaseJsonEntity jsonArrayEntity = getSubJSONEntityFromArray(dataview, recordNode);
		JSONArray rowArray = new JSONArray();
		if(null == jsonArrayEntity)
		{
			LogUtil.debug(Tag, "entityJsonObject is null");
		}
		else if(null != jsonArrayEntity)
		{
			boolean array = jsonArrayEntity.isArray();
			if(array)
			{
				rowArray = jsonArrayEntity.getJsonArray();
			}
			else
			{
				rowArray.put(jsonArrayEntity.getJsonObject());
			}
		}
		//返回result、行数据、的列表
		if(rowArray.length() <= 0) LogUtil.debug(Tag, "rowArray is null");
		LogUtil.debug(Tag, "rowArray.size()=" + rowArray.length());
		
		Field[] fields = entityClass.getDeclaredFields();
    	ArrayList list = new ArrayList();
    	String fieldName;
    	for (int index = 0; index < rowArray.length(); index++) {
    		JSONObject object = rowArray.getJSONObject(index);
          	if (null != object)
          	{
          		// newInstance needs an accessible no-argument constructor; otherwise
          		// InstantiationException or IllegalAccessException propagates.
          		entity = entityClass.newInstance();
  
				// Only declared fields of the entity class are filled, each from the JSON key with
				// the same name; keys with no matching field are ignored. Example: row
				// {"id":"5","name":"a"} into a class with int id and String name sets id=5,
				// name="a".
				for (int j = 0; j < fields.length; j++) {
					fieldName = fields[j].getName();
					//判断字段对应的值是否为空
					if (!object.isNull(fieldName)) {
						String fieldNameValue = object.getString(fieldName);
						//使用getDeclaredField字段是否可以访问不影响
							Field field = entityClass.getDeclaredField(fieldName);
							field.setAccessible(true);
							// Primitive int and long are parsed from the string value, so "5x"
							// throws an unchecked NumberFormatException. The BigDecimal test also
							// matches supertype fields such as Number or Object. Fields of any
							// other type are left at their defaults.
							if ("int".equalsIgnoreCase(field.getType().toString())){
								field.setInt(entity, Integer.parseInt(fieldNameValue));
							}
							else if("long".equalsIgnoreCase(field.getType().toString())){
								field.setLong(entity, Long.parseLong(fieldNameValue));
							}
							else if(field.getType().isAssignableFrom(BigDecimal.class)){
								field.set(entity, new BigDecimal(fieldNameValue));
							}else if(field.getType().isAssignableFrom(String.class)){
								field.set(entity, field.getType().cast(fieldNameValue));
							}
					}
				}
				list.add(entity);
				LogUtil.debug(Tag, "[getEntityList] list=" + list.size() + ",entity=" + entity);
			}
		}
    	return list;
	}
	
	
	
		/**
		 * JSONObject 转换为 JSONArray
		 */
		//抽离的服务器发送来的"{dataview:{"xx":"",：".."}"
		public static JSONArray getJSONArray(JSONObject dataview,
												String 		recordNode) 
		{
			JSONArray rowArray = null;
			// Returns null when dataview is null or the key is missing or JSON null. A value that
			// is not an array raises a JSONException, which is caught and also yields null.
			if(null == dataview || dataview.isNull(recordNode))
			{
				return rowArray;
			}
			try 
			{
				rowArray = dataview.getJSONArray(recordNode);
				if(null != rowArray)
				{
					BaseJsonEntity entityJsonObject = new BaseJsonEntity();
					entityJsonObject.setArray(true);
					entityJsonObject.setJsonArray(rowArray);
					LogUtil.debug(Tag, "JSONArray size:" + rowArray.length());
				}
			} catch (JSONException e) 
			{
				e.printStackTrace();
				rowArray = null;
			}
			return rowArray;
		}
	
	
	//解析JSONObject的字段
	public static PageView getPageView(String httpStr) throws JSONException
	{
		PageView pageView = null;
		
		// Null text returns null. Invalid JSON throws from the constructor, since it sits outside
		// the try. A missing pageView or any missing int of the four gives an empty PageView
		// instead.
		if(null == httpStr) return pageView;
		JSONObject pageJsonObject = new JSONObject(httpStr);
		try {
			pageJsonObject = pageJsonObject.getJSONObject("pageView");
			
			int page =  pageJsonObject.getInt("page");
			int pageCount = pageJsonObject.getInt("pageCount");
			int pageSize = pageJsonObject.getInt("pageSize");
			int rowCount = pageJsonObject.getInt("rowCount");
			pageView = new PageView();
			pageView.setPage(page);
			pageView.setPageCount(pageCount);
			pageView.setPageSize(pageSize);
			pageView.setRowCount(rowCount);
		} catch (JSONException e)
		{
			e.printStackTrace();
			pageView = new PageView();
		}
		
		return pageView;
	}
	
	/**
	 * Returns null for a missing or null key. Otherwise it first tries the value as an array and
	 * falls back to reading it as an object. If it is neither, the fallback's JSONException
	 * propagates to the caller.
	 */
	public static BaseJsonEntity getSubJSONEntityFromArray(JSONObject jsonObject,String jsonKey) throws  JSONException
	{
		if(null == jsonObject || jsonObject.isNull(jsonKey)) return null;
		BaseJsonEntity entity = new BaseJsonEntity();
		try 
		{
			JSONArray rowArray = jsonObject.getJSONArray(jsonKey);
			if(null != rowArray)
			{
				entity.setArray(true);
				entity.setJsonArray(rowArray);
			}
		} catch (JSONException e2) 
		{
			entity.setJsonObject(jsonObject.getJSONObject(jsonKey));
			entity.setArray(false);
		}
		return entity;
	}

}
