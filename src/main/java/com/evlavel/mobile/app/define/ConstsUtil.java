/*
 * Static helpers that turn numeric or string codes from version names, conference and media
 * events, IM and media-server errors, package plans, callback calls and charge channels into
 * display text, mostly Chinese. Each method stands alone and keeps no state beyond the shared log
 * tag. Most start from a default (the code as decimal text, the input string, or an empty string)
 * and overwrite it only when a case matches, so unknown codes pass through or come back blank. The
 * outputs of getConfMemStateByNotifyCode (20–27 and 30) are all codes that getConfMemState can
 * describe.
 */
package com.evlavel.mobile.app.define;

import com.evlavel.mobile.ui.util.LogUtil;

public class ConstsUtil {
	/**
	 * Log tag used by the debug calls in getChannelType and getRoleByConfType.
	 */
	private static String Tag="ConstsUtil";
	/**
	 * 
	 * @Title: getChannelType
	 * @Description: 提取推广渠道
	 * @param version
	 * @return String
	 */
	public static String getChannelType(String version){
		// split takes a regex, so the dot must be escaped; an unescaped "." matches every
		// character and leaves an empty array. Example: "1.2.3.abc" gives four parts and channel
		// "abc", "1.2.3.abc.x" still gives "abc", and "1.2.3" has only three parts so "htd" is
		// kept. A null version throws NullPointerException here.
		String strArray[]=version.split("\\.");
		String channel="htd";
		if(strArray.length>=4){
			channel=strArray[3];
		}
		LogUtil.debug(Tag, "[getChannelType] versionName:"+version+",channelType:"+channel
				+",versionArrays.length:"+strArray.length);
		return channel;
	}
	
	

	/**
	 * 获取媒体状态的中文描述
	 * 
	 * @param i
	 * @return
	 */
	public static String getMediaState(int i) {
		// The default is the code as text, so unmatched values return their digits. The codes 1, 2
		// and 4 are matched singly, so a combined value such as 3 returns "3" rather than two
		// descriptions.
		String str = String.valueOf(i);
		switch (i) {
		case 1:
			str = "禁音";
			break;
		case 2:
			str = "无视频";
			break;
		case 4:
			str = "无数据";
			break;

		}
		return str;
	}
	
	public static String getMediaType(int i) {
		// Same fallback as getMediaState: 0 or 4 come back as "0" or "4".
		String str = String.valueOf(i);
		switch (i) {
		case 1:
			str = "电话会议";
			break;
		case 2:
			str = "音频会议";
			break;
		case 3:
			str = "音视频会议";
			break;
		}
		return str;
	}
	
	/**获取会议类型
	 * @param i
	 * @return
	 */
	public static String getConfType(int i){
		// Codes outside 1–4 fall through default and return their decimal text.
		String str=String.valueOf(i);
		switch (i) {
			case 1:
				str = "立即会议";
				break;
			case 2:
				str = "预约会议";
				break;
			case 3:
				str = "立即呼入式会议";
				break;
			case 4:
				str = "预约呼入式";
				break;
		default:
			break;
		}
		return str;
	}
	
	/**获取会议状态
	 * @param i
	 * @return
	 */
	public static String getConfState(int i){
		// Matches 0, 1, 2 and 4; 3 or any other value returns its decimal text.
		String str=String.valueOf(i);
		switch (i) {
			case 0:
				str = "未召开";
				break;
			case 1:
				str = "正在召开";
				break;
			case 2:
				str = "已经结束";
				break;
			case 4:
				str = "会议被锁定";
				break;
		default:
			break;
		}
		return str;
	}
	
	/**获取与会者类型
	 * @param i
	 * @return
	 */
	public static String getPhoneType(int i){
		// Codes outside 1–4 return their decimal text, for example 5 gives "5".
		String str=String.valueOf(i);
		switch (i) {
			case 1:
				str = "PC";
				break;
			case 2:
				str = "TT号码";
				break;
			case 3:
				str = "固定电话";
				break;
			case 4:
				str = "手机号码";
				break;
		default:
			break;
		}
		return str;
	}
	
