/*
 * Defines the int result and event codes that callers compare against. Top-level codes cover
 * account flows such as verification codes, registration, password recovery, login, logout and
 * face images. Nested groups follow for contact operations (100s), conference operations (200s)
 * and notifications (300s), and Notify in turn nests call-back results and call-back processing
 * states. Everything is a compile-time constant, and no method here produces or checks a code.
 * Several values repeat across groups, so a number is meaningful only together with the group it
 * is read against.
 */
package com.evlavel.mobile.api;

/**
 * A success and its failure are not always neighbours and do not share one parity. The
 * registration-code success is 1 but its failure is 23, and LOGIN_ERROR is 8 while LOGIN_SUCCESS
 * is 12, with 9 to 11 between them. REGISTER_ERROR is even (4) while LOGINOFF_ERROR is odd (13).
 * Success must therefore be tested against the named constant, not inferred from even or odd.
 */
public interface APIErrorCode {

    /**
     * Zero is reserved for an unknown error, so an int field that was never set, which Java
     * initializes to 0, matches this value rather than any success code.
     */
    public static final int UNKNOWN_ERROR = 0;// 未知错误

    /**
     * Declared first but numbered 23, after TIME_OUT_ERROR (22), so the top-level codes are not in
     * value order.
     */
    public static final int GET_REG_VERCOD_ERROR = 23;// 获取注册验证码失败

    public static final int GET_REG_VERCOD_SUCCESS = 1;// 获取注册验证码成功

    public static final int GET_FINDPWD_VERCOD_ERROR = 2;// 获取找回密码验证码失败

    public static final int GET_FINDPWD_VERCOD_SUCCESS = 3;// 获取找回密码验证码成功

    public static final int REGISTER_ERROR = 4;// 注册失败

    public static final int REGISTER_SUCCESS = 5;// 注册成功

    public static final int FINDPWD_ERROR = 6;// 密码找回失败

    public static final int FINDPWD_SUCCESS = 7;// 密码找回成功

    public static final int LOGIN_ERROR = 8;// 登录失败

    /**
     * Besides LOGIN_ERROR, login has three more distinct failures, bad login info at 9, repeat
     * login at 10 and a dead service at 11, all below LOGIN_SUCCESS at 12.
     */
    public static final int LOGININFO_ERROR = 9;// 登录信息错误

    public static final int REPEAT_LOGIN = 10;// 重复登录

    public static final int SERVICE_DEAD = 11;// 服务失效

    public static final int LOGIN_SUCCESS = 12;// 登录成功

    public static final int LOGINOFF_ERROR = 13;// 注销失败

    public static final int LOGINOFF_SUCCESS = 14;// 注销成功

    public static final int MODIFYPWD_ERROR = 15;// 修改密码失败
    
    public static final int MODIFYPWD_SUCCESS = 16;// 修改密码成功

    public static final int UPLOAD_FACEIMAGE_ERROR = 17;// 上传头像失败

    public static final int UPLOAD_FACEIMAGE_SUCCESS = 18;// 上传头像成功
    
    public static final int DOWNLOAD_FACEIMAGE_ERROR =19;// 下载头像失败
    
    public static final int DOWNLOAD_FACEIMAGE_SUCCESS = 20;// 下载头像成功
    
    public static final int OUTLINE = 21;
    
    /**
     * The top-level numbering skips 24, 25 and 29.
     */
    public static final int TIME_OUT_ERROR = 22;// 连接超时
    
    public static final int SERVER_NORESPONSE = 26;// 服务器未响应
    
    /**
     * NOLOGIN_ERROR is also declared as 27 in Notify. A type implementing both APIErrorCode and
     * Notify must qualify the name, since Java rejects an unqualified field name inherited from
     * two interfaces.
     */
    public static final int NOLOGIN_ERROR = 27;// 未登录
    
    public static final int SERVER_BUSY = 28;// 服务器繁忙
    
