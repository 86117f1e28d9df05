package com.tencent.qqstock.kmp.lib.core.log.api

/**
 * 日志配置DTO
 * 
 * 用于配置KMP Logger的行为，包括日志级别、插件等。
 * 
 * @property minLevel 最低日志级别
 * @property enabled 是否启用日志
 * @property tagPrefix 日志标签前缀
 * @property defaultTag 默认日志标签
 * @property includeThreadInfo 是否包含线程信息
 * @property includeTimestamp 是否包含时间戳
 * @property plugins 日志插件列表
 */
data class LogConfigDto(
    val minLevel: LogLevel = LogLevel.DEBUG,
    val enabled: Boolean = true,
    val tagPrefix: String = "",
    val defaultTag: String = "Log",
    val includeThreadInfo: Boolean = true,
    val includeTimestamp: Boolean = true,
    val plugins: List<LogPlugin> = emptyList()
)
