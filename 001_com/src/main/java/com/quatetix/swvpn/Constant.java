/*
 * Holds the SDK's shared constants and one lookup method. It defines string keys for stored login,
 * password and certificate state, and several groups of int status codes: local SDK checks,
 * management-server register results, SEC_ and SAR_ codes, and JNI bridge errors. It also defines
 * login, input, apply and key-usage mode values, plus certificate field identifiers. getErrorInfo
 * turns any status code into a Chinese message. The class has no instance state. Every member is
 * static, and every int except the SEC_LOG_ levels is final, so the values other than the log
 * levels cannot change at run time.
 */
package com.quatetix.swvpn;

/**
 * 常量定义.
 */
public class Constant {
	/**
	 * String keys for stored flags and values, each named in its trailing comment. The B_ prefix
	 * marks entries whose comment describes a yes/no state, such as whether a certificate was
	 * imported. Code that reads or writes an entry must use the exact string value, which is not
	 * always the constant's name in lower case.
	 */
	public static final String B_LOAD_ENC_CERTIFICATE_SUCCEED = "b_load_enc_certificate_succeed";//加密证书是否已经导入
	public static final String B_LOAD_SIGN_CERTIFICATE_SUCCEED = "b_load_sign_certificate_succeed";//签名证书是否已经导入
	public static final String B_SUCCESS_LOGINED = "b_success_logined";//是否登录过
	public static final String B_SUCCESS_DOWNLOAD_CERTIFICATE ="b_success_download_certificate";//是否已经下载了证书
	public static final String B_SUCCESS_APPLY_CERTIFICATE = "b_success_apply_certificate";//是否已经成功申请了证书
	public static final String USER_NAME = "user_name";//用户名称
	public static final String USER_PASSWORD = "user_password";//用户密码
	/**
	 * The key text is the literal "user_email_addres", so any lookup by text must use exactly that
	 * spelling.
	 */
	public static final String USER_EMAIL_ADDRESS = "user_email_addres";//邮箱地址
	public static final String USER_LOGIN_TYPE = "user_login_type";//用户的登录方式
	public static final String USER_PINCODE = "user_pin_code";//用户的pincode
	public static final String CERTIFICATE_NAME = "certificate_name"; //证书名称
	public static final String CERTIFICATE_INDEX = "certificate_index";//证书的index
	public static final String CERTIFICATE_ID = "certificate_id";//证书编号ID
	public static final String DOWNLOAD_CERTIFICATE_ID = "download_certificate_id";//下载证书
	/**
	 * A certificate's content and its private key are stored under separate keys: encryption
	 * entries under ENCRYPT_ and signing entries under SIGN_. Reading one never returns the other.
	 */
	public static final String ENCRYPT_CERTIFICATE_CONTENT = "encrypt_certificate_content";//加密证书的内容
	public static final String ENCRYPT_CERTIFICATE_PRIVATE_KEY = "encrypt_certificate_private_key";//加密证书的私钥
	public static final String SIGN_CERTIFICATE_CONTENT = "sign_certificate_content";//签名证书的内容
	public static final String SIGN_CERTIFICATE_PRIVATE_KEY = "sign_certificate_private_key";//签名证书的私钥
	/**
	 * This is a separate key from SIGN_CERTIFICATE_PRIVATE_KEY, so a temporary value stored here
	 * does not replace the stored signing key.
	 */
	public static final String SIGN_CERTIFICATE_PRIVATE_KEY_TEMP = "sign_certificate_private_key_temp";//签名私钥的临时存储
	public static final String CURRENT_CERTIFICATE_MODE = "current_certificate_mode";//当前证书模式
	public static final String APP_FIRST_LOGIN = "app_first_login";
	/**
	 * The constant is named for the SDK, but its key text is "gateway_work_mode", and any stored
	 * value is found under that text.
	 */
	public static final String SDK_WORK_MODE = "gateway_work_mode";//当前工作模式
	public static final String DEPARTMENTS = "departments";//部门信息
	public static final String GATE_WAY_IP = "security_gateway_ip";//网关的IP
	public static final String GATE_WAY_PORT = "security_gateway_port";//网关的端口
	public static final String EMAIL_IDENTIFIED_CODE = "email_identified_code";//邮箱验证码
	public static final String SAVE_PASSWORD_DATE ="save_password_date";//保留密码的时间
	public static final String REMEMBER_LOGIN_COMMAND_BEGIN_TIME = "remember_login_command_begin_time";//记住密码开始时间
	/**
	 * The phone-shield selection and the soft-certificate selection are kept under two distinct
	 * keys. Storing one leaves the other unchanged.
	 */
	public static final String CURRENT_PHONE_SHIELD_CERTIFICATE = "current_used_phone_shiled_certificate";//当前选择的手机盾证书id
	public static final String CURRENT_SOFT_CERTIFICATE = "current_used_soft_certificate";//当前选择的软证书id
	public static final String B_REMEMBER_PASSWORD = "b_remember_password";//是否记住了密码
	public static final String B_REMEMBER_PINCODE = "b_remember_pin_code";//是否记住了pincode
	/**
	 * Both values are day counts. A remembered password covers 15 days, and
	 * INPUT_PASSWORD_INTERVALS_DAYS below is 1.
	 */
	public final static int REMEMBER_PASSWORD_DURATION_TIME = 15;//记住密码的时间间隔 15 天
	public static final int INPUT_PASSWORD_INTERVALS_DAYS = 1;

