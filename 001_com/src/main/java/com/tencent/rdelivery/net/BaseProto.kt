/*
 * Collects the field names and the numeric or string codes that the networking code writes into
 * and reads out of pull, get, add-experiment and SDK-config messages. Each nested object groups
 * the key strings of one message or sub-object. Each enum pairs a constant with the value sent on
 * the wire, and that value is not always its ordinal. Request, V2 envelope and response objects
 * come in parallel sets, and several strings repeat across them as separate constants. No member
 * holds state, and only ValueType offers a lookup from a wire value back to a constant.
 */
package com.tencent.rdelivery.net

/**
 * 字段定义
 */
interface BaseProto {

    /**
     * 平台类型
     */
    enum class Platform(val value: Int) {
        /**
         * Here each value equals the constant's position, 0 through 10. Code that talks to the
         * protocol should still use value rather than ordinal, so that reordering or inserting a
         * platform cannot shift the numbers sent.
         */
        UNKNOWN(0),
        COMMON(1),
        ANDROID(2),
        IOS(3),
        WEB(4),
        SERVER(5),
        MICROAPP(6),
        IPAD(7),
        APAD(8),
        WINDOWS(9),
        MAC(10),
    }

    /**
     * 服务器类型
     */
    enum class ServerType(val value: Int) {
        RELEASE(0), //正式环境
        PRE_RELEASE(1), //预发布环境
        TEST(2)  //测试环境
    }

    /**
     * SUCCESS is 0 and every other value is a failure kind, so a check against SUCCESS.value is
     * enough to tell success from failure.
     */
    enum class Code(val value: Int) {
        SUCCESS(0),
        SYSTEMERROR(1),
        SIGNERROR(2),
        SIGNEXPIRE(3)
    }

    /**
     * 数据的拉取方式
     */
    enum class DataRefreshMode(val value: Int) {
        FROM_SERVER(0),//从服务器直接拉取
        FROM_LOCAL_STORAGE(1)//从本地缓存中读取
    }

    /**
     * 拉取请求
     */
    object PullRequest {
        /**
         * These are the top-level keys of a pull request. The strings are case-sensitive, so appID
         * and taskChecksum must be written exactly as shown.
         */
        const val KEY_APPID = "appID"
        const val KEY_SIGN = "sign"
        const val KEY_TIMESTAMP = "timestamp"
        const val KEY_PULLTARGET = "target"
        const val KEY_ENV = "env"
        const val KEY_PULLTYPE = "pullType"
        const val KEY_CONFIG_TYPE = "configType"
        const val KEY_PULLPARAMS = "pullParams"

        const val KEY_TASK_CHECK_COUNT = "taskCheckCount"
        const val KEY_TASK_CHECK_SUM = "taskChecksum"

        const val KEY_CONTEXT = "context"
        const val KEY_SYSTEMID = "systemID"
        const val KEY_SYSTEM_BIZ_PARAMS = "systemBizParams"
    }

    /**
     * 拉取见证请求
     */
    object PullV2Request {
        /**
         * These four strings are repeated verbatim in GetV2Request and AddExpListRequestV2.
         * Because they are separate constants, changing one copy does not change the others.
         */
        const val KEY_PULL_KEY = "pull_key"
        const val KEY_CIPHER_TEXT = "cipher_text"
        const val KEY_DEBUG_INFO = "debug_info"
        const val KEY_PUBLIC_KEY_VERSION = "public_key_version"
    }

    /**
     * 拉取见证回包
     */
    object PullV2Response {
        /**
         * This response uses the snake_case ret_code and ret_msg, while PullResponse uses code and
         * msg. The two shapes need different key sets when they are parsed.
         */
        const val KEY_RET_CODE = "ret_code"
        const val KEY_RET_MSG = "ret_msg"
        const val KEY_CIPHER_TEXT = "cipher_text"
    }

    /**
     * 系统类型透传字段
     */
    object SystemBizParams {
        const val KEY_TAB_BIZ_PARAMS = "tabBizParams"
    }

    /**
     * TAB透传字段
     */
    object TABBizParams {
        const val KEY_SDK_VERSION = "sdk_version"
        const val KEY_IS_INIT_REQUEST = "isInitRequest"
        const val KEY_EXTRA_PARAMS = "extra_params"
        const val KEY_MODEL_SERVER_PARAMS= "model_server_params"
    }

    object PullResponse {
        //通用返回字段
        const val KEY_CODE = "code"
        const val KEY_MSG = "msg"

        //具体业务字段
        const val KEY_CONFIGS = "configs"
        const val KEY_CONTEXT = "context"

