/*
 * Groups the integer codes used by the client into nested constant interfaces: online state, login
 * side, conference type and state, member call state, phone and media type, media state flags,
 * group and contact operations, mute commands and flags, participant role, verification code
 * purpose, and the SPS result codes in an IM range and an AS range. Nothing here runs; every
 * member is a compile-time int constant. The same number recurs across groups, so a value is
 * meaningful only together with the group it is read against.
 */
package com.evlavel.mobile.api;

/**
 * Fields in an interface are implicitly public static final and nested interfaces implicitly
 * static, so the repeated modifiers change nothing. Some groups are laid out as bits:
 * LoginType.Both is 3, equal to PC | Mobile (1 | 2), and MediaState uses 1, 2 and 4, so a combined
 * value such as Mute | ForbidData = 5 still yields each flag by masking. ConfState jumps from
 * Finished = 2 to Locked = 4, with no 3. Mobile is 2 in LoginType but 4 in PhoneType.
 */
public interface APIEnum {

    /**
     * Being a constant expression, this value is copied into each class that reads it when that
     * class is compiled, so a change takes effect only after those callers are rebuilt; the same
     * holds for every constant in this file.
     */
    public static final int MaxMember = 50;
    

    /**
     * 在线状态
     */
    public interface OnlineState {
        // 离线
        public static final int Offline = 0;

        // 在线
        public static final int Online = 1;

        // 离开
        public static final int Leave = 2;

        // 隐身
        public static final int Hide = 3;

    }


    /**
     * 登录类型
     */
    public interface LoginType {
        // PC端登录
        public static final int PC = 1;

        // 移动端登录
        public static final int Mobile = 2;

        // 两端都登录
        public static final int Both = 3;

    }


    /**
     * 会议类型
     */
    public interface ConfType {
        // 立即会议
        public static final int Immidate = 1;

        // 预约会议
        public static final int Appoint = 2;

        // 内部多方邀请会议
        public static final int InImmidate = 3;

        // 内部预约会议
        public static final int InAppoint = 4;

    }


    /**
     * 会议状态
     */
    public interface ConfState {
        // 会议正在等待会引
        public static final int Waiting = 0;

        // 会议已经开始
        public static final int Working = 1;

        // 会议已经结束
        public static final int Finished = 2;

        // 会议已锁定
        public static final int Locked = 4;
    }


    /**
     * 会议与会者状态
     */
    public interface ConfMemState {
        // 提示
        public static final int Alerting = 20;

        // 媒体连接已建立
        public static final int Connected = 21;

        // 用户忙
        public static final int Busy = 22;

        // 用户超时
        public static final int RingTimeout = 23;

        // 用户拒绝呼叫
        public static final int Rejected = 24;

        // 断开连接
        public static final int Disconnect = 25;

        // 未开始呼叫
        public static final int NoStartCalling = 26;

        // 开始呼叫
        public static final int StartCalling = 27;

        // 余额不足
        public static final int Volumentfy = 28;

        // 计费出错
        public static final int BillError = 29;
        
        // 账号错误
        public static final int NotConnected = 30;

    }


    /**
     * 电话号码类型
     */
    public interface PhoneType {
        // 电脑
        public static final int Pc = 1;

        // 普通电话
        public static final int TtNum = 2;

        // 短信
        public static final int Pstn = 3;

        // 移动端类型
        public static final int Mobile = 4;

    }


    /**
     * 媒体类型
     */
    public interface MediaType {
        // 音频
        public static final int Audio = 1;
        // 数据
        public static final int AudioData = 2;
        // 视频
        public static final int VideoData = 3;
    }


    /**
     * 媒体状态
     */
    public interface MediaState {
        // 静音
        public static final int Mute = 1;
        // 控制视频显示状态
        public static final int ForbidVideo = 2;
        // 关闭媒体数据
        public static final int ForbidData = 4;
    }


    /**
     * 联系人组操作
     */
    public interface OperateGroup {
        /**
         * Add, Delete and Update carry the same values 1 to 3 here and in OperateLink, so a
         * handler must know which of the two groups an operation came from.
         */
        public static final int Add = 1;

        public static final int Delete = 2;

        public static final int Update = 3;

    }


    /**
     * 联系人操作
     */
    public interface OperateLink {
        public static final int Add = 1;

        public static final int Delete = 2;

        public static final int Update = 3;