	/**
	 * 获取与会者状态的中文描述
	 * @param i
	 * @return
	 */
	public static String getConfMemState(int i){
		// Cases are listed out of numeric order but cover 20–27, 29 and 30; 28 or any other value
		// falls back to its decimal text.
		String str=String.valueOf(i);
		switch (i) {
			case 21:
				str = "已经接通";
				break;
			case 22:
				str = "用户正忙";
				break;
			case 27:
				str = "正在呼叫";
				break;
			case 26:
				str = "未呼叫";
				break;
			case 30:
				str = "未接听";
				break;
			case 29:
				str = "用户计费不通过";
				break;
			case 24:
				str = "拒绝接听";
				break;
			case 20:
				str = "正在振铃";
				break;
			case 23:
				str = "久叫不应";
				break;
			case 25:
				str = "已挂机";
				break;

		}
		return str;
	}
	
	/**
	 * 根据推送通知消息获取与会流程中的状态
	 * @param iNotifyCode
	 * @return
	 */
	public static byte getConfMemStateByNotifyCode(int iNotifyCode){
		// Starts at 21, so any notify code not listed, for example 310, yields 21 just like 303.
		// Both 302 and 312 map to 20, and 413 maps to 30.
		byte byState=21;
		switch (iNotifyCode) {
		case 302:
			byState=20;
			break;
		case 303:
			byState=21;
			break;
		case 304:
			byState=22;
			break;
		case 305:
			byState=23;
			break;
		case 306:
			byState=24;
			break;
		case 307:
			byState=25;
			break;
		case 308:
			byState=26;
			break;
		case 309:
			byState=27;
			break;
		case 312:
			byState=20;
			break;
		case 413:
			byState=30;
			break;
		}
		
		return byState;
	}
	
	public static int getRoleByConfType(int iConfType){
		// Role starts at 0 and stays 0 for conf type 3 and for any unmatched type, for example 5.
		// Type 4 gives 2, and types 1 or 2 give 1.
		int iRole=0;
		if(iConfType==3){
			iRole=0;
		}else if(iConfType==4){
			iRole=2;
		}else if(iConfType==1 || iConfType==2){
			iRole=1;
		}
		LogUtil.debug(Tag, "role:"+iRole+",confType:"+iConfType);
		return iRole;
		
	}
	
	/**
	 * 根据HttpInterface错误码获取错误描述
	 * @param iErrorCode
	 * @return
	 */
	public static String getHttpIntfErrorDescr(int iErrorCode){
		// No lookup is done; the code is returned as decimal text, so 404 gives "404".
		String desc=String.valueOf(iErrorCode);
		return desc;
	}