        //其他云控字段
        const val KEY_SERVER_TIME = "serverTime"
        /**
         * Three separate interval keys are defined alongside one another, so each one is a
         * distinct field in the response.
         */
        const val KEY_INTERVAL = "interval"
        const val KEY_SOFT_INTERVAL = "softInterval"
        const val KEY_HARD_INTERVAL = "hardInterval"
        const val KEY_SAMPLING = "sampling"
        const val KEY_CLOSE_BUGLY_REPORT = "closeBuglyReport"
        const val KEY_IS_OVERWRITE = "isOverwrite"
        const val KEY_HAS_NEXT = "hasNext"
        const val KEY_IS_CFG_CHANGE_REPORT = "isCfgChangeReport"
        const val KEY_IS_RIGHTLY_FULL_REPORT = "isRightlyFullReport"
        const val KEY_RESP_DEBUG_INFO = "debugInfo"
        const val KEY_HIT_SUB_TASK_TAG = "hitSubTaskTag"

        /**
         * The trailing semicolon has no effect in Kotlin. The constant is an ordinary string key
         * like the others.
         */
        const val KEY_BIZ_DATA = "bizData";//自定义透传字段

    }

    object SystemBizData {
        const val KEY_TAB_BIZ_DATA = "tabBizData"
    }

    /**
     * TAB业务透传字段
     */
    object TABBizData {
        /**
         * This holds the key names inside the TAB business passthrough data: one for control data
         * and one for gray-policy data.
         */
        const val KEY_CONTROL_DATA = "controlData"
        const val KEY_GRAY = "gray"
    }

    object ControlData {
        const val KEY_REFRESH_DURATION = "refresh_duration"
        const val KEY_REPORT_TIME_INTERVAL= "report_time_interval"
        const val KEY_ENABLE_REPORT = "enable_report"
        /**
         * The name KEY_REPROT_INFRA is spelled as it stands, and its value report_infra is what
         * goes on the wire. Renaming the constant would not change the field name.
         */
        const val KEY_REPROT_INFRA = "report_infra"
        const val KEY_ATTA_INFRA_CONFIG = "atta_infra_config"
        const val KEY_DATONG_INFRA_CONFIG = "datong_infra_config"
        const val KEY_BEACON_INFRA_CONFIG = "beacon_infra_config"
    }

    object AttaInfraConfig{
        const val KEY_ATTA_ID= "atta_id"
        const val KEY_ATTA_TOKEN = "atta_token"
    }

    object DatongInfraConfig{
        /**
         * DatongInfraConfig and BeaconInfraConfig both use the same string app_key. They differ
         * only by the object that encloses them.
         */
        const val KEY_APP_KEY = "app_key"
    }

    object BeaconInfraConfig{
        const val KEY_APP_KEY = "app_key"
    }

    /**
     * 业务灰度策略信息
     */
    object GrayPolicyInfo {
        const val KEY_SGRAY_POLICY_ID = "sGrayPolicyId"
        const val KEY_PERCENTAGE = "percentage"
        const val KEY_BUCKET = "bucket"
        const val KEY_EXPNAME = "expName"
        const val KEY_PARAMS = "params"
        const val KEY_ASSIGNMENT = "assignment"
        const val KEY_MODULE_BUCKET = "moduleBuckets"

    }

    /**
     * 拉取参数
     */
    object PullParams {
        /**
         * KEY_KEY and KEY_KEYS differ only by a trailing s, key versus keys, so they are easy to
         * mix up when building parameters.
         */
        const val KEY_IS_DEBUG_PACKAGE = "isDebugPackage"
        const val KEY_GROUPID = "groupID"
        const val KEY_KEY = "key"
        const val KEY_PROPERTIES = "properties"
        const val KEY_CUSTOMPROPERTIES = "customProperties"
        const val KEY_KEYS = "keys"
    }

    /**
     * 客户端属性
     */
    object Properties {
        const val KEY_GUID = "guid"
        const val KEY_QIMEI = "qimei"
        const val KEY_PLATFORM = "platform"
        const val KEY_IS_64_BIT_CPU = "is64Bit"
        const val KEY_UNIQUE_ID = "uniqueId"
        const val KEY_APPVERSION = "appVersion"
        const val KEY_APPCHANNEL = "appChannel"
        const val KEY_SDKVERSION = "sdkVersion"
        const val KEY_OSVERSION = "osVersion"
        const val KEY_LANGUAGE = "language"
        const val KEY_MANUFACTURER = "manufacturer"
        const val KEY_MODEL = "model"
        const val KEY_BUNDLEID = "bundleId"
    }

    /**
     * 操作类型
     */
    enum class OP(val value: Int) {
        /**
         * These are the integer codes for an operation field: 0 means no operation, 1 means update
         * and 2 means delete.
         */
        NOOP(0), UPDATE(1), DELETE(2)
    }

