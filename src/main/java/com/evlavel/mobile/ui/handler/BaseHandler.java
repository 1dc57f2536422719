/*
 * Turns Android Message objects into user feedback, mostly short toasts and log lines, for
 * account, contact, group, conference and network events. handleMessage first reads an optional
 * MessageParam payload from msg.obj. From it, it takes a bracketed error description, looked up
 * from the ErrorInfo code through ConstsUtil, plus conference id, member phone and member name. It
 * then switches on msg.what to build a notification string and hands it to one of the private show
 * methods. Codes 1000 and 1001 instead dismiss or show the owning activity's network settings
 * dialog, and any code without a case is only logged.
 */
package com.evlavel.mobile.ui.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.evlavel.mobile.api.vo.ConferenceInfo;
import com.evlavel.mobile.api.vo.ErrorInfo;
import com.evlavel.mobile.api.vo.MeetingMem;
import com.evlavel.mobile.api.vo.MessageParam;
import com.evlavel.mobile.app.define.ConstsUtil;
import com.evlavel.mobile.ui.base.WidgetActivity;
import com.evlavel.mobile.ui.util.LogUtil;

/**
 * The implicit super() binds this handler to the Looper of the constructing thread, and
 * handleMessage runs there. Because it shows toasts and dialogs, it must be built on a thread that
 * has a Looper, normally the main thread.
 */
public class BaseHandler extends Handler{
    
    /**
     * Log tag passed to every LogUtil.debug call in this handler.
     */
    private String Tag = "BaseHandler"; 
    
    /**
     * Activity used as the Toast context and as the owner of mNetworkSettingDialog for codes 1000
     * and 1001.
     */
    protected WidgetActivity mContext =null; 
    
    /**
     * Keeps the activity for later messages. Nothing here checks it, so a null context only fails
     * once the first message arrives.
     */
    public  BaseHandler(WidgetActivity _context) {
        this.mContext = _context;
    }

