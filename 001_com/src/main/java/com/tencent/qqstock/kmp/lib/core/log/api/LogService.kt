/*
 * Defines a level-based logging contract with five short level methods, a general log by LogLevel,
 * a lazily built variant and a loggability check. Default aliases forward to the short methods, so
 * implementers only write the short ones.
 */
package com.tencent.qqstock.kmp.lib.core.log.api

/**
 * 日志服务：按级别写日志，经已注册的插件过滤、格式化并输出
 */
interface LogService {

    fun v(tag: String, message: String, throwable: Throwable? = null)

    fun d(tag: String, message: String, throwable: Throwable? = null)

    fun i(tag: String, message: String, throwable: Throwable? = null)

    fun w(tag: String, message: String, throwable: Throwable? = null)

    fun e(tag: String, message: String, throwable: Throwable? = null)

    /**
     * Messages are routed by the given LogLevel; the a() shortcut reaches the lazy overload with a
     * null throwable.
     */
    fun log(level: LogLevel, tag: String, message: String, throwable: Throwable? = null)

    /**
     * 仅在该级别可输出时才调用 messageProvider 生成内容
     */
    fun log(level: LogLevel, tag: String, throwable: Throwable? = null, messageProvider: () -> String)

    /**
     * Reports whether a message at this level would be written, so callers can test it before
     * building costly text.
     */
    fun isLoggable(level: LogLevel): Boolean

    /**
     * Each long-named alias passes its throwable through unchanged to the matching short method.
     */
    fun verbose(tag: String, message: String, throwable: Throwable? = null) = v(tag, message, throwable)

    fun debug(tag: String, message: String, throwable: Throwable? = null) = d(tag, message, throwable)

    fun info(tag: String, message: String, throwable: Throwable? = null) = i(tag, message, throwable)

    fun warn(tag: String, message: String, throwable: Throwable? = null) = w(tag, message, throwable)

    fun error(tag: String, message: String, throwable: Throwable? = null) = e(tag, message, throwable)

    /** 按级别延迟生成内容的日志 */
    fun a(level: LogLevel, tag: String, messageProvider: () -> String) = log(level, tag, null, messageProvider)

    /** 调试日志 */
    fun b(tag: String, message: String) = d(tag, message)

    /** 信息日志 */
    fun c(tag: String, message: String) = i(tag, message)
}