    /**
     * 配置类型
     */
    enum class ConfigType(val value: Int) {
        /**
         * The first constant is spelled UNKNOW, and code that refers to it must use that exact
         * name.
         */
        UNKNOW(0), CONFIGSWITCH(1), SWITCH(2), CONFIG(3)
    }

    /**
     * 配置值类型
     */
    enum class ValueType(val value: Int) {
        /**
         * The semicolon ends the constant list so that the companion object can follow. The values
         * run from 0 to 6 without gaps.
         */
        STRING(0), JSON(1), INT(2), BOOL(3), FLOAT(4), LIST(5), MAP(6);

        companion object {
            /**
             * This scans every constant in declaration order and returns the first one whose value
             * matches. Any code outside 0 to 6 gives null. For example, fromValue(5) returns LIST
             * and fromValue(7) returns null. Callers must handle the null case.
             */
            fun fromValue(value: Int): ValueType? {
                for (item in values()) {
                    if (item.value == value) {
                        return item
                    }
                }
                return null
            }
        }
    }

    /**
     * 拉取类型
     */
    enum class PullType(val value: Int) {
        UNKNOWN(0), DEPRECATED(1), GROUP(2), CONFIG(3), ALL(4)
    }

    /**
     * 拉取目标
     */
    enum class PullTarget(val value: Int) {
        /**
         * The string target is used as the key for this value in PullRequest, GetRequest and
         * AddExpListRequest alike.
         */
        PROJECT(0), APP(1), APP_AND_PROJECT(2)
    }

    /**
     * 拒绝原因
     */
    enum class RejectReason(val value: Int) {
        RULE(0), STRATEGY(1)
    }

    /**
     * 配置信息
     */
    object Config {
        const val KEY_OP = "op"
        const val KEY_KEY = "key"
        const val KEY_VALUE = "value"
        const val KEY_DEBUGINFO = "debugInfo"
        const val KEY_REPORT = "report"

        const val KEY_BIZ_CONTENT = "bizContent"
    }

    /**
     * 开关状态
     */
    enum class Switch(val value: Int) {
        /**
         * The value 0, NOSWITCH, is distinct from OFF, which is 2. Absence of a switch and a
         * switch turned off are therefore separate codes.
         */
        NOSWITCH(0), ON(1), OFF(2)
    }


    /**
     * 系统类型
     */
    enum class BizSystemID(val value: String) {
        /**
         * Unlike the other enums, these values are decimal strings rather than Ints, so
         * comparisons must use the string value.
         */
        DEFAULT("10001"), //默认非TAB类型
        RES_HUB("10010"), //资源中心
        TAB("10013"),
        GRAY_PKG("10016")
    }

    /**
     * 系统类型透传字段如下
     */
    object SystemBizConfigContent {
        const val KEY_TAB = "tab"
    }

    /**
     * TAB类型上报透传字段
     */
    object TABConfigContent {
        const val KEY_CONDITION_ID = "conditionID"
        const val KEY_EXP_DATA = "expData"
    }

    object Report {
        const val KEY_HIT_SUBTASK_ID = "hitSubTaskID"
    }

    /**
     * 门户Pull接口配置
     */
    object PortalConfig {
        //SwitchState
        const val KEY_SWITCH = "switch_state"
        //ValueType
        const val KEY_VALUETYPE = "config_value_type"
        //Value
        const val KEY_VALUE = "config_value"
    }

    /**
     * 埋点上报类型
     */
    enum class ReportInfra(val value: Int) {
        /**
         * 未指定
         */
        REPORT_INFRA_UNSPECIFIED(0),
        /**
         * The wire codes jump from 0 straight to 100. Any new reporting type needs an explicit
         * value and cannot rely on ordinal, which would be 4 here.
         */
        REPORT_INFRA_ATTA(100),
        REPORT_INFRA_DATONG(101),
        REPORT_INFRA_BEACON(102)
    }

    /**
     * 拉取的请求
     */
    object GetRequest {
        /**
         * App ID
         */
        const val KEY_APP_ID = "appID"

        /**
         * 签名
         */
        const val KEY_SIGN = "sign"

        /**
         * 时间戳
         */
        const val KEY_TIME_STAMP = "timestamp"

        /**
         * 拉取目标，0:项目；1：app；2：项目+app
         */
        const val KEY_PULL_TARGET = "target"

        /**
         * 多测试组
         */
        const val KEY_TASK_IDS = "taskIDs"
        /**
         * These keys follow the same appID, sign and timestamp naming as PullRequest. taskIDs
         * carries the multiple test groups described above.
         */
        const val KEY_GUID = "guid"
        const val KEY_SYSTEM_ID = "systemID"
        const val KEY_IS_DEBUG_PACKAGE = "isDebugPackage"
    }

