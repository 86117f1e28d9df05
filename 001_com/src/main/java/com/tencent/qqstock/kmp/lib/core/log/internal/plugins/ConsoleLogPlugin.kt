/*
 * Writes each record to the console through the bridge adapter and hands it on unchanged, so
 * lower-priority plugins still receive it.
 */
package com.tencent.qqstock.kmp.lib.core.log.internal.plugins

import com.tencent.qqstock.kmp.lib.core.log.api.LogPlugin
import com.tencent.qqstock.kmp.lib.core.log.api.LogRecordDto
import com.tencent.qqstock.kmp.lib.core.native_.bridge.LogBridgeAdapter

/**
 * 默认控制台日志插件
 * 将日志输出到控制台（通过桥接接口）
 */
internal class ConsoleLogPlugin(
    private val bridgeAdapter: LogBridgeAdapter
) : LogPlugin {
    
    companion object {
        const val PLUGIN_ID = "console"
    }
    
    override val pluginId: String = PLUGIN_ID
    /**
     * This is below the formatter's 750, so when both are registered, this plugin writes the
     * message after it has been formatted.
     */
    override val priority: Int = 250
    
    override fun process(record: LogRecordDto): LogRecordDto {
        // 输出到控制台
        bridgeAdapter.writeLog(record.level, record.tag, record.message, record.throwable)
        return record
    }
}
