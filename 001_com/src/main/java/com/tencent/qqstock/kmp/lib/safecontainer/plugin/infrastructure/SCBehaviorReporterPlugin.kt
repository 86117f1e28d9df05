package com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure

import com.tencent.qqstock.kmp.lib.safecontainer.plugin.SafeContainerPlugin

/**
 * SafeContainer 行为统计与上报插件接口
 */
interface SCBehaviorReporterPlugin : SafeContainerPlugin {
    /**
     * 上报用户行为（广义事件）
     *
     * @param eventName 事件名称
     * @param params 事件参数
     */
    fun reportBehavior(eventName: String, params: Map<String, String>)
}