    /**
     * 拉取的回包
     */
    object GetResponse {
        const val KEY_CODE = "code"
        const val KEY_MSG = "msg"
        /**
         * taskIDConfig is the response field that holds the per-task configuration data.
         */
        const val KEY_TASK_ID_CONFIG_MAP = "taskIDConfig"
    }

    /**
     * 拉取的见证请求
     */
    object GetV2Request {
        const val KEY_PULL_KEY = "pull_key"
        const val KEY_CIPHER_TEXT = "cipher_text"
        const val KEY_DEBUG_INFO = "debug_info"
        const val KEY_PUBLIC_KEY_VERSION = "public_key_version"
    }

    /**
     * 拉取的见证回包
     */
    object GetV2Response {
        const val KEY_RET_CODE = "ret_code"
        const val KEY_RET_MSG = "ret_msg"
        const val KEY_CIPHER_TEXT = "cipher_text"
    }

    /**
     * addExpList的请求
     */
    object AddExpListRequest {
        /**
         * The casing here is mixed: QRCodeID, IDType and IDValue start with capitals while envID
         * does not. Each string must be matched exactly.
         */
        const val KEY_APP_ID = "appID"
        const val KEY_SIGN = "sign"
        const val KEY_TIME_STAMP = "timestamp"
        const val KEY_PULL_TARGET = "target"
        const val KEY_QRCODE_ID = "QRCodeID"
        const val KEY_ID_TYPE = "IDType"
        const val KEY_ID_VALUE = "IDValue"
        const val KEY_ENV_ID = "envID"
        const val KEY_SYSTEM_ID = "systemID"
    }

    /**
     * addExpList的回包
     */
    object AddExpListResponse {
        const val KEY_CODE = "code"
        const val KEY_MSG = "msg"
    }

    /**
     * 拉取转发Addexplist的见证请求
     */
    object AddExpListRequestV2 {
        const val KEY_PULL_KEY = "pull_key"
        const val KEY_CIPHER_TEXT = "cipher_text"
        const val KEY_DEBUG_INFO = "debug_info"
        const val KEY_PUBLIC_KEY_VERSION = "public_key_version"
    }

    /**
     * 拉取转发Addexplist的见证回包
     */
    object AddExpListResponseV2 {
        const val KEY_RET_CODE = "ret_code"
        const val KEY_RET_MSG = "ret_msg"
        const val KEY_CIPHER_TEXT = "cipher_text"
    }

    /**
     * SDK的启动配置请求
     */
    object GetSDKConfigRequest {
        /**
         * This request mixes snake_case keys such as system_id and app_id with camelCase uniqueId.
         * The strings are not interchangeable with the appID and systemID keys used elsewhere.
         */
        const val KEY_SYSTEM_ID = "system_id"
        const val KEY_APP_ID = "app_id"
        const val KEY_PLATFORM = "platform"
        const val KEY_APP_VERSION = "app_version"
        const val KEY_UNIQUE_ID = "uniqueId"
        const val KEY_APP_QIMEI = "qimei"
    }

    /**
     * SDK的上报请求
     */
    object SDKReportRequest {
        const val KEY_TYPE = "type"
        const val KEY_JSON_DATA = "json_data"
        /**
         * These three strings are values for the type field, not keys. They select which kind of
         * report json_data holds.
         */
        const val TYPE_GET_V1 = "get_v1"
        const val TYPE_GET_V2 = "get_v2"
        const val TYPE_BATCH = "batch"
    }

    /**
     * SDK的上报请求
     */
    object PullEventReportRequest {
        const val KEY_DATA_LIST= "data_list"
    }


    /**
     * SDK的启动配置回包
     */
    object GetSDKConfigResponse {
        const val KEY_RET_CODE = "ret_code"
        const val KEY_RET_MSG = "ret_msg"
        const val KEY_DATA = "data"
    }


    /**
     * SDK的启动配置项
     */
    object SDKConfigData {
        const val KEY_TAB_DATA_CHECK = "tab_data_check"
        const val KEY_LAZY_LOAD_DATA = "lazy_load_data"
        const val KEY_TAB_GRAY = "tab_gray"
    }

    /**
     * SDK的拉取批量请求
     */
    object PullRequestBatch {
        /**
         * req_list is the key for the list of pull requests sent together in one batch.
         */
        const val KEY_REQ_LIST = "req_list"
    }

    /**
     * SDK的拉取批量回包
     */
    object PullResponseBatch {
        /**
         * The batch response carries rsp_list along with its own ret_code and ret_msg.
         * not_batch_merge is a separate flag returned alongside them.
         */
        const val KEY_RSP_LIST = "rsp_list"
        const val KEY_RET_CODE = "ret_code"
        const val KEY_RET_MSG = "ret_msg"
        const val KEY_NOT_BATCH_MERGE = "not_batch_merge"
    }

}
