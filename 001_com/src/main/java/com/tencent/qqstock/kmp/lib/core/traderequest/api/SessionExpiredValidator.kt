package com.tencent.qqstock.kmp.lib.core.traderequest.api

/**
 * Session 过期验证器接口
 * 根据 retcode 判断会话是否过期
 */
fun interface SessionExpiredValidator {
    /**
     * The retcode is passed as a string, so implementations compare string values.
     */
    fun isSessionExpired(retcode: String?): Boolean
}