	public static String getIMErrorCodeDescr(int iCode){
		// Unlike the conference lookups, the default here is an empty string, so unmatched codes
		// such as 465, 505 or 509 return "". IM codes run 415–464, and media-server codes 501–516
		// with gaps.
		String desc="";
		switch (iCode) {
		case 415:
			desc="IM执行请求超时";
			break;
		case 416:
			desc="成功";
			break;
		case 417:
			desc="手机号为空";
			break;
		case 418:
			desc="手机号已经注册过";
			break;
		case 419:
			desc="号码未注册";
			break;
		case 420:
			desc="同一Ip获取验证码超过限制次数";
			break;
		case 421:
			desc="每个手机号1天只能验证10次";
			break;
		case 422:
			desc="注册码类型错误";
			break;
		case 423:
			desc="每天限制3次获取验证码";
			break;
		case 424:
			desc="数据库操作失败";
			break;
		case 425:
			desc="手机号或验证码为空";
			break;
		case 426:
			desc="没有找到对应手机的验证码，请重新获取";
			break;
		case 427:
			desc="验证码错误";
			break;
		case 428:
			desc="初始化用户信息错误";
			break;
		case 429:
			desc="参数不全";
			break;
		case 430:
			desc="解码错误";
			break;
		case 431:
			desc="用户名或用户ID为空";
			break;
		case 432:
			desc="手机号或密码为空";
			break;
		case 433:
			desc="本服务器达到最大用户数";
			break;
		case 434:
			desc="密钥失效，请重新获取";
			break;
		case 435:
			desc="密码解密失败";
			break;
		case 436:
			desc="密码错误";
			break;
		case 437:
			desc="登陆失败";
			break;
		case 438:
			desc="产生认证码错误";
			break;
		case 439:
			desc="用户已经非正常下线";
			break;
		case 440:
			desc="用户ID为空";
			break;
		case 441:
			desc="用户未登录或已掉线，请先登录";
			break;
		case 442:
			desc="密码为空";
			break;
		case 443:
			desc="原密码错误";
			break;
		case 444:
			desc="上传头像数据为空";
			break;
		case 445:
			desc="文件操作失败";
			break;
		case 446:
			desc="联系人名字和电话号码都为空";
			break;
		case 447:
			desc="用户Id或联系人名称为空";
			break;
		case 448:
			desc="没有这个联系人";
			break;
		case 449:
			desc="用户ID或者组名为空";
			break;
		case 450:
			desc="已有这个组";
			break;
		case 451:
			desc="客户端版本信息为空";
			break;
		case 452:
			desc="客户端版本号格式错误";
			break;
		case 453:
			desc="客户端版本号已是最新的";
			break;
		case 454:
			desc="生成密钥对失败";
			break;
		case 455:
			desc="生成公钥失败";
			break;
		case 456:
			desc="生成私钥失败";
			break;
		case 457:
			desc="每天只能签到一次";
			break;
		case 458:
			desc="没有权限";
			break;
		case 459:
			desc="拒绝登录：本服务器达到最大允许登录数";
			break;
		case 460:
			desc="拒绝登录：重定向登录到指定Im";
			break;
		case 461:
			desc="客户端版本错误";
			break;
		case 462:
			desc="推荐人手机号未注册";
			break;
		case 463:
			desc="已有这个联系人";
			break;
		case 464:
			desc="升级版本配置错误";
			break;

			// 多媒体服务器错误码描述
			case 501:
				desc="创建会议鉴权没通过";
				break;
			case 502:
				desc="用户加入会议鉴权没通过";
				break;
			case 503:
				desc="被叫用户忙";
				break;
			case 504:
				desc="被叫用户未应答";
				break;
			case 506:
				desc="媒体服务器创建会议失败";
				break;
			case 507:
				desc="媒体服务器执行创建会议超时";
				break;
			case 508:
				desc="媒体服务器执行加入操作失败";
				break;
			case 510:
				desc="当前用户没有执行该操作的权限";
				break;
			case 511:
				desc="网络异常";
				break;
			case 512:
				desc="应用服务器执行请求超时";
				break;
			case 513:
				desc="计费服务器无法访问";
				break;
			case 514:
				desc="达到用户可同时创建数(20个)限制";
				break;
			case 515:
				desc="请求计费服务器鉴权无响应";
				break;
			case 516:
				desc="请求媒体服务器无响应";
				break;
			}

		return desc;

	}
	
	public static String getPackPlanType(String str){
		String desc=str;
		// Calls equals on the argument, so a null str throws NullPointerException. An unmatched
		// string is returned unchanged, for example "SD009" gives "SD009". The text for "SD004"
		// keeps its trailing space.
		if(str.equals("SD000")){
			desc="天";
		}else if(str.equals("SD001")){
			desc="月";
		}else if(str.equals("SD002")){
			desc="季度";
		}else if(str.equals("SD003")){
			desc="半年";
		}else if(str.equals("SD004")){
			desc="年 ";
		}
		return desc;
	}
	