	/**
	 * These progress codes use 2000 and 2001, the same numbers as SDK_ERROR_HAS_ALREADY_INIT and
	 * SDK_ERROR_CERTIFICATE_LIST_IS_EMPTY. A caller cannot tell the two groups apart by value
	 * alone, and getErrorInfo(2001) returns the empty-certificate-list text.
	 */
	public final static int SDK_MANAGER_RECVING_INFO = 2000;//国密认证服务客户端从服务端接收信息中
	public final static int SDK_MANAGER_RECV_INFO_END = 2001;//国密认证服务客户端从服务端接收信息结束
	/**
	 * The logout results 40001 and 40002, and the policy failure 40000 below, have no case in
	 * getErrorInfo, so each one returns the unknown-error text.
	 */
	public final static int SDK_MANAGER_STATUS_LOGIN_OUT_SUCCESS = 40001;//注销返回状态：成功
	public final static int SDK_MANAGER_STATUS_LOGIN_OUT_FAILED = 40002;//注销返回状态 注销失败
	/**
	 * Zero means success. SDK_MANAGER_STATUS_SUCCESS is an alias for it, and SEC_OK,
	 * SDK_VPN_STATUS_SUCCESS and SDK_JNI_RET_SUCCESS further down are also zero.
	 */
	public final static int SDK_SUCCESSFUL = 0;//成功
	public final static int SDK_MANAGER_STATUS_SUCCESS = SDK_SUCCESSFUL;
	public final static int SDK_VPN_SERVICE_LOGIN_ERROR_GET_POLICY_FAILED = 40000;//获取登录策略失败

	/**
	 * Local SDK state errors 2000 to 2004. getErrorInfo describes only 2001 and 2004; 2000, 2002
	 * and 2003 match no case and return the unknown-error text.
	 */
	public final static int SDK_ERROR_HAS_ALREADY_INIT = 2000;//表示SDK已经初始化过
	public final static int SDK_ERROR_CERTIFICATE_LIST_IS_EMPTY = 2001;//证书列表为空
	public final static int SDK_ERROR_CERTIFICATE_NOT_EXIST = 2002;//选择的证书不存在
	public final static int SDK_ERROR_CERTIFICATE_IS_EXPIRED = 2003;//选择的证书已经过期
	public final static int SDK_ERROR_UNINIT = 2004;//SDK 没有初始化
	//手机盾的错误状态
	public final static int SDK_ERROR_PARAM_IS_NULL = 30001;//参数为NULL
	/**
	 * The local check codes run from 30001 to 30028 with no gaps, and getErrorInfo has a case for
	 * every one of them.
	 */
	public final static int SDK_ERROR_PARAM_IS_EMPTY = 30002;//参数为空
	public final static int SDK_ERROR_PARAM_INVALID = 30003; //参数非法
	public final static int SDK_ERROR_IP_INVALID = 30004; //ip非法
	public final static int SDK_ERROR_PORT_INVALID = 30005;//网络端口  非法
	public final static int SDK_ERROR_EMAIL_INVALID = 30006;//邮箱地址非法
	public final static int SDK_ERROR_PHONE_INVALID = 30007;//手机号码非法
	public final static int SDK_ERROR_INDENTIFICATE_CODE_LENGTH = 30008;// 验证码长度异常
	public final static int SDK_ERROR_PIN_CODE_LENGTH = 30009;// PIN码长度异常
	public final static int SDK_ERROR_CERTIFICATE_INFO_INDEX = 30010; // 输入的证书信息的index非法.
	public final static int SDK_ERROR_CERTIFICATE_LENGTH_TOO_LONG = 30011; // 证书文件太长
	/**
	 * Per its comment and its getErrorInfo message, this code covers a new email code requested
	 * less than 60 seconds after the previous one.
	 */
	public final static int SDK_ERROR_APPLY_EMAIL_TIME_TOO_SHORT = 30012;// 重复申请邮箱验证码间隔时间<60s
	public final static int SDK_ERROR_WORK_MODE_INVALID = 30013;// 无效的工作模式.
	public final static int SDK_ERROR_INPUT_CONTEXT_INVALID = 30014;//输入的Context无效
	public final static int SDK_ERROR_INPUT_ORIID_INVALID = 30015;//输入的Context无效
	public final static int SDK_ERROR_CHANGE_PINCODE_ONLY_SUPPORT_IN_PHONE_SHIELD_MODE =30016;//只在手机盾模式下支持修改PIN码的功能.
	public final static int SDK_ERROR_CREATE_FILE_FAILED = 30017;//创建文件失败，请检查是否授予读写权限.
	public final static int SDK_ERROR_INIT_FAILED = 30018;//初始化失败.
	public final static int SDK_ERROR_GET_CERTIFICATE_INFO_FAILED = 30019;//获取证书失败.
	public final static int SDK_ERROR_GET_POLICY_FAILED = 30020;//获取登录策略失败.
	public final static int SDK_ERROR_APPLY_CERTIFICATE_FIRST = 30021;//下载证书前,先申请证书.
	public final static int SDK_ERROR_HAS_ALREADY_APPLY_CERTIFICATE = 30022;//已经申请过证书.
	public final static int SDK_ERROR_MOBILE_SHIELD_CANNOT_SUPPORT_LOAD_CERTIFICATE = 30023; //手机盾模式不支持导入证书.
	public final static int SDK_ERROR_NOT_GET_SETTING_INFO = 30024;//没有获取配置信息.
	/**
	 * getErrorInfo reports 30025 and 30026 with the success text, not a failure message. Code that
	 * shows that text presents a repeated login or logout as success.
	 */
	public final static int SDK_ERROR_HAS_ALREADY_LOGINED = 30025;//已经登录过一次了.
	public final static int SDK_ERROR_HAS_ALREADY_LOGOUTED = 30026;//注销一次了.
	public final static int SDK_ERROR_LOGIN_ERROR = 30027;//登录失败
	public final static int SDK_SSL_HANDLE_ERROR = 30028;//SSL连接错误

	/* 管理端 register错误状态码*/
	public final static int SDK_VPN_STATUS_SUCCESS = 0;

