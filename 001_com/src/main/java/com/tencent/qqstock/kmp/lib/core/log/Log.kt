/*
 * Forwards info and warning messages to the LogService that CoreServices holds at the moment of
 * each call, without a throwable.
 */
package com.tencent.qqstock.kmp.lib.core.log

import com.tencent.qqstock.kmp.lib.core.di.CoreServices

/**
 * 静态日志入口：写到 DI 中注册的 LogService
 */
object Log {

    fun i(tag: String, message: String) = CoreServices.logService.i(tag, message)

    fun w(tag: String, message: String) = CoreServices.logService.w(tag, message)
}