	/**
	 * 订阅回拨业务进行流程 
	 * @param procState
	 * @return
	 */
	public static String getCallbackProcState(int procState){
		// Codes 8, 11, 12 and 13 share one description. Any other value, including 0, 9 and 10,
		// leaves the empty default.
		String desc="";
		switch (procState) {
		case 1:
			desc="正在接通您的电话";
			break;
		case 2:
			desc="接通您的电话失败";
			break;
		case 3:
			desc="正在接通对方电话";
			break;
		case 4:
			desc="接通对方电话失败";
			break;
		case 5:
			desc="双方电话已接通";
			break;
		case 6:
			desc="您已经挂机";
			break;
		case 7:
			desc="对方已经挂机";
			break;
		case 8:
		case 11:
		case 12:
		case 13:
			desc="正在提交服务器";
			break;
		default:
			break;
		}
		return desc;
		
	}
	
	
	/**
	 * 订阅回拨业务结果 
	 * @param procResult
	 * @return
	 */
	public static String getCallbackResult(int procResult){
		// 10000 is mapped to an empty string, which is the same result as any unlisted code, for
		// example 10053, so callers cannot tell them apart by the text. Both 10014 and 10083 give
		// the same text.
		String desc="";
		switch (procResult) {
 		case 10000:
 			desc="";
			break;
		case 10001:
			desc="正常释放";
			break;
		case 10002:
			desc="号码不存在";
			break;
		case 10003:
			desc="拨号不全";
			break;
		case 10004:
			desc="用户线故障";
			break;
		case 10005:
			desc="用户忙";
			break;
		case 10006:
			desc="暂时无法接通";
			break;
		case 10007:
			desc="无应答";
			break;
		case 10008:
			desc="无业务权限";
			break;
		case 10009:
			desc="用户认证失败";
			break;
		case 10010:
			desc="计费认证失败";
			break;
		case 10011:
			desc="卡号不存在";
			break;
		case 10012:
			desc="卡已失效 ";
			break;
		case 10013:
			desc="卡被锁定";
			break;
		case 10014:
			desc="余额不足";
			break;
		case 10015:
			desc="话机未绑定卡号";
			break;
		case 10016:
			desc="密码错误";
			break;
		case 10017:
			desc="呼叫被禁止";
			break;
		case 10018:
			desc="无呼叫路由";
			break;
		case 10019:
			desc="无空闲资源";
			break;
		case 10020:
			desc="网络故障";
			break;
		case 10021:
			desc="数据配置错误";
			break;
		case 10022:
			desc="终端连接失败 ";
			break;
		case 10023:
			desc="终端拆线 ";
			break;
		case 10024:
			desc="创建连接失败";
			break;
		case 10025:
			desc="消息编码失败";
			break;
		case 10026:
			desc="消息解码失败";
			break;
		case 10027:
			desc="主被叫协商失败 ";
			break;
		case 10028:
			desc="多次呼叫转移";
			break;
		case 10029:
			desc="呼叫转移号码错误";
			break;
		case 10030:
			desc="拨号超时";
			break;
		case 10031:
			desc="呼叫建立超时";
			break;
		case 10032:
			desc="系统正在升级";
			break;
		case 10033:
			desc="网络异常";
			break;
		case 10034:
			desc="与计费服务器连接中断";
			break;
		case 10035:
			desc="服务器处理错误";
			break;
		case 10036:
			desc="用户拒绝";
			break;
		case 10037:
			desc="用户输入错误";
			break;
		case 10038:
			desc="保护性检查出现错误";
			break;
		case 10039:
			desc="未按#号键结束拨号";
			break;
		case 10040:
			desc="与用户连接中断";
			break;
		case 10041:
			desc="中继中断";
			break;
		case 10042:
			desc="处理异常";
			break;
		case 10043:
			desc="呼叫失败";
			break;
		case 10044:
			desc="主叫未配置";
			break;
		case 10045:
			desc="主叫忙";
			break;
		case 10046:
			desc="主叫未摘机";
			break;
		case 10047:
			desc="无可用通话时间";
			break;
		case 10048:
			desc="PSTN交换机拥塞";
			break;
		case 10049:
			desc="被叫终端业务不支持";
			break;
		case 10050:
			desc="无可用资源 ";
			break;
		case 10051:
			desc="端口被禁用 ";
			break;
		case 10052:
			desc="呼叫转移计费认证失败";
			break;
		case 10061:
			desc="主叫必须是自己注册的手机号";
			break;
		case 10062:
			desc="和计费服务器通信中断";
			break;
		case 10063:
			desc="服务器繁忙，稍后再拨";
			break;
		case 10064:
			desc="认证拒绝";
			break;
		case 10065:
			desc="和回拨服务器通信中断";
			break;
		case 10066:
			desc="向EIX服务器提交失败";
			break;
		case 10067:
			desc="此次回拨超过允许时长（允许最长回拨时间为2小时）";
			break;
		case 10081:
			desc="用户不存在";
			break;
		case 10083:
			desc="余额不足";
			break;
		case 10085:
			desc="用户帐户不存在";
			break;
		case 10086:
			desc="没有配置用户资费信息";
			break;
		case 10087:
			desc="号码不合法或未开通";
			break;
		case 10404:
			desc="token错误";
			break;
		}
		return desc;
	}
	
	/**
	 * 充值卡类型 
	 * @param channel
	 * @return
	 */
	public static String getCardChargeChannel(String channel){
		String desc="";
		// The literal is the receiver of equals, so a null channel returns "" instead of throwing.
		// Unmatched channels also return "".
		if("yeepay_SZX".equals(channel)){
			desc="移动充值卡";
		}else if("yeepay_UNICOM".equals(channel)){
			desc="联通充值卡";
		}else if("yeepay_TELECOM".equals(channel)){
			desc="电信充值卡";
		}
		return desc;
	}
}
