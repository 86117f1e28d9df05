/*
 * Sets up an RDelivery remote-configuration client once the user has agreed to the policy, then
 * serves JSON and string values from it and pulls two keys from the server on demand. initCore
 * either starts setup at once or defers it to a monitor state listener until agreement arrives.
 * innerInitCore is synchronized and guarded by isInit, so only the first successful run builds the
 * client, after which ConfigManager refreshes its constitution config. The getters log and return
 * null while the lateinit client is unset. updateNetworkConfig requests the per-app key and the
 * shared key together and passes a key-to-value map to its success callback.
 */
package com.tencent.qmethod.monitor.config.shiply

import com.tencent.qmethod.monitor.PMonitor
import com.tencent.qmethod.monitor.base.IMonitorStateChangeListener
import com.tencent.qmethod.monitor.base.PMonitorInitParam
import com.tencent.qmethod.monitor.config.ConfigManager
import com.tencent.qmethod.monitor.report.base.meta.ReportBaseInfo
import com.tencent.qmethod.pandoraex.core.PLog
import com.tencent.qmethod.pandoraex.core.collector.utils.AppUtil
import com.tencent.rdelivery.DependencyInjector
import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.dependency.AbsLog
import com.tencent.rdelivery.dependencyimpl.HandlerTask
import com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork
import com.tencent.rdelivery.dependencyimpl.MmkvStorage
import com.tencent.rdelivery.listener.MultiKeysReqResultListener
import com.tencent.rdelivery.net.BaseProto
import org.json.JSONObject

internal object ShiplyCore {
    private const val TAG = "ShiplyCore"
    private const val SHIPLY_TEST_ENV = false
    /**
     * Set only after the client is created, so a failed attempt leaves it false and a later call
     * tries again.
     */
    private var isInit = false
    /**
     * Readers test ::rDelivery.isInitialized rather than isInit; both become set in the same try
     * block.
     */
    private lateinit var rDelivery: RDelivery
    private var APP_ID = if (SHIPLY_TEST_ENV) "YOUR_APP_ID" else "YOUR_APP_ID"
    private var APP_KEY = if (SHIPLY_TEST_ENV) "YOUR_APP_KEY" else "YOUR_APP_KEY"
    /**
     * Joined with PMonitor.config.appId to form the per-app key, e.g. appId "abc" gives
     * "rightly-app_abc".
     */
    const val APP_KEY_PREFIX = "rightly-app_"
    const val RIGHTLY_CONFIG_KEY = "rightly-constitution-android"
    const val ENABLE_SHIPLY = true

    internal fun initCore() {
        if (PMonitor.hasAgreeUserPolicy) {
            innerInitCore()
        } else {
            // The listener starts setup only when the new state is true; a false state is ignored.
            PMonitor.registerConfigChangeListener(object : IMonitorStateChangeListener {
                override fun a(newInitState: Boolean) {
                    if (newInitState) {
                        innerInitCore()
                    }
                }
            })
        }
    }