    public static final int PARAM_REG_REGCODE_ERROR = 30;// 注册的验证码错误
    
    public static final int SYNERGY_ERROR_SUB_USER_EXISTS = 31;// 子账号已存在
    
    public static final int SYNERGY_ERROR_MOBILE_CLIENT_CHANNEL_NOT_EXISTS = 32;// 移动客户端通道不存在
    
    public static final int SYNERGY_ERROR_USER_ACCOUNT_NOT_EXISTS = 33;// 客户端用户不存在
    
    public static final int SYNERGY_ERROR_USER_PASSWORD_ERROR = 34;// 用户密码错误
    
    public static final int REG_OR_FINDPWD_SENDSMS_ERROR = 35;// 发送短信（注册/找回密码）失败
    
    /**
     * 10086 is reused: Contact declares the same name and value, and Notify.CallBack.CallResult
     * gives 10086 to CALLBACK_ERR_BASE_TARRIF_NOT_EXIST. A switch that combines these groups
     * cannot list both as cases, because Java forbids duplicate case labels.
     */
    public static final int REVEIVE_SMS_SUCCESS = 10086;// 收到短信
    
    
    
    /**
     * Contact codes run from 100 to 126. Up to 119 each failure is even and its success is the
     * next odd value, but from LINKMAN_ALREADY_HAVE (120) on the pairs shift, so SORTGROUP_ERROR
     * is 121 and SORTGROUP_SUCCESS is 122.
     */
    public interface Contact {
        public static final int GET_SER_CONTACTLIST_ERROR = 100;// 获取服务器端账号下的联系人全部属性信息失败

        public static final int GET_SER_CONTACTLIST_SUCCESS = 101;// 服务器端账号下的联系人全部属性信息成功

        public static final int LINKADD_ERROR = 102;// 增加联系人失败

        public static final int LINKADD_SUCCESS = 103;// 增加联系人成功

        public static final int LINKDELETE_ERROR = 104;// 删除联系人失败

        public static final int LINKDELETE_SUCCESS = 105;// 删除联系人成功

        public static final int LINKSELECT_ERROR = 106;// 查询联系人失败

        public static final int LINKSELECT_SUCCESS = 107;// 查询联系人成功

        public static final int LINKUPDATE_ERROR = 108;// 修改联系人失败

        public static final int LINKUPDATE_SUCCESS = 109;// 修改联系人成功

        public static final int LINKUPDATEALL_ERROR = 110;// 修改所有联系人失败

        public static final int LINKUPDATEALL_SUCCESS = 111;// 改成所有联系人成功

        public static final int GROUPADD_ERROR = 112;// 增加联系人分组失败

        public static final int GROUPADD_SUCCESS = 113;// 增加联系人组成功

        public static final int GROUPDELETE_ERROR = 114;// 删除联系人分组失败

        public static final int GROUPDELETE_SUCCESS = 115;// 删除联系人分组成功

        public static final int GROUPSELECT_ERROR = 116;// 查询联系人分组失败

        public static final int GROUPSELECT_SUCCESS = 117;// 查询联系人分组成功

        public static final int GROUPUPDATE_ERROR = 118;// 修改联系人分组失败

        public static final int GROUPUPDATE_SUCCESS = 119;// 修改联系人分组成功
        
        /**
         * 120 has no paired success code, which is what moves the later pairs onto odd failures.
         */
        public static final int LINKMAN_ALREADY_HAVE = 120; //已存在该联系人
        
        public static final int SORTGROUP_ERROR = 121; //调整分组失败
        
        public static final int SORTGROUP_SUCCESS = 122; //调整分组成功
        
        public static final int UPDATE_STATUS_ERROR = 123; //更改成员状态失败
        
        public static final int UPDATE_STATUS_SUCCESS = 124; //更改成员状态成功
        
        public static final int GET_ORG_MEMBER_LIST_ERROR = 125; //获取组织通讯录失败
        
