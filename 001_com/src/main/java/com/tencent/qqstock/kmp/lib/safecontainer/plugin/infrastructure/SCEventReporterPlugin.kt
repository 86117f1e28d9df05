package com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure

import com.tencent.qqstock.kmp.lib.safecontainer.plugin.SafeContainerPlugin

/**
 * SafeContainer 核心事件统计与上报插件
 */
interface SCEventReporterPlugin : SafeContainerPlugin {
    /**
     * 上报核心事件
     *
     * @param eventCode 事件代码
     * @param params 事件参数
     */
    fun reportEvent(eventCode: String, params: Map<String, String>)
}
