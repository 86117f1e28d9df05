package com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure

import com.tencent.qqstock.kmp.lib.safecontainer.plugin.SafeContainerPlugin

/**
 * SafeContainer 日志输出插件
 */
interface SCLoggerPlugin : SafeContainerPlugin {
    /**
     * 日志级别
     */
    enum class LogLevel {
        /**
         * Declaration order fixes ordinal and compareTo order; the default logger prints the name.
         */
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR
    }

    /**
     * 输出日志
     *
     * @param level 日志级别
     * @param tag 日志标签
     * @param message 日志内容
     */
    fun log(level: LogLevel, tag: String, message: String)
}
