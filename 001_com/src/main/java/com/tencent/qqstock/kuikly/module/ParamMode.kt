package com.tencent.qqstock.kuikly.module

/**
 * Case通讯协议参数枚举
 */
enum class ParamMode(val mode: Int) {
    /**
     * 通讯框架会注入 protoVersion traceId deputyUin uin a2 skey prefix
     */
    ALL_COMMON_PARAMS(0),

    /**
     * 服务端要求只传 登录态 [a2 skey]
     */
    ONLY_LOGIN(1),

    /**
     * 服务端要求只传 非登录态 [uin prefix 等]
     */
    ONLY_COMMON(2),

    /**
     * 不传
     */
    NONE(3)
}