        public static final int GET_ORG_MEMBER_LIST_SUCCESS = 126; //获取组织通讯录成功
        
        /**
         * Same name and value as the top-level REVEIVE_SMS_SUCCESS, so a type implementing both
         * interfaces must write it qualified.
         */
        public static final int REVEIVE_SMS_SUCCESS = 10086;// 短信
    }

    /**
     * Conference codes run from 200 to 227, with every failure even and its success one higher;
     * 202 and 203 are not assigned.
     */
    public interface Conference {
        public static final int GETALLCONFLIST_ERROR = 200;// 获取全部会议列表失败

        public static final int GETALLCONFLIST_SUCCESS = 201;// 获取全部会议列表成功

        public static final int GETCONFMEM_ERROR = 204;// 获取会议人员列表失败

        public static final int GETCONFMEM_SUCCESS = 205;// 获取会议人员列表成功

        public static final int GETSERTIME_ERROR = 206;// 获取服务器当前时间失败

        /**
         * Spelled GETSERTIME_SUCCES, without the final S; callers must use that exact name.
         */
        public static final int GETSERTIME_SUCCES = 207;// 获取服务器当前时间

        public static final int CREATECONF_ERROR = 208;// 创建会议失败

        public static final int CREATECONF_SUCCESS = 209;// 创建会议成功

        public static final int CANCELCONF_ERROR = 210;// 删除会议失败

        public static final int CANCELCONF_SUCCESS = 211;// 删除会议成功

        public static final int INVITEMEM_ERROR = 212;// 邀请成员失败

        public static final int INVITEMEM_SUCCESS = 213;// 邀请成员成功

        public static final int KICKOUT_ERROR = 214;// 踢出成员失败

        public static final int KICKOUT_SUCCESS = 215;// 踢出成员成功

        public static final int MUTE_ERROR = 216;// 成员被禁言失败

        public static final int MUTE_SUCCESS = 217;// 成员被禁言成功

        public static final int UNMUTE_ERROR = 218;// 成员被解除禁言失败

        public static final int UNMUTE_SUCCESS = 219;// 成员被解除禁言成功

        public static final int MUTEALL_ERROR = 220;// 全体成员被禁言失败

        public static final int MUTEALL_SUCCESS = 221;// 全体成员被禁言成功

        public static final int UNMUTEALL_ERROR = 222;// 全体成员解除禁言失败

        public static final int UNMUTEALL_SUCCESS = 223;// 全体成员解除禁言成功

        public static final int PROLONGCONF_ERROR = 224;// 会议延长失败

        public static final int PROLONGCONF_SUCCESS = 225;// 会议延长成功

        public static final int CALLBACKCALLING_ERROR = 226;// 会议-回拨失败

        public static final int CALLBACKCALLING_SUCCESS = 227;// 会议-回拨成功
    }

    /**
     * Notify holds event codes such as conference start and end, member changes and network state.
     * Every value from 300 to 329 is assigned once, but not in numeric order: 304 is declared last
     * and 321 before 319. It also holds NOLOGIN_ERROR at 27 and USER_LOST_CALL_NOTIFY at 413.
     */
    public interface Notify {

        /**
         * Mirrors the top-level NOLOGIN_ERROR with the same value, 27, so either constant matches
         * the same int.
         */
        public static final int NOLOGIN_ERROR = 27;// 未登录
        
        // 开始会议
        public static final int CONF_START_NOTIFY = 300;

        // 结束会议
        public static final int CONF_TERMINAL_NOTIFY = 301;

        // 呼叫提示
        public static final int USER_ALERTING_NOTIFY = 302;

        // 有人加入会议
        public static final int USER_CONNECTED_NOTIFY = 303;

        // 呼叫超时
        public static final int USER_RINGING_TIMEOUT_NOTIFY = 305;

        // 有人拒绝
        public static final int USER_REJECT_NOTIFY = 306;