        /**
         * Select and UpdateAll extend the contact operations beyond the three group operations;
         * OperateGroup has no 4 or 5.
         */
        public static final int Select = 4;

        public static final int UpdateAll = 5;
    }


    /**
     * These are commands rather than states: UnMute is 2 here, whereas MuteFlag below marks an
     * unmuted member with 0, so the two groups are not interchangeable.
     */
    public interface OperateMute {
        public static final int Mute = 1;

        public static final int UnMute = 2;

        public static final int MuteAll = 3;

        public static final int UnMuteAll = 4;
    }


    public interface MuteFlag {
        public static final int Mute = 1;
        
        /**
         * UnMute is 0, so an int field that was never assigned, which Java sets to 0, reads as
         * unmuted under this group.
         */
        public static final int UnMute = 0;
    }


    /**
     * 用户类型
     */
    public interface Role {
        // 主持人
        public static final int ActiveImmidateCall = 0;

        // 参与人即会员
        public static final int NonActiveCall = 1;

        // 多方邀请
        public static final int ActiveAppointCall = 2;
    }


    /**
     * Register and FindPassword are 1 and 2, which are unrelated to the APIErrorCode values with
     * the same numbers.
     */
    public interface VerifyCodeType {
        public static final int Register = 1;

        public static final int FindPassword = 2;
    }


    /**
     * SPS错误码
     */
    public interface IMErrorCode {
        /**
         * Success is 416, not 0, so a zero result cannot be read as success here; the IM codes lie
         * between 415 and 464 and the AS codes between 500 and 516.
         */
        public static final int IM_ERR_SUCCESS = 416;// 成功

        public static final int IM_ERR_MOBILENUM_NULL = 417;// 用户账号为空

        public static final int IM_ERR_MOBILE_REGISTED = 418;// 用户已注册

        public static final int IM_ERR_MOBILE_NOREGIST = 419;// 用户未注册

        public static final int IM_ERR_REGCODE_IPTIMELIMIT = 420;// 超过请求验证码的IP允许次数

        public static final int IM_ERR_REGCODE_RETRY_LIMIT = 421;// 对一个手机超过允许的重试验证码次数

        public static final int IM_ERR_REGSTCODE_TYPEERROR = 422;// 识别登录的验证码类型错误

        public static final int IM_ERR_MOBILE_CODE_NULL = 425;// 账号的验证码为空，不能注册

        public static final int IM_ERR_HASNO_REGCODE = 426;// 不存在验证码

        /**
         * Declaration order does not follow value order: 424 and 423 come after 426, 427 after
         * 429, and 430 after 436. Finding a free code therefore means checking values, not
         * position.
         */
        public static final int IM_ERR_DBERR = 424;// 连接oracle数据处理异常

        public static final int IM_ERR_REGCODE_TIMELIMIT = 423;// 验证码停用，超过有效期

        public static final int IM_ERR_INITUSER_FAIL = 428;// 初始化账号信息失败

        public static final int IM_ERR_MISSING_ARGUMENT = 429; // 缺失必要的登录参数

        public static final int IM_ERR_REGCODE_ERR = 427;// 验证码错误

        public static final int IM_ERR_MOBILE_ID_NULL = 431;// 账号名为空

        public static final int IM_ERR_MOBILE_PASSWD_NULL = 432; // 账号密码为空

        public static final int IM_ERR_MAX_LOGIN_NUM = 433; // 超过最大账号登录数目

        public static final int IM_ERR_PUBKEY_TIMEOUT = 434;// 公钥超时

        public static final int IM_ERR_DECRYPT_FAIL = 435;// 解密失败

        public static final int IM_ERR_PASSWD_ERR = 436;// 账号密码错误

        public static final int IM_ERR_DECODE_FAIL = 430;// 解码失败

        public static final int IM_ERR_LONGIN_FAIL = 437;// 登录失败

        public static final int IM_ERR_GETTOKEY_FAIL = 438;// 获取SPS服务器令牌失败

        public static final int IM_ERR_NON_NORMAL_OFFLINE = 439;// 非正常离线

        public static final int IM_ERR_USERID_NULL = 440;// 账号为空

        public static final int IM_ERR_NOT_LOGIN = 441;// 未登录

        public static final int IM_ERR_PASSWD_NULL = 442;// 账号密码为空

        public static final int IM_ERR_OLDPASSWD_ERR = 443;// 旧账号密码错误

        public static final int IM_ERR_HASNO_IMAGEDATA = 444;// 不存在头像数据

