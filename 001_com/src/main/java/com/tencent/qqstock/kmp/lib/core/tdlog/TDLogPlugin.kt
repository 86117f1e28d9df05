/*
 * Forwards each log record to the native layer through TDLogBridgeAdapter. Any Exception thrown by
 * that write is reported to BuglyService under the tag "TDLogPlugin.process" instead of being
 * rethrown.
 */
package com.tencent.qqstock.kmp.lib.core.tdlog

import com.tencent.qqstock.kmp.lib.core.bugly.api.BuglyService
import com.tencent.qqstock.kmp.lib.core.log.api.LogPlugin
import com.tencent.qqstock.kmp.lib.core.log.api.LogRecordDto
import com.tencent.qqstock.kmp.lib.core.native_.bridge.TDLogBridgeAdapter

/**
 * TDLog 日志插件
 * 通过 TDLogBridgeAdapter 将日志桥接到 Native 层
 * 写日志失败时上报异常
 */
class TDLogPlugin(
    private val bridgeAdapter: TDLogBridgeAdapter,
    private val buglyService: BuglyService
) : LogPlugin {
    
    override val pluginId: String = PLUGIN_ID
    override val priority: Int = 240
    
    /**
     * Always returns true, so the plugin has no switch of its own.
     */
    override fun isEnabled(): Boolean {
        return true
    }
    
    override fun process(record: LogRecordDto): LogRecordDto? {
        try {
            bridgeAdapter.writeLog(
                level = record.level,
                tag = record.tag,
                message = record.message,
                throwable = record.throwable
            )
        } catch (e: Exception) {
            // 日志失败时上报异常
            buglyService.reportException(e, "TDLogPlugin.process")
        }
        // Returns the input record unchanged, whether or not the native write succeeded.
        return record
    }
    
    companion object {
        const val PLUGIN_ID = "tdlog"
    }
}
