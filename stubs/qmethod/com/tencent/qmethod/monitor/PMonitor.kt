// Stand-in for QMethod's privacy-call monitor (com.tencent.qmethod.monitor.PMonitor): holds the start-up parameters,
// the rule set the app's builders fill, the app properties and the user's policy consent, and tells the state
// listeners when consent changes. Starting it starts the app-state watch, the report head, the plugins and the
// remote settings. The monitors themselves hand on to the platform calls (see pandoraex.monitor).
package com.tencent.qmethod.monitor

import com.tencent.qmethod.monitor.base.IMonitorStateChangeListener
import com.tencent.qmethod.monitor.base.PMonitorInitParam
import com.tencent.qmethod.monitor.base.defaultImpl.PMonitorAppStateManager
import com.tencent.qmethod.monitor.config.RuleConfig
import com.tencent.qmethod.monitor.config.shiply.ShiplyCore
import com.tencent.qmethod.monitor.ext.PluginFactory
import com.tencent.qmethod.monitor.report.base.meta.ReportBaseInfo
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object PMonitor {
    private val ruleConfig = RuleConfig()
    private val properties = ConcurrentHashMap<PMonitorInitParam.Property, String>()
    private val listeners = CopyOnWriteArrayList<IMonitorStateChangeListener>()
    private val tags = CopyOnWriteArrayList<Tag>()

    data class Tag(val tag: String, val fullSample: Boolean, val ts: Long)

    @get:JvmName("getInitParam")
    lateinit var config: PMonitorInitParam
        private set

    private const val UNKNOWN = "unknown"

    @Volatile
    private var networkPluginsStarted = false

    @Volatile
    var hasAgreeUserPolicy = false
        private set

    @JvmStatic
    fun init(param: PMonitorInitParam) {
        config = param
        com.tencent.qmethod.pandoraex.api.PandoraEx.init(param.context)
        ReportBaseInfo.userMeta.initByConfig()
        PMonitorAppStateManager.init()
        PluginFactory.initOnStart()
        if (ShiplyCore.ENABLE_SHIPLY) {
            ShiplyCore.initCore()
        }
    }

    @JvmStatic
    fun getConfig(): RuleConfig = ruleConfig

    @JvmStatic
    fun updateAppProperty(property: PMonitorInitParam.Property, value: String?) {
        if (value == null) properties.remove(property) else properties[property] = value
        if (::config.isInitialized) {
            ReportBaseInfo.userMeta.initByConfig()
        }
    }

    /** The app property, or "unknown" when it was not set. */
    @JvmStatic
    fun getAppProperty(property: PMonitorInitParam.Property): String = properties[property] ?: UNKNOWN

    @JvmStatic
    fun setAllowPolicy(allow: Boolean) {
        if (hasAgreeUserPolicy == allow) return
        hasAgreeUserPolicy = allow
        if (allow && !networkPluginsStarted) {
            networkPluginsStarted = true
            PluginFactory.initOnNetworkEnable()
        }
        listeners.forEach { it.a(allow) }
    }

    @JvmStatic
    fun appendTag(tag: String, fullSample: Boolean, ts: Long) {
        tags.add(Tag(tag, fullSample, ts))
    }

    @JvmStatic
    fun getTags(): List<Tag> = tags.toList()

    @JvmStatic
    fun registerConfigChangeListener(listener: IMonitorStateChangeListener) {
        listeners.addIfAbsent(listener)
    }
}