	/**
	 * Register status codes from the management side: 100 to 123, 124 to 131 further down, and 200
	 * for a general server fault. Each of these values has a case in getErrorInfo.
	 */
	public final static int SDK_VPN_STATUS_ERROR_LACK_OF_PARAMETER = 100;//参数缺少
	public final static int SDK_VPN_STATUS_ERROR_UNSUPPORT_ALGORITHM_ERROR = 101;//不支持的算法
	public final static int SDK_VPN_STATUS_ERROR_INVALID_KEY_ERROR = 102;//非法密钥
	public final static int SDK_VPN_STATUS_ERROR_CA_ERROR = 103;//CA错误
	public final static int SDK_VPN_STATUS_ERROR_CMP_ERROR = 104;//CMP错误
	public final static int SDK_VPN_STATUS_ERROR_CERTIFICATE_ENCODE_ERROR = 105;//证书编码错误
	public final static int SDK_VPN_STATUS_ERROR_CERTIFICATE_PARSE_ERROR = 106;//证书解析错误
	public final static int SDK_VPN_STATUS_ERROR_PROPERTIE_READ_ERROR = 107;//配置文件读取错误
	public final static int SDK_VPN_STATUS_ERROR_KEYPAIR_ERROR = 108;//RA密钥对与RA证书不匹配
	public final static int SDK_VPN_STATUS_ERROR_PKCS10_PARSE_ERROR = 109;//解析PKCS10文件错误
	public final static int SDK_VPN_STATUS_ERROR_PROVIDER_ERROR = 110;//解析PKCS10错误
	public final static int SDK_VPN_STATUS_ERROR_REQUEST_P10_ERROR = 111;//PKCS10证书请求文件格式错误
	public final static int SDK_VPN_STATUS_ERROR_SQL_ERROR = 112;//数据库查询异常
	public final static int SDK_VPN_STATUS_ERROR_DB_CONNECT_ERROR = 113;//数据库连接异常
	public final static int SDK_VPN_STATUS_ERROR_EMAIL_REFUSED_ERROR = 114;//用户邮箱不存在或未启用
	public final static int SDK_VPN_STATUS_ERROR_INVALID_CODE_ERROR = 115;//验证码错误
	public final static int SDK_VPN_STATUS_ERROR_CERT_NOT_ALLOWED_YET = 116;//证书未审核 请等待审核
	public final static int SDK_VPN_STATUS_ERROR_CERT_REFUSED = 117;//证书被拒绝
	public final static int SDK_VPN_STATUS_ERROR_EMAIL_ERROR = 118;//发送邮件异常
	public final static int SDK_VPN_STATUS_ERROR_LICENSE_FULL = 119;//当前客户端授权数量已满
	public final static int SDK_VPN_STATUS_ERROR_TCP_ERROR = 120;//连接准入控制系统失败
	public final static int SDK_VPN_STATUS_ERROR_CERT_FAILED2ALLOW = 121;//证书审核失败
	public final static int SDK_VPN_STATUS_ERROR_REQUEST_NOT_EXIST = 122;//下载码不存在
	public final static int SDK_VPN_STATUS_ERROR_RA_ERROR = 123;//管理端RA配置错误或未配置RA
	public final static int SDK_VPN_STATUS_ERROR_SERVER_ERROR = 200;//网关服务端异常
	/**
	 * These continue the server numbering at 124 to 131 without the SDK_VPN_STATUS_ prefix. They
	 * are plain ints, so getErrorInfo matches them in the same way.
	 */
	public final static int RA_INIT_ERROR = 124;//RA接口初始化失败
	public final static int ALG_UNSUPPORT = 125;//CA或RA证书中公钥算法不支持
	public final static int CRYPTO_ERROR = 126;//解析PKCS12文件失败，RA私钥与RA证书不匹配
	public final static int CERT_PARSING_ERROR = 127;//解析CA或RA证书失败
	public final static int ENCODE_ERROR = 128;//编码格式不支持
	public final static int KEY_PUB_ERROR = 129;//用户公钥格式错误
	public final static int CERT_MANAGE_ERROR = 130;//申请证书失败
	public final static int EMAIL_BUSYNESS = 131;//申请证书太过频繁

	/**
	 * The SEC_ block starts at 0x0A000001 (167772161) and rises in steps of one. getErrorInfo
	 * matches by absolute value, so a code reported as its negative, such as -0x0A000024, still
	 * yields the PIN-incorrect text.
	 */
	public final static int SEC_OK = 0; //成功
	public final static int SEC_FAIL = 0x0A000001;
	public final static int SEC_UNKNOWNERR = 0x0A000002;
	public final static int SEC_NOTSUPPORTYETERR = 0x0A000003;
	public final static int SEC_FILEERR = 0x0A000004;
	public final static int SEC_INVALIDHANDLEERR = 0x0A000005;
	public final static int SEC_INVALIDPARAMERR = 0x0A000006;
	public final static int SEC_READFILEERR = 0x0A000007;
	public final static int SEC_WRITEFILEERR = 0x0A000008;
	public final static int SEC_NAMELENERR = 0x0A000009;
	public final static int SEC_KEYUSAGEERR = 0x0A00000A;
	public final static int SEC_MODULUSLENERR = 0x0A00000B;

	public final static int SEC_NOTINITIALIZEERR = 0x0A00000C;
	public final static int SEC_OBJERR = 0x0A00000D;
	public final static int SEC_MEMORYERR = 0x0A00000E;
	public final static int SEC_TIMEOUTERR = 0x0A00000F;
	public final static int SEC_INDATALENERR = 0x0A000010;
	public final static int SEC_INDATAERR = 0x0A000011;
	public final static int SEC_GENRANDERR = 0x0A000012;
	public final static int SEC_HASHOBJERR = 0x0A000013;
	public final static int SEC_HASHERR = 0x0A000014;
	public final static int SEC_GENRSAKEYERR = 0x0A000015;
	public final static int SEC_RSAMODULUSLENERR = 0x0A000016;
	public final static int SEC_CSPIMPRTPUBKEYERR = 0x0A000017;
	public final static int SEC_RSAENCERR = 0x0A000018;
	public final static int SEC_RSADECERR = 0x0A000019;
	public final static int SEC_HASHNOTEQUALERR = 0x0A00001A;

	public final static int SEC_KEYNOTFOUNDERR = 0x0A00001B;
	public final static int SEC_CERTNOTFOUNDERR = 0x0A00001C;
	public final static int SEC_NOTEXPORTERR = 0x0A00001D;
	public final static int SEC_DECRYPTPADERR = 0x0A00001E;
	public final static int SEC_MACLENERR = 0x0A00001F;
	public final static int SEC_BUFFER_TOO_SMALL = 0x0A000020;
	public final static int SEC_KEYINFOTYPEERR = 0x0A000021;
	public final static int SEC_EVENTERR = 0x0A000022;

