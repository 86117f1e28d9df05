package com.tencent.qqstock.kmp.lib.core.log.api

/**
 * 日志记录DTO
 * 
 * 表示单条日志记录，包含日志的所有信息。
 * 
 * @property level 日志级别
 * @property tag 日志标签，用于标识日志来源
 * @property message 日志消息内容
 * @property throwable 异常信息，可选
 * @property timestamp 时间戳，记录日志的时间
 * @property threadName 线程名称，可选
 * @property extras 额外数据，用于传递自定义信息
 */
data class LogRecordDto(
    val level: LogLevel,
    val tag: String,
    val message: String,
    val throwable: Throwable? = null,
    val timestamp: Long,
    val threadName: String? = null,
    val extras: Map<String, Any>? = null
)
