/*
 * Serves remote-control values by asking the platform adapter in NativeBridgeHolder on every
 * property read; nothing is cached. Each getter catches any Exception, including the one thrown
 * when no adapter is registered. It logs the error, reports it to Bugly under a method-specific
 * tag and returns a fallback value, so callers never see the throw.
 */
package com.tencent.qqstock.kmp.lib.core.remotecontrol.internal

import com.tencent.qqstock.kmp.lib.core.bugly.api.BuglyService
import com.tencent.qqstock.kmp.lib.core.log.api.LogService
import com.tencent.qqstock.kmp.lib.core.native_.NativeBridgeHolder
import com.tencent.qqstock.kmp.lib.core.native_.bridge.RemoteControlBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.remotecontrol.api.RemoteControlService

/**
 * RemoteControlServiceImpl — 远程控制服务接口的平台内实现。
 *
 * 通过 [NativeBridgeHolder] 中注册的 [RemoteControlBridgeAdapter] 将查询委托给各平台的原生实现。
 *
 * 原生适配器必须在任何 RemoteControlService 调用前通过
 * [NativeBridgeHolder.remoteControlBridgeAdapter] 初始化，否则查询失败并返回默认值。
 */
class RemoteControlServiceImpl(
    private val buglyService: BuglyService,
    private val logService: LogService
) : RemoteControlService {
    companion object {
        private const val TAG = "RemoteControlService"
    }

    /** 获取原生适配器，未初始化时抛出 IllegalStateException */
    private fun getBridgeAdapter(): RemoteControlBridgeAdapter {
        // The adapter is looked up on every call instead of being kept at construction, so an
        // adapter registered after this object is built is still used by later reads.
        return NativeBridgeHolder.remoteControlBridgeAdapter
            ?: throw IllegalStateException("RemoteControlBridgeAdapter not initialized")
    }

    override val bstSupportedBrokers: Set<String> get() {
        return try {
            // 通过原生适配器返回当前支持买卖点的券商列表。
            getBridgeAdapter().getEnabledFlags()
        } catch (e: Exception) {
            logService.error(TAG, "获取支持买卖点的券商列表失败", e)
            buglyService.reportException(e, "${TAG}.getBstSupportedBrokers")
            // With this fallback, a failed read looks the same to callers as a broker list that
            // really is empty.
            emptySet()
        }
    }

    override val tradeWebsiteConfig: Map<String, Map<String, List<String>>>? get() {
        return try {
            getBridgeAdapter().getRemoteConfig()
        } catch (e: Exception) {
            logService.error(TAG, "获取交易安全容器域名白名单配置失败", e)
            buglyService.reportException(e, "${TAG}.getTradeWebsiteConfig")
            // Null on failure matches the interface's meaning of no configuration, so callers
            // cannot tell the two cases apart.
            null
        }
    }
}