	/**
	 * Device and PIN status codes, 0x0A000023 to 0x0A00002A, each with its own message in
	 * getErrorInfo.
	 */
	public final static int SEC_DEVICE_REMOVED = 0x0A000023;
	public final static int SEC_PIN_INCORRECT = 0x0A000024;
	public final static int SEC_PIN_LOCKED = 0x0A000025;
	public final static int SEC_PIN_INVALID = 0x0A000026;
	public final static int SEC_PIN_LEN_RANGE = 0x0A000027;
	public final static int SEC_USER_ALREADY_LOGGED_IN = 0x0A000028;
	public final static int SEC_USER_PIN_NOT_INITIALIZED = 0x0A000029;
	public final static int SEC_USER_TYPE_INVALID = 0x0A00002A;

	public final static int SEC_APPLICATION_NAME_INVALID = 0x0A00002B;
	public final static int SEC_APPLICATION_EXISTS = 0x0A00002C;
	public final static int SEC_USER_NOT_LOGGED_IN = 0x0A00002D;
	public final static int SEC_APPLICATION_NOT_EXISTS = 0x0A00002E;
	public final static int SEC_FILE_ALREADY_EXISTS = 0x0A00002F;
	public final static int SEC_NO_ROOM = 0x0A000030;
	public final static int SEC_FILE_NOT_EXIST = 0x0A000031;

	/**
	 * From here the numbering mixes two ranges. The 0x0A0000xx codes continue up to 0x0A00003B.
	 * The 0x0B0000xx codes start at 0x0B000041 and are listed out of numeric order. Check any new
	 * code against all of them: a repeated value would also stop getErrorInfo from compiling if
	 * both constants had cases.
	 */
	public final static int SEC_REACH_MAX_CONTAINER_COUNT = 0x0A000032;
	public final static int SAR_CONTAINER_EXIST = 0x0A000033;
	public final static int SAR_CONTAINER_NOT_EXIST = 0x0A000034;
	public final static int SEC_CONNECT_GW_ERROR = 0x0B000060;
	public final static int SEC_CONNECT_ERR = 0x0B000041;
	public final static int SEC_CERT_EXPIRATION = 0x0B000042;
	public final static int SEC_KEY_ERROR = 0x0B000043;
	public final static int SEC_PROXY_PORT_ERROR = 0x0B000044;
	public final static int SEC_FILE_CERT_PIN_ERROR = 0x0B000062;
	public final static int SEC_SKF_DLL_ERROR = 0x0B000063;

	public final static int SEC_BASE64_DEC = 0x0A00003A;
	public final static int SEC_BASE64_ENC = 0x0A00003B;
	public final static int SAR_CONNECTION_SPLIT_SERVER_ERR = 0x0A000035;
	public final static int SAR_NO_DEVICE_ID = 0x0A000036;
	public final static int SAR_NO_SPLIT_SERVER = 0x0A000037;
	public final static int SAR_CONFIG_ERROR = 0x0A000038;

	public final static int SEC_APPLIED_FOR_CERT = 0x0B000056;
	public final static int SEC_CREATE_P10_ERROR = 0x0B000057;
	public final static int SEC_KEY_TYPE_ERROR = 0x0B000055;
	public final static int SEC_NOT_MATCH_CERT_KEY = 0x0B000054;
	public final static int SEC_LOAD_ENGINE_ERROR = 0x0B000052;
	public final static int SEC_UNKNOW_WORK_MODE = 0x0B000053;
	public final static int SEC_USER_NOT_VERFY_PIN = 0x0B000050;

	public final static int SEC_NOT_SET_ADDR = 0x0B000051;
	public final static int SEC_CERT_ERROR = 0x0B000061;
	public final static int SEC_NOT_YET_APPLIED_CERT = 0x0B000058;
	public final static int SEC_NOT_SET_TUN_FD = 0x0B000059;

	public final static int SEC_DOWNLOAD_CODE_INVALID = 0x0B000067;

	/**
	 * Short codes 0xC01 to 0xC04 (3073 to 3076), listed out of order. They fall between the 2000
	 * and 20000 decimal ranges used elsewhere and collide with none of them.
	 */
	public final static int SEC_CURLINIT_ERROR = 0xC02;
	public final static int SEC_GETADDRINFO_ERROR = 0xC01;
	public final static int SEC_WEBAPI_ERROR = 0xC03;
	public final static int SEC_ENGINE_LOADPKEY_ERROR = 0xC04;
	/**
	 * Log levels from SEC_LOG_NONE (0) through SEC_LOG_CRIT (1) up to SEC_LOG_TRACE (6). These
	 * fields are not final, so any code can reassign them at run time. For the same reason they
	 * could not serve as case labels in a switch.
	 */
	public static int SEC_LOG_CRIT = 1;
	public static int SEC_LOG_ERROR = 2;
	public static int SEC_LOG_WARNING = 3;
	public static int SEC_LOG_INFO = 4;
	public static int SEC_LOG_DEBUG = 5;
	public static int SEC_LOG_TRACE = 6;
	public static int SEC_LOG_NONE = 0;
	/**
	 * 1024 * 1024 = 1048576.
	 */
	public static final int _1M = 1024*1024;

	/**
	 * The value is the Android framework's attribute resource id android.R.attr.cacheColorHint, so
	 * the platform sets the number rather than this list. getErrorInfo has no case named for it.
	 */
	public final static int SEC_MSSKF_SERVER_ERROR = android.R.attr.cacheColorHint;

	/**
	 * Errors raised by the JNI bridge itself, 1000 and 1001. getErrorInfo describes both.
	 */
	public final static int SEC_ERROR_JNI_PARAM_ERROR = 1000;//jni 传入参数异常
	public final static int SEC_ERROR_JNI_NEW_ERROR = 1001;//申请内存失败

	/**
	 * Certificate key-usage types. The combined type 3 equals SIGNATURE (1) | ENCIPHERMENT (2).
	 */
	public final static int CERT_TYPE_NO_KEYUSAGE =0;
	public final static int CERT_TYPE_SIGNATURE =1;
	public final static int CERT_TYPE_ENCIPHERMENT =2;
	public final static int CERT_TYPE_SIGNATURE_AND_ENCIPHERMENT =3;

