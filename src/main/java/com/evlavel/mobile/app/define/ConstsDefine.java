/*
 * Groups the app's fixed values into nested interfaces: meeting operation and role codes, screen
 * IDs and per-screen operation codes, timing and paging settings, storage paths and database
 * names, date patterns, channel and client identifiers, handler message codes, HTTP method names
 * and error codes, and API command, status and notification codes. Nothing here runs; other
 * classes read the values, for example EventCmdCode starts each command at API.CmdCodeStatus.Init.
 * Except for the arrays and the Locale, every field is a compile-time constant, so Java copies its
 * value into each class that uses it, and those classes must be recompiled after a change.
 */
package com.evlavel.mobile.app.define;

import java.util.Locale;

/**
 * Because they are members of an interface, every nested interface here is implicitly public and
 * static, and every field is implicitly public, static and final, whatever modifiers are written.
 */
public interface ConstsDefine {
	public static interface Meeting {
		/**
		 * Codes run from 1 to 11 with no gaps and are separate from API.CmdCode, which uses other
		 * numbers for the same actions: Invite is 1 here and 4 there, and KickOut is 2 here and 5
		 * there.
		 */
		public static interface OperType {
			public static final int Invite = 1;
			public static final int KickOut = 2;
			public static final int Mute = 3;
			public static final int UnMute = 4;
			public static final int MuteAll = 5;
			public static final int UnMuteAll = 6;
			public static final int LeaveConf = 7;
			public static final int CreateConf = 8;
			public static final int JoinConf = 9;
			public static final int CancelConf = 10;
			public static final int QueryConfMember = 11;
		}

		/**
		 * The value 1 is not assigned, so a role read as 1 matches neither constant.
		 */
		public static interface Role {
			public static final int Participant = 0;
			public static final int Presenter = 2;
		}
	}

	//页面
	public static interface Activity {
		/**
		 * IDs run from 0 to 13, then 21 to 23, then 25 to 30; 14 to 20 and 24 are unassigned, and
		 * NoActivity is 0, the default value of an int.
		 */
		public static interface ID {
			public final static int NoActivity = 0;
			public final static int LinkGroup = 1;
			public final static int LinkMan = 2;
			public final static int MeetingCreate = 3;
			public final static int MeetingList = 4;
			public final static int MeetingListAll = 5;
			public final static int MeetingMemberList = 6;
			public final static int MeetingInfo = 7;
			public final static int MeetingCurrentList = 8;
			public final static int CalllogListActivity = 9;
			public final static int MeetingAddNew = 10;
			public final static int MeetingRoomInfoWorking = 11;
			public final static int MeetingRoomInfoBefore = 12;
			public final static int MeetingRoomInfoAppoint = 13;

			public static final int CallbackDial = 21;
			public static final int CallbackCompanyContact = 22;
			public static final int QueryCallbackBillList = 23;

			public static final int exitLogin = 25;
			public static final int CallingbackHttp = 26;
			public static final int EndMeet = 27;
			public static final int LocalInviteMeet = 28;
			public static final int CompanyInviteMeet = 29;
			public static final int CloudInviteMeet = 30;

		}

		/**
		 * These are String keys, not codes; OperType here is the key "action" and is unrelated to
		 * Meeting.OperType.
		 */
		public static interface Param {
			public static final String OperType = "action";
			public static final String Origin = "origin";
		}

		/**
		 * LocalGroup, LinkGroup and LinkMan all use Add 1, Modify 2, Delete 3 and QueryDetail 4,
		 * so an operation value alone does not show which of them it belongs to.
		 */
		public static interface LocalGroup {
			public static final int Add = 1;
			public static final int Modify = 2;
			public static final int Delete = 3;
			public static final int QueryDetail = 4;
		}

		/**
		 * Has no QueryDetail, so the value 4 means nothing here.
		 */
		public static interface LocalGroupContact {
			public static final int Add = 1;
			public static final int Modify = 2;
			public static final int Delete = 3;

		}

		/**
		 * Inside Activity the simple name Meeting resolves to this nested interface and not to
		 * ConstsDefine.Meeting, so code here that needs the outer one must qualify it.
		 */
		public static interface Meeting {
			public static final int CreateMeeting = 1;
			public static final int MeetingList = 2;

		}

		public static interface LinkGroup {
			public static final int Add = 1;
			public static final int Modify = 2;
			public static final int Delete = 3;
			public static final int QueryDetail = 4;
		}

