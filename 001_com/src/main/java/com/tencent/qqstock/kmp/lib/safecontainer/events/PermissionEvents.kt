/*
 * Collects the event names reported when permission checks deny a start, JSAPI call or URL, and
 * when remote or local whitelist config is fetched or parsed. It also holds the parameter keys
 * used to attach reason, host, URL, API name and error details.
 */
package com.tencent.qqstock.kmp.lib.safecontainer.events

/**
 * All values are const, so Kotlin inlines the literals at call sites, and dependants must be
 * recompiled when a value changes.
 */
public object PermissionEvents {

    /** startVerify 拒绝时的事件名。 */
    public const val START_VERIFY_DENIED: String = "trade_start_verify_denied"

    /** JSAPI 权限被拒绝时的事件名。 */
    public const val JSAPI_PERMISSION_DENIED: String = "trade_jsapi_permission_limit"

    /** URL 打开被拒绝时的事件名。 */
    public const val URL_OPEN_DENIED: String = "trade_url_open_denied"

    /** 远程配置拉取异常时的事件名。 */
    public const val CONFIG_FETCH_EXCEPTION: String = "trade_remote_config_fetch_exception"

    /** 远程白名单配置解析事件名。 */
    public const val CONFIG_SOURCE_REMOTE: String = "trade_remote_white_list_parse"

    /** 本地白名单配置解析事件名。 */
    public const val CONFIG_SOURCE_LOCAL: String = "trade_local_white_list_parse"

    /** 事件参数：拒绝原因描述。 */
    public const val PARAM_REASON: String = "reason"

    /** 事件参数：host。 */
    public const val PARAM_HOST: String = "host"

    /** 事件参数：完整 URL。 */
    public const val PARAM_URL: String = "url"

    /** 事件参数：JSAPI 名。 */
    public const val PARAM_API: String = "api"

    /** 事件参数：异常 message。 */
    public const val PARAM_ERROR: String = "error"
}