        // 会议中有人离开
        public static final int USER_DISCONNECT_NOTIFY = 307;

        // 全部用户未在会议开始时加入，系统挂断会议
        public static final int USER_NOTSTART_NOTIFY = 308;

        // 用户进入会议
        public static final int USER_START_NOTIFY = 309;

        // 用户状态
        public static final int USER_STATUS_NOTIFY = 310;

        // 强制离线
        public static final int FORCE_OUTLINE_NOTIFY = 311;

        // 计费出错
        public static final int USER_BILLINGOUT_NOTIFY = 312;

        // 其它地方已经登录
        public static final int LOGIN_SOMEWHEREELSE_NOTIFY = 313;

        // 新会议创建
        public static final int CONF_CREATED_NOTIFY = 321;

        // 邀请成员
        public static final int CONF_INVITE_NOTIFY = 319;

        // 将成员踢出
        public static final int CONF_KICKOUT_NOTIFY = 320;

        // 会议成员被禁言
        public static final int USER_MUTE_NOTIFY = 323;

        // 全体会议成员被禁言
        public static final int CONF_MUTE_NOTIFY = 325;

        // 会议成员解除禁言
        public static final int USER_UNMUTE_NOTIFY = 324;

        // 全体会议成员解除禁言
        public static final int CONF_UNMUTE_NOTIFY = 326;

        public static final int MECALL_NOTIFY = 327;

        // 会议延时
        public static final int CONF_PROLONG_NOTIFY = 318;

        // 取消会议
        public static final int CONF_CANELED_NOTIFY = 322;

        // 开始连接
        public static final int NETWORK_PREPARING_NOTIFY = 314;

        // 连接中
        public static final int NETWORK_CONNECTING = 316;

        // 连接失败
        public static final int NETWORK_DISCONNECT = 315;

        // 连接成功
        public static final int NETWORK_CONNECTED = 317;

        // 更新
        public static final int SERVER_UPDATE_NOTIFY = 328;

        // 用户掉线提醒
        public static final int USER_LINK_STATE_NOTIFY = 329;

        // 用户忙
        public static final int USER_BUSY_NOTIFY = 304;

        // 用户平台异常
        public static final int USER_LOST_CALL_NOTIFY = 413;

        /**
         * Nested inside Notify, so its members are reached as
         * APIErrorCode.Notify.CallBack.CallResult and APIErrorCode.Notify.CallBack.ProcState.
         */
        public interface CallBack {

            /**
             * The TERMINATE codes fill 10000 to 10052 in order. The CALLBACK_ERR codes take 10061
             * to 10067, several values from 10081 to 10088, and 10404, declared out of order. 413
             * repeats Notify.USER_LOST_CALL_NOTIFY. BEFORE_CALLBACK_STATE_OK (415) and
             * BEFORE_CALLBACK_STATE_FAIL (416) equal IMErrorCode.IM_INNER_TIMEOUT and
             * IMErrorCode.IM_ERR_SUCCESS in APIEnum, so a check that mixes the two groups would
             * read a failed state check as IM success.
             */
            public interface CallResult {
                // 呼叫失败
                public static final int USER_LOST_CALL_NOTIFY = 413;

                // 无错误
                public static final int TERMINATE_NONE = 10000;

                // 正常释放
                public static final int TERMINATE_NORM_CLEAR = 10001;

                // 号码错误
                public static final int TERMINATE_NUM_ERR = 10002;

                // 号码缺位
                public static final int TERMINATE_NUM_WAITING = 10003;

                // 用户故障
                public static final int TERMINATE_USER_FAULT = 10004;

                // 用户忙
                public static final int TERMINATE_USER_BUSY = 10005;

                // 对端无响应
                public static final int TERMINATE_PEER_NO_RESP = 10006;

                // 用户不应答
                public static final int TERMINATE_USER_NO_ANSWER = 10007;

                // 无权限提供的业务
                public static final int TERMINATE_NO_SERV_RIGHTS = 10008;

