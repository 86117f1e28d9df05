package com.tencent.qqstock.kmp.lib.core.log.api

/**
 * 日志级别枚举
 * 定义日志的严重程度，从低到高：VERBOSE < DEBUG < INFO < WARN < ERROR < NONE
 *
 * @property value 级别数值，用于级别比较
 * @property shortName 简短名称，用于日志输出
 */
enum class LogLevel(val value: Int, val shortName: String) {
    /** 详细级别，最低级别 */
    VERBOSE(0, "V"),
    /** 调试级别 */
    DEBUG(1, "D"),
    /** 信息级别 */
    INFO(2, "I"),
    /** 警告级别 */
    WARN(3, "W"),
    /** 错误级别 */
    ERROR(4, "E"),
    /** 无级别，最高级别 */
    NONE(5, "N");

    /**
     * Empty companion object, present so extensions can be declared on LogLevel.Companion.
     */
    companion object
}