	//第三方正数错误码
	public final static int SDK_JNI_RET_SUCCESS = 0; //成功

	/**
	 * JNI return errors, 20001 to 20016 with no gaps, each with a message in getErrorInfo.
	 */
	public final static int SDK_JNI_RET_ERROR_INVALID_HANDLER = 20001; //错误的句柄
	public final static int SDK_JNI_RET_ERROR_CANNOT_FOUND_JAVA_CLASS = 20002; //未找到对应的Java类
	public final static int SDK_JNI_RET_ERROR_DOWNLOAD_CERTIFICATE_FAILED = 20003; //下载证书失败
	public final static int SDK_JNI_RET_ERROR_CANNOT_GET_CERTIFICATE_NAME = 20004;//获取证书名失败
	public final static int SDK_JNI_RET_ERROR_APPLY_CERTIFICATE_FAILED = 20005;//申请证书失败
	public final static int SDK_JNI_RET_ERROR_PIN_CODE_CHECK_ERROR = 20006;//pin码校验错误
	public final static int SDK_JNI_RET_ERROR_BE_LOCKED = 20007; //pin码校验错误过多，被锁定
	public final static int SDK_JNI_RET_ERROR_GET_CERTIFICATE_FAILED = 20008;//获取证书失败
	public final static int SDK_JNI_RET_ERROR_CERTIFICATE_INVALID = 20009;//无效的证书
	public final static int SDK_JNI_RET_ERROR_GET_DEPARTMENT_ERROR = 20010;//获取部门信息异常
	public final static int SDK_JNI_RET_ERROR_GET_SETTING_ERROR =20011;//获取设置失败
	public final static int SDK_JNI_RET_ERROR_CHECK_PASSWORD_ERROR = 20012;//验证用户口令失败
	public final static int SDK_JNI_RET_ERROR_DEPARTMENTS_IS_EMPTY = 20013; //获取的部门信息为空
	public final static int SDK_JNI_RET_ERROR_UNKNOWN_ERROR = 20014;//内部原因致使申请证书失败
	public final static int SDK_JNI_RET_ERROR_GET_EMAIL_IDENTIFY_CODE_ERROR = 20015;//获取验证码失败
	public final static int SDK_JNI_RET_ERROR_LOGIN_FAILED_BECAUSE_NETWORK_REASON = 20016;//因为网络原因登录失败



	/**
	 * Login methods 1 to 3: password, phone shield and soft certificate. The third-party
	 * certificate input modes reuse 1 and 2 for single and double, so a value from one group is a
	 * valid-looking member of the other.
	 */
	public final  static  int  SDK_MANAGER_LOGIN_PASSWORD_TYPE = 1;
	public final static  int SDK_MANAGER_LOGIN_PHONE_SHIELD_TYPE = 2;
	public final static  int SDK_MANAGER_LOGIN_SOFT_CERTIFICATE_TYPE = 3;
	public final static  int THIRD_CERTIFICATE_INPUT_MODE_SINGLE = 1;
	public final static int THIRD_CERTIFICATE_INPUT_MODE_DOUBLE = 2;

	/**
	 * Certificate sources for applying. The values are 0, 1 and 3, and no constant here has the
	 * value 2.
	 */
	public static final int APPLY_CERTIFICATE_FROM_MOBILE_SHIELD_MODE = 0;//手机盾模式申请证书
	public static final int APPLY_CERTIFICATE_FROM_SOFT_CERTIFICAE_MODE = 1;//软证书模式申请证书
	public static final int APPLY_CERTIFICATE_FROM_THIRD_LOAD = 3;//第三方导入模式

	/**
	 * Certificate field identifiers 100 to 110, with COMMON_NAME at 100 even though it is listed
	 * fifth. They share these numbers with the server status codes. Passing one to getErrorInfo
	 * returns a server message: CERTINFO_NID_VERSION (101), for example, gives the
	 * unsupported-algorithm text.
	 */
	public static final int CERTINFO_NID_VERSION =  101;
	public static final int CERTINFO_NID_SERIAL_NUMBER =  102;
	public static final int  CERTINFO_NID_KEY_TYPE = 103;
	public static final int CERTINFO_NID_SIGNATURE_ALG_OID =104;
	public static final int CERTINFO_NID_COMMON_NAME = 100;
	public static final int CERTINFO_NID_ISSUER_NAME = 105;
	public static final int CERTINFO_NID_SUBJECT_NAME = 106;
	public static final int CERTINFO_NID_NOT_BEFORE = 107;
	public static final int CERTINFO_NID_NOT_AFTER = 108;
	public static final int CERTINFO_NID_PUBLIC_KEY = 109;
	public static final int CERTINFO_NID_HASH = 110;

	/**
	 * A count of 30 days, as the name states.
	 */
	public static final int CERTIFICATE_BEFORE_CHECK_VALID_DAYS = 30;