		public static interface LinkMan {
			public static final int Add = 1;
			public static final int Modify = 2;
			public static final int Delete = 3;
			public static final int QueryDetail = 4;
		}

	}

	public static interface Settings {
		/**
		 * Locale.CHINA is an object and not a constant expression, so unlike most fields here its
		 * value is not inlined into callers.
		 */
		public static final Locale CurrentLocale = Locale.CHINA;
		public static final int IntervalOfVerifyCode = 60;
		public final static String EmptyIpAddr = "0.0.0.0";
		public static final int IntervalOfMute = 3;

		public static final int IntervalOfCallWatting = 60;
		public static final int IntervalOfCallbackCalling = 10;
		public static final int IntervalOfRefrechCloudContact = 5;
		public static final int AppointDelayMinutes = 30;
		public static final int LoginDelay = 30;

		public static final String MeetingTitle = "新会议";
		/**
		 * This is a String while MeetingMaxDuration is an int, so a comparison must parse it
		 * first: Integer.parseInt("60") gives 60, which is within 180.
		 */
		public static final String MeetingDuration = "60";
		public static final int MeetingMaxDuration = 180;
		public static final int MaxQueryCardPayStatus = 30;

		public static interface LogPath {
			/**
			 * Relative paths with no leading slash. The backup dir starts with "evlavel/" and the
			 * log dir does not, so the two do not share a parent.
			 */
			public static final String sdLogDir = "ccwe_xtqdhttp/log";
		}

		public static interface DBPath {
			public static final String backupSaveDir = "evlavel/ccwe_xtqdhttp/backup";
		}

		public static interface DBNames {
			/**
			 * The field is final but its array is not, so a write to an element is seen by every
			 * reader; dbList.length is 3.
			 */
			public static final String dbList[] = { "callog.db", "callback.db", "contact.db" };
		}

		public static interface LoginClientType {
			public static final String android = "android";
		}

		public static interface DBQueryConfig {
			public static final int CallBackLogNum = 20;
			public static final int MeetingLogNum = 20;
			public static final int P2pInfoNum = 80;
		}

		public static interface Upgrade {
			public static final int defaultMinUpdateDay = 15;
			public static final String apkSaveDir = "xtqdhttp_download";
		}

		/**
		 * Both StartDate strings follow the DateFormat.DayYYYYMD pattern and parse with it.
		 */
		public static interface TicketBill {
			public static interface ConfBill {
				public static final String StartDate = "2013-11-05";
				public static final int PageSize = 20;
				/**
				 * Negative, unlike the other values in this group.
				 */
				public static final int DiffStartDate = -7;
			}

			public static interface CallBackBill {
				public static final String StartDate = "2013-11-01";
				public static final int PageSize = 15;
			}
		}

		public static interface PackPlan {
			/**
			 * Has no public keyword but is still public, because interface fields are implicitly
			 * public, static and final.
			 */
			static final int PageSize = 20;
			public static final String ST002 = "ST002";
		}
	}

	/**
	 * Shares its simple name with Version.ClientType, where 1 and 2 mean Android and IOS instead
	 * of Mobile and Desktop, so use the qualified name to pick one.
	 */
	public static interface ClientType {
		public static final int Unknown = 0;
		public static final int Mobile = 1;
		public static final int Desktop = 2;
	}

	/**
	 * Patterns use SimpleDateFormat syntax: MM is the month and mm the minute, HH is the 24-hour
	 * hour, and SSS is milliseconds.
	 */
	public static interface DateFormat {
		public static final String YearYYYY = "yyyy";
		public static final String MonthYYYYM = "yyyy-MM";
		public static final String DayYYYYMD = "yyyy-MM-dd";
		public static final String DateYYYYMDHMS = "yyyy-MM-dd HH:mm:ss";
		public static final String DateYYYYMDHMSsss = "yyyy-MM-dd HH:mm:ss.SSS";
		public static final String YYYYMD = "yyyyMMdd";
		/**
		 * Gives 14 digits with no separators; YYYYMDHMSsss adds three millisecond digits for 17,
		 * and DayYYYYMD gives 10 characters.
		 */
		public static final String YYYYMDHMS = "yyyyMMddHHmmss";
		public static final String YYYYMDHMSsss = "yyyyMMddHHmmssSSS";

	}

	public static interface CompanyContact {
		public static interface ParamId {
			public static final String CompanyContactOpTime = "CompanyContactOpTime";
		}