    @Override   
    public void handleMessage(Message msg) {
        // Calling toString on mContext means a null context throws here, before any case is
        // reached.
        LogUtil.debug(Tag,"msg:"+msg.what + ",context:"+mContext.toString() );
        // These default to empty, so a failure text with no ErrorInfo carries no bracketed reason,
        // and member or conference texts show blanks around their fixed words.
        String strError ="";
        String errorDescr="";
        String confId="";
        String confUserName="";
        String confPhone="";
        // Placeholder replaced only when the payload really is a MessageParam.
        MessageParam messageParam =new MessageParam();
        // instanceof is false for a null obj, so messages posted without a payload go straight to
        // the switch with every string still empty.
        if(msg.obj instanceof MessageParam)
        {
            messageParam=(MessageParam)msg.obj;
            ErrorInfo errorInfo = messageParam.getErrorInfo();
            MeetingMem meetingMem =messageParam.getMeetingMem();
            ConferenceInfo conferenceInfo = messageParam.getConference();
            messageParam.getUserBaseInfo();
            messageParam.getUserStatusInfo();
            if(errorInfo!=null)
            {
                // operTime is turned into text only for the log line below.
                String operTime = String.valueOf(errorInfo.getOperTime());
                int errorCode=(int)messageParam.getErrorInfo().getErrorCode();
                // The numeric error code is narrowed to int and mapped to a human-readable
                // description, which is used both for strError and for strMsg in the default
                // branch.
                errorDescr = ConstsUtil.getIMErrorCodeDescr(errorCode);
                // Only a non-null description gets wrapped, e.g. a description D gives strError
                // "[D]", which failure cases append, as in "注册失败[D]".
                if (errorDescr != null && errorDescr != "") {
                    strError = "[" + errorDescr + "]";
                }
                
                LogUtil.debug(Tag, "errorCode:"+errorInfo.getErrorCode()+ ",errorDescr:"+errorDescr+",confid:"+errorInfo.getConfId()+ ",phoneNum:"+errorInfo.getPhoneNum()+ ",operTime:"+operTime);
            }
            // The conference payload sets confId first.
            if(conferenceInfo != null){
                confId=String.valueOf(conferenceInfo.getConfId());
            }
            // A member payload runs after the conference one, so when both are present the
            // member's ConfID replaces confId. It also supplies the phone and name used by the 3xx
            // member-state texts.
            if(meetingMem!=null){//具体会议成员修改信息
                confId=String.valueOf(meetingMem.ConfID);
                confPhone=String.valueOf(meetingMem.Phone);
                confUserName=String.valueOf(meetingMem.UserName);
            }
        }
        String strNotify = "";
        
        int message=msg.what;
        // Used only by the default branch. For example, what 500 with no ErrorInfo logs "
        // [消息码:500] []".
        String strMsg = " [消息码:" + message + "] [" + errorDescr + "]";
        // Case blocks follow the source comments: 1 to 34 cover registration, login and password,
        // 100 to 124 contacts and groups, 200 to 225 conference operations, 300 to 413 server
        // notifications, and 1000 and above network and HTTP events.
        switch (message) {
        case 1://register 
            LogUtil.debug(Tag, " get vercode for reg successfully");
            strNotify = "已经提交请求,请稍后查收验证码";
            showNotifyMessage(message, strNotify);           
            break;
        case 2://register 
          LogUtil.debug(Tag, " get vercode of finding password failed");
          strNotify = "获取验证码失败" + strError;
          showNotifyMessage(message, strNotify);           
          break;
        case 3://register 
            LogUtil.debug(Tag, " get vercode of finding password successfully");
            strNotify = "已经提交请求,请稍后查收验证码";
            showNotifyMessage(message, strNotify);           
            break;
        case 4://register 
            LogUtil.debug(Tag, "register failed");
            strNotify = "注册失败" + strError;
            showNotifyMessage(message, strNotify);           
            break;
        case 5://register 
            LogUtil.debug(Tag, " register successfully");
            strNotify = "注册成功" ;
            showNotifyMessage(message, strNotify);           
            break;
        case 6://register 
            LogUtil.debug(Tag, "find password failed");
            // This code is logged but produces no toast.
            break;
        case 7://register 
            LogUtil.debug(Tag, "find password successfully");
            strNotify = "找回密码成功" ;
            showNotifyMessage(message, strNotify);           
            break;
        case 8:
            LogUtil.debug(Tag, "login failed");
            strNotify = "登陆失败" + strError;
            showNotifyMessage(message, strNotify);           
            break;
        case 9:
            LogUtil.debug(Tag, " logininfo error ");
            strNotify = "登陆信息错误" + strError;
            showNotifyMessage(message, strNotify);           
            break;
        case 10:
            LogUtil.debug(Tag, " repeat login");
            strNotify = "重复登陆";
            showNotifyMessage(message, strNotify);           
            break;
            
        // Service-stopped and login-success codes are logged only, with no user-visible output.
        case 11:
            LogUtil.debug(Tag, " service is stopped");
            break;
            
        case 12:
            LogUtil.debug(Tag, "login successfully");
            break;
        case 15:
            LogUtil.debug(Tag, "modify password failed");
            strNotify ="修改密码失败"+strError;
            showNotifyMessage(message, strNotify);           
            break;
        case 16:
            LogUtil.debug(Tag, "modify password successfully");
            strNotify = "修改密码成功";
            showNotifyMessage(message, strNotify);           
            break;
        // The timeout text also takes strError, so a timeout that carries ErrorInfo shows its
        // mapped reason too.
        case 22:// 返回消息超时
            LogUtil.debug(Tag, "timeout");
            strNotify ="处理超时"+strError;
            showNotifyMessage(message, strNotify);           
            break;
        case 23://register 
          LogUtil.debug(Tag, " get vercode for reg failed");
          strNotify = "获取验证码失败" + strError;
          showNotifyMessage(message, strNotify);           
          break;
        case 30:
            LogUtil.debug(Tag, " get vercode for reg successfully");
            strNotify ="注册验证码不正确";
            showNotifyMessage(message, strNotify);           
            break;
        case 31:
            LogUtil.debug(Tag, " get vercode for reg successfully");
            strNotify ="该手机号码已经注册";
            showNotifyMessage(message, strNotify);           
            break;
        case 33:
            LogUtil.debug(Tag, " account inexistence");
            strNotify ="账户不存在";
            showNotifyMessage(message, strNotify);           
            break;
        case 34:
            LogUtil.debug(Tag, " password mistake");
            strNotify ="用户密码错误";
            showNotifyMessage(message, strNotify);           
            break;
            
            
            // 客户端通信录上传查询
		case 100:
			// Query outcomes are routed to showQueryMessage rather than showNotifyMessage, unlike
			// the add, delete and modify cases that follow.
			LogUtil.debug(Tag, "query LINKMAN failed");
			strNotify = "查询联系人失败" + strError;
			showQueryMessage(message, strNotify);
			break;
		case 101:
			LogUtil.debug(Tag, "query LINKMAN success");
			strNotify = "查询联系人成功";
			showQueryMessage(message, strNotify);
			break;
		case 102:
			LogUtil.debug(Tag, "add LINKMAN failed");
			strNotify = "增加联系人失败" + strError;
			showNotifyMessage(message, strNotify);
			break;
		case 103:
			LogUtil.debug(Tag, "add LINKMAN successfully");
			strNotify = "增加联系人成功";
			showNotifyMessage(message, strNotify);
			break;
		case 104:
			LogUtil.debug(Tag, "delete LINKMAN failed");
			strNotify = "删除联系人失败" + strError;
			showNotifyMessage(message, strNotify);
			break;
		case 105:
			LogUtil.debug(Tag, "delete LINKMAN successfully");
			strNotify = "删除联系人成功";
			showNotifyMessage(message, strNotify);
			break;
		case 108:
			LogUtil.debug(Tag, "modify LINKMAN failed");
			strNotify = "修改联系人失败" + strError;
			showNotifyMessage(message, strNotify);
			break;
		case 109:
			LogUtil.debug(Tag, "modify LINKMAN successfully");
			strNotify = "修改联系人成功";
			showNotifyMessage(message, strNotify);
			break;
		case 112:
			LogUtil.debug(Tag, "add linkgroup failed");
			strNotify = "增加群组失败"+ strError;
			showNotifyMessage(message, strNotify);
			break;
		case 113:
			LogUtil.debug(Tag, "add linkgroup successfully");
			strNotify = "增加群组成功";
			showNotifyMessage(message, strNotify);       
			break;
		case 114:
			LogUtil.debug(Tag, "delete linkgroup failed");
			strNotify = "删除群组失败" + strError;
			showNotifyMessage(message, strNotify);
			break;
		case 115:
			LogUtil.debug(Tag, "delete linkgroup successfully");
			strNotify = "删除群组成功" ;
			showNotifyMessage(message, strNotify);
			break;
		case 116:
			LogUtil.debug(Tag, "query linkgroup failed");
			strNotify = "查询群组失败"  + strError;
			showQueryMessage(message, strNotify);
			break;
		case 117:
			LogUtil.debug(Tag, "query linkgroup successfully");
			strNotify = "查询群组成功";
			showQueryMessage(message, strNotify);
			break;
		case 118:
			LogUtil.debug(Tag, "modify linkgroup failed");
			strNotify = "修改群组失败" + strError;
			showNotifyMessage(message, strNotify);
			break;
		case 119:
			LogUtil.debug(Tag, "modify linkgroup successfully");
			strNotify = "修改群组成功";
			showNotifyMessage(message, strNotify);
			break;
		case 123:
			LogUtil.debug(Tag, "UPDATE_STATUS_ERROR");
			strNotify = "更新联系人失败" + strError;
			showNotifyMessage(message, strNotify);
			break;
		// A successful status update is logged only.
		case 124:
			LogUtil.debug(Tag, "UPDATE_STATUS_SUCCESS");
			break;
			
			// 客户端会议操作
        	case 200:
	    		// Conference query and operation cases from 200 on write no log line of their own.
	    		// Only those that call showNotifyMessage get logged, through that method.
	    		strNotify = "查询会议任务列表失败" + strError;
	    		showQueryMessage(message, strNotify);
	    		break;
        	case 201:
	    		strNotify = "查询会议任务列表成功";
	    		showQueryMessage(message, strNotify);
	    		break;
    		case 204:
	    		strNotify = "查询会议成员失败" + strError;
	    		showQueryMessage(message, strNotify);
	    		break;
    		case 205:
	    		strNotify = "查询会议成员成功";
	    		showQueryMessage(message, strNotify);
	    		break;
    		case 208:
				LogUtil.debug(Tag, "create conf failed");
	    		strNotify = "创建会议失败" +strError;
	    		showNotifyMessage(message, strNotify);
	    		break;
            case 209:
	    		strNotify = "创建会议成功";
	    		showNotifyMessage(message, strNotify);
	    		break;
            case 210:
	    		strNotify = "取消会议失败" + strError;
	    		showNotifyMessage(message, strNotify);
	    		break;
    		case 211:
	    		strNotify = "取消会议成功";
	    		showNotifyMessage(message, strNotify);
	    		break;
    		case 212:
	    		strNotify = "邀请参加会议失败" +strError;
	    		showNotifyMessage(message, strNotify);
	    		break;
    		case 213:
	    		strNotify = "邀请参加会议成功";
	    		showNotifyMessage(message, strNotify);
	    		break;
    		case 214:
	    		strNotify = "请出会议失败" + strError;
	    		showNotifyMessage(message, strNotify);
	    		break;
    		case 215:
	    		strNotify = "请出会议成功";
	    		showNotifyMessage(message, strNotify);
	    		break;
    		case 216:
	    		strNotify = "禁止发言失败"+strError;
	    		break;
    		// These codes are handled by doing nothing. Listing them keeps them out of the default
    		// branch, so they are neither logged nor toasted.
    		case 217:
    		case 219:
    		case 221:
    		case 223:
    		case 310:
    		case 313:
    		case 321:
	    		break;
    		case 218:
	    		strNotify = "允许发言失败"+strError;
	    		break;
    		case 220:
	    		strNotify = "禁止所有人发言失败"+strError;
	    		break;
    		case 222:
	    		strNotify = "允许所有人发言失败"+strError;
	    		break;
    		case 224:
	    		strNotify = "延长会议时间失败" +strError;
	    		showNotifyMessage(message, strNotify);
	    		break;
    		case 225:
	    		strNotify = "延长会议时间成功";
	    		showNotifyMessage(message, strNotify);
	    		break;
	    		
        	//服务器通知消息
    		case 300:
    			// confId comes from the member if present, else the conference, else stays empty,
    			// giving "会议开始[会议号:]".
    			strNotify = "会议开始[会议号:"+confId+"]";
    			showConferenceMessage(message, strNotify);
    			break;
            case 301:
    			strNotify = "会议结束[会议号:"+confId+"]";
    			showConferenceMessage(message, strNotify);
    			break;
    			
            case 302:
	    		// Member call-state codes pass confPhone as the userID argument, so the member is
	    		// identified by phone number.
	    		strNotify = "正在呼叫 "+confUserName+" [" +  confPhone+"]";
	    		showMeetingMemStateMessage(message, confPhone, strNotify);
	    		break;
    		case 303:
    			strNotify = "已接通 "+confUserName+" [" +  confPhone+"]";
		    	showMeetingMemStateMessage(message, confPhone, strNotify);
	    		break;
    		case 304:
	    		strNotify = confUserName+" [" +  confPhone+"] 正忙";
	    		showMeetingMemStateMessage(message, confPhone, strNotify);
	    		break;
	    		
    		case 305:
	    		strNotify = confUserName+" [" + confPhone+"] 久叫不应";
	    		showMeetingMemStateMessage(message, confPhone, strNotify);
	    		break;
    		case 306:
	    		strNotify = confUserName+" [" + confPhone+"] 拒绝接听电话  ";
	    		showMeetingMemStateMessage(message, confPhone, strNotify);
	    		break;
    		case 307:
	    		strNotify = confUserName+" [" + confPhone+"] 已经挂机  ";
	    		showMeetingMemStateMessage(message, confPhone, strNotify);
	    		break;
    		case 308:
	    		strNotify = "未呼叫 "+  confUserName+" [" + confPhone+"] ";
	    		showMeetingMemStateMessage(message, confPhone, strNotify);
	    		break;
    		case 309:
	    		strNotify = "正在呼叫 "+  confUserName+" [" + confPhone+"] ";
	    		showMeetingMemStateMessage(message, confPhone, strNotify);
	    		break;
    		case 311:
	    		// This text is a fixed code name, not built from the payload.
	    		strNotify = " FORCE_OUTLINE_NOTIFY ";
	    		showNotifyMessage(message, strNotify);
	    		break;
    		case 312:
    			strNotify = " 会议余额不足";
    			showNotifyMessage(message, strNotify);
    			break;
    		case 318:
    			// Uses confId, so the member's ConfID wins over the conference's when both were
    			// sent.
    			strNotify = " 会议号 "+confId+"延长会议";
    			showNotifyMessage(message, strNotify);
    			break;
    		case 319:
    			strNotify = confPhone+"加入会议";
    			showNotifyMessage(message, strNotify);
    			break;
    		case 322:
	    		showNotifyMessage(message, strNotify);
	    		break;
    		case 323:
    			strNotify = confPhone+" 禁止发言";
    			break;
    		case 324:
    			strNotify = confPhone + " 允许发言";
    			break;
    		case 325:
    			strNotify = "会议号" + confId + " 全部禁止发言";
    			break;
    		case 326:
    			strNotify = "会议号" + confId + " 全部允许发言";
    			break;
    		case 329:
	    		showMeetingMemStateMessage(message, confPhone, strNotify);
	    		break;
	    		
    		case 413:
    			strNotify = "未接通 "+confUserName+" [" +  confPhone+"] ";
	    		showMeetingMemStateMessage(message, confPhone, strNotify);
    			break;
    			
    		case 1000:
    			// The null check covers an activity whose dialog was never created, and the dialog
    			// is dismissed only while it is showing.
    			if(mContext.mNetworkSettingDialog!=null&&mContext.mNetworkSettingDialog.isShowing()){
    				mContext.mNetworkSettingDialog.dismiss();
    			}
    			break;
    		case 1001:
    			// The long toast always appears, while the dialog is shown only if it exists and
    			// is not already visible, so repeated 1001 messages do not reopen it.
    			Toast.makeText(mContext, "没有网络连接，请检查网络是否已经连接", Toast.LENGTH_LONG).show();  
    			
    			if(mContext.mNetworkSettingDialog!=null&&mContext.mNetworkSettingDialog.isShowing()==false){
    				mContext.mNetworkSettingDialog.show();
    			}
    			break;
    			
            case 1105:
                // Reload of contacts is logged only.
                LogUtil.debug(Tag, "RELOAD_LOCAL_CLOUD_CONTACT");
                break;
    		// HTTP failures use showHttpNotifyMessage, which toasts without logging, so the log
    		// line here is the only trace of the code.
    		case 2001:
    			LogUtil.debug(Tag, "HTTP_CONNECT_SERVER_FAIL");
    			strNotify = "连接服务器失败";
    			showHttpNotifyMessage(message, strNotify);
    			break;
    		case 2202:
    			LogUtil.debug(Tag, "HTTP_LOGIN_SERVER_FAIL");
    			strNotify = "登陆服务器失败";
    			showHttpNotifyMessage(message, strNotify);
    			break;
    		case 2205:
    			LogUtil.debug(Tag, "HTTP_METHOD_NOT_FOUND");
    			strNotify = "接口未定义";
    			showHttpNotifyMessage(message, strNotify);
    			break;	
        default:
        	// Codes without a case, including 13, 14 and 17 to 21, end here and only write the log
        	// line.
        	LogUtil.debug(Tag, "notify:" + strMsg);
        }
    }
    /**
     * 
     * showNotifyMessage:(显示相关的消息信息)
     *
     * @param message
     * @param notifyMessage  具体的消息内容
     */
    private void showNotifyMessage(int message ,String notifyMessage)
    {
        // Logs code and text before the toast, so every call through here leaves a log trace even
        // if the toast is not seen.
        LogUtil.debug(Tag, "message:" + message+",notifyMessage:"+notifyMessage);
        Toast.makeText(mContext, notifyMessage, Toast.LENGTH_SHORT).show();           
    }
    /**
     * Same as showNotifyMessage but with LENGTH_LONG for a longer display.
     */
    private void showWarningNotifyMessage(int message ,String notifyMessage)
    {
        LogUtil.debug(Tag, "message:" + message+",notifyMessage:"+notifyMessage);
        Toast.makeText(mContext, notifyMessage, Toast.LENGTH_LONG).show();           
    }
    
    /**
     * showConferenceMessage:(与会议有关系的消息)
     *
     * @param message
     * @param notifyMessage  具体的消息内容
     */
    private void showConferenceMessage(int message ,String notifyMessage)
    {
        // Unlike showNotifyMessage, no log line is written. Cases 300 and 301 log nothing
        // themselves, so conference start and end only appear on screen.
        Toast.makeText(mContext, notifyMessage, Toast.LENGTH_SHORT).show();           
    }
    private void showMeetingMemStateMessage(int message,String userID , String notifyMessage)
    {
    }
    private void showQueryMessage(int message , String notifyMessage)
    {
    }
    private void showHttpNotifyMessage(int message ,String notifyMessage)
    {
        // Short toast with the fixed HTTP failure text. The calling case has already logged the
        // code.
        Toast.makeText(mContext, notifyMessage, Toast.LENGTH_SHORT).show();           
    }  
}