        public static final int IM_ERR_FILE_OPERFAIL = 445;// 文件操作失败

        public static final int IM_ERR_LINK_NAME_MOBILE_NULL = 446;// 联系人名称或联系人账号为空

        public static final int IM_ERR_UID_LINKNAME_NULL = 447; // 联系人账号或联系人名称为空

        public static final int IM_ERR_HASNO_THISLINK = 448;// 不存在该联系人

        public static final int IM_ERR_UID_GID_NULL = 449;// 登录账号或组名为空

        public static final int IM_ERR_HAS_GROUP = 450; // 已经存在该组

        public static final int IM_ERR_CLIENT_VER_NULL = 451;// 客户端版本号为空

        public static final int IM_ERR_VER_FORMAT_ERR = 452;// 客户端恶意伪造版本号

        public static final int IM_ERR_VER_NEW = 453;// 版本已是最新

        public static final int IM_ERR_GENERATE_KEY_FAIL = 454; // 生成密钥失败

        public static final int IM_ERR_GENERATE_PUBKEY_FAIL = 455; // 生成公钥失败

        public static final int IM_ERR_GENERATE_PRIKEY_FAIL = 456;// 生成私钥失败

        public static final int IM_ERR_HAS_SIGNED = 457; // 已经登录 MOBILE_AS_ALREADY_LOGIN

        public static final int IM_ERR_NO_PERMISSIONS = 458; // 非法接口调用

        public static final int IM_ERR_REJECT_MAXLOGIN = 459;// 超过最大登录号码数目

        public static final int IM_ERR_REJECT_REDIRECTION = 460;// 登录号码重定向

        public static final int IM_ERR_INVALID_CLIENTVER = 461;// 无效的客户端版本号

        public static final int IM_ERR_RECMOBILE_NOREGIST = 462;// 添加的联系人账号不存在

        public static final int IM_ERR_HAS_THISLINK = 463;// 已添加了该联系人

        public static final int IM_ERR_UPDATEVER_CONFIG_ERR = 464;// 更新版配置错误

        /**
         * This timeout code, 415, is the lowest IM value and lies just under success at 416, yet
         * it is declared last.
         */
        public static final int IM_INNER_TIMEOUT = 415;// 内部超时 与服务器连接超时

        /**
         * The AS group has its own no-error value, 500, separate from IM success at 416, so each
         * result must be compared with the success code of its own group.
         */
        public static final int AS_ERR_NO_ERROR = 500;// 无错误

        public static final int AS_ERR_CREATE_CONF_AUTH_NO_PERMITE = 501;// 无权限创建会议

        public static final int AS_ERR_ADD_USER_AUTH_NO_PERMITE = 502;// 无权限添加用户

        public static final int AS_ERR_OUTCALLING_BUSY = 503;// 外呼用户忙

        public static final int AS_ERR_OUTCALLING_RINGING_TIMEOUT = 504;// 外呼振铃超时

        public static final int AS_ERR_OUTCALLING_RINGING_REJECT = 505;// 外呼振铃被拒绝

        public static final int AS_ERR_MS_CREATE_CONF_FAIL = 506;// 媒体服务器创建会议失败

        public static final int AS_ERR_MS_CREATE_CONF_TIMEOUT = 507;// 媒体服务器创建会议超时

        public static final int AS_ERR_MS_JOIN_USER_FAIL = 508;// 媒体服务器加入用户失败

        public static final int AS_ERR_MS_UNJOIN_USER_FAIL = 509;// 媒体服务器移除用户失败

        public static final int AS_ERR_USER_NO_PERMITE = 510;// 用户无权限

        public static final int AS_ERR_NETWORK_ERR = 511;// 网络错误

        public static final int AS_ERR_INNER_TIMEOUT = 512;// 内部超时

        public static final int AS_ERR_BILL_SERV_DISCONN = 513;// 计费服务连接断开

        public static final int AS_ERR_MAX_CREATECONF_LIMIT = 514;// 超过创建会议数目上限

        public static final int AS_ERR_CREATECONF_BILL_TIMEOUT = 515;// 创建会议计费超时

        /**
         * 516 closes the AS range; AS_ERR_INNER_TIMEOUT (512) and IM_INNER_TIMEOUT (415) are
         * separate timeout codes, one per group.
         */
        public static final int AS_ERR_CREATECONF_MS_TIMEOUT = 516;// 创建会议媒体服务器超时

    }

}