                // 鉴权失败
                public static final int TERMINATE_USR_AUTH_FAIL = 10009;

                // 计费鉴权失败
                public static final int TERMINATE_BILL_AUTH_FAIL = 10010;

                // 计费卡信息不存在
                public static final int TERMINATE_CARD_NO_EXIST = 10011;

                // 计费卡已过期
                public static final int TERMINATE_CARD_EXPIRE = 10012;

                // 计费卡被锁
                public static final int TERMINATE_CARD_LOCKED = 10013;

                // 余额不足
                public static final int TERMINATE_LACK_FEE = 10014;

                // 不绑定号码
                public static final int TERMINATE_NO_BIND = 10015;

                // 卡密码错误
                public static final int TERMINATE_PSWD_ERR = 10016;

                // 呼叫业务不被允许
                public static final int TERMINATE_CALL_FORBID = 10017;

                // 号码不存在
                public static final int TERMINATE_NO_ROUTE = 10018;

                // 网络拥塞
                public static final int TERMINATE_NETWORK_BUSY = 10019;

                // 网络故障
                public static final int TERMINATE_NETWORK_ERR = 10020;

                // 配置出错
                public static final int TERMINATE_CONFIG_ERR = 10021;

                // 连接失败
                public static final int TERMINATE_CONN_FAIL = 10022;

                // 网络端主动拆线
                public static final int TERMINATE_DLCX_IND = 10023;

                // 通道管理连接失败
                public static final int TERMINATE_TM_CONN_FAIL = 10024;

                // 报文编码失败
                public static final int TERMINATE_ENCODE_FAIL = 10025;

                // 报文解析失败
                public static final int TERMINATE_DECODE_FAIL = 10026;

                // 协商失败或不允许协商
                public static final int TERMINATE_NEGOTIATE_FAIL = 10027;

                // 多次重定向
                public static final int TERMINATE_MULTI_REDIRECT = 10028;

                // 重定向号码错误
                public static final int TERMINATE_REDIRECT_NUM_ERR = 10029;

                // 拨号超时
                public static final int TERMINATE_DIAL_TIMEOUT = 10030;

                // 建链超时
                public static final int TERMINATE_SETUP_TIMEOUT = 10031;

                // 系统升级
                public static final int TERMINATE_SYSTEM_UPDATE = 10032;

                // 计费鉴权服务无响应
                public static final int TERMINATE_SVR_NO_RESP = 10033;

                // radius服务器连接中断
                public static final int TERMINATE_RADIUS_SVR_LOST = 10034;

                // 服务器处理失败
                public static final int TERMINATE_SVR_PROC_ERROR = 10035;

                // 用户拒绝
                public static final int TERMINATE_USER_REJECT = 10036;

                // 用户输入错误
                public static final int TERMINATE_ERR_USER_INPUT = 10037;

                // 校验出错
                public static final int TERMINATE_CHECK_ERR = 10038;

                // 需要用户输入#号
                public static final int TERMINATE_DIAL_NEED_POUND = 10039;

                // 用户失去连系
                public static final int TERMINATE_USER_LOST = 10040;

                // 中继线发生故障
                public static final int TERMINATE_TRUNK_LOST = 10041;

                // 系统发生异常
                public static final int TERMINATE_SYS_EXCEPTION = 10042;

                // 未知错误
                public static final int TERMINATE_UNKNOWN_ERROR = 10043;

                // 主叫端出错
                public static final int TERMINATE_RTX_CALLING_ERR = 10044;

                // 主叫端忙
                public static final int TERMINATE_RTX_CALLING_BUSY = 10045;

                // 主叫端无应答
                public static final int TERMINATE_RTX_CALLING_NO_RSP = 10046;

                // 通话超时
                public static final int TERMINATE_SESSION_TIMEOUT = 10047;

                // 本地拥塞
                public static final int TERMINATE_LE_CONGESTION = 10048;

