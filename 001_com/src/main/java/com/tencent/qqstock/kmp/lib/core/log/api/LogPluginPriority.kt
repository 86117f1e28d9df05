/*
 * Integer priorities for log plugins. CUSTOM and NORMAL share 500, so plugins at these two levels
 * tie.
 */
package com.tencent.qqstock.kmp.lib.core.log.api

/**
 * 日志插件优先级常量
 */
object LogPluginPriority {
    const val FILTER = 1000        // 过滤插件优先级最高
    const val CUSTOM = 500         // 自定义插件中等优先级
    const val NORMAL = 500        // 普通优先级（与CUSTOM相同）
    const val FORMATTER = 750     // 格式化插件
    const val OUTPUT = 250         // 输出插件优先级最低
}