		/**
		 * GlobalCfg.PackPlanType holds the same five strings as separate fields, so a change here
		 * does not carry over to it.
		 */
		public static interface PackPlanType {
			public static final String SD000 = "SD000";
			public static final String SD001 = "SD001";
			public static final String SD002 = "SD002";
			public static final String SD003 = "SD003";
			public static final String SD004 = "SD004";
		}
	}

	public static interface GlobalCfg {
		public static interface ParamId {
			public static final String CloudContactOpTime = "CloudContactOpTime";
		}

		public static interface PackPlanType {
			public static final String SD000 = "SD000";
			public static final String SD001 = "SD001";
			public static final String SD002 = "SD002";
			public static final String SD003 = "SD003";
			public static final String SD004 = "SD004";
		}
	}

	public static interface Version {

		public static interface ChannelType {
			/**
			 * Xtqd takes its value from Channal, so it is also "evlavel" and follows any change to
			 * Channal.
			 */
			public static final String Xtqd = Version.Channal;
			public static final String LianTong = "liantong";
			public static final String TieTong = "tietong";
			public static final String huitongda = "htd";
			public static final String aixinka = "aixinka";
			public static final String Mobile = "mobile";
		}

		public static interface ClientType {
			public static final int Android = 1;
			public static final int IOS = 2;
		}

		public static interface VersionType {
			public static final int NormalVer = 1;
			public static final int HistoryVer = 0;
			public static final int TestVer = 2;
		}

		public static final String Channal = "evlavel";
		public static final String OS = "Android";
	}

	public static interface Handler {
		public static interface Where {
			public static final int BASE = 0;
			public static final int SELF = 1;
		}

		/**
		 * Values are unique inside Message but not in numeric order, so check a new code against
		 * the whole list; two case labels with the same value in one switch would not compile.
		 */
		public static interface Message {
			public static final int NO_MESSAGE = 0;
			public static final int CHECK_NETWORK_OK = 1000;
			public static final int CHECK_NETWORK_FAILURE = 1001;
			public static final int BUSY = 10000;
			public static final int DISMISS_UPDATE_INFO = 10002;
			/**
			 * 10001 is lower than 10002 even though it is declared after it.
			 */
			public static final int SET_DATE_TIME = 10001;
			public static final int ACTIVITY_CLOSE_PARENT = 3001;

			public static final int PROGRESS_STOP = 3002;
			public static final int PROGRESS_LOGIN_WORKING = 3003;
			public static final int PROGRESS_LOGIN_FINISH = 3004;

			public static final int INVITE_CONFERENCE = 1100;
			public static final int ADD_CONTACT_TO_CONFERENCE = 1101;
			public static final int ADD_CONTACT_TO_APPOINT_CONFERENCE = 1102;
			public static final int ADD_CONTACT_TO_LOCAL_GROUP = 1103;
			public static final int NO_ADD_CONTACT = 1104;
			public static final int RELOAD_LOCAL_CLOUD_CONTACT = 1105;
			public static final int ADD_CONTACT_TO_WAITING_CONFERENCE = 1106;
			public static final int RELOAD_LOCAL_COMPANY_CONTACT = 1107;
			public static final int RELOAD_LOCAL_CALL_RECORD = 1108;

			/**
			 * HTTP_CONNECT_SERVER_FAIL is 2001, the same value as
			 * HttpIntf.ErrorCode.NETWORK_CONNECT_SERVER_FAIL.
			 */
			public static final int HTTP_CONNECT_SERVER_SUCCESS = 2000;
			public static final int HTTP_CONNECT_SERVER_FAIL = 2001;
			public static final int HTTP_CONNECT_SERVER_ALLOCATING = 2002;
			/**
			 * 开通产品套餐成功
			 */
			public final static int OPEN_PACK_PLAN_SUCCESS = 2217;
			/**
			 * 开通产品套餐失败
			 */
			public final static int OPEN_PACK_PLAN_FAIL = 2218;
			/**
			 * 变更产品套餐成功
			 */
			public final static int CHANGE_PACK_PLAN_SUCCESS = 2219;
			/**
			 * 查询历史返回产品套餐列表成功
			 */
			public final static int HTTP_QUERY_LIST_SUCCESS = 2220;
			/**
			 * 查询历史返回产品套餐列表失败
			 */
			public final static int HTTP_QUERY_LIST_FAIL = 2221;
			/**
			 * 变更产品套餐失败
			 */
			public final static int CHANGE_PACK_PLAN_FAIL = 2222;
			/**
			 * Here the fail code, 2223, is one below its success code, 2224, the reverse of most
			 * pairs above.
			 */
			public final static int HTTP_QUERY_ORDER_FAIL = 2223;
			public final static int HTTP_QUERY_ORDER_SUCCESS = 2224;
			/**
			 * HTTP充值成功
			 */
			public final static int CHARGE_CARD_SUCCESS = 2211;
			/**
			 * HTTP充值失败
			 */
			public final static int CHARGE_CARD_FAIL = 2212;
			/**
			 * 实体充值卡信息错误
			 */
			public final static int CHARGE_CARD_CARD_OR_PWD_ERROR = 2213;
			/**
			 * 反馈添加成功
			 */
			public final static int FEED_BACK_ADD_SUCCESS = 2215;
			/**
			 * 反馈添加失败
			 */
			public final static int FEED_BACK_ADD_FAIL = 2216;