                // 指定服务不匹配
                public static final int TERMINATE_SERV_NOT_MATCH = 10049;

                // 本地线路预占
                public static final int TERMINATE_NO_LOCAL_CIRCUIT = 10050;

                // port blocked or disabled
                public static final int TERMINATE_PORT_DISABLED = 10051;

                // 计费网关代理不能鉴权
                public static final int TERMINATE_CF_AUTH_FAIL = 10052;

                // 无效的令牌
                public static final int CALLBACK_ERR_INVALID_TOKEN = 10404;

                // 用户不存在
                public static final int CALLBACK_ERR_USER_NOT_EXIST = 10081;

                // 余额不足
                public static final int CALLBACK_ERR_BALANCE_INSUFFICIENT = 10083;

                // 帐号信息不存在
                public static final int CALLBACK_ERR_ACCOUNT_INFO_NOT_EXIST = 10085;

                // 基础资费不存在
                public static final int CALLBACK_ERR_BASE_TARRIF_NOT_EXIST = 10086;

                // 手机号不能接入
                public static final int CALLBACK_ERR_PHONE_NOT_ACESS = 10087;

                // 不在开通地区
                public static final int CALLBACK_ERR_NOT_OPEN_AREA = 10088;

                // 计费连接断开
                public static final int CALLBACK_ERR_BILL_DISCON = 10062;

                // 计费拒绝
                public static final int CALLBACK_ERR_BILL_REJECT = 10064;

                // 主叫受限
                public static final int CALLBACK_ERR_CALLER_LIMIT = 10061;

                // 回拨服务器连接断开
                public static final int CALLBACK_ERR_CBSERVER_DISCON = 10065;

                // 提交失败
                public static final int CALLBACK_ERR_SUBMIT_FAIL = 10066;

                // 超过最大时长限制
                public static final int CALLBACK_ERR_TIMELENTH_LIMIT = 10067;

                // 服务器繁忙
                public static final int CALLBACK_ERR_SERVER_BUSY = 10063;

                // 呼叫任务正在执行
                public static final int CALLBACK_ERR_ISCBING = 414;

                // 检查状态失败
                public static final int BEFORE_CALLBACK_STATE_FAIL = 416;

                // 检查状态成功
                public static final int BEFORE_CALLBACK_STATE_OK = 415;

            }

            /**
             * Processing states run from 0 to 8 and then from 10 to 15, with 9 unassigned, so a
             * range test cannot assume one contiguous block; CALLBACK_PROC_BUTT_STATE holds the
             * highest value, 15.
             */
            public interface ProcState {
                public static final int CALLBACK_PROC_WAIT_AUTH_STATE = 0;

                public static final int CALLBACK_PROC_A_CALL_STATE = 1;

                public static final int CALLBACK_PROC_A_FAIL_STATE = 2;

                public static final int CALLBACK_PROC_B_CALL_STATE = 3;

                public static final int CALLBACK_PROC_B_FAIL_STATE = 4;

                /**
                 * A and B each have a call state and a fail state (1/2 and 3/4) and a release
                 * state (6/7), with the active state 5 between them and 8 closing the first block.
                 */
                public static final int CALLBACK_PROC_ACTIVE_STATE = 5;

                public static final int CALLBACK_PROC_A_RELAEASE_STATE = 6;

                public static final int CALLBACK_PROC_B_RELAEASE_STATE = 7;

                public static final int CALLBACK_PROC_RELAEASE_STATE = 8;

                public static final int CALLBACK_BS_START_STATE = 10;

                public static final int CALLBACK_AUTHING_STATE = 11;

                public static final int CALLBACK_SEND2EIX_STATE = 12;

                public static final int CALLBACK_ING_STATE = 13;

                public static final int CALLBACK_TASKFINISH_STATE = 14;

                public static final int CALLBACK_PROC_BUTT_STATE = 15;
            }
        }
    }
}