    /**
     * 初始化配置管理SDK
     * 主要用于拉取远端配置内容
     */
    @Synchronized
    fun innerInitCore() {
        if (!isInit) {
            val builder = RDeliverySetting.Builder()
            builder.setAppId(APP_ID)
            builder.setAppKey(APP_KEY)
            builder.setUserId(PMonitor.getAppProperty(PMonitorInitParam.Property.APP_USER_ID))
            builder.setIsDebugPackage(PMonitor.config.debug)
            builder.setBundleId(PMonitor.config.context.packageName)
            builder.setHostAppVersion(ReportBaseInfo.userMeta.appVersion)
            builder.setDevModel(PMonitor.getAppProperty(PMonitorInitParam.Property.SYS_MODEL))
            builder.setDevManufacturer(PMonitor.getAppProperty(PMonitorInitParam.Property.SYS_BRAND))
            builder.setAndroidSystemVersion(PMonitor.getAppProperty(PMonitorInitParam.Property.SYS_VERSION_INT))
            builder.setEnableDetailLog(PMonitor.config.debug)
            // When AppUtil.b returns false, the client refreshes from local storage;
            // updateNetworkConfig also skips network pulls under the same condition.
            if (!AppUtil.b(PMonitor.config.context)){
                builder.setDataRefreshMode(BaseProto.DataRefreshMode.FROM_LOCAL_STORAGE)
            }
            builder.setCustomProperties(mapOf("packageName" to PMonitor.config.context.packageName))
            val setting = builder.build()
            // Supplies network, MMKV-backed storage, a handler task runner and a logger that
            // forwards SDK levels to PLog, with VERBOSE and DEBUG sharing one method and WARN and
            // ERROR sharing another.
            val injector = DependencyInjector(
                HttpsURLConnectionNetwork(PMonitor.config.context), MmkvStorage.MmkvStorageFactory(),
                HandlerTask(), object : AbsLog() {
                    override fun a(tag: String?, level: Level, msg: String?) {
                        when (level) {
                            Level.VERBOSE -> PLog.b(tag, msg)
                            Level.DEBUG -> PLog.b(tag, msg)
                            Level.INFO -> PLog.a(tag, msg)
                            Level.WARN -> PLog.c(tag, msg)
                            Level.ERROR -> PLog.c(tag, msg)
                        }
                    }

                    override fun a(tag: String?, level: Level, msg: String?, tr: Throwable?) {
                        when (level) {
                            Level.VERBOSE -> PLog.b(tag, msg, tr)
                            Level.DEBUG -> PLog.b(tag, msg, tr)
                            Level.INFO -> PLog.a(tag, msg, tr)
                            Level.WARN -> PLog.c(tag, msg, tr)
                            Level.ERROR -> PLog.c(tag, msg, tr)
                        }
                    }
                }
            )
            try {
                // If creation throws, rDelivery stays uninitialized, so getters keep returning
                // null and pulls are skipped.
                rDelivery = RDelivery.Companion.a(
                    PMonitor.config.context, setting, injector, null
                )
                isInit = true
                PLog.a(TAG, "shiply init success")
                // Runs only after the client has been assigned and isInit is set.
                ConfigManager.updateConstitutionConfig()
            } catch (e: Exception) {
                PLog.c(TAG, "shiply init fail", e)
            }
        }
    }

    internal fun getConfig(key: String): JSONObject? {
        return if (::rDelivery.isInitialized) {
            // Passes null as the default, so a missing key also yields null.
            rDelivery.getJSONObjectByKey(key, null, true)
        } else {
            PLog.c(TAG, "shiply is not init for getConfig=$key")
            null
        }
    }

    internal fun getStringConfig(key: String): String? {
        return if (::rDelivery.isInitialized) {
            rDelivery.getStringByKey(key, null, true)
        } else {
            PLog.c(TAG, "shiply is not init for getStringConfig=$key")
            null
        }
    }

    /**
     * fail defaults to a no-op, so callers that pass only success get no signal on failure.
     */
    internal fun updateNetworkConfig(success: (Map<String, String>) -> Unit, fail: (String) -> Unit = {}) {
        if (!AppUtil.b(PMonitor.config.context)) {
            PLog.a(TAG, "not main process, ignore pull config")
            return
        }
        if (!::rDelivery.isInitialized) {
            PLog.a(TAG, "not init, ignore pull config")
            return
        }
        val keys = mutableListOf<String>()
        keys.add(APP_KEY_PREFIX + PMonitor.config.appId)
        keys.add(RIGHTLY_CONFIG_KEY)
        rDelivery.requestMultiRemoteData(keys, object : MultiKeysReqResultListener {
            override fun onFail(reason: String) {
                PLog.c(TAG, "requestMultiRemoteData fail: $reason")
                // Only this exact reason is treated as success; it reaches success as an empty map
                // through onSuccess(null).
                if ("config result empty" == reason) {
                    // 配置为空时按成功处理，回调空结果
                    onSuccess(null)
                } else {
                    fail(reason)
                }
            }

            override fun onSuccess(datas: MutableList<RDeliveryData>?) {
                if (PMonitor.config.debug) {
                    // A null list is replaced with an empty one, so nothing is logged.
                    for (data in datas ?: mutableListOf()) {
                        PLog.b(TAG, "onSuccess data: $data")
                    }
                }
                val resultMap = mutableMapOf<String, String>()
                // Entries with a null configValue are dropped, and a repeated key keeps the value
                // of its last entry.
                datas?.forEach {
                    if (it.configValue != null) {
                        resultMap[it.key] = it.configValue!!
                    }
                }
                success(resultMap)
            }
        })
    }
}