			public final static int LOGIN_SUCCESS = 2229;
			public final static int HTTP_LOGIN_SUCCESS = 2230;
			public final static int HTTP_LOGIN_FAIL = 2231;

			public final static int HTTP_EXCEPTION = 2232;
			public final static int THIRD_CARD_PAY_REQ_SUCCESS = 2233;;
			public final static int THIRD_CARD_PAY_REQ_FAIL = 2234;;
			/**
			 * HTTP处理第三方充值结果成功
			 */
			public final static int THIRD_CARD_PAY_SUCCESS = 2235;
			/**
			 * HTTP处理第三方充值结果失败
			 */
			public final static int THIRD_CARD_PAY_FAIL = 2236;
			/**
			 * HTTP处理第三方充值结果轮询成功
			 */
			public final static int THIRD_CARD_GET_PAY_RESULT_SUCCESS = 2237;
			/**
			 * HTTP处理第三方充值结果轮询失败
			 */
			public final static int THIRD_CARD_GET_PAY_RESULT_FAIL = 2238;
			/**
			 * HTTP处理第三方充值结果轮询返回正在查询状态
			 */
			public final static int THIRD_CARD_GET_PAY_RESULT_QUERYING = 2239;

			/**
			 * REV and TIMEOUT extend the third-party payment block of 2235 to 2239 with 2240 and
			 * 2241.
			 */
			public final static int THIRD_CARD_GET_PAY_RESULT_REV = 2240;

			public final static int THIRD_CARD_GET_PAY_RESULT_TIMEOUT = 2241;

			/**
			 * 有新版本，自动下载成功
			 */
			public final static int HTTP_APK_UPGRADE_VERSION_SUCCESS = 2250;
			/**
			 * 有新版本，自动下载失败
			 */
			public final static int HTTP_APK_UPGRADE_VERSION_FAIL = 2251;
			/**
			 * 已安装升级文件未找到
			 */
			public final static int HTTP_APK_UPGRADE_INSTALL_FILE_NOT_FOUND = 2252;
			/**
			 * 创建升级文件无法修改权限
			 */
			public final static int HTTP_APK_UPGRADE_WRITE_FILE_NO_PERMISSION = 2253;
			/**
			 * 正在接收升级文件
			 */
			public final static int HTTP_APK_UPGRADE_GETTING_APK_FILE = 2254;
			/**
			 * 接收文件完成
			 */
			public final static int HTTP_APK_UPGRADE_RECEIVED_APK_FILE = 2255;
			/**
			 * 升级文件创建失败
			 */
			public final static int HTTP_APK_UPGRADE_CREATE_FILE_FAIL = 2256;
			/**
			 * 没有找到SD卡或无法写入
			 */
			public final static int HTTP_APK_UPGRADE_SD_CARD_NOT_FOUND = 2257;

			/**
			 * 回拨错误码2260
			 */
			public final static int CALLBACK_ERR_ISCBING = 2260;
			/**
			 * 回拨业务
			 */
			public static final int HTTP_CALLBACK_SUCCESS = 2258;
			/**
			 * The callback pair is 2258 for success and 2259 for failure, and
			 * CALLBACK_ERR_ISCBING, declared before both, is 2260.
			 */
			public static final int HTTP_CALLBACK_FAIL = 2259;

			public final static int HTTP_MEETING_SUCCESS = 2262;
			public final static int HTTP_MEETING_FAIL = 2263;

			public final static int HTTP_QUERYMEETMEMBER_SUCCESS = 2264;
			public final static int HTTP_QUERYMEETMEMBER_FAIL = 2265;

			public final static int HTTP_ENDMEET_SUCCESS = 2266;
			public final static int HTTP_ENDMEET_FAIL = 2267;