	/**
	 * Maps a status code from any group above to a Chinese message. It switches on Math.abs(nErr),
	 * so 5 and -5 get the same text. Math.abs(Integer.MIN_VALUE) stays negative, matches no case
	 * and leaves the default. Java rejects duplicate case labels, so constants that share a value,
	 * like SEC_OK and SDK_VPN_STATUS_SUCCESS, get a single case between them. A new case whose
	 * value already appears here will not compile.
	 */
	public static String getErrorInfo(int nErr){
		// The default text, returned unchanged when no case below matches, for example for 40001
		// or 2002.
		String str = "未知错误!";
		switch (Math.abs(nErr)) {
			// This zero case covers every success alias: SEC_OK, SDK_SUCCESSFUL,
			// SDK_MANAGER_STATUS_SUCCESS, SDK_VPN_STATUS_SUCCESS and SDK_JNI_RET_SUCCESS.
			case SEC_OK:
				str = "成功!";
				break;
			case SEC_ERROR_JNI_PARAM_ERROR:
				str = "jni 传入参数异常";
				break;
			case SEC_ERROR_JNI_NEW_ERROR:
				str = "申请内存失败.";
				break;
			// From here to SAR_CONTAINER_NOT_EXIST, the 0x0A0000xx cases follow in numeric order,
			// 0x0A000001 through 0x0A000034.
			case SEC_FAIL:
				str = "失败";
				break;
			case SEC_UNKNOWNERR:
				str = "异常错误";
				break;
			case SEC_NOTSUPPORTYETERR:
				str = "不支持的服务";
				break;
			case SEC_FILEERR:
				str = "文件操作错误";
				break;
			case SEC_INVALIDHANDLEERR:
				str = "无效的句柄";
				break;
			case SEC_INVALIDPARAMERR:
				str = "无效的参数";
				break;
			case SEC_READFILEERR:
				str = "读文件错误";
				break;
			case SEC_WRITEFILEERR:
				str = "写文件错误";
				break;
			case SEC_NAMELENERR:
				str = "名称长度错误";
				break;
			case SEC_KEYUSAGEERR:
				str = "密钥用途错误";
				break;
			case SEC_MODULUSLENERR:
				str = "模长度错误";
				break;
			case SEC_NOTINITIALIZEERR:
				str = "未初始化";
				break;
			case SEC_OBJERR:
				str = "对象错误";
				break;
			case SEC_MEMORYERR:
				str = "内存错误";
				break;
			case SEC_TIMEOUTERR:
				str = "超时错误";
				break;
			case SEC_INDATALENERR:
				str = "输入数据长度错误";
				break;
			case SEC_INDATAERR:
				str = "输入数据错误";
				break;
			case SEC_GENRANDERR:
				str = "生成随机数错误";
				break;
			case SEC_HASHOBJERR:
				str = "哈希对象错误";
				break;
			case SEC_HASHERR:
				str = "哈希运算错误";
				break;
			case SEC_GENRSAKEYERR:
				str = "生成RSA密钥对错误";
				break;
			case SEC_RSAMODULUSLENERR:
				str = "RSA密钥模长错误";
				break;
			case SEC_CSPIMPRTPUBKEYERR:
				str = "CSP服务导入公钥错误";
				break;
			case SEC_RSAENCERR:
				str = "RSA加密错误";
				break;
			case SEC_RSADECERR:
				str = "RSA解密错误";
				break;
			case SEC_HASHNOTEQUALERR:
				str = "哈希值不相等";
				break;
			case SEC_KEYNOTFOUNDERR:
				str = "密钥未发现";
				break;
			case SEC_CERTNOTFOUNDERR:
				str = "证书未发现";
				break;
			case SEC_NOTEXPORTERR:
				str = "对象未导出";
				break;
			case SEC_DECRYPTPADERR:
				str = "解密时做补丁错误";
				break;
			case SEC_MACLENERR:
				str = "MAC长度错误";
				break;
			case SEC_BUFFER_TOO_SMALL:
				str = "缓冲区不足";
				break;
			case SEC_KEYINFOTYPEERR:
				str = "密钥类型错误";
				break;
			case SEC_EVENTERR:
				str = "无事件错误";
				break;
			case SEC_DEVICE_REMOVED:
				str = "设备已移除";
				break;
			case SEC_PIN_INCORRECT:
				str = "PIN不正确";
				break;
			case SEC_PIN_LOCKED:
				str = "PIN被锁定";
				break;
			case SEC_PIN_INVALID:
				str = "PIN无效";
				break;
			case SEC_PIN_LEN_RANGE:
				str = "PIN长度错误";
				break;
			case SEC_USER_ALREADY_LOGGED_IN:
				str = "用户已经登录";
				break;
			case SEC_USER_PIN_NOT_INITIALIZED:
				str = "没有初始化用户口令";
				break;
			case SEC_USER_TYPE_INVALID:
				str = "PIN类型错误";
				break;
			case SEC_APPLICATION_NAME_INVALID:
				str = "应用名称无效";
				break;
			case SEC_APPLICATION_EXISTS:
				str = "应用已经存在";
				break;
			case SEC_USER_NOT_LOGGED_IN:
				str = "用户未登录";
				break;
			case SEC_APPLICATION_NOT_EXISTS:
				str = "应用不存在";
				break;
			case SEC_FILE_ALREADY_EXISTS:
				str = "文件已存在";
				break;
			case SEC_NO_ROOM:
				str = "空间不足";
				break;
			case SEC_FILE_NOT_EXIST:
				str = "文件不存在";
				break;
			case SEC_REACH_MAX_CONTAINER_COUNT:
				str = "已达到最大可管理容器数";
				break;
			case SAR_CONTAINER_EXIST:
				str = "容器已存在";
				break;
			case SAR_CONTAINER_NOT_EXIST:
				str = "容器不存在或证书不存在";
				break;
			// The remaining SEC_ and SAR_ cases mix the 0x0A and 0x0B ranges and end with the
			// 0xC01 to 0xC04 codes, in no numeric order.
			case SAR_CONNECTION_SPLIT_SERVER_ERR:
				str = "连接协签服务器失败";
				break;
			case SAR_NO_DEVICE_ID:
				str = "未设置设备唯一ID";
				break;
			case SAR_NO_SPLIT_SERVER:
				str = "未设置协签服务地址";
				break;
			case SAR_CONFIG_ERROR:
				str = "配置文件错误";
				break;
			case SEC_CONNECT_ERR:
				str = "连接服务失败";
				break;
			case SEC_CERT_EXPIRATION:
				str = "证书已过期";
				break;
			case SEC_BASE64_DEC:
				str = "base64解码失败";
				break;
			case SEC_BASE64_ENC:
				str = "base64编码失败";
				break;
			case SEC_KEY_ERROR:
				str = "公私钥不匹配";
				break;
			case SEC_PROXY_PORT_ERROR:
				str = "代理端口被占用";
				break;
			case SEC_APPLIED_FOR_CERT:
				str = "已申请过证书，需要下载";
				break;
			case SEC_CREATE_P10_ERROR:
				str = "生成证书请求失败";
				break;
			case SEC_KEY_TYPE_ERROR:
				str = "密钥类型错误";
				break;
			case SEC_NOT_MATCH_CERT_KEY:
				str = "证书私钥不匹配";
				break;
			case SEC_LOAD_ENGINE_ERROR:
				str = "openssl加载engine失败";
				break;
			case SEC_UNKNOW_WORK_MODE:
				str = "未知的工作模式";
				break;
			case SEC_USER_NOT_VERFY_PIN:
				str = "用户未验证PIN码或验证PIN码失败";
				break;
			case SEC_NOT_SET_ADDR:
				str = "未设置网关地址";
				break;
			case SEC_CERT_ERROR:
				str = "证书格式错误";
				break;
			case SEC_NOT_YET_APPLIED_CERT:
				str = "未申请证书";
				break;
			case SEC_NOT_SET_TUN_FD:
				str = "没有设置TUN句柄";
				break;
			case SEC_CONNECT_GW_ERROR:
				str = "连接网关失败";
				break;
			case SEC_DOWNLOAD_CODE_INVALID:
				str = "下载码无效或证书已下载";
				break;
			case SEC_FILE_CERT_PIN_ERROR:
				str = "软证书PIN码无效";
				break;
			case SEC_SKF_DLL_ERROR:
				str = "未加载SKF动态库或加载动态库失败";
				break;
			case SEC_CURLINIT_ERROR:
				str = "CURL初始化失败";
				break;
			case SEC_GETADDRINFO_ERROR:
				str = "域名解析失败";
				break;
			case SEC_WEBAPI_ERROR:
				str = "WebAPI服务错误";
				break;
			case SEC_ENGINE_LOADPKEY_ERROR:
				str = "engine 加载私钥失败";
				break;

			// Only two of the local 2000-range codes have cases. This 2001 case also answers for
			// SDK_MANAGER_RECV_INFO_END, because the two share a value.
			case SDK_ERROR_CERTIFICATE_LIST_IS_EMPTY:
				str = "获取证书列表为空";
				break;
			case SDK_ERROR_UNINIT:
				str = "SDK未初始化.";
				break;
			case SDK_JNI_RET_ERROR_INVALID_HANDLER:
				str = "错误的句柄!";
				break;
			case SDK_JNI_RET_ERROR_CANNOT_FOUND_JAVA_CLASS:
				str = "未找到对应的Java类!";
				break;
			case SDK_JNI_RET_ERROR_DOWNLOAD_CERTIFICATE_FAILED:
				str = "下载证书失败!";
				break;
			case SDK_JNI_RET_ERROR_CANNOT_GET_CERTIFICATE_NAME:
				str = "获取证书名失败!";
				break;
			case SDK_JNI_RET_ERROR_APPLY_CERTIFICATE_FAILED:
				str = "申请证书失败!";
				break;
			case SDK_JNI_RET_ERROR_PIN_CODE_CHECK_ERROR:
				str = "pin码校验错误!";
				break;
			case SDK_JNI_RET_ERROR_BE_LOCKED:
				str = "被锁定,超过了尝试的最大次数!";
				break;
			case SDK_JNI_RET_ERROR_GET_CERTIFICATE_FAILED:
				str = "获取证书失败!";
				break;
			case SDK_JNI_RET_ERROR_CERTIFICATE_INVALID:
				str = "证书文件错误!";
				break;
			case SDK_JNI_RET_ERROR_GET_DEPARTMENT_ERROR:
				str = "获取部门信息异常!";
				break;
			case SDK_JNI_RET_ERROR_GET_SETTING_ERROR:
				str = "获取设置信息失败!";
				break;
			case SDK_JNI_RET_ERROR_CHECK_PASSWORD_ERROR:
				str = "验证用户口令失败!";
				break;
			case SDK_JNI_RET_ERROR_DEPARTMENTS_IS_EMPTY:
				str = "获取的部门信息为空!";
				break;
			case SDK_JNI_RET_ERROR_UNKNOWN_ERROR:
				str = "内部原因导致申请证书失败!";
				break;
			case SDK_JNI_RET_ERROR_GET_EMAIL_IDENTIFY_CODE_ERROR:
				str = "获取验证码失败!";
				break;
			case SDK_JNI_RET_ERROR_LOGIN_FAILED_BECAUSE_NETWORK_REASON:
				str = "网络原因导致登录失败!";
				break;
			// Server codes 125 to 131. Code 124 is handled further down, beside the RA error.
			case ALG_UNSUPPORT:
				str = "CA或RA证书中公钥算法不支持";
				break;
			case CRYPTO_ERROR:
				str = "解析PKCS12文件失败，RA私钥与RA证书不匹配。";
				break;
			case CERT_PARSING_ERROR:
				str = "解析CA或RA证书失败。 ";
				break;
			case ENCODE_ERROR:
				str = "编码格式不支持";
				break;
			case KEY_PUB_ERROR:
				str = "用户公钥格式错误。 ";
				break;

			case CERT_MANAGE_ERROR:
				str = "申请证书失败。";
				break;
			case EMAIL_BUSYNESS:
				str = "申请证书太过频繁 ";
				break;

			// Register status codes 100 to 123 and the server fault 200, in mixed order.
			case SDK_VPN_STATUS_ERROR_SERVER_ERROR:
				str = "网关服务端异常";
				break;
			case SDK_VPN_STATUS_ERROR_LACK_OF_PARAMETER:
				str = "缺少请求参数!";
				break;
			case SDK_VPN_STATUS_ERROR_UNSUPPORT_ALGORITHM_ERROR:
				str = "不支持的用户公钥算法，当前仅支持RSA和SM2算法。";
				break;
			case SDK_VPN_STATUS_ERROR_INVALID_KEY_ERROR:
				str = "用户公钥格式错误。";
				break;
			case SDK_VPN_STATUS_ERROR_CA_ERROR:
				str = "用户公钥算法与CA公钥算法不一致。";
				break;
			case SDK_VPN_STATUS_ERROR_CMP_ERROR:
				str = "CMP协议错误或服务端返回错误。";
				break;
			case SDK_VPN_STATUS_ERROR_CERTIFICATE_ENCODE_ERROR:
				str = "编码证书错误。";
				break;
			case SDK_VPN_STATUS_ERROR_CERTIFICATE_PARSE_ERROR:
				str = "解析证书错误。";
				break;
			case SDK_VPN_STATUS_ERROR_PROPERTIE_READ_ERROR:
				str = "管理端未配置RA服务。";
				break;
			case SDK_VPN_STATUS_ERROR_KEYPAIR_ERROR:
				str = "RA密钥对与RA证书不匹配。";
				break;
			case SDK_VPN_STATUS_ERROR_PKCS10_PARSE_ERROR:
				str = "解析PKCS10错误，未定义算法。";
				break;
			case SDK_VPN_STATUS_ERROR_PROVIDER_ERROR:
				str = "解析PKCS10错误。";
				break;
			case SDK_VPN_STATUS_ERROR_REQUEST_P10_ERROR:
				str = "PKCS10证书请求文件格式错误。";
				break;
			case SDK_VPN_STATUS_ERROR_SQL_ERROR:
				str = "数据库查询异常。";
				break;
			case SDK_VPN_STATUS_ERROR_DB_CONNECT_ERROR:
				str = "数据库连接异常。";
				break;
			case SDK_VPN_STATUS_ERROR_EMAIL_REFUSED_ERROR:
				str = "用户邮箱不存在或未启用。";
				break;
			case SDK_VPN_STATUS_ERROR_INVALID_CODE_ERROR:
				str = "验证码错误。";
				break;
			case SDK_VPN_STATUS_ERROR_CERT_NOT_ALLOWED_YET:
				str = "证书未审核,请等待审核。";
				break;
			case SDK_VPN_STATUS_ERROR_CERT_REFUSED:
				str = "证书被拒绝。";
				break;
			case SDK_VPN_STATUS_ERROR_LICENSE_FULL:
				str = "当前客户端授权数量已满。";
				break;
			case SDK_VPN_STATUS_ERROR_EMAIL_ERROR:
				str = "发送邮件异常。";
				break;
			case SDK_VPN_STATUS_ERROR_TCP_ERROR:
				str = "连接准入控制系统失败。";
				break;
			case SDK_VPN_STATUS_ERROR_RA_ERROR:
				str = "管理端RA配置错误或未配置RA";
				break;
			case RA_INIT_ERROR:
				str = "RA接口初始化失败。";
				break;
			case  SDK_VPN_STATUS_ERROR_CERT_FAILED2ALLOW:
				str = "证书审核失败。";
				break;
			case SDK_VPN_STATUS_ERROR_REQUEST_NOT_EXIST:
				str = "下载码不存在。";
				break;
			// Local check codes 30001 to 30024. The cases after the existing comment below cover
			// 30025 to 30028.
			case SDK_ERROR_PARAM_IS_NULL:
				str = "参数为NULL";
				break;
			case SDK_ERROR_PARAM_IS_EMPTY:
				str = "参数为空";
				break;
			case SDK_ERROR_PARAM_INVALID:
				str = "参数非法";
				break;
			case SDK_ERROR_IP_INVALID:
				str = "IP地址非法";
				break;
			case SDK_ERROR_PORT_INVALID:
				str = "网络端口非法";
				break;
			case SDK_ERROR_EMAIL_INVALID:
				str = "邮箱地址非法";
				break;
			case SDK_ERROR_PHONE_INVALID:
				str = "手机号码非法";
				break;
			case SDK_ERROR_INDENTIFICATE_CODE_LENGTH:
				str = "验证码长度异常 不超过20个字符";
				break;
			case SDK_ERROR_PIN_CODE_LENGTH:
				str = "PIN码长度异常 不超过20个字符";
				break;
			case SDK_ERROR_CERTIFICATE_INFO_INDEX:
				str = "输入的证书信息的index非法.";
				break;
			case SDK_ERROR_CERTIFICATE_LENGTH_TOO_LONG:
				str = "证书文件太长";
				break;
			case SDK_ERROR_APPLY_EMAIL_TIME_TOO_SHORT:
				str = "重复申请邮箱验证码间隔时间<60s";
				break;
			case SDK_ERROR_WORK_MODE_INVALID:
				str = "无效的工作模式.";
				break;
			case SDK_ERROR_INPUT_CONTEXT_INVALID:
				str = "输入的Context无效.";
				break;
			case SDK_ERROR_INPUT_ORIID_INVALID:
				str = "输入的Context无效.";
				break;
			case SDK_ERROR_CHANGE_PINCODE_ONLY_SUPPORT_IN_PHONE_SHIELD_MODE:
				str = "只在手机盾模式下支持修改PIN码的功能.";
				break;
			case SDK_ERROR_CREATE_FILE_FAILED:
				str = "创建文件失败，请检查是否授予读写权限.";
				break;
			case  SDK_ERROR_INIT_FAILED:
				str = "初始化失败.";
				break;
			case SDK_ERROR_GET_CERTIFICATE_INFO_FAILED:
				str = "获取证书失败.";
				break;
			case SDK_ERROR_GET_POLICY_FAILED:
				str = "获取登录策略失败.";
				break;
			case SDK_ERROR_APPLY_CERTIFICATE_FIRST:
				str = "下载证书前,先申请证书.";
				break;
			case SDK_ERROR_HAS_ALREADY_APPLY_CERTIFICATE:
				str = "已经申请过证书.";
				break;
			case SDK_ERROR_MOBILE_SHIELD_CANNOT_SUPPORT_LOAD_CERTIFICATE:
				str = "手机盾模式不支持导入证书.";
				break;
			case SDK_ERROR_NOT_GET_SETTING_INFO:
				str = "没有获取配置信息.";
				break;
			// 这几个状态码返回成功提示
			case SDK_ERROR_HAS_ALREADY_LOGINED:
			case SDK_ERROR_HAS_ALREADY_LOGOUTED:
				str = "成功!";
				break;
			case SDK_ERROR_LOGIN_ERROR:
				str = "登录失败";
				break;
			case SDK_SSL_HANDLE_ERROR:
				str = "SSL连接错误";
				break;
		}
		// Every path assigns a string literal, so the result is never null: either the matched
		// text or the unknown-error default.
		return str;
	}
}