			public final static int HTTP_METHOD_NOT_FOUND = 2205;
			public final static int HTTP_LOGOUT_SUCCESS = 2206;
			public final static int HTTP_LOGOUT_FAIL = 2207;
			public final static int HTTP_LOGIN_SERVER_FAIL = 2202;
			public final static int HTTP_MEETDELAY_SUCCESS = 2268;
			public final static int HTTP_MEETDELAY_FAIL = 2269;
			public final static int HTTP_MEETINVITE_SUCCESS = 2270;
			public final static int HTTP_MEETINVITE_FAIL = 2271;
			/**
			 * This success and fail pair is not adjacent: 2261 fills the gap below 2262, and the
			 * fail code is 2272.
			 */
			public final static int HTTP_QURRY_CALLBACK_SUCCESS = 2261;
			public final static int HTTP_QURRY_CALLBACK_FAIL = 2272;

			public final static int HTTP_REQUESTVERIFYCODE_SUCCESS = 4008;
			public final static int HTTP_REQUESTVERIFYCODE_FAIL = 4009;
			public final static int HTTP_MODYFITYPWD_SUCCESS = 4010;
			public final static int HTTP_MODYFITYPWD_FAIL = 4011;

			public final static int HTTP_MEETING_NOT_EXIST = 4021;

			/**
			 * The mute and kick codes, 3005 to 3008, continue the 3001 to 3004 block declared near
			 * the top of Message.
			 */
			public final static int HTTP_MUTE_SUCCESS = 3007;
			public final static int HTTP_MUTE_FAIL = 3008;

			public final static int HTTP_KICKUSER_SUCCESS = 3005;
			public final static int HTTP_KICKUSER_FAIL = 3006;

		}
	}

	public static interface Run {
		/**
		 * A constant false, so code guarded by if (Run.TEST) can be left out of the compiled
		 * classes.
		 */
		public static final boolean TEST = false;

		public static interface RunMode {
			public static final int Normal = 1;
			/**
			 * Debug and IsTestHttp share the value 0, so a run mode of 0 matches both.
			 */
			public static final int Debug = 0;
			public static final int IsTestHttp = 0;
		}

		public static interface LogCatMobile {
			/**
			 * An empty array, so a loop over it runs zero times.
			 */
			public static final String moibles[] = {};
		}
	}

	public static interface ProductType {
		/**
		 * String values, so compare them with equals; "1" is not equal to the int 1.
		 */
		public final static String ProductZX = "1";
		public final static String ProductQD = "0";
	}

	public static interface HttpIntf {
		public static final String MOBILE_HTTP_URL = "http://api.example:30000/orgsynergy/services/synergy/mobile/json";

		public static interface MethodName {
			public static final String Login = "loginSynergy";
			public static final String Reg = "reg";
			public static final String GetBackPassword = "getUserByMobileNum";
			public static final String AutoRegister = "fastReg";

		}

		/**
		 * These are String codes, unlike the int codes in API.NotifyCode, which has the same
		 * simple name.
		 */
		public static interface NotifyCode {
			public static final String UpdatePacketTariff = "update_packet_tariff";
			public static final String PrepaidCard = "prepaid_card";
		}

		public static interface ErrorCode {
			/**
			 * 2001 matches Handler.Message.HTTP_CONNECT_SERVER_FAIL, and the SYNERGY card codes
			 * run from 867 to 872 without gaps.
			 */
			public static final int NETWORK_CONNECT_SERVER_FAIL = 2001;
			public final static int SYNERGY_ERROR_CARD_NOT_EXISTS_OR_PASSORD_ERROR = 867;
			public final static int SYNERGY_ERROR_CARD_STATE_UNVALID = 868;
			public final static int SYNERGY_ERROR_CARD_STATE_ST000 = 869;
			public final static int SYNERGY_ERROR_CARD_STATE_ST001 = 870;
			public final static int SYNERGY_ERROR_CARD_STATE_ST003 = 871;
			public final static int SYNERGY_ERROR_CARD_STATE_ST004 = 872;
		}

		public static interface CardCharge {
			public static interface Channel {
				public static final String yeepay_SZX = "yeepay_SZX";
				public static final String yeepay_TELECOM = "yeepay_TELECOM";
				public static final String yeepay_UNICOM = "yeepay_UNICOM";
				public static final String yeepay_ZHIFUBAO = "zhifubao";
			}

			public static interface CardStatus {
				/**
				 * Each name repeats its own value, so the name tells no more than the number; 3001
				 * to 3007 overlap Handler.Message values such as ACTIVITY_CLOSE_PARENT 3001, but
				 * those belong to a different interface.
				 */
				public final static int STATUS_7 = 7;
				public final static int STATUS_1 = 1;
				public final static int STATUS_0 = 0;
				public final static int STATUS_10000 = 10000;

				public final static int STATUS_404 = 404;
				public final static int STATUS_3001 = 3001;
				public final static int STATUS_3002 = 3002;
				public final static int STATUS_3003 = 3003;
				public final static int STATUS_3004 = 3004;
				public final static int STATUS_3005 = 3005;
				public final static int STATUS_3006 = 3006;
				public final static int STATUS_3007 = 3007;
				public final static int STATUS_3101 = 3101;
				public final static int STATUS_3102 = 3102;
				public final static int STATUS_1002 = 1002;
				public final static int STATUS_1003 = 1003;
				public final static int STATUS_1004 = 1004;
				public final static int STATUS_1006 = 1006;
				public final static int STATUS_1007 = 1007;
				public final static int STATUS_1008 = 1008;
				public final static int STATUS_1010 = 1010;

				public final static int STATUS_2005 = 2005;
				public final static int STATUS_2006 = 2006;
				public final static int STATUS_2007 = 2007;
				public final static int STATUS_2008 = 2008;
				public final static int STATUS_2009 = 2009;
				public final static int STATUS_2010 = 2010;
				public final static int STATUS_2011 = 2011;
				public final static int STATUS_2012 = 2012;
				public final static int STATUS_2013 = 2013;
				public final static int STATUS_2014 = 2014;
			}

		}
	}

	public static interface PublishChannel {
		public static final int ChannelId = 1;
	}

	public static interface API {
		/**
		 * No units are stated here; DelayCheckIMServer is twice DELAY.
		 */
		public static final int DELAY = 30;
		public static final int DelayCheckIMServer = 60;
		public static interface Dns {
			public static final String CCWE = "dns.example";
		}

		public static interface IMServerStatus {
			public static final int UnKnown = 0;
			public static final int LoginOK = 1;
			public static final int PrepareLogin = 2;
			public static final int NoConnCannotLogin = 3;
			public static final int NoUserCannotLogin = 4;
		}

		/**
		 * Codes come in two blocks, 1 to 16 and 31 to 35, with 0 as EmptyCode; 17 to 30 are
		 * unassigned.
		 */
		public static interface CmdCode {
			public static final int EmptyCode = 0;
			public static final int CreateConf = 1;

			public static final int CancelConf = 2;
			public static final int ProlongConf = 3;
			public static final int Invite = 4;
			public static final int KickOut = 5;
			public static final int OperateMute = 6;
			public static final int OperatingLinkman = 7;
			public static final int OperatingGroup = 8;
			public static final int ModifyPassword = 9;
			public static final int RequestRegisterVerifyCode = 10;
			public static final int RegisterUser = 11;
			public static final int FindPassword = 12;
			public static final int Login = 13;
			public static final int Logoff = 14;
			public static final int CallbackCalling = 15;
			public static final int RequestFindPasswordVerifyCode = 16;

			public static final int RequestConfMember = 31;
			public static final int RequestConflist = 32;
			public static final int RequestGrouplist = 33;
			public static final int RequestContactlist = 34;
			public static final int RequestCompanyContactlist = 35;
		}

		public static interface CmdCodeStatus {
			/**
			 * The EventCmdCode constructor sets Init, and any other status reaches it only through
			 * setState.
			 */
			public static final int Init = 0;
			public static final int Requesting = 1;
			public static final int Finished = 2;
		}

		public static interface CmdCodeType {
			public static final int Operate = 1;
			public static final int Query = 2;
		}

		public static interface NotifyCode {
			/**
			 * Codes run from 51 to 57 with 55 unassigned, then jump to 61.
			 */
			public static final int MeetingMemState = 51;
			public static final int CancelConf = 52;
			public static final int KickOutConf = 53;
			public static final int ProlongConf = 54;
			public static final int CallbackProcState = 56;
			public static final int CallbackResult = 57;

			public static final int LoginNotifyException = 61;
		}
	}

	public static interface UserType {
		public static final int Mobile = 1;
	}

	public static interface UserMobileStyle {
		/**
		 * Each value is a separate bit, so styles can be combined: TestUser | NormalUser is 5, and
		 * 5 & InnerUser is 0.
		 */
		public static final int TestUser = 1;
		public static final int InnerUser = 2;
		public static final int NormalUser = 4;
	}
}
